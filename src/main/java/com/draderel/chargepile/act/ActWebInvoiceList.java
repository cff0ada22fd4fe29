/*
 * Shows the invoice records page in the web view inside a PullToRefreshWebView, with its own
 * layout, head and back arrow rather than ActWeb's setup. Links open in the same web view. A load
 * error stops the page, destroys the view and turns the title into a network warning. Nothing is
 * loaded while F.USERID is empty.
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

/**
 * The signed-in user's invoice records, a web list with pull to refresh.
 */
public class ActWebInvoiceList extends BaseActivity {

	private ItemHeadLayout head;
	private WebView mWebView;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_web_activity);
		head = (ItemHeadLayout) findViewById(R.id.view_head);
		head.setTitle("开票记录");
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The inner WebView of the pull-to-refresh wrapper is the one that gets configured and
		// loaded.
		mWebView = ((PullToRefreshWebView) findViewById(R.id.webView)).getRefreshableView();
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setJavaScriptEnabled(true);//支持JS
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps every tapped link inside this web
				// view instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.stopLoading();
				view.destroy();
				head.setTitle("请检查网络");
			}
		});
		// With no signed-in user the page stays blank under its title.
		if (!TextUtils.isEmpty(F.USERID))
			mWebView.loadUrl(F.getFullUrl("/toinvoiceList.do?accountId=" + F.USERID));
	}

	@Override
	protected String getPageName() {
		return this.getClass().getName();
	}
}
