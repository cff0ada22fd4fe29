// Stand-in for the Baidu location SDK (a device, not served): the request options. They change nothing
// (the stand-in delivers one fix per start() and per requestLocation()), so they are not kept.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
