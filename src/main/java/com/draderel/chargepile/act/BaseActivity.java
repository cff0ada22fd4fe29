package com.draderel.chargepile.act;

import com.mdx.mobile.activity.MActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Superclass of the app's screens. ActLauch turns off Umeng's automatic page tracking, so each
 * screen reports its own start and end by getPageName() here; a null name reports the session
 * only.
 */
public abstract class BaseActivity extends MActivity {

	protected abstract String getPageName();

	@Override
	protected void onResume() {
		super.onResume();
		String page = getPageName();
		if (page != null) {
			MobclickAgent.onPageStart(page);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		String page = getPageName();
		if (page != null) {
			MobclickAgent.onPageEnd(page);
		}
		MobclickAgent.onPause(this);
	}
}
