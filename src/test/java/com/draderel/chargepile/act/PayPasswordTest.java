/*
 * Checks the pay password kept in F.PASSWORD as an MD5 digest. It is changed through the user
 * center's ChangePasswdAct and reset by SMS through ForgetPasswdAct. It is refused when the old
 * password is wrong or the two new entries differ. Right after sign-up, F.PASSWORD matches the
 * sign-in password.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.dialog.DialogError;
import com.mdx.mobile.utils.verify.Md5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the pay password is set, changed and reset by SMS. */
public class PayPasswordTest extends AppTestBase {

	@Test
	public void setChangeThenResetBySms() {
		String phone = "13800000401";
		signInNewUser(phone, "123456");
		assertEquals(Md5.md5("123456"), F.PASSWORD);

		ActUserCenter my = open(ActUserCenter.class);
		// The balance text filling in marks the profile as loaded before the pay-password row is
		// tapped.
		waitFor("profile", () -> ((TextView) my.findViewById(R.id.my_balance)).length() > 0);
		click(my, R.id.ll_paypassword);
		ChangePasswdAct change = follow(my, ChangePasswdAct.class);
		type(change, R.id.change_passwordold, "123456");
		type(change, R.id.change_passwordnew, "654321");
		type(change, R.id.change_passwordagain, "654321");
		click(change, R.id.change_confrim);
		waitFor("changed", () -> change.isFinishing());
		assertEquals(Md5.md5("654321"), F.PASSWORD);

		click(my, R.id.ll_paypassword);
		ChangePasswdAct again = follow(my, ChangePasswdAct.class);
		click(again, R.id.change_forgetpassword);
		resetPayPassword(follow(again, ForgetPasswdAct.class), phone, "111111");
		// The reset shows only after a new sign-in, which here passes an empty password.
		signIn(phone, "");
		assertEquals("the next sign-in carries the reset password", Md5.md5("111111"), F.PASSWORD);
	}

	@Test
	public void wrongOldPasswordIsRefused() {
		signInNewUser("13800000402", "123456");
		ChangePasswdAct change = open(ChangePasswdAct.class);
		type(change, R.id.change_passwordold, "000000");
		type(change, R.id.change_passwordnew, "654321");
		type(change, R.id.change_passwordagain, "654321");
		click(change, R.id.change_confrim);
		waitFor("error dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogError);
		assertEquals("原支付密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.error_msg)).getText().toString());
		assertFalse(change.isFinishing());
		// A refused change leaves the stored digest at its old value.
		assertEquals(Md5.md5("123456"), F.PASSWORD);
	}

	@Test
	public void mismatchedConfirmationIsRefused() {
		// No user is signed in; the mismatch is still refused with a toast and the screen stays.
		ActSettingPayPassWord set = open(ActSettingPayPassWord.class);
		type(set, R.id.setpay_pwd, "123456");
		type(set, R.id.setpay_pwd_confrim, "123457");
		click(set, R.id.setpaypw_confrim);
		assertEquals("两次输入密码不相同", ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());
	}
}
