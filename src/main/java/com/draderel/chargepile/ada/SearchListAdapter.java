/*
 * Lists the names of station groups in search results, as ItemHotSearchWord rows, with the same
 * first, middle and last backgrounds the hot search list uses. Only the name of each group is
 * shown.
 */
package com.draderel.chargepile.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHotSearchWord;
import com.alvinor.wifi.probuffer.charge.MEStubGroup;

import java.util.List;

public class SearchListAdapter extends MAdapter<MEStubGroup.MsgStubGroupInfo> {

	public SearchListAdapter(Context context, List<MEStubGroup.MsgStubGroupInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MEStubGroup.MsgStubGroupInfo info = getItem(position);
		if (convertView == null) {
			convertView = new ItemHotSearchWord(getContext());
		}
		// Each bind sets the background again, because a recycled row keeps its old one. For four
		// results: frame_01, frame_06, frame_06, frame_02. A single result takes frame_01.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.bg_w_frame_01);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.bg_w_frame_02);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_w_frame_06);
		}
		ItemHotSearchWord ihs = (ItemHotSearchWord) convertView;
		ihs.setValue(info.getName());
		return ihs;
	}

}
