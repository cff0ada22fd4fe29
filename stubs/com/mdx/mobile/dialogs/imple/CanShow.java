/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. Something that can be shown and hidden (the app's
 * pop-ups).
 */
package com.mdx.mobile.dialogs.imple;

public interface CanShow {
	void show();

	void hide();

	boolean isShow();

	void setType(int type);
}
