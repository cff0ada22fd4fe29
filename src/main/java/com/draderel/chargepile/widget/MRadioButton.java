package com.draderel.chargepile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab of the main frame's tool bar (a RadioButton of its RadioGroup); checking it switches the
 * frame to the page of the same id.
 */
public class MRadioButton extends RadioButton {

	public MRadioButton(Context context) {
		super(context);
	}

	public MRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
