/*
 * Opens RoutePlanAct with a station's coordinates, name and address and checks the map. It expects
 * a marker at the station, an info window just north of it showing the name and address, and a tap
 * on that window that starts navigation. Without a location fix the tap is refused. With a fix it
 * starts a view intent, and once the com.autonavi.minimap package is installed the intent targets
 * that package.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 28: the route plan shows the station's marker and info window; tapping it navigates. */
public class RoutePlanTest extends AppTestBase {

	@Test
	public void infoWindowTapNavigatesToStation() {
		F.location = null;
		RoutePlanAct plan = open(RoutePlanAct.class, new Intent().putExtra("lat", "31.24").putExtra("lon", "121.5")
				.putExtra("name", "人民广场站").putExtra("address", "西藏中路 1 号"));
		MapView map = (MapView) plan.findViewById(R.id.mMapView);
		Marker marker = map.getMap().getMarkers().get(0);
		assertEquals(31.24, marker.getPosition().latitude, 1e-9);
		assertEquals(121.5, marker.getPosition().longitude, 1e-9);
		// 31.245 is the marker's 31.24 plus 0.005 degrees.
		assertEquals("the window stands north of the marker", 31.245, map.getMap().getInfoWindow().getPosition().latitude, 1e-9);
		assertEquals("人民广场站", ((TextView) map.findViewById(R.id.pop_name)).getText().toString());
		assertEquals("西藏中路 1 号", ((TextView) map.findViewById(R.id.pop_address)).getText().toString());

		// The info window is the map view's last child.
		map.getChildAt(map.getChildCount() - 1).performClick();
		assertEquals("未获得当前位置", ShadowToast.getTextOfLatestToast());
		assertEquals("no route before a location fix", null, shadowOf(plan).getNextStartedActivity());
		F.location = LocationClient.getTestLocation();
		map.getChildAt(map.getChildCount() - 1).performClick();
		Intent navi = shadowOf(plan).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navi.getAction());
		// The data string holds latlng:31.24,121.5 in percent-encoded form.
		assertTrue(navi.getDataString(), navi.getDataString().contains("latlng%3A31.24%2C121.5"));

		PackageInfo autoNavi = new PackageInfo();
		autoNavi.packageName = "com.autonavi.minimap";
		shadowOf(plan.getPackageManager()).installPackage(autoNavi);
		map.getChildAt(map.getChildCount() - 1).performClick();
		navi = shadowOf(plan).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", navi.getPackage());
		// The poiname parameter carries the address, not the station name.
		assertEquals("the destination is named", "西藏中路 1 号", navi.getData().getQueryParameter("poiname"));
	}
}
