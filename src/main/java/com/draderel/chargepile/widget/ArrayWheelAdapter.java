/*
 * Serves a fixed string array to a wheel. Every item, real or empty, is a centred 20sp grey
 * TextView, and a recycled view is reused only when it is a TextView.
 */
package com.draderel.chargepile.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array of strings: each item is a centred line of text.
 */
public class ArrayWheelAdapter implements WheelViewAdapter {
	private final Context context;
	private final String[] items;

	public ArrayWheelAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		// Out-of-range indexes show no text instead of throwing: both -1 and items.length give a
		// blank row.
		tv.setText(index >= 0 && index < items.length ? items[index] : "");
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		tv.setText("");
		return tv;
	}

	private TextView textView(View convertView) {
		// Any other kind of recycled view is ignored and a new TextView is built.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xFF333333);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// 8dp of vertical padding above and below the text, which is 16px at density 2.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		return tv;
	}

	/** The items never change, so there is nothing to observe. */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	/**
	 * There is nothing to remove, since nothing was ever registered.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
