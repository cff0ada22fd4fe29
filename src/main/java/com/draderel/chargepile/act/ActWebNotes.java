package com.draderel.chargepile.act;

import android.os.Bundle;
import android.webkit.WebView;

import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * The charging notes and user agreement page (from sign-in, register and more).
 */
public class ActWebNotes extends ActWeb {

	@Override
	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		((ItemHeadLayout) findViewById(R.id.view_head)).setTitle("用户协议");
		((WebView) findViewById(R.id.mWebView)).loadUrl(F.getFullUrl("/tonotes.do"));
	}
}
