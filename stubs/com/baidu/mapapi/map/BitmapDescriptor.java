// Stand-in for the Baidu map SDK (a renderer, not served): a marker icon, kept as its drawable id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	private final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}
}
