/*
 * Search screen for charging stub groups in one city. On open it shows up to three recent searches
 * stored locally through xUtils DbUtils and requests the city's hot keywords (MEHotSearch). Each
 * non-empty keystroke requests a first page of matching groups (MEStubGroupList) and shows them in
 * a list. Picking a hot word or result, or submitting the box, records the term in history with
 * the current time. Picking a history entry does the same without re-recording. Each of these
 * opens SearchResultAct with lat, lng, city, cityId and the term as "abbr". A flag stored through
 * F.getID and F.setId decides whether the history panel is shown, and history is queried again on
 * restart and resume.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.HotSearchAdapter;
import com.draderel.chargepile.ada.AdaSearchHistroy;
import com.draderel.chargepile.ada.SearchListAdapter;
import com.draderel.chargepile.pop.PopListSearch;
import com.draderel.chargepile.util.HistroyModel;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.draderel.chargepile.widget.ItemHotSearchWord;
import com.alvinor.wifi.probuffer.charge.MEHotSearch;
import com.alvinor.wifi.probuffer.charge.MEStubGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdvancedSearchAct extends BaseActivity {
	/**
	 * Created in initView with transactions enabled; every history read, delete and save goes
	 * through it.
	 */
	DbUtils db;
	private String strTitle = "", lng = "", lat = "", city = "", cityId = "",
			keyword = "";
	List<HistroyModel> listModels = new ArrayList<HistroyModel>();
	HistroyModel hisModel;
	/**
	 * Flag read through F.getID; Query shows the history panel only when it is 1 or 2, and
	 * addRecord stores 2.
	 */
	int id = 1;
	AdaSearchHistroy adapter;
	HotSearchAdapter hotAdapter;
	Handler mHandler;
	private LinearLayout ll_histroyLayout;
	LinearLayout linear_keyword;
	private PopListSearch popsearch;
	private EditText et_title;
	private ListView search_list;
	private ItemHeadLayout head;
	private ItemHotSearchWord gvKeyWord;
	/**
	 * Filled by ViewUtils.inject in create, so neither list may be used before that call.
	 */
	@ViewInject(R.id.histroy_list)
	private ListView histroy_listView;
	@ViewInject(R.id.hotword_list)
	private ListView hotword_listview;

	private Button btn_search;
	LinearLayout ll_clear;
	InputMethodManager im = null;

	@Override
	protected String getPageName() {
		return null;
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_advanced_search);
		// Must run before initView, because Query there already sets the adapter on
		// histroy_listView.
		ViewUtils.inject(this);
		initView();
		histroy_listView
				.setOnItemClickListener(new ListView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// listModels is replaced on each Query, so position indexes the list that
						// the current adapter shows. Unlike the other paths, this one does not
						// re-record the term, so its timestamp stays the same.
						AdvancedSearchAct.this.strTitle = listModels
								.get(position).getStrHistrName();
						if (im != null && AdvancedSearchAct.this.getCurrentFocus() != null)
							im.hideSoftInputFromWindow(
									AdvancedSearchAct.this.getCurrentFocus()
											.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						Intent intent = new Intent(AdvancedSearchAct.this,
								SearchResultAct.class);
						intent.putExtra("lat", lat);
						intent.putExtra("lng", lng);
						intent.putExtra("city", city);
						intent.putExtra("cityId", cityId);
						intent.putExtra("abbr", strTitle);
						startActivity(intent);
					}
				});

	}

	private void initView() {
		ll_histroyLayout = (LinearLayout) findViewById(R.id.ll_histroy);
		// Stays hidden until Query decides whether there is history to show.
		ll_histroyLayout.setVisibility(View.GONE);
		search_list = (ListView) findViewById(R.id.search_list);
		im = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		db = DbUtils.create(this);
		db.configAllowTransaction(true);// 开启事务
		db.configDebug(true);

		id = F.getID(AdvancedSearchAct.this);
		hisModel = new HistroyModel();
		Query(id);

		
		// Any exception while reading the location or the extras is caught and printed, and the
		// fields not yet read keep their initial values.
		try {
			lat = String.valueOf(F.location.getLatitude());
			lng = String.valueOf(F.location.getLongitude());
			city = getIntent().getExtras().getString("city");
			cityId = getIntent().getExtras().getString("cityId");
		} catch (Exception e) {
			e.printStackTrace();
		}

		head = (ItemHeadLayout) findViewById(R.id.head);
		popsearch = new PopListSearch(this, head);
		head.setLeftBackgroud(getResources().getDrawable(
				R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (im != null && AdvancedSearchAct.this.getCurrentFocus() != null)
					im.hideSoftInputFromWindow(
							AdvancedSearchAct.this.getCurrentFocus()
									.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The first back press only closes a visible suggestion list; the next one
				// finishes the screen.
				if (search_list.getVisibility() == View.VISIBLE) {
					search_list.setVisibility(View.GONE);
				} else
					AdvancedSearchAct.this.finish();
			}
		});
		head.setOnSearchListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				doSubmit(head.getSearchConent());

			}
		});
		head.AddSearchTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every non-empty change sends a new list request, and LoadShow is cleared before
				// it; clearing the box sends nothing and leaves the last list as it is.
				keyword = s.toString();
				if (keyword.length() > 0) {
					LoadShow = false;
					dataLoad(new int[1]);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// A null type array selects the hot keyword request in dataLoad.
		dataLoad(null);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void dataLoad(int[] types) {
		// Null means hot keywords for cityId; any array means page 1 of 10 groups matching keyword
		// near lat and lng, with orderType 1 and isFavorites 0.
		if (types == null) {
			loadData(new Updateone[] { new Updateone("MEHotSearch",
					new String[][] { { "city", cityId } }, 0,
					MEHotSearch.MsgHotSearch.newBuilder()) });
		} else {
			loadData(new Updateone[] { new Updateone(
					"MEStubGroupList",
					new String[][] { { "currentPageNo", "1" },
							{ "pageLength", "10" }, { "lng", lng },
							{ "lat", lat }, { "city", cityId },
							{ "distance", "" }, { "orderType", "1" },
							{ "key", keyword }, { "isFavorites", "0" } ,{"mapType","0"}},
					0, MEStubGroup.MsgStubGroupList.newBuilder()) });
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Responses with a nonzero error are dropped; the two method names are checked
		// independently.
		if (son.getError() == 0) {
			if (son.getMetod().equals("MEHotSearch")) {
				final MEHotSearch.MsgHotSearch.Builder b = (MEHotSearch.MsgHotSearch.Builder) son
						.getBuild();
				if (b == null)
					return;
				// An empty keyword list leaves the hot list without an adapter or click handler.
				if (b.getListCount() > 0) {
					hotAdapter = new HotSearchAdapter(this, b.getListList());
					hotword_listview.setAdapter(hotAdapter);
					hotword_listview
							.setOnItemClickListener(new ListView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int position, long arg3) {
									// Reads from the same builder list that was given to the
									// adapter, so the clicked position matches the word shown.
									AdvancedSearchAct.this.strTitle = b
											.getListList().get(position);
									AdvancedSearchAct.this
											.QueryByColum(AdvancedSearchAct.this.strTitle);
									if (im != null && AdvancedSearchAct.this.getCurrentFocus() != null)
										im.hideSoftInputFromWindow(
												AdvancedSearchAct.this
														.getCurrentFocus()
														.getApplicationWindowToken(),
												InputMethodManager.HIDE_NOT_ALWAYS);
									Intent intent = new Intent(
											AdvancedSearchAct.this,
											SearchResultAct.class);
									intent.putExtra("lat", lat);
									intent.putExtra("lng", lng);
									intent.putExtra("city", city);
									intent.putExtra("cityId", cityId);
									intent.putExtra("abbr",
											AdvancedSearchAct.this.strTitle);
									startActivity(intent);
								}
							});
				}
			}

			if (son.getMetod().equals("MEStubGroupList")) {
				if (son.build != null) {
					final MEStubGroup.MsgStubGroupList.Builder b = (MEStubGroup.MsgStubGroupList.Builder) son.build;
					// An empty result leaves the previous list, and whether it is visible,
					// unchanged.
					if (b.getListCount() > 0) {
						final SearchListAdapter ada = new SearchListAdapter(
								this, b.getListList());
						search_list.setAdapter(ada);
						search_list.setVisibility(View.VISIBLE);
						search_list
								.setOnItemClickListener(new ListView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {
										AdvancedSearchAct.this.strTitle = b
												.getListList()
												.get(position).getName();
										AdvancedSearchAct.this
												.QueryByColum(AdvancedSearchAct.this.strTitle);
										if (im != null && AdvancedSearchAct.this.getCurrentFocus() != null)
											im.hideSoftInputFromWindow(
													AdvancedSearchAct.this
															.getCurrentFocus()
															.getApplicationWindowToken(),
													InputMethodManager.HIDE_NOT_ALWAYS);
										Intent intent = new Intent(
												AdvancedSearchAct.this,
												SearchResultAct.class);
										intent.putExtra("lat", lat);
										intent.putExtra("lng", lng);
										intent.putExtra("city", city);
										intent.putExtra("cityId", cityId);
										intent.putExtra("abbr",
												AdvancedSearchAct.this.strTitle);
										startActivity(intent);
									}
								});
					}
				}

			}
		}
	}

	private void doSubmit(String strTitle) {
		// An empty term only shows a toast; a non-empty one is recorded before the result screen
		// opens.
		if (strTitle.equals("")) {
			Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_LONG).show();
		} else {
			QueryByColum(strTitle);
			if (im != null && AdvancedSearchAct.this.getCurrentFocus() != null)
				im.hideSoftInputFromWindow(AdvancedSearchAct.this
						.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			Intent intent = new Intent(AdvancedSearchAct.this,
					SearchResultAct.class);
			intent.putExtra("lat", lat);
			intent.putExtra("lng", lng);
			intent.putExtra("city", city);
			intent.putExtra("cityId", cityId);
			intent.putExtra("abbr", strTitle);
			startActivity(intent);
			head.setSearchContent();

		}
	}

	// 根据列名查询指定数据
	public void QueryByColum(String titlename) {
		try {
			// Moves a term to the top of history: an existing row with this name is deleted and
			// saved again with a new time, and a new term gets a fresh model.
			hisModel = db.findFirst(Selector.from(HistroyModel.class).where(
					"StrHistrName", "=", titlename));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (hisModel == null) {
			hisModel = new HistroyModel();
			addRecord(titlename);
		} else {
			try {
				db.delete(hisModel);
				addRecord(titlename);
			} catch (DbException e) {
				e.printStackTrace();

			}
		}
	}

	// 查询最近的搜索记录并显示
	public void Query(int i) {
		try {
			// The three entries with the latest "time"; getNowTime writes fixed-width, zero-padded
			// fields from the largest unit down, so a text sort orders them by time.
			listModels = db.findAll(Selector.from(HistroyModel.class).orderBy(
					"time", true).limit(3));
		} catch (DbException e) {

			e.getMessage();
		}
		// Both flag values show the same list; any other flag, or a null result, hides the panel.
		if (listModels != null && i == 2) {
			ll_histroyLayout.setVisibility(View.VISIBLE);
			adapter = new AdaSearchHistroy(listModels, this);
			histroy_listView.setAdapter(adapter);

		} else if (listModels != null && i == 1) {
			ll_histroyLayout.setVisibility(View.VISIBLE);
			adapter = new AdaSearchHistroy(listModels, this);
			histroy_listView.setAdapter(adapter);

		} else {
			ll_histroyLayout.setVisibility(View.GONE);
		}
	}

	// 添加一条搜索记录
	public void addRecord(String keyword) {

		// Writes into the shared hisModel field, which QueryByColum prepares just before this
		// call.
		hisModel.setStrHistrName(keyword);
		hisModel.setTime(this.getNowTime());
		try {
			db.save(hisModel);
		} catch (DbException e) {
			e.printStackTrace();

		}
		// From now on Query shows the history panel.
		F.setId(AdvancedSearchAct.this, 2);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("onRestart", "onRestart");
		// Runs together with onResume when returning from SearchResultAct, so the history reflects
		// the term just recorded.
		id = F
				.getID(AdvancedSearchAct.this);
		Query(id);
	}

	@Override
	protected void onDestroy() {
		Log.d("onDestroy", "onDestroy");
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("onPause", "onPause");
		if (im != null && AdvancedSearchAct.this.getCurrentFocus() != null)
			im.hideSoftInputFromWindow(AdvancedSearchAct.this
					.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("onResume", "onResume");
		id = F
				.getID(AdvancedSearchAct.this);
		Query(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back with the result list showing only hides the list and returns false; any other key
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& search_list.getVisibility() == View.VISIBLE) {
			result = false;
			search_list.setVisibility(View.GONE);
		} else
			result = super.onKeyDown(keyCode, event);
		return result;

	}

	// 获取当前系统时间方法
	@SuppressLint("SimpleDateFormat")
	public String getNowTime() {
		// 创建一个Date对象，获取当前时间
		Date nowTime = new Date();
		// 指定一个日期格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.format(nowTime);// 将Date对象中的时间转化为指定格式中的字符串
	}

}
