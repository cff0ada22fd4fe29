/*
 * Shows paged search results for charging-station groups and lets the user filter them by group
 * type. create builds the views and sends the first request for page 1. The filter tabs,
 * pull-to-refresh and the load-more footer each change mPage and groupType and call dataLoad
 * again. disposeMessage takes each MEStubGroupList reply: page 1 replaces the list, later pages
 * append, and a short page ends paging.
 */
package com.draderel.chargepile.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.widget.PageListView;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.IndexItemAda;
import com.draderel.chargepile.widget.AbPullToRefreshView;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MEStubGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAct extends BaseActivity {
	private ItemHeadLayout head;
	private String lat="";
	private String lng="";
	private String city="";
	private String abbr="";
	private String cityId="";
	LayoutInflater inflater;
	View view_no_more;
	private PageListView mpageListview;
	private AbPullToRefreshView mPullreloadv;
	/**
	 * One-based page number; 1 tells disposeMessage to replace the list rather than append to it.
	 */
	private int mPage = 1;
	private IndexItemAda ada;
	/**
	 * Sent as orderType and never changed here.
	 */
	private String type = "1";
	List<MEStubGroup.MsgStubGroupInfo> groupList = new ArrayList<MEStubGroup.MsgStubGroupInfo>();
	/**
	 * Chooses which spinner disposeMessage stops: header refresh when true, footer load when
	 * false; the filter tabs leave it as it was.
	 */
	private boolean isRefresh=true;
	private TextView tv_all,tv_self,tv_non;
	/**
	 * Sent as the type parameter: "" for all groups, "0" or "1" for the other two tabs.
	 */
	private String groupType="";
	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.act_searchresult);
		initView();
		dataLoad(null);
		LoadShow = false;
	}
	
	@Override
	protected String getPageName() {
		return getClass().getName();
	} 

	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("搜索结果");
		head.setLeftBackgroud(getResources().getDrawable(
				R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// With no extras at all, getExtras() is null and the exception leaves all five fields at
		// their "" defaults; a single missing key makes that field null instead.
		try {
			lat=getIntent().getExtras().getString("lat");
			lng=getIntent().getExtras().getString("lng");
			city=getIntent().getExtras().getString("city");
			cityId=getIntent().getExtras().getString("cityId");
			abbr=getIntent().getExtras().getString("abbr");
		} catch (Exception e) {
			e.printStackTrace();
		}
		inflater = LayoutInflater.from(this);
		view_no_more = inflater.inflate(R.layout.no_more_view, null);
		mPullreloadv = (AbPullToRefreshView) findViewById(R.id.search_pullReloadView);
		mpageListview = (PageListView) findViewById(R.id.index_listv);
		//下面就是增加的headerview；  
	    TextView htv = new TextView(this);  
	    htv.setHeight(1);  
	    mpageListview.addHeaderView(htv);
		ada = new IndexItemAda(this, groupList);
		mpageListview.setAdapter(ada);
		tv_all=(TextView) findViewById(R.id.tv_all) ;
		tv_self=(TextView) findViewById(R.id.tv_self) ;
		tv_non=(TextView) findViewById(R.id.tv_non) ;
		tv_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tab restarts at page 1 so the old results are cleared, and it re-enables
				// load-more, which a short final page may have turned off.
				groupType="";
				tv_all.setTextColor(Color.parseColor("#299DF4"));
				tv_self.setTextColor(Color.parseColor("#FFFFFF"));
				tv_non.setTextColor(Color.parseColor("#FFFFFF"));
				tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_l_s));
				tv_self.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_m_n));
				tv_non.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_r_n));
				mPage=1;
				dataLoad(null);
				mPullreloadv.setLoadMoreEnable(true);
			}
		});
		tv_self.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same steps as the all tab, filtering with type "0".
				groupType="0";
				tv_all.setTextColor(Color.parseColor("#FFFFFF"));
				tv_self.setTextColor(Color.parseColor("#299DF4"));
				tv_non.setTextColor(Color.parseColor("#FFFFFF"));
				tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_l_n));
				tv_self.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_m_s));
				tv_non.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_r_n));
				mPage=1;
				dataLoad(null);
				mPullreloadv.setLoadMoreEnable(true);
			}
		});
		tv_non.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same steps again, filtering with type "1".
				groupType="1";
				tv_all.setTextColor(Color.parseColor("#FFFFFF"));
				tv_self.setTextColor(Color.parseColor("#FFFFFF"));
				tv_non.setTextColor(Color.parseColor("#299DF4"));
				tv_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_l_n));
				tv_self.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_m_n));
				tv_non.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_check_r_s));
				mPage=1;
				dataLoad(null);
				mPullreloadv.setLoadMoreEnable(true);
			}
		});
		mPullreloadv.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView arg0) {
				isRefresh=true;
				mPullreloadv.setLoadMoreEnable(true);
				// Page 1 makes disposeMessage clear the list before adding the new rows.
				mPage = 1;
				dataLoad(null);
			}
		}); 
		mPullreloadv.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView arg0) {
				isRefresh=false;
				// Advances the page before the request, so the reply for page 2 is appended after
				// page 1.
				mPage++;
				dataLoad(null);
			}
		});
		
	}

	@Override
	public void dataLoad(int[] types) {
			// Page size 10 must match the below-10 check in disposeMessage; for example mPage 3
			// sends currentPageNo "3". cityId, not city, is sent as the city parameter.
			loadData(new Updateone[] { new Updateone("MEStubGroupList",
					new String[][] { { "currentPageNo", mPage + "" },// 当前页数
							{ "pageLength", "10" },// 长度
							{ "lng", lng }, { "lat", lat }, { "city", cityId },// 当前位置坐标
							{ "isMap", "0" }, { "distance", "" }, // 距离
							{ "type", groupType },// 门店类型
							{ "orderType", type },// 排序
							{ "key", abbr }, { "isFavorites", "0" },// 是否搜藏
							{ "mapType", "0" }// 平台0百度
					}, 0, MEStubGroup.MsgStubGroupList.newBuilder()) });
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Failed replies and replies to other methods are ignored, which leaves any spinner
		// running.
		if (son.getError() == 0 && son.getMetod().equals("MEStubGroupList")) {
			MEStubGroup.MsgStubGroupList.Builder builder = (MEStubGroup.MsgStubGroupList.Builder) son.build;
			// Reattaching the adapter is needed because a null reply detaches it with
			// setAdapter(null).
			if (mPage == 1) {
				groupList.clear();
				ada.clear();
				mpageListview.setAdapter(ada);
			}
			// The footer is always removed first and added back only when paging ends, so it never
			// shows in the middle of the list.
			if(view_no_more!=null)
			mpageListview.removeFooterView(view_no_more);
			// No payload: stop the spinner, show the no-more footer, turn off load-more and detach
			// the adapter.
			if (builder == null) {
				if(isRefresh){
					mPullreloadv.onHeaderRefreshFinish();
				}else{
					mPullreloadv.onFooterLoadFinish();
				}
				// Removing before adding keeps at most one copy of the footer in the list.
				mpageListview.removeFooterView(view_no_more);
				mpageListview.addFooterView(view_no_more);
				mPullreloadv.setLoadMoreEnable(false);
				mpageListview.setAdapter(null);
			} else {
				if (builder.getListCount() > 0) {
					groupList.addAll(builder.getListList());
					ada.AddAll(builder.getListList());
				} else if(mPage == 1){
					mPullreloadv.setVisibility(View.GONE);
				}
				if(isRefresh){
					mPullreloadv.onHeaderRefreshFinish();
				}else{
					mPullreloadv.onFooterLoadFinish();
				}
				if (builder.getListCount() > 0) {
					mPullreloadv.setVisibility(View.VISIBLE);
				}
				// A page under 10 rows is the last one. With 23 results, pages give 10, 10 and 3,
				// and the third turns paging off. With exactly 20, page 3 comes back empty and
				// ends paging.
				if (builder.getListCount() < 10) {
					mpageListview.removeFooterView(view_no_more);
					mpageListview.addFooterView(view_no_more);
					mPullreloadv.setLoadMoreEnable(false);
				}
			}

		}
	}

}
