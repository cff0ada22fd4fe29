/*
 * Holds a single constant: the url attribute used in the WAP payment call.
 */
package com.draderel.chargepile.data;

public class Constant {
	
	/**
	 * wap 支付调用中设定的url属性
	 */
	public static final String server_url = "https://msp.alipay.com/x.htm";
	
}
