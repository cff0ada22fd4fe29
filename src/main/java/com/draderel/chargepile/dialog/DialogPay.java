package com.draderel.chargepile.dialog;

import android.view.View;
import android.widget.Button;

import com.mdx.mobile.dialogs.MDialog;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.ActWebShopPay;

/**
 * Payment method chooser for ActWebShopPay (the pop_pay sheet shown as a dialog): balance (1),
 * Alipay (2) or UnionPay (3) is passed to ActWebShopPay.payForCarWash. The price is not shown.
 */
public class DialogPay extends MDialog implements View.OnClickListener {
	private ActWebShopPay activity;

	public DialogPay(ActWebShopPay activity, String price, String balance) {
		super(activity, R.style.Dialog);
		this.activity = activity;
		setContentView(R.layout.pop_pay);
		Button ye = (Button) findViewById(R.id.pay_yezf);
		ye.setText("余额支付 ￥" + balance);
		ye.setOnClickListener(this);
		findViewById(R.id.pay_zfbzf).setOnClickListener(this);
		findViewById(R.id.pay_ylzf).setOnClickListener(this);
		findViewById(R.id.pay_cancel).setOnClickListener(this);
	}

	@Override
	public void create() {
	}

	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		case R.id.pay_yezf:
			activity.payForCarWash(1);
			break;
		case R.id.pay_zfbzf:
			activity.payForCarWash(2);
			break;
		case R.id.pay_ylzf:
			activity.payForCarWash(3);
			break;
		}
	}
}
