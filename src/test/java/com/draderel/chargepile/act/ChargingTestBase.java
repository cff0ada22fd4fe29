package com.draderel.chargepile.act;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

/** What the charging tests share: a signed-in user with money, and a charge started at a pile. */
public abstract class ChargingTestBase extends AppTestBase {

	/** Signs a new user in (pay password 123456) and recharges 100 through the paid Alipay stand-in. */
	protected FramgAg signedInWithMoney(String phone) {
		signInNewUser(phone, "123456");
		FramgAg frame = open(FramgAg.class);
		waitFor("recharge amounts", () -> F.rechageModels != null);
		RechargeAct r = open(RechargeAct.class);
		PayTask.setPaidForTest(true);
		try {
			click(r, R.id.recharge_confrim);
			waitFor("balance", () -> "100.00".equals(F.StrNyMoney));
		} finally {
			PayTask.setPaidForTest(false);
		}
		return frame;
	}

	/** Starts charging at the pile through the manual pile-id screen; returns the charge's id. */
	protected String startCharge(String pile) {
		ActInputStubId in = open(ActInputStubId.class);
		type(in, R.id.inputstubid_stubid, pile);
		type(in, R.id.inputstubid_password, "123456");
		click(in, R.id.inputstubid_confrim);
		waitFor("charging started", () -> in.isFinishing());
		Intent notice = follow(in, ActWebBanner.class).getIntent();
		return notice.getStringExtra("url").replaceFirst(".*[?&]id=", "");
	}
}
