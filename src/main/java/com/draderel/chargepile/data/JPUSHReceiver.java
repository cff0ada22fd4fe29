/*
 * Reacts to JPush broadcasts by logging them and, for notifications whose extra JSON has type
 * "1001" or "1002", opening the matching screen. Both types carry an order id in "value". Type
 * 1001 sets F.orderId and F.jumpstarshining and opens FramgAg; type 1002 opens ActWebComment with
 * that id as an extra. When no task of the app is running, a tapped notification instead sets F
 * flags and starts ActLauch. IsRunning and isRunningForeground query ActivityManager's task list
 * to pick between these paths.
 */
package com.draderel.chargepile.data;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.mdx.mobile.Frame;
import com.draderel.chargepile.F;
import com.draderel.chargepile.act.ActWebComment;
import com.draderel.chargepile.act.FramgAg;
import com.draderel.chargepile.act.MessageDetailAct;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 自定义接收器
 */
public class JPUSHReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// This block runs in addition to the logging branch below, because the second if-chain
		// also matches ACTION_NOTIFICATION_RECEIVED.
		if (intent.getAction().equals(
				JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
			// 应用处在前台时收到的通知
			if (isRunningForeground(context)) {
				String jsonString = bundle.getString(JPushInterface.EXTRA_EXTRA);
				try {
					JSONObject jsonobject = new JSONObject(jsonString);
					// Both F fields are set before FramgAg is started.
					if (jsonobject.getString("type").equals("1001")) {// 充放电消息
						// Blocks the receiving thread for one second before launching.
						SystemClock.sleep(1000);
						F.orderId = jsonobject.getString("value");
						F.jumpstarshining = true;
						Intent it = new Intent();
						// NEW_TASK is required because a receiver's Context is not an Activity.
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						it.setClass(context, FramgAg.class);
						context.startActivity(it);
					} else if (jsonobject.getString("type").equals("1002")) {
						SystemClock.sleep(1000);
						Intent it = new Intent();
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						it.setClass(context, ActWebComment.class);
						it.putExtra("orderId", jsonobject.getString("value"));
						context.startActivity(it);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs after the catch, so the notification is cleared by id even when its
				// JSON failed to parse.
				int notifactionId = bundle
						.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);// 获取通知notificationId
				JPushInterface.clearNotificationById(context, notifactionId);// 清除通知栏notification

			}

		}

		// A second, independent chain: mostly logging, plus routing of tapped notifications.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		}  else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			String jsonString = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// When no task has this package at both top and base, the order id and a 1001 or 1002
			// flag are recorded in F. ActLauch is then started by explicit component name instead
			// of the target screen.
			if (!IsRunning(context)) {
				try {
					JSONObject jsonobject = new JSONObject(jsonString);
					F.orderId = jsonobject.getString("value");
					if (jsonobject.getString("type").equals("1001")) {// 充放电消息
						F.jumpstarshining = true;
					} else if (jsonobject.getString("type").equals("1002")) {// 评论消息
						F.jumpcomment = true;
					}
					ComponentName component = new ComponentName(
							"com.draderel.chargepile",
							"com.draderel.chargepile.act.ActLauch");
					Intent itent = new Intent();
					itent.setComponent(component);
					itent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(itent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else if(IsRunning(context)){
				try {
					JSONObject jsonobject = new JSONObject(jsonString);
					if (jsonobject.getString("type").equals("1001")) {//充放电消息
						SystemClock.sleep(1000);
						F.orderId = jsonobject.getString("value");
						F.jumpstarshining = true;
						Intent it = new Intent();
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						it.setClass(context, FramgAg.class);
						context.startActivity(it);
						Frame.HANDLES.sentAll("FrameAg", 2, null);
					} else if (jsonobject.getString("type").equals("1002")) {
						SystemClock.sleep(1000);
						Intent it = new Intent();
						it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						it.setClass(context, ActWebComment.class);
						it.putExtra("orderId", jsonobject.getString("value"));
						context.startActivity(it);
						// After the comment screen is launched, F.orderId is reset to an empty
						// string.
						F.orderId="";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		}
	}
	/**
	 * For type 1001 it opens MessageDetailAct with the extras id=value and activity=Jpush, started
	 * in a new task.
	 */
	public void redirect(Context context,int type,String value){
		Intent intent = new Intent();
		switch (type)
	    {
	    case 1001:
	    	intent.setClass(context, MessageDetailAct.class);
			intent.putExtra("id", value);
			intent.putExtra("activity", "Jpush");
	    }

	    if (intent != null)
	    {
	      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	      context.startActivity(intent);
	    }
	}

	/**
	 * Checks up to 100 running tasks and returns true if any has both its top and base activity in
	 * this package.
	 */
	private boolean IsRunning(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals("com.draderel.chargepile")
					&& info.baseActivity.getPackageName().equals("com.draderel.chargepile")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Looks only at the most recent task and returns true when its top activity belongs to this
	 * package; an empty task list gives false.
	 */
	private boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks.isEmpty()) {
			return false;
		}
		ComponentName cn = tasks.get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals("com.draderel.chargepile")) {
			return true;
		}
		return false;
	}
}
