/*
 * Logs a user in with a phone number and a four-character SMS code, then routes onward according
 * to the jumpFrom extra. Requesting a code sends MBSMSGetPwd through dataLoad(null) and starts a
 * 60-second countdown that keeps the request button disabled. Login becomes clickable only while
 * the code field holds exactly four characters and the agreement box is checked; a click
 * MD5-hashes the code and sends MEUserLogin. disposeMessage sends a user without a pay password to
 * set one; otherwise it saves the profile and opens or notifies the screen that asked for login.
 * The header back button and the hardware back key send the same FrameAg notifications before
 * finishing.
 */
package com.draderel.chargepile.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.utils.verify.Md5;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MBUserInfo.MsgUserInfo;

public class ActLogin extends BaseActivity {
	private CheckBox check_agreement;
	private Button login_new_login;
	private EditText login_new_phone;
	private Button login_new_get_pwd;
	private EditText login_new_pwd;
	private TextView login_new_text_xy;
	private TimeCount timeCount;
	private ItemHeadLayout headLayout;
	/**
	 * MD5 of the entered code, set just before dataLoad reads it for the login request.
	 */
	private String password;
	private InputMethodManager imm;
	/**
	 * Source screen from the jumpFrom extra. It defaults to empty and is only replaced by a
	 * non-null extra, so the equals checks never see null.
	 */
	private String jumpFrom = "";

	@Override
	protected String getPageName() {
		return getId();
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		if (getIntent().getStringExtra("jumpFrom") != null) {
			jumpFrom = getIntent().getStringExtra("jumpFrom");
		}
		setContentView(R.layout.act_login_new);
		initView();
	}

	private void initView() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		headLayout = (ItemHeadLayout) findViewById(R.id.head);
		headLayout.setLeftBackGroundResourece(R.drawable.btn_back_selector);
		// Hides the keyboard and notifies FrameAg handlers with 100 for MY, code or flashing, or 1
		// for backIndex, then closes. Any other jumpFrom only finishes.
		headLayout.setLeftOnclickLinster(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				if (jumpFrom.equals("MY") || jumpFrom.equals("code") || jumpFrom.equals("flashing")) {
					Frame.HANDLES.sentAll("FrameAg", 100, null);
				}
				if (jumpFrom.equals("backIndex")) {
					Frame.HANDLES.sentAll("FrameAg", 1, null);
				}
				finish();
			}
		});
		headLayout.setTitle("快速登录");
		check_agreement = (CheckBox) findViewById(R.id.register_check);
		login_new_login = (Button) findViewById(R.id.login_new_login);
		// Login starts disabled and grey; only the agreement listener and the text watcher enable
		// it.
		login_new_login.setBackgroundResource(R.drawable.btn_login_n);
		login_new_login.setTextColor(Color.rgb(153, 153, 153));
		login_new_login.setClickable(false);
		login_new_phone = (EditText) findViewById(R.id.login_new_phone);
		login_new_pwd = (EditText) findViewById(R.id.login_new_pwd);
		login_new_pwd.addTextChangedListener(watcher);

		login_new_text_xy = (TextView) findViewById(R.id.login_new_text_xy);
		login_new_text_xy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		login_new_text_xy.getPaint().setAntiAlias(true);
		login_new_text_xy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent notes = new Intent(ActLogin.this, ActWebNotes.class);
				startActivity(notes);
			}
		});

		// Applies the same rule as afterTextChanged, so checking the box after typing the code
		// also enables login. Unchecking it disables the button again.
		check_agreement.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (login_new_pwd.getText().toString().trim().length() == 4 && check_agreement.isChecked()) {
					login_new_login.setBackgroundResource(R.drawable.btn_login_click);
					login_new_login.setClickable(true);
					login_new_login.setTextColor(Color.rgb(255, 255, 255));
					login_new_login.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								password = Md5.md5(login_new_pwd.getText().toString().trim());
								dataLoad(new int[] { 1 });
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					login_new_login.setBackgroundResource(R.drawable.btn_login_n);
					login_new_login.setClickable(false);
					login_new_login.setTextColor(Color.rgb(153, 153, 153));
				}
			}

		});

		// 60 s in total with 1 s ticks; onDestroy cancels it.
		timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		login_new_get_pwd = (Button) findViewById(R.id.login_new_get_pwd);
		login_new_get_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Numbers shorter than 11 trimmed characters are rejected locally; 11 or more are
				// sent as typed.
				if (login_new_phone.getText().toString().trim().length() < 11) {
					Toast.makeText(ActLogin.this, "手机号不少于11位", Toast.LENGTH_LONG).show();
				} else {
					dataLoad(null);
					// The countdown starts as soon as the request is queued, whatever the server
					// later replies.
					timeCount.start();
				}
			}
		});

	}

	/**
	 * onTextChanged disables login below four characters, and afterTextChanged enables it at
	 * exactly four when the agreement is checked. Lengths above four trigger neither branch, so
	 * the button keeps its previous state.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (login_new_pwd.getText().toString().trim().length() < 4) {
				login_new_login.setBackgroundResource(R.drawable.btn_login_n);
				login_new_login.setClickable(false);
				login_new_login.setTextColor(Color.rgb(153, 153, 153));
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			if (login_new_pwd.getText().toString().trim().length() == 4 && check_agreement.isChecked()) {
				login_new_login.setBackgroundResource(R.drawable.btn_login_click);
				login_new_login.setClickable(true);
				login_new_login.setTextColor(Color.rgb(255, 255, 255));
				login_new_login.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							password = Md5.md5(login_new_pwd.getText().toString().trim());
							dataLoad(new int[] { 1 });
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

		}
	};

	/**
	 * Drives the code-request button: each tick disables it and shows the seconds left, and
	 * onFinish restores its label, background and click state.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			login_new_get_pwd.setBackgroundResource(R.drawable.btn_get_password_selector);
			login_new_get_pwd.setText("获取验证码");
			login_new_get_pwd.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			login_new_get_pwd.setBackgroundResource(R.drawable.btn_login_n);
			login_new_get_pwd.setClickable(false);
			// Integer division drops the fraction, so 59500 ms left shows 59.
			login_new_get_pwd.setText("获取中" + millisUntilFinished / 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from updating views after the activity is gone.
		timeCount.cancel();
		super.onDestroy();
	}

	@Override
	public void dataLoad(int[] types) {
		// null sends the SMS request for the typed phone. {1} sends the login with the phone and
		// hashed code, passing a MsgUserInfo builder so the reply body lands in son.build. Other
		// values send nothing.
		if (types == null) {
			loadData(new Updateone[] { new Updateone("MBSMSGetPwd", new String[][] {
					{ "phone", login_new_phone.getText().toString().trim() }, { "type", "1" } }) });
		} else if (types[0] == 1) {
			loadData(new Updateone[] { new Updateone("MEUserLogin", new String[][] {
					{ "phone", login_new_phone.getText().toString().trim() }, { "password", password } }, 0,
					MsgUserInfo.newBuilder()) });
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Replies with a nonzero error are ignored, leaving the form as it was.
		if (son.getError() == 0) {
			if (son.getMetod().equals("MBSMSGetPwd")) {
				Toast.makeText(this, "请求已发出，请耐心等待。", Toast.LENGTH_LONG).show();
				// Moves focus to the code field and forces the soft keyboard up so the code can be
				// typed at once.
				login_new_pwd.requestFocus();
				login_new_pwd.setFocusableInTouchMode(true);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
			} else if (son.getMetod().equals("MEUserLogin")) {
				MsgUserInfo.Builder builder = (MsgUserInfo.Builder) son.build;
				if (builder != null) {
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);// 关闭软键盘
					// An empty pay password routes to the setup screen, which receives jumpFrom
					// and the user id.
					if (builder.getPayPassword().equals("")) {// 支付密码为空则进入设置密码界面
						Intent it = new Intent();
						it.setClass(this, ActSettingPayPassWord.class);
						it.putExtra("jumpFrom", jumpFrom);
						it.putExtra("userid", builder.getId());
						startActivity(it);
					} else {
						// Profile, auto-post and push settings, and the stored balance are set
						// before the follow-up screen for jumpFrom opens or FrameAg is notified.
						// An unmatched jumpFrom just closes.
						F.saveUserInfo(this, builder);
						F.setAutoPost();
						F.setPushSwitch(this);
						F.StrNyMoney = builder.getAmount();// 保存预存费余额
						Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
						if (jumpFrom.equals("MY")) {
							Frame.HANDLES.sentAll("FrameAg", 1000, null);
						}
						if (jumpFrom.equals("code")) {
							Intent it = new Intent(this, CaptureActivity.class);
							startActivity(it);
						}
						if (jumpFrom.equals("recharge")) {
							Intent intent = new Intent(this, RechargeAct.class);
							startActivity(intent);
						}
						if (jumpFrom.equals("book")) {
							Intent ibo = new Intent(this, ActWebBook.class);
							startActivity(ibo);
						}
						if (jumpFrom.equals("flashing")) {
							Frame.HANDLES.sentAll("FrameAg", 2, null);
						}
					}
					// Runs in both branches, so this screen closes whenever a login reply succeeds
					// with a parsed body.
					finish();

				}
			}
		}
	}

	/**
	 * 物理按钮键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the header back button. The event is still passed to super, so default back
		// handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			if (jumpFrom.equals("MY") || jumpFrom.equals("code") || jumpFrom.equals("flashing")) {
				Frame.HANDLES.sentAll("FrameAg", 100, null);
			}
			if (jumpFrom.equals("backIndex")) {
				Frame.HANDLES.sentAll("FrameAg", 1, null);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
