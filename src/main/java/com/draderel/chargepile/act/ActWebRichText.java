/*
 * Loads an ad's article into ActWeb's web view under the title 详情, using the intent's "id" extra
 * as the id query value, turned into text by string concatenation.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.webkit.WebView;

import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * An ad's article, by the ad id in extra "id".
 */
public class ActWebRichText extends ActWeb {

	@Override
	protected void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		((ItemHeadLayout) findViewById(R.id.view_head)).setTitle("详情");
		((WebView) findViewById(R.id.mWebView)).loadUrl(F.getFullUrl("/torichText.do?id=" + getIntent().getExtras().get("id")));
	}
}
