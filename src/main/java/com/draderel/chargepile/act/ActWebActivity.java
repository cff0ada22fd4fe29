/*
 * Shows the transaction history for F.USERID in a WebView held inside a pull-to-refresh container.
 * create sets the layout and calls initView, which wires the header back button, takes the WebView
 * from the container, configures it, and only then loads the trade list. When F.USERID is empty,
 * nothing is loaded. Every link tapped stays inside the view.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.draderel.chargepile.widget.PullToRefreshWebView;

public class ActWebActivity extends BaseActivity {

	private ItemHeadLayout head;
	private PullToRefreshWebView mAbPullToRefreshView;
	private WebView mWebView;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_histroy_comment);
		initView();
	}

	@Override
	protected String getPageName() {
		return this.getClass().getName();
	}

	
	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("交易记录查询");
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mAbPullToRefreshView = (PullToRefreshWebView) findViewById(R.id.histroy_pullReloadView);
		// The refresh widget owns the WebView, and this screen only configures it.
		mWebView = mAbPullToRefreshView.getRefreshableView();

		initWebViewConfig();
		// For example, an F.USERID of "42" requests /totradeList.do?accountId=42 through
		// F.getFullUrl.
		if (!TextUtils.isEmpty(F.USERID))
			mWebView.loadUrl(F.getFullUrl("/totradeList.do?accountId="+F.USERID));
	}

	private WebSettings mWebSettings;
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
				// Returning true after loadUrl keeps every link, of any scheme, inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}


			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.stopLoading();
				// The view is stopped and destroyed, so after an error it loads nothing more while
				// this screen is open.
				view.destroy();
				head.setTitle("请检查网络");
			}
		});

	}
}
