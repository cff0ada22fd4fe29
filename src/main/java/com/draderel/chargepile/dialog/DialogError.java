/*
 * Implements MsgDialog to show a request error. setMsg chooses the text from errorCode or type and
 * sets what a tap on the ll_click area does. Most cases only dismiss. The 110 case clears stored
 * user info, the push switch and auto-added request parameters as soon as setMsg runs, then opens
 * ActLogin on tap. When either code is 200, a different text appears and a tap closes a
 * PayWithAgricutualAct host.
 */
package com.draderel.chargepile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.Frame;
import com.mdx.mobile.dialogs.imple.MsgDialog;
import com.mdx.mobile.log.ErrMsg;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.ActLogin;
import com.draderel.chargepile.act.PayWithAgricutualAct;

public class DialogError extends Dialog implements MsgDialog {

	private TextView ok;

	private LinearLayout ll_click;

	private TextView error_info;
	
	private Context context;

	public DialogError(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		// create runs in the constructor, so the views setMsg writes to exist before any call to
		// it.
		create();
	}

	@Override
	public void create() {
		setContentView(R.layout.error_dialog);
		ll_click = (LinearLayout) findViewById(R.id.ll_click);
		ok = (TextView) findViewById(R.id.error_ok);
		error_info = (TextView) findViewById(R.id.error_msg);
		// Touching outside the dialog does not close it, so the ll_click tap decides what happens
		// next.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void setMsg(ErrMsg msg) {

		// The else branch is taken when either errorCode or type equals 200.
		if (msg.errorCode != 200 && msg.type != 200) {
			// Branches are tried in order, and each matches on errorCode or type. For example,
			// errorCode 90 with type 2 lands here rather than in the 90 branch.
			if (msg.errorCode == 98 || msg.type == 2) {
				error_info.setText("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogError.this.dismiss();
					}
				});
			} else if (msg.errorCode == 90 || msg.type == 90) {
				error_info.setText("\u6388\u6743\u9519\u8bef!");
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogError.this.dismiss();
					}
				});
			} else if (msg.errorCode == 96 || msg.type == 96) {
				error_info.setText("Json\u89e3\u6790\u9519\u8bef");
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogError.this.dismiss();
					}
				});
			} else if (msg.errorCode == 97 || msg.type == 97) {
				error_info.setText("\u4ee3\u7801\u7f16\u5199\u9519\u8bef");
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogError.this.dismiss();
					}
				});
			} else if (msg.errorCode == 3 || msg.type == 0) {
				error_info.setText("\u767b\u5f55\u8d85\u65f6");
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogError.this.dismiss();
					}
				});
			} else if (msg.errorCode == 101 || msg.type == 101) {
				error_info.setText("\u66f4\u65b0\u63a5\u53e3\u5f02\u5e38");
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogError.this.dismiss();
					}
				});
			} else if (msg.errorCode == 110 || msg.type == 110) {
				error_info.setText("\u767b\u5f55\u4fe1\u606f\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
				// These resets happen as soon as the message is set, before the user taps.
				F.clearUserInfo(context);
				F.setPushSwitch(getContext());
				Frame.clearAutoAddParms(); 
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), ActLogin.class);
						// jumpFrom is set to "backIndex" for ActLogin to read.
						intent.putExtra("jumpFrom", "backIndex");
						getContext().startActivity(intent);
						DialogError.this.dismiss();
					}
				});
			} else if (msg.errorCode == 120 || msg.type == 120) {
				error_info.setText("\u4ed8\u6b3e\u524d\u9a8c\u8bc1\u95e8\u5e97\u6216\u4ef7\u683c\u51fa\u9519");
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogError.this.dismiss();
					}
				});
			} else {
				// Any code not matched above shows the message text carried in msg itself.
				error_info.setText(msg.errorMsg);
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogError.this.dismiss();
					}
				});
			}
		} else {
			error_info.setText("\u519c\u884c\u652f\u4ed8\u4ea4\u6613\u53d6\u6d88");
			// For other hosts no listener is set in this branch, so a tap keeps whatever listener
			// an earlier setMsg call installed, if any.
			if(context instanceof PayWithAgricutualAct){
				ll_click.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((PayWithAgricutualAct) context).closeAct();
					}
				});
			}
		}
	}

	@Override
	public void toLogin() {
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
