/*
 * Shows a share page whose single button opens a PopShare sheet with a fixed title, message and
 * app download link, and reports the share outcome with toasts; the header back button just closes
 * the page.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mdx.mobile.activity.MActivity;
import com.draderel.chargepile.R;
import com.draderel.chargepile.baidu.MSocialShareListener;
import com.draderel.chargepile.pop.PopShare;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class AppShareAct extends MActivity {
	private ItemHeadLayout head;
	private Button BtnShare;
	private PopShare popShare;
	/**
	 * rl_web is used only as the view the share popup is attached to.
	 */
	private RelativeLayout rl_web;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_appshare);
		initView();
	}

	/**
	 * 初始化所有控件对象及方法
	 */
	private void initView() {
		rl_web = (RelativeLayout) findViewById(R.id.rl_web);
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("分享应用");				//标题
		head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
		head.setLeftOnclickLinster(new View.OnClickListener() {			//头部左边返回键

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		BtnShare = (Button) findViewById(R.id.share_btn);
		BtnShare.setOnClickListener(new View.OnClickListener() { 			//分享至点击事件

			@Override
			public void onClick(View v) {
				// A new PopShare is built on every tap and anchored to rl_web; the fourth argument
				// is an empty string, and the listener turns success, failure and cancel into long
				// toasts.
				popShare = new PopShare(AppShareAct.this,
						rl_web,"爆料：1元就能洗车啦",
						"安装“暴雨洗车”APP，即可享受1元洗车服务，每周一次，周周都有哦！"
						,"",
						"http://app.example/downloadAppStore.do",
						new MSocialShareListener() {

							@Override
							public void onSuccess() {
								Toast.makeText(AppShareAct.this, "分享成功",
										Toast.LENGTH_LONG).show();
							}

							@Override
							public void onFailure(int eCode, String errMsg) {
								Toast.makeText(AppShareAct.this, "分享失败",
										Toast.LENGTH_LONG).show();
							}

							// Email shares get no feedback here, unlike the other three outcomes.
							@Override
							public void onEmailShare() {
								
							}

							@Override
							public void onCancel() {
								Toast.makeText(AppShareAct.this, "分享取消",
										Toast.LENGTH_LONG).show();
							}
						});
				popShare.show();
			}
		});
	}

}
