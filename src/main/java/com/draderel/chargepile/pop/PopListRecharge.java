/*
 * Shows a bottom-anchored, full-screen list of recharge options for RechargeAct, backed by the
 * shared F.rechageModels. Picking an item writes its price into the activity's tv_cz, broadcasts
 * the item's reach-money value to "RechargeAct" with code 1000, and dismisses the window. The
 * adapter is built only if the shared list exists when the constructor runs.
 */
package com.draderel.chargepile.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mdx.mobile.Frame;
import com.mdx.mobile.dialogs.imple.CanShow;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.RechargeAct;
import com.draderel.chargepile.ada.AdaListRecharge;

public class PopListRecharge implements CanShow, OnClickListener {
	private Context context;
	private RechargeAct mact;
	private View view;
	private View popview;
	private PopupWindow popwindow;
	private ListView listv;
	private AdaListRecharge ada;

	public PopListRecharge(Context context, View view) {
		this.context = context;
		// The cast requires the context to be a RechargeAct, because the item listener writes to
		// its tv_cz field.
		this.mact = (RechargeAct) context;
		this.view = view;
		popview = LayoutInflater.from(this.context).inflate(
				R.layout.pop_listrecharge, null);
		listv = (ListView) popview.findViewById(R.id.poplistrecharge_listv);
		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// When F.rechageModels is null, no adapter is attached and ada stays null. The list then
		// shows no rows, so the item listener never fires.
		if (F.rechageModels != null) {
			ada = new AdaListRecharge(context, F.rechageModels);
			listv.setAdapter(ada);
		}
		popwindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources()));
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(false);
		popwindow.setFocusable(true);
		listv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The price is taken from the adapter item at the tapped position and gets the 元
				// suffix appended, so a price of 50 is shown as "50元".
				mact.tv_cz.setText(ada.getItem(position).getPrice() + "元");
				// The item's getreachMoney() value travels with code 1000 to receivers registered
				// under "RechargeAct". The window is dismissed only after both the text update and
				// the broadcast.
				Frame.HANDLES.sentAll("RechargeAct", 1000,
						ada.getItem(position).getreachMoney());
				popwindow.dismiss();
			}
		});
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

	@Override
	public void onClick(View arg0) {

	}

}
