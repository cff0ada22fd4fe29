/*
 * Lets the user pick a payment method for an order and reports a completed UnionPay payment to the
 * server. The order id comes from the "code" intent extra. create injects the views, wires the
 * header, the three method rows and the confirm button, then preselects a method based on the
 * account balance. Each method row shows its own check image, hides the other two and records the
 * choice in payType. When the UnionPay activity returns success, dataLoad sends MXPayOrderUpdate,
 * and a successful reply opens ActWebComment with the order id and closes this screen.
 */
package com.draderel.chargepile.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.MLog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class PayAct extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.head)
	private ItemHeadLayout head;
	@ViewInject(R.id.pay_tvtitle)
	private TextView tv_title;
	@ViewInject(R.id.pay_confrim)
	private Button btn_confrim;
	/**
	 * Balance label, looked up by id rather than injected.
	 */
	private TextView Money;
	// 支付方式
	@ViewInject(R.id.pay_llayoutyezf)
	private LinearLayout llayout_yezf;
	@ViewInject(R.id.pay_imgyezf)
	private ImageView img_yezf;
	@ViewInject(R.id.pay_llayoutylzf)
	private LinearLayout llayout_ylzf;
	@ViewInject(R.id.pay_imgylzf)
	private ImageView img_ylzf;
	@ViewInject(R.id.pay_llayoutzfbzf)
	private LinearLayout llayout_zfbzf;
	@ViewInject(R.id.pay_imgzfbzf)
	private ImageView img_zfbzf;

	private ProgressDialog mProgress = null;
	private String orderId = "";

	private final int PAYTYPE_YE = 1; // 余额
	private final int PAYTYPE_ZFB = 2; // 支付宝
	private final int PAYTYPE_YL = 3; // 银联
	/**
	 * 0 until a method is chosen; after that, one of the three constants above.
	 */
	private int payType;

	@Override
	protected String getPageName() {
		return getId();
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_pay);
		ViewUtils.inject(this); // 注入view和事件
		orderId = getIntent().getStringExtra("code");
		initView();
		defaultPay();
	}

	/**
	 * Threshold used by defaultPay; at 0, any positive balance selects balance payment.
	 */
	double dprice = 0;

	@Override
	public void dataLoad(int[] type) {
		// Only a first element of 1 sends the update, with empty buyer and trade fields and
		// tradeStatus "9"; any other value sends nothing.
		if (type[0] == 1) {
			loadData(new Updateone[] { new Updateone("MXPayOrderUpdate", new String[][] { { "orderId", orderId },
					{ "buyAccount", "" }, { "tradeNo", "" }, { "tradeStatus", "9" } }) });

		}

	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// A different method or a nonzero error leaves the screen open.
		if (son.getError() == 0 && son.getMetod().equals("MXPayOrderUpdate")) {
			Intent it = new Intent();
			it.setClass(PayAct.this, ActWebComment.class);
			it.putExtra("orderId", orderId);
			startActivity(it);
			finish();
		}
	}

	public void initView() {
		head.setTitle("支付");
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		btn_confrim.setOnClickListener(this);
		// 支付方式
		llayout_yezf.setOnClickListener(this);
		llayout_ylzf.setOnClickListener(this);
		llayout_zfbzf.setOnClickListener(this);
		Money = (TextView) findViewById(R.id.yuer);
		// F.StrNyMoney is shown as is, so the label and defaultPay read the same string.
		Money.setText("示例账户余额支付(余款：￥" + F.StrNyMoney + " 元)");
	}

	private void defaultPay() {

		// parseDouble throws if the balance string is null or not numeric. For example, "12.5" is
		// above 0 and selects balance payment, while "0" selects the PAYTYPE_ZFB row.
		double d = Double.parseDouble(F.StrNyMoney);
		Log.d("Money", d + "");
		if (d > dprice) {
			img_yezf.setVisibility(View.VISIBLE);
			img_ylzf.setVisibility(View.INVISIBLE);
			img_zfbzf.setVisibility(View.INVISIBLE);
			payType = PAYTYPE_YE;
		} else {
			img_yezf.setVisibility(View.INVISIBLE);
			img_ylzf.setVisibility(View.INVISIBLE);
			img_zfbzf.setVisibility(View.VISIBLE);
			payType = PAYTYPE_ZFB;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pay_llayoutyezf) {
			img_yezf.setVisibility(View.VISIBLE);
			img_ylzf.setVisibility(View.INVISIBLE);
			img_zfbzf.setVisibility(View.INVISIBLE);
			payType = PAYTYPE_YE;
		} else if (v.getId() == R.id.pay_llayoutylzf) {
			img_yezf.setVisibility(View.INVISIBLE);
			img_ylzf.setVisibility(View.VISIBLE);
			img_zfbzf.setVisibility(View.INVISIBLE);
			payType = PAYTYPE_YL;
		} else if (v.getId() == R.id.pay_llayoutzfbzf) {
			img_yezf.setVisibility(View.INVISIBLE);
			img_ylzf.setVisibility(View.INVISIBLE);
			img_zfbzf.setVisibility(View.VISIBLE);
			payType = PAYTYPE_ZFB;
		} else if (v.getId() == R.id.pay_confrim) {
			// 0 means no method has been recorded, since the constants run from 1 to 3.
			if (payType == 0) {
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_LONG).show();
			} else {
				dataLoad(new int[1]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 银联回调
		if (data != null) {
			// A null result Intent is skipped. Otherwise pay_result is matched without regard to
			// case, and values other than the three shown are ignored.
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				MLog.D("银联回调 -------------支付成功！");
				// Success is reported to the server through the type 1 branch of dataLoad.
				dataLoad(new int[] { 1 });
			} else if (str.equalsIgnoreCase("fail")) {
				Toast.makeText(PayAct.this, "支付失败", Toast.LENGTH_SHORT).show();
			} else if (str.equalsIgnoreCase("cancel")) {
				Toast.makeText(PayAct.this, "用户取消了支付！", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Dialog cancel listener that turns a cancel into a back key press on the given activity,
	 * passing a null event.
	 */
	public static class AlixOnCancelListener implements android.content.DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	/*
	 * 银联支付，控件未安装时改用内置的支付界面
	 */
	private void payYL(String resp) {
		try {
			// A return of -1 from startPay falls back to startPayByJAR with the bundled
			// PayActivity; any exception is printed and swallowed, so the caller gets no signal.
			int ret = UPPayAssistEx.startPay(this, null, null, resp, "00");
			if (ret == -1) {
				UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, resp, "00");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing the reference after dismiss makes repeated calls do nothing; errors from dismiss
	 * are only printed.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the text sign_type="RSA", with the value in double quotes.
	 */
	private String getSignType() {
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

}
