package com.draderel.chargepile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.dialog.DialogError;
import com.draderel.chargepile.dialog.DialogPay;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: car-wash payment; a paid order is updated (MXPayOrderUpdate) and leads to its rating. */
public class CarWashPayTest extends AppTestBase {

	@After
	public void unpaid() {
		// Cleared after each test so a paid answer set in one test cannot carry into the next.
		UPPayAssistEx.setPaidForTest(false);
	}

	/** Types the order code and hands PayAct the paid answer of the UnionPay pay screen. */
	private PayAct payTyped(String code) {
		EnterQRCodeAct enter = open(EnterQRCodeAct.class);
		type(enter, R.id.qr_enter, code);
		click(enter, R.id.qr_ok);
		PayAct pay = follow(enter, PayAct.class);
		// Set before the UnionPay screen opens, so that screen finishes with the paid result.
		UPPayAssistEx.setPaidForTest(true);
		PayActivity up = open(PayActivity.class);
		// Hands the UnionPay screen's own result code and data to PayAct as the answer to request
		// 10.
		shadowOf(pay).callOnActivityResult(10, shadowOf(up).getResultCode(), shadowOf(up).getResultIntent());
		return pay;
	}

	@Test
	public void typedCodePaidByUnionPayOpensItsRating() {
		signInNewUser("13800000410", "123456");
		PayAct pay = payTyped("W410");
		// PayAct finishes once the server has accepted the order update, and only then starts the
		// rating.
		waitFor("order updated", () -> pay.isFinishing());
		assertEquals("W410", follow(pay, ActWebComment.class).getIntent().getStringExtra("orderId"));
	}

	@Test
	public void abcQueryOpensRatingOnlyForAPaidOrder() {
		signInNewUser("13800000411", "123456");
		PayWithAgricutualAct unpaid = open(PayWithAgricutualAct.class, new Intent().putExtra("orderId", "W411"));
		// W411 is still unpaid here, so back must show the cancel error and keep the page open.
		unpaid.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		waitFor("cancelled", () -> ShadowDialog.getLatestDialog() instanceof DialogError);
		assertEquals("农行支付交易取消", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.error_msg)).getText().toString());
		assertFalse(unpaid.isFinishing());

		// Paying the same order by UnionPay first makes the next ABC query find it paid.
		PayAct pay = payTyped("W411");
		waitFor("order updated", () -> pay.isFinishing());
		PayWithAgricutualAct abc = open(PayWithAgricutualAct.class, new Intent().putExtra("orderId", "W411"));
		abc.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		waitFor("paid", () -> abc.isFinishing());
		assertEquals("W411", follow(abc, ActWebComment.class).getIntent().getStringExtra("orderId"));
	}

	@Test
	public void abcPageOpensOtherSitesOutside() {
		// No sign-in: only the page's link handling is checked.
		PayWithAgricutualAct abc = open(PayWithAgricutualAct.class, new Intent().putExtra("orderId", "W413"));
		WebPagesTest.assertOtherSitesOpenOutside(abc, (WebView) abc.findViewById(R.id.mWebView));
	}

	@Test
	public void shopShowsAbcOfferAndPayChoices() {
		signInNewUser("13800000412", "123456");
		ActWebShopPay shop = open(ActWebShopPay.class, new Intent().putExtra("now", "20").putExtra("pre", "30")
				.putExtra("name", "洗车店").putExtra("shopid", "1001").putExtra("mRatingbar", "4"));
		// The offer block is shown only after the server's reply arrives, so this waits for it.
		waitFor("ABC offer", () -> shop.findViewById(R.id.ll_nonghang_show).getVisibility() == View.VISIBLE);
		assertEquals("常州", ((TextView) shop.findViewById(R.id.city_nonghang)).getText().toString());
		assertEquals("(每周限使用一次)", ((TextView) shop.findViewById(R.id.amount_use)).getText().toString());
		click(shop, R.id.item_carwash_pay_now);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof DialogPay);
		// The balance choice's label is built from F.MONEY.
		assertEquals("余额支付 ￥" + F.MONEY, ((Button) d.findViewById(R.id.pay_yezf)).getText().toString());
	}
}
