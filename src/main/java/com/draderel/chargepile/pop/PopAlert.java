/*
 * Shows a confirm/cancel alert, inflated from pop_alert, as a focusable PopupWindow centred over
 * the anchor view given to the constructor. The constructor builds the whole window once, and
 * show(), hide() and isShow() all act on that one PopupWindow. Both buttons only dismiss it, so
 * the caller gets no result back from the choice.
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

public class PopAlert implements CanShow, OnClickListener {
	private Context context;
	private View view;
	private View popview;
	private PopupWindow popwindow;
	
	//取消
	private TextView quxiaoTV;
	// 确认
	private TextView querenTV;

	public PopAlert(Context context, View view) {
		this.context = context;
		this.view = view;
		popview = LayoutInflater.from(this.context).inflate(
				R.layout.pop_alert, null);
		
		quxiaoTV = (TextView) popview.findViewById(R.id.quxiao);
		querenTV = (TextView) popview.findViewById(R.id.queren);
		quxiaoTV.setOnClickListener(this);
		querenTV.setOnClickListener(this);

		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The window gets a background so that focus and back-key handling work.
		// setOutsideTouchable(false) below keeps taps outside the window from closing it, so only
		// a button or the back key dismisses the alert.
		popwindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources()));
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(false);
		popwindow.setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiao:
			hide();
			break;
		case R.id.queren:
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
		// The anchor view must already be attached to a window, because showAtLocation takes its
		// window token from it.
		popwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

}
