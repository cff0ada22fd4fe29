// Stand-in for the Baidu map SDK (a renderer, not served): a view shown over the map at a point (kept
// for getPosition, though nothing is drawn).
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
	private final LatLng position;

	public InfoWindow(View view, LatLng position, OnInfoWindowClickListener listener) {
		this.view = view;
		this.position = position;
		this.listener = listener;
	}

	public LatLng getPosition() {
		return position;
	}
}
