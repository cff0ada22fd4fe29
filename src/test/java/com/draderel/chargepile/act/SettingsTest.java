/*
 * Robolectric tests that click the rows of the user centre, settings and more screens and check
 * which screen or web page each one opens. The first test also turns push off, signs out, and
 * checks that the stored user id and the push alias are cleared while push stays stopped and the
 * box stays unchecked. The @After method turns push back on, because the push state in
 * JPushInterface is static and would otherwise carry into later tests.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Job 22: settings, more and about. */
public class SettingsTest extends AppTestBase {

	/**
	 * Runs after every test here, failing ones included. While JPushInterface's static flag is
	 * set, deliverForTest sends nothing, so a later test that delivers a push would see no
	 * broadcast.
	 */
	@After
	public void pushOn() {
		F.setCheckedInfo(RuntimeEnvironment.getApplication(), true);
		JPushInterface.resumePush(RuntimeEnvironment.getApplication());
	}

	@Test
	public void settingsLinksAndSignOutApplyingPushSwitch() {
		signInNewUser("13800000501", "123456");
		ActUserCenter my = open(ActUserCenter.class);
		click(my, R.id.ll_safe);
		WebPagesTest.assertPage(follow(my, ActWebSafe.class), "/tosafe.do");
		click(my, R.id.headlayout_imgright);
		SettingAct set = follow(my, SettingAct.class);
		click(set, R.id.ll_aboutus);
		WebPagesTest.assertPage(follow(set, ActWebAbout.class), "/toaboutUs.do");

		// Clicking the accept-messages box turns push off here. The last three assertions check
		// that sign-out keeps it off and that the box reopens unchecked.
		click(set, R.id.head_acceptemessage);
		assertTrue("the push switch stops push", JPushInterface.isPushStopped(set));
		click(set, R.id.my_exit);
		assertTrue(set.isFinishing());
		// Reloads the stored user into F.USERID, so an empty id shows that sign-out was saved and
		// not only cleared in memory.
		F.getUserInfo(set);
		assertEquals("signed out, also for the next start", "", F.USERID);
		assertEquals("", JPushInterface.getAlias());
		assertTrue("the saved push switch is applied", JPushInterface.isPushStopped(set));
		assertFalse("the switch is kept", ((CheckBox) open(SettingAct.class).findViewById(R.id.head_acceptemessage)).isChecked());
	}

	// the rows of more open their pages
	@Test
	public void moreLinksOpenTheirPages() {
		MoreAct more = open(MoreAct.class);
		click(more, R.id.ll_notes);
		WebPagesTest.assertPage(follow(more, ActWebNotes.class), "/tonotes.do");
		click(more, R.id.ll_about);
		WebPagesTest.assertPage(follow(more, ActWebAbout.class), "/toaboutUs.do");
		click(more, R.id.ll_share);
		follow(more, AppShareAct.class);
		click(more, R.id.ll_join);
		AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("4000000000", ((TextView) call.findViewById(android.R.id.message)).getText().toString());
	}
}
