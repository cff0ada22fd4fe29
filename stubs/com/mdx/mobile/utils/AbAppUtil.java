/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. App helpers: an installed package's version, and
 * opening the system installer on a downloaded apk.
 */
package com.mdx.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

public class AbAppUtil {
	/** An installed package's version code. */
	public static class App {
		private final int version;

		App(int version) {
			this.version = version;
		}

		public int getVersion() {
			return version;
		}
	}

	/** The installed package; throws if it is not installed. */
	public static App getApp(Context context, String packageName) throws Exception {
		PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
		return new App(pi.versionCode);
	}

	public static void install(Context context, String path) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}
}
