/*
 * Lists the user's cars and sets one as the default. Each resume calls dataLoad(null), which
 * requests MEUserCars, and disposeMessage rebuilds the list adapter from the reply. A disposeMsg
 * call with action 1000 carries a car id: it is stored in defaultId, and dataLoad(new int[]{0})
 * then sends MXUserCarsDefault with that id. The add button opens ActChoosePowerType.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.AdaMyCars;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.draderel.chargepile.widget.ListScrollView;
import com.alvinor.wifi.probuffer.charge.MEUserCars;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆
 */
public class MyCarsAct extends BaseActivity implements View.OnClickListener {

	private ListScrollView mlistv;
	private Button btn_addcar;
	private ItemHeadLayout head;
	private LinearLayout llayout_cars;
	public SparseArray<Boolean> state = new SparseArray<Boolean>();
	private String defaultId;
	@Override
	protected void create(Bundle arg0) {
		// Set before anything else, because getPageName returns getId, so this page is reported as
		// "MyCarsAct".
		setId("MyCarsAct");
		setContentView(R.layout.act_mycars);
		initView();
	}
	@Override
	protected void resume() {
		// The list is reloaded on every resume, so a car added on another screen shows up on
		// return.
		super.resume();
		 dataLoad(null);
	}
	@Override
	public void dataLoad(int[] types) {
		// null requests the car list, and a first element of 0 sends the default-car request using
		// defaultId. Any other value sends nothing.
		if (types == null) {
			loadData(new Updateone("MEUserCars", new String[][] {}, 0, MEUserCars.MsgUserCarsList.newBuilder()));
		} else if(types[0]==0){
			loadData(new Updateone("MXUserCarsDefault", new String[][] { new String[]{"id",defaultId} }));
		}
	}
	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.getError() == 0) {
			if (son.getMetod().equals("MEUserCars")) {
				MEUserCars.MsgUserCarsList.Builder builder = (MEUserCars.MsgUserCarsList.Builder) son.build;
				if(builder!=null){
					 // Starts empty and is replaced only when the reply has cars, so an empty
					 // reply still installs an adapter with no rows.
					 List<MEUserCars.MsgUserCarsInfo> cars = new ArrayList<MEUserCars.MsgUserCarsInfo>();
					if(llayout_cars!=null){
						llayout_cars.removeAllViews();
					}
					if(builder.getListCount()>0){
						cars = builder.getListList();
					}
					AdaMyCars ada = new AdaMyCars(this, cars);
					mlistv.setAdapter(ada);
				}
			}else if(son.getMetod().equals("MXUserCarsDefault")){
				
			}
			
		}
	}
	@Override
	public void disposeMsg(int action, Object mess) {
		if(action==1000){
			// The message is converted with toString, so an Integer 7 becomes the id "7" sent by
			// the default-car request.
			defaultId=mess.toString();
			dataLoad(new int[]{0});
		}
	}
	public void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("我的车辆");
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mlistv = (ListScrollView) findViewById(R.id.mycars_listv);
		btn_addcar = (Button) findViewById(R.id.mycars_btnadd);
		btn_addcar.setOnClickListener(this);
	}

	@Override
	protected String getPageName() {
		return getId();
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
			case R.id.mycars_btnadd:
				it.setClass(this,ActChoosePowerType.class);
				startActivity(it);
				break;
			default:
				break;
		}
	}

}
