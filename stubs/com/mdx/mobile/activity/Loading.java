/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry). What MActivity and MActivityGroup share for loadData: a "loading" dialog while
 * requests of a screen with LoadShow on are out, and the window that dialogs of the screen use
 * (the outermost parent, since a child of an ActivityGroup has no window of its own).
 */
package com.mdx.mobile.activity;

import android.app.Activity;
import android.app.ProgressDialog;

import com.mdx.mobile.http.Loader;

abstract class Loading implements Loader.Host {
	private final Activity act;
	private int out;
	private ProgressDialog dialog;

	Loading(Activity act) {
		this.act = act;
	}

	abstract boolean show();

	static Activity window(Activity act) {
		while (act.getParent() != null) {
			act = act.getParent();
		}
		return act;
	}

	public void started() {
		out++;
		if (show() && dialog == null && !act.isFinishing()) {
			dialog = new ProgressDialog(window(act));
			dialog.setMessage("\u52a0\u8f7d\u4e2d...");
			dialog.show();
		}
	}

	public void finished() {
		out--;
		if (out <= 0) {
			out = 0;
			close();
		}
	}

	void close() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	public boolean gone() {
		return act.isDestroyed();
	}
}
