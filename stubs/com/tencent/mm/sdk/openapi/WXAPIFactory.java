// Stand-in for the WeChat SDK (a billing service, not served). There is no WeChat app: isWXAppInstalled
// is false and sendReq is refused (false), so nothing is paid. A test may call
// WXAPIFactory.setPaidForTest(true): then WeChat counts as installed and accepts the request (true).
// The app has no screen that receives WeChat's payment answer, so no payment result follows either way.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static volatile boolean paidForTest;

	/** Test switch: whether WeChat is present and accepts payment requests. Defaults to absent. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				return paidForTest;
			}

			@Override
			public boolean registerApp(String appId) {
				return paidForTest;
			}

			@Override
			public boolean sendReq(PayReq req) {
				return paidForTest;
			}
		};
	}
}
