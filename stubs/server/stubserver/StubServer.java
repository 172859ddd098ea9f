/*
 * Stand-in for the app's servers, which can't be had here: the score server (score-server.example:
 * login, profile, scores, version, feedback and the release download), the school-list server
 * (school-list.example) and the speech server (tts-server.example). One HttpServer on a free
 * loopback port answers them all from stub-data.json beside this file, and Debian's espeak-ng
 * makes the speech. start() points the JVM's proxy setting (http.proxyHost, http.proxyPort) at it,
 * so the app's URLs stay as they are; host and path pick the route. The score server takes accounts
 * only over https: a second server answers the same routes over TLS, with a certificate for its
 * host that keytool makes at the start and that the JVM's https connections are set to trust, and
 * https.proxyHost and https.proxyPort point at a tunnel to it. Routes that the app hides with
 * StringCodec are found by decoding the same literals with it.
 */
package stubserver;

import com.priroria.http.StringCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer implements HttpHandler {
	private static final String SCORE = "http://score-server.example/";
	private static final String SCHOOL = "http://school-list.example/";
	private static final String SPEECH = "http://tts-server.example/";
	private static StubServer instance;

	/** Each feedback received, as {title, content}. */
	public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private final JSONObject data;
	private final Map<String, String> routes = new HashMap<String, String>();

	/**
	 * Starts the servers once per class loader and sets the proxy properties to reach them.
	 */
	public static synchronized StubServer start() throws Exception {
		if (instance == null) {
			instance = new StubServer(new String(Files.readAllBytes(
					new File("stubs/server/stub-data.json").toPath()), "utf-8"));
			HttpServer server = HttpServer.create(
					new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", instance);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());

			SSLContext tls = tlsContext();
			HttpsServer secure = HttpsServer.create(
					new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			secure.setHttpsConfigurator(new HttpsConfigurator(tls));
			secure.createContext("/", instance);
			secure.start();
			final int securePort = secure.getAddress().getPort();
			final ServerSocket tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
			daemon(() -> {
				while (true) {
					Socket client = tunnel.accept();
					daemon(() -> connect(client, securePort));
				}
			});
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", "" + tunnel.getLocalPort());
			HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		}
		return instance;
	}

	/** A key and certificate for the score server's host, made by the JDK's keytool. */
	private static SSLContext tlsContext() throws Exception {
		char[] password = "stubpass".toCharArray();
		String host = new URL(SCORE).getHost();
		File store = File.createTempFile("stub", ".p12");
		store.delete();
		store.deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
				"-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
				"-storepass", new String(password), "-alias", "stub", "-keyalg", "EC",
				"-dname", "CN=" + host, "-ext", "SAN=dns:" + host).redirectErrorStream(true).start();
		readAll(keytool.getInputStream());
		keytool.waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(store);
		keys.load(in, password);
		in.close();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, password);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
		trustManagers.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		return tls;
	}

	private interface Job {
		void run() throws IOException;
	}

	private static void daemon(Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (IOException e) {
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Answers a proxy's CONNECT and then passes the bytes both ways between the client and the TLS
	 * server.
	 */
	private static void connect(Socket client, int port) throws IOException {
		InputStream in = client.getInputStream();
		int last = 0;
		int c;
		while ((c = in.read()) != -1 && (last = (last << 8) | c) != 0x0d0a0d0a) {
		}
		Socket server = new Socket(InetAddress.getLoopbackAddress(), port);
		client.getOutputStream().write(
				"HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
		daemon(() -> pipe(server.getInputStream(), client.getOutputStream(), client));
		pipe(in, server.getOutputStream(), server);
	}

	private static void pipe(InputStream in, OutputStream out, Socket to) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			to.close();
		}
	}

	private StubServer(String json) throws IOException, JSONException {
		data = new JSONObject(json);
		route(SCORE + StringCodec.decode("/2/4n3ibi5nbg3d9oae3Lcxft7.1e3p9g3h3/3p3x4/4e3I3d3n2"), "login");
		route(SCORE + StringCodec.decode("/c/3eaicl5nai4d0f8ecodxar3.0p8pd/fh8xfpae0/ad8Icn4"), "profile");
		route(SCORE + StringCodec.decode("/a/8jbicccn8ladcl9e3a8xa/d.8x3pbeehedcp3n6/8I3"), "all");
		route(SCORE + StringCodec.decode("/c/4j0i0c0n6q0d6x4edb6x6/9.fxfp0e2h8d3pcn0/9If"), "current");
		route(SCHOOL + StringCodec.decode("/6/5l0ieo8n4o6dchdedc6xeS8.1tep4e3h4g1pe/c/4x3I4ecn3d8"), "schools");
		route(SCORE + "index.php/Index/version/", "version");
		route(SCORE + "index.php/Index/feedback/", "feedback");
		route(data.getJSONObject("release").getString("Downurl"), "download");
		route(SPEECH, "speech");
	}

	private void route(String url, String name) throws IOException {
		URL u = new URL(url);
		routes.put(u.getHost() + u.getPath(), name);
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			// a proxy gets the whole URL; the TLS server, through the tunnel, the path and a Host
			String target = exchange.getRequestURI().toString();
			URL url = new URL(target.startsWith("/")
					? "https://" + exchange.getRequestHeaders().getFirst("Host") + target : target);
			String route = routes.get(url.getHost() + url.getPath());
			Map<String, String> params = parseForm(
					new String(readAll(exchange.getRequestBody()), "utf-8"));
			if (url.getQuery() != null) {
				params.putAll(parseForm(url.getQuery()));
			}
			if (route == null) {
				send(exchange, 404, "no such page".getBytes("utf-8"));
			} else if (params.containsKey("pass") && !(exchange instanceof HttpsExchange)) {
				send(exchange, 403, "accounts only over https".getBytes("utf-8"));
			} else if (route.equals("speech")) {
				speak(exchange, params);
			} else if (route.equals("download")) {
				byte[] apk = new byte[data.getJSONObject("release").getInt("ApkSize")];
				for (int i = 0; i < apk.length; i++) {
					apk[i] = (byte) i;
				}
				send(exchange, 200, apk);
			} else {
				answerJson(exchange, route, params);
			}
		} catch (Exception e) {
			send(exchange, 500, ("" + e).getBytes("utf-8"));
		} finally {
			exchange.close();
		}
	}

	/** A form body or a query, URL-decoded. */
	private Map<String, String> parseForm(String text) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1);
				params.put(pair.substring(0, eq), URLDecoder.decode(value, "utf-8"));
			}
		}
		return params;
	}

	private void answerJson(HttpExchange exchange, String route, Map<String, String> params)
			throws JSONException, IOException {
		JSONObject answer = new JSONObject();
		answer.put("status", 1);
		answer.put("info", "成功");
		answer.put("data", "");
		if (route.equals("schools")) {
			answer.put("data", new JSONObject().put("List", data.getJSONArray("schools")));
		} else if (route.equals("version")) {
			answer.put("data", data.getJSONObject("release"));
		} else if (route.equals("feedback")) {
			String title = params.get("title");
			String content = params.get("content");
			if (title == null || content == null || content.length() == 0) {
				answer.put("status", 0).put("info", "反馈内容为空");
			} else {
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", title);
				item.put("content", content);
				synchronized (feedback) {
					feedback.add(item);
				}
				answer.put("info", "反馈成功");
			}
		} else {
			JSONObject account = findAccount(params, answer);
			if (account == null) {
				answer.put("status", 0);
			} else if (route.equals("profile")) {
				answer.put("data", account.getJSONObject("profile"));
			} else if (route.equals("all") || route.equals("current")) {
				answer.put("data", scores(account.getJSONArray("scores"),
						route.equals("all") ? null : data.getString("currentTerm")));
			}
		}
		send(exchange, 200, answer.toString().getBytes("utf-8"));
	}

	/**
	 * The account of the posted system address and user, when the password matches; else null
	 * with the reason in the answer's info.
	 */
	private JSONObject findAccount(Map<String, String> params, JSONObject answer)
			throws JSONException {
		boolean knownUrl = false;
		JSONArray schools = data.getJSONArray("schools");
		for (int i = 0; i < schools.length(); i++) {
			JSONArray urls = schools.getJSONObject(i).getJSONArray("urls");
			for (int j = 0; j < urls.length(); j++) {
				knownUrl |= urls.getString(j).equals(params.get("url"));
			}
		}
		if (!knownUrl) {
			answer.put("info", "教务系统地址错误");
			return null;
		}
		JSONArray accounts = data.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject account = accounts.getJSONObject(i);
			if (account.getString("url").equals(params.get("url"))
					&& account.getString("user").equals(params.get("user"))) {
				if (account.getString("pass").equals(params.get("pass"))) {
					return account;
				}
				answer.put("info", "密码错误");
				return null;
			}
		}
		answer.put("info", "用户不存在");
		return null;
	}

	/**
	 * The records of the given term (all of them for null) with their count, credit sum and
	 * average result.
	 */
	private JSONObject scores(JSONArray records, String term) throws JSONException {
		JSONArray list = new JSONArray();
		int credits = 0;
		int total = 0;
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			if (term == null || term.equals(record.getString("Term"))) {
				JSONObject item = new JSONObject();
				for (String key : new String[] { "Code", "Zh_name", "En_name", "Attribute", "Credit", "Results" }) {
					item.put(key, record.get(key));
				}
				list.put(item);
				credits += record.getInt("Credit");
				total += record.getInt("Results");
			}
		}
		double average = list.length() == 0 ? 0 : Math.round(total * 10.0 / list.length()) / 10.0;
		return new JSONObject().put("List", list).put("Num", list.length())
				.put("Total_credit", credits).put("Average", average);
	}

	/**
	 * espeak-ng reads the text aloud into a WAV file; without a language, Chinese text gets the
	 * Mandarin voice.
	 */
	private void speak(HttpExchange exchange, Map<String, String> params)
			throws IOException, InterruptedException {
		String text = params.get("text");
		if (text == null || text.length() == 0) {
			send(exchange, 400, "no text".getBytes("utf-8"));
			return;
		}
		String lan = params.get("lan");
		if ((lan == null || lan.length() == 0) && text.matches("(?s).*[\\u4e00-\\u9fff].*")) {
			lan = "cmn";
		}
		File wav = File.createTempFile("speech", ".wav");
		List<String> command = new ArrayList<String>();
		command.add("espeak-ng");
		command.add("--stdin");
		command.add("-w");
		command.add(wav.getPath());
		if (lan != null && lan.length() > 0) {
			command.add("-v");
			command.add(lan);
		}
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		OutputStream in = process.getOutputStream();
		in.write(text.getBytes("utf-8"));
		in.close();
		readAll(process.getInputStream());
		if (process.waitFor() == 0) {
			send(exchange, 200, Files.readAllBytes(wav.toPath()));
		} else {
			send(exchange, 500, "espeak-ng failed".getBytes("utf-8"));
		}
		wav.delete();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}
}
