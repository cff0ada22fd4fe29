// Stand-in for Baidu Frontia (a share and sign-in service, not served): what is shared. The system share
// chooser takes text only, so the image and the WeChat media type are not kept.
package com.baidu.frontia.api;

import android.graphics.Bitmap;
import android.net.Uri;

public class FrontiaSocialShareContent {
	private String title;
	private String content;
	private String linkUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setImageData(Bitmap imageData) {
	}

	public void setImageUri(Uri imageUri) {
	}

	public void setWXMediaObjectType(int type) {
	}
}
