/*
 * Shows a blocking update prompt with the new version's name and notes. Tapping update while
 * external storage is mounted hides the button, shows the progress area and starts the download.
 * Each progress callback posts setp through the handler, which updates the bar and, once the
 * file's download state is 4, installs the apk and closes the dialog. Cancel stops the download
 * and quits through ActLauch. The Back key is consumed.
 */
package com.draderel.chargepile.dialog;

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

/**
 * Forced update: the same download and install flow as DialogChooseUpdate, but cancelling quits the
 * app through ActLauch.exitApp() instead of continuing.
 */
public class DialogForceUpdate extends MDialog {
	/**
	 * Bound to the thread that builds the dialog, so setp, posted through it, runs where the views
	 * may be touched.
	 */
	private Handler handle = new Handler();
	private ProgressBar mProgress;
	private TextView submit;
	private View mPress;
	private NetFile net;
	private DownloadFile down;
	private ActLauch activity;

	public DialogForceUpdate(ActLauch activity, final AppVersion.Msg_App_Version app_Version) {
		super(activity, R.style.Dialog);
		this.activity = activity;
		down = new DownloadFile(getContext(), false, 1);
		net = new NetFile(app_Version.getName(), app_Version.getUpdateUrl(), app_Version.getAppid(),
				"com.draderel.carwash", app_Version.getVersion(), "",
				new FileDwonRead.ProgressListener() {
					private static final long serialVersionUID = 1L;

					@Override
					public void onProgress(long progress, long max, int type) {
						// The callback's own figures are ignored; setp reads progress from net's
						// file when it runs.
						handle.post(setp);
					}
				});
		setContentView(R.layout.force_update_dialog);
		submit = (TextView) findViewById(R.id.force_id_update_now);
		((TextView) findViewById(R.id.force_update_detail_info)).setText("\u66f4\u65b0\u5185\u5bb9\uff1a\n" + app_Version.getInfo());
		((TextView) findViewById(R.id.force_update_maininfo)).setText("\u6700\u65b0\u7248\u672c\u4e3a" + app_Version.getName() + ",\u8bf7\u66f4\u65b0\u540e\u4f7f\u7528");
		mPress = findViewById(R.id.updatepress);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without mounted external storage only a toast is shown and the update button
				// stays visible, so the user can try again.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					mPress.setVisibility(View.VISIBLE);
					submit.setVisibility(View.INVISIBLE);
					down.download(net);
				} else {
					Toast.makeText(getContext(), "\u5f53\u524dSD\u5361\u4e0d\u53ef\u7528", Toast.LENGTH_LONG).show();
				}
			}
		});
		findViewById(R.id.force_id_update_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog, stops the download and then quits the whole app, since this
				// update cannot be skipped.
				DialogForceUpdate.this.cancel();
				DialogForceUpdate.this.dismiss();
				net.stop();
				DialogForceUpdate.this.activity.exitApp();
			}
		});
	}

	@Override
	public void create() {

	}

	private Runnable setp = new Runnable() {
		@Override
		public void run() {
			mProgress.setMax(100);
			// Bytes done as a percentage, computed in double to avoid integer division: 512 of
			// 2048 bytes gives 25.
			mProgress.setProgress((int) (net.getFile().getNlength() * 1.0 / net.getFile().getLength() * 100));
			// 下载完成后安装
			if (net.getFile().getDownstate() == 4) {
				// The dialog is closed only after install is called.
				AbAppUtil.install(getContext(), net.getApk().getPath());
				DialogForceUpdate.this.cancel();
				DialogForceUpdate.this.dismiss();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back so it cannot close the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
