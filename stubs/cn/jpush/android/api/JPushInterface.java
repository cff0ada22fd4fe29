// Stand-in for the JPush push service (not served). It keeps the push state (stopPush/resumePush,
// isPushStopped) and the alias (setAlias answers gotResult(0, alias, null) on the main Looper; while a
// test's failAliasForTest is above 0 it answers 6002, a timeout, and keeps the old alias). The
// action and extra names are the strings the app's receiver reads. A test delivers a push with
// deliverForTest(context, intent), which broadcasts the intent (its action one of the ACTION_*
// constants, extras EXTRA_*) to the app's receivers unless push is stopped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	private static boolean stopped;
	private static String alias;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	/** How many of the next setAlias calls fail, as while offline (stand-in hook for tests). */
	public static int failAliasForTest;

	public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
		final int code = failAliasForTest > 0 ? 6002 : 0;
		if (code == 0) {
			alias = newAlias;
		} else {
			failAliasForTest--;
		}
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(code, newAlias, null);
				}
			});
		}
	}

	/** The alias last set (stand-in accessor for tests). */
	public static String getAlias() {
		return alias;
	}

	/** No notification is ever shown by the stand-in, so there is nothing to clear. */
	public static void clearNotificationById(Context context, int notificationId) {
	}

	/** Broadcasts a push to the app's receivers; false (nothing sent) while push is stopped. */
	public static boolean deliverForTest(Context context, Intent push) {
		if (stopped) {
			return false;
		}
		context.sendBroadcast(push.setPackage(context.getPackageName()));
		return true;
	}
}
