/*
 * Runs the sign-up screen. The user enters a phone number and a password, can request an SMS
 * through MBSMSGetPwd, and must accept the agreement. The MD5 of the password is then sent with
 * the phone as a login request. A successful login saves the account, credentials and a first-run
 * flag through F, and replaces the whole task with AddCarAct. A sixty-second TimeCount locks the
 * SMS button after each request and is cancelled in onDestroy.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.utils.verify.Md5;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MBUserInfo;

@SuppressLint("NewApi")
public class RegisterAct extends BaseActivity {
	private EditText edit_phone, edit_password;
	private Button btn_login;
	private ItemHeadLayout head;
	private CheckBox mCheckbox;
	private TextView tv_xy;// 用户协议
	private Button btnTime;
	/**
	 * Starts true and changes only when the checkbox reports a change, so it follows the box from
	 * the first toggle on.
	 */
	private boolean ischeckbox = true;
	/**
	 * Holds the MD5 of the typed password. It is set just before the login request, and dataLoad
	 * reads it.
	 */
	private String password;

	@Override
	protected String getPageName() {
		return getId();
	}

	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.act_register);

		initView();
	}

	/**
	 * null sends the SMS request with isRegister set to 1. Any non-null array sends the login
	 * request, whatever it contains.
	 */
	@Override
	public void dataLoad(int[] types) {
		if (types == null) {
			// 获取验证码
			loadData(new Updateone[] { new Updateone("MBSMSGetPwd", new String[][] { { "phone", edit_phone.getText().toString().trim() }, { "isRegister", "1" }, }) });
		} else {
			loadData(new Updateone[] { new Updateone("MBUserLogin", new String[][] { { "phone", edit_phone.getText().toString().trim() }, { "password", password } }, 0,
					MBUserInfo.MsgUserInfo.newBuilder()) });
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.getError() == 0) {
			if (son.getMetod().equals("MBSMSGetPwd")) {
				Toast.makeText(this, "请求已发出，请耐心等待。", Toast.LENGTH_LONG).show();
			} else if (son.getMetod().equals("MBUserLogin")) {
				// A null builder means nothing is saved and the screen stays open.
				MBUserInfo.MsgUserInfo.Builder brg = (MBUserInfo.MsgUserInfo.Builder) son.build;
				if (brg != null) {
					F.saveUserInfo(this, brg);
					F.setAutoPost();
					// F stores the hashed password, not the typed text.
					F.saveInfo(this, edit_phone.getText().toString().trim(), password);
					F.saveIsFirst(this, edit_phone.getText().toString().trim(), true);
					Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
					Intent it = new Intent();
					it.setClass(this, AddCarAct.class);
					// NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from
					// AddCarAct cannot return here. The extras mark the caller and leave the car
					// fields empty.
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					it.putExtra("from", "act_regist");
					it.putExtra("brandName", "");
					it.putExtra("carName", "");
					it.putExtra("carId", "");
					startActivity(it);
					finish();
				}
			}
		}
	}

	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("注册协议");
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		edit_password = (EditText) findViewById(R.id.register_password);
		edit_phone = (EditText) findViewById(R.id.register_phonenum);

		btn_login = (Button) findViewById(R.id.register_reg);
		btn_login.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Only a minimum length is enforced: any trimmed text of 11 or more characters
				// passes, 12 included.
				if (edit_phone.getText().toString().trim().length() < 11) {
					Toast.makeText(RegisterAct.this, "手机号不少于11位", Toast.LENGTH_LONG).show();
				} else if (!ischeckbox) {
					Toast.makeText(RegisterAct.this, "请确认服务协议", Toast.LENGTH_LONG).show();
				} else {
					try {
						// If hashing throws, the exception is printed and no request is sent.
						password = Md5.md5(edit_password.getText().toString().trim());
						dataLoad(new int[] { 1 });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// 60000 ms in total, in 1000 ms steps, gives about sixty ticks.
		timeCount = new TimeCount(60000, 1000);
		btnTime = (Button) findViewById(R.id.register_getpasswd);
		btnTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (edit_phone.getText().toString().trim().length() < 11) {
					Toast.makeText(RegisterAct.this, "手机号不少于11位", Toast.LENGTH_LONG).show();
				} else {
					dataLoad(null);
					// The countdown starts as soon as the request is queued, whether or not the
					// server later reports success.
					timeCount.start();
				}
			}
		});

		mCheckbox = (CheckBox) findViewById(R.id.register_checkbox);
		mCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ischeckbox = isChecked;

			}
		});

		tv_xy = (TextView) findViewById(R.id.register_tvxy);// 用户协议
		tv_xy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens ActWebNotes on top of this screen.
				Intent notes = new Intent(RegisterAct.this, ActWebNotes.class);
				startActivity(notes);
			}
		});
	}

	private TimeCount timeCount;

	/**
	 * Locks the SMS button while counting and unlocks it when the count ends.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onFinish() {// 计时完毕时触发
			btnTime.setBackgroundResource(R.drawable.bt_validate_n);
			btnTime.setText("获取密码");
			btnTime.setClickable(true);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick disables the button again, so it stays unclickable until onFinish.
			btnTime.setBackgroundResource(R.drawable.bt_validate_s);
			btnTime.setClickable(false);
			// Integer division drops the fraction, so 59999 ms left shows 59.
			btnTime.setText("获取中" + millisUntilFinished / 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops further ticks, so the timer no longer changes the button once the screen is gone.
		timeCount.cancel();
		super.onDestroy();
	}
}
