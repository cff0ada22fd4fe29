/*
 * Tests the user centre tab inside the FramgAg frame. myTab switches to the tab and waits for the
 * name built from the phone number. Two parallel arrays map each row to the screen it starts.
 * Signing out through the confirm dialog must clear the stored user so that rows lead to login
 * with jumpFrom "MY".
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 12: the user centre tab shows the user and opens each row's screen. */
public class UserCenterTest extends AppTestBase {

	private ActUserCenter myTab(FramgAg frame, String phone) {
		click(frame, R.id.my);
		ActUserCenter my = (ActUserCenter) frame.getCurrentActivity();
		// substring(7) of an 11-digit number is its last four digits, so 13800000302 must show as
		// 用户0302.
		waitFor("profile", () -> ("用户" + phone.substring(7)).equals(((TextView) my.findViewById(R.id.my_username)).getText().toString()));
		return my;
	}

	@Test
	public void showsTheUserAndEachRowOpensItsScreen() {
		signInNewUser("13800000302", "123456");
		FramgAg frame = open(FramgAg.class);
		ActUserCenter my = myTab(frame, "13800000302");
		assertEquals("0.00", ((TextView) my.findViewById(R.id.my_balance)).getText().toString());
		int[] rows = { R.id.my_userInfo, R.id.ll_mycz, R.id.ll_myjyjl, R.id.ll_mycollect, R.id.ll_mycar, R.id.ll_paypassword,
				R.id.rl_invoice, R.id.ll_safe };
		Class<?>[] screens = { ActUserModifyInfo.class, RechargeAct.class, ActWebActivity.class, MyCollectAct.class,
				MyCarsAct.class, ChangePasswdAct.class, ActWebInvoiceList.class, ActWebSafe.class };
		// rows[i] and screens[i] must stay in step. The intents are read from the frame, not from
		// the tab's activity.
		for (int i = 0; i < rows.length; i++) {
			click(my, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void afterSignOutRowsAskForLogin() {
		signInNewUser("13800000304", "123456");
		FramgAg frame = open(FramgAg.class);
		ActUserCenter my = myTab(frame, "13800000304");
		click(my, R.id.my_exit);
		// The positive button confirms sign-out, and idle() runs queued work before F.USERID is
		// checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(F.USERID.isEmpty());
		F.getUserInfo(RuntimeEnvironment.getApplication());
		assertTrue("the stored user is cleared", F.USERID.isEmpty());
		click(my, R.id.ll_mycar);
		Intent next = shadowOf(frame).getNextStartedActivity();
		assertEquals(ActLogin.class.getName(), next.getComponent().getClassName());
		assertEquals("MY", next.getStringExtra("jumpFrom"));
	}
}
