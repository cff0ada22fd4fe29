// Stand-in for Baidu Frontia (a share and sign-in service, not served): the outcome of a share.
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {
	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
