/*
 * Feedback form that pre-fills the contact field with F.ACCOUNT. On submit it checks the phone
 * number, then the content, before sending both trimmed values in an MEUserFeedbackAdd request. A
 * successful reply shows a toast and closes the screen.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class ActFeedBack extends BaseActivity {
	private ItemHeadLayout head;
	private EditText linktype,content;
	private Button submit;
	@Override
	protected String getPageName() {
		return this.getClass().getName();
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void create(Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the form opens, even though the contact field is
		// focusable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.act_feedback);
		head = (ItemHeadLayout) findViewById(R.id.feedback_head);
		linktype = (EditText) findViewById(R.id.feedback_linktype);
		linktype.setText(F.ACCOUNT);
		content = (EditText) findViewById(R.id.feedback_content);
		submit = (Button) findViewById(R.id.feedback_submit);
		head.setTitle("问题反馈");
		head.setLeftBackGroundResourece(R.drawable.btn_nav_back);
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActFeedBack.this.finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dosubmit();
			}
		});
	}
	/**
	 * Each check stops at the first failure with its own toast. The request is only sent when all
	 * three checks pass.
	 */
	private void dosubmit() {
		if(linktype.getText().toString().trim().length()==0){
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
		}else{
			String telRegex = "[1]\\d{10}";//"[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有11位。   
			// The pattern is matched against the untrimmed text, while the empty check above
			// trims. For example, " 13800000000" passes the empty check but fails here.
			if (!linktype.getText().toString().matches(telRegex)) {
				Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
			} else {
				if(content.getText().toString().trim().length()==0){
					Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_LONG).show();
				}else{
					dataLoad(null);
				}

			}
			
		}
	}
	@Override
	public void dataLoad(int[] type) {
		loadData(new Updateone[] {
				new Updateone("MEUserFeedbackAdd", new String[][] {
						{ "account", linktype.getText().toString().trim() },
						{ "info", content.getText().toString().trim() } 
				})
		})
		;
	}
	/**
	 * On a non-zero error nothing is shown and the form stays open, so the user can submit again.
	 */
	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.getError() == 0) {
			Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show();
			this.finish();
		}
	}
}
