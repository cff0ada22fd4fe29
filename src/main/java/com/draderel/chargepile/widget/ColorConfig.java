/*
 * Holds two three-entry ARGB color arrays, each going from an opaque color to transparent entries.
 */
package com.draderel.chargepile.widget;

public class ColorConfig {
	public static final int[] SHADOWS_COLORS = new int[] { 0XFF111111,
			0X00AAAAAA, 0X00AAAAAA };
	public static final int[] NONE_COLORS = new int[] { 0XFFCCCCCC, 0X00FFFFFF,
			0X00FFFFFF };
}
