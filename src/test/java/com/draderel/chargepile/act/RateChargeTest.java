/*
 * Tests the rating page's comment dialog. The header button opens DialogComment, and its OK button
 * posts the text for the order of a started charge, closing the page with a success toast. A blank
 * comment is refused and the page stays open.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.draderel.chargepile.R;
import com.draderel.chargepile.dialog.DialogComment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 20: the comment dialog of the rating page posts the rating of the charge. */
public class RateChargeTest extends ChargingTestBase {

	/**
	 * Opens the dialog, types the text and taps OK, then idles so that the resulting toast or
	 * finish is visible to the caller.
	 */
	private Dialog comment(ActWebComment page, String text) {
		click(page, R.id.headlayout_toushu);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(DialogComment.class, d.getClass());
		((EditText) d.findViewById(R.id.et_comment)).setText(text);
		d.findViewById(R.id.comment_ok).performClick();
		idle();
		return d;
	}

	@Test
	public void commentIsPostedForTheCharge() {
		signedInWithMoney("13800000409");
		String id = startCharge("100801");
		ActWebComment page = open(ActWebComment.class, new Intent().putExtra("orderId", id));
		WebPagesTest.assertPage(page, "/tocomment.do?orderId=" + id);
		comment(page, "充电很快");
		waitFor("rating posted", () -> page.isFinishing());
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyCommentIsRefused() {
		ActWebComment page = open(ActWebComment.class, new Intent().putExtra("orderId", "1"));
		// A single space counts as an empty comment.
		comment(page, " ");
		assertEquals("缺少评价内容", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
	}
}
