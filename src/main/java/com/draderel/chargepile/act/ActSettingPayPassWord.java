/*
 * Lets the user choose a six-character payment password and submits it. Both fields share one
 * TextWatcher that enables the submit button only while both trimmed entries are six characters
 * long. A click runs checkinfo, which validates the pair and then calls dataLoad to send an MD5
 * digest of the password in a MEModifyPayPasseord request. The reply arrives in disposeMessage,
 * which stores the returned user info and closes the screen, first opening another screen or
 * messaging FrameAg according to the jumpFrom extra read in create. The back key is consumed, so
 * the screen is left only after a successful reply.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.utils.verify.Md5;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MBUserInfo;

/**
 * 设置支付密码
 * 
 *
 */
public class ActSettingPayPassWord extends MActivity{

	private ItemHeadLayout head;
	private EditText et_paypw;
	private EditText et_paypw_confrim;
	private Button submit;
	/**
	 * Both extras default to the empty string, so the equals checks on jumpFrom in disposeMessage
	 * never run on null; a missing extra keeps the default.
	 */
	private String userid="";
	private String jumpFrom="";

	@Override
	protected void create(Bundle arg0) {
		if (getIntent().getStringExtra("userid")!=null) {
			userid=getIntent().getStringExtra("userid");
		}
		if (getIntent().getStringExtra("jumpFrom")!=null) {
			jumpFrom=getIntent().getStringExtra("jumpFrom");
		}
		setContentView(R.layout.act_set_paypasswd);
		head=(ItemHeadLayout) findViewById(R.id.setpaypw_head);
		et_paypw=(EditText) findViewById(R.id.setpay_pwd);
		et_paypw_confrim=(EditText) findViewById(R.id.setpay_pwd_confrim);
		et_paypw.addTextChangedListener(watcher);
		et_paypw_confrim.addTextChangedListener(watcher);
		head.setTitle("设置支付密码");
		submit=(Button) findViewById(R.id.setpaypw_confrim);
	}

	/**
	 * Shared by both password fields, so an edit in either one re-checks the pair; the check reads
	 * both fields directly rather than the Editable passed in.
	 */
	private TextWatcher watcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Lengths are compared after trimming, so " 123456" with a leading space counts as six
			// and enables the button, while "12345 " counts as five.
			if (et_paypw.getText().toString().trim().length()==6&&et_paypw_confrim.getText().toString().trim().length()==6) {
				submit.setBackgroundResource(R.drawable.btn_login_click);  //有效点击
				submit.setClickable(true);
				submit.setTextColor(Color.rgb(255, 255, 255));
				//点击后校验输入
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						checkinfo();
					} 
				});
			}else {   
				// Any other pair of lengths, including an empty field, greys the button and makes
				// it unclickable.
				submit.setBackgroundResource(R.drawable.btn_login_n); //无效点击
				submit.setClickable(false);
				submit.setTextColor(Color.rgb(153, 153, 153));
			}
			
		}
	};
	
	/**
	 * Checks run in order and stop at the first failure, each with a toast and focus on the field
	 * to correct; the request is sent only when both entries match.
	 */
	private void checkinfo(){
		String paypw=et_paypw.getText().toString().trim();
		String con_paypw=et_paypw_confrim.getText().toString().trim();
		if (paypw.length()!=6) {
			Toast.makeText(ActSettingPayPassWord.this, "请输入六位数字支付密码", Toast.LENGTH_SHORT).show();
			et_paypw.requestFocus();
		} else if (et_paypw_confrim.length()==0) {
			Toast.makeText(ActSettingPayPassWord.this, "请确认六位数字支付密码", Toast.LENGTH_SHORT).show();
			et_paypw_confrim.requestFocus();
		} else if (!paypw.equals(con_paypw)) {
			Toast.makeText(ActSettingPayPassWord.this, "两次输入密码不相同", Toast.LENGTH_SHORT).show();
			et_paypw_confrim.requestFocus();
		} else {
			dataLoad(null);
		}
	}
	@Override
	public void dataLoad(int[] types) {
		// The password is read from the field again, relying on checkinfo having just validated
		// the same contents.
		String paypw=et_paypw.getText().toString().trim();
		try {
			// Only the digest is sent; if hashing or building the request throws, the trace is
			// printed and no request goes out.
			paypw = Md5.md5(paypw);
			// The request carries the user id from the intent, the hashed password and type "0",
			// and supplies a MsgUserInfo builder for the reply.
			Updateone updateone=new Updateone("MEModifyPayPasseord",  
					new String[][]{{"id",userid},{"payPassword",paypw},{"type","0"}}, 0, MBUserInfo.MsgUserInfo.newBuilder());
			loadData(new Updateone[]{updateone});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Replies without a parsed body, or for another call, are ignored and the screen stays
		// open.
		if (son.build!=null) {
			if (son.getMetod().equals("MEModifyPayPasseord")) {
				MBUserInfo.MsgUserInfo.Builder builder = (MBUserInfo.MsgUserInfo.Builder) son.build;
				if (builder!=null) {
					F.saveUserInfo(this, builder);
					F.setAutoPost();
					F.setPushSwitch(this);
					F.StrNyMoney=builder.getAmount();
					Toast.makeText(ActSettingPayPassWord.this, "设置成功", Toast.LENGTH_LONG).show();
					// "MY" sends code 1000 and "flashing" sends code 2 to FrameAg, "code" opens
					// CaptureActivity and "recharge" opens RechargeAct; any other value adds
					// nothing.
					if(jumpFrom.equals("MY")){
						Frame.HANDLES.sentAll("FrameAg", 1000, null);
					}
					if (jumpFrom.equals("code")) {
						startActivity(new Intent(ActSettingPayPassWord.this, CaptureActivity.class));
					}
					if (jumpFrom.equals("recharge")) {
						startActivity(new Intent(ActSettingPayPassWord.this, RechargeAct.class));
					}
					if (jumpFrom.equals("flashing")) {
						Frame.HANDLES.sentAll("FrameAg", 2, null);
					}
					// The screen closes after every successful reply, whatever jumpFrom was.
					ActSettingPayPassWord.this.finish();
				}
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the user cannot leave before the password is
		// set; other keys get default handling.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
