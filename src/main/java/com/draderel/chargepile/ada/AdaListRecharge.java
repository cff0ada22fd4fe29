/*
 * Shows each recharge option as a row of the item_listrecharge layout, with its price followed by
 * 元. Recycled rows are reused, and only the text is rebound.
 */
package com.draderel.chargepile.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.mobile.adapter.MAdapter;
import com.draderel.chargepile.R;
import com.draderel.chargepile.data.RechageModel;

import java.util.List;

public class AdaListRecharge extends MAdapter<RechageModel> {

	public AdaListRecharge(Context context, List<RechageModel> list) {
		super(context, list);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RechageModel info = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_listrecharge, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.poplistrecharge_tv);
		// The price is joined to the suffix as a string, so a price of 50 shows as "50元".
		tv.setText(info.getPrice() + "元");

		return convertView;
	}

}
