package com.draderel.chargepile;

/**
 * Permission name constants. JPUSH_MESSAGE is scoped to this app's package.
 */
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.draderel.chargepile.permission.JPUSH_MESSAGE";
		/**
		 * Allows applications to change network settings.
		 * <p>
		 * Not for use by third-party applications.
		 */
		public static final String WRITE_APN_SETTINGS = "android.permission.WRITE_APN_SETTINGS";
	}
}
