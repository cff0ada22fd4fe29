// Stand-in for the Alipay payment SDK (a billing service, not served). pay() answers in Alipay's result
// format "resultStatus={...};memo={...};result={...}": unpaid (6001, cancelled by the user) unless a
// test has called PayTask.setPaidForTest(true), then paid (9000) with the order string as result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paidForTest;

	public PayTask(Activity activity) {
	}

	/** Test switch: whether pay() reports the order as paid. Defaults to unpaid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public String pay(String orderInfo) {
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
