/*
 * Shows hot search words as ItemHotSearchWord rows. The first row, the last row and the middle
 * rows each get a different framed background.
 */
package com.draderel.chargepile.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.adapter.MAdapter;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHotSearchWord;

import java.util.List;

public class HotSearchAdapter extends MAdapter<String> {

	private List<String> list;

	public HotSearchAdapter(Context context, List<String> list) {
		super(context, list);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String hss = getItem(position);
		if (convertView == null) {
			convertView = new ItemHotSearchWord(getContext());
		}
		// The background is reset on every bind because recycled rows carry the old one. With
		// three words, the rows get frame_01, frame_06 and frame_02. With one word, the first
		// branch wins.
		if (position == 0) {
			convertView.setBackgroundResource(R.drawable.bg_w_frame_01);
		} else if (position == getCount() - 1) {
			convertView.setBackgroundResource(R.drawable.bg_w_frame_02);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_w_frame_06);
		}
		ItemHotSearchWord ihs = (ItemHotSearchWord) convertView;
		ihs.setValue(hss);
		return ihs;
	}
}
