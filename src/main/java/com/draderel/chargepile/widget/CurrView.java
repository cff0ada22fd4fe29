package com.draderel.chargepile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import com.draderel.chargepile.R;

/**
 * The marker of the current tab of the main frame (given to its AMLayout): along its bottom edge it
 * draws a bar (3dp at most) across the width of the checked tab of the tool bar (R.id.toolbar), and
 * follows it whenever another tab is checked. Meant to sit just above the tool bar.
 */
public class CurrView extends View {
	private final Paint paint = new Paint();
	private final int[] loc = new int[2];
	private final int[] own = new int[2];
	private int left = -1, right = -1;

	private final ViewTreeObserver.OnPreDrawListener follow = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			View tab = checkedTab();
			int l = -1, r = -1;
			if (tab != null) {
				tab.getLocationInWindow(loc);
				getLocationInWindow(own);
				l = loc[0] - own[0];
				r = l + tab.getWidth();
			}
			if (l != left || r != right) {
				left = l;
				right = r;
				invalidate();
			}
			return true;
		}
	};

	public CurrView(Context context) {
		this(context, null);
	}

	public CurrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF299DF4);
	}

	private View checkedTab() {
		View bar = getRootView().findViewById(R.id.toolbar);
		if (!(bar instanceof RadioGroup)) {
			return null;
		}
		return bar.findViewById(((RadioGroup) bar).getCheckedRadioButtonId());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnPreDrawListener(follow);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnPreDrawListener(follow);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (right > left) {
			float bar = Math.min(getHeight(), 3 * getResources().getDisplayMetrics().density);
			canvas.drawRect(left, getHeight() - bar, right, getHeight(), paint);
		}
	}
}
