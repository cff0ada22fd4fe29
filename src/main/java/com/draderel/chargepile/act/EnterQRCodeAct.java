/*
 * Lets the user type a code by hand instead of scanning it. The OK button sends the trimmed code
 * to PayAct as the "code" extra and closes this page; an empty entry only shows a toast.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mdx.mobile.activity.MActivity;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class EnterQRCodeAct extends MActivity {

	private Button btn_ok;
	private EditText et_enter;
	private ItemHeadLayout head;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_enterqrcode);
		initView();
		
	}

	private void initView(){
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("手动输入二维码");
		head.setRightBackgroud(getResources().getDrawable(R.drawable.btn_saomiao_qrcode));
		// The scan icon on the right does the same as back: it only finishes this page.
		head.setRigheOnclickLinster(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {			//头部左边返回键

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		et_enter = (EditText) findViewById(R.id.qr_enter);
		btn_ok = (Button) findViewById(R.id.qr_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Because the text is trimmed, an entry of only spaces counts as empty.
				if(!et_enter.getText().toString().trim().equals("")){
					Intent intent = new Intent();
					intent.setClass(EnterQRCodeAct.this, PayAct.class);
					intent.putExtra("code", et_enter.getText().toString().trim());
					startActivity(intent);
					// finish() drops this page, so going back from PayAct does not return to it.
					finish();
				}else{
					Toast.makeText(EnterQRCodeAct.this, "输入不能为空", Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}
}
