/*
 * Tests that each web screen loads its address under the server's base URI and that its JS bridge
 * works. loaded() searches the view tree for the first WebView's last loaded URL. assertPage
 * checks that URL and fetches it over HTTP, returning the body, and other tests in this package
 * call it for their pages. assertOtherSitesOpenOutside checks that the WebViewClient passes
 * foreign links to an outside viewer and loads server links itself.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.mdx.mobile.Frame;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 26: each web page opens its page from the server address, with its JS bridge. */
public class WebPagesTest extends AppTestBase {

	/**
	 * Depth-first: a WebView answers directly, and a ViewGroup returns the first non-null answer
	 * among its children in order. Any other view or an empty group gives null.
	 */
	private static String loaded(View v) {
		if (v instanceof WebView) {
			return shadowOf((WebView) v).getLastLoadedUrl();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String url = loaded(((ViewGroup) v).getChildAt(i));
			if (url != null) {
				return url;
			}
		}
		return null;
	}

	/** Checks the address that the screen loaded and fetches it from the stand-in server; returns the page. */
	static String assertPage(Activity a, String path) {
		String url = loaded(a.getWindow().getDecorView());
		// The URL must start with Frame.INITCONFIG.getUri() and contain the path. A page from
		// another base fails with the screen's name and the URL in the message.
		assertTrue(a.getClass().getSimpleName() + ": " + url,
				url != null && url.startsWith(Frame.INITCONFIG.getUri()) && url.contains(path));
		try {
			// Fetching proves the path answers 200 on the server. The body is decoded as UTF-8 so
			// callers can search it, as the station page test does for the station name.
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			assertEquals(url, 200, c.getResponseCode());
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// An IO failure becomes an AssertionError carrying the URL, so the test fails instead
			// of erroring.
			throw new AssertionError(url, e);
		}
	}

	/** Follows a link to another site and one to the server: only the server's page loads in the view with the bridge. */
	static void assertOtherSitesOpenOutside(Activity a, WebView w) {
		String other = "http://example.com/page.html";
		// Calls the client's override hook directly. An outside link must not load in the view and
		// must start an ACTION_VIEW intent with that URL. A server URL from F.getFullUrl must load
		// in the view itself.
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, other);
		assertNotEquals(other, shadowOf(w).getLastLoadedUrl());
		Intent out = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals(other, out.getDataString());
		String own = F.getFullUrl("/chargeNotice.do?id=4");
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, own);
		assertEquals(own, shadowOf(w).getLastLoadedUrl());
	}

	@Test
	public void linksToOtherSitesOpenOutsideTheBridgedView() {
		ActWeb web = open(ActWeb.class, new Intent().putExtra("URL", "/chargeNotice.do?id=1"));
		assertOtherSitesOpenOutside(web, (WebView) web.findViewById(R.id.mWebView));
		ActWebWX wx = open(ActWebWX.class);
		assertOtherSitesOpenOutside(wx, (WebView) wx.findViewById(R.id.mWebView));
		ActWebAbout about = open(ActWebAbout.class);
		assertOtherSitesOpenOutside(about, (WebView) about.findViewById(R.id.mWebView));
	}

	@Test
	public void pagesLoadFromServerAddress() {
		signInNewUser("13800000506", "123456");
		ActUserCenter my = open(ActUserCenter.class);
		click(my, R.id.ll_myjyjl);
		// The expected addresses carry the signed-in user's id from F.USERID as accountId.
		assertPage(follow(my, ActWebActivity.class), "/totradeList.do?accountId=" + F.USERID);
		click(my, R.id.rl_invoice);
		assertPage(follow(my, ActWebInvoiceList.class), "/toinvoiceList.do?accountId=" + F.USERID);
		assertPage(follow(signIn("13800000506", "book"), ActWebBook.class), "/tobook.do?accountId=" + F.USERID);

		assertPage(open(ActWeb.class, new Intent().putExtra("URL", "/chargeNotice.do?id=1")), "/chargeNotice.do?id=1");
		assertPage(open(ActWebBanner.class, new Intent().putExtra("url", "/chargeNotice.do?id=2")), "/chargeNotice.do?id=2");
		assertPage(open(ActWebRichText.class, new Intent().putExtra("id", "3")), "/torichText.do?id=3");
		assertPage(open(ActWebWX.class), "/weixinRecharge.do");
		assertPage(open(MainActivity.class), "/mweb.car.shopDetail.do?shopId=t2");
	}

	// the page's JS bridge shows alerts and closes the page
	@Test
	public void jsBridgeShowsAlertsAndClosesPage() {
		ActWeb web = open(ActWeb.class, new Intent().putExtra("URL", "/chargeNotice.do?id=1"));
		ActWeb.MobileJSBridge bridge = (ActWeb.MobileJSBridge) shadowOf((WebView) web.findViewById(R.id.mWebView))
				.getJavascriptInterface("JSBridge");
		// frameShowAlert takes JSON with a type and a message and shows the message as a toast.
		// backBtnAct with empty arguments must finish the activity.
		bridge.AndroidMobileJSBridge("frameShowAlert", "{\"type\":\"1\",\"message\":\"已预约\"}", "");
		assertEquals("已预约", ShadowToast.getTextOfLatestToast());
		bridge.AndroidMobileJSBridge("backBtnAct", "", "");
		assertTrue(web.isFinishing());
	}
}
