package com.draderel.chargepile.data;

/**
 * One entry of the WeChat pay parameters (the JSON list in MsgRecharge.weixinParam).
 */
public class WXInfo {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String paySign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPaySign() {
		return paySign;
	}
}
