package com.draderel.chargepile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: a vertical wheel showing visibleItems items of its WheelViewAdapter, the current one in the
 * middle between two lines and the outer ones shaded (ColorConfig.SHADOWS_COLORS). Dragging or
 * flinging turns it; it settles on an item. Each change of the current item, by touch or by
 * setCurrentItem, is reported to the changing listeners.
 */
public class WheelView extends View {
	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 5;
	private int itemHeight;
	/** How far, in pixels, the items are drawn below their place (positive = dragged down). */
	private int scrollingOffset;
	private boolean scrolling;
	private View[] itemViews = new View[0];
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocity;
	private float lastY, downY;
	private int lastScrollerY;
	private final Paint linePaint = new Paint();
	private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			ColorConfig.SHADOWS_COLORS);
	private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
			ColorConfig.SHADOWS_COLORS);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		linePaint.setColor(0xFF999999);
		linePaint.setStrokeWidth(2);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		viewAdapter = adapter;
		itemViews = new View[0];
		itemHeight = 0;
		scroller.forceFinished(true);
		scrollingOffset = 0;
		setCurrentItem(currentItem);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index (held to the adapter's range) the current item, telling the changing listeners if it moved. */
	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		index = Math.max(0, Math.min(count - 1, index));
		if (count == 0 || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** The view of item index (or an empty one outside the range), measured to width and laid out at 0,0. */
	private View itemView(int slot, int index, int width) {
		if (itemViews.length != slots()) {
			itemViews = new View[slots()];
		}
		View v = index >= 0 && index < viewAdapter.getItemsCount()
				? viewAdapter.getItem(index, itemViews[slot], null)
				: viewAdapter.getEmptyItem(itemViews[slot], null);
		itemViews[slot] = v;
		if (v.getLayoutParams() == null) {
			v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, width, v.getMeasuredHeight());
		return v;
	}

	/** Views drawn: the visible items and one more above and below for the turn. */
	private int slots() {
		return 2 * (visibleItems / 2 + 1) + 1;
	}

	private int getItemHeight() {
		if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			itemHeight = itemView(0, 0, Math.max(1, getWidth())).getMeasuredHeight();
		}
		return itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / Math.max(1, visibleItems));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = getItemHeight(), w = getWidth();
		int center = getHeight() / 2;
		if (viewAdapter != null) {
			int half = visibleItems / 2 + 1;
			for (int i = -half, slot = 0; i <= half; i++, slot++) {
				View v = itemView(slot, currentItem + i, w);
				canvas.save();
				canvas.translate(0, center - h / 2 + i * h + scrollingOffset);
				v.draw(canvas);
				canvas.restore();
			}
		}
		int shadow = Math.max(0, center - h / 2);
		topShadow.setBounds(0, 0, w, shadow);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadow, w, getHeight());
		bottomShadow.draw(canvas);
		canvas.drawLine(0, center - h / 2, w, center - h / 2, linePaint);
		canvas.drawLine(0, center + h / 2, w, center + h / 2, linePaint);
	}

	/** Moves the items by delta pixels, changing the current item as they pass the middle. */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = viewAdapter.getItemsCount();
		scrollingOffset += delta;
		int steps = Math.round(scrollingOffset / (float) h);
		int pos = Math.max(0, Math.min(count - 1, currentItem - steps));
		scrollingOffset -= (currentItem - pos) * h;
		setCurrentItem(pos);
		if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return true;
		}
		if (velocity == null) {
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = downY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				if (Math.abs(event.getY() - downY) <= touchSlop) {
					break;
				}
				scrolling = true;
			}
			doScroll((int) (event.getY() - lastY));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap (no turn) leaves the wheel as it is.
			if (scrolling || event.getAction() == MotionEvent.ACTION_CANCEL) {
				velocity.computeCurrentVelocity(1000);
				lastScrollerY = 0;
				scroller.fling(0, 0, 0, (int) velocity.getYVelocity(), 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				post(settle);
			}
			velocity.recycle();
			velocity = null;
			break;
		}
		return true;
	}

	/** Runs the fling, then brings the nearest item to the middle and ends the turn. */
	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				doScroll(scroller.getCurrY() - lastScrollerY);
				lastScrollerY = scroller.getCurrY();
				post(this);
				return;
			}
			if (scrollingOffset != 0) {
				scrollingOffset = 0;
				invalidate();
			}
			scrolling = false;
		}
	};
}
