/*
 * Shows a page under a "充电须知" header. The address comes from the intent's "url" extra and is
 * passed through F.getFullUrl. initWebViewConfig runs before the load, turns on JavaScript and DOM
 * storage, and keeps every followed link inside the view. Back steps through the page history
 * before closing, and onDestroy releases the WebView.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class ActWebBanner extends BaseActivity {

	@ViewInject(R.id.view_head)
	private ItemHeadLayout view_head;
	@ViewInject(R.id.mWebView)
	private WebView mWebView;

	@Override
	protected String getPageName() {
		return ActWebBanner.class.getName();
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_web);
		// The injection must precede initWebViewConfig, which uses mWebView.
		ViewUtils.inject(this);
		initWebViewConfig();
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			// The key is lowercase "url". A missing or empty value leaves the view blank.
			url = extras.getString("url");
			if (!TextUtils.isEmpty(url)) {
				mWebView.loadUrl(F.getFullUrl(url));
			}
		}
		view_head.setTitle("充电须知");
		view_head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		view_head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * The "" default is in place at construction, before create overwrites it from the extras.
	 */
	private WebSettings mWebSettings;private String url = "";

	@SuppressLint("JavascriptInterface")
	private void initWebViewConfig() {
		mWebSettings = mWebView.getSettings();
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setBlockNetworkLoads(false);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setJavaScriptEnabled(true);//支持JS

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is reloaded here and true is returned, so nothing leaves the app.
				view.loadUrl(url);
				return true;
			}


			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.stopLoading();
				// The header title changes from "充电须知" to "请检查网络" after a failed load.
				view_head.setTitle("请检查网络");
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back presses first step through in-view pages, and only an empty history reaches
		// super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy.
		mWebView.destroy();
		super.onDestroy();
	}
}
