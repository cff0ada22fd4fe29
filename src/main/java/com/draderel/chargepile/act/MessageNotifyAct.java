/*
 * Shows the current user's message list in a WebView and resumes JPush delivery when the screen
 * opens. Views are injected, the WebView is configured with JavaScript and a bridge object named
 * "JSBridge", and then the list page is loaded. The page calls the bridge with "gotoNewsDetail"
 * and a JSON param carrying an id. That call opens MessageDetailAct, tagged so its back key
 * returns to this list.
 */
package com.draderel.chargepile.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.activity.MActivity;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageNotifyAct extends MActivity{

	@ViewInject(R.id.head)
	private ItemHeadLayout view_head;
	@ViewInject(R.id.noti_mWebView)
	private WebView mWebView;
	private WebSettings mWebSettings;
	private boolean flag=true;
	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.act_message_notify);
		// Must run before initWebViewConfig, because mWebView stays null until injection.
		ViewUtils.inject(this);
		initWebViewConfig();
		initView();
	}
	
	private void initView() {
		view_head.setTitle("我的消息");
		view_head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		view_head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//打开极光推送
		JPushInterface.resumePush(this);
		// The list is requested for F.USERID with userType fixed at 1.
		mWebView.loadUrl(F.getFullUrl("mweb.newsList.do?userId="+F.USERID+"&userType=1"));
	}
	
	private void initWebViewConfig() {
        // webview 基本信息设置
        mWebSettings = mWebView.getSettings();
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setBlockNetworkLoads(false);
        mWebSettings.setDomStorageEnabled(true);
        // Page scripts need JavaScript enabled to reach the bridge object registered just below.
        mWebSettings.setJavaScriptEnabled(true);

        // Js交互设置
        mWebView.addJavascriptInterface(new MobileJSBridge(this), "JSBridge");
    }
	/**
	 * 点击消息的详情，加载详情页面消息
	 */
	public class MobileJSBridge {

		private Context context;
		
	    public MobileJSBridge(Context context) {
	    	this.context = context;
	    }
	    /**
	     * methodName 消息详情
	     */
	    public void AndroidMobileJSBridge(String methodName, String param, String callbackName) {
	    	// Only "gotoNewsDetail" is acted on; a null or different method name does nothing.
	    	if(methodName!=null && methodName.equals("gotoNewsDetail")){
	    		// An empty param is ignored, invalid JSON is caught and logged, and JSON without
	    		// "id" does nothing. For example, {"id":"15"} opens MessageDetailAct with id "15"
	    		// and activity "MessageNotifyAct".
	    		if(!TextUtils.isEmpty(param)){
	    			try {
						JSONObject jsonObject=new JSONObject(param);
						if(jsonObject.has("id")){
							//跳转到详情
							startActivity(new Intent(MessageNotifyAct.this,MessageDetailAct.class).putExtra("id", jsonObject.getString("id")).putExtra("activity", "MessageNotifyAct"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	    		}
	    	}
	    }
	}
}
