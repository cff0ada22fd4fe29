/*
 * Lists stored search history entries for a list view, with one text row per HistroyModel showing
 * getStrHistrName().
 */
package com.draderel.chargepile.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.mobile.adapter.MAdapter;
import com.draderel.chargepile.R;
import com.draderel.chargepile.util.HistroyModel;

import java.util.List;

/**
 * The last searches, one row per stored HistroyModel showing its search text.
 */
public class AdaSearchHistroy extends MAdapter<HistroyModel> {

	public AdaSearchHistroy(List<HistroyModel> list, Context context) {
		// The arguments reach MAdapter in the order context, list.
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// item_histroy is inflated only when no recycled row is given; a reused row just receives
		// the new text below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_histroy, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.item_histroy);
		tv.setText(getItem(position).getStrHistrName());
		return convertView;
	}
}
