package com.draderel.chargepile.baidu;

import com.baidu.frontia.api.FrontiaSocialShareListener;

/**
 * Share listener that also records the share type set before sharing and has a hook for e-mail
 * shares.
 */
public abstract class MSocialShareListener implements FrontiaSocialShareListener {
	protected String shareType;

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public abstract void onEmailShare();
}
