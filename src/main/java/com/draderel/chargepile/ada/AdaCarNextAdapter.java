/*
 * Adapts a list of car brand entries for a list view, showing each entry's name in one text field
 * of the item_carcx row layout. Rows are inflated only when the list offers no recycled view to
 * reuse.
 */
package com.draderel.chargepile.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.mobile.adapter.MAdapter;
import com.draderel.chargepile.R;
import com.alvinor.wifi.probuffer.charge.MBCarBrand;

import java.util.List;

public class AdaCarNextAdapter extends MAdapter<MBCarBrand.MsgCarBrandInfo> {

	public AdaCarNextAdapter(Context context, List<MBCarBrand.MsgCarBrandInfo> list) {
		super(context, list);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MBCarBrand.MsgCarBrandInfo info = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_carcx, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.itemcar_tvcx);
		// The text is set on every call, because a recycled row still shows the name of the item
		// it held before.
		tv.setText(info.getName());
		return convertView;
	}

}
