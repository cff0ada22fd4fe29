/*
 * Shows a shop's detail and online-pay screen from the launching Intent's extras, and lets the
 * user call the shop, open its map route, comments or details, and start a payment. Server calls
 * go through one path: dataLoad turns a code in pages[0] into a loadData request, and
 * disposeMessage handles each reply by its method name. Every onResume asks for status (code 3),
 * whose reply shows or hides the ll_nonghang_show panel. Other components talk to the screen
 * through disposeMsg codes, which can change the price and payType. A "success" result in
 * onActivityResult sends the order update (code 1), and when that reply succeeds the comment
 * screen opens and this one closes.
 */
package com.draderel.chargepile.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.widget.MImageView;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.dialog.DialogPay;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MBUserInfo;
import com.alvinor.wifi.probuffer.charge.MEABCInfo;

import java.math.BigDecimal;

public class ActWebShopPay extends MActivity {
	private ItemHeadLayout head;
	private TextView mTvHistroy, mTvIsBusyPhone, mTvShopDetail, mTvMoneyNow, mTvMoneyPre, mTvName, mTvAddress, mTvScore, item_index_tvpricepingfen, tv_juli, tv_total_car;
	private Button mBtnPay, mBtnMap, mBtnLogin, btn_route;
	public ImageView carwash_type, carwash_type_nonghang;
	private MImageView mIvImg;
	private LinearLayout ll_pop, ll_choujiang, ll_xichequan, ll_nonghang_show, ll_nonghang_pay, ll_puxi_pay;
	private RelativeLayout rl_isvisble;
	/**
	 * Each of these is overwritten in initView by Bundle.getString, which returns null for a
	 * missing extra, so the empty-string defaults do not survive.
	 */
	private String mShopName = "", mAddress = "", mPhone = "", mImg = "", mZan = "", mTotal = "", mShopId = "", mLat = "", mLng = "", mNow = "", mPre = "", mPinfen = "", mRatingbar = "";
	private RatingBar ratingbar;
	private boolean IsFavorites = false;
	private double money = 0;
	private double myMoney = 0;
	/**
	 * BPre and BNow are the original and current prices; BShow starts as their difference but
	 * message 4 replaces it with the new price itself.
	 */
	private BigDecimal BPre, BNow, BShow, BResult;
	private ListView listView;
	/**
	 * Set to the most recently created instance in create and never cleared in this class.
	 */
	public static ActWebShopPay mActWebShopPayInstance;
	private TextView city_nonghang, amount_nonghang, amount_use;

	int i = 0;
	private ProgressDialog mProgress = null;
	private static final int RQF_PAY = 1;
	// 支付接口相关信息
	private String orderId = ""; // 订单号
	/**
	 * Starts at 0, which matches none of the PAYTYPE constants, so the pay button opens DialogPay
	 * until payType is set to PAYTYPE_NH.
	 */
	private int payType;
	private final int PAYTYPE_YE = 1;
	private final int PAYTYPE_ZFB = 2;
	private final int PAYTYPE_YL = 3;
	private final int PAYTYPE_NH = 5;
	/**
	 * Filled only by disposeMsg code 100.
	 */
	private String couponsId = "";
	/**
	 * Both are copied from the status reply; an empty next-use date selects the weekly-limit
	 * label.
	 */
	private String nextUseNonghang = "";
	private int count = 0;
	public boolean flag = false;
	@Override
	protected void create(Bundle savedInstanceState) {
		setId("ActWebShopPay");
		setContentView(R.layout.item_carwash_detail);
		mActWebShopPayInstance = this;
		initView();
	}

	private void initView() {
		ll_nonghang_show = (LinearLayout) findViewById(R.id.ll_nonghang_show);
		ll_nonghang_show.setVisibility(View.GONE);
		rl_isvisble = (RelativeLayout) findViewById(R.id.rl_isvisble);
		rl_isvisble.setVisibility(View.GONE);
		ll_choujiang = (LinearLayout) findViewById(R.id.ll_get_carwash_quan);
		ll_xichequan = (LinearLayout) findViewById(R.id.ll_use_carwash_quan);
		ll_nonghang_pay = (LinearLayout) findViewById(R.id.ll_nonghang_pay);
		ll_puxi_pay = (LinearLayout) findViewById(R.id.ll_puxi_pay);
		tv_juli = (TextView) findViewById(R.id.item_index_tvjl);
		city_nonghang = (TextView) findViewById(R.id.city_nonghang);
		amount_nonghang = (TextView) findViewById(R.id.amount_nonghang);
		amount_use = (TextView) findViewById(R.id.amount_use);
		btn_route = (Button) findViewById(R.id.map_route);
		listView = (ListView) findViewById(R.id.list);
		mTvMoneyPre = (TextView) findViewById(R.id.item_carwash_pre);
		mTvMoneyNow = (TextView) findViewById(R.id.item_carwash_now);
		tv_total_car = (TextView) findViewById(R.id.total_car);
		item_index_tvpricepingfen = (TextView) findViewById(R.id.item_index_tvpricepingfen);
		ratingbar = (RatingBar) findViewById(R.id.id_ratingbar);
		mBtnPay = (Button) findViewById(R.id.item_carwash_pay_now);
		// Every extra is read through getExtras(), so the launching Intent must carry a Bundle or
		// this line throws.
		mNow = getIntent().getExtras().getString("now");
		mPre = getIntent().getExtras().getString("pre");
		mShopName = getIntent().getExtras().getString("name");
		mAddress = getIntent().getExtras().getString("address");
		mPhone = getIntent().getExtras().getString("phone");
		mZan = getIntent().getExtras().getString("zan");
		mTotal = getIntent().getExtras().getString("total");
		mShopId = getIntent().getExtras().getString("shopid");
		mLat = getIntent().getExtras().getString("lat");
		mLng = getIntent().getExtras().getString("lng");
		mPinfen = getIntent().getExtras().getString("pingfen");
		mRatingbar = getIntent().getExtras().getString("mRatingbar");
		tv_juli.setText("" + getIntent().getExtras().getString("distance"));
		item_index_tvpricepingfen.setText(mPinfen);
		try {
			// A missing or non-numeric rating extra throws inside the try, and the bar keeps its
			// layout rating.
			ratingbar.setRating(Float.parseFloat(mRatingbar));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_total_car.setText(mTotal + "单");
		IsFavorites = getIntent().getExtras().getBoolean("IsFavorites", false);
		// Unlike the rating, these parses are not guarded: a null or non-numeric "pre" or "now"
		// extra stops initView here. With pre "30" and now "25", BShow becomes 5.
		BPre = new BigDecimal(mPre);
		BNow = new BigDecimal(mNow);
		mTvMoneyPre.setText("原价" + BPre.toString() + "元");
		// setFlags replaces every paint flag, so anti-aliasing is set again alongside the
		// strike-through on the original price.
		mTvMoneyPre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		mTvMoneyNow.setText(BNow.toString() + "元,");
		BShow = BPre.subtract(BNow);
		mBtnPay.setText("在线付，只需付" + BNow.toString() + "元");
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle(mShopName);
		head.setLeftBackGroundResourece(R.drawable.btn_nav_back);
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		head.setRightText("投诉");
		head.RightTextClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The complaint action dials a fixed number, not the shop's mPhone.
				F.DialogCallPhone(ActWebShopPay.this, "4000000000");
			}
		});
		mTvHistroy = (TextView) findViewById(R.id.item_carwash_btn_pingjia);
		mTvHistroy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActWebShopPay.this, HistoryCommentAct.class);
				intent.putExtra("shopId", mShopId);
				startActivity(intent);
			}
		});
		btn_route.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation needs a current fix; without one it only shows a toast.
				if (F.location == null) {
					Toast.makeText(ActWebShopPay.this, "未获得当前位置", Toast.LENGTH_SHORT).show();
					return;
				}
				// The shop coordinates are passed as both coordinate pairs after the start point,
				// and Double.valueOf throws if either extra is not a number.
				F.startNavi(ActWebShopPay.this, F.location.getLatitude(), F.location.getLongitude(), Double.valueOf(mLat), Double.valueOf(mLng), Double.valueOf(mLat), Double.valueOf(mLng), mAddress);
			}
		});
		mTvIsBusyPhone = (TextView) findViewById(R.id.item_carwash_btn_zixun);
		mTvIsBusyPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				F.DialogCallPhone(ActWebShopPay.this, mPhone);
			}
		});
		mTvShopDetail = (TextView) findViewById(R.id.item_carwash_btn_detail);
		mTvShopDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActWebShopPay.this, ActWebShopDetail.class);
				intent.putExtra("stubId", mShopId);
				// The detail screen takes the favourite state as an int, 1 or 0.
				intent.putExtra("isFavorites", IsFavorites ? 1 : 0);
				intent.putExtra("address", mAddress);
				intent.putExtra("tel", mPhone);
				startActivity(intent);
			}
		});
		mIvImg = (MImageView) findViewById(R.id.item_index_mImg);
		try {
			// Only the read is guarded; a null image string is still passed to setObj.
			mImg = getIntent().getExtras().getString("img");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mIvImg.setType(8);
		mIvImg.setObj(mImg);

		mTvName = (TextView) findViewById(R.id.item_index_tvtitle);
		mTvName.setText("" + mShopName);
		mTvAddress = (TextView) findViewById(R.id.item_index_tvaddress);
		mTvAddress.setText("" + mAddress);
		mBtnLogin = (Button) findViewById(R.id.item_carwash_getnow);
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(F.USERID)) {
					startActivity(new Intent(ActWebShopPay.this, ActLogin.class).putExtra("jumpFrom", "shopdetail"));
				} else {
					startActivity(new Intent(ActWebShopPay.this, ActWebActivity.class).putExtra("from", "shopdetail"));
				}

			}
		});
		// Guests see ll_choujiang. Logged-in users get the list and F.getUserInfo, but
		// dataLoad(null) returns at once and sends nothing.
		if (TextUtils.isEmpty(F.USERID)) {
			ll_choujiang.setVisibility(View.VISIBLE);
		} else {
			F.getUserInfo(this);
			listView.setVisibility(View.VISIBLE);// 登录的时候,这个显示,为游客的时候,这个隐藏
			dataLoad(null);
		}
		mBtnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only PAYTYPE_NH pays directly here; any other type opens DialogPay with the
				// current price mNow and F.MONEY.
				if (!TextUtils.isEmpty(F.USERID)) {
					if (payType == PAYTYPE_NH) {// 农行支付
						payForCarWash(payType);
					} else {
						DialogPay dp = new DialogPay(ActWebShopPay.this, mNow, F.MONEY);
						dp.show();
					}
				} else {
					Toast.makeText(ActWebShopPay.this, "请先登陆再进行付款操作", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(ActWebShopPay.this, ActLogin.class).putExtra("jumpFrom", "shopdetail"));
				}
			}
		});
		carwash_type = (ImageView) findViewById(R.id.carwash_type);
		carwash_type_nonghang = (ImageView) findViewById(R.id.carwash_type_nonghang);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after create, so the status request goes out on first display and
		// on every return to the screen.
		dataLoad(new int[] { 3 });
	}

	@Override
	public void dataLoad(int[] pages) {
		// Null or empty means no request; codes other than 1, 2 and 3 also fall through without a
		// request.
		if (pages == null || pages.length == 0) {
			return;
		}
		if (pages[0] == 1) {
			// Code 1 reports the current orderId with tradeStatus "9" and empty buyAccount and
			// tradeNo.
			loadData(new Updateone[] { new Updateone("MXPayOrderUpdate", new String[][] { { "orderId", orderId }, { "buyAccount", "" }, { "tradeNo", "" }, { "tradeStatus", "9" } }) });
		} else if (pages[0] == 2) {
			loadData(new Updateone[] { new Updateone("MBUserInfo", new String[][] { { "accountId", F.ACCOUNT }, { "verify", F.VERIFY } }, 0, MBUserInfo.MsgUserInfo.newBuilder()) });
		} else if (pages[0] == 3) {
			loadData(new Updateone[] { new Updateone("MXABCStatus", new String[][] {}, 0, MEABCInfo.MsgABCInfo.newBuilder()) });
		}

	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Replies with a non-zero error are dropped without any message to the user.
		if (son.getError() == 0) {
			if (son.getMetod().equals("MXPayOrderUpdate")) {
				Intent intent = new Intent();
				intent.setClass(this, ActWebComment.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);
				// The comment screen gets the same orderId, and finish keeps this screen off the
				// back stack.
				finish();
			} else if (son.getMetod().equals("MBUserInfo")) {
				MBUserInfo.MsgUserInfo.Builder mb = (MBUserInfo.MsgUserInfo.Builder) son.build;
				if (mb != null) {
					F.saveUserInfo(this, mb);
					F.setAutoPost();
					F.StrNyMoney = mb.getAmount();
				}
			} else if (son.getMetod().equals("MXABCStatus")) {
				MEABCInfo.MsgABCInfo.Builder mb = (MEABCInfo.MsgABCInfo.Builder) son.build;
				if (mb != null) {
					if (mb.getAbcSwitch() == 1) {
						ll_nonghang_show.setVisibility(View.VISIBLE);
						city_nonghang.setText("" + mb.getLimitAddress());
						// The remaining-count row appears only at 50 or fewer: 50 shows it, while
						// 51 leaves it hidden from initView. Later replies never hide it again.
						if (mb.getSurplusCount() <= 50) {
							rl_isvisble.setVisibility(View.VISIBLE);
							amount_nonghang.setText("" + mb.getSurplusCount() + "");
						}
						nextUseNonghang = mb.getNextUseDate();
						count = mb.getSurplusCount();
						if (nextUseNonghang.equals("")) {
							amount_use.setText("(每周限使用一次)");
						} else {
							amount_use.setText("(下次使用：" + mb.getNextUseDate() + ")");
						}
					} else {
						ll_nonghang_show.setVisibility(View.GONE);
					}
				}
			}
		}

	}

	@Override
	public void disposeMsg(int what, Object msg) {
		super.disposeMsg(what, msg);
		// Code 1 re-checks login, 2 shows ll_choujiang, 4 carries a new price string, and 100
		// carries a coupon id.
		if (what == 1) {
			if (TextUtils.isEmpty(F.USERID)) {
				ll_choujiang.setVisibility(View.VISIBLE);
			} else {
				ll_choujiang.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				dataLoad(null);
			}
		}
		if (what == 2) {
			ll_choujiang.setVisibility(View.VISIBLE);
		}
		if (what == 4) {
			// mNow is replaced, so the next DialogPay gets the new price. Both check icons are
			// cleared, and payType goes back to PAYTYPE_YE.
			mNow = (String) msg;
			BShow = new BigDecimal(mNow);
			mBtnPay.setText("在线付，只需付" + BShow.toString() + "元");
			carwash_type.setBackgroundResource(R.drawable.ic_check_n);
			carwash_type_nonghang.setBackgroundResource(R.drawable.ic_check_n);
			payType = PAYTYPE_YE;
		}
		if (what == 100) {
			couponsId = (String) msg;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked; any result with data is read for
		// "pay_result".
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) { // success fail cancel
			MLog.D("银联回调 -------------支付成功！");
			// A successful result only sends the order update; the screen changes when
			// disposeMessage gets the reply.
			dataLoad(new int[] { 1 });
		} else if (str.equalsIgnoreCase("fail")) {
			Toast.makeText(this, "支付失败", 0).show();
		} else if (str.equalsIgnoreCase("cancel")) {
			Toast.makeText(this, "用户取消了支付！", 0).show();
		}

	}

	/**
	 * 银联支付
	 * 
	 * @param tn
	 */
	private void payYL(String tn) {

		// Exceptions from either start call are only printed, so a failed start leaves the screen
		// as it was.
		try {
			/*
			 * 银联支付
			 */
			int startPay = UPPayAssistEx.startPay(ActWebShopPay.this, null, null, tn, "00");

			if (startPay == -1) { // 插件不可用时改用内置支付界面

				UPPayAssistEx.startPayByJAR(ActWebShopPay.this, PayActivity.class, null, null, tn, "00");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void closeProgress() {
		try {
			// Setting mProgress to null after dismiss makes repeated calls do nothing.
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getSignType() {
		// Returns the quoted fragment sign_type="RSA".
		return "sign_type=" + "\"" + "RSA" + "\"";
	}

	/**
	 * 提交付款
	 * 
	 * @param type
	 *            : 支付方式
	 */
	public void payForCarWash(int type) {
		// Stores the chosen type in payType, which the pay button reads; a later message 4 resets
		// it to PAYTYPE_YE.
		payType = type;
		dataLoad(new int[1]);
	}

	public void closeAct() {
		finish();
	}

	// 对话框取消时模拟按下返回键
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		/**
		 * Cancelling the dialog runs the activity's own back-key handling with a null event, as if
		 * back were pressed.
		 */
		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

}
