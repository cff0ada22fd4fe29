/*
 * Sets up the car wash coupon screen. The header has a back button and a "使用规则" text that opens
 * MyQuanRuleOfUseAct. The list gets a fixed footer view. The pull-to-refresh container gets header
 * and footer listeners that update the paging fields mPage and isRefresh.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mdx.mobile.http.Son;
import com.draderel.chargepile.widget.AbPullToRefreshView;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * 我的洗车券界面
 * 
 * @ClassName: MyCarWashQuanAct
 * 
 *             */
public class MyCarWashQuanAct extends BaseActivity {
	private  ItemHeadLayout head;
 /**
  * Page counter: it starts at 0, a header pull resets it to 1, and each footer load adds 1.
  */
 private int mPage = 0;
	private ListView listView;
	private View view_no_more;
	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * Set to true by a header pull and false by a footer load, so later code can tell a refresh
	 * from a load-more.
	 */
	private boolean isRefresh = true;//判断是否下拉刷新

	@Override
	protected String getPageName() {
		return getId();
	}

	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.act_mycarwash_quan);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 界面加载
	 */
	private void initView() {
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.quan_pullReloadView);
		// Inflated with a null parent, so the layout parameters declared on the footer's root are
		// not applied.
		view_no_more = LayoutInflater.from(this).inflate(R.layout.no_more_view, null);
		listView = (ListView) findViewById(R.id.myList);
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("我的洗车券");
		head.setLeftBackGroundResourece(R.drawable.btn_nav_back);
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 head.setRightText("使用规则");
		 head.RightTextClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 startActivity(new Intent(MyCarWashQuanAct.this,MyQuanRuleOfUseAct.class)); 
			}
		});
		 
		listView.setVisibility(View.VISIBLE); 
		// The footer is added before any adapter is set; on platform levels before KitKat that
		// order is required.
		listView.addFooterView(view_no_more);
		
		 abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
		 
		 // A header pull restarts paging at page 1, marks the action as a refresh, and turns
		 // load-more back on.
		 @Override public void onHeaderRefresh(AbPullToRefreshView arg0) { mPage = 1;
		 isRefresh = true; abPullToRefreshView.setLoadMoreEnable(true); } });
		
		 abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
		 
		 // A footer pull marks the action as load-more and advances the page, for example from 1
		 // to 2 after a refresh.
		 @Override public void onFooterLoad(AbPullToRefreshView arg0) { isRefresh =
		 false; mPage++; } });
	}

	@Override
	public void dataLoad(int[] id) {
	}
	@Override
	public void disposeMessage(Son son) throws Exception {
		son.getError();
	}
}
