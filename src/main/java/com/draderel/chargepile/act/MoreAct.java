/*
 * Builds the "More" menu. initView binds seven rows to this activity as their click listener and
 * shows the installed version name. onClick dispatches on the view id: it opens the message,
 * notes, share or about screens, shows a phone-call dialog for feedback and joining, or clears the
 * cache through F.clear.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * "更多"
 */
public class MoreAct extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_join, ll_clean, ll_notes, ll_share;
	private LinearLayout llayout_tz, llayout_aboutus, llayout_ts;
	private TextView tv_version;
	/**
	 * Only the title is set on this header; no left button or click handler is attached.
	 */
	private ItemHeadLayout head; 

	@Override
	protected String getPageName() {
		return getId();
	}

	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.act_more);
		initView();
	}

	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("更多");
		llayout_aboutus = (LinearLayout) findViewById(R.id.ll_about);
		llayout_ts = (LinearLayout) findViewById(R.id.ll_feedback);
		llayout_tz = (LinearLayout) findViewById(R.id.ll_tongzhi);
		ll_join = (LinearLayout) findViewById(R.id.ll_join);
		ll_clean = (LinearLayout) findViewById(R.id.ll_clean);
		ll_notes = (LinearLayout) findViewById(R.id.ll_notes);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		llayout_aboutus.setOnClickListener(this);
		llayout_ts.setOnClickListener(this);
		llayout_tz.setOnClickListener(this);
		ll_join.setOnClickListener(this);
		ll_clean.setOnClickListener(this);
		ll_notes.setOnClickListener(this);
		ll_share.setOnClickListener(this);

		tv_version = (TextView) findViewById(R.id.tv_version);
		try {
			// Reads versionName for this app's own package. If the lookup fails, the exception is
			// only logged and the label keeps its text from the layout.
			tv_version.setText("当前版本号：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_tongzhi: // 跳转至 MessageNotifyAct【消息提醒】 页面
			Intent notify = new Intent(this, MessageNotifyAct.class);
			startActivity(notify);
			break;
		case R.id.ll_notes: // 跳转至 ActWebNotes 页面
			Intent notes = new Intent(this, ActWebNotes.class);
			startActivity(notes);
			break;
		case R.id.ll_share: // 分享应用
			Intent intent2 = new Intent(this, AppShareAct.class);
			startActivity(intent2);
			break;
		case R.id.ll_feedback://反馈
			// Feedback and join both open the same call dialog with the same number.
			F.DialogCallPhone(this, "4000000000");
			break;
		case R.id.ll_join://加入us
			F.DialogCallPhone(this, "4000000000");
			break;
		case R.id.ll_clean:
			// The toast is shown before F.clear runs, so it appears even if clearing takes time.
			Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
			F.clear();
			break;
		case R.id.ll_about:
			Intent about = new Intent(this, ActWebAbout.class);
			startActivity(about);
			break;
		// Ids without a case, including any view not registered in initView, are ignored.
		default:
			break;
		}
	}
}
