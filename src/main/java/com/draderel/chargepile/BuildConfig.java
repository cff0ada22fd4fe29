package com.draderel.chargepile;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
