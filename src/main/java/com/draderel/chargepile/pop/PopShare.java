/*
 * Shows a bottom share sheet that sends a title, text, link and image to WeChat through Baidu
 * Frontia social sharing. The constructor stores the content, builds the popup in initView, then
 * configures mSocialShare and one reusable shareContent in initShareConfig. A tap on either WeChat
 * button sets the listener's share type, makes the activity's decor view Frontia's parent view,
 * and calls begin2Share with a media type and a title flag. begin2Share relies on prepareContent
 * to fill shareContent before it starts the share and hides the sheet. Because shareContent and
 * linkUrl are fields, each share overwrites the values left by the previous one.
 */
package com.draderel.chargepile.pop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.mdx.mobile.Frame;
import com.mdx.mobile.dialogs.imple.CanShow;
import com.mdx.mobile.log.MLog;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.baidu.MSocialShareListener;

public class PopShare implements CanShow, OnClickListener {
	private static final String TAG = "PopShare";
	final Handler handler = new Handler(Looper.getMainLooper());
	private Activity context;
	private View view;
	private View popview;
	private PopupWindow popwindow;
	private ImageButton img_wx;
	private ImageButton img_wx_friend;
	private String title;
	private String contentInfo;
	private String imageUrl;
	private String linkUrl;
	private FrontiaSocialShare mSocialShare;
	private FrontiaSocialShareContent shareContent;
	private MSocialShareListener shareListener;
	private int type;

	public PopShare(Activity context, View view, String title,
			String contentInfo, String imageUrl, String linkUrl,
			MSocialShareListener shareListener) {
		this.context = context;
		this.view = view;
		this.shareListener = shareListener;
		this.title = title;
		this.contentInfo = contentInfo;
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
		// The call order matters. initView creates popwindow and the buttons, and initShareConfig
		// creates shareContent, so both must run before any click reaches prepareContent.
		initView();
		initShareConfig();
	}

	/**
	 * Returns false only when title, contentInfo or linkUrl is empty. For the three WeChat media
	 * types it fills shareContent and returns true. Any other media type also returns true, but
	 * leaves shareContent as an earlier call left it.
	 */
	private boolean prepareContent(FrontiaAuthorization.MediaType shareMediaType,
			int type) {
		if (TextUtils.isEmpty(shareMediaType.toString()))
			Toast.makeText(context, "不支持该分享方式", Toast.LENGTH_SHORT).show();

		// An empty title, text or link leaves shareContent unfilled; a toast reports it and false
		// keeps the share from starting.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(contentInfo)
				|| TextUtils.isEmpty(linkUrl)) {
			Toast.makeText(context, "分享内容错误", Toast.LENGTH_SHORT).show();
			return false;
		} else if (shareMediaType.equals(FrontiaAuthorization.MediaType.WEIXIN)
				|| shareMediaType.equals(FrontiaAuthorization.MediaType.WEIXIN_FRIEND)
				|| shareMediaType.equals(FrontiaAuthorization.MediaType.WEIXIN_TIMELINE)) {
			linkUrl = getFullUrl(linkUrl);
			// Type 1, sent by the friends button, uses title as the headline. Any other value,
			// such as the timeline button's 2, puts contentInfo in both the title and the content.
			if (type == 1) {
				shareContent.setTitle(title);
			} else {
				shareContent.setTitle(contentInfo);
			}
			shareContent.setLinkUrl(linkUrl);
			shareContent.setContent(contentInfo);
			// A non-empty imageUrl is expanded with F.getFullUrl and passed as a URI. Otherwise
			// the image data is decoded from a bundled drawable resource.
			if (!TextUtils.isEmpty(imageUrl)) {
				String fullurl = F.getFullUrl(imageUrl);
				shareContent.setImageUri(Uri.parse(fullurl));
			} else {
				shareContent.setImageData(getLogoBitmap());
			}
		}
		return true;
	}

	public static String getFullUrl(String url) {
		if (url != null) {
			StringBuffer sb = new StringBuffer();
			if (url.indexOf("http://") < 0 && url.indexOf("https://") < 0) {
				sb.append(Frame.INITCONFIG.getUri() + "//material.detail.do?id=" + url);
			} else {
				sb.append(url);
			}
			return sb.toString();
		}
		return null;
	}

	private Bitmap getLogoBitmap() {
		return BitmapFactory.decodeResource(context.getResources(),
				R.drawable.btn_weixin_friends_selector);
	}

	private void initView() {
		popview = LayoutInflater.from(context).inflate(
				R.layout.dialog_share_weixin, null);
		img_wx = (ImageButton) popview.findViewById(R.id.weixin_quan);
		img_wx.setOnClickListener(this);
		img_wx_friend = (ImageButton) popview.findViewById(R.id.weixin_friends);
		img_wx_friend.setOnClickListener(this);
		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popwindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources()));
		popwindow.setTouchable(true);
		// Unlike the other popups in this package, this sheet allows outside touches, so with the
		// background set a tap outside it dismisses the sheet.
		popwindow.setOutsideTouchable(true);
		popwindow.setFocusable(true);
	}

	private void initShareConfig() {
		mSocialShare = Frontia.getSocialShare();
		mSocialShare.setContext(context);
		shareContent = new FrontiaSocialShareContent();
		// WeChat media object type: web page
		shareContent.setWXMediaObjectType(5);

		// Client ids are registered here for the WEIXIN and WEIXIN_FRIEND media types, and both
		// get the same value.
		mSocialShare.setClientId(
				FrontiaAuthorization.MediaType.WEIXIN.toString(),
				"YOUR_WEIXIN_APP_ID");
		mSocialShare.setClientId(
				FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString(),
				"YOUR_WEIXIN_APP_ID");
	}

	@Override
	public void hide() {
		popwindow.dismiss();
	}

	@Override
	public boolean isShow() {
		return popwindow.isShowing();
	}

	@Override
	public void setType(int arg0) {

	}

	@Override
	public void show() {
		popwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weixin_quan: {
			// The share type "3" is set on the listener before share() starts so the callback sees
			// it. The decor view is passed again on every tap as the parent view Frontia uses.
			shareListener.setShareType("3");
			mSocialShare.setParentView(context.getWindow().getDecorView());
			// The timeline button passes type 2, so the shared title is contentInfo.
			begin2Share(FrontiaAuthorization.MediaType.WEIXIN_TIMELINE, 2);
			break;
		}
		case R.id.weixin_friends: {
			shareListener.setShareType("3");
			mSocialShare.setParentView(context.getWindow().getDecorView());
			// The friends button passes type 1, so the shared title is title.
			begin2Share(FrontiaAuthorization.MediaType.WEIXIN_FRIEND, 1);
			break;
		}

		}
	}

	/**
	 * 具体分享实现
	 */
	public void begin2Share(FrontiaAuthorization.MediaType shareMediaType,
			int type) {
		// Fills shareContent for this media type, starts the share with shareListener unless the
		// content is missing, then closes the sheet. hide() runs as soon as share() returns.
		MLog.D("PopShare---------" + shareMediaType.toString());
		if (prepareContent(shareMediaType, type)) {
			mSocialShare.share(shareContent,
					shareMediaType.toString(), shareListener);
		}
		hide();
	}
}
