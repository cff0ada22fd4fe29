/*
 * Shows one WebView that loads a fixed shop detail page, with the address built from a relative
 * path by F.getFullUrl.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.webkit.WebView;

import com.mdx.mobile.activity.MActivity;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

public class MainActivity extends MActivity {
	private WebView webv;
	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.activity_main);
		 webv = (WebView)findViewById(R.id.main_webview);
		 webv.loadUrl(F.getFullUrl("/mweb.car.shopDetail.do?shopId=t2"));
	}
	 

}
