/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. Device ids; "" when the device gives none (e.g.
 * without the phone-state permission).
 */
package com.mdx.mobile.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class AbDeviceUtil {
	public static String getImei(Context context) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceid(Context context) {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}
}
