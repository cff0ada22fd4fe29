/*
 * Loads the fixed account safety page, with no query values, into the web view ActWeb sets up,
 * under the title 安全保障.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.webkit.WebView;

import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * The account safety page of the user centre.
 */
public class ActWebSafe extends ActWeb {

	@Override
	protected void create(Bundle savedInstanceState) {
		// Comes first so the head and web view found below exist.
		super.create(savedInstanceState);
		((ItemHeadLayout) findViewById(R.id.view_head)).setTitle("安全保障");
		((WebView) findViewById(R.id.mWebView)).loadUrl(F.getFullUrl("/tosafe.do"));
	}
}
