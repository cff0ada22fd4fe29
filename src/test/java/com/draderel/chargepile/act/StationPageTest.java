/*
 * Tests the station detail web page. Opened from a list row, it must load its server page
 * containing the station name, start navigation when the JS bridge's gotoMap command is called,
 * and toggle a favourite from its heart box. Other tests cover three more cases: the BD-09 pair is
 * used when the GCJ-02 pair is empty, a toast appears when there is no location fix, and a
 * signed-out user gets the login prompt. A further test checks the shop's comment history page.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alvinor.wifi.probuffer.charge.MEStubGroup.MsgStubGroupInfo;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.PullToRefreshWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the station page opened from the list, its navigation, its favourite switch and the history comments. */
public class StationPageTest extends AppTestBase {

	@Test
	public void rowOpensStationPageWhoseFavouriteSwitchesOnAndOff() {
		signInNewUser("13800000300", "123456");
		ActStubList list = open(ActStubList.class);
		ListView lv = list.findViewById(R.id.index_listv);
		// Waits until the adapter holds more than the headers plus one item, so at least one
		// station row exists beyond the header and footer views.
		waitFor("stations", () -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + 1);
		int row = lv.getHeaderViewsCount();
		MsgStubGroupInfo info = (MsgStubGroupInfo) lv.getAdapter().getItem(row);
		// getView builds the view of the first station row from the wrapping adapter, and clicking
		// it opens the station page.
		lv.getAdapter().getView(row, null, lv).performClick();

		ActWebShopDetail page = follow(list, ActWebShopDetail.class);
		WebView web = ((PullToRefreshWebView) page.findViewById(R.id.mWebView)).getRefreshableView();
		assertTrue(WebPagesTest.assertPage(page, "/stubGroupDetail.do?id=" + info.getId()).contains(info.getName()));
		// The same BD-09 pair is sent as both the BD-09 and GCJ-02 coordinates. The expected
		// destination therefore starts with "latlng:" and the two values parsed as doubles.
		String lat = info.getGisBd09Lat(), lng = info.getGisBd09Lng();
		((ActWebShopDetail.MobileJSBridge) shadowOf(web).getJavascriptInterface("JSBridge")).AndroidMobileJSBridge("gotoMap",
				"{mapBd09Lat:" + lat + ",mapBd09Lng:" + lng + ",mapGcj02Lat:" + lat + ",mapGcj02Lng:" + lng + "}", "");
		Intent navi = shadowOf(page).getNextStartedActivity();
		assertTrue(navi.getData().getQueryParameter("destination").startsWith("latlng:" + Double.valueOf(lat) + "," + Double.valueOf(lng)));

		// Two clicks must toggle the favourite: the first ends in the added toast and the second
		// in the removed toast. The toasts come after asynchronous replies, hence waitFor.
		click(page, R.id.headlayout_chb);
		waitFor("added", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		click(page, R.id.headlayout_chb);
		waitFor("removed", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void navigationTakesBd09ForAnEmptyGcj02PairAndWaitsForALocationFix() {
		// F.location is static, so the current fix is saved here and restored in finally, keeping
		// other tests unaffected.
		BDLocation fix = F.location;
		try {
			F.location = LocationClient.getTestLocation();
			ActWebShopDetail page = open(ActWebShopDetail.class, new Intent().putExtra("stubId", "1001")
					.putExtra("url", "/stubGroupDetail.do?id=1001").putExtra("address", "站"));
			ActWebShopDetail.MobileJSBridge bridge = (ActWebShopDetail.MobileJSBridge) shadowOf(
					((PullToRefreshWebView) page.findViewById(R.id.mWebView)).getRefreshableView()).getJavascriptInterface("JSBridge");
			// The GCJ-02 pair is empty in this JSON, so gotoMap must take the BD-09 values and
			// give a destination starting with latlng:31.78,119.95.
			String map = "{mapBd09Lat:\"31.78\",mapBd09Lng:\"119.95\",mapGcj02Lat:\"\",mapGcj02Lng:\"\"}";
			bridge.AndroidMobileJSBridge("gotoMap", map, "");
			assertTrue(shadowOf(page).getNextStartedActivity().getData().getQueryParameter("destination").startsWith("latlng:31.78,119.95"));

			// With no fix, both the bridge and the shop page's route button must show the
			// no-location toast. The bridge call must also start no activity.
			F.location = null;
			bridge.AndroidMobileJSBridge("gotoMap", map, "");
			assertEquals("未获得当前位置", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(page).getNextStartedActivity());
			ActWebShopPay shop = open(ActWebShopPay.class, new Intent().putExtra("shopid", "1001").putExtra("now", "20")
					.putExtra("pre", "30").putExtra("lat", "31.78").putExtra("lng", "119.95"));
			// Clears earlier toasts so that the assertion below can pass only on a toast from the
			// route button.
			ShadowToast.reset();
			click(shop, R.id.map_route);
			assertEquals("未获得当前位置", ShadowToast.getTextOfLatestToast());
		} finally {
			F.location = fix;
		}
	}

	@Test
	public void shopOpensItsHistoryComments() {
		ActWebShopPay shop = open(ActWebShopPay.class, new Intent().putExtra("shopid", "1001").putExtra("now", "20")
				.putExtra("pre", "30").putExtra("name", "店").putExtra("mRatingbar", "4"));
		click(shop, R.id.item_carwash_btn_pingjia);
		HistoryCommentAct history = follow(shop, HistoryCommentAct.class);
		// The history address carries the shopid from the intent plus the app id, API version and
		// platform parameters.
		WebPagesTest.assertPage(history, "mweb.car.historyComment.do?shopId=1001&appid=chargepile&apiVersion=android&apiPlatform=100");
	}

	@Test
	public void favouriteAsksForLoginWhenSignedOut() {
		F.clearUserInfo(RuntimeEnvironment.getApplication());
		ActWebShopDetail page = open(ActWebShopDetail.class, new Intent().putExtra("stubId", "1001"));
		click(page, R.id.headlayout_chb);
		assertEquals(ActLogin.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
