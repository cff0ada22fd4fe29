/*
 * Feeds a ListView with SortModel rows, each showing its name, plus its sort letter when it is the
 * first row carrying that letter. Sections are the first char of a row's sort letters, and getView
 * finds a row's section and then that section's first position to choose whether to show the
 * letter. updateListView swaps in a new list and redraws.
 */
package com.draderel.chargepile.widget.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draderel.chargepile.R;

import java.util.List;

/**
 * 品牌列表: one row per brand, sorted by letter. The first row of each letter shows the letter
 * above the name.
 */
public class SortAdapter extends BaseAdapter {
	private List<? extends SortModel> list;
	private Context mContext;

	public SortAdapter(Context mContext, List<? extends SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/** 当ListView数据发生变化时，用此方法来更新ListView */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			// Inflated with no parent, then reused whenever the ListView hands back a recycled
			// row.
			view = LayoutInflater.from(mContext).inflate(R.layout.item_sortlitview, null);
		}
		TextView tvLetter = (TextView) view.findViewById(R.id.catalog);
		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		SortModel model = list.get(position);
		// With rows A, A, B, row 1 has section 65 ('A'), whose first position is 0, so its letter
		// is hidden; row 2 maps to 2 and shows "B".
		if (position == getPositionForSection(getSectionForPosition(position))) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(model.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		tvTitle.setText(model.getName());
		return view;
	}

	/** 根据ListView的当前位置获取分类的首字母的char ascii值 */
	public int getSectionForPosition(int position) {
		// Needs a non-empty sort letters string on every row, since charAt(0) is read without a
		// check.
		return list.get(position).getSortLetters().charAt(0);
	}

	/** 根据分类的首字母的char ascii值获取其第一次出现该首字母的位置, -1 when no row has it */
	public int getPositionForSection(int section) {
		// A linear scan run once per getView, so the first match wins and letters are matched by
		// their first char only.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
