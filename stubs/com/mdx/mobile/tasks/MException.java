/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. A failed request, handed to showError.
 */
package com.mdx.mobile.tasks;

import com.mdx.mobile.log.ErrMsg;

public class MException extends Exception {
	private static final long serialVersionUID = 1L;
	private final ErrMsg msg;

	public MException(ErrMsg msg) {
		super(msg.errorMsg);
		this.msg = msg;
	}

	public ErrMsg getErrMsg() {
		return msg;
	}
}
