/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. An ImageView that shows the image at an address
 * (setObj: a full URL, or a path on the server of Frame.INITCONFIG.getUri()), loaded on a
 * background thread and kept in Frame.IconCache. setObj(null) drops the pending address.
 * setType (the display type the app gives) is accepted and does not change how the image is drawn.
 */
package com.mdx.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mdx.mobile.Frame;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class MImageView extends ImageView {
	private static final ExecutorService EXEC = Executors.newFixedThreadPool(2, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "mdx-image");
			t.setDaemon(true);
			return t;
		}
	});
	private Object obj;

	public MImageView(Context context) {
		super(context);
	}

	public MImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setType(int type) {
	}

	public void setObj(Object o) {
		obj = o;
		if (o == null || o.toString().trim().length() == 0) {
			return;
		}
		String s = o.toString().trim();
		final String url = s.startsWith("http://") || s.startsWith("https://") ? s : Frame.INITCONFIG.getUri() + s;
		Bitmap b = Frame.IconCache.get(url);
		if (b != null) {
			setImageBitmap(b);
			return;
		}
		final Object wanted = o;
		EXEC.execute(new Runnable() {
			public void run() {
				final Bitmap bm = fetch(url);
				if (bm == null) {
					return;
				}
				Frame.IconCache.put(url, bm);
				Frame.post(new Runnable() {
					public void run() {
						if (wanted == obj) {
							setImageBitmap(bm);
						}
					}
				});
			}
		});
	}

	private static Bitmap fetch(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(Frame.getConnectionTimeout());
			c.setReadTimeout(Frame.getConnectionTimeout());
			try {
				if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream is = c.getInputStream();
				try {
					return BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			} finally {
				c.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
