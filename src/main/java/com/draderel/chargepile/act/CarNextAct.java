/*
 * Lists the car series of one brand and hands the chosen series to AddCarAct. create reads the
 * optional "carId" extra, initView reads "brandId" and "brandName", and dataLoad(null) requests
 * "MECarBrand" filtered by brandId. disposeMessage fills the list only when that call returns no
 * error and at least one entry. A tap forwards brand, series and the incoming id, then closes this
 * page and two other pages named through Frame.HANDLES.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.AdaCarNextAdapter;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MBCarBrand;

public class CarNextAct extends BaseActivity {
	protected String getPageName() {
		return this.getId();
	}

	private String brandId;
	private String brandName;
	/**
	 * Stays an empty string rather than null when the caller passes no "carId", so the "id" extra
	 * sent to AddCarAct is never null.
	 */
	private String carId = "";
	private AdaCarNextAdapter ada;
	private ListView mListv;
	private ItemHeadLayout head;

	@Override
	protected void create(Bundle savedInstanceState) {
		if (getIntent().getStringExtra("carId") != null) {
			carId = getIntent().getStringExtra("carId");
		}
		setContentView(R.layout.act_carnext);
		initView();
	}

	public void initView() {
		brandId = getIntent().getStringExtra("brandId");
		brandName = getIntent().getStringExtra("brandName");
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("选择车系");
		head.setLeftBackgroud(getResources().getDrawable(
				R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListv = (ListView) findViewById(R.id.carnext_listview);
		mListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// FLAG_ACTIVITY_CLEAR_TOP makes an AddCarAct already in the task come forward with
				// the pages above it cleared, instead of stacking a second copy.
				Intent mIntent = new Intent(CarNextAct.this, AddCarAct.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.putExtra("brandName", brandName);
				mIntent.putExtra("carId", ((MBCarBrand.MsgCarBrandInfo) ada
						.getItem(position)).getId());
				mIntent.putExtra("carName", ((MBCarBrand.MsgCarBrandInfo) ada
						.getItem(position)).getName());
				// Note the naming swap: the series picked here goes out as "carId", while the
				// "carId" this page received is passed on as "id".
				mIntent.putExtra("id", carId);
				startActivity(mIntent);
				Frame.HANDLES.close("ActChoosePowerType");
				Frame.HANDLES.close("SortListViewAct");
				finish();
			}
		});
		dataLoad(null);
	}

	// 请求数据
	public void dataLoad(int[] key) {
		if (key == null) {
			loadData(new Updateone[] { new Updateone("MECarBrand",
					new String[][] { { "id", brandId } }, 0,
					MBCarBrand.MsgCarBrandList.newBuilder()) });
		}
	}

	// 接收数据
	public void disposeMessage(Son son) throws Exception {
		if (son.getError() == 0&& son.getMetod().equals("MECarBrand")) {
				MBCarBrand.MsgCarBrandList.Builder s = (MBCarBrand.MsgCarBrandList.Builder) son.build;
				if (s != null && s.getListCount() > 0) {
					ada = new AdaCarNextAdapter(this,s.getListList());
					mListv.setAdapter(ada);
			}
		}
	}
}
