package com.draderel.chargepile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView with pull-down to reload: dragging down at the top of the page reloads it.
 */
public class PullToRefreshWebView extends AbPullToRefreshView {
	private final WebView webView;

	public PullToRefreshWebView(Context context) {
		this(context, null);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView);
		ensureParts();
		setLoadMoreEnable(false);
		setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				webView.reload();
				onHeaderRefreshFinish();
			}
		});
	}

	public WebView getRefreshableView() {
		return webView;
	}
}
