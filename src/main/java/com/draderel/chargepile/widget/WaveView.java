package com.draderel.chargepile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The charge level of the charging page: a circle filled from the bottom up to the charge percent,
 * with a moving wave on top while started.
 */
public class WaveView extends View {
	private static final long FRAME_MS = 40;
	private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final Path clip = new Path();
	private float progress;
	private float phase;
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			phase += 0.15f;
			invalidate();
			if (running) {
				postDelayed(this, FRAME_MS);
			}
		}
	};

	public WaveView(Context context) {
		super(context);
		init();
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		wavePaint.setColor(0xCC8CC8FF);
		backPaint.setColor(0x33FFFFFF);
	}

	/** Starts the wave moving. */
	public void start() {
		if (!running) {
			running = true;
			removeCallbacks(frame);
			post(frame);
		}
	}

	/** Sets the level from a percent such as "45" or "45.5"; unreadable text counts as 0, and it is held to 0..100. */
	public void setProgress(String percent) {
		float p;
		try {
			p = Float.parseFloat(percent.trim());
		} catch (Exception e) {
			p = 0;
		}
		progress = Math.max(0, Math.min(100, p));
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		removeCallbacks(frame);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		float r = Math.min(w, h) / 2f;
		clip.reset();
		clip.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		canvas.drawCircle(w / 2f, h / 2f, r, backPaint);
		float level = h / 2f + r - 2 * r * progress / 100f;
		float amp = progress <= 0 || progress >= 100 ? 0 : r / 12f;
		path.reset();
		path.moveTo(0, h);
		for (int x = 0; x <= w; x += 4) {
			path.lineTo(x, level + amp * (float) Math.sin(2 * Math.PI * x / w + phase));
		}
		path.lineTo(w, h);
		path.close();
		canvas.drawPath(path, wavePaint);
		canvas.restore();
	}
}
