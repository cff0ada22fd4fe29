/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. A failed request, as the error dialog (MsgDialog)
 * shows it. type: 1 the server answered an error (errorCode is its Wire.ERROR, errorMsg its
 * Wire.MESSAGE); 2 network failure (errorCode 98); 96 unreadable reply (errorCode 96); 97 the
 * screen's disposeMessage threw (errorCode 97).
 */
package com.mdx.mobile.log;

public class ErrMsg {
	public static final int TYPE_SERVER = 1;
	public static final int TYPE_NETWORK = 2;
	public static final int NETWORK = 98;
	public static final int PARSE = 96;
	public static final int CODE = 97;

	public int errorCode;
	public int type;
	public String errorMsg;

	public ErrMsg(int errorCode, int type, String errorMsg) {
		this.errorCode = errorCode;
		this.type = type;
		this.errorMsg = errorMsg == null ? "" : errorMsg;
	}
}
