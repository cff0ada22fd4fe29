/*
 * Intercepts vertical drags over its content. A drag past the touch slop toward an edge the
 * content has reached becomes a pull, and the matching bar grows by half the finger's travel. On
 * release the bar either collapses, or, at 56dp or more, is held at 56dp while busy is set and the
 * listener runs. While busy, touches pass to the content until the matching finish call. The bars
 * are plain TextViews added around the first child on inflation, or on the first intercepted
 * touch.
 */
package com.draderel.chargepile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载: a vertical layout around one content view (a list, scroll view or web view).
 * Dragging down while the content is at its top opens a header; released past its full height it
 * stays open and the header listener is called, until onHeaderRefreshFinish(). Dragging up while
 * the content is at its end does the same with a footer and the footer listener (only while load
 * more is enabled), until onFooterLoadFinish().
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	/**
	 * These constants are the values of pulling, which records which bar the current gesture
	 * drives.
	 */
	private static final int NONE = 0, HEADER = 1, FOOTER = 2;
	private TextView header, footer;
	private View content;
	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;
	private boolean loadMoreEnable = true;
	/**
	 * True from a fired refresh or load until its finish call; while it is set, no new pull can
	 * start and touches go to the content.
	 */
	private boolean busy;
	private int pulling = NONE;
	/**
	 * Y of the last down event, reset to the current Y when a pull starts so the bar grows from
	 * zero.
	 */
	private float downY;
	private final int touchSlop;
	private final int fullHeight;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 56dp in pixels, for example 168 on a density-3 screen. A pull must make the bar at least
		// this tall to fire.
		fullHeight = (int) (56 * getResources().getDisplayMetrics().density);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ensureParts();
	}

	/** Takes the first child as the content and adds the header above it and the footer below. */
	void ensureParts() {
		// Runs only once, because a later call finds header set; with no children yet it waits for
		// a later call.
		if (header != null || getChildCount() == 0) {
			return;
		}
		content = getChildAt(0);
		// A height of 0 with weight 1 lets the content fill whatever space the bars leave.
		content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		header = newBar();
		footer = newBar();
		// The header goes at index 0 and the footer is appended, giving header, content, footer
		// from top to bottom; both start collapsed at height 0.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	private TextView newBar() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xFF888888);
		return tv;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		headerListener = l;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener l) {
		footerListener = l;
	}

	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
	}

	public void onHeaderRefreshFinish() {
		setBarHeight(header, 0);
		busy = false;
	}

	public void onFooterLoadFinish() {
		setBarHeight(footer, 0);
		busy = false;
	}

	private void setBarHeight(TextView bar, int h) {
		if (bar == null) {
			return;
		}
		bar.getLayoutParams().height = h;
		bar.requestLayout();
	}

	private boolean atTop() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// An empty list counts as at the top; otherwise position 0 must be the first visible
			// item and its top must not be above the top padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// Any other view is at the top when it cannot scroll further up.
		return !content.canScrollVertically(-1);
	}

	private boolean atEnd() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			int n = list.getChildCount();
			// Mirrors atTop: the last item must be visible and its bottom must be within the
			// bottom padding.
			return n == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		return !content.canScrollVertically(1);
	}

	/** Starts a pull when the finger has moved past the slop toward an edge the content is at. */
	private boolean startPull(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// dy is positive for a downward drag: with a slop of 8, moving 10px down while at the top
		// starts a header pull. A footer pull also needs load more to be enabled.
		if (dy > touchSlop && headerListener != null && atTop()) {
			pulling = HEADER;
		} else if (dy < -touchSlop && loadMoreEnable && footerListener != null && atEnd()) {
			pulling = FOOTER;
		}
		if (pulling != NONE) {
			downY = ev.getY();
		}
		return pulling != NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Builds the parts here as well, in case the children were added after inflation.
		ensureParts();
		if (content == null || busy) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = NONE;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && pulling == NONE) {
			// Once a pull starts, returning true takes the gesture from the content, and later
			// moves go to onTouchEvent.
			return startPull(ev);
		}
		return pulling != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling == NONE) {
			if (content == null || busy) {
				return false;
			}
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downY = ev.getY();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				startPull(ev);
			}
			// Claims the gesture even before a pull starts, so later moves the content did not
			// consume still reach startPull.
			return true;
		}
		TextView bar = pulling == HEADER ? header : footer;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// The bar is half the finger's travel and never negative: a 240px drag makes a 120px
			// bar, and dragging back past the start leaves it at 0.
			int h = (int) Math.max(0, (pulling == HEADER ? dy : -dy) / 2);
			setBarHeight(bar, h);
			if (pulling == HEADER) {
				bar.setText(h >= fullHeight ? "松开刷新" : "下拉刷新");
			} else {
				bar.setText(h >= fullHeight ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel never fires; an up fires only if the bar has reached fullHeight.
			boolean fire = ev.getAction() == MotionEvent.ACTION_UP && bar.getLayoutParams().height >= fullHeight;
			// Kept so the branch below still knows which bar was pulled after pulling is cleared.
			int which = pulling;
			pulling = NONE;
			if (!fire) {
				setBarHeight(bar, 0);
			} else if (which == HEADER) {
				headerRefreshing();
			} else {
				footerLoading();
			}
			break;
		}
		return true;
	}

	private void headerRefreshing() {
		// Set before the listener runs, so a finish call made inside the listener still clears it.
		busy = true;
		header.setText("正在刷新...");
		setBarHeight(header, fullHeight);
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	private void footerLoading() {
		busy = true;
		footer.setText("正在加载...");
		setBarHeight(footer, fullHeight);
		if (footerListener != null) {
			footerListener.onFooterLoad(this);
		}
	}
}
