/*
 * Settings screen with a push-notification toggle, a logout button, About, Clear cache and
 * Feedback rows, and the app version. The toggle state is read from F when the screen opens and
 * written back to F on each change. The logout button appears only while F.USERID is non-empty.
 * The three rows share one click handler that switches on the view id, and the version label comes
 * from the package manager.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * 设置  关于我们  意见反馈 
 * 退出登录
 */
public class SettingAct extends BaseActivity implements View.OnClickListener {
	private ItemHeadLayout head;
	private LinearLayout ll_aboutusLayout;
	private LinearLayout ll_cleancacheLayout;
	private LinearLayout ll_feedbackLayout;
	private TextView tv_version;
	private Button myexit;
	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.act_setting);
		initView();
	}
	@Override
	protected String getPageName() {
		return getClass().getName();
	}
	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("设置");
		head.setLeftBackGroundResourece(R.drawable.btn_nav_back);
		head.setLeftOnclickLinster(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingAct.this.finish();
			}
		});
		// 消息推送开关: the choice is saved and applied to push at once.
		head.headlayout_message.setChecked(F.getCheckedInfo(this));
		head.setMessageAccept(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				F.setCheckedInfo(SettingAct.this, isChecked);
				F.setPushSwitch(SettingAct.this);
			}
		});
		myexit = (Button) findViewById(R.id.my_exit);
		// The logout button is shown only for a logged-in user; otherwise it is removed from the
		// layout.
		if(!TextUtils.isEmpty(F.USERID)){
			myexit.setText("退出");
			myexit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// User data is cleared first; the push switch is then reapplied, and only
					// after that does the screen close.
					F.clearUserInfo(SettingAct.this);
					F.setAutoPost();
					F.setPushSwitch(SettingAct.this);
					finish();
				}
			});
		}else{
			myexit.setVisibility(View.GONE);
		}
		ll_aboutusLayout = (LinearLayout) findViewById(R.id.ll_aboutus);
		ll_aboutusLayout.setOnClickListener(this);
		ll_cleancacheLayout = (LinearLayout) findViewById(R.id.ll_cleancache);
		ll_cleancacheLayout.setOnClickListener(this);
		ll_feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
		ll_feedbackLayout.setOnClickListener(this);
		tv_version=(TextView) findViewById(R.id.tv_version);
		// If the package lookup fails, the exception is only logged and the label keeps its text
		// from the layout.
		String version = "";
	    PackageManager pm = this.getPackageManager();
	    try {
	      PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
	      version = info.versionName;
	      tv_version.setText("当前版本号："+version);
	    } catch (PackageManager.NameNotFoundException e) {
	      e.printStackTrace();
	    }
	}
	@Override
	public void onClick(View v) {
		// Each of the three rows registered with this activity is handled here by its id; other
		// ids do nothing.
		switch (v.getId()) {
		case R.id.ll_feedback:
			 Intent feedback = new Intent(this, ActFeedBack.class);
	         startActivity(feedback);
			break;
		case R.id.ll_cleancache:
			// The toast is shown before F.clear runs.
			Toast.makeText(this, "缓存已清除",Toast.LENGTH_SHORT ).show();
			F.clear();
			break;
		case R.id.ll_aboutus:
			Intent about = new Intent(this, ActWebAbout.class);
			startActivity(about);
			break;
		default:
			break;
		}
	}

}
