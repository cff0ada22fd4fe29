/*
 * A reusable header bar that inflates one layout into itself and exposes its title, city, search
 * box and side buttons through setters. Both constructors run initView, which looks up each child
 * view once and keeps it in a field, so every later call depends on those references. Most setters
 * make their target view visible before setting text, a background or a listener, so a screen
 * shows only the parts it configures. The search methods all work on the same search row and text
 * field.
 */
package com.draderel.chargepile.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draderel.chargepile.R;

public class ItemHeadLayout extends LinearLayout {
	private EditText search_title;
	private Button btn_keysearch;
	private LinearLayout ll_search;
	private LinearLayout ll_city;
	private ImageView img_left;
	private ImageView img_right;
	private ImageView img_city_arrow;
	private ImageView headlayout_call;
	private TextView tv_city;
	private TextView tv_title;
	private TextView tv_tousu;
	private Button headlayout_chb;
	public CheckBox headlayout_message;

	private Button Btnsearch;
	private RelativeLayout rr_back;

	public ItemHeadLayout(Context context) {
		super(context);
		initView();
	}

	public ItemHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Inflating with this as the root attaches the layout to the header itself, so the returned
	 * view is this and each findViewById searches only its new children.
	 */
	public void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_headlayout, this);
		search_title = (EditText) view.findViewById(R.id.search_title);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		ll_city = (LinearLayout) view.findViewById(R.id.headlayout_citylay);
		btn_keysearch = (Button) view.findViewById(R.id.search_key);
		img_left = (ImageView) view.findViewById(R.id.headlayout_imgleft);
		img_right = (ImageView) view.findViewById(R.id.headlayout_imgright);
		img_city_arrow = (ImageView) view
				.findViewById(R.id.headlayout_tvcity_arrow);
		headlayout_call = (ImageView) view.findViewById(R.id.headlayout_call);
		tv_city = (TextView) view.findViewById(R.id.headlayout_tvcity);
		tv_title = (TextView) view.findViewById(R.id.headlayout_tvtitle);
		tv_tousu = (TextView) view.findViewById(R.id.headlayout_toushu);
		Btnsearch = (Button) view.findViewById(R.id.headlayout_search);
		rr_back = (RelativeLayout) view.findViewById(R.id.rr_back);
		headlayout_chb = (Button) view.findViewById(R.id.headlayout_chb);
		headlayout_message = (CheckBox) view
				.findViewById(R.id.head_acceptemessage);
	}

	public void setOnRightCall(View.OnClickListener listener) {
		headlayout_call.setVisibility(VISIBLE);
		headlayout_call.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		tv_title.setVisibility(VISIBLE);
		tv_title.setText(title);
	}

	/**
	 * Returns whatever text the city view holds, even if setCity was never called and the city row
	 * was never shown.
	 */
	public String getCity() {
		return tv_city.getText().toString();
	}

	/**
	 * Same as setTitle, except that it also forces the title text to the white color resource.
	 */
	public void setTitleTwoDimen(String title) {
		tv_title.setVisibility(VISIBLE);
		tv_title.setTextColor(getResources().getColor(R.color.white));
		tv_title.setText(title);
	}

	public void setRightText(String text) {
		tv_tousu.setVisibility(VISIBLE);
		tv_tousu.setText(text);
	}

	public void RightTextClick(View.OnClickListener listener) {
		tv_tousu.setVisibility(VISIBLE);
		tv_tousu.setOnClickListener(listener);
	}

	/**
	 * Unlike most setters here, the background setters that follow leave visibility unchanged, so
	 * the view stays shown or hidden as it was.
	 */
	public void setRightBackgroud(Drawable drawable) {
		img_right.setBackgroundDrawable(drawable);
	}

	public void setLeftBackgroud(Drawable drawable) {
		img_left.setBackgroundDrawable(drawable);
	}

	public void setBackGroundTitle(Drawable drawable) {
		rr_back.setBackgroundDrawable(drawable);
	}

	public void setRightBackGroundResourece(int id) {
		img_right.setBackgroundResource(id);
	}

	public void setLeftBackGroundResourece(int id) {
		img_left.setBackgroundResource(id);
	}

	public void setLeftOnclickLinster(View.OnClickListener onclick) {
		img_left.setVisibility(VISIBLE);
		img_left.setOnClickListener(onclick);
	}

	public void setRigheOnclickLinster(View.OnClickListener onclick) {
		img_right.setVisibility(VISIBLE);
		img_right.setOnClickListener(onclick);
	}

	public void setCity(String city) {
		ll_city.setVisibility(VISIBLE);
		tv_city.setText(city);
	}

	public void setCityClick(View.OnClickListener listener) {
		ll_city.setVisibility(VISIBLE);
		ll_city.setOnClickListener(listener);
	}

	/**
	 * A null listener still shows the button but keeps whatever click listener it already had.
	 */
	public void setRightChangeListener(View.OnClickListener onClick) {
		headlayout_chb.setVisibility(VISIBLE);
		if (onClick != null) {
			this.headlayout_chb.setOnClickListener(onClick);
		}
	}

	/**
	 * Changes the background of the button that setRightChangeListener shows, not img_right, which
	 * setRightBackGroundResourece changes.
	 */
	public void setRightBackground(int resid) {
		this.headlayout_chb.setBackgroundResource(resid);
	}

	public void setMessageAccept(CompoundButton.OnCheckedChangeListener onCheckedListener) {
		this.headlayout_message.setVisibility(View.VISIBLE);
		if (onCheckedListener != null) {
			this.headlayout_message.setOnCheckedChangeListener(onCheckedListener);
		}
	}

	/**
	 * Passing null here removes the button's click listener, unlike the two-argument form below,
	 * which ignores null.
	 */
	public void AdvanceSearch(OnClickListener onClick) {
		this.Btnsearch.setVisibility(VISIBLE);
		this.Btnsearch.setOnClickListener(onClick);
	}

	/**
	 * Id 0 is taken as no resource and keeps the current background; for example, AdvanceSearch(0,
	 * l) only shows the button and sets l.
	 */
	public void AdvanceSearch(int Id, OnClickListener onClick) {
		if (Id != 0)
			this.Btnsearch.setBackgroundResource(Id);
		this.Btnsearch.setVisibility(VISIBLE);
		if (onClick != null)
			this.Btnsearch.setOnClickListener(onClick);
	}

	/**
	 * The listener runs when the keyboard action key is used in search_title; with null, the
	 * search row is only shown.
	 */
	public void ShopSearch(TextView.OnEditorActionListener listener) {
		ll_search.setVisibility(VISIBLE);
		if (listener != null) {
			search_title.setOnEditorActionListener(listener);
		}
	}

	/**
	 * addTextChangedListener adds to the existing watchers rather than replacing them, so passing
	 * the same watcher twice makes it run twice per edit.
	 */
	public void AddSearchTextChangedListener(TextWatcher listener) {
		ll_search.setVisibility(VISIBLE);
		if (listener != null) {
			search_title.addTextChangedListener(listener);
		}
	}

	public void setOnSearchListener(View.OnClickListener listener) {
		ll_search.setVisibility(VISIBLE);
		if (listener != null) {
			btn_keysearch.setOnClickListener(listener);
		}
	}

	/**
	 * Surrounding whitespace is trimmed, so a field holding only spaces returns an empty string.
	 */
	public String getSearchConent() {
		return search_title.getText().toString().trim();
	}

	/**
	 * Takes no argument and only empties the search field; any TextWatcher added above also sees
	 * this change.
	 */
	public void setSearchContent() {
		search_title.setText("");
	}
}
