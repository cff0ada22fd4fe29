// Stand-in for the Baidu map SDK (a renderer, not served): the map of a MapView. It draws nothing; it
// keeps the markers, the map status (setMapStatus reports start/change/finish to the status listener),
// the my-location layer data, and the info window (shown as a child view of the MapView). A tap on a
// marker is performMarkerClick(marker), which calls the marker-click listener.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private MapStatus mapStatus;
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusListener;
	private MyLocationConfiguration myLocationConfiguration;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private InfoWindow infoWindow;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker m = new Marker((MarkerOptions) options);
		markers.add(m);
		return m;
	}

	public void clear() {
		markers.clear();
		hideInfoWindow();
	}

	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	/** The info window shown, or null. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** A tap on the marker; false when no listener handles it. */
	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(mapStatus);
		}
		mapStatus = update.status;
		if (statusListener != null) {
			statusListener.onMapStatusChange(mapStatus);
			statusListener.onMapStatusChangeFinish(mapStatus);
		}
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public MyLocationData getLocationData() {
		return myLocationData;
	}

	public void showInfoWindow(final InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		if (window.view.getParent() instanceof ViewGroup) {
			((ViewGroup) window.view.getParent()).removeView(window.view);
		}
		if (window.listener != null) {
			window.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					window.listener.onInfoWindowClick();
				}
			});
		}
		mapView.addView(window.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
			infoWindow = null;
		}
	}
}
