/*
 * Shows charging stations on a Baidu map around the device or around wherever the user drags the
 * map, and lets the user open a station's detail page or start navigation to it. Each location fix
 * and each finished drag writes the lat and lng fields and calls dataLoad, which requests the
 * station list for those coordinates, the city and the chosen typeId. disposeMessage keeps only
 * the stations with bd09 coordinates in locationlist, and initMap draws one marker per entry. A
 * marker click reads its entry back by z-index and opens a bottom popup. A type picked in
 * PopIndexSelect comes back through disposeMsg, which reloads. Drag reloads are debounced through
 * mHandler.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.widget.MImageView;
import com.draderel.chargepile.F;
import com.draderel.chargepile.MApplication;
import com.draderel.chargepile.R;
import com.draderel.chargepile.pop.PopIndexSelect;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MEStubGroup;
import com.alvinor.wifi.probuffer.charge.MEStubGroup.MsgStubGroupInfo;
import com.alvinor.wifi.probuffer.charge.MEStubGroup.MsgStubGroupList.Builder;

import java.util.ArrayList;
import java.util.List;

public class StoreAct extends BaseActivity {

	

	/**
	 * Each fix it receives updates the my-location layer, stores the fix in F's shared fields,
	 * reloads the stations around it and recentres the map at zoom 15.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// With no fix or no map view nothing is stored and no reload is made.
			if (location == null || StoreAct.this.mapview == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			// destroy sets mBaiduMap to null, so this guard skips the layer update after teardown.
			if (mBaiduMap != null)
				mBaiduMap.setMyLocationData(locData);

			F.location = location;
			try {
				F.lata = location.getLatitude();

				F.lnga = location.getLongitude();
			} catch (Exception e) {

			}

			// The fix replaces any map-centre coordinates left by a drag, so this reload searches
			// around the device and not around the last dragged centre.
			lat = String.valueOf(location.getLatitude());
			lng = String.valueOf(location.getLongitude());
			dataLoad(null);

			if (F.location != null) {

				// If reading the fix throws, the map is centred at zoom 13 on the coordinates
				// already stored in F.lata and F.lnga.
				try {
					ul = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
							F.location.getLatitude(), F.location.getLongitude()),
							15);
				} catch (Exception e) {
					ul = MapStatusUpdateFactory.newLatLngZoom(new LatLng(F.lata,
							F.lnga), 13);
				}
				mBaiduMap.setMapStatus(ul);
			}

		}

	}

	/**
	 * Registered only with mLocClient in create, so only that client's fixes reach this listener.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * This activity's own client, started in create and stopped in destroy. It is separate from
	 * the application-wide mLocationClient that onResume configures.
	 */
	LocationClient mLocClient;

	private MapView mapview;
	/**
	 * Stations from the last non-empty reply that have both bd09 coordinates. Marker z-indexes are
	 * positions in this list.
	 */
	private List<MsgStubGroupInfo> locationlist;
	private LocationClient mLocationClient;
	private BaiduMap mBaiduMap;
	private MapStatusUpdate ul;
	LatLng mCenterLatLng;
	String lat = "";
	String lng = "";
	private PopIndexSelect pop_index_select;
	private ItemHeadLayout head;
	private RelativeLayout index_rl_stub;
	private ImageView index_img_stubimg;
	private TextView index_tv_stubtext;
	/**
	 * Sent as the type filter. It stays "0" until a selection in disposeMsg replaces it with the
	 * chosen type number.
	 */
	private String typeId = "0";
	private RelativeLayout rl_popwindow;
	private PopupWindow pp1;
	/**
	 * Index into locationlist of the marker clicked most recently.
	 */
	int postion;
	private String subType = "";
	private Button btn_fastLocation;
	private Handler mHandler = new Handler();
	/**
	 * Delay in milliseconds between the end of a drag and the reload it triggers.
	 */
	private long scrollTime = 2000;
	private Runnable runnable = new Runnable() {
		public void run() {
			dataLoad(null);
		}
	};

	@Override
	protected String getPageName() {
		return this.getId();
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		// The id set here is also what getPageName returns.
		setId("ActStore");
		Error_Show = false;
		setContentView(R.layout.act_store);
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("地图");
		head.setLeftBackGroundResourece(R.drawable.btn_nav_back);
		head.setLeftOnclickLinster(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mapview = (MapView) findViewById(R.id.MY_map);
		pop_index_select = new PopIndexSelect(this, head);
		index_img_stubimg = (ImageView) findViewById(R.id.index_img_stubimg);
		index_tv_stubtext = (TextView) findViewById(R.id.index_tv_stubtext);
		index_rl_stub = (RelativeLayout) findViewById(R.id.index_rl_stub);
		index_rl_stub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop_index_select.show();
			}
		});

		// initListener registers on mBaiduMap, so it has to run after the map is obtained here.
		mBaiduMap = mapview.getMap();
		initListener();
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				LocationMode.NORMAL, true, null));
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps

		option.setCoorType("bd09ll"); // 设置坐标类型

		// Asks the client for a fix every 500 ms. Each fix reaches myListener, which reloads and
		// recentres.
		option.setScanSpan(500);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// Highlights the clicked marker and shows a popup at the bottom of the map with the
		// station's image, distance, DC and AC counts, address and name. The popup's route button
		// starts navigation, and a tap on the popup body opens the detail page.
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				View vd = LayoutInflater.from(StoreAct.this.getApplication())
						.inflate(R.layout.ppview, null);
				LinearLayout llayout = (LinearLayout) vd
						.findViewById(R.id.popview_llayout);

				MImageView img = (MImageView) vd
						.findViewById(R.id.item_store_mImg);
				TextView tv_title = (TextView) vd
						.findViewById(R.id.item_store_tvtitle);
				TextView tv_distance = (TextView) vd
						.findViewById(R.id.item_store_tvdistance);
				TextView tv_pirce = (TextView) vd
						.findViewById(R.id.item_store_tvprice);
				TextView tv_dccount = (TextView) vd
						.findViewById(R.id.item_store_tvdccount);
				TextView tv_account = (TextView) vd
						.findViewById(R.id.item_store_tvaccount);
				TextView tv_address = (TextView) vd
						.findViewById(R.id.item_store_tvaddress);
				TextView carway = (TextView) vd.findViewById(R.id.linear);
				img.setType(8);
				// The z-index holds this marker's position in locationlist, so the lookup is only
				// right while locationlist is the same list the markers were drawn from. The
				// listeners below therefore use the station taken here, which a later reload does
				// not replace.
				postion = marker.getZIndex();
				final MsgStubGroupInfo info = locationlist.get(postion);
				BitmapDescriptor bd;
				// The icon is chosen by comparing the station's type with the first id in
				// F.typeTSL, then with the first id in F.typeOther, and otherwise the default is
				// used. These are the "_s" variants of the icons initMap uses.
				if (F.typeTSL.size() > 0
						&& locationlist.get(postion).getType()
								.equals(F.typeTSL.get(0).getId())) {
					bd = BitmapDescriptorFactory
							.fromResource(R.drawable.btn_map_location_tsl_s);
				} else if (F.typeOther.size() > 0
						&& locationlist.get(postion).getType()
								.equals(F.typeOther.get(0).getId())) {
					bd = BitmapDescriptorFactory
							.fromResource(R.drawable.btn_map_location_other_s);
				} else {
					bd = BitmapDescriptorFactory
							.fromResource(R.drawable.btn_map_location_s);
				}
				marker.setIcon(bd);
				img.setObj(locationlist.get(postion).getImg());
				tv_distance.setText(locationlist.get(postion).getDistance());
				tv_pirce.setVisibility(View.GONE);
				tv_dccount.setText(locationlist.get(postion).getStubDcCnt()
						+ "");
				tv_account.setText(locationlist.get(postion).getStubAcCnt()
						+ "");
				tv_address.setText(locationlist.get(postion).getAddress() + "");
				tv_title.setText(locationlist.get(postion).getName());
				// MATCH_PARENT width and WRAP_CONTENT height. Focusable with a
				// background set, the window can be closed by the back key or a tap outside, which
				// runs the dismiss listener.
				pp1 = new PopupWindow(vd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				pp1.setBackgroundDrawable(getResources().getDrawable(
						R.color.map_back));
				pp1.showAtLocation(mapview, Gravity.BOTTOM, 0, 0);
				pp1.update();
				// Puts back the matching "_n" icon, the same one initMap drew, once the popup
				// closes.
				pp1.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						BitmapDescriptor bd;
						if (F.typeTSL.size() > 0
								&& info.getType()
										.equals(F.typeTSL.get(0).getId())) {
							bd = BitmapDescriptorFactory
									.fromResource(R.drawable.btn_map_location_tsl_n);
						} else if (F.typeOther.size() > 0
								&& info.getType()
										.equals(F.typeOther.get(0).getId())) {
							bd = BitmapDescriptorFactory
									.fromResource(R.drawable.btn_map_location_other_n);
						} else {
							bd = BitmapDescriptorFactory
									.fromResource(R.drawable.btn_map_location_n);
						}
						marker.setIcon(bd);
					}
				});

				// The coordinates are read once, when the marker is clicked. Only the bd09 pair is
				// sure to be non-empty, through the filter in disposeMessage, so an empty gcj02
				// value is replaced by its bd09 value.
				final String lat = locationlist.get(postion).getGisBd09Lat();
				final String lng = locationlist.get(postion).getGisBd09Lng();

				final String Gdlat = locationlist.get(postion).getGisGcj02Lat();
				final String Gdlng = locationlist.get(postion).getGisGcj02Lng();

				carway.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Navigation needs a current fix as the start point, so without one only a
						// toast is shown.
						if (F.location == null) {
							Toast.makeText(StoreAct.this, "未获得当前位置", Toast.LENGTH_SHORT).show();
							return;
						}
						// Passes the device position, then the station's bd09 pair, then its gcj02
						// pair, then its address.
						F.startNavi(StoreAct.this, F.location.getLatitude(),
								F.location.getLongitude(), Double.valueOf(lat),
								Double.valueOf(lng), Double.valueOf(Gdlat.length() > 0 ? Gdlat : lat),
								Double.valueOf(Gdlng.length() > 0 ? Gdlng : lng), info
										.getAddress());
						// Closing the popup also runs the dismiss listener, so the marker gets its
						// normal icon back.
						pp1.dismiss();
					}
				});
				llayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The detail page gets the station's URL, favourite flag, phone, id and
						// address, all taken from the station captured at click time.
						Intent intent = new Intent();
						intent.setClass(StoreAct.this, ActWebShopDetail.class);
						intent.putExtra("url", info
								.getStubGroupInfoUrl());
						intent.putExtra("isFavorites",
								info.getIsFavorites());
						intent.putExtra("tel", info
								.getTel());
						intent.putExtra("stubId", info
								.getId());
						intent.putExtra("address", info
								.getAddress());
						startActivity(intent);

					}
				});

				// Returning true marks the click as handled by this listener.
				return true;
			}
		});

		btn_fastLocation = (Button) findViewById(R.id.store_fastlocation);
		btn_fastLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(StoreAct.this, "正在定位，请稍等...", Toast.LENGTH_SHORT)
						.show();
				// The fix this requests arrives at myListener, which reloads the stations and
				// recentres the map on the device.
				mLocClient.requestLocation();
			}
		});

	}

	@Override
	protected void onPause() {
		// A reload still pending from a drag is dropped so it cannot run while the activity is
		// paused.
		mHandler.removeCallbacks(runnable);
		super.onPause();
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
				// A new drag cancels the reload posted by the previous one, so only the last drag
				// reloads. For example, drags that end at 0 ms and 1500 ms produce one reload at
				// 3500 ms.
				mHandler.removeCallbacks(runnable);
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				updateMapState(mapStatus);
			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

			}
		});
	}

	private void updateMapState(MapStatus mapStatus) {
		// The centre of the map becomes the query point for the next reload.
		mCenterLatLng = mapStatus.target;
		Log.d("StoreAct", "lat :" + mCenterLatLng.latitude + "\nlon :"
				+ mCenterLatLng.longitude);
		lat = String.valueOf(mCenterLatLng.latitude);
		lng = String.valueOf(mCenterLatLng.longitude);
		Toast.makeText(this, "请稍等，正在刷新数据...", Toast.LENGTH_SHORT).show();
		mHandler.postDelayed(runnable, scrollTime);
	}

	/**
	 * Configures and starts the application's shared client with address lookup on. It is not
	 * registered with myListener here.
	 */
	@Override
	protected void onResume() {
		// 定位初始化
		mLocationClient = ((MApplication) getApplication()).mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(500);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		Log.d("StoreAct", "onResume()");
		super.onResume();
	}

	@Override
	public void dataLoad(int[] types) {

		// Page number, page length and distance are sent empty, isMap is 1 and orderType is 1,
		// with the coordinates from the last fix or drag. The MsgStubGroupList builder passed here
		// is the type disposeMessage casts son.build to.
		loadData(new Updateone[] { new Updateone(
				"MEStubGroupList",
				new String[][] { { "currentPageNo", "" },
						{ "pageLength", "" }, { "lng", lng }, { "lat", lat },
						{ "province", "" }, { "city", F.getCityId(this) },
						{ "type", typeId }, { "isMap", "1" },
						{ "distance", "" }, { "orderType", "1" },
						{ "abbr", "" }, { "isFavorites", "0" } }, 0,
				MEStubGroup.MsgStubGroupList.newBuilder()) });
	}

	@Override
	public void disposeMessage(Son son) throws Exception {

		// Markers are cleared only for a reply without error. A success with an empty list
		// therefore leaves the map bare while locationlist keeps its previous entries.
		if (son.getError() == 0) {
			mBaiduMap.clear();
			if (son.build != null) {
				Builder builder = (Builder) son.build;
				List<MsgStubGroupInfo> alllocationlist = builder.getListList();
				if (alllocationlist == null || alllocationlist.size() == 0) {
					return;
				}
				// Stations with an empty bd09 lat or lng are dropped before drawing. For example,
				// from 5 stations where one has no bd09 lat, 4 markers are drawn with z-indexes 0
				// to 3.
				locationlist = new ArrayList<MsgStubGroupInfo>();
				for (int i = 0; i < alllocationlist.size(); i++) {
					if (!alllocationlist.get(i).getGisBd09Lat().equals("")
							&& !alllocationlist.get(i).getGisBd09Lng()
									.equals("")) {
						locationlist.add(alllocationlist.get(i));
					}
				}
				if (locationlist != null && locationlist.size() > 0) {
					initMap();
				}
			} else {
				Toast.makeText(this, "加载完毕", Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void disposeMsg(int type, Object obj) {
		super.disposeMsg(type, obj);
		pop_index_select.hide();

		// The selection from PopIndexSelect arrives with the type number in type and the label in
		// obj. Both are kept, and the list is reloaded with the new filter.
		typeId = String.valueOf(type);
		subType = (String) obj;
		// Only these three labels change the icon. Any other label keeps the previous icon but
		// still updates the text.
		if (subType.equals("星星充电桩")) {
			index_img_stubimg.setImageResource(R.drawable.ic_map_xx);
		}
		if (subType.equals("特斯拉充电桩")) {
			index_img_stubimg.setImageResource(R.drawable.ic_map_tsl);
		}
		if (subType.equals("其他充电桩")) {
			index_img_stubimg.setImageResource(R.drawable.ic_map_other);
		}
		index_tv_stubtext.setText(subType);
		dataLoad(null);
	}

	/**
	 * Draws one marker per entry in locationlist. Its icons follow the same type checks as the
	 * marker click.
	 */
	private void initMap() {

		if (locationlist == null || locationlist.size() == 0) {
			return;
		}
		for (int i = 0; i < locationlist.size(); i++) {
			BitmapDescriptor bd;
			if (F.typeTSL.size() > 0 && locationlist.get(i).getType()
					.equals(F.typeTSL.get(0).getId())) {
				bd = BitmapDescriptorFactory
						.fromResource(R.drawable.btn_map_location_tsl_n);
			} else if (F.typeOther.size() > 0
					&& locationlist.get(i).getType()
							.equals(F.typeOther.get(0).getId())) {
				bd = BitmapDescriptorFactory
						.fromResource(R.drawable.btn_map_location_other_n);
			} else {
				bd = BitmapDescriptorFactory
						.fromResource(R.drawable.btn_map_location_n);
			}
			LatLng ll = new LatLng(Double.parseDouble(locationlist.get(i)
					.getGisBd09Lat()), Double.parseDouble(locationlist.get(i)
					.getGisBd09Lng()));
			// the list index is kept as z-index to find the entry on marker click
			OverlayOptions ooB = new MarkerOptions().position(ll).icon(bd)
					.zIndex(i);
			mBaiduMap.addOverlay(ooB);
		}

	}

	@Override
	protected void resume() {
		Log.d("resume", "resume");
		super.resume();
	}

	@Override
	protected void pause() {
		Log.d("pause", "pause");
		super.pause();
	}

	@Override
	public void destroy() {
		// Only this activity's own client is stopped here. The application's shared client started
		// in onResume keeps running.
		if (mLocClient != null)
			mLocClient.stop();
		Log.d("destroy", "destroy");
		// Nulling the map makes the guard in myListener skip the layer update for fixes that
		// arrive after destroy.
		mBaiduMap = null;
		mapview.onDestroy();
		System.gc();
		super.destroy();
	}

	void showMessage(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}
}
