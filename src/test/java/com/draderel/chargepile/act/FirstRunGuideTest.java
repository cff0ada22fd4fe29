/*
 * Checks the first-run guide. Its pager must have four pages and four dots, with the first dot
 * marked selected and the go button hidden. Moving to the last page moves the selection and shows
 * the go button, which opens the frame and finishes the guide.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.R;

import org.junit.Test;

/** Job 2: the first-run guide. */
public class FirstRunGuideTest extends AppTestBase {

	@Test
	public void fourPagesWithDotsLastOpensFrame() {
		ActFlash flash = open(ActFlash.class);
		ViewPager pager = (ViewPager) flash.findViewById(R.id.viewPager);
		LinearLayout dots = (LinearLayout) flash.findViewById(R.id.llayout);
		View go = flash.findViewById(R.id.btn_goback);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		// Dot 0 starts as bt_piont_s, the selected drawable, while the go button stays hidden.
		assertEquals(R.drawable.bt_piont_s, dot(dots, 0));
		assertEquals(View.GONE, go.getVisibility());

		// Jumping to page 3, the last one, moves the selection to dot 3 and shows the go button.
		pager.setCurrentItem(3);
		idle();
		assertEquals(R.drawable.bt_piont_n, dot(dots, 0));
		assertEquals(R.drawable.bt_piont_s, dot(dots, 3));
		assertEquals(View.VISIBLE, go.getVisibility());

		click(flash, R.id.btn_goback);
		follow(flash, FramgAg.class);
		assertTrue(flash.isFinishing());
	}

	/**
	 * Returns the resource id from which Robolectric records that the dot's background drawable
	 * was created.
	 */
	private static int dot(LinearLayout dots, int i) {
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}
}
