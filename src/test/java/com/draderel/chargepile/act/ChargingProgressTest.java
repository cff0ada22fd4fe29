/*
 * Checks the charging tab while a charge runs and after it is stopped. It starts at a pile through
 * ChargingTestBase.startCharge and waits for the percentage, the wave and the meter readings. The
 * test then switches to the home tab and back to show the elapsed-time clock pauses and resumes
 * with the tab. Stopping goes through a confirmation dialog and must open the rating page with the
 * same order id.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.draderel.chargepile.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 19: the charging tab shows the running charge; stopping it opens the rating page. */
public class ChargingProgressTest extends ChargingTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void directCurrentChargeShowsWaveAndStopsToRating() {
		FramgAg frame = signedInWithMoney("13800000408");
		// Keeps the charge id taken from the notice url so the rating page's orderId can be
		// matched at the end.
		String id = startCharge("100602");
		waitFor("charging tab", () -> frame.getCurrentActivity() instanceof ActStarShining);
		Activity s = frame.getCurrentActivity();
		// A whole percentage such as 45% together with a visible wave view shows that charge data
		// has arrived.
		waitFor("charge shown", () -> text(s, R.id.starshining_tvstate).matches("\\d+%")
				&& s.findViewById(R.id.starshining_waveview).getVisibility() == View.VISIBLE);
		// The voltage must read exactly 380.0. Spend and current only need two decimals, as in
		// 12.50.
		assertEquals("380.0", text(s, R.id.tv_outv));
		assertTrue(text(s, R.id.starshining_tvspend).matches("\\d+\\.\\d\\d") && text(s, R.id.tv_outc).matches("\\d+\\.\\d\\d"));
		assertEquals(View.VISIBLE, s.findViewById(R.id.starshining_btnstop).getVisibility());
		// The clock must be inside its first ten minutes, as in 00:03:17, and no longer at zero.
		waitFor("time runs", () -> text(s, R.id.starshining_tvtime).matches("00:0\\d:\\d\\d") && !"00:00:00".equals(text(s, R.id.starshining_tvtime)));

		// leaving the tab stops the clock; coming back starts it again
		frame.findViewById(R.id.rb_index).performClick();
		idle();
		String left = text(s, R.id.starshining_tvtime);
		// Waiting over 1.5 s spans at least one whole clock tick, so an unchanged reading proves
		// the clock stopped while another tab was shown.
		long end = System.currentTimeMillis() + 1500;
		waitFor("a second and more", () -> System.currentTimeMillis() > end);
		assertEquals(left, text(s, R.id.starshining_tvtime));
		frame.findViewById(R.id.flashing).performClick();
		waitFor("time runs again", () -> !left.equals(text(s, R.id.starshining_tvtime)));

		click(s, R.id.starshining_btnstop);
		// Stop first asks for confirmation, and only the positive button sends the stop.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("stopped", () -> "暂无充电".equals(text(s, R.id.starshining_tvstate)));
		assertEquals("停止充电", text(s, R.id.starshining_btnstop));
		assertTrue(s.findViewById(R.id.starshining_btnstop).isClickable());
		// The rating page must receive the same id that the charge notice carried.
		assertEquals(id, follow(frame, ActWebComment.class).getIntent().getStringExtra("orderId"));
	}
}
