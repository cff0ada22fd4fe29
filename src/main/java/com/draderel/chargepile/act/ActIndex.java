/*
 * Home screen that shows an ad carousel, the current city with its date and weather, and a set of
 * tiles leading to other screens. On create it starts the location client and picks a city: the
 * saved one, the located one matched against the server's city list, or a fixed default. dataLoad
 * sends one of three server requests, and disposeMessage handles each reply by method name,
 * chaining city list to stub-group query to ad list. The ad reply builds the pager pages and dots,
 * and a single scheduled executor posts a handler message every three seconds to advance the
 * pager. destroy stops both the location client and that executor.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.ToastShow;
import com.mdx.mobile.widget.MImageView;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.MyViewPagerAda;
import com.draderel.chargepile.data.HttpUtils_2;
import com.draderel.chargepile.widget.CustomViewPager;
import com.draderel.chargepile.widget.sortlistview.CitySortModel;
import com.alvinor.wifi.probuffer.charge.MBAddress;
import com.alvinor.wifi.probuffer.charge.MEAds;
import com.alvinor.wifi.probuffer.charge.MEStubGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActIndex extends MActivity {

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void create(Bundle savedInstanceState) {
		
		// Sets a thread policy that permits everything, so StrictMode flags nothing on this
		// thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.act_index);
		initView();
		// 首先实例化LocationClient类
		mLocationClient = new LocationClient(getApplicationContext());
		locationlinster = new MyLocationListener();
		// 注册监听函数
		mLocationClient.registerLocationListener(locationlinster);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix every 1000 ms; the listener stops the client once a usable fix arrives,
		// so updates do not run for the screen's whole life.
		option.setScanSpan(1000);// 刷新时间
		// Address data is requested so that getCity in the listener can return a city name.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		city = F.getCity(this);
		cityid = F.getCityId(this);
		// A saved city wins only when both name and id are non-empty, and then the ads load
		// directly for it.
		if (!TextUtils.isEmpty(cityid) && !TextUtils.isEmpty(city)) {
			dataLoad(null); // 加载数据
		} else {
			// With no saved city, a city name already stored by the listener triggers the
			// city-list request so it can be matched; otherwise the default city is used.
			if (!TextUtils.isEmpty(F.StrCity)) {
				dataLoad(new int[] { 1 });
			} else {
				city = "常州";
				cityid = "320400";
				dataLoad(null); // 加载数据
			}
		}
		tv_city.setText(city);
		// The weather query embeds the city name shown now, so any later city change starts a new
		// task with the new name.
		MyAsyncTask weatherTask= new MyAsyncTask();
		weatherTask.execute("http://api.map.baidu.com/telematics/v3/weather?location="
				+ city + "&output=json&ak=YOUR_BAIDU_AK");
	}

	/**
	 * Puts the inflated banner layout into the focus container, then gives every tile its own
	 * onclick instance; they share one switch on the view id.
	 */
	private void initView() {
		focus = (LinearLayout) findViewById(R.id.index_focus);
		relayout_viewpage = LayoutInflater.from(this).inflate(
				R.layout.view_banner, null);
		mViewpager = (CustomViewPager) relayout_viewpage
				.findViewById(R.id.index_viewpager);
		llayout = (LinearLayout) relayout_viewpage
				.findViewById(R.id.index_llayout);
		focus.addView(relayout_viewpage);
		lay_city = (LinearLayout) findViewById(R.id.index_citylay);
		lay_search = (LinearLayout) findViewById(R.id.index_searchlay);
		lay_recharge = (LinearLayout) findViewById(R.id.index_rechargelay);
		lay_stublist = (LinearLayout) findViewById(R.id.index_stublistlay);
		lay_stubmap = (LinearLayout) findViewById(R.id.index_stubmaplay);
		lay_tel = (LinearLayout) findViewById(R.id.index_tellay);
		lay_feedback = (LinearLayout) findViewById(R.id.index_feedbacklay);
		lay_share = (LinearLayout) findViewById(R.id.index_sharelay);

		tv_city = (TextView) findViewById(R.id.index_tv_city);
		tv_data = (TextView) findViewById(R.id.index_tv_data);
		tv_week = (TextView) findViewById(R.id.index_tv_week);
		tv_weather = (TextView) findViewById(R.id.index_tv_weather);

		lay_city.setOnClickListener(new onclick());
		lay_search.setOnClickListener(new onclick());
		lay_recharge.setOnClickListener(new onclick());
		lay_stublist.setOnClickListener(new onclick());
		lay_stubmap.setOnClickListener(new onclick());
		lay_tel.setOnClickListener(new onclick());
		lay_feedback.setOnClickListener(new onclick());
		lay_share.setOnClickListener(new onclick());
	}

	/**
	 * Pages of the ad carousel; replaced on each ad reply and read by the timer handler for the
	 * page count.
	 */
	private List<View> mViews = new ArrayList<View>();
	/**
	 * One dot per page, in the same order as mViews, so a page index also picks its dot.
	 */
	private List<ImageView> mImgViews = new ArrayList<ImageView>();
	/**
	 * The dot currently drawn as selected; swiping resets it before highlighting the new one.
	 */
	private ImageView imgViewpitch;
	/**
	 * Default city and its id, used until a saved, located or chosen city replaces them.
	 */
	private String city = "常州";
	private String cityid = "320400";
	private LocationClient mLocationClient;
	private MyLocationListener locationlinster = new MyLocationListener();

	/**
	 * A null types requests the ad list for cityid; types {1} requests the whole city list; types
	 * {2} requests the first page of ten stub groups around the stored coordinates in cityid. Any
	 * other first value sends nothing.
	 */
	@Override
	public void dataLoad(int[] types) {
		if (types == null) {
			// 广告
			loadData(new Updateone[] { new Updateone("MEAdsList",
					new String[][] { { "city", cityid } }, 0,
					MEAds.MsgAdsList.newBuilder()) });
		} else {
			if (types[0] == 1) {
				// 城市列表
				loadData(new Updateone[] { new Updateone("MEAddress",
						new String[0][], 0,
						MBAddress.MsgAddressList.newBuilder()) });

			} else if (types[0] == 2) {
				loadData(new Updateone[] { new Updateone(
						"MEStubGroupList", new String[][] {
								{ "currentPageNo", "1" }, { "pageLength", "10" },
								{ "lng", String.valueOf(F.lnga) },
								{ "lat", String.valueOf(F.lata) },
								{ "city", cityid }, 
								{ "isMap", "0" }, { "distance", "" },
								{ "orderType", "1" }, { "isFavorites", "0" },
								{ "mapType", "0" } }, 0,
						MEStubGroup.MsgStubGroupList.newBuilder()) });
			}
		}

	}

	/**
	 * Index of the carousel page to show next; swipes set it and the timer handler advances it,
	 * wrapping it by the page count.
	 */
	private int num = 0;

	/**
	 * Replies are told apart by method name: ads build the carousel, the city list resolves the
	 * located city, and the stub-group reply leads to the ad request.
	 */
	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.getMetod().equals("MEAdsList")) {
			MEAds.MsgAdsList.Builder msg = (MEAds.MsgAdsList.Builder) son.build;
			// A null ad reply hides the carousel; a reply with no ads hides it too, while the old
			// pages stay in the pager.
			if (msg == null) {
					focus.setVisibility(View.GONE);
			} else {
				mViews = new ArrayList<View>();
				focus.setVisibility(msg.getListCount() > 0 ? View.VISIBLE : View.GONE);
				List<MEAds.MsgAdsInfo> listmodsal = new ArrayList<MEAds.MsgAdsInfo>();
				if (msg.getListCount() > 0) {
					listmodsal = msg.getListList();
					if (listmodsal.size() > 0) {
						LayoutInflater itemlayout = getLayoutInflater();
						LayoutInflater inflaterlay = LayoutInflater
								.from(this);
						for (int i = 0; i < listmodsal.size(); i++) {
							View relayout_item = inflaterlay.inflate(
									R.layout.item_viewpage, null);
							MImageView imgv = (MImageView) relayout_item
									.findViewById(R.id.item_viewpage_img);
							// The ad info is kept on the page view as its tag.
							relayout_item.setTag(listmodsal.get(i));
							// Each page is screen-wide, with a height that keeps the default
							// banner's aspect ratio; e.g. a 1080 px screen and a 720x300 banner
							// give 1080*300/720 = 450 px.
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									getScreenWidth(),
									(int) (getScreenWidth() * getDefaultImgHeight() * 1.0 / getDefaultImgWidth()));
							imgv.setLayoutParams(params);
							imgv.setType(0);
							imgv.setObj(listmodsal.get(i).getImg());
							relayout_item
									.setOnClickListener(new MOnClickListener(
											listmodsal.get(i)));
							mViews.add(relayout_item);
						}
						viewPageada = new MyViewPagerAda(this, mViews);
						mViewpager.setAdapter(viewPageada);
						setViewDate();
					}
				}
			}
		} else if (son.getMetod().equals("MEAddress")) {
			MBAddress.MsgAddressList.Builder msg = (MBAddress.MsgAddressList.Builder) son.build;
			if (msg != null) {
				if (msg.getAddressCount() > 0) {
					List<MBAddress.MsgAddress> list = msg.getAddressList();
					// Drops the last character of the located name before comparing it with the
					// server's names, and stores the shortened name back.
					F.StrCity = F.StrCity.substring(0,
							F.StrCity.length() - 1);

					// On the first exact match the city is saved and shown, its weather is
					// refetched and the stub-group query for it is sent; the return skips the
					// toast below.
					for (int i = 0; i < list.size(); i++) {
						if (F.StrCity.equals(list.get(i).getName())) {
							// 加载首页
							city = list.get(i).getName();
							cityid = list.get(i).getId();
							F.setCityInfo(this, city, cityid);
							tv_city.setText(city);
							new MyAsyncTask().execute("http://api.map.baidu.com/telematics/v3/weather?location="
									+ city + "&output=json&ak=YOUR_BAIDU_AK");
							dataLoad(new int[] { 2 }); // 查询定位的数据
							return;
						}
					}
					// Reached only when no city name matched.
					ToastShow.Toast(
							this,
							"当前定位城市暂无充电桩，请选择附近城市");
				}
			}
		} else if (son.getMetod().equals("MEStubGroupList")) {
			MEStubGroup.MsgStubGroupList.Builder msg = (MEStubGroup.MsgStubGroupList.Builder) son.build;
			// A null stub-group reply moves a non-default city back to the saved default; in every
			// case the ad list is then requested.
			if (msg == null && !city.equals("常州")) {
				cityid = "320400";
				city = "常州";
				F.setCityInfo(this, city, cityid);
				tv_city.setText(city);
			}
			dataLoad(null); // 轮播图
		}
	}

	/**
	 * Message type 100 carries a CitySortModel; its city replaces, is saved and is shown, then
	 * weather and ads are fetched for it.
	 */
	@Override
	public void disposeMsg(int Ftyp, Object obj) {
		if (Ftyp == 100) {
			CitySortModel model = (CitySortModel) obj;
			city = model.getName();
			cityid = model.getId();
			F.setCityInfo(this, city, cityid);
			tv_city.setText(model.getName());
			MyAsyncTask weatherTask = new MyAsyncTask();
			weatherTask.execute("http://api.map.baidu.com/telematics/v3/weather?location="
					+ city + "&output=json&ak=YOUR_BAIDU_AK");
			dataLoad(null);

		}
	}
	
	/**
	 * Logged in means a non-empty user id.
	 */
	private boolean IsLogin()
	{
		if(TextUtils.isEmpty(F.USERID))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Decodes the default banner drawable on each call to read its width; with getDefaultImgHeight
	 * it gives the page aspect ratio.
	 */
	public int getDefaultImgWidth() {
		Bitmap map = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_banner_default);
		return map.getWidth();
	}

	public int getDefaultImgHeight() {
		Bitmap map = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_banner_default);
		return map.getHeight();
	}

	private MyViewPagerAda viewPageada;
	private Handler handler;

	/**
	 * Builds one dot per page, highlights the first, sets a new adapter and restores page num,
	 * then keeps dot and num in step on swipes. mImgViews.get(0) needs at least one page, which
	 * holds because the ad reply calls this only with a non-empty list.
	 */
	@SuppressLint("HandlerLeak")
	public void setViewDate() {
		mImgViews = new ArrayList<ImageView>();
		llayout.removeAllViews();
		for (int i = 0; i < mViews.size(); i++) {
			ImageView imgView = new ImageView(this);
			imgView.setBackgroundResource(R.drawable.bt_piont_n);
			mImgViews.add(imgView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 10);
			imgView.setLayoutParams(params);
			llayout.addView(imgView);
		}
		imgViewpitch = mImgViews.get(0);
		imgViewpitch.setImageResource(R.drawable.bt_piont_s);
		viewPageada = new MyViewPagerAda(this, mViews);
		mViewpager.setAdapter(viewPageada);
		mViewpager.setCurrentItem(num);
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				imgViewpitch.setImageResource(R.drawable.bt_piont_n);
				imgViewpitch = mImgViews.get(position);
				imgViewpitch.setImageResource(R.drawable.bt_piont_s);
				num = position;
			}

			@Override
			public void onPageScrolled(int index, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Created on the main thread, so the timer's messages change the pager there. num % size
		// keeps the index in range; e.g. with 3 pages num 0,1,2,3 shows pages 0,1,2,0. Each call
		// replaces this field, and the timer task reads the current one.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (mViews.size() > 0) {
						mViewpager.setCurrentItem(num % mViews.size());
						num++;
					}
					break;
				}
			}
		};

		// The executor is made only once, so later ad replies reuse its single task; the first
		// tick comes after 4 s, then one every 3 s.
		if (mscheduledService == null) {
			mscheduledService = Executors
					.newSingleThreadScheduledExecutor();
			mscheduledService.scheduleAtFixedRate(new ViewPagerTask(), 4, 3,
					TimeUnit.SECONDS);
		}

	}

	private ScheduledExecutorService mscheduledService;

	/**
	 * Runs on the executor thread and only posts message 0, leaving the pager change to the
	 * handler.
	 */
	class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * refType 0 opens rich text by ad id, 1 opens refId as a web URL, and 100 opens recharge, or
	 * login first with a recharge jumpFrom; other types do nothing.
	 */
	private class MOnClickListener implements View.OnClickListener {
		private MEAds.MsgAdsInfo msgAdsInfo;

		public MOnClickListener(MEAds.MsgAdsInfo msgAdsInfo) {
			this.msgAdsInfo = msgAdsInfo;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			switch (msgAdsInfo.getRefType()) {
			case 0:
				intent.setClass(ActIndex.this, ActWebRichText.class);
				intent.putExtra("id", msgAdsInfo.getId());
				startActivity(intent);
				break;
			case 1:
				intent.setClass(ActIndex.this, ActWeb.class);
				intent.putExtra("URL", msgAdsInfo.getRefId());
				startActivity(intent);
				break;
			case 100:
				if(F.USERID.equals("")){
					Intent intent1= new Intent(ActIndex.this, ActLogin.class);
					intent1.putExtra("jumpFrom", "recharge");
					startActivity(intent1);
				}else{
				startActivity(new Intent (ActIndex.this,RechargeAct.class));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void resume() {
		super.resume();
		// Each time this screen resumes, asks Frame.HANDLES to close the handle registered as
		// ActWebComment.
		Frame.HANDLES.close("ActWebComment");
	}

	@Override
	public void destroy() {
		// Stops location updates and the carousel timer before the framework teardown, so the task
		// stops posting to this screen's handler.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mscheduledService != null) {
			mscheduledService.shutdown();
		}
		super.destroy();
	}

	/**
	 * Every fix is stored in F.location, but coordinates and city are copied and the client
	 * stopped only when both latitude and longitude are at least 1; e.g. a 0,0 fix stays in
	 * F.location and is otherwise ignored. Exceptions are swallowed.
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			F.location = location;
			try {
				if (location != null) {
					if (!(F.location.getLatitude() - 1 < 0)
							&& !(F.location.getLongitude() - 1 < 0)) {
						F.lata = location.getLatitude();
						F.lnga = location.getLongitude();
						F.StrCity = location.getCity();
						mLocationClient.stop();
					}
				}
			} catch (Exception e) {
			}

		}

	}

	private LinearLayout focus;
	private CustomViewPager mViewpager;
	private LinearLayout llayout;
	private View relayout_viewpage;
	private LinearLayout lay_city;
	private LinearLayout lay_search;
	private LinearLayout lay_recharge;
	private LinearLayout lay_stublist;
	private LinearLayout lay_stubmap;
	private LinearLayout lay_tel;
	private LinearLayout lay_feedback;
	private LinearLayout lay_share;

	private TextView tv_city;
	private TextView tv_data;
	private TextView tv_week;
	private TextView tv_weather;
	
	/**
	 * Fetches the given URL on a background thread, then fills date, weather and weekday from the
	 * JSON on the main thread.
	 */
	public class MyAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {

			return HttpUtils_2.sendPostMessage(params[0],
					"utf-8");
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(String result) {

			try {
				// A result that is not the expected JSON falls through to the local fallback in
				// the catch below.
				JSONObject jsonObject1 = new JSONObject(result);
				try {
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Date date;
					// The reply's yyyy-MM-dd date is shown as yyyy/MM/dd; a parse failure leaves
					// the date text unchanged while weather and weekday still fill in.
					date = df.parse(jsonObject1.getString("date"));
					SimpleDateFormat sdformat = new SimpleDateFormat(
							"yyyy/MM/dd");
					String UserTime = sdformat.format(date);
					tv_data.setText(UserTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				JSONArray jsonArraywaether = jsonObject1
						.getJSONArray("results").getJSONObject(0)
						.getJSONArray("weather_data");
				tv_weather.setText(jsonArraywaether.getJSONObject(0)
						.get("weather").toString());
				// The weekday is the fixed prefix plus the second character of the first day's
				// date field.
				String week = "星期"
						+ jsonArraywaether.getJSONObject(0).get("date")
								.toString().charAt(1);
				tv_week.setText(week);
			} catch (JSONException e) {
				// Fallback shows today's date, a fixed weather text and the calendar's weekday.
				// DAY_OF_WEEK runs from 1 for Sunday to 7, so w-1 indexes WEEK; e.g. Monday is 2
				// and gives WEEK[1].
				Calendar c = Calendar.getInstance();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
				Date date = c.getTime(); // 获取当前时间
				String time = formatter.format(date);
				tv_data.setText(time);
				tv_weather.setText("晴");
				int w = c.get(Calendar.DAY_OF_WEEK);
				if (w >= 1 && w <= WEEKDAYS) {
					tv_week.setText(WEEK[w - 1]);
				}

			}
		}
	}

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, starting at Sunday.
	 */
	public static String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
			"星期六" };
	public static final int WEEKDAYS = 7;

	/**
	 * Shared handler for all home tiles, chosen by the clicked view's id. Recharge, feedback and
	 * share need login and otherwise open ActLogin, with a jumpFrom extra for recharge and share.
	 */
	private class onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.index_citylay:
				Intent choosecityIntent = new Intent(ActIndex.this,
						ChooseCityAct.class);
				startActivity(choosecityIntent);

				break;
			case R.id.index_searchlay:
				Intent searchIntent = new Intent(ActIndex.this,
						AdvancedSearchAct.class);
				searchIntent.putExtra("city", city);
				searchIntent.putExtra("cityId", cityid);
				startActivity(searchIntent);
				break;
			case R.id.index_rechargelay:
				Intent it=new Intent();
				if(IsLogin()){
					it.setClass(ActIndex.this, RechargeAct.class);
				}
				else{
					it.setClass(ActIndex.this, ActLogin.class);
					it.putExtra("jumpFrom", "recharge");
				}
				startActivity(it);
				break;
			case R.id.index_stublistlay:
				Intent stublistIntent = new Intent(ActIndex.this,ActStubList.class);
				startActivity(stublistIntent);
				break;
			case R.id.index_stubmaplay:
				intent=new Intent();
				intent.setClass(ActIndex.this, StoreAct.class);
				startActivity(intent);
				break;
			case R.id.index_tellay:
				// The call dialog opens only when a phone number is set.
				if (F.mobile.length() > 0) {
					F.DialogCallPhone(ActIndex.this, F.mobile);
				}
				break;
			case R.id.index_feedbacklay:
				if(IsLogin()){
					Intent feedback = new Intent(ActIndex.this, ActFeedBack.class);
					startActivity(feedback);
				}
				else{
					Intent feedback = new Intent(ActIndex.this, ActLogin.class);
					startActivity(feedback);
				}
				break;
			case R.id.index_sharelay:
				if(F.USERID.equals("")){
					Intent intent_code= new Intent(ActIndex.this,ActLogin.class);
					intent_code.putExtra("jumpFrom", "code");
					startActivity(intent_code);
				}else{
				startActivity(new Intent(ActIndex.this,CaptureActivity.class));
				}
				break;

			}
		}
	}

	
}
