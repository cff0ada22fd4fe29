/*
 * A one-row view that inflates a layout into itself and keeps its keyword TextView, so a caller
 * can set the keyword text and that view's background resource.
 */
package com.draderel.chargepile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderel.chargepile.R;

public class ItemHotSearch extends LinearLayout {

	private TextView tvKeyWord;

	public ItemHotSearch(Context context) {
		super(context);
		initView(context);
	}

	public ItemHotSearch(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	// 初始化ItemView
	public void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.act_hot_search, this);
		tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
	}

	/**
	 * tvKeyWord is set in initView, which both constructors call before this can run.
	 */
	public void set(String hotSearchWord) {
		tvKeyWord.setText(hotSearchWord);
	}
	public void setbackgroung(int resid){
		tvKeyWord.setBackgroundResource(resid);
	}
}
