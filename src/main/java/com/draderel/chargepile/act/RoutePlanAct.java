/*
 * Shows one store on a Baidu map and lets the user start navigation to it. Everything happens
 * once, from onCreate through initView. The store's coordinates, name and address come from the
 * launching intent's extras. The map is centred on the store at zoom 17 and a marker is placed
 * there. An info window showing the name and address sits just above the marker, and tapping it
 * hands the device position and store coordinates to F.startNavi.
 */
package com.draderel.chargepile.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * Holds no state beyond what initView reads from the intent; the fields are set once and later
 * read by the info-window listener.
 */
public class RoutePlanAct extends Activity{
	private ItemHeadLayout head;
	private String lat = "";
	private String lon = "";
	private String name = "";
	private String address = "";
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private RelativeLayout rl_pop;
	/**
	 * points is the marker position; points1 is the info-window anchor derived from it.
	 */
	private LatLng points;
	private MapStatusUpdate ul;
	private LatLng points1;
	private InfoWindow mInfoWindow;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.activity_routeplan);
		initView();
	}

	/**
	 * Must run after setContentView, since every findViewById here needs the inflated
	 * activity_routeplan layout.
	 */
	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("门店地图");
		head.setLeftBackgroud(getResources().getDrawable(
				R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The extras must carry lat and lon as decimal strings: Double.valueOf throws on a missing
		// or non-numeric value, and getExtras() itself returns null when none were passed.
		lon = getIntent().getExtras().getString("lon");
		lat = getIntent().getExtras().getString("lat");
		name = getIntent().getExtras().getString("name");
		address = getIntent().getExtras().getString("address");

		mMapView = (MapView) findViewById(R.id.mMapView);
		mBaiduMap = mMapView.getMap();
		// Zoom 17 is close street level; the camera centre is the same point used for the marker.
		ul = MapStatusUpdateFactory
				.newLatLngZoom(new LatLng(Double.valueOf(lat), Double.valueOf(lon)), 17);
		mBaiduMap.setMapStatus(ul);
		points = new LatLng(Double.valueOf(lat),
				Double.valueOf(lon));
		// For example, lat "31.2304" puts the window anchor at 31.2354, about 0.56 km north, while
		// longitude is unchanged.
		points1 = new LatLng(Double.valueOf(lat)+0.005,
				Double.valueOf(lon));
		// 构建Marker图标
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.map_marker1_biz);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions options = new MarkerOptions().position(points).icon(
				bitmapDescriptor);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(options);

		/* 弹出集成一个Layout */
		View popup = LayoutInflater.from(this).inflate(
				R.layout.act_route_popwindow, null);
		ImageView view = (ImageView) popup.findViewById(R.id.im_route);
		TextView tv_name = (TextView) popup.findViewById(R.id.pop_name);
		TextView tv_address = (TextView) popup.findViewById(R.id.pop_address);
		tv_address.setText(address);
		tv_name.setText(name);

		// 定义用于显示该InfoWindow 的坐标点
		LatLng pt = points1;

		// 定义 InfoWindow 点击监听，点击后开始导航到门店
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {

			// The lat and lon fields are parsed again on each tap rather than reusing points.
			@Override
			public void onInfoWindowClick() {
				// The route starts at the device position held in F.location, once a fix exists.
				// The store coordinates are passed twice, as the second and third coordinate pairs.
				if (F.location == null) {
					// Without a location fix no route can be built, so the tap only shows a short
					// notice.
					Toast.makeText(RoutePlanAct.this, "未获得当前位置", Toast.LENGTH_SHORT).show();
					return;
				}
				F.startNavi(RoutePlanAct.this, F.location.getLatitude(),
						F.location.getLongitude(), Double.valueOf(lat),
						Double.valueOf(lon), Double.valueOf(lat),
						Double.valueOf(lon), address);
			}
		};
		// The popup is anchored 0.005 degrees north of the marker, so it does not cover it.
		mInfoWindow = new InfoWindow(popup, pt, listener);
		// 使 InfoWindow 生效
		mBaiduMap.showInfoWindow(mInfoWindow);
	}
}
