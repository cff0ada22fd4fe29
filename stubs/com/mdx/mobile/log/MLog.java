/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. Log lines under the tag "MLog".
 */
package com.mdx.mobile.log;

import android.util.Log;

public class MLog {
	public static final String TAG = "MLog";

	public static void D(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void E(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
