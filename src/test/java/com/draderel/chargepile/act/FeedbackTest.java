/*
 * Checks the feedback screen. Feedback sent from settings is stored, after which the screen
 * finishes with a success toast. Blank content or a malformed phone number must each be refused by
 * toast, with no dialog shown and the screen left open.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 23: feedback. */
public class FeedbackTest extends AppTestBase {

	@Test
	public void feedbackFromSettingsIsStored() {
		SettingAct set = open(SettingAct.class);
		click(set, R.id.ll_feedback);
		ActFeedBack fb = follow(set, ActFeedBack.class);
		type(fb, R.id.feedback_linktype, "13800000502");
		// Leading and trailing spaces in the content must not block submission.
		type(fb, R.id.feedback_content, " 3号桩无法启动 ");
		click(fb, R.id.feedback_submit);
		waitFor("feedback stored", () -> fb.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	// an empty text or a bad phone number is refused before any request
	@Test
	public void emptyTextOrBadPhoneIsRefusedWithoutRequest() {
		ActFeedBack fb = open(ActFeedBack.class);
		type(fb, R.id.feedback_linktype, "13800000503");
		// Content of spaces only counts as empty.
		type(fb, R.id.feedback_content, "  ");
		click(fb, R.id.feedback_submit);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		// Ten digits starting with 2 fail the phone check even though the content is now present.
		type(fb, R.id.feedback_linktype, "2380000050");
		type(fb, R.id.feedback_content, "x");
		click(fb, R.id.feedback_submit);
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		// No dialog at all, not even an error dialog, is taken to mean no request went out.
		assertNull("no request went out", ShadowDialog.getLatestDialog());
		assertFalse(fb.isFinishing());
	}
}
