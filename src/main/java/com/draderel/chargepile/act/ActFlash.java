/*
 * First-run guide that pages through four images in a ViewPager. A row of dot views mirrors the
 * current page, and the go-back button appears only on the last page. Tapping that button opens
 * FramgAg and finishes the guide.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.activity.MActivity;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.AdaPagerFlash;

import java.util.Arrays;
import java.util.List;

/**
 * 启动引导页
 * 
 */
public class ActFlash extends MActivity {
	
	private AdaPagerFlash mAdapter;
	private List<Integer> asList;
	/**
	 * Index of the currently highlighted dot. The page listener uses it to reset the previous dot
	 * before highlighting the new one.
	 */
	private int num = 0;
	@ViewInject(R.id.viewPager)
	private ViewPager viewpager;
	@ViewInject(R.id.btn_goback)
	private Button btn_goback;
	@ViewInject(R.id.llayout)
	private LinearLayout llayout;

	@Override
	protected void create(Bundle savedInstanceState) {	
		setContentView(R.layout.act_flash);
		// Injection runs after setContentView, because the annotated fields are resolved from the
		// layout just set.
		ViewUtils.inject(this);
		// The list order is the page order, and its size sets both the dot count and which page
		// counts as last.
		asList = Arrays.asList(R.drawable.y_01,R.drawable.y_02,R.drawable.y_03,R.drawable.y_04);
		mAdapter = new AdaPagerFlash(this, asList);
		initView();
	}
	public void initView() {	
			// One dot is added per image, with the first one selected to match the starting page
			// 0.
			for (int i = 0; i < asList.size(); i++) {
				ImageView imgView = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(3, 0, 3, 0);
				imgView.setLayoutParams(params);
				imgView.setBackgroundResource(R.drawable.bt_piont_n);
				if (i == 0) {
					imgView.setBackgroundResource(R.drawable.bt_piont_s);
				}
				llayout.addView(imgView);
			}	
		viewpager.setAdapter(mAdapter);
		viewpager.setCurrentItem(num);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Clears the old dot before marking the new one. Moving from page 0 to 1 resets
				// child 0, highlights child 1, then stores 1 in num.
				llayout.getChildAt(num).setBackgroundResource(R.drawable.bt_piont_n);
				llayout.getChildAt(position).setBackgroundResource(R.drawable.bt_piont_s);
				num = position;

				// With four images the button shows only at position 3 and is hidden again if the
				// user pages back.
				if (position == asList.size() - 1) {
					btn_goback.setVisibility(View.VISIBLE);
				} else {
					btn_goback.setVisibility(View.GONE);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		btn_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moveFrame();
			}
		});
	}
	private void moveFrame() {
		Intent intent = new Intent(this,FramgAg.class);
		startActivity(intent);
		// Finishing stops back from returning to the guide.
		finish();
	}	
}
