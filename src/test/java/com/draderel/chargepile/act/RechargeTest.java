/*
 * Recharges through RechargeAct, opened from the home tab's shortcut. An amount is picked from a
 * popup list and a payment channel chosen, and the payment SDKs' test switches decide whether the
 * answer is paid. A paid answer moves the frame to the my tab with the new balance. An unpaid one
 * shows a failure toast and leaves the balance at 0.00. The switches are reset after every test,
 * so paid state does not leak.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Job 17: recharge by a chosen amount; only a paid answer credits its reach money. */
public class RechargeTest extends AppTestBase {

	@After
	public void unpaid() {
		PayTask.setPaidForTest(false);
		UPPayAssistEx.setPaidForTest(false);
		WXAPIFactory.setPaidForTest(false);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the recharge screen from the home tab's shortcut, once the balance shows. */
	private RechargeAct openRecharge(FramgAg frame) {
		// The amounts come from the system info the frame loads, so the shortcut is tapped only
		// once they are present.
		waitFor("recharge amounts", () -> F.rechageModels != null);
		click(frame.getCurrentActivity(), R.id.index_rechargelay);
		RechargeAct r = follow(frame, RechargeAct.class);
		waitFor("balance", () -> !text(r, R.id.recharge_tvye).isEmpty());
		return r;
	}

	private void pickAmount(RechargeAct r, int row) {
		click(r, R.id.recharge_relayoutczje);
		// The amount list lives in the application's latest popup window, not among the activity's
		// views.
		ListView amounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.poplistrecharge_listv);
		amounts.performItemClick(null, row, row);
		idle();
	}

	@Test
	public void alipayPaidCreditsReachMoneyAndMyTabShowsIt() {
		signInNewUser("13800000403", "123456");
		FramgAg frame = open(FramgAg.class);
		RechargeAct r = openRecharge(frame);
		assertEquals("0.00", text(r, R.id.recharge_tvye));
		// Row 1 is the 200 amount. Paying it raises the 0.00 balance to 210.00, 10 above the
		// amount, which is the reach money credited with it.
		pickAmount(r, 1);
		assertEquals("200元", text(r, R.id.recharge_tvcz));
		PayTask.setPaidForTest(true);
		click(r, R.id.recharge_confrim);
		waitFor("my tab with the new balance", () -> frame.getCurrentActivity() instanceof ActUserCenter
				&& "210.00".equals(text(frame.getCurrentActivity(), R.id.my_balance)));
		assertEquals("210.00", F.StrNyMoney);
	}

	@Test
	public void unionPayPaidCreditsTheChosenAmount() {
		signInNewUser("13800000404", "123456");
		FramgAg frame = open(FramgAg.class);
		RechargeAct r = openRecharge(frame);
		// Row 2 paid by UnionPay ends at 550.00 for a new user.
		pickAmount(r, 2);
		click(r, R.id.rl_yl);
		UPPayAssistEx.setPaidForTest(true);
		click(r, R.id.recharge_confrim);
		waitFor("UnionPay screen", () -> shadowOf(r).peekNextStartedActivityForResult() != null && PayActivity.class.getName()
				.equals(shadowOf(r).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
		// The UnionPay screen is run by hand: it is opened with the recorded intent, and its
		// result code and intent are fed back into RechargeAct.
		IntentForResult pay = shadowOf(r).getNextStartedActivityForResult();
		PayActivity up = open(PayActivity.class, pay.intent);
		shadowOf(r).receiveResult(pay.intent, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
		waitFor("my tab with the new balance", () -> r.isFinishing() && frame.getCurrentActivity() instanceof ActUserCenter
				&& "550.00".equals(text(frame.getCurrentActivity(), R.id.my_balance)));
	}

	@Test
	public void weChatCreditsOnlyAPaidAnswer() {
		signInNewUser("13800000413", "123456");
		FramgAg frame = open(FramgAg.class);
		RechargeAct r = openRecharge(frame);
		click(r, R.id.rl_wx);
		// The first WeChat answer is unpaid, giving a failure toast while the screen stays. The
		// second, paid answer credits, and 100.00 shows that only one credit was made.
		click(r, R.id.recharge_confrim);
		waitFor("WeChat's answer", () -> shadowOf(r).peekNextStartedActivity() != null);
		follow(r, WXPayEntryActivity.class);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(r.isFinishing());
		WXAPIFactory.setPaidForTest(true);
		click(r, R.id.recharge_confrim);
		waitFor("WeChat's answer", () -> shadowOf(r).peekNextStartedActivity() != null);
		follow(r, WXPayEntryActivity.class);
		waitFor("my tab with one credit", () -> r.isFinishing() && frame.getCurrentActivity() instanceof ActUserCenter
				&& "100.00".equals(text(frame.getCurrentActivity(), R.id.my_balance)));
	}

	@Test
	public void unpaidAnswerLeavesBalanceUnchanged() {
		signInNewUser("13800000405", "123456");
		FramgAg frame = open(FramgAg.class);
		RechargeAct r = openRecharge(frame);
		click(r, R.id.recharge_confrim);
		// No channel is tapped, so the Alipay path runs, and with its switch off the answer is
		// unpaid.
		waitFor("Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(r.isFinishing());
		// Reopening shows that the balance on the server is unchanged.
		RechargeAct again = openRecharge(frame);
		assertEquals("0.00", text(again, R.id.recharge_tvye));
	}
}
