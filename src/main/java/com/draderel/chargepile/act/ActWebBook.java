/*
 * Loads the booking page for the signed-in user, with F.USERID as accountId, into the head and web
 * view that ActWeb sets up, under the title 预约充电.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.webkit.WebView;

import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * The signed-in user's pile booking page.
 */
public class ActWebBook extends ActWeb {

	@Override
	protected void create(Bundle savedInstanceState) {
		// Must run first because this class sets no layout of its own.
		super.create(savedInstanceState);
		((ItemHeadLayout) findViewById(R.id.view_head)).setTitle("预约充电");
		((WebView) findViewById(R.id.mWebView)).loadUrl(F.getFullUrl("/tobook.do?accountId=" + F.USERID));
	}
}
