/*
 * Stand-in: part of the small working replacement of the com.mdx.mobile framework (not served by
 * any registry), written from the app's callers. An app package to download: its name, address,
 * app id, package name, version and icon, and its download (getFile()); getApk() is the file
 * it is written to once DownloadFile.download has started it.
 */
package com.mdx.mobile.http.file;

import java.io.File;

public class NetFile {
	private final String appid, pkgname, version;
	private final FileDwonRead file;

	public NetFile(String name, String url, String appid, String pkgname, String version, String icon,
			FileDwonRead.ProgressListener listener) {
		this.appid = appid;
		this.pkgname = pkgname;
		this.version = version;
		this.file = new FileDwonRead(url, listener);
	}

	public FileDwonRead getFile() {
		return file;
	}

	public File getApk() {
		return file.getTarget();
	}

	/** The apk's file name: package (or app id) and version. */
	String fileName() {
		String base = pkgname != null && pkgname.length() > 0 ? pkgname : appid;
		return (base == null || base.length() == 0 ? "app" : base) + "-" + (version == null ? "" : version) + ".apk";
	}

	public void stop() {
		file.stop();
	}
}
