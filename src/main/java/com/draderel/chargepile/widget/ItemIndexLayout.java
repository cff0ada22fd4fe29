/*
 * Shows one charging-station entry in a list. It inflates the item layout into itself and caches
 * the child views. setValue fills those views from a MsgStubGroupInfo record and stores it in
 * inFo. The navigate button's click handler reads inFo when clicked, so setValue must run before
 * any click can reach it.
 */
package com.draderel.chargepile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.widget.MImageView;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.ActIndex;
import com.alvinor.wifi.probuffer.charge.MEStubGroup;

public class ItemIndexLayout extends LinearLayout
{
	private MImageView item_index_non, item_index_self;
	/**
	 * The record from the latest setValue call, kept so the click handler can read its coordinates
	 * and address.
	 */
	private MEStubGroup.MsgStubGroupInfo inFo;
	private MImageView img;
	private Button btn_navig;
	private TextView tv_title;
	private TextView tv_distance;
	private TextView tv_addr;
	private TextView tv_dccount;
	private TextView tv_account;
	ActIndex act;

	public ItemIndexLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public ItemIndexLayout(Context context)
	{
		super(context);
		initView();
	}

	public void initView()
	{
		// Inflating with this as the root attaches the layout as children of this view, so the
		// returned view is this and the lookups below search these children.
		View v_ = LayoutInflater.from(getContext()).inflate(R.layout.item_index_new, this);
		img = (MImageView) v_.findViewById(R.id.item_index_mImg);

		item_index_non = (MImageView) v_.findViewById(R.id.item_index_non);
		item_index_self = (MImageView) v_
				.findViewById(R.id.item_index_self);

		img.setType(0);
		btn_navig = (Button) v_.findViewById(R.id.item_index_btnnavig);
		tv_title = (TextView) v_.findViewById(R.id.item_index_tvtitle);
		tv_distance = (TextView) v_.findViewById(R.id.item_index_tvdistance);
		tv_addr = (TextView) v_.findViewById(R.id.item_index_tvaddr);
		tv_dccount = (TextView) v_.findViewById(R.id.item_index_tvdccount);
		tv_account = (TextView) v_.findViewById(R.id.item_index_tvaccount);
		// The listener reads inFo at click time rather than copying it here, so a reused row
		// navigates to whatever record was bound last.
		btn_navig.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Navigation starts only when both BD-09 coordinates are non-empty and a location
				// fix exists. An empty GCJ-02 value is replaced by its BD-09 value.
				if(inFo.getGisBd09Lat().length()>0&&inFo.getGisBd09Lng().length()>0){
					if (F.location == null) {
						Toast.makeText(getContext(), "未获得当前位置", Toast.LENGTH_SHORT).show();
						return;
					}
					// Passes the current fix as the origin, then the BD-09 destination, the GCJ-02
					// destination and the address; a non-numeric coordinate string makes
					// Double.valueOf throw NumberFormatException.
					F.startNavi(
							getContext(),
							F.location.getLatitude(),
							F.location.getLongitude(),
							Double.valueOf(inFo.getGisBd09Lat()),
							Double.valueOf(inFo.getGisBd09Lng()),
							Double.valueOf(inFo.getGisGcj02Lat().length() > 0 ? inFo.getGisGcj02Lat() : inFo.getGisBd09Lat()),
							Double.valueOf(inFo.getGisGcj02Lng().length() > 0 ? inFo.getGisGcj02Lng() : inFo.getGisBd09Lng()),
							inFo.getAddress());
				}
			}
		});
	}

	public void setValue(MEStubGroup.MsgStubGroupInfo info)
	{
		inFo = info;
		img.setObj(info.getImg());
		tv_title.setText(info.getName());
		tv_distance.setText(info.getDistance());
		tv_addr.setText(info.getAddress());
		// Concatenating with an empty string turns the count into text, so the CharSequence
		// overload of setText is used; a bare int would be read as a resource id.
		tv_dccount.setText(info.getStubDcCnt() + "");
		tv_account.setText(info.getStubAcCnt() + "");

		// Exactly one of the two markers ends up visible: type "0" shows item_index_self, and any
		// other value shows item_index_non.
		if(info.getType().equals("0")){
			item_index_self.setVisibility(View.VISIBLE);
			item_index_non.setVisibility(View.GONE);
		}else{
			item_index_non.setVisibility(View.VISIBLE);
			item_index_self.setVisibility(View.GONE);
		}
	}

}
