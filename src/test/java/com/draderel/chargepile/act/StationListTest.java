/*
 * Exercises the station list: paging and refreshing by pull gestures, the own and other filters,
 * the banner ads, row clicks and the navigate button. drag() sends a synthetic vertical touch
 * gesture to the pull-to-reload view, and rows() unwraps the list's adapter so counts cover
 * station rows only. Every count is awaited with waitFor because the data arrives asynchronously
 * after each action.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinor.wifi.probuffer.charge.MEStubGroup.MsgStubGroupInfo;
import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.IndexItemAda;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 6: the station list. */
public class StationListTest extends AppTestBase {

	@Test
	public void pagesRefreshFiltersAndRowOpensStation() {
		F.USERID = "";
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		ActIndex home = (ActIndex) open(FramgAg.class).getCurrentActivity();
		click(home, R.id.index_stublistlay);
		ActStubList act = follow(home, ActStubList.class);
		ListView list = (ListView) act.findViewById(R.id.index_listv);
		View pull = act.findViewById(R.id.index_pullReloadView);
		waitFor("page 1", () -> rows(list).getCount() == 10);
		assertEquals("当前：上海市黄浦区人民大道", ((TextView) act.findViewById(R.id.index_tvnowaddress)).getText().toString());
		waitFor("the city's 3 ads", () -> HomeTest.banners(act) == 3);
		((ViewPager) act.findViewById(R.id.index_viewpager)).getChildAt(1).performClick();
		// The pager's second child (index 1) was clicked, so the started intent must be the
		// rich-text page for that ad's id "2".
		Intent article = shadowOf(act).getNextStartedActivity();
		assertEquals(ActWebRichText.class.getName(), article.getComponent().getClassName());
		assertEquals("2", article.getStringExtra("id"));

		// With the last row selected, dragging up from 350 to 20 loads page 2 and takes the count
		// from 10 to 14. The 4-row page is shorter than 10, so the one footer stays to show there
		// is no more.
		list.setSelection(list.getCount() - 1);
		drag(pull, 350, 20);
		waitFor("page 2", () -> rows(list).getCount() == 14);
		assertEquals("a short page shows no more", 1, list.getFooterViewsCount());

		// At the top, dragging down from 20 to 350 refreshes. This replaces the 14 rows with the
		// first 10 and removes the footer.
		list.setSelection(0);
		drag(pull, 20, 350);
		waitFor("refreshed", () -> rows(list).getCount() == 10);
		assertEquals(0, list.getFooterViewsCount());

		click(act, R.id.tv_self);
		waitFor("own stations", () -> rows(list).getCount() == 8);
		click(act, R.id.tv_non);
		waitFor("other stations", () -> rows(list).getCount() == 6);
		// The other-stations filter is checked by type: its first row must not have type "0".
		assertFalse("0".equals(rows(list).getItem(0).getType()));

		// The row is read before the click so the intent can be matched to its id.
		// getChildAt(getHeaderViewsCount()) is the view of the first row below the header.
		MsgStubGroupInfo first = rows(list).getItem(0);
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(ActWebShopDetail.class.getName(), page.getComponent().getClassName());
		assertEquals(first.getId(), page.getStringExtra("stubId"));
		assertTrue(page.getStringExtra("url").contains(first.getId()));
	}

	// an empty first page shows the no-data image instead of the list
	@Test
	public void emptyFilterShowsNoDataImage() {
		F.setCityInfo(RuntimeEnvironment.getApplication(), "上海", "310000");
		ActStubList act = open(ActStubList.class);
		ListView list = (ListView) act.findViewById(R.id.index_listv);
		waitFor("page 1", () -> rows(list).getCount() == 2);
		waitFor("the city's 2 ads", () -> HomeTest.banners(act) == 2);
		click(act, R.id.tv_non);
		waitFor("no data", () -> act.findViewById(R.id.index_nodata).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, act.findViewById(R.id.index_pullReloadView).getVisibility());
		click(act, R.id.tv_all);
		waitFor("rows again", () -> rows(list).getCount() == 2);
		assertEquals(View.GONE, act.findViewById(R.id.index_nodata).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.index_pullReloadView).getVisibility());
	}

	// the nearest station has no GCJ-02 coordinates; its navigate button still starts navigation
	@Test
	public void navigateWithoutGcj02Coordinates() {
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		ActStubList act = open(ActStubList.class);
		ListView list = (ListView) act.findViewById(R.id.index_listv);
		waitFor("page 1", () -> rows(list).getCount() == 10);
		// The first station has an empty GCJ-02 latitude, yet its navigate button must still start
		// an ACTION_VIEW intent whose URI contains "direction".
		assertEquals("", rows(list).getItem(0).getGisGcj02Lat());
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_index_btnnavig).performClick();
		Intent navi = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navi.getAction());
		assertTrue(navi.getDataString(), navi.getDataString().contains("direction"));
	}

	/**
	 * The ListView wraps its adapter in a HeaderViewListAdapter because it has header and footer
	 * views. The wrapped IndexItemAda counts only stations, so 10 means ten stations however many
	 * headers there are.
	 */
	private static IndexItemAda rows(ListView list) {
		return (IndexItemAda) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Lets 50 ms of main-looper time pass, then sends a DOWN at y0 and ten MOVEs 10 ms apart
	 * stepping evenly to y1, with x fixed at 100. It ends with an UP at t+110. For y0=350 and
	 * y1=20 the moves land at 317, 284, … and end at 20.
	 */
	static void drag(View v, float y0, float y1) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y1, 0));
	}
}
