/*
 * Shows the signed-in user's "my" page: profile header, balance, level, and a grid of entries that
 * open other screens. Each resume asks the server for MEUserInfo, and disposeMessage copies the
 * reply into the views and into the shared F state. Picking a new head image reaches disposeMsg as
 * message type 10 with a file path; the file bytes are put into the builder field and sent at once
 * as MEUserModify. Logging out clears F's user data and tells every registered frame handler.
 */
package com.draderel.chargepile.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivity;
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

public class ActUserCenter extends MActivity implements View.OnClickListener {

	private Button bt_logout;// 退出
	private RelativeLayout rl_mytranre, rl_userinfo, rlayout_zhcz,
			rl_mycollect, rl_mycar, rl_changepassword, rl_call, rl_safe, rl_invoice;
	private ItemHeadLayout head;
	private TextView tv_name, tv_level;// 昵称、等级
	private MImageView iv_myHeadIcon, img_level;// 头像、等级图标
	private PopUpdataPhoto pop;
	private LinearLayout llayout_photo;
	private String NickName = "", Email = "";
	private TextView tv_ye;
	/**
	 * Request builder for MEUserModify, kept for the life of the activity. disposeMsg fills it and
	 * dataLoad sends it, so fields set by an earlier upload stay set on later ones.
	 */
	private MBUserInfo.MsgUserInfo.Builder builder = MBUserInfo.MsgUserInfo.newBuilder();

	@Override
	protected void create(Bundle arg0) {
		setId(ActUserCenter.class.getName());
		setContentView(R.layout.act_my);
		initView();

	}

	@Override
	protected void onResume() {
		// Passes null types with a delay argument of 500, which dataLoad turns into a fresh
		// MEUserInfo fetch. It runs on every resume, so coming back from another screen refreshes
		// the page.
		dataLoadByDelay(null, 500);
		super.onResume();
	}

	@Override
	public void dataLoad(int[] types) {

		// A null types array means fetch the profile with the stored account id and verify token.
		// {0}, as built by new int[1] in disposeMsg, means upload the builder field. Any other
		// first value sends nothing.
		if (types==null) {
			loadData(new Updateone[] { new Updateone("MEUserInfo", new String[][] {{ "accountId", F.USERID }, { "verify", F.VERIFY } },0, MBUserInfo.MsgUserInfo.newBuilder())});
		}else if (types[0]==0) {	
			loadData(new Updateone[] { new Updateone("MEUserModify", new String[0][], builder)});
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Replies with a nonzero error are dropped without any message, and the views keep their
		// last values.
		if( son.getError()==0){
			if(son.getMetod().equals("MEUserInfo")){
				// This local builder is the server reply and hides the request builder field of
				// the same name.
				MBUserInfo.MsgUserInfo.Builder builder = (MBUserInfo.MsgUserInfo.Builder) son.build;
				if(builder!=null){
					F.saveUserInfo(this, builder);
					F.setAutoPost();
					iv_myHeadIcon.setObj(builder.getHeadImg());
					NickName=builder.getNickName();
					Email=builder.getEmail();
					tv_name.setText(builder.getNickName());
					tv_ye.setText(builder.getAmount());
					// When a profile arrives, the level is shown only as the icon. The text view
					// still gets the level name but stays hidden.
					tv_level.setVisibility(View.GONE);
					img_level.setVisibility(View.VISIBLE);
					tv_level.setText(builder.getLvName());
					img_level.setObj(builder.getIcon());
					// Also stores the balance in F, so other screens can read it without a new
					// request.
					F.StrNyMoney=builder.getAmount();
				}
			}else if (son.getMetod().equals("MEUserModify")) {
				MBUserInfo.MsgUserInfo.Builder builder = (MBUserInfo.MsgUserInfo.Builder)son.build ;
				if(builder!=null){
					iv_myHeadIcon.setObj(builder.getHeadImg());
					F.saveUserInfo(this, builder);
					F.setAutoPost();
				}
			}
		}
	}

	private void initView() {
		head = (ItemHeadLayout) findViewById(R.id.head);
		head.setTitle("我的");
		head.setRightBackGroundResourece(R.drawable.btn_setting_selector);
		head.setRigheOnclickLinster(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActUserCenter.this,SettingAct.class));
			}
		});
		img_level = (MImageView) findViewById(R.id.my_level_img);
		tv_level = (TextView) findViewById(R.id.my_level);
		rl_userinfo = (RelativeLayout) findViewById(R.id.my_userInfo);
		rl_userinfo.setOnClickListener(this);
		rlayout_zhcz = (RelativeLayout) findViewById(R.id.ll_mycz);
		rlayout_zhcz.setOnClickListener(this);
		rl_mycollect = (RelativeLayout) findViewById(R.id.ll_mycollect);
		rl_mycollect.setOnClickListener(this);
		rl_mycar = (RelativeLayout) findViewById(R.id.ll_mycar);
		rl_mycar.setOnClickListener(this);
		bt_logout = (Button) findViewById(R.id.my_exit);
		bt_logout.setOnClickListener(this);
		rl_mytranre = (RelativeLayout) findViewById(R.id.ll_myjyjl);
		rl_mytranre.setOnClickListener(this);
		rl_invoice= (RelativeLayout) findViewById(R.id.rl_invoice);
		rl_invoice.setOnClickListener(this);
		rl_safe = (RelativeLayout) findViewById(R.id.ll_safe);
		rl_safe.setOnClickListener(this);
		rl_call = (RelativeLayout) findViewById(R.id.ll_call);
		rl_call.setOnClickListener(this);
		rl_changepassword = (RelativeLayout) findViewById(R.id.ll_paypassword);
		rl_changepassword.setOnClickListener(this);
		iv_myHeadIcon = (MImageView) findViewById(R.id.my_headIconUpload);
		iv_myHeadIcon.setOnClickListener(this);
		llayout_photo = (LinearLayout) findViewById(R.id.ll_photo);
		tv_name = (TextView) findViewById(R.id.my_username);
		tv_ye = (TextView) findViewById(R.id.my_balance);
		// With no user id the name and balance are blanked. After login, the fetch in onResume
		// fills them in.
		if(TextUtils.isEmpty(F.USERID)){
			tv_name.setText("");
			tv_ye.setText("");
		}
		pop = new PopUpdataPhoto(this, llayout_photo);
		// The photo popup is built once here and kept hidden. The head icon click shows it.
		pop.hide();
	}

	@Override
	public void disposeMsg(int type, Object obj) {
		super.disposeMsg(type, obj);
		// Type 10 carries the picked image path in obj. The picture is shown at once and then
		// uploaded in one step, with no save button.
		if (type == 10) {
			pop.hide();
			String imgpath = obj.toString();
			if (imgpath != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
				iv_myHeadIcon.setObj(null);
				iv_myHeadIcon.setImageBitmap(bitmap);
				// The server request needs the account, id and verify token from F, along with the
				// image bytes.
				builder.setAccount(F.ACCOUNT);
		        builder.setId(F.USERID);
		        builder.setVerify(F.VERIFY);
		        ByteString.Output imgFile=ByteString.newOutput();
		        try {
					// If the file can't be read, getImgData returns an empty array, so the request
					// still goes out, with empty image bytes.
					imgFile.write(getImgData( imgpath));
				} catch (IOException e) {
					e.printStackTrace();
				}
		        ByteString bs=imgFile.toByteString();
		        builder.setHeadImgByte(bs);
		        // new int[1] is {0}, the dataLoad branch that sends MEUserModify with this
		        // builder.
		        dataLoad(new int[1]);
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
					// Only the first len bytes of the buffer are copied, so a short last read,
					// such as 300 of 1024, adds no stale bytes.
					while ((len = is.read(buff, 0, buff.length)) != -1) {
						baos.write(buff, 0, len);
					}
				} finally {
					// Closes the stream even when a read throws. That exception then reaches the
					// outer catch.
					is.close();
				}
				baos.flush();
				data = baos.toByteArray();
			}
		} catch (IOException e1) {
			// Any open, read or close failure ends up here, and the method returns the empty array
			// it started with.
			Log.e("log", "get img", e1);
		}
		return data;
	}
	
	private boolean IsLogin() {
		// Being logged in means only that F.USERID is non-empty. The verify token is not checked.
		return !TextUtils.isEmpty(F.USERID);
	}

	@Override
	public void onClick(View v) {
		// One intent is reused by most cases. Those behind a login check open ActLogin with
		// jumpFrom "MY" when no user id is stored.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.ll_share:
			Intent intent = new Intent(this, AppShareAct.class);
			startActivity(intent);
			break;

		case R.id.my_userInfo:
			if (IsLogin()) {
				it.setClass(this, ActUserModifyInfo.class);
				it.putExtra("email", Email);
				it.putExtra("nickname", NickName);
			} else {
				it.setClass(this, ActLogin.class);
				it.putExtra("jumpFrom", "MY");
			}
			startActivity(it);
			break;
		case R.id.my_headIconUpload:
			pop.show();
			break;
		case R.id.ll_mycz:
			if (IsLogin()) {
				it.setClass(this, RechargeAct.class);
			} else {
				it.setClass(this, ActLogin.class);
				it.putExtra("jumpFrom", "MY");
			}
			startActivity(it);
			break;
		case R.id.ll_myjyjl:
			if (IsLogin()) {
				it.setClass(this, ActWebActivity.class);
			} else {
				it.setClass(this, ActLogin.class);
				it.putExtra("jumpFrom", "MY");
			}
			startActivity(it);
			break;
		case R.id.ll_mycollect:
			if (IsLogin()) {
				it.setClass(this, MyCollectAct.class);
			} else {
				it.setClass(this, ActLogin.class);
				it.putExtra("jumpFrom", "MY");
			}
			startActivity(it);
			break;
		case R.id.ll_mycar:
			if (IsLogin()) {
				it.setClass(this, MyCarsAct.class);
			} else {
				it.setClass(this, ActLogin.class);
				it.putExtra("jumpFrom", "MY");
			}
			startActivity(it);
			break;
		case R.id.rl_invoice://申请发票
			it=new Intent(this,ActWebInvoiceList.class);
			startActivity(it);
			break;
		case R.id.ll_paypassword:
			if (IsLogin()) {
				it.setClass(this, ChangePasswdAct.class);
			} else {
				it.setClass(this, ActLogin.class);
				it.putExtra("jumpFrom", "MY");
			}
			startActivity(it);
			break;
		case R.id.ll_call:
			// The call dialog opens only when F holds a non-empty phone number. Otherwise the tap
			// does nothing.
			if (F.mobile.length() > 0) {
				F.DialogCallPhone(this, F.mobile);
			}
			break;
		case R.id.ll_safe:
			it.setClass(this, ActWebSafe.class);
			startActivity(it);
			break;
		case R.id.my_exit:
			new AlertDialog.Builder(this).setTitle("提示").setMessage("确定退出登录？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tv_name.setText("");
							tv_ye.setText("");
							// Clears the stored user, then refreshes auto-post and push settings
							// from the cleared state. It then sends message 1 to every handler
							// registered as "FrameAg".
							F.clearUserInfo(ActUserCenter.this);
							F.setAutoPost();
							F.setPushSwitch(ActUserCenter.this);
							Frame.HANDLES.sentAll("FrameAg", 1, null);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", null).create().show();
			break;
		default:
			break;
		}
	}

	public void onPaiZhao() {
		// Differs from onBengDi only in the "type" extra, "2" here and "1" there. The "from" extra
		// tells StreamCameraAct which screen asked.
		Intent pick = new Intent(ActUserCenter.this, StreamCameraAct.class);
		pick.putExtra("from", ActUserCenter.class.getName());
		pick.putExtra("type", "2");
		startActivity(pick);
	}

	public void onBengDi() {
		Intent pick = new Intent(ActUserCenter.this, StreamCameraAct.class);
		pick.putExtra("from", ActUserCenter.class.getName());
		pick.putExtra("type", "1");
		startActivity(pick);
	}
}
