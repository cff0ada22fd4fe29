/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. The error dialog that showError opens: the class
 * named by the setting msgDialog of assets/bruts.properties, built with its (Context)
 * constructor.
 */
package com.mdx.mobile.dialogs.imple;

import com.mdx.mobile.log.ErrMsg;

public interface MsgDialog {
	void setMsg(ErrMsg msg);

	void toLogin();

	void show();

	void dismiss();
}
