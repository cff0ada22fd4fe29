/*
 * Shows a bottom sheet of five fixed recharge amounts for RechargeAct. Each option writes its
 * amount text into the activity's tv_cz and dismisses the sheet. Nothing else is stored or
 * broadcast, so the chosen amount lives only in that TextView's text. The activity is reached by
 * casting the constructor's context, so the popup must be built from a RechargeAct.
 */
package com.draderel.chargepile.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mdx.mobile.dialogs.imple.CanShow;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.RechargeAct;

public class PopRecharge implements CanShow, OnClickListener {
	private Context context;
	private RechargeAct mact;
	private View view;
	private View popview;
	private PopupWindow popwindow;
	private TextView tv_a;
	private TextView tv_b;
	private TextView tv_c;
	private TextView tv_d;
	private TextView tv_e;

	public PopRecharge(Context context, View view) {
		this.context = context;
		// The cast throws ClassCastException for any context that is not a RechargeAct.
		this.mact = (RechargeAct) context;
		this.view = view;
		popview = LayoutInflater.from(this.context).inflate(
				R.layout.pop_recharge, null);
		tv_a = (TextView) popview.findViewById(R.id.poprecharge_tva);
		tv_b = (TextView) popview.findViewById(R.id.poprecharge_tvb);
		tv_c = (TextView) popview.findViewById(R.id.poprecharge_tvc);
		tv_d = (TextView) popview.findViewById(R.id.poprecharge_tvd);
		tv_e = (TextView) popview.findViewById(R.id.poprecharge_tve);
		tv_a.setOnClickListener(this);
		tv_b.setOnClickListener(this);
		tv_c.setOnClickListener(this);
		tv_d.setOnClickListener(this);
		tv_e.setOnClickListener(this);

		// WRAP_CONTENT keeps the sheet only as tall as the five options, so the rest of the
		// activity stays visible above it.
		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popwindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources()));
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(false);
		popwindow.setFocusable(true);
	}

	@Override
	public void setType(int arg0) {

	}

	@Override
	public void show() {
		popwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void hide() {
		popwindow.dismiss();
	}

	@Override
	public boolean isShow() {
		return popwindow.isShowing();
	}

	/**
	 * Each view id maps to a fixed amount: tva 100, tvb 200, tvc 300, tvd 500 and tve 1000, all
	 * written with the 元 suffix. Tapping tvd, for example, leaves "500元" in tv_cz. Any code that
	 * reads tv_cz gets that text, not a number.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.poprecharge_tva: {
			mact.tv_cz.setText("100元");
			popwindow.dismiss();
			break;
		}
		case R.id.poprecharge_tvb: {
			mact.tv_cz.setText("200元");
			popwindow.dismiss();
			break;
		}
		case R.id.poprecharge_tvc: {
			mact.tv_cz.setText("300元");
			popwindow.dismiss();
			break;
		}
		case R.id.poprecharge_tvd: {
			mact.tv_cz.setText("500元");
			popwindow.dismiss();
			break;
		}
		case R.id.poprecharge_tve: {
			mact.tv_cz.setText("1000元");
			popwindow.dismiss();
			break;
		}
		}
	}

}
