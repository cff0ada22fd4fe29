// Stand-in for the Baidu location SDK (a device, not served): one location fix, as set by the tester
// through LocationClient.setTestLocation.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String province;
	private final String addrStr;

	public BDLocation(double latitude, double longitude, String city, String province, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.province = province;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/** Accuracy radius in metres; the stand-in's fixes are exact. */
	public float getRadius() {
		return 0f;
	}
}
