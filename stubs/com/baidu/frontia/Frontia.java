// Stand-in for Baidu Frontia (a share and sign-in service, not served): init needs nothing; the social
// share hands its content to the system share chooser.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {
	public static boolean init(Context context, String key) {
		return true;
	}

	public static FrontiaSocialShare getSocialShare() {
		return new FrontiaSocialShare();
	}
}
