/*
 * Tests that the share screen sends the app link through the system chooser for both WeChat
 * buttons. share() taps the share button, picks one button in the popup sheet, and checks four
 * things: the sheet closes, the success toast appears, a chooser intent is started, and the send
 * intent inside it has text ending with the download address. It returns that send intent so the
 * caller can check the subject each button sets.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 24: sharing the app to WeChat friends and timeline; the listener reports the result. */
public class ShareAppTest extends AppTestBase {

	private static Intent share(AppShareAct act, int button) {
		click(act, R.id.share_btn);
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sheet.isShowing());
		sheet.getContentView().findViewById(button).performClick();
		// The closed sheet and the toast are checked only after idle(), so any work queued by the
		// click runs before the assertions.
		idle();
		assertFalse(sheet.isShowing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://app.example/downloadAppStore.do"));
		return send;
	}

	@Test
	public void shareToFriendsAndTimeline() {
		MoreAct more = open(MoreAct.class);
		click(more, R.id.ll_share);
		AppShareAct act = follow(more, AppShareAct.class);
		assertEquals("爆料：1元就能洗车啦", share(act, R.id.weixin_friends).getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share(act, R.id.weixin_quan).getStringExtra(Intent.EXTRA_SUBJECT).startsWith("安装"));
	}
}
