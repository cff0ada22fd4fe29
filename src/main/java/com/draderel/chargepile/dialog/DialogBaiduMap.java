/*
 * A dialog with the same layout and check flow as the update prompt. Type 1 queries the server
 * through an L100022 request and shows its result; other types show the "new version" text at
 * once. Cancel closes the dialog, stops net if one is set, and for type 0 calls F.close(). A
 * server reply with error code 0 replaces cancel's listener with a plain close.
 */
package com.draderel.chargepile.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.dialogs.MDialog;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.http.file.DownloadFile;
import com.mdx.mobile.http.file.NetFile;
import com.wjwl.ald.data.SoftUpdate;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

@SuppressLint("Override")
public class DialogBaiduMap extends MDialog {

	public DialogBaiduMap(Activity activity, int type) {
		super(activity, R.style.Dialog);
		init(activity, null, type);
	}

	/**
	 * 
	 * 初始化操作
	 * 
	 * @param activity
	 * @param msg_update
	 * @param type
	 *            提示框类型
	 */
	private void init(Activity activity, SoftUpdate.Msg_SoftUpdate.Msg_update msg_update, int type) {
		// type must be stored before mcreate, because mcreate's last step branches on it.
		this.type = type;
		mcreate();
	}

	private Handler handle = new Handler();
	private ProgressBar mProgress;
	private TextView text;
	private NetFile net;
	private String url = "";
	private Button submit, cancel;
	private DownloadFile down;
	/**
	 * 1 selects the server check in mcreate; 0 also makes cancel call F.close().
	 */
	private int type;
	private View mProgressBar;
	private View mPress;
	private View mshowText;

	public DialogBaiduMap(Activity activity, SoftUpdate.Msg_SoftUpdate.Msg_update mu) {
		super(activity, R.style.Dialog);

		init(activity, mu, 0);
	}

	@Override
	public void create() {

	}

	/**
	 * Inflates the dialog_update layout, looks up every view the listeners and load callbacks
	 * touch, and wires both buttons before choosing what to show.
	 */
	public void mcreate() {
		setContentView(R.layout.dialog_update);
		submit = (Button) findViewById(R.id.bt_submit);
		text = (TextView) findViewById(R.id.text);
		cancel = (Button) findViewById(R.id.bt_cancel);
		mProgressBar = findViewById(R.id.progressBar);
		mPress = findViewById(R.id.updatepress);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		mshowText = findViewById(R.id.showText);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The storage check comes first; when it fails, the views stay as they are and
				// only a long toast appears.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					mshowText.setVisibility(View.GONE);
					mPress.setVisibility(View.VISIBLE);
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
				DialogBaiduMap.this.cancel();
				DialogBaiduMap.this.dismiss();
				// The null check lets cancel run even when no NetFile was ever assigned.
				if (net != null) {
					net.stop();
				}
				if (DialogBaiduMap.this.type == 0) {
					F.close();
				}
			}
		});
		// Type 1 starts the request, whose showLoad and disposeMessage steps replace the text;
		// other types set the prompt text directly.
		if (this.type == 1) {
			DataLoad(null);
		} else {
			text.setText("\u6709\u65b0\u7248\u672c,\u662f\u5426\u66f4\u65b0!");
		}
	}

	public void DataLoad(int[] grab) {
		// The package name is sent quoted in single quotes and the version as a plain string. A
		// Msg_update builder is passed along for the reply.
		loadData(new Updateone[] { new Updateone("L100022", new String[][] {
				{ "pkgname", "'" + getContext().getPackageName() + "'" },
				{ "appversion", "" + F.version } }, 0,
				SoftUpdate.Msg_SoftUpdate.Msg_update.newBuilder()) });
	}

	@Override
	public void showLoad() {
		// The spinner shows and submit hides during the check; only a non-zero error code in
		// disposeMessage makes submit visible again.
		mProgressBar.setVisibility(View.VISIBLE);
		text.setText("\u6b63\u5728\u68c0\u6d4b\u7248\u672c,\u8bf7\u7a0d\u5019!");
		submit.setVisibility(View.INVISIBLE);
	}

	@Override
	public void closeLoad() {
		mProgressBar.setVisibility(View.GONE);

	}

	@Override
	public void disposeMessage(Son s) {
		// Only L100022 replies are handled; any other method name leaves the dialog unchanged.
		if (s.mgetmethod.equals("L100022")) {
			SoftUpdate.Msg_SoftUpdate.Builder ub = (SoftUpdate.Msg_SoftUpdate.Builder) s.build;
			// Error code 0 is the no-update case. Cancel is rebound so it no longer calls net.stop
			// or F.close().
			if (ub.getErrorcode() == 0) {
				text.setText("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c!");
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogBaiduMap.this.cancel();
						DialogBaiduMap.this.dismiss();
					}
				});
			} else {
				// Submit becomes visible again after showLoad hid it, so the user can accept the
				// update.
				text.setText("\u6709\u65b0\u7248\u672c,\u662f\u5426\u66f4\u65b0!");
				submit.setVisibility(View.VISIBLE);
				ub.getUpdate(0);
			}
		}
	}
}
