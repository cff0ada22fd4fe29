/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. A dialog that can load data like a screen: the
 * constructor calls the create() hook; loadData calls showLoad() while its requests are out and
 * closeLoad() when they are back, then disposeMessage(son), or showError for a failure.
 */
package com.mdx.mobile.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Loader;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.tasks.MException;

public abstract class MDialog extends Dialog {
	private final Loader.Host host = new Loader.Host() {
		public void started() {
			showLoad();
		}

		public void finished() {
			closeLoad();
		}

		public void answer(Son son) throws Exception {
			disposeMessage(son);
		}

		public void failed(MException e) {
			showError(e);
		}

		public boolean gone() {
			return false;
		}
	};

	public MDialog(Context context, int theme) {
		super(context, theme);
		Frame.init(context);
		create();
	}

	@Override
	public abstract void create();

	public void loadData(Updateone... ones) {
		Loader.load(host, ones);
	}

	public void disposeMessage(Son son) throws Exception {
	}

	public void showLoad() {
	}

	public void closeLoad() {
	}

	public void showError(MException me) {
		Loader.showError(getContext(), me);
	}
}
