/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. The answer to one request, handed to
 * disposeMessage: the method name (metod, mgetmethod, getMetod()), the server's error code
 * (getError(), 0 for none) and build, the builder holding the reply (null when the server
 * answered an error or the reply's type is unknown).
 */
package com.mdx.mobile.http;

public class Son {
	public String metod;
	public String mgetmethod;
	public Object build;
	private final int error;
	private final String errorMsg;

	public Son(String method, int error, String errorMsg, Object build) {
		this.metod = method;
		this.mgetmethod = method;
		this.error = error;
		this.errorMsg = errorMsg;
		this.build = build;
	}

	public int getError() {
		return error;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getMetod() {
		return metod;
	}

	public Object getBuild() {
		return build;
	}
}
