/*
 * Shows the static about-us page: it sets the layout and titles the shared header.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;

import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * 关于我们
 *
 */
public class AboutUsAct extends BaseActivity {

	private ItemHeadLayout head;
	
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_aboutus);
		
		initView();
	}

	/**
	 * Looks up the header only after create has set the content view, since before that
	 * findViewById has no layout to search.
	 */
	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("关于我们");
	}

	@Override
	protected String getPageName() {
		return getId();
	}

}
