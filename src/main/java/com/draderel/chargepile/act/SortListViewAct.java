/*
 * Brand picker: loads the car brands for the powerId passed in, sorts them by the first letter of
 * their pinyin spelling, and lists them under letter sections. A side bar of the letters in
 * F.PINYIN scrolls the list to the chosen section. Tapping a brand opens CarNextAct with the
 * brand's name and id and the carId that was passed in. create must set the page id before
 * anything else because getPageName returns it, and the adapter exists only after a non-empty
 * reply.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.draderel.chargepile.widget.sortlistview.CharacterParser;
import com.draderel.chargepile.widget.sortlistview.PinyinComparator;
import com.draderel.chargepile.widget.sortlistview.SortAdapter;
import com.draderel.chargepile.widget.sortlistview.SortModel;
import com.alvinor.wifi.probuffer.charge.MBCarBrand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择品牌
 */
public class SortListViewAct extends BaseActivity {
	private ItemHeadLayout head;
	private ListView listBar;
	private ListView sortListView;
	/**
	 * Null until the first non-empty MECarBrand reply; the letter bar checks for that.
	 */
	private SortAdapter adapter;
	/**
	 * The sorted brand list the adapter shows; filterData filters this list.
	 */
	private List<SortModel> SourceDateList;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private String powerId = "";
	private String powerName = "";
	private String carId = "";
	@Override
	protected String getPageName() {
		return getId();
	}
	@Override
	protected void create(Bundle savedInstanceState) {
		// getPageName returns this id, so it is set before the layout or any request.
		setId("SortListViewAct");
		// carId keeps its "" default when the extra is absent, and is passed through unchanged to
		// CarNextAct.
		if(getIntent().getStringExtra("carId")!=null){
			carId=getIntent().getStringExtra("carId");
		}
		setContentView(R.layout.act_sortlistview);
		// getStringExtra returns null when the key is missing, and that null would then be sent as
		// the request id.
		powerId = getIntent().getStringExtra("powerId");
		powerName = getIntent().getStringExtra("powerName");
		initViews();
	}

	private void initViews() {

		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("选择品牌");
		head.setLeftBackgroud(getResources().getDrawable(
				R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		listBar = (ListView) findViewById(R.id.listbar);
		ArrayAdapter<String> badapter = new ArrayAdapter<String>(this,
				R.layout.textview, F.PINYIN);
		listBar.setAdapter(badapter);
		listBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int letterIndex,
					long arg3) {
				// Jumps to the first brand in the section of the tapped letter. -1 means no brand
				// has that letter or no brands are loaded, and the list does not move.
				int position = adapter == null ? -1 : adapter.getPositionForSection(F.PINYIN[letterIndex]
						.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象

				Intent it = new Intent();
				it.setClass(SortListViewAct.this,
						CarNextAct.class);
				// The list has no header view, so the click position is also the adapter index.
				it.putExtra("brandName", ((SortModel) adapter.getItem(position)).getName());
				it.putExtra("brandId", ((SortModel) adapter.getItem(position)).getId());
				it.putExtra("carId", carId);
				startActivity(it);

			}
		});

		dataLoad(null);

	}

	@Override
	public void dataLoad(int[] types) {
		// Only a null types array sends the request; initViews passes null.
		if (types == null) {

			loadData(new Updateone[] { new Updateone("MECarBrand",
					new String[][] { { "id", powerId } }, 0,
					MBCarBrand.MsgCarBrandList.newBuilder()) });

		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.getError() == 0 && son.getMetod().equals("MECarBrand")) {
			MBCarBrand.MsgCarBrandList.Builder builder = (MBCarBrand.MsgCarBrandList.Builder) son.build;
			// A null or empty reply keeps the previous adapter, or none if no brands have loaded
			// yet.
			if (builder != null && builder.getListCount() > 0) {
				SourceDateList = this.filledData(builder.getListList());
				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new SortAdapter(this, SourceDateList);
				sortListView.setAdapter(adapter);
			}
		}
	}

	/**
	 * Maps each brand to a SortModel with its name, id and section letter. The letter is the first
	 * character of the pinyin spelling, uppercased: a spelling starting "b" gives "B", and one
	 * starting with a digit gives "#". substring(0, 1) throws if a name spells to an empty string.
	 */
	private List<SortModel> filledData(List<MBCarBrand.MsgCarBrandInfo> carList) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < carList.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(carList.get(i).getName());
			sortModel.setId(carList.get(i).getId());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(carList.get(i).getName());
			String sortString = pinyin.substring(0, 1).toUpperCase();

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

	/**
	 * 按名称或拼音前缀过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

}
