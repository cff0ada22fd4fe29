/*
 * Runs the bank payment web page for an order, then settles the order by asking the server for its
 * status. The "orderId" extra is used both in the page URL and in the MXABCQueryOrder query. The
 * header back button, the hardware back key and a page call to JSBridge with method ABCResult all
 * run dataLoad, so going back triggers the query instead of closing the screen. On error 0 the
 * user is sent to ActWebComment, this screen finishes and ActWebShopPay is closed. On error 200 a
 * cancel toast is shown and the page stays.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class PayWithAgricutualAct extends BaseActivity
{

	private ActWebShopPay act;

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
		setContentView(R.layout.act_nonghang);
		ViewUtils.inject(this); // 注入view和事件

		initWebViewConfig();
		Toast.makeText(this, "正在加载农行支付页面，请稍等...", Toast.LENGTH_SHORT).show();
		mWebView.loadUrl(F.getFullUrl("pay.abc.trade.do?orderId=" + getIntent().getExtras().getString("orderId")));

		head.setTitle("农行支付");
		head.setLeftBackGroundResourece(R.drawable.btn_nav_back);
		head.setLeftOnclickLinster(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				dataLoad(null);
			}
		});
	}

	@Override
	public void dataLoad(int[] type)
	{
		loadData(new Updateone[] { new Updateone("MXABCQueryOrder", new String[][]
		{
		{ "orderNo", getIntent().getExtras().getString("orderId") } }) });
	}

	@Override
	public void disposeMessage(Son son) throws Exception
	{
		// This class only sends MXABCQueryOrder, so the error code alone decides the outcome;
		// codes other than 0 and 200 leave the screen as it is.
		if (son.getError() == 0)

		{
			Toast.makeText(this, "交易成功", Toast.LENGTH_LONG).show();
			Intent it = new Intent();
			it.setClass(PayWithAgricutualAct.this, ActWebComment.class);
			it.putExtra("orderId", getIntent().getExtras().getString("orderId"));
			startActivity(it);

			finish();
			// Also closes the screen registered with the framework as ActWebShopPay.
			Frame.HANDLES.close("ActWebShopPay");

		} else if (son.getError() == 200)
		{
			Toast.makeText(this, "交易取消", Toast.LENGTH_LONG).show();
		}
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
		// Exposes MobileJSBridge to page scripts under the name JSBridge; page calls arrive in its
		// AndroidMobileJSBridge method.
		mWebView.addJavascriptInterface(new MobileJSBridge(this), "JSBridge");
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// only the app's server keeps its pages here; other sites open in another app
				if (F.isServerUrl(url))
				{
					view.loadUrl(url);
				} else
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				// Returning true tells the WebView that this code handled the URL, in both
				// branches.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	/**** ---------监听系统返回键手动处理返回---------- ****/
	// 页面返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// The back key is consumed and only queries the order; the activity closes only after a
		// reply with error 0.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			dataLoad(null);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void closeAct()
	{
		this.finish();
	}

	public class MobileJSBridge
	{
		private Context context;

		public MobileJSBridge(Context context)
		{
			this.context = context;
		}

		/**
		 * 如果target 大于等于API 17，则需要加上 @JavascriptInterface 注解
		 */
		public void AndroidMobileJSBridge(String methodName, String param, String callbackName)
		{
			// A null methodName skips the ABCResult check, but the callback is still invoked.
			if (methodName != null)
			{
				if (methodName.equals("ABCResult"))
					dataLoad(null);
			}

			if (!TextUtils.isEmpty(callbackName))
			{
				// 此处需将 resultJSON 返回给调用该接口的JS
				String resultJSON = "";
				// For example, callbackName "cb" loads javascript:cb(''), because resultJSON is
				// always empty here.
				mWebView.loadUrl("javascript:" + callbackName + "('" + resultJSON + "')");
			}
		}
	}
}
