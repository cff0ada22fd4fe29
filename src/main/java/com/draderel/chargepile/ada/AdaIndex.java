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

public class AdaIndex extends MAdapter<MEStubGroup.MsgStubGroupInfo> {

	public AdaIndex(Context context, List<MEStubGroup.MsgStubGroupInfo> list,
			List<View> mViews) {
		super(context, list);

	}

	/**
	 * Must equal the number of distinct values getItemViewType returns, here 0 and 1.
	 */
	private static final int TYPE_MAX_COUNT = 2;

	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	// One extra row for the leading header position
	public int getCount() {
		// The header is counted on top of the list size, so a list of 3 items gives 4 rows.
		return super.getCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header row (type 0) and every other position is a data row (type 1),
		// so header and data rows never share recycled views.
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		switch (type) {
		// Only data rows are bound, each to the item one before its position, as the header takes
		// position 0. The header row gets no binding, only an empty view when none is recycled.
		case 1:
			MEStubGroup.MsgStubGroupInfo info = getItem(position - 1);
			if (convertView == null) {
				convertView = new ItemIndexLayout(getContext());
			}
			ItemIndexLayout il = (ItemIndexLayout) convertView;
			il.setValue(info);
			il.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent it = new Intent(getContext(), ActWebShopDetail.class);
					it.putExtra("shopId", getItem(position - 1).getId());
					it.putExtra("shopLocation", getItem(position - 1).getName());
					getContext().startActivity(it);
				}
			});
			break;
		default:
			if (convertView == null) {
				convertView = new View(getContext());
			}
			break;
		}
		return convertView;
	}

}
