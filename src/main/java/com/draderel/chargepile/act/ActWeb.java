/*
 * Shows a page in an embedded WebView. The page's address comes from the launching intent's "URL"
 * extra and is passed through F.getFullUrl. create calls initWebViewConfig before any load, so the
 * first page already runs with JavaScript, DOM storage, two registered script objects and a client
 * that decides, link by link, whether a page stays in the view or goes to another app through
 * ACTION_VIEW. The back key walks the WebView history and reaches the activity only once canGoBack
 * is false. onDestroy destroys the WebView before the base class finishes.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.log.MLog;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActWeb extends BaseActivity {

	/**
	 * Filled by ViewUtils.inject in create and null before that, so nothing may touch it earlier.
	 */
	@ViewInject(R.id.view_head)
	private ItemHeadLayout view_head;
	@ViewInject(R.id.mWebView)
	private WebView mWebView;
	/**
	 * openImage matches clicked image addresses against this list by substring.
	 */
	private List<String> htmlimgList = new ArrayList<String>();

	/**
	 * Holds the raw "URL" extra, or "" when the intent has no extras, in which case nothing is
	 * loaded.
	 */
	private String URL = "";
	@Override
	protected String getPageName() {
		return this.getId();
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_web);
		// Must run before initWebViewConfig, which dereferences the injected mWebView and
		// view_head.
		ViewUtils.inject(this);
		initWebViewConfig();
		Bundle extras = getIntent().getExtras();
		// With no extras, or an empty "URL", the view stays blank, but the header and back button
		// below are still set up.
		if(extras!=null){
			URL = extras.getString("URL");
			if (!TextUtils.isEmpty(URL)) {
				mWebView.loadUrl(F.getFullUrl(URL));
			}
		}
		// The title starts blank, and onReceivedError may replace it later.
		view_head.setTitle("");
		view_head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		view_head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private WebSettings mWebSettings;

	@SuppressLint("JavascriptInterface")
	private void initWebViewConfig() {
		mWebSettings = mWebView.getSettings();
		// The settings allow file access and network images and loads, and turn on DOM storage and
		// JavaScript, which the script objects registered below need.
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setBlockNetworkLoads(false);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setJavaScriptEnabled(true);//支持JS

		// Both objects are inner classes, so their methods act on this activity and its mWebView.
		// They are registered under the names "JSBridge" and "imagelistner".
		mWebView.addJavascriptInterface(new MobileJSBridge(ActWeb.this), "JSBridge");
		mWebView.addJavascriptInterface(new JavascriptInterface(ActWeb.this), "imagelistner");

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A toast appears at every page start, including each in-view navigation done by
				// shouldOverrideUrlLoading.
				Toast.makeText(ActWeb.this, "加载中……", Toast.LENGTH_SHORT).show();

			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// mail, map and phone links, and pages off the app's server, are handed to other apps
				if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
						|| !F.isServerUrl(url)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				// Both branches return true, so the WebView never navigates on its own. For
				// example, a tel: link goes to whatever app handles it, while the view keeps its
				// current page.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}


			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.stopLoading();
				// The load is halted, and the header title is the only place the failure is
				// reported.
				view_head.setTitle("请检查网络");
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}
		});
		// Downloads are not fetched here. The link's address and declared length are logged, then
		// the link is handed to an app that handles ACTION_VIEW for it.
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Log.i("tag", "url=" + url);
				Log.i("tag", "contentLength=" + contentLength);
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}

	@Override
	public void dataLoad(int[] types) {}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Whatever son.metod holds, every message continues to the base handler below.
		if (son != null && son.build != null) {
			if("materialDiscuss".equals(son.metod)){
				
			}
		}
		super.disposeMessage(son);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first moves through the page history. For example, after the first page and two
		// in-view link taps, two presses step back through the pages and the third reaches
		// super.onKeyDown. Other keys always go to super.
		boolean handled = false;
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
		// The WebView is destroyed before super.onDestroy and must not be used after this line.
		mWebView.destroy();
		super.onDestroy();
	}

	/**
	 * Registered as "JSBridge". A single entry point dispatches on its page argument.
	 */
	public class MobileJSBridge {
		private Context context;

		public MobileJSBridge(Context context) {
			this.context = context;
		}

		/**
		 * "backBtnAct" only closes the activity. "frameShowLoading" and "frameDismissLoading" show
		 * a toast and then, like null or any other value except "frameShowAlert", call jscallback
		 * when it is non-empty.
		 */
		public void AndroidMobileJSBridge(String page, String json, String jscallback) {
			if (page != null && page.equals("backBtnAct")) {
				finish();
			} else {
				if (page != null && page.equals("frameShowLoading")) {
					Toast.makeText(ActWeb.this, "加载中……", Toast.LENGTH_SHORT).show();
				}
				if (page != null && page.equals("frameDismissLoading")) {
					Toast.makeText(ActWeb.this, "加载完成", Toast.LENGTH_SHORT).show();
				}
				if (page != null && page.equals("frameShowAlert")) {
					// A null or empty json skips the alert. Malformed json is only printed by the
					// catch below.
					if (!TextUtils.isEmpty(json)) {
						JSONObject showObj = null;
						try {
							showObj = new JSONObject(json);
							String type = "";
							if (showObj.has("type")) {
								type = showObj.getString("type");
								MLog.E(type);
							}
							if (showObj.has("message"))
								Toast.makeText(ActWeb.this, showObj.getString("message"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else if (!TextUtils.isEmpty(jscallback)) {
					String resultJSON = "";
					// For a jscallback of "onDone" this loads javascript:onDone(''), because
					// resultJSON is always empty here.
					mWebView.loadUrl("javascript:" + jscallback + "('" + resultJSON + "')");
				}
			}
		}
	}

	/**
	 * Registered as "imagelistner".
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Returns at the first list entry that img contains. An empty img or an empty list returns
		 * at once, and a null img throws at img.equals.
		 */
		public void openImage(String img) {
			if (img.equals("") || htmlimgList.size() <= 0)return;
			for (int i = 0; i < htmlimgList.size(); i++) {
				if (img.contains(htmlimgList.get(i))) {
					String postion = i+1+"";
					return;
				}
			}
			
		}
		public void openHtmlImage(int postion){
		}
		public void openVideo(String fileName){
			String fullUrl = F.getFullUrl(fileName);
			if (!TextUtils.isEmpty(fullUrl)) {
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setDataAndType(Uri.parse(fullUrl), "video/*");
				startActivity(it);
			}
		}
	}
	
}
