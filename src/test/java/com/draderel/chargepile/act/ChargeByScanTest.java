/*
 * Drives the charging flow through real screens for a signed-in user with a 100 balance. A pile id
 * reaches the pay-password step in one of two ways: the capture screen decodes it from the text
 * set on CameraManager, or the user types it on the manual pile-id screen. A correct password must
 * finish both screens and land on the charging tab. A wrong password must show the error dialog
 * and keep the entry screen open. The scene text is static, so the @After hook clears it between
 * tests.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.draderel.chargepile.R;
import com.draderel.chargepile.dialog.DialogError;
import com.zbar.lib.camera.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 18: a scanned or typed pile id and the pay password start charging. */
public class ChargeByScanTest extends ChargingTestBase {

	@After
	public void nothingInView() {
		// Cleared after every test so a later capture screen does not decode this test's pile id.
		CameraManager.setSceneText(null);
	}

	@Test
	public void scannedPileAndPayPasswordStartChargingOnTheChargingTab() {
		FramgAg frame = signedInWithMoney("13800000406");
		// Set before the scan button is pressed so the capture screen has this pile id in view and
		// moves straight on to the pay-password screen.
		CameraManager.setSceneText("100501");
		click(frame, R.id.scancode);
		CaptureActivity scan = follow(frame, CaptureActivity.class);
		ActPayPassWord pw = follow(scan, ActPayPassWord.class);
		type(pw, R.id.paypw_password, "123456");
		click(pw, R.id.paypw_confrim);
		// Both the pay-password screen and the capture screen that started it must close once the
		// charge is accepted.
		waitFor("charging started", () -> pw.isFinishing() && scan.isFinishing());
		// The charge's id follows id= in the notice url, which is the form
		// ChargingTestBase.startCharge strips it from.
		assertTrue(follow(pw, ActWebBanner.class).getIntent().getStringExtra("url").startsWith("/chargeNotice.do?id="));
		waitFor("charging tab", () -> frame.getCurrentActivity() instanceof ActStarShining);
	}

	@Test
	public void typedPileWithWrongPayPasswordIsRefused() {
		FramgAg frame = signedInWithMoney("13800000407");
		click(frame, R.id.scancode);
		CaptureActivity scan = follow(frame, CaptureActivity.class);
		click(scan, R.id.headlayout_toushu);
		ActInputStubId in = follow(scan, ActInputStubId.class);
		type(in, R.id.inputstubid_stubid, "100601");
		type(in, R.id.inputstubid_password, "654321");
		click(in, R.id.inputstubid_confrim);
		waitFor("error dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogError);
		assertEquals("支付密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.error_msg)).getText().toString());
		assertFalse(in.isFinishing());
		// Backing out with the capture screen's left header button and pressing scan again must
		// open a fresh capture screen, so the refusal left home usable.
		click(scan, R.id.headlayout_imgleft);
		click(frame, R.id.scancode);
		follow(frame, CaptureActivity.class);
	}
}
