/*
 * A non-cancellable update prompt. Built from an AppVersion message, it fills in the version name
 * and change notes and prepares a NetFile for the message's update URL. "Update now" starts the
 * DownloadFile while external storage is mounted. Progress callbacks post the shared setp runnable
 * through a Handler, which redraws the percentage and installs the package once the file's
 * download state equals 4. "Later" stops any download, closes the dialog and calls moveNext on the
 * ActLauch host. The back key is consumed, so only these two buttons close the dialog.
 */
package com.draderel.chargepile.dialog;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.dialogs.MDialog;
import com.mdx.mobile.http.file.DownloadFile;
import com.mdx.mobile.http.file.FileDwonRead;
import com.mdx.mobile.http.file.NetFile;
import com.mdx.mobile.utils.AbAppUtil;
import com.draderel.chargepile.R;
import com.draderel.chargepile.act.ActLauch;
import com.alvinor.wifi.version.protobuf.AppVersion;

public class DialogChooseUpdate extends MDialog {

	/**
	 * 创建下载任务
	 */
	private void setNetFile(AppVersion.Msg_App_Version msg_update) {
		// down is always created, but net is created only when a message is given; with the int
		// constructor net stays null.
		down = new DownloadFile(getContext(), false, 1);
		if (msg_update != null) {
			// The package name is fixed as com.draderel.carwash and the icon address left empty
			// instead of coming from the message.
			net = new NetFile(msg_update.getName(), msg_update.getUpdateUrl(), msg_update.getAppid(),
					"com.draderel.carwash", msg_update.getVersion(), "",
					new FileDwonRead.ProgressListener() {
						private static final long serialVersionUID = 1L;

						@Override
						public void onProgress(long progress, long max,
								int type) {
							// The callback's arguments are ignored; setp reads the sizes from net
							// when it runs on the Handler's thread.
							handle.post(setp);
						}
					});
		}
	}

	/**
	 * 使用Handler在主线程更新下载进度条
	 */
	private Handler handle = new Handler();
	/**
	 * 显示下载更新进度条
	 */
	private ProgressBar mProgress;
	/**
	 * 主提示信息
	 */
	private TextView text_maininfo;
	/**
	 * 网络
	 */
	private NetFile net;
	/**
	 * 版本地址
	 */
	private String url = "";
	/**
	 * 是否立即更新
	 */
	private TextView submit;
	/**
	 * 取消更新
	 */
	private TextView cancel;
	/**
	 * 下载服务
	 */
	private DownloadFile down;
	/**
	 * 根据type标识不同的操作，暂时用不到
	 */
	private int type;
	private View mshowText;
	/**
	 * 下载进度区
	 */
	private View mPress;
	/**
	 * 更新内容
	 */
	private AppVersion.Msg_App_Version app_Version;
	/**
	 * 详细更新内容
	 */
	private TextView text_detailinfo;
	/**
	 * 从哪来
	 */
	private ActLauch activity;

	public DialogChooseUpdate(Activity activity, int type) {
		super(activity, R.style.Dialog);
		init(activity, null, type);
	}

	public DialogChooseUpdate(Activity activity, AppVersion.Msg_App_Version app_Version) {
		super(activity, R.style.Dialog);
		init(activity, app_Version, 0);
	}

	/**
	 * setNetFile runs first, and app_Version is stored before mcreate because mcreate reads it to
	 * fill in the two text views.
	 */
	private void init(Activity activity, AppVersion.Msg_App_Version app_Version, int type) {
		setNetFile(app_Version);
		// Only an ActLauch host is kept; for any other host the field stays null.
		if (activity instanceof ActLauch) {
			this.activity = (ActLauch) activity;
		}
		this.type = type;
		this.app_Version = app_Version;
		mcreate();
	}

	@Override
	public void create() {

	}

	public void mcreate() {
		setContentView(R.layout.choose_update_dialog);
		submit = (TextView) findViewById(R.id.choose_id_update_now);
		cancel = (TextView) findViewById(R.id.choose_id_update_later);
		text_maininfo = (TextView) findViewById(R.id.choose_update_maininfo);
		text_detailinfo = (TextView) findViewById(R.id.choose_update_detail_info);
		// With a null message the layout's own texts stay in place.
		if (app_Version != null) {
			text_detailinfo.setText("\u66f4\u65b0\u5185\u5bb9\uff1a\n" + app_Version.getInfo());
			text_maininfo.setText("\u6700\u65b0\u7248\u672c\u4e3a" + app_Version.getName() + ",\u662f\u5426\u7acb\u5373\u66f4\u65b0\uff1f");
		}
		mPress = findViewById(R.id.choose_updatepress);
		mProgress = (ProgressBar) findViewById(R.id.choose_progress);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					mPress.setVisibility(View.VISIBLE);
					// Hiding submit once the download starts means it cannot be tapped again for a
					// second download.
					submit.setVisibility(View.INVISIBLE);
					down.download(net);
				} else {
					Toast.makeText(getContext(), "\u5f53\u524dSD\u5361\u4e0d\u53ef\u7528", Toast.LENGTH_LONG)
							.show();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogChooseUpdate.this.cancel();
				DialogChooseUpdate.this.dismiss();
				// net is null when the dialog was built without a message, hence the guard before
				// stopping it.
				if (net != null) {
					net.stop();
				}
				// The launch activity continues its own flow only after the dialog is gone.
				activity.moveNext();
			}
		});

	}

	public class setProcess implements Runnable {
		@Override
		public void run() {
			mProgress.setMax(100);
			// Progress is the downloaded share in percent; for example, 300 of 1200 bytes gives
			// 300.0 / 1200 * 100 = 25.
			mProgress.setProgress((int) (net.getFile().getNlength() * 1.0 / net
					.getFile().getLength() * 100));
			// 下载完成后安装
			if (net.getFile().getDownstate() == 4) {
				AbAppUtil.install(getContext(), net.getApk().getPath());
				DialogChooseUpdate.this.cancel();
				DialogChooseUpdate.this.dismiss();
			}
		}

	}

	private setProcess setp = new setProcess();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the dialog can be left only through its two
		// buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
