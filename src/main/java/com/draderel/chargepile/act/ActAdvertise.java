/*
 * Startup advertising screen whose exits lead on to the FramgAg screen. Leaving either way
 * finishes this activity so it is not left on the back stack.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.activity.MActivity;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * 开机广告
 *
 */
public class ActAdvertise extends MActivity {
	/**
	 * Bound by xUtils view injection from the layout's head view rather than by findViewById.
	 */
	@ViewInject(R.id.head)
	private ItemHeadLayout view_head;
	private RelativeLayout rl_click;
	private Button btn_goBack;

	@Override
	protected void create(Bundle savedInstanceState) {
	}

	/**
	 * The go-back button starts FramgAg and then finishes this screen, so pressing back there does
	 * not return here.
	 */
	private void initView() {
		btn_goBack = (Button) findViewById(R.id.btn_goback);
		btn_goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent goIntent = new Intent(ActAdvertise.this, FramgAg.class);
				startActivity(goIntent);
				finish();
			}
		});
	}

	/**
	 * Pressing back leaves through FramgAg instead of just closing the screen. The method returns
	 * false for every key, including back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,FramgAg.class);
			startActivity(intent);
			finish();
		}

		return false;
	}
}
