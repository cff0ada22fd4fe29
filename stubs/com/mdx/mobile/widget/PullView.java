/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. The header of a pull-to-refresh list: its state
 * (type), how far it is pulled (scroll) and the time since the last refresh.
 */
package com.mdx.mobile.widget;

public interface PullView {
	void setType(int type, int flag);

	void setScroll(float scroll, int flag, int type);

	void setTime(long time);
}
