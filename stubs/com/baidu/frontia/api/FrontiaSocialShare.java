// Stand-in for Baidu Frontia's social share (a share service, not served). share and show hand the
// content's title (subject) and text plus link (text) to the system share chooser (ACTION_SEND, started
// from the context set by setContext) and report onSuccess; content with no text and no link is
// refused with onFailure(-1, ...). The client ids and names, the parent view and the theme are not
// needed by the system share chooser and are not kept.
package com.baidu.frontia.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

public class FrontiaSocialShare {
	public enum FrontiaTheme {
		LIGHT
	}

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setParentView(View parentView) {
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void show(View parentView, FrontiaSocialShareContent content, FrontiaTheme theme,
			FrontiaSocialShareListener listener) {
		share(content, null, listener);
	}

	public void share(FrontiaSocialShareContent content, String mediaType, FrontiaSocialShareListener listener) {
		if (TextUtils.isEmpty(content.getContent()) && TextUtils.isEmpty(content.getLinkUrl())) {
			if (listener != null) {
				listener.onFailure(-1, "empty share content");
			}
			return;
		}
		String text = content.getContent() == null ? "" : content.getContent();
		if (!TextUtils.isEmpty(content.getLinkUrl())) {
			text = text.length() == 0 ? content.getLinkUrl() : text + " " + content.getLinkUrl();
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
		send.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(send, content.getTitle());
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
		if (listener != null) {
			listener.onSuccess();
		}
	}
}
