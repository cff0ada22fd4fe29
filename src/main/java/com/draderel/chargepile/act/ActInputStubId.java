/*
 * Screen where the user enters a stub number and a payment password to start charging. On confirm,
 * the inputs are checked, the password is replaced by its MD5 digest and a validation request with
 * the stub id is sent. A successful reply notifies other handles, then opens a web page at the
 * reply's URL.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.alvinor.wifi.probuffer.charge.MECharge;

public class ActInputStubId extends BaseActivity{
	private ItemHeadLayout head;
	private EditText et_stubId;
	private EditText et_password;
	private Button btn_comfire;
	private String stubId="";
	private String password="";
	private TextView tv_forget;//忘记密码
	@Override
	protected void create(Bundle savedInstanceState) {
		setId("ActInputStubId");
		setContentView(R.layout.act_inputstubid);
		head=(ItemHeadLayout) findViewById(R.id.inputstubid_head);
		et_stubId=(EditText) findViewById(R.id.inputstubid_stubid);
		et_password=(EditText) findViewById(R.id.inputstubid_password);
		btn_comfire=(Button) findViewById(R.id.inputstubid_confrim);
		tv_forget=(TextView) findViewById(R.id.inputstubid_forgetpassword);
		head.setLeftBackGroundResourece(R.drawable.btn_back_selector);
		head.setLeftOnclickLinster(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActInputStubId.this.finish();
			}
		});
		head.setTitle("手动输入桩编号");
		btn_comfire.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dosubmit();
				
			}
		});
		tv_forget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(ActInputStubId.this, ForgetPasswdAct.class);
				startActivity(intent);
				
			}
		});
	}
	
	 /**
	  * The stub id must be non-empty and the trimmed password exactly 6 characters long; only then
	  * is the password field overwritten with its digest, which dataLoad reads.
	  */
	 private void dosubmit() {

		 stubId=et_stubId.getText().toString().trim();
		 password=et_password.getText().toString().trim();
		 if(stubId.length()==0)
		 {
			 Toast.makeText(this, "请输入桩编号", Toast.LENGTH_SHORT).show();
		 }else if(password.length()!=6)
		 {
			 Toast.makeText(this, "请输入六位数字支付密码", Toast.LENGTH_SHORT).show();
		 }
		 else
		 {
		 try {
			password=Md5.md5(password);
			dataLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 }
	 }
	@Override
	public void dataLoad(int[] types) {
		// Sends the digest, not the typed password, together with the stub id.
		loadData(new Updateone[] { new Updateone("MEChargeValidatePwd",
				new String[][] { { "payPwd",password }, { "stubId", stubId } }) });
	}

	@Override
	protected String getPageName() {
		return this.getPackageName();
	}
	/**
	 * 填写数据校验成功，准备充电
	 */

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Acts only when a reply body exists and its error code is 0; otherwise nothing is shown.
		if (son.build != null) {
			MECharge.MsgCharge.Builder msg = (MECharge.MsgCharge.Builder) son.build;

			if (son.getError() == 0) {
				Toast.makeText(ActInputStubId.this, "校验成功，开始充电", Toast.LENGTH_SHORT).show();
				// Sends message 2 to all FrameAg handles and closes ActTwoDimenCodeDeal, then
				// opens the reply's URL and finishes this screen.
				Frame.HANDLES.sentAll("FrameAg", 2, null);
				Frame.HANDLES.close("ActTwoDimenCodeDeal");
				Intent intent = new Intent(ActInputStubId.this,
						ActWebBanner.class);
				intent.putExtra("url", msg.getUrl());
				startActivity(intent);
				finish();

			}

		}

	}
}
