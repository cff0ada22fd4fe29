/*
 * A dialog that shows a name and collects comment text. The single onClick routes by view id: "ok"
 * passes the trimmed text to the hosting ActWebComment's doCommentCommit, then closes. "cancel"
 * and any other id just close.
 */
package com.draderel.chargepile.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.dialogs.MDialog;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.ActWebComment;

public class DialogComment extends MDialog implements View.OnClickListener {
	private ActWebComment activity;
	private Button comment_ok;
	private Button comment_cancel;
	private String comment;
	public DialogComment(Activity activity, String name) {
		super(activity, R.style.MyDialog);
		initDialog(activity, name);
	}

	public void initDialog(Activity activity, String name) {
		// For a host that is not an ActWebComment the field stays null, and the ok button then
		// does nothing.
		if(activity instanceof ActWebComment){
			this.activity = (ActWebComment) activity;
		}
		this.name = name;
		mcreate();
	}

	@Override
	public void create() {
	}

	public void mcreate() {
		setContentView(R.layout.dialog_comment);

		comment_ok = (Button) findViewById(R.id.comment_ok);
		comment_ok.setOnClickListener(this);
		comment_cancel = (Button) findViewById(R.id.comment_cancel);
		comment_cancel.setOnClickListener(this);
		mendian = (TextView) this.findViewById(R.id.nendian);
		// Concatenating with "" shows a null name as the text "null".
		mendian.setText("" + name);
		comment_contenText=(EditText) findViewById(R.id.et_comment);
	}

	private String name;
	private TextView mendian;
	private EditText comment_contenText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_ok:
			// With no ActWebComment host, ok neither submits nor closes, and the dialog stays
			// open.
			if(activity!=null){
				comment=comment_contenText.getText().toString().trim();
				// Input made only of spaces trims to "" and gets a toast instead of a submit; the
				// dialog still closes in both cases.
				if(comment.equals("")){
					Toast.makeText(getContext(),"\u7f3a\u5c11\u8bc4\u4ef7\u5185\u5bb9",Toast.LENGTH_LONG).show();
				}else{
					activity.doCommentCommit(comment);
				}
				DialogComment.this.cancel();
				DialogComment.this.dismiss();
			}
			break;
		case R.id.comment_cancel:
			DialogComment.this.cancel();
			DialogComment.this.dismiss();
			break;
		default:
			DialogComment.this.cancel();
			DialogComment.this.dismiss();
			break;

		}
	}
}
