/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. A screen (hooks create/resume, id, loadData and
 * HANDLES messages as in MActivity) that hosts child screens: addChild registers a child under a
 * key id (the first one added is shown), setCurrent shows the child of an id inside the content
 * layout given to setContentLayout, toLast goes back to the child shown before, and every key
 * press goes first to the onkeyDown hook (true: consumed).
 * A child is made once, on first show, through Instrumentation.newActivity with this screen as
 * its parent (as an ActivityGroup child: its dialogs, startActivity and finish go through the
 * parent); the shown child is resumed and paused with this screen, and all are destroyed with it.
 * (LocalActivityManager is not used: Robolectric cannot launch activities through it.)
 */
package com.mdx.mobile.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.mobile.Frame;
import com.mdx.mobile.http.Loader;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.tasks.MException;

public class MActivityGroup extends ActivityGroup implements Frame.Screen {
	public boolean LoadShow = true;
	private String id;
	private ViewGroup content;
	private final SparseArray<Object[]> children = new SparseArray<Object[]>();
	private final SparseArray<Activity> made = new SparseArray<Activity>();
	private final Instrumentation instr = new Instrumentation();
	private int current = -1;
	private int last = -1;
	private boolean resumed;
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
		resumed = true;
		if (made.get(current) != null) {
			instr.callActivityOnResume(made.get(current));
		}
	}

	@Override
	protected void onPause() {
		if (made.get(current) != null) {
			instr.callActivityOnPause(made.get(current));
		}
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		for (int i = 0; i < made.size(); i++) {
			instr.callActivityOnDestroy(made.valueAt(i));
		}
		made.clear();
		Frame.HANDLES.remove(this);
		loading.close();
		super.onDestroy();
	}

	protected void create(Bundle savedInstanceState) {
	}

	protected void resume() {
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/** The layout that shows the current child. */
	public void setContentLayout(ViewGroup layout) {
		content = layout;
	}

	/** Registers the child screen started by intent under key id (and name). */
	public void addChild(int id, String name, Intent intent) {
		children.put(id, new Object[] { name, intent });
		if (current == -1) {
			setCurrent(id);
		}
	}

	/** Shows the child registered under id; an unknown id changes nothing. */
	public void setCurrent(int id) {
		Object[] child = children.get(id);
		if (child == null || content == null || id == current) {
			return;
		}
		Activity a = made.get(id);
		if (a == null) {
			a = make((String) child[0], (Intent) child[1]);
			made.put(id, a);
		}
		Activity old = made.get(current);
		if (old != null && resumed) {
			instr.callActivityOnPause(old);
		}
		View v = a.getWindow().getDecorView();
		content.removeAllViews();
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		content.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		last = current;
		current = id;
		if (resumed) {
			instr.callActivityOnResume(a);
		}
	}

	/** The shown child screen, or null. */
	public Activity getCurrentActivity() {
		return made.get(current);
	}

	private Activity make(String name, Intent intent) {
		ComponentName cn = intent.getComponent();
		ActivityInfo info;
		try {
			info = getPackageManager().getActivityInfo(cn, 0);
		} catch (Exception e) {
			info = new ActivityInfo();
			info.packageName = cn.getPackageName();
			info.name = cn.getClassName();
			info.applicationInfo = getApplicationInfo();
		}
		try {
			Activity a = instr.newActivity(Class.forName(cn.getClassName(), true, getClassLoader()), getBaseContext(),
					null, getApplication(), intent, info, "", this, name, null);
			instr.callActivityOnCreate(a, null);
			instr.callActivityOnStart(a);
			return a;
		} catch (Exception e) {
			throw new IllegalStateException("child " + name, e);
		}
	}

	/** Shows the child shown before the current one. */
	public void toLast() {
		if (last != -1) {
			setCurrent(last);
		}
	}

	/** Key hook, called before anything else handles a key press: true consumes it. */
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && onkeyDown(event.getKeyCode(), event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void dataLoad(int[] types) {
	}

	public void disposeMsg(int what, Object obj) {
	}

	public void loadData(Updateone... ones) {
		Loader.load(loading, ones);
	}

	public void disposeMessage(Son son) throws Exception {
	}

	public void showError(MException me) {
		if (!isFinishing()) {
			Loader.showError(Loading.window(this), me);
		}
	}
}
