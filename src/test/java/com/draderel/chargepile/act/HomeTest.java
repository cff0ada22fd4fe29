/*
 * Checks the home tab for a signed-out user. Home shows a saved city with its weather, banner and
 * date label. Each shortcut is checked by the intent it starts. A location fix is matched to a
 * server city and saved, and a located city without stations asks the user to choose. The banner
 * must stop turning once home is destroyed. The @Before hook clears the user and city, and the
 * @After hook restores the shared test location that two tests change.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.MApplication;
import com.draderel.chargepile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the home tab. */
public class HomeTest extends AppTestBase {

	@Before
	public void signedOutNoFix() {
		F.USERID = "";
		F.StrCity = "";
	}

	@After
	public void resetLocation() {
		// Resets the static test location that the location tests move elsewhere.
		LocationClient.setTestLocation(31.2304, 121.4737, "上海市", "上海市", "上海市黄浦区人民大道");
	}

	@Test
	public void savedCityWeatherBannerAndShortcuts() {
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		FramgAg frame = open(FramgAg.class);
		ActIndex home = (ActIndex) frame.getCurrentActivity();
		assertEquals("常州", text(home, R.id.index_tv_city));
		// The weather for 320400 must read 多云. The week label only needs its 星期 prefix, because
		// the day changes.
		waitFor("weather", () -> text(home, R.id.index_tv_weather).equals("多云"));
		assertTrue(text(home, R.id.index_tv_week).startsWith("星期"));
		waitFor("banner", () -> banners(home) == 3);
		// F.mobile must be loaded before the call shortcut's dialog is compared with it.
		waitFor("system info", () -> !F.mobile.isEmpty());

		assertEquals(ChooseCityAct.class.getName(), next(home, R.id.index_citylay).getComponent().getClassName());
		Intent search = next(home, R.id.index_searchlay);
		assertEquals(AdvancedSearchAct.class.getName(), search.getComponent().getClassName());
		assertEquals("320400", search.getStringExtra("cityId"));
		assertEquals("recharge", next(home, R.id.index_rechargelay).getStringExtra("jumpFrom"));
		assertEquals(ActStubList.class.getName(), next(home, R.id.index_stublistlay).getComponent().getClassName());
		assertEquals(StoreAct.class.getName(), next(home, R.id.index_stubmaplay).getComponent().getClassName());
		// The feedback shortcut leads to login because the user is signed out.
		assertEquals(ActLogin.class.getName(), next(home, R.id.index_feedbacklay).getComponent().getClassName());
		assertEquals("code", next(home, R.id.index_sharelay).getStringExtra("jumpFrom"));
		home.findViewById(R.id.index_tellay).performClick();
		idle();
		// The call shortcut shows a dialog whose message is F.mobile.
		assertEquals(F.mobile, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void locatedCityIsMatchedAndSaved() {
		// Clearing the CITY_INFO preferences removes any saved city, so home must rely on the
		// location fix.
		RuntimeEnvironment.getApplication().getSharedPreferences(F.CITY_INFO, 0).edit().clear().commit();
		LocationClient.setTestLocation(32.0415, 118.7781, "南京市", "江苏省", "南京市鼓楼区中山路");
		((MApplication) RuntimeEnvironment.getApplication()).mLocationClient.start();
		idle();
		ActIndex home = (ActIndex) open(FramgAg.class).getCurrentActivity();
		waitFor("located city", () -> text(home, R.id.index_tv_city).equals("南京"));
		// The located 南京 must be matched to id 320100 and saved.
		assertEquals("320100", F.getCityId(home));
		waitFor("weather of the located city", () -> text(home, R.id.index_tv_weather).equals("小雨"));
		waitFor("banner", () -> banners(home) == 2);
	}

	// a located city the server lacks asks the user to choose one
	@Test
	public void locatedCityWithoutStationsAsksToChoose() {
		RuntimeEnvironment.getApplication().getSharedPreferences(F.CITY_INFO, 0).edit().clear().commit();
		LocationClient.setTestLocation(39.9042, 116.4074, "北京市", "北京市", "北京市东城区");
		((MApplication) RuntimeEnvironment.getApplication()).mLocationClient.start();
		idle();
		open(FramgAg.class);
		// The city is not checked here. The prompt toast alone shows the located city had no
		// match.
		waitFor("toast", () -> "当前定位城市暂无充电桩，请选择附近城市".equals(ShadowToast.getTextOfLatestToast()));
	}

	// once home is destroyed its banner turns no more (it turns 4 s after it is shown, then every 3 s)
	@Test
	public void bannerStopsWithHome() {
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		// Built with a controller instead of open, so the test can drive pause, stop and destroy
		// itself.
		ActivityController<FramgAg> frame = Robolectric.buildActivity(FramgAg.class).setup();
		ActIndex home = (ActIndex) frame.get().getCurrentActivity();
		waitFor("banner", () -> banners(home) == 3);
		frame.pause().stop().destroy();
		// Eight seconds covers the first turn at 4 s and the second at 7 s. A page index still at
		// 0 shows neither happened.
		long end = System.currentTimeMillis() + 8000;
		waitFor("two turns", () -> System.currentTimeMillis() > end);
		assertEquals(0, ((ViewPager) home.findViewById(R.id.index_viewpager)).getCurrentItem());
	}

	/**
	 * Package-private so ChooseCityTest can reuse it. It returns 0 before any adapter is set.
	 */
	static int banners(Activity home) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.index_viewpager);
		return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	private static String text(ActIndex home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a shortcut, runs the main looper, and returns the intent it started, or null if none
	 * was started.
	 */
	private static Intent next(ActIndex home, int id) {
		home.findViewById(id).performClick();
		idle();
		return shadowOf(home).getNextStartedActivity();
	}
}
