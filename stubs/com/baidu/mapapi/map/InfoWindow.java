// Stand-in for the Baidu map SDK (a renderer, not served): a view shown over the map at a point (the
// point is not kept, as nothing is drawn).
// BaiduMap.showInfoWindow adds the view to the MapView; a click on it calls the listener.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final View view;
	final OnInfoWindowClickListener listener;

	public InfoWindow(View view, LatLng position, OnInfoWindowClickListener listener) {
		this.view = view;
		this.listener = listener;
	}
}
