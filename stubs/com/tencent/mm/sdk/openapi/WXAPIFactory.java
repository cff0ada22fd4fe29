// Stand-in for the WeChat SDK (a billing service, not served). WeChat counts as installed; sendReq opens the
// app's screen for WeChat's payment answer, <package>.wxapi.WXPayEntryActivity, whose handleIntent hands it
// the answer: errCode -2 (cancelled, unpaid) unless a test has called WXAPIFactory.setPaidForTest(true),
// then 0 (paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static volatile boolean paidForTest;

	/** Test switch: whether WeChat answers a payment request as paid. Defaults to unpaid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(PayReq req) {
				context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
						.putExtra("errCode", paidForTest ? 0 : -2));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("errCode", -2);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
