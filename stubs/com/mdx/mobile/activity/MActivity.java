/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. The base of the app's screens: the hooks
 * create/resume/pause/destroy, an id (default: the class name) by which Frame.HANDLES reaches
 * the screen, and loadData, whose answers come back to disposeMessage (failures to showError,
 * which opens the app's error dialog unless Error_Show is off). While requests are out a
 * "loading" dialog shows, unless LoadShow is off. The framework never calls dataLoad itself.
 */
package com.mdx.mobile.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Loader;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.tasks.MException;

public class MActivity extends Activity implements Frame.Screen {
	public boolean LoadShow = true;
	public boolean Error_Show = true;
	private String id;
	private final Loading loading = new Loading(this) {
		boolean show() {
			return LoadShow;
		}

		public void answer(Son son) throws Exception {
			disposeMessage(son);
		}

		public void failed(MException e) {
			showError(e);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Frame.init(this);
		id = getClass().getName();
		Frame.HANDLES.add(this);
		create(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pause();
	}

	@Override
	protected void onDestroy() {
		destroy();
		Frame.HANDLES.remove(this);
		loading.close();
		super.onDestroy();
	}

	protected void create(Bundle savedInstanceState) {
	}

	protected void resume() {
	}

	protected void pause() {
	}

	/** Public: android-all's Context has a public destroy(), which this hook overrides. */
	public void destroy() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void dataLoad(int[] types) {
	}

	public void dataLoad() {
		dataLoad(null);
	}

	/** dataLoad(types) on the main thread after delay ms, if the screen still lives. */
	public void dataLoadByDelay(final int[] types, int delay) {
		Frame.postDelayed(new Runnable() {
			public void run() {
				if (!isDestroyed()) {
					dataLoad(types);
				}
			}
		}, delay);
	}

	/** A message sent by Frame.HANDLES.sentAll. */
	public void disposeMsg(int what, Object obj) {
	}

	public void loadData(Updateone... ones) {
		Loader.load(loading, ones);
	}

	public void disposeMessage(Son son) throws Exception {
	}

	public void showError(MException me) {
		if (Error_Show && !isFinishing()) {
			Loader.showError(Loading.window(this), me);
		}
	}
}
