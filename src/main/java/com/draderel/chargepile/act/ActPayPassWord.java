/*
 * Checks a six-character payment password for a charging pile before charging starts. The pile
 * number comes from the PileId extra. Once the field holds exactly six characters the confirm
 * button is enabled, and a click MD5-hashes the input and sends MEChargeValidatePwd with it and
 * the pile number. On a successful reply with a body, the code-scan screen is closed, FrameAg is
 * notified, and the reply's URL opens in a web screen before this one finishes.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.utils.verify.Md5;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MECharge.MsgCharge;

public class ActPayPassWord extends BaseActivity {

	private EditText et_paypw;
	private Button btn_sure;
	private ItemHeadLayout head;
	private TextView tv_forget;
	private String password = "";
	/**
	 * Stays empty unless the PileId extra is present; sent as stubId.
	 */
	private String stuId = "";// 充电桩编号

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_pay_passwd);
		if (getIntent().getStringExtra("PileId") != null) {
			stuId = getIntent().getStringExtra("PileId");
		}
		head = (ItemHeadLayout) findViewById(R.id.paypw_head);
		et_paypw = (EditText) findViewById(R.id.paypw_password);
		btn_sure = (Button) findViewById(R.id.paypw_confrim);
		tv_forget = (TextView) findViewById(R.id.paypw_forgetpassword);
		head.setLeftBackGroundResourece(R.drawable.btn_back_selector);
		head.setLeftOnclickLinster(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		head.setTitle("");
		tv_forget.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActPayPassWord.this, ForgetPasswdAct.class);
				startActivity(intent);
			}
		});

		// Fewer than six characters disables the button and exactly six enables it. Lengths above
		// six trigger neither branch, so the button keeps its previous state.
		et_paypw.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (et_paypw.getText().toString().trim().length() < 6) {
					btn_sure.setBackgroundResource(R.drawable.btn_login_n);
					btn_sure.setClickable(false);
					btn_sure.setTextColor(Color.rgb(153, 153, 153));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_paypw.getText().toString().trim().length() == 6) {
					btn_sure.setBackgroundResource(R.drawable.btn_login_click);
					btn_sure.setClickable(true);
					btn_sure.setTextColor(Color.rgb(255, 255, 255));
					btn_sure.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								password = Md5.md5(et_paypw.getText().toString().trim());
								// dataLoad sends the password field assigned on the line above, so
								// the hash must be stored first.
								dataLoad();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}

			}
		});
	}

	@Override
	public void dataLoad(int[] types) {
		// The types argument is not read, so every call sends the same request with the current
		// hash and pile number.
		loadData(new Updateone[] { new Updateone("MEChargeValidatePwd", new String[][] { { "payPwd", password },
				{ "stubId", stuId } }) });
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Nothing happens unless the reply has a parsed body and error 0; otherwise the user stays
		// on this screen and can retry.
		if (son.build != null) {
			MsgCharge.Builder builder = (MsgCharge.Builder) son.build;
			if (son.getError() == 0) {
				Toast.makeText(this, "校验成功，开始充电", Toast.LENGTH_SHORT).show();
				// The code-scan screen is closed and FrameAg gets message 2 before the charging
				// page opens, so going back from that page skips the scan flow.
				Frame.HANDLES.close("ActTwoDimenCodeDeal");
				Frame.HANDLES.sentAll("FrameAg", 2, null);
				Intent intent = new Intent(this, ActWebBanner.class);
				intent.putExtra("url", builder.getUrl());
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	protected String getPageName() {
		return this.getPackageName();
	}
}
