/*
 * Checks the favourites list in the user centre. Eleven stations are favourited first, one more
 * than a page of ten, so the list must fill its first page and load the second by pull-to-load.
 * Tapping a row opens that station's page, where the favourite is removed. A fresh list must then
 * hold ten favourites without the removed one.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alvinor.wifi.probuffer.charge.MEStubGroup.MsgStubGroupInfo;
import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.IndexItemAda;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the user's favourite stations, paged, from the user centre; a row opens its station page. */
public class FavouritesTest extends AppTestBase {

	/**
	 * The list carries header views, so rows are counted on the wrapped IndexItemAda, which
	 * excludes headers.
	 */
	private static IndexItemAda rows(ListView list) {
		return (IndexItemAda) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void favouritesArePagedAndOpenTheirStation() {
		signInNewUser("13800000308", "123456");
		// Stations 1001 to 1011 make eleven favourites, one past the first page.
		for (int id = 1001; id <= 1011; id++) {
			ActWebShopDetail page = open(ActWebShopDetail.class, new Intent().putExtra("stubId", "" + id));
			// Each favourite is confirmed by a new toast, counted before the click.
			int shown = ShadowToast.shownToastCount();
			click(page, R.id.headlayout_chb);
			waitFor("favourite " + id, () -> ShadowToast.shownToastCount() > shown);
		}
		FramgAg frame = open(FramgAg.class);
		click(frame, R.id.my);
		click(frame.getCurrentActivity(), R.id.ll_mycollect);
		MyCollectAct act = follow(frame, MyCollectAct.class);
		ListView list = act.findViewById(R.id.mycollect_listv);
		waitFor("page 1", () -> rows(list).getCount() == 10);
		// Scrolling to the last row and then dragging the reload view triggers loading of the
		// second page.
		list.setSelection(list.getCount() - 1);
		StationListTest.drag(act.findViewById(R.id.mycollect_pullReloadView), 350, 20);
		waitFor("page 2", () -> rows(list).getCount() == 11);

		MsgStubGroupInfo first = rows(list).getItem(0);
		rows(list).getView(0, null, list).performClick();
		ActWebShopDetail page = follow(act, ActWebShopDetail.class);
		click(page, R.id.headlayout_chb);
		waitFor("removed", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		ListView again = open(MyCollectAct.class).findViewById(R.id.mycollect_listv);
		waitFor("one less", () -> rows(again).getCount() == 10);
		// Every remaining row must still be marked favourite with 1, and none may be the removed
		// station.
		for (int i = 0; i < 10; i++) {
			assertEquals(1, rows(again).getItem(i).getIsFavorites());
			assertNotEquals(first.getId(), rows(again).getItem(i).getId());
		}
	}
}
