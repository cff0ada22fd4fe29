// Stand-in for Baidu Frontia (a share and sign-in service, not served): the share targets.
package com.baidu.frontia.api;

public class FrontiaAuthorization {
	public enum MediaType {
		SINAWEIBO, QZONE, QQFRIEND, WEIXIN, WEIXIN_FRIEND, WEIXIN_TIMELINE
	}
}
