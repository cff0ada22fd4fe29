/*
 * Activity that receives the WeChat share callback; handleIntent simply defers to the Frontia base
 * class.
 */
package com.draderel.chargepile.baidu;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

public class WXEntryActivity extends FrontiaWeixinShareActivity {
	@Override
	protected boolean handleIntent() {
		return super.handleIntent();
	}

}
