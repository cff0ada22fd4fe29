// Stand-in for the UnionPay payment screen (a billing service, not served): finishes at once with the
// extra pay_result "cancel", or "success" when a test has called UPPayAssistEx.setPaidForTest(true).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.isPaidForTest() ? "success" : "cancel"));
		finish();
	}
}
