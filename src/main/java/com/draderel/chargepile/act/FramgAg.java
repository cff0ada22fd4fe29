/*
 * Hosts the app's main tabbed screen. Three child activities (index, flashing, my) are registered
 * with addChild under radio button ids, and setCurrent swaps them into the AMLayout as the
 * RadioGroup selection changes. The flashing and my tabs, and the scan-code button, first send a
 * user with an empty F.USERID to ActLogin, and lastid keeps the tab actually shown so toLast can
 * restore it. On creation a MESystemInfo request is sent, and disposeMessage copies its name/value
 * entries into static fields on F. Other screens steer the tabs through disposeMsg codes and
 * through F flags checked in resume, and back presses go through a two-press exit.
 */
package com.draderel.chargepile.act;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mdx.mobile.activity.MActivityGroup;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.widget.AMLayout;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.data.GroupType;
import com.draderel.chargepile.data.RechageModel;
import com.draderel.chargepile.widget.CurrView;
import com.draderel.chargepile.widget.MRadioButton;
import com.alvinor.wifi.probuffer.charge.MBSystemInfo;
import com.zbar.lib.camera.CameraManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FramgAg extends MActivityGroup {
    private RadioGroup radioGroup;
    private CurrView cv;
    /**
     * Id of the last radio button whose tab was actually shown through the listener. toLast uses
     * it to undo a selection that only opened another screen.
     */
    private int lastid = 0;
    private AMLayout amLayout;

    @Override
    protected void create(Bundle savedInstanceState) {
        setId("FrameAg");
        setContentView(R.layout.frame);
        setSystemBar();
        // 打开 camera init 初始化，用于扫描等功能的使用
        LoadShow = false;
        // Camera setup runs here, before the scan button can open CaptureActivity.
        CameraManager.init(getApplicationContext());
        amLayout = (AMLayout) findViewById(R.id.content);
        radioGroup = (RadioGroup) findViewById(R.id.toolbar);

        cv = (CurrView) findViewById(R.id.cv);
        amLayout.setCurrentView(cv);
        // Requests the system settings once, since dataLoad only sends when given null.
        dataLoad(null);
        setContentLayout(amLayout);
        Intent subIntent = new Intent(this, ActIndex.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        addChild(R.id.rb_index, "index", subIntent);

        subIntent = new Intent(this, ActStarShining.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        addChild(R.id.flashing, "flashing", subIntent);

        subIntent = new Intent(this, ActUserCenter.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        addChild(R.id.my, "my", subIntent);

        // Seeds lastid with whichever tab the layout starts checked, so toLast has a target before
        // any switch.
        lastid = radioGroup.getCheckedRadioButtonId();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Branch order matters because the login checks for my and flashing come before
                // the fallback. scancode never reaches setCurrent because it has no registered
                // child. In the redirect branches the radio stays checked, but the content and
                // lastid stay unchanged.
                if(checkedId==R.id.my&&F.USERID.equals("")){
                    Intent it = new Intent(FramgAg.this,ActLogin.class);
                    it.putExtra("jumpFrom", "MY");
                    startActivity(it);
                }else if (checkedId==R.id.scancode) {
                    if(F.USERID.equals("")){
                        Intent it = new Intent(FramgAg.this,ActLogin.class);
                        it.putExtra("jumpFrom", "code");
                        startActivity(it);
                    }else{
                        startActivity(new Intent(FramgAg.this, CaptureActivity.class));
                    }
                }else if (checkedId==R.id.flashing&&F.USERID.equals("")) {
                    Intent it = new Intent(FramgAg.this,ActLogin.class);
                    it.putExtra("jumpFrom", "flashing");
                    startActivity(it);
                }else {
                    setCurrent(checkedId);
                    lastid = checkedId;
                }
            }
        });
    }
    /**
     * Tints the status bar on API 19 (KitKat) and later; older versions skip the whole step.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT) private void setSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.drawable.bg_navb);// 通知栏所需颜色
        }
    }
    @TargetApi(Build.VERSION_CODES.KITKAT) private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        // Both the translucent status and navigation flags are set unconditionally, and the on
        // argument then toggles only the status bit. Passing false would therefore clear status
        // translucency but leave navigation translucent.
        win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void disposeMsg(int inx, Object data) {
        if (inx == 100) {
            toLast();
        }
        if (inx == 1000) {// 跳到我的
            MRadioButton mrb = (MRadioButton) radioGroup.findViewById(R.id.my);
            mrb.setChecked(true);
            setCurrent(R.id.my);
        }
        if (inx == 1) {// 首页
            MRadioButton mrb = (MRadioButton) radioGroup.findViewById(R.id.rb_index);
            mrb.setChecked(true);
            setCurrent(R.id.rb_index);
        }
        if (inx == 2) {
            MRadioButton mrb = (MRadioButton) radioGroup.findViewById(R.id.flashing);
            mrb.setChecked(true);
            setCurrent(R.id.flashing);
        }
        if (inx == 3) {
            // Code 3 only checks the button, so the switch goes through the listener and its login
            // check.
            radioGroup.check(R.id.my);
        }
    }

    @Override
    public void dataLoad(int[] indexitem) {
        // Only a null argument sends the request. It carries no parameters, and the reply is
        // parsed into a MsgSystemList builder.
        if (indexitem == null)
            this.loadData(new Updateone[]{new Updateone("MESystemInfo", new String[][]{}, 0, MBSystemInfo.MsgSystemList.newBuilder())});
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        if (son.getError() == 0) {
            if (son.getMetod().equals("MESystemInfo")) {
                MBSystemInfo.MsgSystemList.Builder build = (MBSystemInfo.MsgSystemList.Builder) son.build;
                if (build != null) {
                    // Each entry is matched by name. Unmatched names are ignored, and if a name
                    // appears twice the later value wins.
                    for (int i = 0; i < build.getListCount(); i++) {
                        if (build.getListList().get(i).getName().equals("system.rg.img")) {
                            F.SHAREURL = build.getListList().get(i).getValue();
                        }else if(build.getListList().get(i).getName().equals("system.downloadApp.url")){
                            F.DIMAGEURL = build.getListList().get(i).getValue();
                        }else if(build.getListList().get(i).getName().equals("system.app.tel")){
                            F.mobile = build.getListList().get(i).getValue();
                        }else if(build.getListList().get(i).getName().equals("pay.ali.notifyUrl")){
                            F.notifyUrl = build.getListList().get(i).getValue();
                        }else if(build.getListList().get(i).getName().equals("system.recharge.money")){
                            String recharge = build.getListList().get(i).getValue();
                            Gson gson = new Gson();
                            // The value is parsed as JSON into a List<RechageModel>, which
                            // replaces F.rechageModels outright.
                            F.rechageModels = gson.fromJson(recharge, new TypeToken<List<RechageModel>>(){}.getType());
                        }else if(build.getListList().get(i).getName().equals("system.stubGroup.type")){
                            // Both lists are cleared before parsing, so a null or empty result
                            // leaves them empty rather than stale.
                            F.typeTSL.clear();
                            F.typeOther.clear();
                            List<GroupType> datas = new ArrayList<GroupType>();
                            String group = build.getListList().get(i).getValue();
                            Gson gson_GrounType = new Gson();
                            Type type = new TypeToken<List<GroupType>>() {}.getType();
                            datas = gson_GrounType.fromJson(group, type);
                            if(datas!=null && datas.size()>0) {
                                for (int j = 0; j < datas.size(); j++) {
                                    // Groups are sorted by a substring of their name. A name
                                    // containing 特斯拉 goes to typeTSL; otherwise a name containing
                                    // 其他 goes to typeOther, and any other group is dropped. Each
                                    // kept group is copied into a new GroupType with only its id
                                    // and name.
                                    if(datas.get(j).getName().indexOf("特斯拉")>=0){
                                        F.typeTSL.add(new GroupType(datas.get(j).getId(),datas.get(j).getName()));
                                    }else if(datas.get(j).getName().indexOf("其他")>=0){
                                        F.typeOther.add(new GroupType(datas.get(j).getId(),datas.get(j).getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-checks the button for lastid, which fires the change listener and shows that tab again.
     * If that id isn't found in the group, it falls back to the index tab.
     */
    public void toLast() {
        MRadioButton mrb = (MRadioButton) radioGroup.findViewById(lastid);
        if (mrb != null)
            mrb.setChecked(true);
        else {
            mrb = (MRadioButton) radioGroup.findViewById(R.id.rb_index);
            mrb.setChecked(true);
        }
    }
    @Override
    protected void resume() {
        super.resume();
        MLog.E("onResume-----------------------------------");
        // These F flags are one-shot requests set elsewhere. Each is acted on here and then
        // cleared, so a later return to this screen doesn't repeat the jump.
        if(F.jumpstarshining){
            MRadioButton mrb = (MRadioButton) radioGroup.findViewById(R.id.flashing);
            mrb.setChecked(true);
            setCurrent(R.id.flashing);
            F.jumpstarshining = false;
        }
        if(F.jumpcomment){
            Intent it = new Intent();
            it.setClass(FramgAg.this, ActWebComment.class);
            it.putExtra("orderId", F.orderId);
            startActivity(it);
            F.jumpcomment = false;
            F.orderId = "";
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // An Exception thrown while restoring saved state is caught and dropped, so it does not
        // propagate out of the restore.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    /**
     * 监听返回键，实现双击功能
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to close, and every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return false;
    }

    /**
     * Two presses within 2000 ms exit the app. The first press sets ExitHelp's flag, shows a toast
     * and schedules a timer that clears the flag. For example, presses at 0 s and 1.5 s finish the
     * activity and end the process, but presses at 0 s and 2.5 s each count as a first press.
     */
    public void close() {
        if (!ExitHelp.getExit()) {
            ExitHelp.setExit(true);
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    ExitHelp.setExit(false);
                    timer.cancel();
                }
            };
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            timer.schedule(task, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 提示双击退出
     */
    public static class ExitHelp {
        /**
         * The flag is static, so it is shared across the process, and it is written from both the
         * UI thread and the Timer thread.
         */
        public static Boolean isExit = false;

        public static void setExit(boolean bExit) {
            isExit = bExit;
        }

        public static boolean getExit() {
            return isExit;
        }
    }
}
