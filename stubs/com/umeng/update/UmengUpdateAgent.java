// Stand-in for Umeng's update service (not served). There is never an update: update() answers status 1
// ("no update", null response) to the update listener on the main Looper. As no update is ever offered,
// the dialog and download calls have nothing to do.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	public static void update(Context context) {
		final UmengUpdateListener l = updateListener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.onUpdateReturned(1, null);
				}
			});
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	public static void startDownload(Context context, UpdateResponse response) {
	}
}
