/*
 * Changes the user's payment password. A TextWatcher on the three fields enables the confirm
 * button only when each trimmed entry is exactly six characters. A tap runs doSubmit, which checks
 * the entries, hashes the old and new values into fields and calls dataLoad(null). dataLoad sends
 * "MEModifyPayPasseord" with the user id and both hashes. On a reply with no error, disposeMessage
 * replaces the stored user info with the returned record and closes the page.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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

public class ChangePasswdAct extends BaseActivity {
	protected String getPageName() {
		return this.getId();
	}

	private Button btn_confrim; // 支付密码确认
	private EditText edit_again; // 第二次输入
	private EditText edit_new; // 输入新的支付密码
	private EditText edit_old; // 输入原来的支付密码
	private TextView tv_forget;// 忘记密码
	/**
	 * Both hold hashed values, not the typed text; doSubmit must set them before dataLoad reads
	 * them.
	 */
	private String oldpassword;
	private String newpassword;
	private ItemHeadLayout head;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_change_passwd);
		initView();
	}

	public void dataLoad(int[] key) {
		if (key == null) {
			loadData(new Updateone[] { new Updateone(
					"MEModifyPayPasseord",
					new String[][] { { "id", F.USERID },
							{ "payPasswordOld", oldpassword },
							{ "payPassword", newpassword },
							{ "type", "1" } }, 0,
					MBUserInfo.MsgUserInfo.newBuilder()) });
		}
	}

	public void disposeMessage(Son son) throws Exception {
		if (son.getError() == 0&& son.getMetod().equals("MEModifyPayPasseord")) {
			MBUserInfo.MsgUserInfo.Builder userinfo = (MBUserInfo.MsgUserInfo.Builder) son.build;
			if (userinfo != null) {
				// The stored info is cleared before the returned record is saved, and the balance
				// from the reply is copied into F.StrNyMoney.
				F.clearUserInfo(this);
				F.StrNyMoney = userinfo.getAmount();
				F.saveUserInfo(this, userinfo);
				F.setAutoPost();
				Toast.makeText(this, "修改完成", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("修改支付密码");
		head.setLeftBackgroud(getResources().getDrawable(
				R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		edit_again = (EditText) findViewById(R.id.change_passwordagain);
		edit_new = (EditText) findViewById(R.id.change_passwordnew);
		edit_old = (EditText) findViewById(R.id.change_passwordold);
		btn_confrim = (Button) findViewById(R.id.change_confrim);
		tv_forget = (TextView) findViewById(R.id.change_forgetpassword);
		edit_old.addTextChangedListener(watcher);
		edit_new.addTextChangedListener(watcher);
		// The watcher is attached before the prefill below, so setText fires afterTextChanged and
		// the button enables at once when the stored password is six characters. If the "isphone"
		// or "isfrist" keys are missing, they fall back to "" and false, and no prefill happens.
		edit_again.addTextChangedListener(watcher);
		//如果是手机注册并且是第一次登录则做特殊处理显示密码
		if(F.ACCOUNT.equals(F.getSendInfo(this).getString("isphone", "")) && F.getSendInfo(this).getBoolean("isfrist", false))
			edit_old.setText(F.getSendInfo(this).getString("password", ""));
		tv_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(ChangePasswdAct.this,
						ForgetPasswdAct.class);
				startActivity(mIntent);
				// finish() removes this page, so going back from ForgetPasswdAct does not return
				// here.
				finish();
			}
		});
	}
	/**
	 * 提交重置新密码
	 */
	public void doSubmit() {
		if (edit_old.getText().toString().trim().equals("")) { // 原密码不能为空
			Toast.makeText(this, "支付密码不能为空", Toast.LENGTH_LONG).show();
		} else {
			try {
				// The old password goes through F.passwordDigest, while the new one is hashed with
				// Md5.md5; if the digest throws, the error is only printed and the checks below
				// still run.
				oldpassword = F.passwordDigest(this, edit_old.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Checks run in order and stop at the first failure: a new password "12345" shows the
			// length toast, while "123456" with a confirmation of "123457" falls through to the
			// mismatch toast.
			if (edit_new.getText().toString().trim().equals("")) { // 新密码不能为空
				Toast.makeText(this, "新支付密码不能为空", Toast.LENGTH_LONG)
						.show();
			} else if (edit_new.getText().toString().trim().length() < 6) { // 新密码不能少于6位
				Toast.makeText(this, "新支付密码长度不少于6位", Toast.LENGTH_LONG).show();
			} else if (edit_again.getText().toString().trim().equals("")) { // 二次输入密码不为空
				Toast.makeText(this, "支付密码不为空", Toast.LENGTH_LONG).show();
			} else if (edit_new.getText().toString().trim()
					.equals(edit_again.getText().toString().trim())) { // 两次输入密码一致
				try {
					newpassword = Md5.md5(edit_again.getText().toString()
							.trim());
					dataLoad(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "两次密码不一致", Toast.LENGTH_LONG).show();
			}

		}
	}


	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: old, new and confirm entries of 6, 6 and 5 characters leave the button grey
			// and unclickable; at 6, 6 and 6 it turns active and a fresh click listener calling
			// doSubmit is set.
			if ((0 < edit_again.getText().toString().trim().length())
					&& (6 == edit_again.getText().toString().trim().length())
					&& (0 < edit_new.getText().toString().trim().length())
					&& (6 == edit_new.getText().toString().trim().length())
					&& (0 < edit_old.getText().toString().trim().length())
					&& (6 == edit_old.getText().toString().trim().length())

			) {
				// 支援登陸按鈕
				btn_confrim.setBackgroundResource(R.drawable.btn_login_click);
				btn_confrim.setClickable(true);
				btn_confrim.setTextColor(Color.rgb(255, 255, 255));
				btn_confrim.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doSubmit();
					}
				});
			} else {
				// 禁止登陸按鈕
				btn_confrim.setBackgroundResource(R.drawable.btn_login_n);
				btn_confrim.setClickable(false);
				btn_confrim.setTextColor(Color.rgb(153, 153, 153));
			}
		}
	};
}
