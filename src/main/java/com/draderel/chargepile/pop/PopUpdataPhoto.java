/*
 * A bottom sheet with camera, gallery and cancel buttons, shown over the anchor view's window.
 * Every tap first dismisses the sheet. The camera or gallery button then calls the matching method
 * on the host screen, and cancel only dismisses.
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

import com.mdx.mobile.dialogs.imple.CanShow;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.ActUserCenter;
import com.draderel.chargepile.act.ActUserModifyInfo;

/**
 * Bottom sheet for a new avatar: camera or gallery call the host's onPaiZhao() / onBengDi(). The
 * context must be an ActUserCenter or an ActUserModifyInfo.
 */
public class PopUpdataPhoto implements CanShow, OnClickListener {
	private Context context;
	private View view;
	private PopupWindow popwindow;

	public PopUpdataPhoto(Context context, View view) {
		this.context = context;
		this.view = view;
		View popview = LayoutInflater.from(context).inflate(R.layout.pop_update_phone, null);
		popview.findViewById(R.id.btn_paizhao).setOnClickListener(this);
		popview.findViewById(R.id.btn_bendi).setOnClickListener(this);
		popview.findViewById(R.id.btn_cancel).setOnClickListener(this);
		// Full width, and as tall as its content.
		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable lets the focusable popup close on the Back key.
		popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		popwindow.setTouchable(true);
		// Touches outside the sheet do not dismiss it.
		popwindow.setOutsideTouchable(false);
		popwindow.setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		hide();
		switch (v.getId()) {
		case R.id.btn_paizhao:
			// Any host that is not an ActUserCenter is cast to ActUserModifyInfo.
			if (context instanceof ActUserCenter) {
				((ActUserCenter) context).onPaiZhao();
			} else {
				((ActUserModifyInfo) context).onPaiZhao();
			}
			break;
		case R.id.btn_bendi:
			if (context instanceof ActUserCenter) {
				((ActUserCenter) context).onBengDi();
			} else {
				((ActUserModifyInfo) context).onBengDi();
			}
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

	/**
	 * The type is ignored.
	 */
	@Override
	public void setType(int arg0) {

	}

	@Override
	public void show() {
		// The anchor only supplies the window; the sheet always sits at the bottom centre.
		popwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
