/*
 * Checks the city chooser opened from the home tab. The server's cities must come back sorted by
 * pinyin initial, and a tap on the letter bar must scroll to the first city under that letter.
 * Picking a city finishes the chooser and updates home's city name, the saved city id, the weather
 * and the banner. Two further cases check edge timing. One taps the letter bar before any city is
 * loaded, by holding the server's monitor. The other picks a city with no ads while the previous
 * city's banner is about to turn.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.sortlistview.CitySortModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 5: choosing the city from home. */
public class ChooseCityTest extends AppTestBase {

	@Test
	public void citiesByPinyinLetterIndexPickUpdatesHome() {
		// Empties the shared static address list so no earlier test's cities are present when the
		// chooser opens.
		F.ADDRESSLIST = new ArrayList<>();
		// Saves 常州 with id 320400 as the current city, so home starts there rather than from a
		// location fix.
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		ActIndex home = (ActIndex) open(FramgAg.class).getCurrentActivity();
		click(home, R.id.index_citylay);
		ChooseCityAct choose = follow(home, ChooseCityAct.class);
		ListView list = (ListView) choose.findViewById(R.id.country_lvcountry);
		waitFor("cities", () -> list.getAdapter() != null);
		StringBuilder letters = new StringBuilder();
		// Joins each row's sort letter, so the five cities must arrive already ordered C, N, S, S,
		// W.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			letters.append(((CitySortModel) list.getAdapter().getItem(i)).getSortLetters());
		}
		assertEquals("CNSSW", letters.toString());

		ListView bar = (ListView) choose.findViewById(R.id.listbar);
		// The bar entry for W is found by its index in F.PINYIN. With rows 0 to 3 being C, N, S,
		// S, the first W city sits at row 4.
		shadowOf(bar).performItemClick(Arrays.asList(F.PINYIN).indexOf("W"));
		assertEquals(4, list.getSelectedItemPosition());

		// Row 1 is the N city. Picking it must finish the chooser and leave home showing 南京 with
		// id 320100, followed by that city's weather and its two banner pages.
		shadowOf(list).performItemClick(1);
		idle();
		assertTrue(choose.isFinishing());
		assertEquals("南京", ((TextView) home.findViewById(R.id.index_tv_city)).getText().toString());
		assertEquals("320100", F.getCityId(home));
		waitFor("weather", () -> ((TextView) home.findViewById(R.id.index_tv_weather)).getText().toString().equals("小雨"));
		waitFor("banner", () -> ((ViewPager) home.findViewById(R.id.index_viewpager)).getAdapter().getCount() == 2);
	}

	// the letter bar tapped before the cities arrive does nothing
	@Test
	public void letterBarBeforeCitiesArrive() {
		F.ADDRESSLIST = new ArrayList<>();
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		ActIndex home = (ActIndex) open(FramgAg.class).getCurrentActivity();
		click(home, R.id.index_citylay);
		ChooseCityAct choose;
		synchronized (server) { // the server answers only once the bar is tapped
			choose = follow(home, ChooseCityAct.class);
			shadowOf((ListView) choose.findViewById(R.id.listbar)).performItemClick(Arrays.asList(F.PINYIN).indexOf("W"));
		}
		ListView list = (ListView) choose.findViewById(R.id.country_lvcountry);
		// The early tap lands while the list has no adapter. The test passes only if the cities
		// still arrive once the monitor is released.
		waitFor("cities", () -> list.getAdapter() != null);
	}

	// a city without ads, picked after the banner has shown others, leaves home running when the banner turns
	@Test
	public void cityWithoutAdsWhileBannerTurns() {
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		ActIndex home = (ActIndex) open(FramgAg.class).getCurrentActivity();
		waitFor("banner", () -> HomeTest.banners(home) == 3);
		long turn = System.currentTimeMillis() + 4500; // the banner first turns 4 s after it is shown
		click(home, R.id.index_citylay);
		ChooseCityAct choose = follow(home, ChooseCityAct.class);
		ListView list = (ListView) choose.findViewById(R.id.country_lvcountry);
		waitFor("cities", () -> list.getAdapter() != null);
		shadowOf(list).performItemClick(4); // 无锡, which has no ads
		waitFor("无锡", () -> "无锡".equals(((TextView) home.findViewById(R.id.index_tv_city)).getText().toString()));
		// The focus area going GONE shows that home dropped the previous city's three ads.
		waitFor("the other city's banner hidden", () -> home.findViewById(R.id.index_focus).getVisibility() == View.GONE);
		// The test lasts past the moment the first turn was due, so anything that turn does
		// against an empty banner happens while the test still runs.
		waitFor("the banner's turn", () -> System.currentTimeMillis() > turn);
	}
}
