/*
 * Shows a bottom payment sheet for ActWebShopPay with three payment buttons and a cancel button.
 * The balance button's label is built once in the constructor from F.StrNyMoney, so later changes
 * to that value do not show until a new PopPay is made. The cancel button dismisses the sheet
 * through hide().
 */
package com.draderel.chargepile.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mdx.mobile.dialogs.imple.CanShow;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.ActWebShopPay;

public class PopPay implements CanShow, OnClickListener {
	private Context context;
	private ActWebShopPay mact;
	private View view;
	private View popview;
	private PopupWindow popwindow;
	private Button mZfb;
	private Button mYe;
	private Button mYl;
	private Button mCancle;

	public PopPay(Context context, View view) {
		this.context = context;
		// The cast requires the context to be an ActWebShopPay.
		this.mact = (ActWebShopPay) context;
		this.view = view;
		popview = LayoutInflater.from(this.context).inflate(R.layout.pop_pay,
				null);
		mZfb = (Button) popview.findViewById(R.id.pay_zfbzf);
		mYe = (Button) popview.findViewById(R.id.pay_yezf);
		mYl = (Button) popview.findViewById(R.id.pay_ylzf);
		// The label is plain concatenation, so an F.StrNyMoney of "12.5" shows as "余额支付 ￥12.5".
		mYe.setText("余额支付 ￥" + F.StrNyMoney);
		mCancle = (Button) popview.findViewById(R.id.pay_cancel);
		mZfb.setOnClickListener(this);
		mYe.setOnClickListener(this);
		mYl.setOnClickListener(this);
		mCancle.setOnClickListener(this);

		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popwindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources()));
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(false);
		popwindow.setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_zfbzf: {
			break;
		}
		case R.id.pay_yezf:
			break;
		case R.id.pay_ylzf:
			break;
		case R.id.pay_cancel:
			hide();
			break;
		}
	}

	@Override
	public void hide() {
		popwindow.dismiss();
	}

	@Override
	public boolean isShow() {
		return popwindow.isShowing();
	}

	@Override
	public void setType(int arg0) {

	}

	@Override
	public void show() {
		// BOTTOM combined with CENTER_HORIZONTAL and zero offsets pins the sheet to the bottom
		// edge of the anchor's window.
		popwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
