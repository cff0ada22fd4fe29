// Stand-in for the UnionPay payment SDK (a billing service, not served). The UnionPay plugin is never
// installed: startPay returns -1. startPayByJAR opens the given pay screen (com.unionpay.uppay.PayActivity,
// to be declared in the manifest) for a result, request code 10, with the extras "tn" and "mode"; that
// screen finishes with the extra pay_result "cancel" (unpaid) unless a test has called
// UPPayAssistEx.setPaidForTest(true), then "success".
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
	private static volatile boolean paidForTest;

	/** Test switch: whether the pay screen reports success. Defaults to unpaid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static boolean isPaidForTest() {
		return paidForTest;
	}

	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		return -1;
	}

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
	}
}
