/*
 * Sends a form-encoded POST on a background thread and reports the outcome through an HttpCallback
 * on the thread that created the task. execute stores the callback and starts a RequestRunnable.
 * That runnable calls post, parses the JSON reply into the task's response, info, data and success
 * fields, and posts messages to the ResponseHandler built at construction. The handler reads those
 * same fields, so the worker thread and the handler share the task's state.
 */
package com.priroria.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

@SuppressLint("HandlerLeak")
public class HttpPostTask {

    /**
     * The msg.what codes that RequestRunnable sends and ResponseHandler handles.
     */
    static final int msgStart = 0;
    static final int msgSuccess = 1;
    static final int msgError = 2;
    /**
     * Timeouts are in milliseconds. A value of zero or less leaves the connection's default in
     * place, because post applies only positive values.
     */
    private int connectTimeout = 5000;
    private int readTimeout = 5000;
    /**
     * Chunked streaming is enabled only when this is positive, so at -1 post sends the body in the
     * connection's default mode.
     */
    private int chunkSize = -1;

    HttpCallback callback;

    String charset = "utf-8";
    /**
     * Created along with the task, so it binds to the Looper of the constructing thread, which
     * must have one. All callbacks run on that thread.
     */
    Handler handler = new ResponseHandler(this);

    String data, url;
    String cookie;
    String info, response;
    boolean success;

    public HttpPostTask(String url, String charSet) {
        this.charset = charSet;
        this.url = url;
    }

    public HttpPostTask(String url) {
        this.url = url;
    }

    private String readStream(InputStream is, String charSet) throws IOException {
        // collect all bytes first so multi-byte characters split across reads decode correctly
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len;
        // read returns -1 only at end of stream, and each pass appends just the len bytes actually
        // filled.
        while ((len = is.read(b)) != -1) {
            bytes.write(b, 0, len);
        }
        return bytes.toString(charSet);
    }

    /**
     * Writes params as the form-encoded body, joined in the map's iteration order, e.g.
     * {a=1, b=x&y} becomes "a=1&b=x%26y"; a null value is sent as "null". Returns the body
     * decoded with charset on status 200, otherwise an empty string.
     */
    final String post(URL url, Map params, Map header, String cookie, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (chunkSize > 0) {
            conn.setChunkedStreamingMode(chunkSize);
        }
        // The Cookie header is added first, so a "Cookie" entry in header replaces it, because
        // setRequestProperty overwrites existing values.
        conn.addRequestProperty("Cookie", cookie);
        if (header != null && !header.isEmpty()) {
            for (Iterator iterator = header.entrySet().iterator(); iterator.hasNext(); ) {
                Entry entry = (Entry) iterator.next();
                String headerKey = (String) entry.getKey();
                String headerValue = (String) entry.getValue();
                conn.setRequestProperty(headerKey, headerValue);
            }

        }
        if (connectTimeout > 0) {
            conn.setConnectTimeout(connectTimeout);
        }
        if (readTimeout > 0) {
            conn.setReadTimeout(readTimeout);
        }

        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), charset);
        if (params != null && !params.isEmpty()) {
            StringBuffer body = new StringBuffer();
            for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
                Entry entry = (Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                body.append(URLEncoder.encode(key, charset)).append("=")
                        .append(URLEncoder.encode(String.valueOf(value), charset)).append("&");
            }

            // Drops the trailing '&' left by the loop. The body is non-empty here because params
            // had at least one entry.
            body.deleteCharAt(body.length() - 1);
            out.write(body.toString());
        }
        out.flush();
        out.close();
        // The output is flushed and closed before getResponseCode, which waits for the server's
        // reply.
        conn.connect();
        int status = conn.getResponseCode();
        Log.i("HttpUtil", String.valueOf(status));
        // Any status other than 200 yields "", which RequestRunnable then fails to parse as JSON
        // and reports as error code 2.
        if (status == 200) {
            InputStream is = conn.getInputStream();
            String result = readStream(is, charset);
            is.close();
            return result;
        } else {
            conn.disconnect();
            return "";
        }
    }

    /**
     * Each call starts a new thread. The callback is kept in a field that ResponseHandler reads
     * when messages arrive.
     */
    public void execute(Map postParams, HttpCallback callback) {
        this.callback = callback;
        new Thread(new RequestRunnable(this, postParams)).start();
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}
