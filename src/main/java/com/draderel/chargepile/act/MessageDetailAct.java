/*
 * Shows one message's detail page in a WebView, with the page chosen by the "id" extra and the
 * current F.USERID. onCreate injects the views, then configures the WebView, and only then loads
 * the page. The header back button always returns to MessageNotifyAct. The hardware back key
 * returns there only when the "activity" extra says the screen was opened from it; otherwise it
 * simply finishes.
 */
package com.draderel.chargepile.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class MessageDetailAct extends Activity {

	@ViewInject(R.id.head)
	private ItemHeadLayout view_head;
	@ViewInject(R.id.message_mWebView)
	private WebView mWebView;
	private WebSettings mWebSettings;
	private String messageId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_message_detail);
		// Injection has to run first, because the annotated fields are null until ViewUtils fills
		// them and the next two calls use them.
		ViewUtils.inject(this);
		initWebViewConfig();
		initView();
	}
	private void initView() {
		view_head.setTitle("消息详情");
		view_head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		view_head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//返回到消息提醒
				startActivity(new Intent(MessageDetailAct.this,MessageNotifyAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
		Bundle extras = getIntent().getExtras();
		if(extras!=null){
			messageId=extras.getString("id");
			// A missing or empty id loads nothing, so the WebView stays blank. For example, id
			// "42" loads "mweb.newsDetail.do?id=42&userId=" followed by F.USERID.
			if(!TextUtils.isEmpty(messageId)){
				mWebView.loadUrl(F.getFullUrl("mweb.newsDetail.do?id="+messageId +"&userId="+F.USERID));
			}
		}
	}
	private void initWebViewConfig() {
        // webview 基本信息设置
        mWebSettings = mWebView.getSettings();
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setBlockNetworkLoads(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Starting MessageNotifyAct with CLEAR_TOP brings back the copy already in the task
			// and removes the activities above it, including this one.
			if(getIntent().getExtras().getString("activity").equals("MessageNotifyAct")){
				startActivity(new Intent(this,MessageNotifyAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}else{
				finish();
			}
			result=true;
		}else{
		 // Every key other than back gets the default handling, and its result is returned.
		 result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
