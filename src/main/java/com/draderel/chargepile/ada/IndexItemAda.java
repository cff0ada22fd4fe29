/*
 * Binds charging station groups to ItemIndexLayout rows. Tapping a row opens ActWebShopDetail with
 * that group's page url, favorite flag, phone number, id and address as extras.
 */
package com.draderel.chargepile.ada;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.draderel.chargepile.act.ActWebShopDetail;
import com.draderel.chargepile.widget.ItemIndexLayout;
import com.alvinor.wifi.probuffer.charge.MEStubGroup;

import java.util.List;

public class IndexItemAda extends MAdapter<MEStubGroup.MsgStubGroupInfo> {

	public IndexItemAda(Context context, List<MEStubGroup.MsgStubGroupInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item is final, so the click listener below can capture it and always use the group
		// that was bound at that time.
		final MEStubGroup.MsgStubGroupInfo info = getItem(position);
		if (convertView == null) {
			convertView = new ItemIndexLayout(getContext());
		}

		ItemIndexLayout layout = (ItemIndexLayout) convertView;
		layout.setValue(info);
		// A new listener replaces the old one on each bind, so a recycled row opens the group it
		// now shows and not the one it showed before.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getContext(), ActWebShopDetail.class);
				intent.putExtra("url", info.getStubGroupInfoUrl());
				intent.putExtra("isFavorites", info.getIsFavorites());
				intent.putExtra("tel", info.getTel());
				intent.putExtra("stubId", info.getId());
				intent.putExtra("address", info.getAddress());
				getContext().startActivity(intent);
			}

		});
		return layout;
	}

}
