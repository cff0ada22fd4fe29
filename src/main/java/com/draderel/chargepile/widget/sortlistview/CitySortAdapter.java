package com.draderel.chargepile.widget.sortlistview;

import android.content.Context;

import java.util.List;

/**
 * 城市列表: one row per city, sorted by letter. The first row of each letter shows the letter
 * above the name.
 */
public class CitySortAdapter extends SortAdapter {

	public CitySortAdapter(Context mContext, List<CitySortModel> list) {
		super(mContext, list);
	}
}
