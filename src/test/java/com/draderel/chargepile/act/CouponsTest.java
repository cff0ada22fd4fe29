package com.draderel.chargepile.act;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.R;

import org.junit.Test;

/** Job 27: the coupon screen opens its rules page from the server. */
public class CouponsTest extends AppTestBase {

	@Test
	public void couponRulesOpenFromCouponScreen() {
		MyCarWashQuanAct quan = open(MyCarWashQuanAct.class);
		click(quan, R.id.headlayout_toushu);
		WebPagesTest.assertPage(follow(quan, MyQuanRuleOfUseAct.class), "mweb.car.myCouponsRuleDesc.do");
	}
}
