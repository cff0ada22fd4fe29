/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. A pager adapter with one page per item; pages
 * that leave the pager are handed back to getView for reuse.
 */
package com.mdx.mobile.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopPagerAdapter<T> extends PagerAdapter {
	private final List<T> items;
	private final List<View> spare = new ArrayList<View>();

	public LoopPagerAdapter(Context context, List<T> list) {
		this.items = list == null ? new ArrayList<T>() : list;
	}

	/** The page at position; contentView is a page to reuse, or null. */
	public abstract View getView(int position, View contentView);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = getView(position, spare.isEmpty() ? null : spare.remove(spare.size() - 1));
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		spare.add((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
