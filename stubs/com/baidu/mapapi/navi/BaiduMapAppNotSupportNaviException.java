// Stand-in for the Baidu map SDK (not served): the Baidu map app cannot navigate (here it is never
// installed).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
