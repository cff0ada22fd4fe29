/*
 * Signs a user in with a phone number and a digested password, then sends them on to a screen
 * chosen by the "from" extra. The login button checks the phone length, stores the digest in
 * password, and calls dataLoad(null), which sends an MBUserLogin request. disposeMessage handles
 * the reply: it caches the user info and the credentials, records the balance, and routes onward.
 * The back key uses a two-press exit, with a two-second window kept in the static ExitHelp flag.
 * finish is overridden so the soft keyboard is hidden first.
 */
package com.draderel.chargepile.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MBUserInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录
 */
public class LoginAct extends BaseActivity {


	//输入
	private EditText edit_phone, edit_password;
	/**
	 * Holds the output of F.passwordDigest, not the typed text. The login click handler sets it
	 * before dataLoad(null) reads it, and disposeMessage passes it to F.saveInfo.
	 */
	private String password;
	private Button btnLogin, btnReg;
	public static final int NOT_BACK = 0; // 未登录跳转，不需要返回上一个页面
	public static final int CAN_BACK = 1;// 需要返回上一个页面
	private ItemHeadLayout head;
	/**
	 * Starts as NOT_BACK, one of the two constants above.
	 */
	private int fromtype = NOT_BACK; // 记录来源
	private TextView tv_forgetpassword;

	@Override
	public void dataLoad(int[] types) {
		// Only a null argument sends the login request, built from the trimmed phone and the
		// digested password. The reply is parsed into a MsgUserInfo builder, which disposeMessage
		// reads back from son.build.
		if (types == null) {
			loadData(new Updateone("MBUserLogin", new String[][] { new String[] { "phone", edit_phone.getText().toString().trim() }, new String[] { "password", password } }, 0,MBUserInfo.MsgUserInfo.newBuilder()));
		}

	}
	@Override
	protected String getPageName() {
		return getId();
	}
	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.act_login);
		initView();
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// A reply is handled only when its error code is 0 and its method name matches the request
		// sent in dataLoad.
		if (son.getError() == 0) {
			if (son.getMetod().equals("MBUserLogin")) {
		         Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
				MBUserInfo.MsgUserInfo.Builder buildLogin = (MBUserInfo.MsgUserInfo.Builder) son.build;
				if(buildLogin!=null){
					// 缓存用户信息
					F.saveUserInfo(this, buildLogin);
					F.setAutoPost();
					
					// 存储登录
					F.saveInfo(this, edit_phone.getText().toString().trim(), password);
					//绑定推送手机号
					F.setPushSwitch(this);
					// Keeps the account amount from the login reply in the static F.StrNyMoney
					// field.
					F.StrNyMoney = buildLogin.getAmount();
					// Routing by the "from" extra: "shopdetail" just closes this screen, "index"
					// opens ActWebActivity tagged with from=login, and any other value opens
					// FramgAg. Each branch then finishes this activity.
					if(getIntent().getExtras().getString("from").equals("shopdetail")){
						dataLoad(new int[]{1});
						finish();
					}else if(getIntent().getExtras().getString("from").equals("index")){
						Intent intent=new Intent();
						intent.setClass(LoginAct.this, ActWebActivity.class).putExtra("from", "login");
						startActivity(intent);
						finish();
					}else{
						Intent it = new Intent();
						it.setClass(this, FramgAg.class);
						startActivity(it);
						finish();
					}
					
				}
			}
		}
	}
	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("登录");
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		edit_password = (EditText) findViewById(R.id.login_passwd);
		edit_phone = (EditText) findViewById(R.id.login_phoneNum);
		btnLogin = (Button) findViewById(R.id.login_login);
		// 获取账号密码
		edit_password.setText(F.getSendInfo(this).getString("password", ""));
		edit_phone.setText(F.getSendInfo(this).getString("phone", ""));
		tv_forgetpassword = (TextView)findViewById(R.id.login_forget);
		tv_forgetpassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(LoginAct.this,ForgetPasswdAct.class);
				startActivity(it);
			}
		});
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The phone is checked only by its trimmed length. For example, "1380013800" has
				// 10 characters and only shows the toast, while any text of 11 or more characters
				// goes on to the request.
				if (edit_phone.getText().toString().trim().length() < 11) {
					Toast.makeText(LoginAct.this, "手机号码长度不小于11位", Toast.LENGTH_LONG).show();
				} else {
				 
					// If the digest throws, the exception is logged and dataLoad is never reached,
					// so no request is sent.
					try {
						password = F.passwordDigest(LoginAct.this, edit_password.getText().toString().trim());
						dataLoad(null);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});
		btnReg = (Button) findViewById(R.id.login_reg);
		btnReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent reg = new Intent(LoginAct.this, RegisterAct.class);
				startActivity(reg);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press (repeat count 0) is handled and consumed. Every
		// other key returns false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			close();
			return true;
		}

		return false;
	}

	public void close() {
		// Two-press exit. The first press sets the flag, shows a toast and schedules a reset after
		// 2000 ms. A second press inside that window closes every frame and ends the process.
		// Example: presses at 0 s and 1.5 s exit; a second press at 2.5 s finds the flag already
		// reset and only shows the toast again.
		if (!ExitHelp.getExit()) {
			ExitHelp.setExit(true); // 准备退出

			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					ExitHelp.setExit(false); // 取消退出
					// Cancelling after the single run stops the Timer's background thread.
					timer.cancel();
				}
			};
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			timer.schedule(task, 2000);
		} else {
			finish();
			Frame.HANDLES.closeAll();
			System.exit(0);
		}

	}

	public static class ExitHelp {
		/**
		 * Static, so the pending-exit state is shared by every instance and survives until the
		 * timer resets it.
		 */
		public static Boolean isExit = false;

		public static void setExit(boolean s) {
			isExit = s;
		}

		public static boolean getExit() {
			return isExit;
		}
	}

	/**
	 * 关闭键盘
	 * 
	 * @param mActivity
	 */
	protected void closeSoftInputWindow(Activity mActivity) {
		if (mActivity != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (null != mInputMethodManager && mActivity.getCurrentFocus() != null) {
				mInputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void finish() {
		// The keyboard is hidden before super.finish, while this activity still has a focused view
		// whose window token can be used.
		closeSoftInputWindow(this);
		super.finish();
	}

}
