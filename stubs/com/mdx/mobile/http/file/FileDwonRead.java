/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. One file download: its address, the file it
 * writes, its length (-1 until known), the bytes written so far (nlength) and its state
 * (downstate: 0 waiting, 1 running, 2 stopped, 3 failed, 4 done). The listener hears, on the
 * download thread, after every chunk and at the end: (bytes so far, length, state).
 */
package com.mdx.mobile.http.file;

import com.mdx.mobile.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDwonRead {
	public interface ProgressListener extends Serializable {
		void onProgress(long progress, long max, int type);
	}

	public static final int WAITING = 0, RUNNING = 1, STOPPED = 2, FAILED = 3, DONE = 4;

	private final String url;
	private final ProgressListener listener;
	private File file;
	private volatile long length = -1;
	private volatile long nlength;
	private volatile int downstate = WAITING;
	private volatile boolean stop;

	public FileDwonRead(String url, ProgressListener listener) {
		this.url = url;
		this.listener = listener;
	}

	public File getTarget() {
		return file;
	}

	void setTarget(File file) {
		this.file = file;
	}

	public long getLength() {
		return length;
	}

	public long getNlength() {
		return nlength;
	}

	public int getDownstate() {
		return downstate;
	}

	public void stop() {
		stop = true;
	}

	/** Downloads into the target file (blocking). */
	void read() {
		downstate = RUNNING;
		nlength = 0;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(Frame.getConnectionTimeout());
			c.setReadTimeout(Frame.getConnectionTimeout());
			try {
				if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new java.io.IOException("HTTP " + c.getResponseCode());
				}
				length = c.getContentLength();
				file.getParentFile().mkdirs();
				InputStream is = c.getInputStream();
				OutputStream os = new FileOutputStream(file);
				try {
					byte[] buf = new byte[8192];
					int n;
					while (!stop && (n = is.read(buf)) != -1) {
						os.write(buf, 0, n);
						nlength += n;
						tell();
					}
				} finally {
					os.close();
					is.close();
				}
			} finally {
				c.disconnect();
			}
			if (stop) {
				downstate = STOPPED;
			} else {
				if (length < 0) {
					length = nlength;
				}
				downstate = DONE;
			}
		} catch (Exception e) {
			downstate = FAILED;
		}
		tell();
	}

	private void tell() {
		if (listener != null) {
			listener.onProgress(nlength, length, downstate);
		}
	}
}
