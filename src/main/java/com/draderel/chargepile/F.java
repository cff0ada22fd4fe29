/*
 * Holds the app's process-wide state in static fields: login identity, device id, last location,
 * city and push and wallet values. It also offers helpers that save parts of that state in several
 * SharedPreferences files ("sharedb", "userInfo", "CityInfo", "WX_INFO", "id", "checkedInfo").
 * init should run first: it binds msharepreference and reads the app version and the apkId from
 * the bruts.properties asset. getUserInfo reloads the login fields from "userInfo". setAutoPost
 * then copies DEVICEID, USERID, VERIFY and version into Frame.AUTOPARMS, so it has to be called
 * again whenever they change. The remaining helpers switch push on or off, launch navigation with
 * fallbacks, resolve URLs, configure the image loader and show a call-confirmation dialog.
 */
package com.draderel.chargepile;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.mdx.mobile.Frame;
import com.mdx.mobile.utils.AbAppUtil;
import com.mdx.mobile.utils.verify.Md5;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.draderel.chargepile.data.GroupType;
import com.draderel.chargepile.data.RechageModel;
import com.alvinor.wifi.probuffer.charge.MBAddress;
import com.alvinor.wifi.probuffer.charge.MBUserInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class F { // 静态参数
	public static String startKey = "";
	public static int version;
	public static final String BD_SHARE_KEY = "YOUR_BAIDU_API_KEY";
	public static final String WX_KEY = "YOUR_WECHAT_APP_ID";
	public static final String YLPAY_STATE = "00";

	/**
	 * Assigned by the location listener on each fix; startNavi reads getAddrStr() from it, so a
	 * fix must have arrived before navigation starts.
	 */
	public static BDLocation location;
	/**
	 * Latitude and longitude of the last fix, copied from location by the listener.
	 */
	public static double lata, lnga;

	public static String APKID = "";
	public static String USERID = "";
	public static String PASSWORD = "";
	public static String USER = "";
	public static String ACCOUNT = "";
	public static String VERIFY = "";
	public static String HEADIMG = "";
	public static String MONEY = "";
	public static String orderId = "";
	public static int IsEnableCoupons = 0;
	public static String DEVICEID = "";
	/**
	 * Many helpers below reassign this field, so it points at whichever preferences file was
	 * touched last: "sharedb" after init, saveInfo or getSendInfo, and "userInfo" after
	 * saveUserInfo, clearUserInfo or getUserInfo.
	 */
	public static SharedPreferences msharepreference;
	public static String HEADURL = "";
	public static String SHAREURL = "";
	public static String DIMAGEURL = "";
	public static String notifyUrl = "";
	public static String mobile = "";
	public static String JPUSHALIAS = "";

	public static List<GroupType> typeTSL = new ArrayList<GroupType>();
	public static List<GroupType> typeOther = new ArrayList<GroupType>();

	public static List<MBAddress.MsgAddress> ADDRESSLIST = new ArrayList<MBAddress.MsgAddress>();

	public static String StrCity = "";
	public static String StrProvince = "";

	public static String SP_ISFIRST = "SP_ISFIRST";

	public static String CITY_INFO = "CityInfo"; // 存放城市sp名称

	public static String StrNyMoney = "0";

	public static String CouponsMoney = "0"; // 优惠券

	public static boolean AddCarIsOpen = false;

	public static List<RechageModel> rechageModels;

	// 跳转状态
	public static boolean jumpstarshining = false;
	public static boolean jumpcomment = false;

	public static String WXOrderId = "";
	public static String WX_INFO = "WX_INFO";

	/**
	 * 27 entries: the letters A to Z in order, then "#" as the last entry.
	 */
	public static String[] PINYIN = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public static double x_pi = Math.PI;

	/**
	 * Any failure, such as a missing bruts.properties asset, is caught and ignored.
	 * msharepreference is assigned first, so it is set even when a later step throws, while APKID
	 * then stays "".
	 */
	public static void init(Context context) {
		try {
			msharepreference = context.getSharedPreferences("sharedb", Context.MODE_PRIVATE);
			version = AbAppUtil.getApp(context, context.getPackageName()).getVersion();
			Properties pro = new Properties();
			InputStream is = context.getAssets().open("bruts.properties");
			pro.load(is);
			APKID = (String) pro.get("apkId");
			is.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Clears the recharge list and Frame's handles and icon cache, then System.exit(0) ends the
	 * process, so no caller code after this runs.
	 */
	public static void close() {
		if (F.rechageModels != null && !F.rechageModels.isEmpty()) {
			F.rechageModels.clear();
		}
		Frame.HANDLES.closeAll();
		Frame.IconCache.clean();
		System.exit(0);
	}

	public static void clear() {
		Frame.IconCache.clean(); // 清除所有图片缓存
	}

	/**
	 * The map is built from the current static values at call time, so a later login or logout is
	 * not reflected until this runs again; version is sent as text, e.g. 12 becomes "12".
	 */
	public static void setAutoPost() {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("deviceid", F.DEVICEID);
		parms.put("userid", F.USERID);
		parms.put("verify", F.VERIFY);
		parms.put("api_version", F.version + "");
		parms.put("api_platform", "android");
		Frame.AUTOPARMS = parms;
	}
	
	/**
	 * Only the preferences file is written; the parameter shadows the static WXOrderId, which this
	 * method leaves unchanged.
	 */
	public static void setWXInfo(Context context,String WXOrderId)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				WX_INFO, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString("WXOrderId", WXOrderId);

		editor.commit();
	}
	
	public static String getWXInfo(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences(WX_INFO,
				Context.MODE_PRIVATE);
		// Returns "" when no order id has been stored.
		return sp.getString("WXOrderId", "");
	}
	
	
	
	/**
	 * Both keys go into the "CityInfo" file through one editor and one commit.
	 */
	public static void setCityInfo(Context context, String city,String cityid) { // 存储城市信息
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				CITY_INFO, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		editor.putString("CityId", cityid);
		
		editor.putString("City", city);
		
		editor.commit();
	}

	public static String getCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences(CITY_INFO,
				Context.MODE_PRIVATE);
		return sp.getString("City", "");
	}
	
	public static String getCityId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(CITY_INFO,
				Context.MODE_PRIVATE);
		// Returns the fixed default "320400" when no city id has been saved.
		return sp.getString("CityId", "320400");
	}

	public static void setId(Context context, int id) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"id", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putInt("ID", id);

		editor.commit();
	}

	public static int getID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("id",
				Context.MODE_PRIVATE);
		// Returns 1 when nothing has been stored under "ID".
		return sp.getInt("ID", 1);
	}

	/**
	 * The password is kept as the MD5 digest that the server takes, never as typed.
	 */
	public static void saveInfo(Context context, String phone, String password) {
		msharepreference = context.getSharedPreferences("sharedb",
				Context.MODE_PRIVATE);
		// Phone and password are written through two separate edits and commits, not as one
		// combined write.
		msharepreference.edit().putString("phone", phone).commit();
		msharepreference.edit().putString("password", password)
				.commit();

	}

	/**
	 * The MD5 digest of a password field; the digest that saveInfo kept, prefilled into the field, is
	 * already one and is returned as it is.
	 */
	public static String passwordDigest(Context context, String typed) throws Exception {
		// If the field still holds the digest that saveInfo stored, it is returned unchanged. Any
		// other text is hashed, e.g. typing "123456" returns Md5.md5("123456"). The call to
		// getSendInfo also points msharepreference at "sharedb".
		return typed.equals(getSendInfo(context).getString("password", "")) ? typed : Md5.md5(typed);
	}

	/**
	 * 保存是否为第一次进入
	 * */
	public static void saveIsFirst(Context context, String phone,
			boolean isFrist) {
		// The values are stored under the keys "isphone" and "isfrist" in "sharedb".
		msharepreference = context.getSharedPreferences("sharedb",
				Context.MODE_PRIVATE);
		msharepreference.edit().putString("isphone", phone)
				.commit();
		msharepreference.edit().putBoolean("isfrist", isFrist)
				.commit();
	}

	public static SharedPreferences getSendInfo(Context context) {
		msharepreference = context.getSharedPreferences("sharedb",
				Context.MODE_PRIVATE);
		// Callers read keys such as "phone", "password" and "versionCode" from this file.
		return msharepreference;
	}

	public static void saveUserInfo(Context context,
			MBUserInfo.MsgUserInfo.Builder user) {
		msharepreference = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferencesEditor = msharepreference
				.edit();
		// The clear is committed first so that keys from an earlier account are gone; the same
		// editor then collects the new values for the second commit.
		sharedPreferencesEditor.clear();
		sharedPreferencesEditor.commit();
		USERID = user.getId();
		ACCOUNT = user.getAccount();
		VERIFY = user.getVerify();
		HEADIMG = user.getHeadImg();
		MONEY = user.getAmount();
		// PASSWORD holds the builder's pay password, not the login password that saveInfo keeps.
		PASSWORD = user.getPayPassword();
		sharedPreferencesEditor.putString("USERID", USERID);
		sharedPreferencesEditor.putString("ACCOUNT", ACCOUNT);
		sharedPreferencesEditor.putString("VERIFY", VERIFY);
		sharedPreferencesEditor.putString("HEADIMG", HEADIMG);
		sharedPreferencesEditor.putString("MONEY", MONEY);
		// The stored "USER" key repeats the account. The static USER is not assigned here and is
		// only filled from this key by getUserInfo.
		sharedPreferencesEditor.putString("USER", ACCOUNT);
		sharedPreferencesEditor.putString("PASSWORD", PASSWORD);
		sharedPreferencesEditor.commit();
	}

	public static void clearUserInfo(Context context) {
		msharepreference = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferencesEditor = msharepreference
				.edit();
		sharedPreferencesEditor.clear();
		sharedPreferencesEditor.commit();
		// Resets the statics in step with the wiped file, so a later getUserInfo or setAutoPost
		// sees empty values.
		USERID = "";
		ACCOUNT = "";
		VERIFY = "";
		HEADIMG = "";
		MONEY = "";
		USER = "";
		PASSWORD = "";
	}

	public static void getUserInfo(Context context) {
		msharepreference = context.getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor shareEdit = msharepreference.edit();

		// Resetting first makes any key missing from the file come back as "", instead of keeping
		// a value from a previous session.
		USERID = "";
		ACCOUNT = "";
		VERIFY = "";
		HEADIMG = "";
		MONEY = "";
		USER = "";
		PASSWORD = "";

		USERID = msharepreference.getString("USERID", USERID);
		ACCOUNT = msharepreference.getString("ACCOUNT", ACCOUNT);
		VERIFY = msharepreference.getString("VERIFY", VERIFY);
		HEADIMG = msharepreference.getString("HEADIMG", HEADIMG);
		MONEY = msharepreference.getString("MONEY", MONEY);
		// Falls back to the account just read, e.g. with "USER" absent and ACCOUNT "acc01", USER
		// becomes "acc01".
		USER = msharepreference.getString("USER", ACCOUNT);
		PASSWORD = msharepreference.getString("PASSWORD",
				PASSWORD);

		shareEdit.commit();
	}

	public static void saveVersionInfo(Context context, int versionCode) {
		msharepreference = context.getSharedPreferences("sharedb",
				Context.MODE_PRIVATE);
		msharepreference.edit()
				.putInt("versionCode", versionCode).commit();
	}

	public static int getVersionInfo(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sharedb", Context.MODE_PRIVATE);
		// Returns 0 when no version code has been saved.
		return sharedPreferences.getInt("versionCode", 0);
	}

	public static void setCheckedInfo(Context context, boolean check) {
		msharepreference = context.getSharedPreferences("checkedInfo",
				Context.MODE_PRIVATE);
		msharepreference.edit().putBoolean("check", check).commit();
	}

	public static boolean getCheckedInfo(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"checkedInfo", Context.MODE_PRIVATE);
		// Defaults to true, so push is treated as on until the user stores false; setPushSwitch
		// reads this.
		return sharedPreferences.getBoolean("check", true);
	}
	
	/**
	 * Opens a blocking network connection, so it must run off the main thread, where Android
	 * rejects network access. Returns null if the bytes cannot be decoded as an image, and I/O
	 * errors propagate to the caller.
	 */
	public static Bitmap getImageBitmap(String imageUrl) throws Exception {
		URL url = new URL(imageUrl);
		URLConnection conn = url.openConnection();
		InputStream is = conn.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(is);
		Bitmap bitmap = BitmapFactory.decodeStream(bis);
		bis.close();
		return bitmap;
	}
	
	 public static boolean isEmail(String email){  
	    	if(TextUtils.isEmpty(email)){
	    		return false;
	    	}
			// The local part may contain word characters, '.', '-' and '+'. It is followed by '@'
			// and a domain with at least one dot-separated label after the first. For example,
			// "a.b+c@x-y.com" matches but "a@localhost" does not.
			String str="^(\\w|\\.|-|\\+)+@(\\w|-)+(\\.(\\w|-)+)+$";
	        Pattern p = Pattern.compile(str); 
	        Matcher m = p.matcher(email);     
	        return m.matches();  

	    } 
	
	 /**
	  * The context must be able to show a dialog, such as an Activity. ACTION_CALL starts the call
	  * directly, without the dialer, and needs the CALL_PHONE permission. The cancel button has no
	  * listener, so it only closes the dialog.
	  */
	 public static  void  DialogCallPhone(final Context context,final String phone)
	{
		 new AlertDialog.Builder(context)
			.setTitle("是否呼叫电话？")
			.setMessage(phone)
			.setPositiveButton("呼叫",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog,
								int which)
						{
							
							Intent intent = new Intent(
									Intent.ACTION_CALL,
									Uri.parse("tel:"+phone));
							
							context.startActivity(intent);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", null).create().show();
		
	}
	
	/**
	 * 设置推送开关
	 */
	
	 public static void setPushSwitch(final Context ctxt){
		// Reads the stored switch, which defaults to true, and applies it on every run, including
		// the delayed retries below.
		boolean pushOn=F.getCheckedInfo(ctxt);
		if(pushOn){
			JPushInterface.resumePush(ctxt);
		}else{
			JPushInterface.stopPush(ctxt);
		}
		
		// The alias is USERID with every hyphen removed, e.g. "ab-12-cd" becomes "ab12cd". A
		// non-zero result code re-runs this whole method, including resume/stop, a minute later,
		// until the callback reports 0.
		JPushInterface.setAlias(ctxt, F.USERID.replaceAll("-", ""), new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
				if(responseCode!=0){
					// The retry is posted to the main looper whatever thread the callback runs on.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							F.setPushSwitch(ctxt);
						}
					}, 60000);
				}
			}
		});
	}
	
	/**
	 * Whether the url is on the app's server (the host and port of bruts.properties' uri), whose
	 * pages may use the web views' JS bridge.
	 */
	public static boolean isServerUrl(String url) {
		// Compares authorities, which include the port, ignoring case. The same host in different
		// letter case matches, but the host with a port does not match the host without one. A
		// relative url has no authority and compares as false.
		return Uri.parse(Frame.INITCONFIG.getUri()).getAuthority().equalsIgnoreCase(Uri.parse(url).getAuthority());
	}

	 public static String getFullUrl(String url) {
			if (url == null) {
				return null;
			} else {
				StringBuffer sb = new StringBuffer();
				// The test searches anywhere in the string, not only at its start. Without a
				// scheme, the configured base uri is prepended with no separator added, so the
				// base must end with '/' when paths do not start with one.
				if (url.indexOf("http://") < 0 && url.indexOf("https://") < 0) {
					sb.append(Frame.INITCONFIG.getUri()).append(url);
				} else {
					sb.append(url);
				}

				return sb.toString();
			}
		}
	
	/**
	    * 发起百度地图导航
	    * @param mlat1  当前位置纬度
	    * @param mlon1  当前位置经度
	    * @param mlat2  目的地位置纬度
	    * @param mlon2  目的地位置经度
	    */
	   public static void startNavi(Context context, double mlat1, double mlon1, double mlat2, double mlon2,double glat,double glon,String name){ 
	        // 构建 导航参数
	        LatLng pt1 = new LatLng(mlat1, mlon1);
	        // mlat/mlon values feed the Baidu Maps route, while glat/glon are used only by the
	        // fallback app below.
	        LatLng pt2 = new LatLng(mlat2, mlon2);
	        NaviPara para = new NaviPara();
	        para.startPoint = pt1;
	        // The start name comes from the last location fix, so F.location must be set.
	        para.startName = location.getAddrStr();
	        para.endPoint = pt2;
	        para.endName = name;
	        try {
	        	BaiduMapNavigation.openBaiduMapNavi(para, context);
	        } catch (BaiduMapAppNotSupportNaviException e) {
	            e.printStackTrace();
	            // When the Baidu Maps app cannot navigate, the com.autonavi.minimap package is
	            // tried next through its androidamap URI. The method returns right after launching
	            // it, and web navigation opens only when that package is not installed.
	            if(isAppInstalled(context, "com.autonavi.minimap")){
		            //高德
		            Intent intent = new Intent(
		    				Intent.ACTION_VIEW,
		    				Uri.parse("androidamap://navi?sourceApplication="+"示例应用"+"&lat="
		    						+ glat
		    						+ "&lon="
		    						+ glon+"&poiname="+para.endName+"&dev=0"+"&style=0"));
		    		intent.setPackage("com.autonavi.minimap");
		    		intent.addCategory(Intent.CATEGORY_DEFAULT);
		    		context.startActivity(intent);
		    		return;
	            }
	            BaiduMapNavigation.openWebBaiduMapNavi(para, context); //跳转到web浏览器
	        }catch (Exception e) {
				// Any other failure is only logged and no navigation opens.
				Log.d("error", e.getMessage());
			}
	    }
	   
	   /** 
	    * 检查手机上是否安装了指定的软件 
	    * @param context 
	    * @param packageName：应用包名 
	    */ 
	   public static boolean isAppInstalled(Context context, String packageName) { 
	    final PackageManager packageManager = context.getPackageManager();// 获取packagemanager 
	    // Lists every installed package and checks the name against that list, so each call scans
	    // the whole list.
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息 
	    List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名 
	    //从pinfo中将包名字逐一取出，压入pName list中 
	    if(pinfo != null){ 
	     for(int i = 0; i < pinfo.size(); i++){ 
	      String pn = pinfo.get(i).packageName; 
	      pName.add(pn); 
	     } 
	    } 
	    return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE 
	   } 

	   
	   /**
	    * Unlike the other helpers this is an instance method, and it sets no start or end names,
	    * only the two points.
	    */
	   public void startWebNavi(Context context, double mlat1, double mlon1, double mlat2, double mlon2){ 
	        // 构建 导航参数
	        LatLng pt1 = new LatLng(mlat1, mlon1);
	        LatLng pt2 = new LatLng(mlat2, mlon2);
	        NaviPara para = new NaviPara();
	        para.startPoint = pt1;
	        para.endPoint = pt2;
	        BaiduMapNavigation.openWebBaiduMapNavi(para, context);
	    }

	public static ImageLoader initImageLoader(Context context, ImageLoader imageLoader, String strUrl) {
		// The loader is a process-wide singleton, so reinitialising it changes the configuration
		// for every user of ImageLoader.getInstance(). strUrl is the directory used for the disk
		// cache.
		ImageLoader iloader = ImageLoader.getInstance();
		if(iloader.isInited()){//如果ImageLoader已经被初始化，则先destroy，然后再init
			iloader.destroy();  
        }
		iloader.init(initImageLoaderConfig(context, strUrl));
		return iloader;
	}
	
	
	private static ImageLoaderConfiguration initImageLoaderConfig(Context context, String strUrl) {
		// Uses 3 loader threads at priority NORM_PRIORITY - 2 (that is, 3), and keeps one cached
		// size per image in memory. Disk files are named by the MD5 of the image URL and the disk
		// cache has no size limit. LIFO ordering loads the most recently requested images first.
		return new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.threadPoolSize(3)
		.memoryCacheSize(getMemoryCacheSize(context))
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.discCache(new UnlimitedDiscCache(new File(strUrl)))
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
    }
	
	
	// Memory cache size: one eighth of the app's memory class
	private static int getMemoryCacheSize(Context context) {
        int memoryCacheSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // Integer division rounds down, e.g. a memory class of 64 gives 8 * 1024 * 1024 =
            // 8388608 bytes, and 20 gives 2 MB.
            memoryCacheSize = (memClass / 8) * 1024 * 1024;
        } else {
            // Android versions older than ECLAIR use a fixed 2 MB.
            memoryCacheSize = 2 * 1024 * 1024;
        }
        return memoryCacheSize;
    }
}
