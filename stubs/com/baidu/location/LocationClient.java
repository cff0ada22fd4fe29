// Stand-in for the Baidu location SDK (a device, not served). The device position is the tester's
// setting: LocationClient.setTestLocation(lat, lng, city, province, address), or setTestLocation(null)
// for "no fix". Default: Shanghai, 31.2304, 121.4737, city "上海市", province "上海市", address
// "上海市黄浦区人民大道" (the app cuts the last character of the city, "市", to match the server's names).
// start() on a stopped client and requestLocation() on a started one post one fix to every registered
// listener on the main Looper (so Robolectric delivers it when the main looper idles); a client stopped
// before the post runs delivers nothing. No periodic fixes (the scan span is ignored).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation testLocation = new BDLocation(31.2304, 121.4737, "上海市", "上海市",
			"上海市黄浦区人民大道");

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	/** Tester setting: the fix every client delivers from now on. */
	public static void setTestLocation(double latitude, double longitude, String city, String province,
			String address) {
		testLocation = new BDLocation(latitude, longitude, city, province, address);
	}

	/** Tester setting: the fix to deliver, or null to deliver nothing (no fix). */
	public static void setTestLocation(BDLocation location) {
		testLocation = location;
	}

	public static BDLocation getTestLocation() {
		return testLocation;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		if (!started) {
			started = true;
			deliver();
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Returns 0 when a fix is requested, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		deliver();
		return 0;
	}

	private void deliver() {
		final BDLocation fix = testLocation;
		if (fix == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}
}
