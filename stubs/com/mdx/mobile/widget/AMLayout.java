/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. The content layout of an MActivityGroup, which
 * shows the current child screen. setCurrentView (the app's marker of the current child) is
 * accepted and not used.
 */
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AMLayout extends FrameLayout {
	public AMLayout(Context context) {
		super(context);
	}

	public AMLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentView(View v) {
	}
}
