/*
 * Sets up the process on creation, filling F's static state in a fixed order. F.init runs first,
 * then the device id is stored, the saved login is loaded through F.getUserInfo, and F.setAutoPost
 * puts these values into the request parameters. After that it initialises the Baidu social, map
 * and location SDKs and JPush. MyLocationListener copies each location fix into F's location
 * fields.
 */
package com.draderel.chargepile;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.mdx.mobile.Frame;
import com.mdx.mobile.utils.AbDeviceUtil;

public class MApplication extends FrontiaApplication {
	private static MApplication mInstance = null;
	public boolean m_bKeyRight = true;
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;

	private static Context CONTEXT;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		CONTEXT = getApplicationContext();
		F.init(CONTEXT);
		F.DEVICEID = AbDeviceUtil.getImei(CONTEXT).replace(":", "");
		// If the IMEI is empty, the other device id is used instead, with its colons removed too.
		if (F.DEVICEID == null || F.DEVICEID.length() == 0) {
			F.DEVICEID = AbDeviceUtil.getDeviceid(CONTEXT);
			F.DEVICEID = F.DEVICEID.replace(":", "");
		}

		Frame.setConnectionTimeout(10000);
		F.getUserInfo(getApplicationContext());
		F.setAutoPost();

		Frontia.init(this.getApplicationContext(), F.BD_SHARE_KEY);

		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		// The listener is only registered here, and this code does not start the location client.
		mLocationClient = new LocationClient(this.getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			F.location = location;
			// F.location is set before these reads, so if a getter throws, the remaining fields
			// keep their previous values.
			try {
				F.lata = location.getLatitude();
				F.lnga = location.getLongitude();
				F.StrCity = location.getCity();
				F.StrProvince = location.getProvince();
			} catch (Exception e) {
			}
		}

	}

	public static Context getContext() {
		return CONTEXT;
	}
}
