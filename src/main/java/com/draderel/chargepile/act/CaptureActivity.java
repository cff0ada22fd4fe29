package com.draderel.chargepile.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.mdx.mobile.Frame;
import com.zbar.lib.camera.CameraManager;

/**
 * Scans a pile's QR code and opens ActPayPassWord with it as "PileId"; the head's "手动输入" opens
 * ActInputStubId instead. Registered as "ActTwoDimenCodeDeal", which both close once charging
 * starts. While shown it asks the camera for a frame every half second. Left by its back arrow or
 * the Back key, it tells FrameAg (100) to check the tab that was shown before.
 */
public class CaptureActivity extends BaseActivity {

	private SurfaceView capture_preview;
	private boolean previewing;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (!previewing) {
				return;
			}
			if (msg.what == R.id.decode_succeeded) {
				previewing = false;
				removeMessages(R.id.decode);
				CameraManager.get().stopPreview();
				Intent intent = new Intent(CaptureActivity.this, ActPayPassWord.class);
				intent.putExtra("PileId", (String) msg.obj);
				startActivity(intent);
			} else if (msg.what == R.id.decode) {
				requestFrame();
			}
		}
	};

	@Override
	protected String getPageName() {
		return getId();
	}

	@Override
	protected void create(Bundle savedInstanceState) {
		setId("ActTwoDimenCodeDeal");
		setContentView(R.layout.activity_qr_scan);
		CameraManager.init(getApplicationContext());
		capture_preview = (SurfaceView) findViewById(R.id.capture_preview);
		ItemHeadLayout head = (ItemHeadLayout) findViewById(R.id.twocode_head);
		head.setTitleTwoDimen("扫码充电");
		head.setLeftBackGroundResourece(R.drawable.btn_back_selector);
		head.setLeftOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Frame.HANDLES.sentAll("FrameAg", 100, null);
				finish();
			}
		});
		head.setRightText("手动输入");
		head.RightTextClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CaptureActivity.this, ActInputStubId.class));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Frame.HANDLES.sentAll("FrameAg", 100, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void resume() {
		try {
			CameraManager.get().openDriver(capture_preview.getHolder());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		CameraManager.get().startPreview();
		previewing = true;
		requestFrame();
	}

	private void requestFrame() {
		CameraManager.get().requestPreviewFrame(handler, R.id.decode_succeeded);
		handler.sendEmptyMessageDelayed(R.id.decode, 500);
	}

	@Override
	protected void pause() {
		previewing = false;
		handler.removeMessages(R.id.decode);
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
	}
}
