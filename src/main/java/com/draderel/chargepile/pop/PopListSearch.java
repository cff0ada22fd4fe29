/*
 * Shows a drop-down list below an anchor view, reusing the pop_listrecharge layout, with its rows
 * supplied later through setAdapter. The window is focusable and wraps its content height. Tapping
 * any row only dismisses the window.
 */
package com.draderel.chargepile.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mdx.mobile.dialogs.imple.CanShow;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.IndexItemAda;

public class PopListSearch implements CanShow, OnClickListener {
	private Context context;
	private View view;
	private View popview;
	private PopupWindow popwindow;
	private ListView listv;
	private IndexItemAda ada;

	public PopListSearch(Context context, View view) {
		this.context = context;
		this.view = view;

		popview = LayoutInflater.from(this.context).inflate(
				R.layout.pop_listrecharge, null);
		listv = (ListView) popview.findViewById(R.id.poplistrecharge_listv);
		// WRAP_CONTENT lets the drop-down grow with the number of rows instead of covering the
		// screen.
		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popwindow.setFocusable(true);
		popwindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources()));

		listv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row closes the popup without reading position or id.
				popwindow.dismiss();
			}
		});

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
	public void onClick(View arg0) {

	}

	/**
	 * A null adapter is stored in the field but leaves whatever adapter the list already had.
	 * Passing null therefore does not clear the visible rows.
	 */
	public void setAdapter(IndexItemAda ada) {
		this.ada = ada;
		if (ada != null) {
			listv.setAdapter(ada);
		}
	}

}
