/*
 * Shows a full-screen, translucent category menu dropped below an anchor view inside StoreAct. Two
 * of its rows are hidden at construction time when the shared lists F.typeTSL or F.typeOther are
 * empty. Tapping a row broadcasts a type id and a label to "ActStore" through
 * Frame.HANDLES.sentAll. Tapping the backdrop closes the popup.
 */
package com.draderel.chargepile.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mdx.mobile.Frame;
import com.mdx.mobile.dialogs.imple.CanShow;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.StoreAct;

public class PopIndexSelect implements CanShow, OnClickListener {
	private Context context;
	private StoreAct mact;
	private View view;
	private View popview;
	public PopupWindow popwindow;
	private RelativeLayout index_rl_popwindow;
	private LinearLayout index_ll_xx;
	private LinearLayout index_ll_tsl;
	private LinearLayout index_ll_other;
	private RelativeLayout index_rl_tsl;
	private RelativeLayout index_rl_other;

	public PopIndexSelect(Context context, View view) {
		this.context = context;
		// The cast throws ClassCastException unless the popup is built from a StoreAct.
		this.mact = (StoreAct) context;
		this.view = view;
		popview = LayoutInflater.from(this.context).inflate(
				R.layout.pop_index_select, null);
		// An alpha of 70 out of 255 makes the root background about 27% opaque, which dims the
		// screen underneath the menu.
		popview.getBackground().setAlpha(70);
		index_rl_popwindow = (RelativeLayout) popview
				.findViewById(R.id.index_rl_popwindow);
		index_rl_popwindow.setOnClickListener(this);

		index_ll_xx = (LinearLayout) popview.findViewById(R.id.index_ll_xx);
		index_ll_tsl = (LinearLayout) popview.findViewById(R.id.index_ll_tsl);
		index_ll_other = (LinearLayout) popview
				.findViewById(R.id.index_ll_other);

		index_rl_tsl = (RelativeLayout) popview.findViewById(R.id.index_rl_tsl);
		index_rl_other = (RelativeLayout) popview
				.findViewById(R.id.index_rl_other);
		// Row visibility is fixed from the list sizes at this moment and is never rechecked. A
		// popup built before the lists are filled keeps these rows hidden.
		if (F.typeTSL.size() == 0) {
			index_rl_tsl.setVisibility(View.GONE);
		} else {
			index_rl_tsl.setVisibility(View.VISIBLE);
		}
		if (F.typeOther.size() == 0) {
			index_rl_other.setVisibility(View.GONE);
		} else {
			index_rl_other.setVisibility(View.VISIBLE);
		}
		// The three rows broadcast their choice but do not call hide(); only the backdrop tap
		// closes the window from here.
		index_ll_xx.setOnClickListener(this);
		index_ll_tsl.setOnClickListener(this);
		index_ll_other.setOnClickListener(this);

		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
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
		popwindow.showAsDropDown(view);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_rl_popwindow: {
			hide();
			break;
		}
		case R.id.index_ll_xx: {
			// This row always sends id 0. The other two rows send the id of the first entry in
			// their list.
			Frame.HANDLES.sentAll("ActStore", 0, "星星充电桩");
			break;
		}
		case R.id.index_ll_tsl: {
			// The size check is repeated here because the list can change after construction. Only
			// element 0 is used, and Integer.parseInt turns an id of "12" into 12 but throws
			// NumberFormatException for non-numeric text.
			if (F.typeTSL.size() > 0) {
				Frame.HANDLES.sentAll("ActStore",
						Integer.parseInt(F.typeTSL.get(0).getId()), "特斯拉充电桩");
			}
			break;
		}
		case R.id.index_ll_other: {
			if (F.typeOther.size() > 0) {
				Frame.HANDLES.sentAll("ActStore",
						Integer.parseInt(F.typeOther.get(0).getId()), "其他充电桩");
			}
			break;
		}

		default:
			break;
		}
	}

}
