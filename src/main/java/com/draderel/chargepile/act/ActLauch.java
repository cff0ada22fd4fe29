/*
 * Starts the shared location client, then after a one-second delay asks the server for the app's
 * version status and routes the user onward. The delayed handler message calls dataLoad, and its
 * reply arrives in disposeMessage. That method either shows a forced or optional update dialog, or
 * calls moveNext. moveNext compares the installed versionCode with the one stored in default
 * preferences, then opens either the flash screen or the main frame and finishes this activity.
 * destroy stops the location client that create started.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.draderel.chargepile.F;
import com.draderel.chargepile.MApplication;
import com.draderel.chargepile.R;
import com.draderel.chargepile.dialog.DialogChooseUpdate;
import com.draderel.chargepile.dialog.DialogForceUpdate;
import com.alvinor.wifi.version.protobuf.AppVersion;

public class ActLauch extends MActivity {
	/**
	 * Preference key under which moveNext stores the last launched versionCode; a missing entry
	 * reads as 0.
	 */
	private static String VERSION_KEY = "versionkey";
	/**
	 * Shared instance taken from the application object; this activity starts it in create and
	 * stops it in destroy.
	 */
	private LocationClient mLocationClient;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_lauch);
		mLocationClient = ((MApplication) getApplication()).mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");
		// Scan span is in milliseconds, so a location fix is requested about once per second while
		// the client runs.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		F.setPushSwitch(this);
		LoadShow = false;
		// Message 0 arrives after 1000 ms. The handler ignores its content and starts the version
		// request, so the logo stays visible for at least that second.
		mHandler.sendEmptyMessageDelayed(0, 1000);
		// MobClickAgent
		 MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	 private UpdateResponse MUpdateResponse;
	 private void  setUmengUpdate(){
	 		UmengUpdateAgent.setUpdateOnlyWifi(false);
	 		UmengUpdateAgent.setUpdateAutoPopup(true);
	 		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
	 				@Override
	 				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
	 					switch (updateStatus) {
	 					case 0: // has update
	 						UmengUpdateAgent.showUpdateDialog(ActLauch.this, updateInfo);
	 						MUpdateResponse = updateInfo;
	 						break;
	 					case 1: // has no update
	 						moveNext();
	 						break;
	 					case 2: // none wifi
	 						moveNext();
	 						break;
	 					case 3: // time out
	 						moveNext();
	 						break;
	 					}
	 				}
	 		});	

	 		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener(){

	 				@Override
	 				public void onClick(int status) {
	 					switch (status) {
	 					case 5: // update
	 						if(MUpdateResponse!=null){
	 							UmengUpdateAgent.startDownload(ActLauch.this, MUpdateResponse);
	 						}
	 						break;
	 					case 6: // ignore
	 						moveNext();
	 						break;
	 					case 7: // not now
	 						moveNext();
	 						break;
	 					}
	 				}	
	 			});	
	 		UmengUpdateAgent.update(this);
	 	}

	/**
	 * Every message dispatched here runs the default dispatch first and then starts the version
	 * check.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// 延迟显示LOGO后检查版本
			dataLoad(null);
		}
	};

	/**
	 * Only a null types array sends a request. It carries the app id, device id, type 1 and
	 * F.version, and passes a fresh Msg_App_Version builder so the reply is parsed into son.build.
	 */
	public void dataLoad(int[] types) {
		if (types == null) {
			loadData(new Updateone[] { new Updateone("MBAppVersoin",
					new String[][] { { "appid", "chargepile" }, { "deviceid", F.DEVICEID }, { "type", "1" },
							{ "version", F.version + "" } }, 0, AppVersion.Msg_App_Version.newBuilder()) });
		}
	}

	@Override
	public void disposeMessage(final Son son) throws Exception {
		// Error code 1 opens the forced-update dialog and code 4 the optional one. Each returns
		// without navigating, leaving the next step to the dialog. Any other code, or a missing
		// builder, falls through to moveNext.
		if ((son != null) && (son.mgetmethod.equals("MBAppVersoin"))) {
			AppVersion.Msg_App_Version.Builder build = (AppVersion.Msg_App_Version.Builder) son.build;
			if (build != null) {
				if (build.getErrorCode() == 1) {
					DialogForceUpdate dialogForceUpdate = new DialogForceUpdate(this, build.build());
					dialogForceUpdate.show();
					return;
				} else if (build.getErrorCode() == 4) {
					DialogChooseUpdate dialogChooseUpdate = new DialogChooseUpdate(this, build.build());
					dialogChooseUpdate.show();
					return;
				}
			}
			moveNext();
		} else if((son == null) || (son.build==null)){
			moveNext();
		}
	}

	/**
	 * Example: installed versionCode 5 against a stored 0 or 4 opens the flash screen and stores
	 * 5. The next launch reads 5, which is not greater, and opens the main frame.
	 */
	public void moveNext() {
		String packagename = Frame.CONTEXT.getPackageName();
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// 0代表是获取版本信息
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup failed, only a toast is shown and no screen is opened, so the user
		// stays on the launch screen.
		if (packInfo != null) {// 当前版本号
			int currentVersion = packInfo.versionCode;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// 当前存储的Version号，默认为0
			int lastVersion = prefs.getInt(VERSION_KEY, 0);
			if (currentVersion > lastVersion) {
				// move2Flash calls finish, but that only schedules teardown, so the preference
				// write that follows still runs.
				move2Flash();
				// 保存当版本号
				prefs.edit().putInt(VERSION_KEY, currentVersion).commit();
			} else {
				move2Frame();
				// 执行正常的进入流程
			}
		} else {
			Toast.makeText(getApplicationContext(), "无法获取当前应用版本号", Toast.LENGTH_SHORT).show();
		}
	}

	private void move2Flash() {
		Intent i = new Intent();
		i.setClass(this, ActFlash.class);
		startActivity(i);
		finish();
	}

	public void move2Frame() {
		Intent i = new Intent();
		i.setClass(this, FramgAg.class);
		startActivity(i);
		finish();
	}

	public void exitApp() {
		this.finish();
	};

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	protected void resume() {
		super.resume();
	}

	@Override
	public void destroy() {
		// Stops the periodic location updates started in create before the framework teardown.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.destroy();
	}
}
