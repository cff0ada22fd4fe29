/*
 * Shows the payment result layout and sets its header title; it extends MActivity directly and
 * loads no data.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;

import com.mdx.mobile.activity.MActivity;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class PayResultAct extends MActivity {
	private ItemHeadLayout head;
	
	@Override
	protected void create(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_payresult);
		initView();
	}

	private void initView() {
		head=(ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("支付结果");
	}
}
