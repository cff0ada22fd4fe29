// Stand-in for the ZBar scanner's camera (a device, not served). The code the camera "sees" is the
// tester's setting: CameraManager.setSceneText(String) (default null: nothing decodable in view).
// Use: init(context) once, then get().openDriver(holder) (holder may be null), startPreview(), and
// requestPreviewFrame(handler, what): while previewing with a scene text set, it sends
// handler a Message(what, obj = the decoded text String); otherwise it sends nothing. stopPreview() and
// closeDriver() end it.
package com.zbar.lib.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
	private static CameraManager cameraManager;
	private static volatile String sceneText;

	private boolean open;
	private boolean previewing;

	private CameraManager() {
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** Tester setting: the text of the code in front of the camera, or null for none. */
	public static void setSceneText(String text) {
		sceneText = text;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		open = true;
	}

	public void closeDriver() {
		previewing = false;
		open = false;
	}

	public void startPreview() {
		if (open) {
			previewing = true;
		}
	}

	public void stopPreview() {
		previewing = false;
	}

	public void requestPreviewFrame(Handler handler, int message) {
		String text = sceneText;
		if (previewing && text != null && handler != null) {
			handler.obtainMessage(message, text).sendToTarget();
		}
	}
}
