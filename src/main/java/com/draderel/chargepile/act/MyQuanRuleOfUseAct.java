/*
 * Shows the coupon usage rules page from the server in a WebView, under a titled header whose back
 * button finishes the activity.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class MyQuanRuleOfUseAct extends BaseActivity
{

	@ViewInject(R.id.head)
	private ItemHeadLayout head;

	@ViewInject(R.id.mWebView)
	private WebView mWebView;
	private WebSettings mWebSettings;

	@Override
	protected String getPageName()
	{
		return getId();
	}

	@Override
	protected void create(Bundle bundle)
	{
		setContentView(R.layout.act_quanuse_rules);
		// Fills the @ViewInject fields; head and mWebView are null until this runs.
		ViewUtils.inject(this); // 注入view和事件

		// The settings are applied before loadUrl so the first load already skips the cache and
		// has JavaScript and DOM storage turned on.
		initWebViewConfig();
		mWebView.loadUrl(F.getFullUrl("mweb.car.myCouponsRuleDesc.do?&apiVersion=android&apiPlatform=100"));
		head.setTitle("使用规则");
		head.setLeftBackGroundResourece(R.drawable.btn_nav_back);
		head.setLeftOnclickLinster(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@SuppressLint("JavascriptInterface")
	private void initWebViewConfig()
	{
		mWebSettings = mWebView.getSettings();
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		mWebSettings.setAllowFileAccess(true);// 允许访问文件
		mWebSettings.setBlockNetworkImage(false);// 允许加载网络图片
		mWebSettings.setBlockNetworkLoads(false);// 允许加载网络资源
		mWebSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		mWebSettings.setJavaScriptEnabled(true);
	}

}
