/*
 * Builds a Baidu Frontia social share for an activity and shows the platform picker. The
 * constructor checks its input, then fills the shareContent field with a title, text, link and a
 * bundled image. It also registers client IDs for Sina Weibo, QQ and WeChat on the shared
 * FrontiaSocialShare. Call doShareAction afterwards to display the menu; results go to the
 * caller's listener or to ShareListener, which reports them with toasts and log lines.
 */
package com.draderel.chargepile.baidu;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.draderel.chargepile.R;

public class BaiDuShare extends FrontiaSocialShareContent {
	/**
	 * Although the class itself extends FrontiaSocialShareContent, this separate object is what
	 * the share menu receives.
	 */
	private FrontiaSocialShareContent shareContent = new FrontiaSocialShareContent();
	private FrontiaSocialShare mSocialShare;
	private Activity act;

	/**
	 * Needs a non-null activity plus non-empty content and link. Otherwise it only shows an error
	 * toast and leaves mSocialShare and act unset, so doShareAction depends on the valid path.
	 */
	public BaiDuShare(Activity act, String title, String contentInfo,
			String imageUrl, String linkUrl) {
		if (act == null || TextUtils.isEmpty(contentInfo)
				|| TextUtils.isEmpty(linkUrl)) {
			Toast.makeText(act, "分享内容错误", Toast.LENGTH_SHORT).show();
		} else {
			this.act = act;
			mSocialShare = Frontia.getSocialShare();
			mSocialShare.setContext(act);
			// 分享的必要内容
			shareContent.setTitle(TextUtils.isEmpty(title) ? act.getResources().getString(R.string.app_name) : title);
			// An empty title has been replaced above by the app_name string resource.
			shareContent.setContent(contentInfo);
			if (!TextUtils.isEmpty(linkUrl)) {
				shareContent.setLinkUrl(linkUrl);
			}
			// The image comes from the bundled icon_code drawable, not from imageUrl. If decoding
			// throws, a toast is shown and the share continues without image data.
			try {
				shareContent
						.setImageData(BitmapFactory.decodeResource(
								act.getResources(), R.drawable.icon_code));
			} catch (Exception e) {
				Toast.makeText(act, "未获取到二维码", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			// 微信分享的必要内容
			shareContent.setWXMediaObjectType(5);
			// 设置各个平台的分享客户端ID
			mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(),
					"YOUR_SINAWEIBO_APP_KEY");
			mSocialShare
					.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
			mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(),
					"YOUR_QQ_APP_ID");
			// QQ friend sharing also gets the app name as its client name.
			mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(),
					act.getResources().getString(R.string.app_name));
			mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(),
					"YOUR_WEIXIN_APP_ID");
			mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString(),
					"YOUR_WEIXIN_APP_ID");
		}
	}

	/**
	 * A null listener is replaced by ShareListener. The menu is anchored to the activity's decor
	 * view and uses the light theme.
	 */
	public void doShareAction(FrontiaSocialShareListener shareListener) {
		if (shareListener == null) {
			shareListener = new ShareListener();
		}
		mSocialShare.show(act.getWindow().getDecorView(), shareContent,
				FrontiaSocialShare.FrontiaTheme.LIGHT, shareListener);
	}

	/**
	 * Shows toasts on success and cancel, but on failure it only logs errCode.
	 */
	private class ShareListener implements FrontiaSocialShareListener {

		@Override
		public void onSuccess() {
			Log.d("BaiDuShare--------", "share success");
			Toast.makeText(act, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFailure(int errCode, String errMsg) {
			Log.e("BaiDuShare--------", "share errCode " + errCode);
		}

		@Override
		public void onCancel() {
			Log.d("BaiDuShare--------", "cancel ");
			Toast.makeText(act, "取消分享", Toast.LENGTH_SHORT).show();
		}
	}

}
