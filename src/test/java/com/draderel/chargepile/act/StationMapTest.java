/*
 * Tests the station map: markers for the chosen station type, reloading when the centre moves, the
 * type popup that switches to Tesla markers, and the marker popup that opens the station page and
 * starts navigation. The second test taps a marker just after moving the centre, before the reload
 * arrives. It checks that the popup still opens and navigates to the station that was tapped.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job 7: the station map. */
public class StationMapTest extends AppTestBase {

	@Test
	public void markersByTypePopupNavigatesAndOpensStation() {
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		ActIndex home = (ActIndex) open(FramgAg.class).getCurrentActivity();
		// The map opens only after F.typeTSL is non-empty, so the station types are loaded before
		// the Tesla filter is picked below.
		waitFor("station types", () -> !F.typeTSL.isEmpty());
		click(home, R.id.index_stubmaplay);
		StoreAct map = follow(home, StoreAct.class);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.MY_map)).getMap();
		waitFor("own stations", () -> baidu.getMarkers().size() == 8);
		assertEquals(R.drawable.btn_map_location_n, baidu.getMarkers().get(0).getIcon().getResId());
		// The eighth marker becomes the new centre at zoom 15. The reload is recognised when the
		// first marker sits at that latitude, since the station there is nearest to the new
		// centre.
		LatLng far = baidu.getMarkers().get(7).getPosition();
		baidu.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(far, 15));
		waitFor("stations around the new centre", () -> baidu.getMarkers().size() == 8
				&& baidu.getMarkers().get(0).getPosition().latitude == far.latitude);

		click(map, R.id.index_rl_stub);
		PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(types.isShowing());
		types.getContentView().findViewById(R.id.index_ll_tsl).performClick();
		waitFor("Tesla stations", () -> baidu.getMarkers().size() == 3);
		assertEquals("特斯拉充电桩", ((TextView) map.findViewById(R.id.index_tv_stubtext)).getText().toString());
		assertTrue(!types.isShowing());
		Marker m = baidu.getMarkers().get(0);
		assertEquals(R.drawable.btn_map_location_tsl_n, m.getIcon().getResId());

		// A marker click swaps its icon from the _n drawable to the _s one and opens a popup.
		// Tapping the navigation row later closes the popup and restores the _n icon.
		baidu.performMarkerClick(m);
		assertEquals(R.drawable.btn_map_location_tsl_s, m.getIcon().getResId());
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View v = pop.getContentView();
		v.findViewById(R.id.popview_llayout).performClick();
		Intent page = shadowOf(map).getNextStartedActivity();
		assertEquals(ActWebShopDetail.class.getName(), page.getComponent().getClassName());
		// Any of the three Tesla stations may come first, so the id is checked against all three.
		assertTrue(Arrays.asList("1003", "1007", "1011").contains(page.getStringExtra("stubId")));

		v.findViewById(R.id.linear).performClick();
		Intent navi = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navi.getAction());
		assertTrue(navi.getDataString(), navi.getDataString().contains("direction"));
		assertTrue(!pop.isShowing());
		assertEquals(R.drawable.btn_map_location_tsl_n, m.getIcon().getResId());
	}

	// a marker tapped before the reload for a new centre arrives keeps its station; the nearest one,
	// without GCJ-02 coordinates, still navigates
	@Test
	public void popupKeepsStationOverReloadAndNavigatesWithoutGcj02() {
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		StoreAct map = open(StoreAct.class);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.MY_map)).getMap();
		waitFor("own stations", () -> baidu.getMarkers().size() == 8);
		LatLng far = baidu.getMarkers().get(7).getPosition();
		baidu.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(far, 15));
		// The marker is tapped before waitFor lets the reload arrive, so the popup belongs to the
		// old first station. Its address is read now to compare with the intents after the reload.
		baidu.performMarkerClick(baidu.getMarkers().get(0));
		View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		String address = ((TextView) v.findViewById(R.id.item_store_tvaddress)).getText().toString();
		waitFor("stations around the new centre", () -> baidu.getMarkers().get(0).getPosition().latitude == far.latitude);

		v.findViewById(R.id.popview_llayout).performClick();
		assertEquals(address, shadowOf(map).getNextStartedActivity().getStringExtra("address"));
		v.findViewById(R.id.linear).performClick();
		Intent navi = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navi.getAction());
		// The destination parameter must end with "|name:" plus the address read from the popup,
		// which shows that navigation used the tapped station and not a reloaded one.
		assertTrue(navi.getDataString(), navi.getData().getQueryParameter("destination").endsWith("|name:" + address));
	}
}
