/*
 * Lets the user add a car or edit an existing one: a licence plate plus the brand and series
 * passed in from the previous screen. create reads the intent extras, then initView wires the
 * views and splits any existing plate into a province text, a letter text and an editable
 * remainder. A two-column wheel panel picks the province and letter: the wheel listeners track
 * indices, and btnSure copies the picked entries into the plate texts. Confirm runs doSubmit,
 * which validates and calls dataLoad to send MEUserCarsAddOrUpdate; disposeMessage closes the
 * screen on success. F.AddCarIsOpen is true from create until onDestroy.
 */
package com.draderel.chargepile.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ArrayWheelAdapter;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.draderel.chargepile.widget.OnWheelChangedListener;
import com.draderel.chargepile.widget.WheelView;

public class AddCarAct extends BaseActivity implements View.OnClickListener {
	private Button btn_confrim;
	private EditText et_carnum;
	private TextView tv_pp, tv_jx, tv_yw;
	private Button btnCancel, btnSure;
	private WheelView wvProv, wvStr;
	private LinearLayout li_wheel;
	private ItemHeadLayout head;
	private RelativeLayout relayout_pp, relayout_cp;
	/**
	 * Read from intent extras in create without a default; carId is sent as brandId, and brandName
	 * plus carName, joined by one space, fill both the brand field and tv_pp.
	 */
	private String brandName = "", carId = "", carName = "";
	private String id = "";// 如果修改车辆信息，则车辆的id不为空；如果添加车辆信息，则车辆的id为空
	public static final String FROM_REGIST = "act_regist";
	public static final String FROM_CARLIST = "act_carlist";

	private String licencePlate = "";

	/**
	 * province and stryw keep the last confirmed wheel picks; proInt and strInt are the live wheel
	 * indices, set by the change listeners and reset to the middle by showWheelData.
	 */
	private String province = "";
	private String stryw = "";
	private int proInt = 0, strInt = 0;

	/**
	 * Wheel order for the province column, indexed by proInt; with 31 entries the wheel opens at
	 * 31 / 2 = 15, which is "赣".
	 */
	private String[] provinces = { "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑",
			"湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕",
			"吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼" };
	/**
	 * Letter column, indexed by strInt; 26 entries, so the wheel opens at 26 / 2 = 13, which is
	 * "N".
	 */
	private String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	/**
	 * initView overwrites this from the "from" extra and falls back to FROM_CARLIST when that
	 * extra is missing or empty.
	 */
	private String actFrom = FROM_CARLIST; // 用来判断当前activity是新注册用户进来还是老用户进来

	@Override
	protected String getPageName() {
		return getId();
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		// getPageName returns this id, so it is set before anything else.
		setId("AddCarAct");
		F.AddCarIsOpen = true;
		setContentView(R.layout.act_addcars);
		if (getIntent().getStringExtra("id") != null)
			id = getIntent().getStringExtra("id");
		// When there is no extra, licencePlate stays empty and initView skips splitting it.
		if (getIntent().getStringExtra("licencePlate") != null)
			licencePlate = getIntent().getStringExtra("licencePlate");
		brandName = getIntent().getStringExtra("brandName");
		carId = getIntent().getStringExtra("carId"); // 车辆id
		carName = getIntent().getStringExtra("carName"); // 车系名
		initView();
	}

	@Override
	public void dataLoad(final int[] inttype) {
		// Only type 0 sends a request; doSubmit passes new int[1], whose only element defaults to
		// 0.
		switch (inttype[0]) {
		case 0:
			// The plate is built from the trimmed province text, letter text and typed number,
			// e.g. "京" + "A" + "12345" gives "京A12345"; an empty id makes this an add.
			Updateone uone = new Updateone("MEUserCarsAddOrUpdate",
					new String[][] { { "id", id },
							{ "licencePlate", tv_jx.getText().toString().trim()
									+ tv_yw.getText().toString().trim()
									+ et_carnum.getText().toString().trim() },
							{ "brand", brandName + " " + carName },
							{ "brandId", carId } });
			
			loadData(new Updateone[] { uone });
			break;
		default:
			break;
		}
	};

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Only a zero error for this method shows the toast and closes the screen; any other
		// response is ignored here.
		if (son.getError() == 0) {
			if (son.getMetod().equals("MEUserCarsAddOrUpdate")) {
				Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	@Override
	public void disposeMsg(int what, Object obj) {

	}

	public void initView() {
		// Must be set before the back listener or onKeyDown can read it.
		actFrom = getIntent().getStringExtra("from");
		if (TextUtils.isEmpty(actFrom)) {
			actFrom = FROM_CARLIST;
		}
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("车辆信息");
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// After registration there is no car list to return to, so the task is cleared and
				// FramgAg becomes its root; onKeyDown repeats this logic for the hardware back
				// key.
				if (actFrom.equals(FROM_REGIST)) {
					Intent it = new Intent();
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					it.setClass(AddCarAct.this, FramgAg.class);
					startActivity(it);
					finish();
				} else {
					finish();
				}
			}
		});
		btn_confrim = (Button) findViewById(R.id.addcar_confrim);
		et_carnum = (EditText) findViewById(R.id.addcar_editcarnum);
		tv_pp = (TextView) findViewById(R.id.addcar_tvpp);
		tv_jx = (TextView) findViewById(R.id.addcar_tvjx);
		tv_yw = (TextView) findViewById(R.id.addcar_tvyw);
		relayout_pp = (RelativeLayout) findViewById(R.id.addcar_relayoutpp);
		relayout_cp = (RelativeLayout) findViewById(R.id.addcar_relayoutcp);
		tv_pp.setText(brandName + " " + carName);
		// The first character is taken as the province and the second as the letter, with the rest
		// editable, e.g. "沪B9X123" gives "沪", "B" and "9X123".
		if (licencePlate.length() > 0) {
			tv_jx.setText(licencePlate.substring(0, 1));
			tv_yw.setText(licencePlate.substring(1, 2));
			et_carnum.setText(licencePlate.substring(2, licencePlate.length()));
		}
		relayout_cp.setOnClickListener(this);
		// Gaining focus hides the keyboard, rebuilds the wheels and shows the panel; losing focus
		// hides it. li_wheel is assigned a few lines below, before any focus event can arrive.
		relayout_cp.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hiddenSoftInput();
				showWheelData(provinces, letters);
				li_wheel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
			}
		});
		relayout_pp.setOnClickListener(this);
		btn_confrim.setOnClickListener(this);
		li_wheel = (LinearLayout) findViewById(R.id.linear_wheel);
		li_wheel.setVisibility(View.GONE);

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnSure = (Button) findViewById(R.id.btnSure);
		btnCancel.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		wvProv = (WheelView) findViewById(R.id.wvProv);
		wvStr = (WheelView) findViewById(R.id.wvStr);
		wvProv.setVisibleItems(5);
		wvStr.setVisibleItems(5);

	}

	public void doSubmit() {
		// The series is checked before the typed number; the province and letter texts are not
		// validated.
		if (carName.length() == 0) {
			Toast.makeText(this, "请选择车系", Toast.LENGTH_LONG).show();
		} else if (et_carnum.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请填写车牌号", Toast.LENGTH_LONG).show();
		} else {
			dataLoad(new int[1]);
		}

	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.addcar_relayoutpp: // 跳转选择电池类型的activity
			it.setClass(this, ActChoosePowerType.class);
			// Sends this car's own id, which is empty when adding, under the key "carId".
			it.putExtra("carId", id);
			startActivity(it);
			break;
		case R.id.addcar_relayoutcp: // 省份微调Title
			showWheelData(provinces, letters);
			li_wheel.setVisibility(View.VISIBLE);
			break;
		case R.id.addcar_confrim:
			doSubmit();
			break;
		case R.id.btnCancel:
			li_wheel.setVisibility(View.GONE); // 点击取消时省微调控件隐藏
			break;
		case R.id.btnSure:
			// Copies the wheel picks before the panel is hidden.
			setPlatePrefix();
			li_wheel.setVisibility(View.GONE); // 点击保存后省微调控件隐藏
			break;
		default:
			break;
		}
	}

	/**
	 * 设置省份缩写
	 */
	private void setPlatePrefix() {
		// Uses the indices left by the listeners, or the middle entries if the wheels were not
		// moved; an empty entry keeps the earlier province or letter.
		if (provinces != null && provinces.length > 0) {
			if (provinces[proInt] != null && !TextUtils.isEmpty(provinces[proInt])) {
				province = provinces[proInt];
			}
		}
		
		if (letters != null && letters.length > 0) {
			if (letters[strInt] != null && !TextUtils.isEmpty(letters[strInt])) {
				stryw = letters[strInt];
			}
		}
		tv_jx.setText(province);
		tv_yw.setText(stryw);
	}

	/**
	 * 展示车牌省份和字母的微调尺数据
	 */
	private void showWheelData(String[] provinces, String[] letters) {

		// 设置每个省的名称对应的adapter
		wvProv.setViewAdapter(new ArrayWheelAdapter(this, provinces));
		// Both wheels reopen at the middle on every call, so an earlier pick is not restored.
		wvProv.setCurrentItem(provinces.length / 2);
		proInt = provinces.length / 2;

		// 设置字母对应的adapter
		wvStr.setViewAdapter(new ArrayWheelAdapter(this, letters));
		wvStr.setCurrentItem(letters.length / 2);
		strInt = letters.length / 2;

		wvProv.addChangingListener(changedProvinceListener);
		wvStr.addChangingListener(changedLetterListener);

		// Shows the panel itself, so callers that also set it visible repeat the step harmlessly.
		if (li_wheel.getVisibility() == View.GONE) {
			li_wheel.setVisibility(View.VISIBLE);
		}
	}

	/***
	 * 重置字母微调尺数据
	 */
	private void setLetterData() {
		// Runs on every province change, so the letter wheel is rebuilt and recentred each time.
		wvStr.setViewAdapter(new ArrayWheelAdapter(this, letters));
		if (letters.length > 0) {
			wvStr.setCurrentItem(letters.length / 2);
		}
	}

	private OnWheelChangedListener changedProvinceListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			proInt = newValue;
			setLetterData();
		}
	};
	private OnWheelChangedListener changedLetterListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			strInt = newValue;
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled and consumed; other keys return false without calling
		// super.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (actFrom.equals(FROM_REGIST)) {
				Intent it = new Intent();
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				it.setClass(this, FramgAg.class);
				startActivity(it);
				finish();
			} else {
				finish();
			}
			result = true;
		}
		return result;
	}

	/**
	 * 隐藏键盘的方法
	 */
	private void hiddenSoftInput() {
		// Acts only when the focused view is an EditText; after the keyboard is hidden, TYPE_NULL
		// stops that field from bringing it back.
		EditText et_car = getCurrentFocus() instanceof EditText ? (EditText) getCurrentFocus() : null;
		if (et_car != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(et_car.getWindowToken(), 10000);
			et_car.setInputType(InputType.TYPE_NULL);
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared before super so the flag is false once this screen is torn down.
		F.AddCarIsOpen = false;
		super.onDestroy();

	}
}
