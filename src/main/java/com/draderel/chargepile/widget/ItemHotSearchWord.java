/*
 * A view that inflates a layout into itself and keeps the single TextView found under
 * item_hotsearch, into which setValue writes a keyword.
 */
package com.draderel.chargepile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderel.chargepile.R;

public class ItemHotSearchWord extends LinearLayout {
	private TextView tView;

	public ItemHotSearchWord(Context context) {
		super(context);
		initView();
	}

	public ItemHotSearchWord(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * inflate returns this header view itself, so the lookup searches the children that were just
	 * added.
	 */
	private void initView() {
		tView = (TextView) LayoutInflater.from(getContext()).inflate(
				R.layout.item_hotsearch, this).findViewById(R.id.item_hotsearch);
	}
	
	public void setValue(String hotSearch){
		tView.setText(hotSearch);
	}
}
