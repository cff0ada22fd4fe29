// Stand-in for Baidu Frontia (a share service, not served): the screen WeChat returns to after a share.
// No WeChat exists here, so there is never an answer to handle: handleIntent returns false and the
// screen closes at once.
package com.baidu.frontia.activity.share;

import android.app.Activity;
import android.os.Bundle;

public class FrontiaWeixinShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent();
		finish();
	}

	protected boolean handleIntent() {
		return false;
	}
}
