/*
 * Feeds JPush intents through JPushInterface's test hooks and checks where the app goes. A 1001
 * message opens the frame on the charging tab. A 1002 message opens the rating page directly, or,
 * when no task is listed, goes through the launcher and then the frame. Other tests cover
 * background notifications, retrying a failed alias after sign-out, the saved push switch, and the
 * message list's JS bridge. The F flags and JPush test counters are reset after each test.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** Job 25: push messages. */
public class PushMessagesTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		F.setCheckedInfo(app, true);
		JPushInterface.resumePush(app);
		F.jumpstarshining = false;
		F.jumpcomment = false;
		F.orderId = "";
		JPushInterface.failAliasForTest = 0;
	}

	/**
	 * Fakes the activity manager's task list: one task topped by FramgAg when the app counts as
	 * running, and none otherwise.
	 */
	private void running(boolean yes) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName(app, FramgAg.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(yes ? Collections.singletonList(task) : new ArrayList<ActivityManager.RunningTaskInfo>());
	}

	/**
	 * Builds an opened-notification intent whose extra is JSON with a type and a value, such as
	 * type 1001 and value 9001. It delivers the intent, idles, and returns the activity the
	 * application started.
	 */
	private Intent opened(String type, String value) {
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
				"{\"type\":\"" + type + "\",\"value\":\"" + value + "\"}");
		assertTrue(JPushInterface.deliverForTest(app, push));
		idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void chargeMessageShowsChargingProgress() {
		signInNewUser("13800000504", "123456");
		FramgAg frame = open(FramgAg.class);
		running(true);
		assertEquals(FramgAg.class.getName(), opened("1001", "9001").getComponent().getClassName());
		// The frame checks the flashing radio button and hosts ActStarShining.
		assertEquals(R.id.flashing, ((RadioGroup) frame.findViewById(R.id.toolbar)).getCheckedRadioButtonId());
		assertTrue(frame.getCurrentActivity() instanceof ActStarShining);
	}

	// 1002 opens the rating page, through the launcher and the frame when the app is not running
	@Test
	public void ratingMessageOpensRatingPageAlsoFromAStoppedApp() {
		running(true);
		Intent rate = opened("1002", "9002");
		assertEquals(ActWebComment.class.getName(), rate.getComponent().getClassName());
		assertEquals("9002", rate.getStringExtra("orderId"));

		running(false);
		// With no task listed, the push starts the launcher. The order id waits until the frame
		// opens, and the frame then starts ActWebComment with 9003 itself.
		assertEquals(ActLauch.class.getName(), opened("1002", "9003").getComponent().getClassName());
		FramgAg frame = open(FramgAg.class);
		rate = shadowOf(frame).getNextStartedActivity();
		assertEquals(ActWebComment.class.getName(), rate.getComponent().getClassName());
		assertEquals("9003", rate.getStringExtra("orderId"));
	}

	// a notification that arrives while no task of the app is listed (app in the background) opens nothing
	@Test
	public void notificationInBackgroundOpensNothing() {
		running(false);
		assertTrue(JPushInterface.deliverForTest(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1001\",\"value\":\"9004\"}")));
		idle();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// A received, not opened, notification starts nothing and leaves F.jumpstarshining false.
		assertFalse(F.jumpstarshining);
	}

	// signing out while the alias can't be set (offline): it is tried again a minute later, not at once over and over
	@Test
	public void failedAliasIsSetAgainAMinuteLater() {
		signInNewUser("13800000505", "123456");
		// The alias is the user id with its hyphens removed; the failed clear on sign-out leaves
		// that alias in place.
		String id = F.USERID.replaceAll("-", "");
		JPushInterface.failAliasForTest = 3;
		click(open(SettingAct.class), R.id.my_exit);
		// Three failures were queued and one was used up, so exactly one attempt ran at sign-out.
		assertEquals("tried once so far", 2, JPushInterface.failAliasForTest);
		assertEquals(id, JPushInterface.getAlias());
		// Idling the main looper for three minutes covers the delayed retries, after which the
		// alias is cleared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		assertEquals("", JPushInterface.getAlias());
	}

	// the saved push switch stops or resumes push when applied
	@Test
	public void savedPushSwitchStopsAndResumesPush() {
		F.setCheckedInfo(app, false);
		open(ActLauch.class);
		// Opening the launcher applies the saved switch. Off stops push, and delivery then reports
		// false.
		assertTrue(JPushInterface.isPushStopped(app));
		assertFalse("nothing arrives", JPushInterface.deliverForTest(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)));
		F.setCheckedInfo(app, true);
		open(ActLauch.class);
		assertFalse(JPushInterface.isPushStopped(app));
	}

	// the message list (from more) opens a message's detail through its JS bridge
	@Test
	public void messageListOpensMessageDetail() {
		MoreAct more = open(MoreAct.class);
		click(more, R.id.ll_tongzhi);
		MessageNotifyAct list = follow(more, MessageNotifyAct.class);
		// Once the list page loads, its JSBridge object is called directly, as the page would call
		// it, with a gotoNewsDetail action for id 7.
		WebPagesTest.assertPage(list, "mweb.newsList.do?userId=" + F.USERID + "&userType=1");
		((MessageNotifyAct.MobileJSBridge) shadowOf((WebView) list.findViewById(R.id.noti_mWebView))
				.getJavascriptInterface("JSBridge")).AndroidMobileJSBridge("gotoNewsDetail", "{\"id\":\"7\"}", "");
		WebPagesTest.assertPage(follow(list, MessageDetailAct.class), "mweb.newsDetail.do?id=7&userId=");
	}
}
