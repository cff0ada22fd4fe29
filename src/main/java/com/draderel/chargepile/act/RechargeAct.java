/*
 * Runs the recharge screen. On start it loads the account balance. The user then picks an amount
 * and one of three payment channels, and the screen asks the server to create a recharge order.
 * The signed order data goes to the Alipay, UnionPay or WeChat SDK, and a confirmed payment is
 * reported back to the server. Server responses arrive in disposeMessage, keyed by method name;
 * in-app messages arrive in disposeMsg; dataLoad picks the request from its argument. The fields
 * orderId, tradeNo, payType and reachMoney carry state from the order request through the SDK
 * callback to the final order update.
 */
package com.draderel.chargepile.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.MLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.data.Result;
import com.draderel.chargepile.data.WXInfo;
import com.draderel.chargepile.pop.PopListRecharge;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MBUserInfo;
import com.alvinor.wifi.probuffer.charge.MERecharge;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: RechargeAct.java</p>
 * @description 充值Activity程序（支付宝、银联、微信支付）
 */
public class RechargeAct extends BaseActivity implements OnClickListener {
	private ItemHeadLayout head;
	private Button btn_confrim;// 充值确定按钮
	private PopListRecharge popview;// 充值金额下拉列表选择
	private RelativeLayout relayout_czje;// 充值金额
	public TextView tv_cz;// 充值金额标签
	private TextView tv_ye;// 余额标签

	private RelativeLayout relayout_zfb, rl_yl, rl_wx;// 支付宝、银联、微信RelativeLayout布局
	private ImageView iv_chk_zfb, iv_chk_yl, iv_chk_wx;// 多选支付宝、银联、微信对钩图像

	/**
	 * Only closeProgress touches it; it is set to null after dismiss, so a second call does
	 * nothing.
	 */
	private ProgressDialog mProgress = null;// 等待滚动的菊花
	/**
	 * Set from the MEUserCharge response and sent back in MEPayOrderUpdate, so an order must be
	 * created before the order update is sent.
	 */
	private String orderId = "";// 接口订单号
	private String orderprice = "";// 充值金额
	private String reachMoney = "";// 到账金额
	/**
	 * -1 means no channel is chosen. create sets it to Alipay, and the number itself is sent to
	 * the server as payType.
	 */
	private int payType = -1;
	private final int PAYTYPE_ZFB = 0;// 支付宝支付
	private final int PAYTYPE_YL = 1;// 银联支付
	private final int PAYTYPE_WX = 3;// 微信支付

	/*
	 * 银联支付--环境模式
	 */
	private final String mMode = "00";

	@Override
	protected String getPageName() {
		return getId();
	}

	/**
	 * Alipay is preselected before initView, so onClick treats Alipay as the current channel. The
	 * user-info request then fills the balance label.
	 */
	protected void create(Bundle arg0) {
		this.setId("RechargeAct");
		setContentView(R.layout.act_recharge);
		payType = PAYTYPE_ZFB;
		initView();// 初始化
		dataLoad(new int[] { 2 });
	}

	/**
	 * A null argument submits a new recharge order, {1} reports a finished payment and {2} reloads
	 * user info. Any other first value sends nothing.
	 */
	@Override
	public void dataLoad(int[] types) {
		// The price is read from the label text with 元 stripped, e.g. "50元" becomes "50", so the
		// label must hold the number followed by 元.
		if (types == null) {
			// 提交充值订单
			loadData(new Updateone[] { new Updateone("MEUserCharge", new String[][] { { "price", tv_cz.getText().toString().trim().replace("元", "") },// 充值金额
							{ "payType", String.valueOf(payType) },// (0:pay;1:unionPay
																	// ;3:weixin)
							{ "reachMoney", reachMoney },// 到账金额
					}, 0, MERecharge.MsgRecharge.newBuilder()) });
		} else {
			if (types[0] == 1)// 成功支付后提交订单状态的
			{
				// tradeNo is only assigned in payYL. On the Alipay path it keeps its starting
				// empty value unless payYL ran earlier, and buyAccount is always sent empty.
				loadData(new Updateone[] { new Updateone("MEPayOrderUpdate", new String[][] { { "orderId", orderId }, { "buyAccount", "" }, { "tradeNo", tradeNo }, { "tradeStatus", "9" } }) });
			} else if (types[0] == 2)// 用户信息
			{
				loadData(new Updateone[] { new Updateone("MEUserInfo", new String[][] { { "accountId", F.USERID }, { "verify", F.VERIFY } }, 0, MBUserInfo.MsgUserInfo.newBuilder()) });
			}
		}

	}

	/**
	 * Filled by payYL with the UnionPay transaction number and sent in the order update.
	 */
	private String tradeNo = "";

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Responses with a nonzero error code are ignored, so a failed request gives no toast and
		// no state change.
		if (son.getError() == 0) {
			if (son.getMetod().equals("MEUserCharge"))//充值
			{
				MERecharge.MsgRecharge.Builder b = (MERecharge.MsgRecharge.Builder) son.build;
				if (b != null) {
					// The order id is also copied into F, so code outside this activity can read
					// it.
					orderId = b.getId();
					orderprice = b.getPrice();
					F.WXOrderId = orderId;//微信
					F.setWXInfo(this, orderId);
					// Dispatch uses payType as it is when the response arrives. Switching channel
					// between submitting and the response changes which SDK receives the order
					// data.
					switch (payType) {
					case PAYTYPE_ZFB:
						// Each channel's field must be non-empty before its SDK is called;
						// otherwise only a toast appears and the order stays unpaid.
						if (!b.getAli().equals("")) {
							payZFB(b.getAli());
						} else {
							Toast.makeText(this, "支付宝签名信息错误", Toast.LENGTH_LONG).show();
						}
						break;
					case PAYTYPE_YL:
						if (!b.getTradeNo().equals("")) {
							payYL(b.getTradeNo());
						} else {
							Toast.makeText(this, "银联交易流水号生成失败", Toast.LENGTH_LONG).show();
						}
						break;
					// The WeChat app must be installed before the parameters are parsed or sent.
					case PAYTYPE_WX:
						//调用微信Sdk
						if (api.isWXAppInstalled()) {
							if (!b.getWeixinParam().equals("")) {
								payWX(b.getWeixinParam());
							} else {
								Toast.makeText(this, "微信签名信息错误", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(
									RechargeAct.this,
									"请安装微信", Toast.LENGTH_LONG)
									.show();
						}
						break;
					}

				}
			} else if (son.getMetod().equals("MEPayOrderUpdate"))// 充值成功
			{
				// Sends code 1000 to FrameAg through the frame's handler registry before this
				// screen closes.
				Frame.HANDLES.sentAll("FrameAg", 1000, null);
				finish();//finish该Activity返回主窗口

			} else if (son.getMetod().equals("MEUserInfo"))//用户信息
			{
				MBUserInfo.MsgUserInfo.Builder brg =

				(MBUserInfo.MsgUserInfo.Builder) son.build;
				if (brg != null) {
					F.saveUserInfo(this, brg);
					F.setAutoPost();
					// The amount string is shown as it arrives and is also kept in F.StrNyMoney.
					tv_ye.setText(brg.getAmount());
					F.StrNyMoney = brg.getAmount();
				}
			}
		}
	}

	/**
	 * The three codes are checked independently. Code 1000 must carry a String in msg, or the cast
	 * throws ClassCastException.
	 */
	@Override
	public void disposeMsg(int what, Object msg) {
		if (what == 100) // 加载用户信息
		{
			dataLoad(new int[] { 2 });
		}
		if (what == 1)// 银联/支付宝充值完成
		{
			dataLoad(new int[] { 1 });
		}
		if (what == 1000)// 选择的充值方案的到账金额
		{
			reachMoney = (String) msg;
		}
	}

	/**
	 * 
	*@Description 控件初始化
	 */
	public void initView() {
		/**
		 * 充值界面标题
		 */
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("充值");
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();//finish该Activity并返回上一层
			}
		});

		// The popup is anchored to the header view.
		popview = new PopListRecharge(this, head);
		/**
		 * 充值RechargeAct充值-标签
		 */
		tv_cz = (TextView) findViewById(R.id.recharge_tvcz);// 充值金额
		tv_ye = (TextView) findViewById(R.id.recharge_tvye);// 余额

		btn_confrim = (Button) findViewById(R.id.recharge_confrim);

		/**
		 * 充值RechargeAct充值-多选图像
		 */
		iv_chk_zfb = (ImageView) findViewById(R.id.iv_chk_zfb);
		iv_chk_yl = (ImageView) findViewById(R.id.iv_chk_yl);
		iv_chk_wx = (ImageView) findViewById(R.id.iv_chk_wx);

		/**
		 * 充值RechargeAct充值-Relayout布局
		 */
		relayout_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);
		rl_yl = (RelativeLayout) findViewById(R.id.rl_yl);
		rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);

		relayout_czje = (RelativeLayout) findViewById(R.id.recharge_relayoutczje);// 充值金额

		/**
		 * 充值界面按键
		 */
		relayout_czje.setOnClickListener(this);

		relayout_zfb.setOnClickListener(this);//支付宝
		rl_yl.setOnClickListener(this);//银联
		rl_wx.setOnClickListener(this);//微信

		btn_confrim.setOnClickListener(this);//确定充值

		// If the plan list is empty or missing, the exception is printed. The amount label then
		// keeps its layout text and reachMoney stays empty.
		try {
			// 默认显示第一个充值方案的金额
			tv_cz.setText(String.valueOf(F.rechageModels.get(0).getPrice()) + "元");
			reachMoney = F.rechageModels.get(0).getreachMoney();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void doSubmit() {
		if (payType == -1) {
			Toast.makeText(RechargeAct.this, "请选择支付方式", Toast.LENGTH_LONG).show();
		} else {
			// Each tap submits a new order, so a second tap before the response creates a second
			// order.
			dataLoad(null);
		}
	}

	/**
	 * Tapping the channel that is already selected does nothing; any other channel tap leaves
	 * exactly one checkmark visible.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.recharge_relayoutczje:// 充值金额
			popview.show();
			break;
		case R.id.rl_zfb:// 支付宝
			if (payType != PAYTYPE_ZFB) {
				payType = PAYTYPE_ZFB;
				iv_chk_zfb.setVisibility(View.VISIBLE);
				iv_chk_yl.setVisibility(View.INVISIBLE);
				iv_chk_wx.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.rl_yl:// 银联
			if (payType != PAYTYPE_YL) {
				payType = PAYTYPE_YL;
				iv_chk_yl.setVisibility(View.VISIBLE);
				iv_chk_zfb.setVisibility(View.INVISIBLE);
				iv_chk_wx.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.rl_wx:// 微信
			if (payType != PAYTYPE_WX) {
				payType = PAYTYPE_WX;
				iv_chk_wx.setVisibility(View.VISIBLE);
				iv_chk_zfb.setVisibility(View.INVISIBLE);
				iv_chk_yl.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.recharge_confrim:// 确定充值
			doSubmit();
			break;
		default:
			break;
		}
	}

	/*
	 * 银联onActivityResult返回
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intentdata) {
		// requestCode and resultCode are not checked, so any result that returns with a pay_result
		// extra is handled here. A null intent shows nothing.
		if (intentdata != null) {
			String str = intentdata.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				MLog.D("银联回调 -------------支付成功！");
				// Success goes straight to the order update, and its response closes the screen.
				dataLoad(new int[] { 1 });
			} else if (str.equalsIgnoreCase("fail")) {
				Toast.makeText(RechargeAct.this, "支付失败", Toast.LENGTH_SHORT).show();
			} else if (str.equalsIgnoreCase("cancel")) {
				Toast.makeText(RechargeAct.this, "用户取消了支付！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 银联支付
	private void payYL(String tn) {
		try {
			// Saved before launching, so a later success can send it in the order update.
			tradeNo = tn;
			// 未安装银联支付插件时改用内置的支付界面
			if (UPPayAssistEx.startPay(RechargeAct.this, null, null, tn, mMode) == -1) {
				// Runs only when startPay returns -1.
				UPPayAssistEx.startPayByJAR(RechargeAct.this, PayActivity.class, null, null, tn, mMode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 支付宝支付
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Runs on the main thread, so toasts and dataLoad happen outside the payment thread. Messages
	 * other than SDK_PAY_FLAG only reach the superclass.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Result parses the raw SDK result string, and only its resultStatus is used.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (resultStatus.equals("9000")) {
					Toast.makeText(RechargeAct.this, "支付成功", Toast.LENGTH_SHORT).show();
					// The order update is requested, and then the activity finishes at once
					// without waiting for the MEPayOrderUpdate response.
					dataLoad(new int[] { 1 });
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeAct.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(RechargeAct.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * The signed order string goes to PayTask.pay on a new thread, because pay blocks until the
	 * Alipay flow ends. The result comes back through mHandler.
	 */
	private void payZFB(String s) {
		try {
			Log.i("aliInfo", "aliInfo" + " = " + s);
			final String orderInfo = s;
			Thread payThread = new Thread() {
				public void run() {
					PayTask alipay = new PayTask(RechargeAct.this);
					String result = alipay.pay(orderInfo);
					Log.i("info", "result" + " = " + result);
					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			payThread.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(RechargeAct.this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Created when the activity object is built, before create runs, with a null app id. payWX
	 * registers the id before each send.
	 */
	private IWXAPI api = WXAPIFactory.createWXAPI(this, null);

	/**
	 * weixinParam must be a JSON array of WXInfo, and only its first element is used. An empty
	 * array makes get(0) throw; that exception is caught below and shown as a toast, the same as
	 * for malformed JSON.
	 */
	private void payWX(String wxParam) {
		try {
			if (wxParam != null) {
				// 解析服务器返回的参数
				List<WXInfo> list = new ArrayList<WXInfo>();
				String jsonStr = wxParam;
				Gson gson = new Gson();
				Type lt = new TypeToken<List<WXInfo>>() {
				}.getType();
				List<WXInfo> mRole = gson.fromJson(jsonStr, lt);
				if (mRole != null) {
					PayReq request = new PayReq();
					request.appId = mRole.get(0).getAppid();
					// openId is filled from the same appid value.
					request.openId = mRole.get(0).getAppid();
					request.partnerId = mRole.get(0).getPartnerid();
					request.prepayId = mRole.get(0).getPrepayid();
					request.nonceStr = mRole.get(0).getNoncestr();
					request.timeStamp = mRole.get(0).getTimestamp();
					request.packageValue = "Sign=WXPay";
					request.sign = mRole.get(0).getPaySign();
					api.registerApp("YOUR_WX_APP_ID");
					api.sendReq(request);
				}
			} else {
				Log.d("PAY_GET_TOKEN", "服务器请求错误");
				Toast.makeText(RechargeAct.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// The raw exception message is shown to the user.
			Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
			Toast.makeText(RechargeAct.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Any exception from dismiss is printed and swallowed.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Turns a dialog cancel into a back-key press on the given activity with a null event, so
	 * cancelling leads to the same navigation as onKeyDown.
	 */
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	/*
	 * 非 Javadoc
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens FramgAg and closes this screen. Returning true stops the default back
		// handling from also running; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.setClass(this, FramgAg.class);
			startActivity(it);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
