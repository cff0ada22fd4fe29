/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. The list of a paged screen; the app uses only
 * what ListView has.
 */
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PageListView extends ListView {
	public PageListView(Context context) {
		super(context);
	}

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
