/*
 * Checks that failed requests end in DialogError with the right message text. A server refusal
 * must show the server's message. An expired-session code must clear the user id and lead to
 * sign-in with jumpFrom set to backIndex. A request the server never answers must show the network
 * error once the lowered connection timeout runs out. The shared helpers wait for the latest
 * dialog to be a DialogError and read its error_msg view.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.dialog.DialogError;
import com.mdx.mobile.Frame;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 29: a failed request shows DialogError with its code's text. */
public class ErrorsTest extends AppTestBase {

	@After
	public void resetTimeout() {
		// Puts the connection timeout back to 10000 ms, since the timeout test lowers it to 300.
		Frame.setConnectionTimeout(10000);
	}

	private static Dialog shownError() {
		waitFor("error dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogError);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d) {
		return ((TextView) d.findViewById(R.id.error_msg)).getText().toString();
	}

	@Test
	public void serverErrorShowsItsMessage() {
		String phone = "13800000507";
		ActLogin login = open(ActLogin.class, new Intent().putExtra("jumpFrom", ""));
		type(login, R.id.login_new_phone, phone);
		click(login, R.id.login_new_get_pwd);
		waitFor("SMS code", () -> server.smsCode(phone) != null);
		((CheckBox) login.findViewById(R.id.register_check)).setChecked(true);
		// Types whichever of 000000 and 111111 differs from the real SMS code, so the code sent is
		// always wrong.
		type(login, R.id.login_new_pwd, server.smsCode(phone).equals("000000") ? "111111" : "000000");
		click(login, R.id.login_new_login);
		assertEquals("验证码错误", text(shownError()));
	}

	// code 110 signs the user out and leads to sign-in
	@Test
	public void expiredSessionSignsOutAndLeadsToSignIn() {
		signInNewUser("13800000508", "123456");
		// An invalid F.VERIFY makes the user centre's request come back as an expired session.
		F.VERIFY = "expired";
		F.setAutoPost();
		ActUserCenter my = open(ActUserCenter.class);
		Dialog d = shownError();
		assertEquals("登录信息失效，请重新登录", text(d));
		// The user id is already emptied while the dialog is still showing.
		assertEquals("", F.USERID);
		// Tapping the dialog must start the login screen with jumpFrom set to backIndex.
		d.findViewById(R.id.ll_click).performClick();
		Intent login = shadowOf(my).getNextStartedActivity();
		assertEquals(ActLogin.class.getName(), login.getComponent().getClassName());
		assertEquals("backIndex", login.getStringExtra("jumpFrom"));
	}

	// a request that times out (the stand-in server answers nothing while the test holds it)
	@Test
	public void networkFailureShowsNetworkError() throws Exception {
		// The 300 ms timeout is far shorter than the 1500 ms for which the server's monitor is
		// held, so the request times out before any answer can come.
		Frame.setConnectionTimeout(300);
		ActFeedBack fb = open(ActFeedBack.class);
		type(fb, R.id.feedback_linktype, "13800000509");
		type(fb, R.id.feedback_content, "超时");
		synchronized (server) {
			click(fb, R.id.feedback_submit);
			Thread.sleep(1500);
		}
		assertEquals("网络连接错误，请检查网络", text(shownError()));
	}
}
