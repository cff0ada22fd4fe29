package com.draderel.chargepile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The indicator of the pull-down header (PullDownView): an arrow that points down while the user
 * pulls (state 2, or 0 at rest) and up once releasing will refresh (state 1), inside a ring that
 * fills as the header is pulled out (set(scroll, max, type)).
 */
public class PullRefreshView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int state;
	private float fraction;

	public PullRefreshView(Context context) {
		super(context);
		init();
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(0xFF888888);
		paint.setStyle(Paint.Style.STROKE);
	}

	/** 0 at rest, 1 release to refresh (arrow up), 2 pulling (arrow down). */
	public void set(int state) {
		this.state = state;
		invalidate();
	}

	/** How far the header is out: scroll of max pixels. */
	public void set(int scroll, int max, int type) {
		fraction = max <= 0 ? 0 : Math.max(0, Math.min(1, scroll / (float) max));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		if (size <= 0) {
			return;
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - 2;
		paint.setStrokeWidth(Math.max(2, size / 16));
		oval.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawArc(oval, -90, 360 * fraction, false, paint);
		float a = r / 2f;
		float dir = state == 1 ? -1 : 1;
		canvas.drawLine(cx, cy - dir * a, cx, cy + dir * a, paint);
		canvas.drawLine(cx, cy + dir * a, cx - a / 2, cy + dir * a / 2, paint);
		canvas.drawLine(cx, cy + dir * a, cx + a / 2, cy + dir * a / 2, paint);
	}
}
