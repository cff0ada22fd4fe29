/*
 * Drives the launch screen against the shared test server. On a first run it opens ActFlash and on
 * the next run FramgAg. With the server's versions set to (2, 2) it shows DialogForceUpdate and
 * starts nothing. The versions are put back after each test.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.draderel.chargepile.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the launcher asks the server for the version and opens the next screen once. */
public class LaunchTest extends AppTestBase {

	@After
	public void resetVersions() {
		// Puts the server's default versions back so that a forced-update setting cannot leak into
		// other tests.
		server.setVersions(0, 1);
	}

	@Test
	public void firstRunOpensGuideThenFrame() {
		ActLauch launch = open(ActLauch.class);
		waitFor("next screen", () -> launch.isFinishing());
		assertEquals(ActFlash.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity takes the recorded intent off the queue, so a null here shows
		// that the launcher started exactly one screen.
		assertEquals("started once", null, shadowOf(launch).getNextStartedActivity());

		ActLauch again = open(ActLauch.class);
		waitFor("next screen", () -> again.isFinishing());
		assertEquals(FramgAg.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void versionBelowMinimumForcesUpdate() {
		server.setVersions(2, 2);
		ActLauch launch = open(ActLauch.class);
		waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.getClass().getSimpleName(), d instanceof com.draderel.chargepile.dialog.DialogForceUpdate);
		assertEquals(null, shadowOf(launch).getNextStartedActivity());
	}
}
