package com.draderel.chargepile.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.mdx.mobile.Frame;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.draderel.chargepile.F;

/**
 * 微信支付结果：WeChat opens this screen with a payment's answer; a paid one tells RechargeAct
 * (message 1), which confirms its order.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, F.WX_KEY).handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			Frame.HANDLES.sentAll("RechargeAct", 1, null);
		} else {
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
