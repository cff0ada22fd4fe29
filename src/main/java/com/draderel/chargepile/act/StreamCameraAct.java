package com.draderel.chargepile.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivity;
import com.draderel.chargepile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture for the avatar: extra "type" "1" picks one from the gallery, "2" takes one with
 * the camera. The picture is written to a file whose path goes to the screen of extra "from" as
 * message 10; then this screen closes.
 */
public class StreamCameraAct extends MActivity {

	private String from;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.act_streamcamera);
		from = getIntent().getStringExtra("from");
		if (savedInstanceState == null) {
			if ("2".equals(getIntent().getStringExtra("type"))) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
			} else {
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			File file = new File(getCacheDir(), "headimg.jpg");
			try {
				OutputStream out = new FileOutputStream(file);
				// The camera returns its picture as the "data" bitmap, the gallery as a content uri.
				Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
				if (photo != null) {
					photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} else {
					InputStream in = getContentResolver().openInputStream(data.getData());
					byte[] buf = new byte[1024];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
				}
				out.close();
				Frame.HANDLES.sentAll(from, 10, file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
