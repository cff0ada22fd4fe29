/*
 * Shows cities sorted by pinyin, with a letter index bar beside them. The cities come from the
 * cached F.ADDRESSLIST, or, when that is null or empty, from a "MEAddress" request whose reply is
 * stored back there so later visits skip the request. filledData turns each address into a
 * CitySortModel with an upper-case initial or "#", and the list is sorted with pingyingcity. A
 * tapped city is sent to ActIndex before the page closes.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.draderel.chargepile.widget.sortlistview.CharacterParser;
import com.draderel.chargepile.widget.sortlistview.CitySortAdapter;
import com.draderel.chargepile.widget.sortlistview.CitySortModel;
import com.draderel.chargepile.widget.sortlistview.pingyingcity;
import com.alvinor.wifi.probuffer.charge.MBAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市页面
 * 
 */
public class ChooseCityAct extends BaseActivity {
	protected String getPageName() {
		return this.getId();
	}

	private ListView sortListView;
	private CitySortAdapter adapter;
	private ListView listBar;
	private CharacterParser characterParser;
	private List<CitySortModel> SourceDateList;
	private pingyingcity pinyinComparator;
	private ItemHeadLayout head;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_sortlistview);
		initView();
	}

	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("选择城市");
		head.setLeftBackgroud(getResources()
				.getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new pingyingcity();
		listBar = (ListView) findViewById(R.id.listbar);
		ArrayAdapter<String> badapter = new ArrayAdapter<String>(this,
				R.layout.textview, F.PINYIN);
		listBar.setAdapter(badapter);
		listBar.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 相应区间点击监听
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The index bar can be tapped before the city list arrives; without this
						// check the tap would hit a null adapter.
						if (adapter == null) {
							return;
						}
						int pos = adapter.getPositionForSection(F.PINYIN[position]
								.charAt(0));// 判断相应字母在不在
						// -1 means no city has that initial, so the list is left where it is.
						if (pos != -1) {
							sortListView.setSelection(pos);
						}
					}
				});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen CitySortModel is passed to ActIndex through Frame.HANDLES.sentAll
				// with message code 100.
				Frame.HANDLES.sentAll(ActIndex.class.getName(), 100,
						(CitySortModel) adapter.getItem(position));
				finish();
			}
		});
		if (F.ADDRESSLIST != null && F.ADDRESSLIST.size() > 0) {
			SourceDateList = filledData(F.ADDRESSLIST);
			Collections.sort(SourceDateList, pinyinComparator);
			adapter = new CitySortAdapter(this, SourceDateList);
			sortListView.setAdapter(adapter);
		} else {
			dataLoad(new int[] { 2 });
		}
	}

	public void dataLoad(int[] key) {
		// Only key 2 is handled; key must be non-null with at least one element, since key[0] is
		// read directly.
		if (key[0] == 2) {
			loadData(new Updateone[] { new Updateone("MEAddress", new String[][] {}, 0,
					MBAddress.MsgAddressList.newBuilder()) });
		}
	}

	public void disposeMessage(Son son) throws Exception {
		// Only the method name is matched; the list is replaced only when the reply holds at least
		// one address.
		if (son.getMetod().equals("MEAddress")) {
			MBAddress.MsgAddressList.Builder Address = (MBAddress.MsgAddressList.Builder) son.build;
			if (Address != null && Address.getAddressCount() > 0) {
				F.ADDRESSLIST = Address.getAddressList();
				SourceDateList = filledData(F.ADDRESSLIST);
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new CitySortAdapter(this, SourceDateList);
				sortListView.setAdapter(adapter);
			}
		}
	}

	/**
	 * Builds a new list in the same order as data; the callers sort it afterwards.
	 */
	private List<CitySortModel> filledData(List<MBAddress.MsgAddress> data) {
		List<CitySortModel> mSortList = new ArrayList<CitySortModel>();
		for (int i = 0; i < data.size(); i++) {
			CitySortModel sortModel = new CitySortModel();
			sortModel.setName(data.get(i).getName());
			sortModel.setId(data.get(i).getId());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(data.get(i).getName());
			// Example: a name whose pinyin starts with "b" gets "B"; one starting with a digit or
			// other symbol fails the [A-Z] test and is grouped under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase(); // 获取拼音首字母，转成大写

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

}
