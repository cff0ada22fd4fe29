/*
 * Screen for picking a power type under a car chosen earlier. It takes the car id from the
 * launching intent and requests the list with an MECarBrand call. It shows the returned entries in
 * a list. Tapping an entry opens SortListViewAct with that entry's name, its id and the car id
 * passed through.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.AdaCarNextAdapter;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MBCarBrand;

/**
 * 选择动力类型界面
 */
public class ActChoosePowerType extends BaseActivity
{

	private ItemHeadLayout head;
	private ListView listV;
	private AdaCarNextAdapter ada;
	/**
	 * Defaults to an empty string so the value forwarded on item tap is never null, even when the
	 * intent has no carId extra.
	 */
	private String carId = "";
	@Override
	protected void create(Bundle savedInstanceState)
	{
		setId("ActChoosePowerType");
		if(getIntent().getStringExtra("carId") != null)
		{
			carId = getIntent().getStringExtra("carId");
		}
		
		setContentView(R.layout.act_carnext);
		head = (ItemHeadLayout) findViewById(R.id.head);
		listV = (ListView) findViewById(R.id.carnext_listview);
		
		head.setTitle("选择动力类型");
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// ada is only assigned once the response has arrived, and rows exist only after that
		// adapter is set, so a tap always finds ada populated.
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent it = new Intent();	
				it.setClass(ActChoosePowerType.this, SortListViewAct.class);	
				it.putExtra("powerName", ada.getItem(position).getName());
				it.putExtra("powerId", ada.getItem(position).getId());
				it.putExtra("carId", carId);
				startActivity(it);	
			}
		});
		dataLoad(null);
	}
	
	@Override
	public void dataLoad(int[] type)
	{
		// A null type marks the initial load started from create, and only that case sends a
		// request.
		if(type == null)
		{
			loadData(new Updateone[] {
					new Updateone("MECarBrand", new String[][] { { "id", "" } }, 0, MBCarBrand.MsgCarBrandList.newBuilder()) });
		}
	}
	
	@Override
	public void disposeMessage(Son son) throws Exception
	{
		// Only a successful MECarBrand response is handled; errors and other methods leave the
		// list as it was.
		if (son.getError() == 0 && son.getMetod().equals("MECarBrand"))
		{
			MBCarBrand.MsgCarBrandList.Builder msg = (MBCarBrand.MsgCarBrandList.Builder) son.build;
			// An empty or missing list leaves any earlier adapter in place rather than clearing
			// the view.
			if (msg != null && msg.getListCount() > 0)
			{
				ada = new AdaCarNextAdapter(this, msg.getListList());
				listV.setAdapter(ada); 
			}
		}
		
	}

	@Override
	protected String getPageName()
	{
		return getId();
	}


}
