/*
 * Lists the user's cars and marks the default one with an image. The marked state lives in the
 * state map of the MyCarsAct that built the adapter, so it outlasts row recycling. A tap opens
 * AddCarAct with the car's details. A long press marks that row alone, redraws the list and passes
 * the car id on through Frame.HANDLES.
 */
package com.draderel.chargepile.ada;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.adapter.MAdapter;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.AddCarAct;
import com.draderel.chargepile.act.MyCarsAct;
import com.alvinor.wifi.probuffer.charge.MEUserCars;

import java.util.List;

public class AdaMyCars extends MAdapter<MEUserCars.MsgUserCarsInfo> {
	private List<MEUserCars.MsgUserCarsInfo> list;
	ImageView img;

	/**
	 * The context given to the constructor is cast to this type, so passing any other Context
	 * fails with a ClassCastException.
	 */
	MyCarsAct act;

	public void setState(int postion, boolean state) {
		act.state.put(postion, state);
	}

	public boolean checkState(int positon) {
		// A position never written to the map counts as unmarked rather than throwing on unboxing
		// null.
		return act.state.get(positon) == null ? false : act.state.get(positon);
	}

	public AdaMyCars(Context context, List<MEUserCars.MsgUserCarsInfo> list) {
		super(context, list);
		this.list = list;
		act = (MyCarsAct) context;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final MEUserCars.MsgUserCarsInfo info = getItem(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_mycars, null);
		}

		TextView tv_title = (TextView) convertView
				.findViewById(R.id.itemmycars_tvtitle);
		img = (ImageView) convertView.findViewById(R.id.itemmycars_imgs);
		tv_title.setText(info.getName());
		// Both branches are needed because a recycled row may still show the previous row's mark.
		// INVISIBLE keeps the image's space, so titles stay aligned.
		if (checkState(position)) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
		convertView.setTag(position);
		// The listener is set again on each bind, so a recycled row opens the car it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getContext(), AddCarAct.class);
				it.putExtra("id", info.getId());
				it.putExtra("carId", info.getBrandId());
				it.putExtra("brandName", "");
				it.putExtra("carName", info.getName());
				it.putExtra("licencePlate", info.getLicencePlate());
				getContext().startActivity(it);
			}
		});
		// A long press makes this row's car the default: only this row is marked.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// For example, with three rows and a long press on row 1, the map becomes 0 false,
				// 1 true, 2 false.
				for (int i = 0; i < getCount(); i++) {
					setState(i, i == position);
				}
				notifyDataSetChanged();
				// Code 1000 goes with the pressed car's id to the handlers reached by the name
				// MyCarsAct.
				Frame.HANDLES.sentAll("MyCarsAct", 1000, info.getId());
				return true;
			}
		});
		return convertView;
	}

}
