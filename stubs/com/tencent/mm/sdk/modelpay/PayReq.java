// Stand-in for the WeChat SDK (a billing service, not served): a payment request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId;
	public String openId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
