/*
 * Lets the user edit their nickname, email and head image, then save them with one MEUserModify
 * request. The screen starts filled from the "nickname" and "email" intent extras and from
 * F.HEADIMG. Picking a photo, which arrives in disposeMsg as type 10, only adds its bytes to the
 * builder field; nothing is sent until Save calls submit. A successful reply is saved into F and
 * closes the screen.
 */
package com.draderel.chargepile.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.protobuf.ByteString;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.widget.MImageView;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.pop.PopUpdataPhoto;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MBUserInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActUserModifyInfo extends BaseActivity {

	private ItemHeadLayout head;
	private MImageView iv_myHeadIcon ;
	private PopUpdataPhoto pop;
	private LinearLayout ll;
	private String NickName="",Email="";
	private EditText edt_email,edt_nickname;
	/**
	 * Holds the pending edit. The credentials, email, nickname and any picked image bytes all go
	 * out together when Save is pressed.
	 */
	private MBUserInfo.MsgUserInfo.Builder builder=MBUserInfo.MsgUserInfo.newBuilder();
	
	@Override
	protected void create(Bundle arg0) {
		setId(ActUserModifyInfo.class.getName());
		NickName=this.getIntent().getStringExtra("nickname");
		Email=this.getIntent().getStringExtra("email");
		setContentView(R.layout.act_userinfo);
		ll=(LinearLayout) findViewById(R.id.userinfo_ll);
		head=(ItemHeadLayout) findViewById(R.id.userinfo_head);
		iv_myHeadIcon=(MImageView) findViewById(R.id.userinfo_headIconUpload);
		edt_email=(EditText) findViewById(R.id.userinfo_email);
		edt_nickname=(EditText) findViewById(R.id.userinfo_nickname);
		head.setLeftBackGroundResourece(R.drawable.btn_back_selector);
		head.setLeftOnclickLinster(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		head.setTitle("个人信息");
		head.setRightText("保存");
		head.RightTextClick(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submit();
			}
		});
		iv_myHeadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pop.show();
			}
		});
		iv_myHeadIcon.setObj(F.HEADIMG);
		edt_email.setText(Email);
		edt_nickname.setText(NickName);
		pop = new PopUpdataPhoto(this, ll);
		pop.hide();
	}
	
	private void submit(){
        builder.setAccount(F.ACCOUNT);
        builder.setId(F.USERID);
        builder.setVerify(F.VERIFY);
        // The email is checked after trimming. A bad one shows a toast and sends nothing. The
        // nickname is not checked and may be empty.
        if(!F.isEmail(edt_email.getText().toString().trim())){
        	 Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_LONG).show();
        }else{
        	builder.setEmail(edt_email.getText().toString().trim());
        	builder.setNickName(edt_nickname.getText().toString().trim());
        	dataLoad();
        }
	}

	@Override
	public void dataLoad(int[] types) {
		// The types argument is ignored, so every call sends the builder as MEUserModify.
		loadData(new Updateone[] { new Updateone("MEUserModify", new String[0][], builder)});
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// On error, or when the reply has no builder, the screen stays open with the user's edits
		// in place.
		if( son.getError()==0){
			if (son.getMetod().equals("MEUserModify")) {
				MBUserInfo.MsgUserInfo.Builder builder = (MBUserInfo.MsgUserInfo.Builder)son.build ;
				if(builder!=null){
					iv_myHeadIcon.setObj(builder.getHeadImg());
					F.saveUserInfo(this, builder);
					F.setAutoPost();
					// Closing here sends the user back to the screen that opened this one.
					// ActUserCenter refetches the profile in its onResume.
					this.finish();
				}
			}
		}
	}
	
	@Override
	public void disposeMsg(int type, Object obj) {
		super.disposeMsg(type, obj);
		if(type == 10){
			pop.hide();
			String imgpath = obj.toString() ;
			if (imgpath != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
				// Only the picture shown on screen changes here. The bytes wait in the builder
				// until submit sends them.
				iv_myHeadIcon.setObj(builder.getHeadImg());
				iv_myHeadIcon.setImageBitmap(bitmap);
				ByteString.Output imgFile=ByteString.newOutput();
				try {
					imgFile.write(getImgData(imgpath));
				} catch (IOException e) {
					e.printStackTrace();
				}
				ByteString bs=imgFile.toByteString();
				// If the file can't be read, getImgData returns no bytes, and an empty head image
				// is staged.
				builder.setHeadImgByte(bs);
			}
		}
	}
	
	/**
	 * Returns the raw file bytes, read in 1024-byte chunks, or no bytes if reading fails.
	 */
	private byte[] getImgData(String picpathcrop) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] data = new byte[0];
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picpathcrop, options);
			InputStream is = new FileInputStream(picpathcrop);

			byte[] buff = new byte[1024];

			if (null != is) {
				int len;
				try {
					// Copies only the len bytes filled by each read, so a partial last chunk adds
					// no leftover data.
					while ((len = is.read(buff, 0, buff.length)) != -1) {
						baos.write(buff, 0, len);
					}
				} finally {
					is.close();
				}
				baos.flush();
				data = baos.toByteArray();
			}
		} catch (IOException e1) {
			// Any open, read or close failure falls through to this catch, and the method returns
			// the empty array.
			Log.e("log", "get img", e1);
		}
		return data;
	}

	public void onPaiZhao() {
		Intent pick = new Intent(ActUserModifyInfo.this, StreamCameraAct.class);
		pick.putExtra("type", "2");
		pick.putExtra("from", ActUserModifyInfo.class.getName());
		startActivity(pick);
	}

	public void onBengDi() {
		Intent pick = new Intent(ActUserModifyInfo.this, StreamCameraAct.class);
		pick.putExtra("type", "1");
		pick.putExtra("from", ActUserModifyInfo.class.getName());
		startActivity(pick);
	}

	@Override
	protected String getPageName() {
		// The page name given to BaseActivity is the app package name, not a name for this screen.
		return getPackageName();
	}
	
}
