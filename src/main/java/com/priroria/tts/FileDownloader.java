/*
 * Fetches a URL with HTTP GET into a cache directory, naming files by the SHA-1 hex of the URL,
 * and reports start, progress, completion, error and stop through a DownloadHandler. start clears
 * the cancel flag, records the listener and runs download on a new thread. download posts code 0,
 * then either answers from a cached whole file or merged part files, or streams the body. Bodies
 * shorter than blockSize or of unknown length go to one file; longer ones are split into numbered
 * part files, each reported as it finishes and optionally merged into the whole file.
 */
package com.priroria.tts;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FileDownloader {

	final SpeechService service;

	FileDownloader(SpeechService service) {
		this.service = service;
		// The handler is created here, so it is bound to the looper of the thread that constructs
		// this object, and that thread must have one.
		handler = new DownloadHandler(this);
	}

	/**
	 * Milliseconds; zero or less leaves the connection's default connect timeout in place.
	 */
	private int connectTimeout = 60 * 1000;
	/**
	 * -1 means no read timeout is set, because only values above zero are applied.
	 */
	private int readTimeout = -1;
	/**
	 * Only a positive value turns on chunked streaming mode for the request.
	 */
	private int chunkSize = -1;
	private String cacheDir = "/sdcard/lmy/tts/";
	private final String logTag = "DownHandler";
	/**
	 * Bytes per part file, and the divisor that decides splitting: e.g. 1,300,000 bytes gives
	 * 1300000 / 524288 + 1 = 3 parts.
	 */
	private int blockSize = 512 * 1024;
	private boolean useCache = true;
	/**
	 * Written by the handler as messages arrive, so it reflects the last message handled rather
	 * than where the download thread is.
	 */
	DownloadState state = DownloadState.init;
	/**
	 * Set by cancel, cleared by start, and polled between reads by the download loops.
	 */
	private boolean cancelled = false;
	Handler handler;
	/**
	 * Set by start; the handler reads it on every message and skips callbacks while it is null.
	 */
	DownloadListener listener;

	/**
	 * Opens a separate GET only to read the Content-Length header, with the same timeout and chunk
	 * settings as download. Returns 0 when an IOException occurs and -1 when the server sends no
	 * length, as getContentLength does.
	 */
	private int fetchContentLength(URL url) {
		int contentLength = 0;
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			if (chunkSize > 0) {
				urlConnection.setChunkedStreamingMode(chunkSize);
			}
			if (connectTimeout > 0) {
				urlConnection.setConnectTimeout(connectTimeout);
            }
            if(readTimeout>0){
                urlConnection.setReadTimeout(readTimeout);
            }
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);
			urlConnection.connect();
			contentLength = urlConnection.getContentLength();
			urlConnection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return contentLength;
	}

	/**
	 * Deletes a file, or a directory after emptying it depth first; the final delete also runs for
	 * plain files, where nothing is left to remove.
	 */
	void deleteRecursively(File f) {
		if (!f.exists())
			return;
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
		}
		f.delete();
	}

	private void deleteAll(List<File> files) {
		for (int i = 0; i < files.size(); i++) {
			deleteRecursively(files.get(i));
		}
	}

	/**
	 * Concatenates files in list order into destination, replacing its contents, and optionally
	 * deletes each source once it has been copied. Returns false when a file cannot be opened or
	 * an I/O error occurs, leaving destination partly written; sources already deleted stay
	 * deleted.
	 */
	private boolean mergeFiles(List<File> files, File destination,
			boolean deleteMergedFiles) {
		if (!destination.exists()) {
			// Parents are made only when destination is absent; an existing file is overwritten by
			// the stream opened next.
			destination.getParentFile().mkdirs();
		}

		try {
			FileOutputStream outputStream = new FileOutputStream(destination);
			BufferedOutputStream bos = new BufferedOutputStream(outputStream);
			for (int i = 0; i < files.size(); i++) {
				FileInputStream inputStream = new FileInputStream(files.get(i));
				byte data[] = new byte[1024];
				int cnt;
				while ((cnt = inputStream.read(data)) != -1) {
					bos.write(data, 0, cnt);
				}
				inputStream.close();
				if (deleteMergedFiles) {
					deleteRecursively(files.get(i));
				}
			}
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * Part files start with the same SHA-1 hex as the whole file, so this key matches every cached
	 * file for one URL.
	 */
	private String cacheKey(String key) {
		return sha1(key);
	}

	/**
	 * Runs on the download thread; messages posted here reach the listener on the handler's
	 * thread. Throws IOException from opening, connecting to or reading the connection and from
	 * writing the streamed files.
	 */
	final void download(URL url, String format, DownloadListener l,
			boolean merge) throws IOException {

		// Posted before any work, so onStart comes before the other callbacks of this call.
		handler.sendEmptyMessage(0);

		int contentLength = 0;

		// A cached whole file counts as current when its length equals the server's
		// Content-Length, or when that length could not be read (0); then one complete message, 1
		// of 1, is posted and nothing is downloaded. A length of -1 matches neither case, so the
		// file is fetched again.
		if (useCache) {
            File file = cacheFile(url.toString(), "." + format);
            if (file.exists()) {
                contentLength = fetchContentLength(url);
                if (file.length() == contentLength || contentLength == 0) {
                    CompleteMessage complete = new CompleteMessage(this);
                    complete.total = 1;
                    complete.file = file;
                    complete.index = 1;
                    Message msg = new Message();
                    msg.obj = complete;
                    msg.what = 2;
                    handler.sendMessage(msg);
                    return;
                }
            } else {
                // With no whole file, leftover part files for the URL are merged into it, deleting
                // the parts, and checked the same way; on a length mismatch the download goes
                // ahead below.
                List<File> files = findCachedParts(cacheKey(url.toString()));
                if (files.size() > 0) {
                    mergeFiles(files, file, true);
                    contentLength = fetchContentLength(url);
                    if (file.length() == contentLength
                            || contentLength == 0) {
                        CompleteMessage complete = new CompleteMessage(
                                this);
                        complete.total = 1;
                        complete.file = file;
                        complete.index = 1;

                        Message msg = new Message();
                        msg.obj = complete;
                        msg.what = 2;

                        handler.sendMessage(msg);
                        return;
                    }
                }
			}
		}

		HttpURLConnection urlConnection = (HttpURLConnection) url
				.openConnection();
		if (chunkSize > 0) {
			urlConnection.setChunkedStreamingMode(chunkSize);
		}
		if (connectTimeout > 0) {
			urlConnection.setConnectTimeout(connectTimeout);
        }
        if(readTimeout>0){
            urlConnection.setReadTimeout(readTimeout);
        }
		urlConnection.setRequestMethod("GET");
		urlConnection.setDoOutput(false);
		urlConnection.setDoInput(true);
		urlConnection.connect();
		// Only status 200 is streamed; any other status posts an error with code 1 whose text
		// carries the status.
		int response = urlConnection.getResponseCode();
		if (response == 200) {
			contentLength = urlConnection.getContentLength();

			InputStream in = urlConnection.getInputStream();

			// Same path as the cache lookup, so a finished single-part download or a merge becomes
			// the cached whole file for later calls.
			final File destFile = cacheFile(url.toString(), "." + format);
			// A length below blockSize, or -1 when unknown, gives 1 part; e.g. 600,000 bytes with
			// 524,288-byte blocks gives 600000 / 524288 + 1 = 2 parts.
			int part = (int) ((contentLength / blockSize) + 1);

			if (part == 1) {

				int len;

				// The body is under one block here, so the buffer is sized to the whole length; a
				// body of no or unknown (-1) length reads through 1024 bytes. Progress is posted
				// after every read.
				final byte[] buffer = new byte[contentLength > 0 ? contentLength : 1024];
				final OutputStream out;
				final BufferedOutputStream bos;

				if (!destFile.exists()) {
					destFile.getParentFile().mkdirs();
				}

				out = new FileOutputStream(destFile);
				bos = new BufferedOutputStream(out);

				int len_total = 0;
				while ((len = in.read(buffer)) != -1) {
					len_total += len;
					bos.write(buffer, 0, len);
					Message msg = new Message();
					{
						ProgressMessage progress = new ProgressMessage(this);
						progress.totalLength = contentLength;
						progress.bytesDone = len_total;
						msg.obj = progress;
						msg.what = 4;
					}
					handler.sendMessage(msg);
					// Cancel only ends the read loop here; the partial file is still closed and
					// reported as complete 1 of 1, and no stop message is sent.
					if (cancelled)
					{
						break;
					}
				}

				bos.flush();
				bos.close();

				Message msg = new Message();
				{
					CompleteMessage complete = new CompleteMessage(this);
					complete.total = 1;
					complete.file = destFile;
					complete.index = 1;
					msg.obj = complete;
					msg.what = 2;
				}
				handler.sendMessage(msg);
			} else {
				// Collects every written part in order; with merge on, the whole list is merged
				// into destFile again after each part.
				List<File> files = new ArrayList<File>();
				// Running byte count across all parts, used for progress, while len_total restarts
				// at zero for each part.
				int cnt_len = 0;
				for (int i = 0; i < part; i++) {
					int len;

					// A cancel seen before a part starts deletes every cached file for this URL,
					// including an earlier whole file, and posts stop code 5.
					if (cancelled) {
						deleteCached(cacheKey(url.toString()));
						urlConnection.disconnect();
						handler.sendEmptyMessage(5);
						return;
					}

					final byte[] buffer = new byte[blockSize];
					final OutputStream out;
					final BufferedOutputStream bos;

					int len_total = 0;

					// Part names add an underscore and the 0-based index to the URL hash, keeping
					// the prefix that deleteCached and findCachedParts match.
					File tmp = cacheFile(url.toString(), "_" + i + "."
							+ format);

					if (!tmp.exists()) {
						tmp.getParentFile().mkdirs();
					}

					out = new FileOutputStream(tmp);
					bos = new BufferedOutputStream(out);

					// Parts are not cut at exact offsets: a part ends at the first read that
					// brings len_total to blockSize or more, so with 524,288-byte blocks two reads
					// of 300,000 bytes end a part at 600,000.
					while ((len = in.read(buffer)) != -1 && !cancelled) {
						len_total += len;
						cnt_len += len;

						Message msg = new Message();
						{
							ProgressMessage progress = new ProgressMessage(
									this);
							progress.totalLength = contentLength;
							progress.bytesDone = cnt_len;
							msg.obj = progress;
							msg.what = 4;
						}

						// Progress is posted before the write, so bytesDone counts bytes read
						// rather than bytes on disk.
						handler.sendMessage(msg);

						bos.write(buffer, 0, len);
						if (len_total >= blockSize) {
							break;
						}
					}

					bos.flush();
					bos.close();

					files.add(tmp);

					// A cancel during the last part falls through, so that part is still reported
					// as complete and its file is kept.
					if (cancelled) {
						if (i != part - 1) {
							deleteCached(cacheKey(url.toString()));
							urlConnection.disconnect();
							handler.sendEmptyMessage(5);
							return;
						}
					}

					// With merge, all parts so far are rewritten into destFile and that file is
					// reported each time, e.g. index 2 of 3 for a file holding the first two
					// parts; without merge the listener gets each part file itself.
					if (merge) {
						Message msg = new Message();
						{
							mergeFiles(files, destFile, false);

							// call merge notification

							CompleteMessage complete = new CompleteMessage(this);
							complete.total = part;
							complete.file = destFile;
							complete.index = i + 1;
							msg.obj = complete;
							msg.what = 2;
						}
						handler.sendMessage(msg);
					} else {
						// just call complete
						Message msg = new Message();
						CompleteMessage complete = new CompleteMessage(this);
						complete.total = part;
						complete.file = tmp;
						complete.index = i + 1;
						msg.obj = complete;
						msg.what = 2;
						handler.sendMessage(msg);

					}
				}

				// Parts are deleted only after the loop, leaving the merged whole file as the
				// cache entry; without merge the parts stay for findCachedParts to join on a later
				// call.
				if (merge) {
					deleteAll(files);
				}
			}
		} else {
			ErrorMessage error = new ErrorMessage(this);
			error.error = new Exception("error code: " + response);
			error.message = "error code: " + response;
			Message msg = new Message();
			msg.obj = error;
			msg.what = 1;
			handler.sendMessage(msg);
		}
		urlConnection.disconnect();
	}

	/**
	 * format here is the whole suffix, either "." plus the extension or "_" plus the index and
	 * extension, appended to the 40-character SHA-1 hex of url.
	 */
	private File cacheFile(String url, String format) {
		return new File(cacheDir, sha1(url) + format);
	}

	/**
	 * Deletes every plain file in cacheDir whose name contains key, so one call removes the whole
	 * file and all parts of a URL.
	 */
	private void deleteCached(String key) {
		File f = new File(cacheDir);
		File[] files = f.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				continue;
			} else {
				if (files[i].getName().contains(key)) {
					deleteRecursively(files[i]);
				}
			}
		}
	}

	/**
	 * Returns matching files sorted by part number. A missing cacheDir makes listFiles return null,
	 * which is caught and gives an empty list.
	 */
	private List<File> findCachedParts(String key) {
		List<File> files = new ArrayList<File>();
		try {
			File f = new File(cacheDir);
			File[] fs = f.listFiles();
			for (int i = 0; i < fs.length; i++) {
				if (fs[i].isDirectory()) {
					continue;
				} else {
					if (fs[i].getName().contains(key)) {
						files.add(fs[i]);
					}
				}
			}
			Collections.sort(files, new PartComparator());
		} catch (Exception ex) {

		}
		return files;
	}

	/**
	 * Hex-encodes the SHA-1 digest of the string's bytes in the platform default charset, two
	 * lowercase digits per byte: byte -16 becomes 240 and then "f0", byte 10 becomes "0a". Returns
	 * an empty string when SHA1 is unavailable.
	 */
	private final String sha1(String key) {
		String cacheKey = new String();
		try {
			MessageDigest mDigest = MessageDigest.getInstance("SHA1");
			mDigest.update(key.getBytes());
			byte[] digestByte = mDigest.digest();
			final StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < digestByte.length; i++) {
				int num = digestByte[i];
				if (num < 0)
					num += 256;
				if (num < 16)
					sb.append("0");
				sb.append(Integer.toHexString(num));
			}
			cacheKey = sb.toString();
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		return cacheKey;
	}

	/**
	 * Path the whole file for url would have, whether or not it exists yet.
	 */
	public String getCachePath(String url, String format) {
		return cacheFile(url, "." + format).getPath();
	}

	public void cancel() {
		cancelled = true;
		// the download thread checks this flag and stops.
	}

	/**
	 * Applies to downloads that have not yet worked out their part count; must be positive, since
	 * download divides by it.
	 */
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * Each call starts a new thread sharing this object's flags and handler, so a second start
	 * also clears cancelled for a download still running and replaces the listener it reports to.
	 */
	public void start(URL url, String format, DownloadListener l,
			boolean merge) {
		cancelled = false;

		listener = l;

		Thread dl = new Thread(new DownloadTask(this, url, format, l, merge));
		dl.start();
	}

	public void setUseCache(boolean use) {
		this.useCache = use;
	}

	public void setConnectTimeout(int time) {
		this.connectTimeout = time;
	}

	/**
	 * Checks only that the whole file exists, not its length as download does.
	 */
	public boolean isCached(String url, String format) {
		try {
			File f = cacheFile(url, "." + format);
			if (f.exists()) {
				return true;
			}
		} catch (Exception ex) {

		}
		return false;
	}

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setChunkSize(int chunkSize){
        this.chunkSize = chunkSize;
    }
}
