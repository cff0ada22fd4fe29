/*
 * Covers password sign-in on LoginAct. Registering with the SMS password read from the test server
 * stores its MD5 digest and moves on to AddCarAct. The pay password is then reset through
 * ForgetPasswdAct, and the user signs in again with the remembered phone. Further tests check that
 * a wrong password shows DialogError, and that a login opened from the shop page finishes without
 * starting another screen.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.dialog.DialogError;
import com.mdx.mobile.utils.verify.Md5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: register with the password sent by SMS, reset the pay password, sign in by password. */
public class PasswordSignInTest extends AppTestBase {

	/**
	 * Clears the stored user info first, so each login screen starts signed out; the empty from
	 * extra contrasts with the shopdetail entry in the last test.
	 */
	private LoginAct login() {
		F.clearUserInfo(RuntimeEnvironment.getApplication());
		return open(LoginAct.class, new Intent().putExtra("from", ""));
	}

	@Test
	public void registerResetPayPasswordAndSignInByPassword() {
		String phone = "13800000301";
		LoginAct login = login();
		click(login, R.id.login_reg);
		RegisterAct reg = follow(login, RegisterAct.class);
		type(reg, R.id.register_phonenum, phone);
		click(reg, R.id.register_getpasswd);
		waitFor("SMS password", () -> server.smsCode(phone) != null);
		String code = server.smsCode(phone);
		type(reg, R.id.register_password, code);
		click(reg, R.id.register_reg);
		waitFor("registered", () -> reg.isFinishing());
		assertEquals("the password is kept as its digest", Md5.md5(code), F.getSendInfo(reg).getString("password", ""));
		AddCarAct car = follow(reg, AddCarAct.class);
		// A fresh account has no car yet: the brand label is a single space, and confirming is
		// refused with a toast.
		assertEquals(" ", ((TextView) car.findViewById(R.id.addcar_tvpp)).getText().toString());
		click(car, R.id.addcar_confrim);
		assertEquals("请选择车系", ShadowToast.getTextOfLatestToast());
		String id = F.USERID;
		assertFalse(id.isEmpty());

		click(login, R.id.login_forget);
		resetPayPassword(follow(login, ForgetPasswdAct.class), phone, "654321");

		// Clearing the user info again keeps the phone field filled. The login tap then signs in
		// with no password typed, and F.PASSWORD ends up holding the digest of the reset pay
		// password.
		LoginAct again = login();
		assertEquals("the phone is kept", phone, ((EditText) again.findViewById(R.id.login_phoneNum)).getText().toString());
		click(again, R.id.login_login);
		waitFor("signed in", () -> again.isFinishing());
		assertEquals(FramgAg.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals(id, F.USERID);
		assertEquals(Md5.md5("654321"), F.PASSWORD);
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginAct login = login();
		type(login, R.id.login_phoneNum, "13800000309");
		type(login, R.id.login_passwd, "nope");
		click(login, R.id.login_login);
		waitFor("error", () -> ShadowDialog.getLatestDialog() instanceof DialogError);
		assertTrue(F.USERID.isEmpty());
		assertFalse(login.isFinishing());
	}

	@Test
	public void signInFromTheShopPageReturnsThere() {
		String phone = "13800002302";
		F.clearUserInfo(RuntimeEnvironment.getApplication());
		LoginAct login = open(LoginAct.class, new Intent().putExtra("from", "shopdetail"));
		click(login, R.id.login_reg);
		RegisterAct reg = follow(login, RegisterAct.class);
		type(reg, R.id.register_phonenum, phone);
		click(reg, R.id.register_getpasswd);
		waitFor("SMS password", () -> server.smsCode(phone) != null);
		// The SMS password is typed on the login screen, which is still open, instead of finishing
		// registration.
		type(login, R.id.login_phoneNum, phone);
		type(login, R.id.login_passwd, server.smsCode(phone));
		click(login, R.id.login_login);
		waitFor("signed in", () -> !F.USERID.isEmpty());
		assertTrue(login.isFinishing());
		// Coming from shopdetail, the login screen finishes and starts no other screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
