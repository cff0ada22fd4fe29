/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. Starts downloads: download(net) writes the file
 * into the app's external files folder "download" (its files folder when there is none) on a
 * thread of its own. The flag and number the app passes to the constructor are accepted and not
 * used (each download is one thread).
 */
package com.mdx.mobile.http.file;

import android.content.Context;

import java.io.File;

public class DownloadFile {
	private final Context context;

	public DownloadFile(Context context, boolean flag, int count) {
		this.context = context;
	}

	public void download(final NetFile net) {
		File dir = context.getExternalFilesDir("download");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "download");
		}
		net.getFile().setTarget(new File(dir, net.fileName()));
		Thread t = new Thread(new Runnable() {
			public void run() {
				net.getFile().read();
			}
		}, "mdx-download");
		t.setDaemon(true);
		t.start();
	}
}
