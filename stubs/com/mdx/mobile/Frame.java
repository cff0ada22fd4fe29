/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. Frame holds the framework's process-wide state:
 * the application context, the auto parameters sent with every request, the settings read from
 * assets/bruts.properties, the registry of live screens (HANDLES) and the image cache.
 */
package com.mdx.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Frame {
	/** The application context, set by the first screen or dialog of the framework. */
	public static Context CONTEXT;
	/** Sent with every request, read anew at each one. */
	public static Map<String, String> AUTOPARMS = new HashMap<String, String>();
	public static final InitConfig INITCONFIG = new InitConfig();
	public static final Handles HANDLES = new Handles();

	private static int timeout = 10000;
	private static Handler main;

	/** Connect and read timeout of the requests, in milliseconds. */
	public static void setConnectionTimeout(int ms) {
		timeout = ms;
	}

	public static int getConnectionTimeout() {
		return timeout;
	}

	public static void clearAutoAddParms() {
		AUTOPARMS = new HashMap<String, String>();
	}

	/** Called by the framework's screens and dialogs: keeps the application context. */
	public static void init(Context context) {
		if (CONTEXT == null && context != null) {
			CONTEXT = context.getApplicationContext();
		}
		INITCONFIG.load();
	}

	/** CONTEXT, or the running application when no screen has been created yet. */
	public static Context context() {
		if (CONTEXT == null) {
			try {
				Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
				CONTEXT = (Context) app;
			} catch (Exception e) {
			}
		}
		return CONTEXT;
	}

	/** Runs r on the main thread, after what is already queued there. */
	public static void post(Runnable r) {
		postDelayed(r, 0);
	}

	public static synchronized void postDelayed(Runnable r, long ms) {
		if (main == null) {
			main = new Handler(Looper.getMainLooper());
		}
		main.postDelayed(r, ms);
	}

	/** Settings from assets/bruts.properties: uri (the server's base address) and uUrl. */
	public static class InitConfig {
		/** Base address of update downloads: setting uUrl, else uri. */
		public String uUrl = "";
		private Properties props;

		public String getUri() {
			String uri = get("uri");
			return uri == null ? "" : uri;
		}

		/** A setting of bruts.properties, or null. */
		public String get(String key) {
			load();
			String v = props == null ? null : props.getProperty(key);
			return v == null ? null : v.trim();
		}

		synchronized void load() {
			if (props != null || context() == null) {
				return;
			}
			Properties pro = new Properties();
			try {
				InputStream is = context().getAssets().open("bruts.properties");
				try {
					pro.load(is);
				} finally {
					is.close();
				}
			} catch (Exception e) {
				return;
			}
			props = pro;
			uUrl = pro.getProperty("uUrl", pro.getProperty("uri", "")).trim();
		}
	}

	/** What HANDLES needs of a live screen (MActivity, MActivityGroup). */
	public interface Screen {
		String getId();

		void disposeMsg(int what, Object obj);

		void dataLoad(int[] types);

		void finish();
	}

	/**
	 * The live screens, registered from create to destroy. Each call reaches every live screen
	 * with the given id, later on the main thread.
	 */
	public static class Handles {
		private final List<Screen> screens = new ArrayList<Screen>();

		public synchronized void add(Screen s) {
			screens.add(s);
		}

		public synchronized void remove(Screen s) {
			screens.remove(s);
		}

		private synchronized List<Screen> find(String id) {
			List<Screen> l = new ArrayList<Screen>();
			for (Screen s : screens) {
				if (id == null || id.equals(s.getId())) {
					l.add(s);
				}
			}
			return l;
		}

		public void closeAll() {
			close(null);
		}

		public void close(final String id) {
			post(new Runnable() {
				public void run() {
					for (Screen s : find(id)) {
						s.finish();
					}
				}
			});
		}

		public void sentAll(final String id, final int what, final Object obj) {
			post(new Runnable() {
				public void run() {
					for (Screen s : find(id)) {
						s.disposeMsg(what, obj);
					}
				}
			});
		}

		public void reloadOne(final String id, final int[] types) {
			post(new Runnable() {
				public void run() {
					for (Screen s : find(id)) {
						s.dataLoad(types);
					}
				}
			});
		}
	}

	/** Bitmaps loaded by MImageView, by address. */
	public static class IconCache {
		private static final Map<String, Bitmap> CACHE = new HashMap<String, Bitmap>();

		public static synchronized Bitmap get(String url) {
			return CACHE.get(url);
		}

		public static synchronized void put(String url, Bitmap b) {
			CACHE.put(url, b);
		}

		public static synchronized void clean() {
			CACHE.clear();
		}
	}
}
