/*
 * Drives AdvancedSearchAct, reached from the home tab's search field with the city set to 常州. Hot
 * words and suggestions each start a result screen carrying the chosen text as abbr. Typed keys
 * open SearchResultAct, whose list grows by a page when pulled up. Submitted searches are kept as
 * a history of the newest three, blank keys are refused, and the screen can pause with no focus
 * set.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.util.HistroyModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 8: search with hot words, suggestions, history and a paged result list. */
public class SearchTest extends AppTestBase {

	@Test
	public void hotWordsSuggestionsAndPagedResults() {
		AdvancedSearchAct search = openSearch();
		ListView hot = (ListView) search.findViewById(R.id.hotword_list);
		waitFor("hot words", () -> hot.getAdapter() != null && hot.getAdapter().getCount() == 4);
		shadowOf(hot).performItemClick(1);
		assertEquals("恐龙园", shadowOf(search).getNextStartedActivity().getStringExtra("abbr"));

		typeKey(search, "万达");
		ListView suggest = (ListView) search.findViewById(R.id.search_list);
		waitFor("suggestions", () -> suggest.getVisibility() == View.VISIBLE);
		assertEquals(1, suggest.getAdapter().getCount());
		shadowOf(suggest).performItemClick(0);
		assertEquals("武进万达广场充电站", shadowOf(search).getNextStartedActivity().getStringExtra("abbr"));

		typeKey(search, "充电站");
		click(search, R.id.search_key);
		SearchResultAct result = follow(search, SearchResultAct.class);
		ListView list = (ListView) result.findViewById(R.id.index_listv);
		waitFor("page 1", () -> rows(list) == 10);
		// Selecting the last row puts the list at its end, so the drag on the pull view loads the
		// next page and the 10 rows become 14.
		list.setSelection(list.getCount() - 1);
		StationListTest.drag(result.findViewById(R.id.search_pullReloadView), 350, 20);
		waitFor("page 2", () -> rows(list) == 14);
		// The one footer stays, and rows() leaves it out of the count.
		assertEquals(1, list.getFooterViewsCount());
	}

	// only the newest three searches are shown (their times step by seconds, hence the pause)
	@Test
	public void lastThreeSearchesAreKept() throws Exception {
		AdvancedSearchAct search = openSearch();
		submit(search, "甲");
		// The pause makes 甲 at least a second older than the other three, so the newest three are
		// distinct even if those three share a second.
		Thread.sleep(1100);
		submit(search, "乙");
		submit(search, "丙");
		submit(search, "丁");
		AdvancedSearchAct again = openSearch();
		ListView history = (ListView) again.findViewById(R.id.histroy_list);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < history.getAdapter().getCount(); i++) {
			names.append(((HistroyModel) history.getAdapter().getItem(i)).getStrHistrName());
		}
		// Each name is one character, so a length of 3 means three entries, all of them from the
		// later searches.
		assertEquals(3, names.length());
		assertTrue(names.toString(), names.indexOf("乙") >= 0 && names.indexOf("丙") >= 0 && names.indexOf("丁") >= 0);
		shadowOf(history).performItemClick(0);
		// The first history row sends its own text as abbr.
		assertEquals(names.substring(0, 1), shadowOf(again).getNextStartedActivity().getStringExtra("abbr"));
	}

	// a blank search is refused
	@Test
	public void emptySearchIsRefused() {
		AdvancedSearchAct search = openSearch();
		typeKey(search, "  ");
		click(search, R.id.search_key);
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	// with no view holding the focus, a tapped hot word opens its results and the screen pauses
	@Test
	public void tapAndPauseWithoutFocus() {
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		ActIndex home = (ActIndex) open(FramgAg.class).getCurrentActivity();
		click(home, R.id.index_searchlay);
		AdvancedSearchAct search = follow(home, AdvancedSearchAct.class);
		ListView hot = (ListView) search.findViewById(R.id.hotword_list);
		waitFor("hot words", () -> hot.getAdapter() != null && hot.getAdapter().getCount() == 4);
		shadowOf(hot).performItemClick(0);
		assertEquals("万达", shadowOf(search).getNextStartedActivity().getStringExtra("abbr"));
		// The pause runs without the current focus that openSearch sets.
		new Instrumentation().callActivityOnPause(search);
	}

	private AdvancedSearchAct openSearch() {
		F.setCityInfo(RuntimeEnvironment.getApplication(), "常州", "320400");
		ActIndex home = (ActIndex) open(FramgAg.class).getCurrentActivity();
		click(home, R.id.index_searchlay);
		AdvancedSearchAct search = follow(home, AdvancedSearchAct.class);
		// the key field has the focus, as on a device (Robolectric tracks none by itself)
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.search_title));
		return search;
	}

	private static void typeKey(AdvancedSearchAct search, String text) {
		EditText key = (EditText) search.findViewById(R.id.search_title);
		key.setText(text);
	}

	/**
	 * Checks that the started screen carries the key, which also takes that intent off the queue
	 * so the next submit sees a fresh one.
	 */
	private static void submit(AdvancedSearchAct search, String text) {
		typeKey(search, text);
		click(search, R.id.search_key);
		assertEquals(text, shadowOf(search).getNextStartedActivity().getStringExtra("abbr"));
	}

	/**
	 * Counts data rows only, by unwrapping the HeaderViewListAdapter that ListView puts around its
	 * adapter once a footer is added.
	 */
	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
