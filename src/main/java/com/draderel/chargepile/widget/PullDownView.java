/*
 * Pull-to-refresh header that implements PullView. setType switches the header between showing the
 * arrow view prv and the spinning progress view, and it updates the status text. setScroll passes
 * the drag distance, capped at the header's height, to prv. setTime shows how many whole minutes
 * have passed since the last refresh.
 */
package com.draderel.chargepile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.mobile.widget.PullView;
import com.draderel.chargepile.R;

public class PullDownView extends LinearLayout implements PullView
{
	private PullRefreshView prv;
	private TextView state, time;
	private View process;

	public PullDownView(Context context)
	{
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		View v = LayoutInflater.from(context).inflate(R.layout.item_pulltorefresh_header, this);
		prv = (PullRefreshView) v.findViewById(R.id.pull_to_refresh_image);
		state = (TextView) v.findViewById(R.id.pull_to_refresh_text);
		time = (TextView) v.findViewById(R.id.pull_to_refresh_updated_at);
		process = v.findViewById(R.id.progressbar);
		
	}

	@Override
	public void setType(int type, int flag)
	{
		// Types 0 to 2 show the arrow and stop the spinner, and type 0 leaves the status text
		// unchanged. Type 3 swaps the arrow for the spinner. Type 4 stops the spinner and shows
		// the arrow again. Any other value changes nothing.
		switch (type)
		{
		case 0:
			prv.set(0);
			process.setVisibility(View.INVISIBLE);
			process.clearAnimation();
			prv.setVisibility(View.VISIBLE);
			break;
		case 1:
			state.setText("松手开始刷新");
			prv.set(1);
			process.setVisibility(View.INVISIBLE);
			process.clearAnimation();
			prv.setVisibility(View.VISIBLE);
			break;
		case 2:
			state.setText("下拉开始刷新");
			prv.set(2);
			process.setVisibility(View.INVISIBLE);
			process.clearAnimation();
			prv.setVisibility(View.VISIBLE);
			break;
		case 3:
			state.setText("正在刷新");
			prv.clearAnimation();
			prv.setVisibility(View.INVISIBLE);

			process.setVisibility(View.VISIBLE);
			AnimationSet as = new AnimationSet(true);
			RotateAnimation ra = new RotateAnimation(0, 360 * 5, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			// One run turns five full circles around the centre in 6000 ms. With 30 repeats it
			// plays 31 times, about 186 s, unless a later type clears it.
			ra.setDuration(6000);
			ra.setRepeatCount(30);
			ra.setFillAfter(true);
			ra.setStartOffset(0);
			as.addAnimation(ra);
			process.startAnimation(as);
			break;
		case 4:
			state.setText("刷新太频繁了");
			process.setVisibility(View.INVISIBLE);
			process.clearAnimation();
			prv.setVisibility(View.VISIBLE);
			
			break;
		}
	}

	@Override
	public void setScroll(float scroll, int flag, int type)
	{
		// Caps progress at the header height. For example, with a height of 120, a scroll of 50
		// gives set(50, 120, type) and a scroll of 200 gives set(120, 120, type).
		if (scroll < getHeight())
		{
			prv.set((int) scroll, getHeight(), type);
		}
		else
		{
			prv.set(getHeight(), getHeight(), type);
		}
	}

	@Override
	public void setTime(long time){
		// Integer division drops the remainder. For example, 150000 gives 2 minutes, and anything
		// under 60000 gives 0, which selects the within-a-minute text.
		long m = time / 1000 / 60;
		String mm="";
		if (m < 1)
		{
			mm = "1分钟以内";
		}
		else
		{
			mm = m + "分钟前";
		}
		this.time.setText("上次刷新时间:" + mm);
	}
}
