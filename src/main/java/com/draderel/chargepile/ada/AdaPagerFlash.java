/*
 * Feeds a looping pager with slides, where each list entry is a drawable resource id set as the
 * background of an MImageView. Each inflated page keeps a ViewHolder in its tag, so reused pages
 * skip the view lookup.
 */
package com.draderel.chargepile.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.adapter.LoopPagerAdapter;
import com.mdx.mobile.widget.MImageView;
import com.draderel.chargepile.R;

import java.util.List;

public class AdaPagerFlash extends LoopPagerAdapter<Integer> {

	private List<Integer> list;
	private LayoutInflater layoutInflater;

	public AdaPagerFlash(Context context, List<Integer> itemList) {
		super(context, itemList);
		list = itemList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View contentView) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = layoutInflater.inflate(R.layout.item_flash, null);
			holder = new ViewHolder(contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// The Integer in the list is used as a resource id, so each entry must name a drawable.
		holder.imageView.setBackgroundResource(list.get(position).intValue());
		holder.imageView.setType(0);
		return contentView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	private class ViewHolder {
		@ViewInject(R.id.img)
		private MImageView imageView;

		public ViewHolder(View contentView) {
			ViewUtils.inject(this, contentView);
		}
	}

}
