/*
 * Signs a new user in and checks that the push alias is the user id with its dashes removed.
 * Clearing F.USERID and reloading the stored user must then give back the same id.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Job 10: sign-in by SMS code, with the pay password set on the first sign-in. */
public class SignInTest extends AppTestBase {

	@Test
	public void newUserSignsInSetsPayPasswordAndIsSaved() {
		signInNewUser("13800000010", "123456");
		String id = F.USERID;
		assertFalse(id.isEmpty());
		assertEquals(id.replaceAll("-", ""), JPushInterface.getAlias());

		F.USERID = "";
		F.getUserInfo(RuntimeEnvironment.getApplication());
		assertEquals("the user is kept for the next start", id, F.USERID);
	}
}
