/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. A list adapter over its own copy of the given
 * items (callers keep and fill their own lists beside it); subclasses make the rows.
 */
package com.mdx.mobile.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MAdapter<T> extends BaseAdapter {
	private final Context context;
	private final List<T> items = new ArrayList<T>();

	public MAdapter(Context context, List<T> list) {
		this.context = context;
		if (list != null) {
			items.addAll(list);
		}
	}

	public Context getContext() {
		return context;
	}

	public int getCount() {
		return items.size();
	}

	public T getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void AddAll(List<? extends T> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}
}
