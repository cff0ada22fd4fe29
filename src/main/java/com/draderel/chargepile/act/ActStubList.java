/*
 * Shows a pull-to-refresh, paged list of charging-station groups for a city, with an auto-rotating
 * ad banner as the list header. Work starts in create: initView wires the views and starts the
 * location client, and dataLoad asks for the city's ads. Each location fix records lat/lng and
 * reloads page 1 of the stations. Pull-down, pull-up, tab, city and location events all set mPage
 * and groupType before calling dataLoad(null). disposeMessage then either replaces or appends the
 * rows, and manages the empty image and the no-more footer.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.tasks.MException;
import com.mdx.mobile.widget.MImageView;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.IndexItemAda;
import com.draderel.chargepile.ada.MyViewPagerAda;
import com.draderel.chargepile.widget.AbPullToRefreshView;
import com.draderel.chargepile.widget.CustomViewPager;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.draderel.chargepile.widget.sortlistview.CitySortModel;
import com.alvinor.wifi.probuffer.charge.MEAds;
import com.alvinor.wifi.probuffer.charge.MEStubGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Requests go out through loadData and replies come back in disposeMessage, or in showError on
 * failure; the reply's method name tells which request it answers.
 */
public class ActStubList extends BaseActivity implements OnGetGeoCoderResultListener {
    private LinearLayout llayout;
    private ListView mListview;
    private AbPullToRefreshView mAbPullToRefreshView;
    private IndexItemAda ada;
    private View relayout_viewpage;
    private CustomViewPager mViewpager;
    private MyViewPagerAda viewPageada;
    private View view_no_more;
    /**
     * Starts at 0, but every station request path sets it to 1 or increments it first, so the
     * pages sent are numbered from 1 and page 1 means "replace the list".
     */
    private int mPage = 0;
    private List<View> mViews = new ArrayList<View>();
    private List<ImageView> mImgViews = new ArrayList<ImageView>();
    private Handler handler;
    private ScheduledExecutorService mscheduledService;
    /**
     * Banner position shared by the page-change listener and the auto-scroll handler; it only
     * grows in the handler and is wrapped with a modulo when used.
     */
    private int num = 0;
    private ImageView imgViewpitch;
    private ItemHeadLayout head;
    private ImageView img_nodata;
    /**
     * Sent unchanged as orderType on every station request; nothing here changes it.
     */
    private String orderType = "1";
    /**
     * lng and lat stay empty strings until the first location fix, and are sent as empty values
     * until then.
     */
    private String lng="";
    private String lat="";
    private LocationClient mLocationClient;
    private MyLocationListener locationlinster = new MyLocationListener();
    private TextView tv_all;
    private TextView tv_self;
    private TextView tv_non;
    private ImageView img_refresh;
    private TextView tv_nowaddress;
    /**
     * Handed to IndexItemAda at construction and also filled in disposeMessage alongside
     * ada.AddAll, so both are cleared together on page 1.
     */
    private List<MEStubGroup.MsgStubGroupInfo> infolist = new ArrayList<MEStubGroup.MsgStubGroupInfo>();
    GeoCoder mSearch=null;
	private String city="";
	private String cityid="";
	/**
	 * True when a pull-down started the request and false after a pull-up, so replies and errors
	 * end the matching spinner.
	 */
	private boolean isRefresh=true;
	/**
	 * Sent as the "type" filter; the tab listeners set "" for all, "0" for the second tab and "1"
	 * for the third.
	 */
	private String groupType = "";

    @Override
	protected String getPageName() {
		 return getId();
	}

	/**
	 * The first request is for ads only; stations are first requested when the location listener
	 * gets a fix.
	 */
	@Override
    protected void create(Bundle savedInstanceState) {
		setId("ActStubList");
        setContentView(R.layout.act_stublist);
		initView();
		dataLoad(new int[] { 1 });
    }

	/**
	 * A null types array asks for the stations; the page sent is mPage, which callers set beforehand.
	 * { 1 } asks for the city's ads of the banner.
	 */
	@Override
	public void dataLoad(int[] types) {
		// The request sends page length 10, which is why disposeMessage treats a reply with fewer
		// than 10 items as the last page.
		if (types==null) {
		loadData(new Updateone[] { new Updateone("MEStubGroupList",new String[][] {
				{"currentPageNo",mPage + ""}, {"pageLength","10"}, {"lng",lng}, {"lat",lat},
				{"city",cityid}, {"isMap", "0"}, {"distance", ""}, {"orderType",orderType}, {"type", groupType},{"isFavorites", "0"}, {"mapType", "0"} }, 0, MEStubGroup.MsgStubGroupList.newBuilder())});
			} else if (types[0] == 1) {
				// Any other non-null types value matches neither branch and sends nothing.
				loadData(new Updateone[] { new Updateone("MEAdsList", new String[][] { { "city", cityid } }, 0, MEAds.MsgAdsList.newBuilder()) });
			}
	}

	/**
	 * On failure the list is kept visible with the no-more footer and load-more turned off, so the
	 * user can only retry by pulling down.
	 */
	@Override
	public void showError(MException me) {
		if (isRefresh) {
			mAbPullToRefreshView.onHeaderRefreshFinish();
		}else{
			mAbPullToRefreshView.onFooterLoadFinish();
		}
		img_nodata.setVisibility(View.GONE);
		mAbPullToRefreshView.setVisibility(View.VISIBLE);
		// Removing before adding keeps the footer from being attached twice when it is already
		// shown.
		mListview.removeFooterView(view_no_more);
		mListview.addFooterView(view_no_more);
		mAbPullToRefreshView.setLoadMoreEnable(false);
		super.showError(me);
	}

	/**
	 * Replies with a non-zero error code are ignored here.
	 */
	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.getError() == 0) {
			if (son.getMetod().equals("MEStubGroupList")) {
				MEStubGroup.MsgStubGroupList.Builder builder = (MEStubGroup.MsgStubGroupList.Builder) son.build;
				// Page 1 discards the old rows, and setting the adapter again resets the list to
				// its top.
				if (mPage == 1) {
					infolist.clear();
					ada.clear();
					mListview.setAdapter(ada);
				}
				if (view_no_more != null) {
					mListview.removeFooterView(view_no_more);
				}
				// A null body is handled like an empty last page: the spinner ends, page 1 shows
				// the empty image, and load-more stops.
				if (builder == null) {
					if (isRefresh) {
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}else{
						mAbPullToRefreshView.onFooterLoadFinish();
					}
					if (mPage==1) {
						img_nodata.setVisibility(View.VISIBLE);
						mAbPullToRefreshView.setVisibility(View.GONE);
					}
		        	mListview.removeFooterView(view_no_more);
		        	mListview.addFooterView(view_no_more);
		        	mAbPullToRefreshView.setLoadMoreEnable(false);
				}else{
				// Later pages only append. For example, with 25 stations, pages 1 and 2 add 10
				// rows each and page 3 adds 5.
				if (builder.getListCount()>0) {
				infolist.addAll(builder.getListList());
				ada.AddAll(builder.getListList());
				}else{
					if (mPage==1) {
						img_nodata.setVisibility(View.VISIBLE);
						mAbPullToRefreshView.setVisibility(View.GONE);
					}
					
				}
				if (isRefresh) {
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}else{
					mAbPullToRefreshView.onFooterLoadFinish();
				}
				// keep the empty-state image when the first page has no items
				if (builder.getListCount()>0) {
				img_nodata.setVisibility(View.GONE);
				mAbPullToRefreshView.setVisibility(View.VISIBLE);
				}
				// A short page marks the end: in the 25-station case, page 3 has 5 items, which is
				// under 10, so the footer is shown and pull-up is disabled until a reset turns it
				// back on.
				if (builder.getListCount()<10) {
					mListview.removeFooterView(view_no_more);	
					mListview.addFooterView(view_no_more);
					mAbPullToRefreshView.setLoadMoreEnable(false);
				}
				}
			} else if (son.getMetod().equals("MEAdsList")) {
				// Each ad reply rebuilds the whole banner; an empty or null list leaves the
				// current banner unchanged.
				MEAds.MsgAdsList.Builder msg = (MEAds.MsgAdsList.Builder) son.build;
				if (msg != null && msg.getListCount() > 0) {
					mViews = new ArrayList<View>();
					for (MEAds.MsgAdsInfo info : msg.getListList()) {
						View relayout_item = LayoutInflater.from(this).inflate(R.layout.item_viewpage, null);
						MImageView imgv = (MImageView) relayout_item.findViewById(R.id.item_viewpage_img);
						// The height keeps the aspect ratio of the default banner drawable at full
						// screen width. For example, a 1080-pixel-wide screen and a 720x300
						// drawable give 1080*300/720 = 450 pixels.
						imgv.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth(),
								(int) (getScreenWidth() * getDefaultImgHeight() * 1.0 / getDefaultImgWidth())));
						imgv.setType(0);
						imgv.setObj(info.getImg());
						// Each page gets its own listener holding its ad, so a tap opens the
						// target of that ad.
						relayout_item.setOnClickListener(new MOnClickListener(info));
						mViews.add(relayout_item);
					}
					setViewDate();
				}
			}
		}
	}

    /**
     * It must run before any request, because it fills cityid, builds ada and finds
     * mAbPullToRefreshView, which the other methods use.
     */
    public void initView() {
    	cityid = F.getCityId(this);
    	city=F.getCity(this);
		// If either stored value is missing, both are replaced by the built-in default pair, so
		// the name and the id always match each other.
		if (TextUtils.isEmpty(cityid)||TextUtils.isEmpty(city)) {
			MLog.D("默认城市："+city);
			city = "常州";
			cityid = "320400";
		}
    	head = (ItemHeadLayout)findViewById(R.id.head);
    	head.setTitle("桩群列表");
    	head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
    	head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
// 定位
        mLocationClient = new LocationClient(this.getApplicationContext()); // 声明LocationClient类
        // The listener stops the client after its first fix, so the 1000 ms scan span yields one
        // fix per start.
        locationlinster = new MyLocationListener();
        mLocationClient.registerLocationListener(locationlinster); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
	    option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        head.AdvanceSearch(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ActStubList.this,AdvancedSearchAct.class);
				i.putExtra("city", city);
				i.putExtra("cityId", cityid);
				startActivity(i);
			}
		});
        head.setRigheOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(ActStubList.this, StoreAct.class);
				startActivity(it);
			}
		});
    	// Inflated once and reused as the footer, so the remove-then-add pairs elsewhere always
    	// act on the same view.
    	view_no_more = LayoutInflater.from(this).inflate(R.layout.no_more_view, null);
    	img_nodata = (ImageView)findViewById(R.id.index_nodata);
    	img_refresh = (ImageView)findViewById(R.id.index_imgnowaddress);
    	tv_nowaddress = (TextView)findViewById(R.id.index_tvnowaddress);
    	
    	tv_all = (TextView)findViewById(R.id.tv_all);
    	tv_self = (TextView)findViewById(R.id.tv_self);
    	tv_non = (TextView)findViewById(R.id.tv_non);
    	//全部
    	tv_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tab sets the filter and highlight, then restarts at page 1 and turns
				// load-more back on, because an earlier short page may have turned it off.
				groupType = "";
				tv_all.setTextColor(Color.parseColor("#299DF4"));
				tv_self.setTextColor(Color.parseColor("#FFFFFF"));
				tv_non.setTextColor(Color.parseColor("#FFFFFF"));
				tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_l_s));
				tv_self.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_m_n));
				tv_non.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_r_n));
				mPage = 1;
				dataLoad(null);
				mAbPullToRefreshView.setLoadMoreEnable(true);
			}
		});
    	//自营
    	tv_self.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				groupType = "0";
				tv_all.setTextColor(Color.parseColor("#FFFFFF"));
				tv_self.setTextColor(Color.parseColor("#299DF4"));
				tv_non.setTextColor(Color.parseColor("#FFFFFF"));
				tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_l_n));
				tv_self.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_m_s));
				tv_non.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_r_n));
				mPage = 1;
				dataLoad(null);
				mAbPullToRefreshView.setLoadMoreEnable(true);
			}
		});
    	//非自营
    	tv_non.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				groupType = "1";
				tv_all.setTextColor(Color.parseColor("#FFFFFF"));
				tv_self.setTextColor(Color.parseColor("#FFFFFF"));
				tv_non.setTextColor(Color.parseColor("#299DF4"));
				tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_l_n));
				tv_self.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_m_n));
				tv_non.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_r_s));
				mPage = 1;
				dataLoad(null);
				mAbPullToRefreshView.setLoadMoreEnable(true);
			}
		});
 		// The banner is inflated separately and added as a list header, so it scrolls with the
 		// rows.
 		relayout_viewpage = LayoutInflater.from(this).inflate(R.layout.view_banner, null);
    	mViewpager = (CustomViewPager)relayout_viewpage.findViewById(R.id.index_viewpager); 
    	llayout = (LinearLayout)relayout_viewpage.findViewById(R.id.index_llayout);
    	mListview = (ListView)findViewById(R.id.index_listv);
    	// The header is added before the adapter is set, which older platform versions require for
    	// ListView headers.
    	mListview.addHeaderView(relayout_viewpage);
    	ada = new IndexItemAda(this, infolist);
    	mListview.setAdapter(ada);
    	mAbPullToRefreshView = (AbPullToRefreshView)findViewById(R.id.index_pullReloadView);
    	// Pull-down resets to page 1 and turns load-more back on; pull-up just asks for the next
    	// page, and disposeMessage appends it.
    	mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				isRefresh=true;
				mAbPullToRefreshView.setLoadMoreEnable(true);
				mPage = 1;
				dataLoad(null);
			}
		});
    	mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				isRefresh=false;
				mPage++;
				dataLoad(null);
			}
		});
    	img_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stopping first lets start begin a fresh request even if a request is still
				// running; the animation is only visual feedback.
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
				mLocationClient.start();
				Animation anim = AnimationUtils.loadAnimation(ActStubList.this, R.anim.refersh_click);
				img_refresh.startAnimation(anim);
			}
		});
    }
    
    /**
     * Message 100 carries a CitySortModel; the new city is passed to F.setCityInfo and shown in
     * the header, and its stations are reloaded from page 1.
     */
    @Override
    public void disposeMsg(int _whatMsg, Object _object) {
    	if (_whatMsg == 100) {
    		CitySortModel model = (CitySortModel)_object;
    		city = model.getName();
    		cityid = model.getId();
			F.setCityInfo(this, model.getName(), cityid);
			head.setCity(model.getName());
			mPage = 1;
			dataLoad(null);
			mAbPullToRefreshView.setLoadMoreEnable(true);
		}
    } 
    
   
    /**
     * Clears the inherited LoadShow flag and turns pull-up loading back on.
     */
    public void close() {
		LoadShow = false;
		mAbPullToRefreshView.setLoadMoreEnable(true);
	}

    /**
     * Rebuilds one dot per banner page from mViews. It relies on mViews being non-empty, which the
     * ad reply checks before calling it.
     */
    public void setViewDate(){
    	mImgViews = new ArrayList<ImageView>();
    	llayout.removeAllViews();
    	for (int i = 0; i < mViews.size(); i++) {
    		ImageView imgView = new ImageView(this);
    		imgView.setBackgroundResource(R.drawable.bt_piont_n);
    		mImgViews.add(imgView);
    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
    				LinearLayout.LayoutParams.WRAP_CONTENT);
    		params.setMargins(5, 0, 5, 10);
    		imgView.setLayoutParams(params);
    		llayout.addView(imgView);
		}
    	// The first dot is marked at first, even though the pager is then set to num, which may be
    	// another page.
    	imgViewpitch = mImgViews.get(0);
    	imgViewpitch.setImageResource(R.drawable.bt_piont_s);
    	viewPageada = new MyViewPagerAda(this, mViews);
    	mViewpager.setAdapter(viewPageada);
    	mViewpager.setCurrentItem(num);
    	// When the page changes, the old dot is unmarked, the new one marked, and num set, so
    	// auto-scroll goes on from the page the user swiped to.
    	mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				imgViewpitch.setImageResource(R.drawable.bt_piont_n);
				imgViewpitch = mImgViews.get(position);
   				imgViewpitch.setImageResource(R.drawable.bt_piont_s);
   				num = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
    	// Replaced on every banner rebuild; the timer task reads the handler field, so it always
    	// posts to the newest handler on the main thread.
    	handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 0:
                    // The modulo wraps the ever-growing num. With 3 ads, the successive values
                    // 0,1,2,3,4 show pages 0,1,2,0,1.
                    mViewpager.setCurrentItem(num % mViews.size());
                    num++;
                    break;
                }
            }
        };
        // The null check makes only one timer run per activity, however many times the banner is
        // rebuilt.
        if (mscheduledService==null) {
        	//首次延迟4秒，之后每3秒切换一次
        	mscheduledService = Executors.newSingleThreadScheduledExecutor();
        	mscheduledService.scheduleAtFixedRate(new ViewPagerTask(), 4, 3, TimeUnit.SECONDS);
		}
    }


    /**
     * Runs on the executor's background thread, so it only posts message 0 and does not touch
     * views.
     */
    class ViewPagerTask implements Runnable {
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }
    
    private class MOnClickListener implements View.OnClickListener{
    	private MEAds.MsgAdsInfo msgAdsInfo;
    	public MOnClickListener(MEAds.MsgAdsInfo msgAdsInfo) {
    		this.msgAdsInfo = msgAdsInfo;
    	}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// refType 0 opens the rich-text page by the ad's id, and 1 opens a web page with refId
			// as its URL; any other value except 100 does nothing.
			switch (msgAdsInfo.getRefType()) {
			case 0:
				intent.setClass(ActStubList.this, ActWebRichText.class);
				intent.putExtra("id", msgAdsInfo.getId());
				startActivity(intent);
				break;
			case 1:
				intent.setClass(ActStubList.this, ActWeb.class);
				intent.putExtra("URL", msgAdsInfo.getRefId());
				startActivity(intent);
				break;
			// An empty F.USERID sends the user to login tagged as coming from recharge; otherwise
			// the recharge screen opens directly.
			case 100:
				if (F.USERID.equals("")) {
		    		Intent i = new Intent(ActStubList.this, ActLogin.class);
					i.putExtra("jumpFrom", "recharge");
					startActivity(i);
				}else{
					startActivity(new Intent(ActStubList.this, RechargeAct.class));
				}
				break;
			default:
				break;
			}
		}
    }

    /**
     * Stopping the location client and the timer keeps them from calling back into the activity
     * after it is gone.
     */
    @Override
    public void destroy() {
    	if (mLocationClient != null) {
    		mLocationClient.stop();
		}
    	if (mscheduledService != null) {
    		mscheduledService.shutdown();
		}
    	super.destroy();
    }

    @Override
    public void onBackPressed() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

    /**
     * Shows a toast with the address on success, or an error toast when the result is null or
     * carries an error code.
     */
    @Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(ActStubList.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		Toast.makeText(ActStubList.this, result.getAddress(), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Each fix is copied into F's fields and the address label, then the stations reload from page
	 * 1 with the new coordinates.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The outer catch drops any exception, so a fix that fails here leaves the list and
			// client as they were.
			F.location = location;
			try {
				F.lata = location.getLatitude();
				F.lnga = location.getLongitude();
				F.StrCity = location.getCity();
				F.StrProvince = location.getProvince();
				try {
					if (F.location.getAddrStr()==null) {
						tv_nowaddress.setText("当前：未知");
					}else{
						tv_nowaddress.setText("当前：" + F.location.getAddrStr());
					}
					
				} catch (Exception e) {
					tv_nowaddress.setText("当前：定位失败，请刷新...");
				}
				
				try {
					// Coordinates are sent as their decimal string forms in the lng and lat
					// request fields.
					lat=String.valueOf(F.location.getLatitude());
					lng=String.valueOf(F.location.getLongitude());
				} catch (Exception e) {
					e.printStackTrace();
				}
				mPage = 1;
				dataLoad(null);
				mAbPullToRefreshView.setLoadMoreEnable(true);
				
				// Stopping after the first fix limits each start, from initView or the refresh
				// button, to one reload.
				mLocationClient.stop();
			} catch (Exception e) {
			}
		}
	}
    
    /**
     * Uses the default display's metrics, so the width is in physical pixels.
     */
    public int getScreenWidth() {
    	DisplayMetrics metric = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metric);
    	return metric.widthPixels;
    }
    
    public int getScreenHeight() {
    	DisplayMetrics metric = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metric);
    	return metric.heightPixels;
    }
    
    /**
     * Both dimension getters decode the default banner drawable each time they are called and read
     * its pixel size; they are used only for the banner height ratio.
     */
    public int getDefaultImgWidth() {
    	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_banner_default);
    	return bitmap.getWidth();
    }
    
	public int getDefaultImgHeight() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_banner_default);
		return bitmap.getHeight();
	}
}
