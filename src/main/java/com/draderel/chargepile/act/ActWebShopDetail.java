/*
 * Shows a web detail page for one stub inside a pull-to-refresh WebView and lets the user add it
 * to or remove it from favorites from the header. create reads the intent extras, configures the
 * WebView, loads the full URL and remembers its host, so later links on that host stay in the view
 * and all others go to outside apps. The header's right button calls dataLoad(null), which sends
 * an add or a remove request depending on IsFavorites. disposeMessage flips the flag and icon only
 * on a successful reply. Pages can also call back through MobileJSBridge to close the screen, show
 * toasts or start navigation.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.MLog;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.draderel.chargepile.widget.PullToRefreshWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActWebShopDetail extends BaseActivity {

	@ViewInject(R.id.view_head)
	private ItemHeadLayout view_head;
	@ViewInject(R.id.mWebView)
	private PullToRefreshWebView mAbPullToRefreshView;

	private WebView mWebView;

	private WebSettings mWebSettings;

	/**
	 * stubId and tel start empty so the length check and the request parameter never meet null;
	 * address has no default and can stay null.
	 */
	private String stubId = "";
	private String tel = "";
	private String address;

	private String shopLocation;
	private String imgUrl;
	/**
	 * Picks which request dataLoad sends, and changes only after a successful reply in
	 * disposeMessage.
	 */
	private boolean IsFavorites = false;
	/**
	 * Host of the first loaded page; stays null when no url extra was given, and then isPageHost
	 * matches only URLs that have no host.
	 */
	private String pageHost;

	@Override
	protected String getPageName() {
		return getId();

	}

	@SuppressLint("NewApi")
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_web_pullrefresh);
		ViewUtils.inject(this);
		mWebView = mAbPullToRefreshView.getRefreshableView();
		initWebViewConfig();
		view_head.setTitle("详情");//桩群详情
		view_head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		view_head.setLeftOnclickLinster(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (getIntent().getStringExtra("stubId") != null) {
			stubId = getIntent().getStringExtra("stubId");

		}
		if (getIntent().getStringExtra("tel") != null) {
			tel = getIntent().getStringExtra("tel");
		}

		if (getIntent().getStringExtra("address") != null) {
			address = getIntent().getStringExtra("address");
		}

		// The extra is an int flag: only 1 means favorited, and a missing extra falls back to 0.
		IsFavorites = 1 == getIntent().getIntExtra("isFavorites", 0);

		if (getIntent().getStringExtra("url") != null) {

			String url = getIntent().getStringExtra("url");

			if (!TextUtils.isEmpty(url)) {
				Toast.makeText(ActWebShopDetail.this, "正在加载桩群详情，请稍等",
						Toast.LENGTH_SHORT).show();
				// The host is taken from the full URL before loading, so shouldOverrideUrlLoading
				// can compare later links against it.
				String fullUrl = F.getFullUrl(url);
				pageHost = Uri.parse(fullUrl).getHost();
				mWebView.loadUrl(fullUrl);

			}

		}

		// The call button gets a listener only when a phone number was passed in.
		if (tel.length() > 0) {
			view_head.setOnRightCall(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					F.DialogCallPhone(ActWebShopDetail.this, tel);
				}
			});
		}

		view_head.setRightChangeListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A non-empty F.USERID counts as logged in; otherwise the login screen opens and
				// the favorite state is left as it is.
				if (F.USERID.length() > 0) {
					dataLoad(null);
				} else {
					startActivity(new Intent(ActWebShopDetail.this,
							ActLogin.class));
				}

			}
		});

		// The icon shows the state passed in until a request succeeds.
		if (IsFavorites) {
			view_head.setRightBackground(R.drawable.btn_navb_fav_s);
		} else {
			view_head.setRightBackground(R.drawable.btn_navb_fav_n);
		}

	}

	@SuppressLint("JavascriptInterface")
	private void initWebViewConfig() {

		mWebSettings = mWebView.getSettings();
		// 设置允许访问文件数据
		mWebSettings.setAllowFileAccess(true);

		mWebSettings.setBlockNetworkImage(false);

		mWebSettings.setBlockNetworkLoads(false);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new MobileJSBridge(this), "JSBridge");
		mWebView.setWebViewClient(new WebViewClient() {

			// Every branch returns true, so the WebView never follows a link itself: same-host
			// links are reloaded here and others go to the system, and if no app handles them the
			// exception is only printed.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isPageHost(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}

			/**
			 * 当页面访问错误时触发的方法我们可以在这里面实现页面访问异常的自定义处理方式
			 * 
			 * @param view
			 * @param errorCode
			 * @param description
			 * @param failingUrl
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				view.stopLoading();
				view_head.setTitle("请检查网络");
			}
		});

	}

	private boolean isPageHost(String url) {
		// Hosts are compared ignoring case, so a link whose host differs only in letter case still
		// stays in the view; a URI such as "tel:123" has no host and matches only when pageHost is
		// also null.
		String host = url == null ? null : Uri.parse(url).getHost();
		return host == null ? pageHost == null : host
				.equalsIgnoreCase(pageHost);
	}

	@Override
	public void dataLoad(int[] values) {

		// Only a null argument, as sent by the header button, triggers a request; any array does
		// nothing.
		if (values == null) {
			if (IsFavorites) {

				// Both requests send the same parameters, so disposeMessage tells the replies
				// apart only by method name.
				loadData(new Updateone[] { new Updateone("MEFavoritesRemove",
						new String[][] { { "stubId", "" + stubId },
								{ "type", "0" } }, 0) });
			} else {

				loadData(new Updateone[] { new Updateone("MEFavoritesAdd",
						new String[][] { { "stubId", "" + stubId },
								{ "type", "0" } }, 0) });
			}

		}

	}

	@Override
	public void disposeMessage(Son son) throws Exception {

		// Failed replies leave the flag and icon unchanged, so the user can press again.
		if (son.getError() == 0) {
			if ("MEFavoritesAdd".equals(son.getMetod())) {

				Toast.makeText(ActWebShopDetail.this, "已收藏",
						Toast.LENGTH_SHORT).show();
				IsFavorites = true;
				view_head.setRightBackground(R.drawable.btn_navb_fav_s);
				// Asks the ActIndex handler to reload so its screen shows the changed favorites.
				Frame.HANDLES.reloadOne(ActIndex.class.getName(), null);
			}

			if ("MEFavoritesRemove".equals(son.getMetod())) {

				Toast.makeText(ActWebShopDetail.this, "已取消收藏",
						Toast.LENGTH_SHORT).show();
				IsFavorites = false;
				view_head
						.setRightBackground(R.drawable.btn_navb_fav_n);
				Frame.HANDLES.reloadOne(ActIndex.class.getName(), null);
			}

		}

	}

	/**
	 * Exposed to the page as "JSBridge" and dispatches on the method name the script passes.
	 */
	public class MobileJSBridge {

		public MobileJSBridge(Context mContext) {

		}

		/**
		 * JS与Android交互的方法
		 * 
		 * @param method
		 * @param params
		 * @param callback
		 */
		public void AndroidMobileJSBridge(String method, String params,
				String callback) {
			// Any name other than "backBtnAct" and "gotoMap" ends in the callback branch below,
			// including the two loading names after their toast.
			if (method != null && method.equals("backBtnAct")) {

				finish();
			} else {
				if (method != null
						&& method.equals("frameShowLoading")) {
					Toast.makeText(ActWebShopDetail.this, "加载中……",
							Toast.LENGTH_SHORT).show();
				}
				if (method != null
						&& method.equals("frameDismissLoading")) {
					Toast.makeText(ActWebShopDetail.this, "加载完成",
							Toast.LENGTH_SHORT).show();

				}
				if (method != null && method.equals("gotoMap")) {
					if (!TextUtils.isEmpty(params)) {

						try {
							// params must be JSON with both BD-09 fields; the GCJ-02 fields are
							// optional and optString gives "" when they are missing.
							JSONObject jsonObject = new JSONObject(params);

							if (jsonObject.has("mapBd09Lat")
									&& jsonObject.has("mapBd09Lng")) {
								String BdLat = jsonObject.getString("mapBd09Lat");
								String BdLng = jsonObject.getString("mapBd09Lng");
								String GdLat = jsonObject
										.optString("mapGcj02Lat");
								String GdLng = jsonObject
										.optString("mapGcj02Lng");

								// Navigation needs the current location in F.location; without it
								// only a toast is shown.
								if (F.location == null) {
									Toast.makeText(ActWebShopDetail.this,
											"未获得当前位置",
											Toast.LENGTH_SHORT).show();
								} else if (BdLat.length() > 0 && BdLng.length() > 0) {
									// an empty GCJ-02 pair is replaced by the BD-09 one
									F.startNavi(ActWebShopDetail.this,
											F.location.getLatitude(),
											F.location.getLongitude(),
											Double.valueOf(BdLat),
											Double.valueOf(BdLng),
											Double.valueOf(GdLat.length() > 0 ? GdLat : BdLat),
											Double.valueOf(GdLng.length() > 0 ? GdLng : BdLng), address);
								} else {

									MLog.E("未获得经纬度");
									Toast.makeText(
											ActWebShopDetail.this,
											"未获得门店坐标",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								MLog.E("未获得经纬度");
								Toast.makeText(ActWebShopDetail.this,
										"未获得门店坐标",
										Toast.LENGTH_SHORT).show();

							}

						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

				} else {
					// 调用JS中的callback方法
					if (!TextUtils.isEmpty(callback)) {
						// The callback is always given an empty string, e.g. callback "cb" loads
						// javascript:cb('').
						final String resultJSON = ""; // 返回值
						String url = "javascript:" + callback + "('" + resultJSON
								+ "')";
						mWebView.loadUrl(url);
					}
				}
			}
		}
	}

	// 改写物理按键——返回的逻辑
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first; only when there is none left does default handling
		// close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();// 返回上一页面
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy so it is released while the activity
		// still exists.
		mWebView.destroy();
		super.onDestroy();
	}

}
