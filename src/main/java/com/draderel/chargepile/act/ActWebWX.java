/*
 * Shows the server's recharge page in a WebView and connects the page to the app through two
 * JavaScript bridge objects. Links to pages on the server stay in the WebView. mail, geo and tel
 * links, other off-server pages and downloads are handed to other apps with ACTION_VIEW. The back
 * key steps back through web history before leaving the screen, and the WebView is destroyed when
 * the activity is.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ActWebWX extends BaseActivity {

	@ViewInject(R.id.mWebView)
	private WebView mWebView;
	private WebSettings mWebSettings;
	@ViewInject(R.id.view_head)
	private ItemHeadLayout view_head;

	@Override
	protected String getPageName() {
		return getId();
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_web);
		// Fills the @ViewInject fields, so it must follow setContentView and precede
		// initWebViewConfig, which uses mWebView.
		ViewUtils.inject(this);

		initWebViewConfig();
		// Loading after initWebViewConfig means the clients and bridges apply to the first page
		// too.
		mWebView.loadUrl(F.getFullUrl("/weixinRecharge.do"));

		view_head.setTitle("微信支付");
		view_head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		view_head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@SuppressLint("JavascriptInterface")
	private void initWebViewConfig() {

		mWebSettings = mWebView.getSettings();
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setBlockNetworkLoads(false);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setJavaScriptEnabled(true);

		// Page script reaches these objects as window.JSBridge and window.imagelistner.
		mWebView.addJavascriptInterface(new MobileJSBridge(ActWebWX.this), "JSBridge");
		mWebView.addJavascriptInterface(new JavascriptInterface(ActWebWX.this), "imagelistner");

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Runs for every page start, redirects included, so each hop shows a toast.
				Toast.makeText(ActWebWX.this, "加载中……", Toast.LENGTH_SHORT).show();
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

				// Returning true stops the WebView from loading on its own; server pages load only
				// through the explicit loadUrl above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Loading stops and only the title changes; the page is neither reloaded nor
				// closed.
				view.stopLoading();

				view_head.setTitle("请检查网络");
			}

		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {

				super.onShowCustomView(view, callback);
			}
		});

		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Log.i("tag", "url=" + url);
				Log.i("tag", "contentLength=" + contentLength);
				// Nothing is saved by the app; the download URL goes to whichever app handles
				// ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}

	@Override
	public void dataLoad(int[] catIndex) {

	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son != null && son.build != null) {
			if ("materialDiscuss".equals(son.metod)) {

			}
		}

		super.disposeMessage(son);
	}

	public class MobileJSBridge {

		private Context context;

		public MobileJSBridge(Context context) {
			this.context = context;
		}

		/**
		 * "backBtnAct" closes the screen. "frameShowAlert" parses tempParam as JSON, logs "type"
		 * and toasts "message", and never calls back. Every other action, including the two
		 * loading toasts, reaches the callback branch. For example, action "frameShowLoading" with
		 * callback "cb" shows a toast and then runs javascript:cb('').
		 */
		public void AndroidMobileJSBridge(String tempAction, String tempParam, String tempCallback) {

			if (tempAction != null && tempAction.equals("backBtnAct")) {
				finish();
			} else {

				if (tempAction != null && tempAction.equals("frameShowLoading")) {
					Toast.makeText(ActWebWX.this, "加载中……", Toast.LENGTH_SHORT).show();

				}

				if (tempAction != null && tempAction.equals("frameDismissLoading")) {
					Toast.makeText(ActWebWX.this, "加载完成", Toast.LENGTH_SHORT).show();

				}
				if (tempAction != null && tempAction.equals("frameShowAlert")) {

					if (!TextUtils.isEmpty(tempParam)) {
						try {
							JSONObject tempObj = new JSONObject(tempParam);

							if (tempObj.has("type")) {
								MLog.E(tempObj.getString("type"));
							}
							if (tempObj.has("message")) {
								Toast.makeText(ActWebWX.this, tempObj.getString("message"), Toast.LENGTH_SHORT).show();

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} else {

					if (!TextUtils.isEmpty(tempCallback)) {
						final String resultJSON = "";

						// The callback runs as a javascript: URL and always receives an empty
						// string.
						mWebView.loadUrl("javascript:" + tempCallback + "('" + resultJSON + "')");

					}

				}
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean canBack = false;
		// The back press is consumed while web history remains; otherwise the default handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			canBack = true;
		} else {
			canBack = super.onKeyDown(keyCode, event);
		}
		return canBack;
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy.
		mWebView.destroy();
		super.onDestroy();
	}

	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * 播放视频
		 * 
		 * @param path
		 */
		@SuppressWarnings("unused")
		public void openVideo(String path) {
			String url = F.getFullUrl(path);
			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/*");
				startActivity(intent);
			}
		}

		@SuppressWarnings("unused")
		public void openHtmlImage(int position) {

		}

	}

}
