/*
 * Checks profile editing. The edit screen is reached from the user centre, and a photo can come
 * from the gallery pick or the camera. Each photo path goes through StreamCameraAct, whose result
 * the test delivers by hand through Robolectric. The uploaded file's URL is then read from
 * F.HEADIMG and fetched to compare with what was sent. Other cases cover a malformed email, which
 * is refused by toast without saving. They also cover a camera photo whose cached file is deleted
 * before it is read, which must save the text fields but upload no photo.
 */
package com.draderel.chargepile.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.draderel.chargepile.AppTestBase;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** Job 13: nickname, email and a picked photo saved from the profile screen. */
public class EditProfileTest extends AppTestBase {

	/**
	 * Waits until the username shows, so the profile has loaded before the edit screen opens from
	 * the user centre.
	 */
	private ActUserModifyInfo profile(String phone) {
		signInNewUser(phone, "123456");
		FramgAg frame = open(FramgAg.class);
		click(frame, R.id.my);
		ActUserCenter my = (ActUserCenter) frame.getCurrentActivity();
		waitFor("profile", () -> ((TextView) my.findViewById(R.id.my_username)).getText().length() > 0);
		click(my, R.id.my_userInfo);
		return follow(frame, ActUserModifyInfo.class);
	}

	@Test
	public void nicknameEmailAndPickedPhotoAreSaved() throws Exception {
		// Encodes an 8 by 8 black PNG with desktop ImageIO. These exact bytes are compared later
		// with what the server serves back.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] photo = png.toByteArray();
		ActUserModifyInfo edit = profile("13800000303");
		type(edit, R.id.userinfo_nickname, "小明");
		type(edit, R.id.userinfo_email, "ming@example.com");
		click(edit, R.id.userinfo_headIconUpload);
		// The source choice is a popup window, so its local-photo button is reached through the
		// application's latest popup and not through the activity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_bendi).performClick();
		StreamCameraAct camera = follow(edit, StreamCameraAct.class);
		// Robolectric only records the gallery request. Its result is delivered by hand below.
		IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Registers the PNG bytes under the content uri so the camera screen can read the picked
		// photo through its ContentResolver.
		shadowOf(camera.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
		shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
		// The header's right button saves, and the screen finishes only once the save is done.
		click(edit, R.id.headlayout_toushu);
		waitFor("saved", () -> edit.isFinishing());

		assertFalse(F.HEADIMG.isEmpty());
		// Fetching the URL in F.HEADIMG must return the very bytes picked, so the upload was
		// stored unchanged.
		try (InputStream in = new URL(F.HEADIMG).openStream()) {
			assertArrayEquals("the uploaded photo is served", photo, in.readAllBytes());
		}
		FramgAg again = open(FramgAg.class);
		click(again, R.id.my);
		TextView name = again.getCurrentActivity().findViewById(R.id.my_username);
		ImageView head = again.getCurrentActivity().findViewById(R.id.my_headIconUpload);
		// The avatar check compares drawable identity, so any drawable set after opening counts as
		// shown.
		Drawable before = head.getDrawable();
		waitFor("new nickname", () -> "小明".equals(name.getText().toString()));
		waitFor("avatar shown", () -> head.getDrawable() != before);
	}

	@Test
	public void badEmailIsRefused() {
		ActUserModifyInfo edit = profile("13800000305");
		type(edit, R.id.userinfo_email, "ming@");
		click(edit, R.id.headlayout_toushu);
		// A malformed email is refused with a toast, and the screen stays open.
		assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void photoTakenFromTheUserCentreIsUploadedAtOnce() throws Exception {
		signInNewUser("13800000309", "123456");
		FramgAg frame = open(FramgAg.class);
		click(frame, R.id.my);
		ActUserCenter my = (ActUserCenter) frame.getCurrentActivity();
		click(my, R.id.my_headIconUpload);
		// The camera path is taken from the user centre itself, and the upload must follow without
		// any save click.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_paizhao).performClick();
		StreamCameraAct camera = follow(frame, StreamCameraAct.class);
		IntentForResult take = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
		Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The camera result carries the Bitmap in the data extra instead of a uri.
		shadowOf(camera).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		waitFor("uploaded", () -> !F.HEADIMG.isEmpty());
		try (InputStream in = new URL(F.HEADIMG).openStream()) {
			// Only the decoded width is checked, because the upload comes from a Bitmap the app
			// encodes and not from bytes the test wrote.
			assertEquals(8, ImageIO.read(in).getWidth());
		}
	}

	/** Takes a photo on screen's picture pop-up; its file is gone (cache cleared) before the screen reads it. */
	private void photoLostBeforeRead(Activity screen, int headIcon, Activity starter) {
		click(screen, headIcon);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_paizhao).performClick();
		StreamCameraAct camera = follow(starter, StreamCameraAct.class);
		IntentForResult take = shadowOf(camera).getNextStartedActivityForResult();
		shadowOf(camera).receiveResult(take.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		// The delete must succeed, proving the cached headimg.jpg existed, before idle lets the
		// screen go on to read it.
		assertTrue(new File(camera.getCacheDir(), "headimg.jpg").delete());
		idle();
	}

	@Test
	public void photoWhoseFileCannotBeReadIsNotSent() {
		signInNewUser("13800002301", "123456");
		FramgAg frame = open(FramgAg.class);
		click(frame, R.id.my);
		ActUserCenter my = (ActUserCenter) frame.getCurrentActivity();
		waitFor("profile", () -> ((TextView) my.findViewById(R.id.my_username)).getText().length() > 0);
		// From the user centre the camera is started by the frame. From the edit screen it is
		// started by the edit screen, and follow needs whichever activity started it.
		photoLostBeforeRead(my, R.id.my_headIconUpload, frame);
		click(my, R.id.my_userInfo);
		ActUserModifyInfo edit = follow(frame, ActUserModifyInfo.class);
		photoLostBeforeRead(edit, R.id.userinfo_headIconUpload, edit);
		type(edit, R.id.userinfo_nickname, "小红");
		type(edit, R.id.userinfo_email, "hong@example.com");
		click(edit, R.id.headlayout_toushu);
		waitFor("saved", () -> edit.isFinishing());
		// Neither lost photo reached the server, yet the profile still saved its text fields.
		assertTrue("no photo was sent", F.HEADIMG.isEmpty());
	}
}
