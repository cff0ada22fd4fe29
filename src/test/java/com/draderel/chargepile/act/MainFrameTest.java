/*
 * Exercises FramgAg, the tab frame. With nobody signed in, it loads system info into F, sends each
 * non-home tab to ActLogin with a jumpFrom tag, and exits on a second back press. With a signed-in
 * user, the same tabs swap the hosted page or start the scanner. Each test starts with the sign-in
 * and system-info globals in F cleared, so the frame has to fetch them again.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** Job 3: the main frame. */
public class MainFrameTest extends AppTestBase {

	@Before
	public void signedOut() {
		F.USERID = "";
		F.typeTSL.clear();
		F.typeOther.clear();
		F.rechageModels = null;
	}

	@Test
	public void loadsSystemInfoTabsAskLoginDoubleBackExits() {
		FramgAg frame = open(FramgAg.class);
		// F.rechageModels is nulled before each test, so its turning non-null marks the system
		// info as loaded.
		waitFor("system info", () -> F.rechageModels != null);
		assertEquals("2", F.typeTSL.get(0).getId());
		assertEquals("3", F.typeOther.get(0).getId());
		assertEquals(3, F.rechageModels.size());
		assertTrue(frame.getCurrentActivity() instanceof ActIndex);

		assertEquals("MY", login(frame, R.id.my));
		assertEquals("code", login(frame, R.id.scancode));
		assertEquals("flashing", login(frame, R.id.flashing));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Pressing back on a login screen opened from the flashing tab must return the frame to
		// its home tab.
		open(ActLogin.class, new Intent().putExtra("jumpFrom", "flashing")).dispatchKeyEvent(back);
		idle();
		assertTrue("the last tab is checked again", ((CompoundButton) frame.findViewById(R.id.rb_index)).isChecked());

		// The first back press is consumed and only shows the toast, and the frame stays open.
		assertTrue(frame.dispatchKeyEvent(back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(frame.isFinishing());
		SecurityManager sm = System.getSecurityManager();
		// A manager whose checkExit throws turns System.exit into a catchable SecurityException
		// that carries the status. checkPermission is emptied so that every other check passes,
		// including restoring the old manager.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			frame.dispatchKeyEvent(back);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restores the previous manager and resets FramgAg.ExitHelp, so neither carries into
			// later tests.
			System.setSecurityManager(sm);
			FramgAg.ExitHelp.setExit(false);
		}
		assertTrue(frame.isFinishing());
	}

	// a signed-in user's tabs switch pages instead of asking for login
	@Test
	public void signedInTabsSwitchPages() {
		signInNewUser("13800000201", "123456");
		FramgAg frame = open(FramgAg.class);
		frame.findViewById(R.id.flashing).performClick();
		idle();
		assertTrue(frame.getCurrentActivity() instanceof ActStarShining);
		frame.findViewById(R.id.my).performClick();
		idle();
		assertTrue(frame.getCurrentActivity() instanceof ActUserCenter);
		frame.findViewById(R.id.scancode).performClick();
		idle();
		assertEquals(CaptureActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
		frame.findViewById(R.id.rb_index).performClick();
		idle();
		assertTrue(frame.getCurrentActivity() instanceof ActIndex);
	}

	/**
	 * Taps a tab while signed out, checks that ActLogin was started, and returns its jumpFrom
	 * extra so the caller can see which tab asked.
	 */
	private static String login(FramgAg frame, int tab) {
		frame.findViewById(tab).performClick();
		idle();
		Intent next = shadowOf(frame).getNextStartedActivity();
		assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("jumpFrom");
	}
}
