// Stand-in for the Baidu map SDK's navigation (not served). There is no Baidu map app here, so
// openBaiduMapNavi always throws BaiduMapAppNotSupportNaviException; openWebBaiduMapNavi opens the
// driving route from start to end in a browser (ACTION_VIEW of Baidu's web direction page).
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviPara para, Context context)
			throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("Baidu map app not installed");
	}

	public static void openWebBaiduMapNavi(NaviPara para, Context context) {
		String url = "http://api.map.baidu.com/direction?origin=" + Uri.encode(point(para.startPoint, para.startName))
				+ "&destination=" + Uri.encode(point(para.endPoint, para.endName))
				+ "&mode=driving&output=html&src=" + Uri.encode(context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private static String point(LatLng p, String name) {
		String s = p == null ? "" : "latlng:" + p.latitude + "," + p.longitude;
		return name == null ? s : s + "|name:" + name;
	}
}
