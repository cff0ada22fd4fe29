package com.draderel.chargepile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.draderel.chargepile.act.ActLogin;
import com.draderel.chargepile.act.ActSettingPayPassWord;
import com.draderel.chargepile.act.ForgetPasswdAct;
import com.draderel.chargepile.server.ChargeServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app's screens under Robolectric against the stand-in server, which listens where
 * assets/bruts.properties points (127.0.0.1:8787) and is started once for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ChargeServer server;
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			try {
				server = ChargeServer.start(8787, null);
			} catch (BindException e) {
				fail("port 8787 is taken: stop the README's server before running the tests");
			}
		}
	}

	@After
	public void destroyScreens() {
		for (int i = started.size() - 1; i >= 0; i--) {
			try {
				started.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished or destroyed by the app itself
			}
		}
		idle();
	}

	/** Creates, starts and resumes a screen as the Android host would. */
	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		started.add(c);
		c.setup();
		idle();
		return c.get();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	/** Opens the screen that {@code from} started last; fails if it started none. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
		if (!expected.getName().equals(next.getComponent().getClassName())) {
			fail("expected " + expected.getName() + " but " + next.getComponent().getClassName() + " was started");
		}
		return open(expected, next);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main thread run until the condition holds, as replies arrive from the server. */
	protected static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				// the app's own clock moves as the real one does, so delayed messages run too
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
		fail("timed out waiting for " + what);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
		v.performClick();
		idle();
	}

	/** Signs in through ActLogin with the SMS code the stand-in server sent; returns the screen. */
	protected ActLogin signIn(String phone, String jumpFrom) {
		final ActLogin login = open(ActLogin.class, new Intent().putExtra("jumpFrom", jumpFrom));
		type(login, R.id.login_new_phone, phone);
		click(login, R.id.login_new_get_pwd);
		waitFor("SMS code", () -> server.smsCode(phone) != null);
		((CheckBox) login.findViewById(R.id.register_check)).setChecked(true);
		type(login, R.id.login_new_pwd, server.smsCode(phone));
		click(login, R.id.login_new_login);
		waitFor("sign-in", () -> login.isFinishing());
		return login;
	}

	/** Resets the pay password on the forgot-password screen with the SMS code the stand-in server sent. */
	protected void resetPayPassword(final ForgetPasswdAct forget, final String phone, String payPassword) {
		type(forget, R.id.forget_phonenum, phone);
		click(forget, R.id.forget_getnew);
		waitFor("SMS code", () -> server.smsCode(phone) != null);
		type(forget, R.id.forget_new_pwd, server.smsCode(phone));
		type(forget, R.id.forget_passwordnew, payPassword);
		type(forget, R.id.forget_passwordagain, payPassword);
		click(forget, R.id.forget_confrim);
		waitFor("pay password reset", () -> forget.isFinishing());
	}

	/**
	 * Signs a new user in by SMS code and sets the pay password on the screen that sign-in opens
	 * for a user who has none, as a first sign-in does; F then holds the signed-in user.
	 */
	protected void signInNewUser(String phone, String payPassword) {
		ActLogin login = signIn(phone, "");
		final ActSettingPayPassWord set = follow(login, ActSettingPayPassWord.class);
		type(set, R.id.setpay_pwd, payPassword);
		type(set, R.id.setpay_pwd_confrim, payPassword);
		click(set, R.id.setpaypw_confrim);
		waitFor("pay password set", () -> set.isFinishing());
	}
}
