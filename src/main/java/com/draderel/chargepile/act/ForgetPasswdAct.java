/*
 * Lets a user reset the payment password in two server calls. The first call requests a
 * verification code for the entered phone number, and the second sends back that code with the new
 * password. dataLoad picks the call by whether its argument is null, and it reads the phone, code
 * and password from the str fields, so each submit method fills those fields before calling it.
 * Replies arrive in disposeMessage, keyed by method name, and a successful reset closes the
 * screen. A 60-second TimeCount locks the request button after each code request, and a shared
 * TextWatcher enables the submit button only when all four fields have the expected lengths.
 */
package com.draderel.chargepile.act;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.utils.verify.Md5;
import com.draderel.chargepile.R;
import com.draderel.chargepile.widget.ItemHeadLayout;

public class ForgetPasswdAct extends MActivity {
    private ItemHeadLayout head;
    private Button btn_get, btn_submit;
    private EditText tv_phone, et_newpw, et_confrim,et_code;
    /**
     * These hold the inputs as last read and trimmed, and dataLoad sends these values. After
     * validation in doNewPwSubmit, strCode and strNewPw hold MD5 hashes rather than the typed
     * text.
     */
    private String strPhone = "",strCode = "",strNewPw = "",strConPw = "";
    private TimeCount timeCount;
    @Override
    protected void create(Bundle savedInstanceState) {
        this.setContentView(R.layout.act_forget_passwd);
        initView();
    }
    @Override
    public void dataLoad(int[] indexitem) {
        if(indexitem == null){
            loadData(new Updateone[]{
                    new Updateone("MBSMSGetPwd", new String[][]{{"phone", strPhone},{"type","2"}})
            });
        }else {
            loadData(new Updateone[]{
                    new Updateone("MEForgetPwd", new String[][]{{"phone", strPhone},{"payPassowrdSalt", strCode},{"newpayPassword",strNewPw}})
            });
        }
    }
    @Override
    public void disposeMessage(Son son) throws Exception {
        // Only error code 0 is acted on, so a failed reply shows nothing from this method.
        if (son.getError() == 0) {
            if (son.getMetod().equals("MBSMSGetPwd")) {
                Toast.makeText(this, "请求已发出，请耐心等待。", Toast.LENGTH_LONG).show();
            }
            if(son.getMetod().equals("MEForgetPwd")){
                Toast.makeText(this, "新支付密码设置成功", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
    private void initView() {
        head = (ItemHeadLayout) findViewById(R.id.head);
        head.setTitle("忘记密码");
        head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
        head.setLeftOnclickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 60000 ms in total at 1000 ms steps gives about 60 countdown ticks on btn_get.
        timeCount = new TimeCount(60000, 1000);
        btn_get = (Button) findViewById(R.id.forget_getnew);
        btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
        tv_phone = (EditText) findViewById(R.id.forget_phonenum);
        et_code = (EditText) findViewById(R.id.forget_new_pwd);
        et_newpw = (EditText) findViewById(R.id.forget_passwordnew);
        et_confrim = (EditText) findViewById(R.id.forget_passwordagain);
        btn_submit = (Button) findViewById(R.id.forget_confrim);
        // All four fields share one watcher, so editing any of them re-evaluates whether the
        // submit button is usable.
        tv_phone.addTextChangedListener(watcher);
        et_code.addTextChangedListener(watcher);
        et_newpw.addTextChangedListener(watcher);
        et_confrim.addTextChangedListener(watcher);
    }
    /**
     * Validates only the phone number, then requests the code and starts the countdown. An empty
     * phone, or one shorter than 11 characters, stops here with a message and sends nothing.
     */
    private void doSubmit(){
        strPhone = tv_phone.getText().toString().trim();
        if(strPhone.equals("")){
            Toast.makeText(ForgetPasswdAct.this, "电话号码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(strPhone.length()<11){
            Toast.makeText(ForgetPasswdAct.this, "手机号码长度不小于11位", Toast.LENGTH_LONG).show();
            return;
        }
        dataLoad(null);
        timeCount.start();
    }
    /**
     * Re-reads and checks every field itself instead of relying on the watcher's state. Here the
     * code only has to be non-empty, while the watcher required exactly 4 characters.
     */
    private void doNewPwSubmit(){
        strPhone = tv_phone.getText().toString().trim();
        strCode = et_code.getText().toString().trim();
        strNewPw = et_newpw.getText().toString().trim();
        strConPw = et_confrim.getText().toString().trim();
        if(strPhone.equals("")){
            Toast.makeText(ForgetPasswdAct.this, "电话号码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(strCode.equals("")){
            Toast.makeText(ForgetPasswdAct.this, "验证码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(strPhone.length()<11){
            Toast.makeText(ForgetPasswdAct.this, "手机号码长度不小于11位", Toast.LENGTH_LONG).show();
            return;
        }
        // A length under 6 fails this check; longer passwords pass it, though the watcher only
        // enables submit at exactly 6.
        if(strNewPw.length()<6){
            Toast.makeText(ForgetPasswdAct.this, "请输入6位支付密码", Toast.LENGTH_LONG).show();
            return;
        }
        // The comparison is on the trimmed texts, so surrounding spaces don't cause a mismatch.
        if(!strNewPw.equals(strConPw)){
            Toast.makeText(ForgetPasswdAct.this, "两次输入密码不相同", Toast.LENGTH_LONG).show();
            return;
        }
        // Both values are hashed into the fields before dataLoad reads them. The fields are
        // refilled from the EditTexts at the top of each call, so a repeated submit never hashes a
        // hash. If hashing throws, no request is sent and only the stack trace is printed.
        try {
            strNewPw = Md5.md5(strNewPw);
            strCode = Md5.md5(strCode);
            dataLoad(new int[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Drives btn_get's locked state during the code-request cooldown.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长, 和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            btn_get.setBackgroundResource(R.drawable.btn_get_password_selector);
            btn_get.setText("获取验证码");
            btn_get.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_get.setBackgroundResource(R.drawable.btn_login_n);
            btn_get.setClickable(false);
            // Integer division truncates, so 59999 ms remaining shows as 59.
            btn_get.setText("获取中" + millisUntilFinished / 1000);
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating btn_get after the activity is destroyed.
        timeCount.cancel();
        super.onDestroy();
    }
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // The rule is a phone longer than 10 characters (so 11 or more), a code of exactly 4,
            // and both passwords of exactly 6, all measured after trimming.
            if (tv_phone.getText().toString().trim().length() > 10 && et_code.getText().toString().trim().length() == 4
                    && et_newpw.getText().toString().trim().length() == 6 && et_confrim.getText().toString().trim().length() == 6) {
                btn_submit.setBackgroundResource(R.drawable.btn_login_click);
                btn_submit.setClickable(true);
                btn_submit.setTextColor(Color.rgb(255, 255, 255));
                // A fresh listener is attached each time the condition holds. The else branch does
                // not remove it; it only makes the button unclickable.
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doNewPwSubmit();
                    }
                });
            } else {
                btn_submit.setBackgroundResource(R.drawable.btn_login_n);
                btn_submit.setClickable(false);
                btn_submit.setTextColor(Color.rgb(153, 153, 153));
            }
        }
    };
}
