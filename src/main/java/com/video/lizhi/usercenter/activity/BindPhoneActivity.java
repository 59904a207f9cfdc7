/*
 * Binds a phone number to the current user or, when opened in amend mode with a stored mobile,
 * first unbinds that number after code verification. Tapping sendcode checks the input and runs
 * ShuMeiHelpUtil.startShuMei; its success callback requests a code and passes 3 or 4 to sendCode.
 * phoneCodecallback then starts the countdown that relabels sendcode. btn_finish routes to
 * relievePhone or bindPhone. A successful unbind clears the stored mobile, so the next finish tap
 * binds the new number instead. EventBus message 32777 closes the screen; the listener is
 * registered in initData and removed in onDestroy, which also cancels requests tagged with TAG.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.StringUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.ShuMeiHelpUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    private static final String TAG = "BindPhoneActivity";

    private ImageButton ib_back;
    private View btn_finish;
    private EditText et_phone;

    //获取验证码
    private TextView sendcode;
    private EditText et_phone_code;
    private String phone;
    private TextView tv_title;
    private View ll_root1;
    private Button btn_finish_clean;
    private TextView tv_bind;
    /**
     * True only when the caller passed isAmendPhone=true; initView defaults it to false.
     */
    private Boolean isAmendPhones;
    private View ll_user_sevice;
    /**
     * Forwarded as arg1 of the 4097 event when the user taps btn_finish_clean.
     */
    private int isweb = 0;
    /**
     * Picks the analytics entry in phoneCodecallback: 1 and 2 log a bind_phone event, any other
     * value logs nothing.
     */
    private int from = 0;

    /**
     * isweb and from are not put in the intent, so initView reads them as 0.
     */
    public static void start(Context context, Boolean isAmendPhone) {
        Intent starter = new Intent(context, BindPhoneActivity.class);
        starter.putExtra("isAmendPhone", isAmendPhone);
        context.startActivity(starter);
    }

    public static void start(Context context, Boolean isAmendPhone, int isweb, int from) {
        Intent starter = new Intent(context, BindPhoneActivity.class);
        starter.putExtra("isAmendPhone", isAmendPhone);
        starter.putExtra("isweb", isweb);
        starter.putExtra("from", from);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData() {
        et_phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background colour reacts to the code field: "1234" stays grey and
                // "12345" turns red. The enabled state is left to PhoneTextWatcher.
                if (!TextUtils.isEmpty(s) && s.length() > 4) {
                    btn_finish.setBackgroundColor(Color.parseColor("#F1303C"));
                } else {
                    btn_finish.setBackgroundColor(Color.parseColor("#cccccc"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Paired with the unregister in onDestroy, using the same id and the same listener
        // instance.
        EventBus.getInstance().register(32777,listener);
    }

    /**
     * Lets other screens close this one by posting 32777; the other arguments are ignored.
     */
    MessageListener listener = new MessageListener() {
        /**
         * 实现回调函数
         */
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            if(what == 32777){
                finish();
            }
        }
    };

    @Override
    public void initView() {
        isAmendPhones = getIntent().getBooleanExtra("isAmendPhone",false);//判断是否是修改手机号进来的
        isweb = getIntent().getIntExtra("isweb",0);
        from = getIntent().getIntExtra("from",0);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        btn_finish = findViewById(R.id.btn_finish);
        et_phone = (EditText) findViewById(R.id.et_phone);
        sendcode = (TextView) findViewById(R.id.sendcode);
        et_phone_code = (EditText) findViewById(R.id.et_phone_code);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_root1 = findViewById(R.id.ll_root1);
        btn_finish_clean = (Button) findViewById(R.id.btn_finish_clean);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        ll_user_sevice = findViewById(R.id.ll_user_sevice);


        sendcode.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        btn_finish_clean.setOnClickListener(this);
        // Any edit of the phone field re-enables btn_finish.
        et_phone.addTextChangedListener(new PhoneTextWatcher());

        AppUtils.setStatusBarColor2(BindPhoneActivity.this, R.color.white);
        View title = findViewById(R.id.v_title);
        // Sizes the v_title spacer to the status-bar height, so the header sits below the coloured
        // status bar.
        title.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        // In amend mode the first number typed must be the old one, which sendcode later compares
        // with the stored mobile.
        if (isAmendPhones) {//判定是否是修改手机号码
            tv_title.setText("修改手机号");
            et_phone.setHint("输入原来的手机号");
        } else {
            tv_title.setText("绑定手机号");
            et_phone.setHint("输入手机号");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_finish:
                // Captured at tap time; bindPhone and relievePhone both read this field, not the
                // EditText.
                phone = et_phone.getText().toString();
                // Unbinds only in amend mode while a mobile is still stored; after relievePhone
                // clears it, the same button binds.
                if (isAmendPhones && !TextUtils.isEmpty(UserManager.ins().getMobile())) {
                    relievePhone();
                } else {
                    bindPhone();
                }
                break;
            case R.id.btn_finish_clean:
                // Tells listeners of 4097 that the user skipped binding, passing isweb, before
                // this screen closes.
                EventBus.getInstance().post(4097, isweb, 0, null);
                if(!isFinishing()){
                    finish();
                }
                break;
            case R.id.sendcode://获取验证码
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.showCenterToast("请输入手机号");
                    return;
                }
                //判断是否是修改手机号 1.如果是点击获取验证码时 要比对一下手机号码是否一致
                if (sendcode.getText().equals("获取验证码")) {
                    if (isAmendPhones && !TextUtils.isEmpty(UserManager.ins().getMobile())) {//修改手机号
                        // Requests the amend code only when the typed number equals the stored
                        // mobile exactly.
                        if(UserManager.ins().getMobile().equals(et_phone.getText().toString())){
                            getAmendPhoneCode();
                        }else{
                            LogUtil.log("原来手机号" + UserManager.ins().getMobile());
                            ToastUtil.showCenterToast("输入的手机号码和原手机不一致");
                        }
                    } else {
                        getPhoneCode();
                    }

                }
                break;
        }
    }

    /****
     * 绑定手机号
     ****/
    private void bindPhone() {
        // Checks run in order: non-empty phone, then the pattern plus exactly 11 characters, then
        // a non-empty code; the first failure stops with a toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (!phone.matches(StringUtil.phonePattern) || phone.length() != 11) {
            ToastUtil.showToast("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(et_phone_code.getText())) {
            ToastUtil.showToast(AppUtils.getStringById(R.string.error_mobile_vertify));
            return;
        }
        API_User.ins().bindPhone(TAG, phone, et_phone_code.getText().toString(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String s, int statusCode, String errorMsg, int flag, boolean historyCache) {
                // On 200 the number is stored, the input block hidden and a masked number shown:
                // "13812345678" becomes "138***678". The view updates are skipped if the activity
                // is finishing.
                if (statusCode == 200) {
                    ToastUtil.showToast("绑定成功");
                    UserManager.ins().setMobile(phone);
                    if (!isFinishing()) {
                        ll_root1.setVisibility(View.GONE);
                        tv_bind.setText("您的账号已经成功绑定手机号 " + UserManager.ins().
                                getMobile().substring(0, 3) + "***" + UserManager.ins()
                                .getMobile().substring(UserManager.ins().getMobile().length() - 3, UserManager.ins().getMobile().length() - 0));
                    }
                } else {
                    // errorMsg + "" keeps the dialog from getting a null message; a null shows as
                    // "null".
                    DialogUtils.selectBothDialog(BindPhoneActivity.this, true, errorMsg + "");
                }
                return false;
            }
        });
    }

    /****
     * 解绑手机号
     ****/
    private void relievePhone() {
        // No local checks here: phone and code go to the server as entered, and it decides.
        API_User.ins().relievePhone(TAG, phone, et_phone_code.getText().toString(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String s, int statusCode, String errorMsg, int flag, boolean historyCache) {
                if (statusCode == 200) {
                    ToastUtil.showToast("解绑成功，请输入现有手机号进行绑定");
                    // Clearing the mobile makes the next btn_finish tap call bindPhone; the fields
                    // are emptied for the new number.
                    UserManager.ins().setMobile("");
                    et_phone.setHint("输入现有手机号");
                    et_phone.setText("");
                    et_phone_code.setText("");
                    countDownFinish();
                } else {
                    ToastUtil.showToast(errorMsg);
                }
                return false;
            }
        });
    }


    /****
     * 获取手机号验证码
     ****/
    private void getPhoneCode() {
        // The loading dialog appears only after startShuMei reports success, and its data string
        // is passed to sendCode. phoneCodecallback hides the dialog.
        ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
            @Override
            public void onSucceed(String data) {
                showLoadingDialog(true);
                API_User.ins().sendCode(TAG, data, et_phone.getText()
                            .toString(), 3, phoneCodecallback);

            }
        });
    }

    /****
     * 获取修改手机号的验证码
     ****/
    private void getAmendPhoneCode() {
        ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
            @Override
            public void onSucceed(String data) {
                showLoadingDialog(true);
                API_User.ins().sendCode(TAG, data, et_phone.getText()
                        .toString(), 4, phoneCodecallback);
            }
        });
    }

    /**
     * Shared by both code requests. It hides the loading dialog first, so the dialog closes
     * whatever the status.
     */
    JsonResponseCallback phoneCodecallback=new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject body, int statusCode, String errorMsg, int flag, boolean historyCache) {
            hideLoadingDialog();
            LogUtil.log("打印code" + statusCode);
            if (statusCode == 200) {
                Map<String, String> maps=new HashMap<String, String>();
                // Records a success entry under bind_phone, keyed by the entry point in from.
                if(from == 1){
                    maps.put("rotarytable", "大转盘_登录成功");
                    UMUpLog.upLog(BindPhoneActivity.this,"bind_phone",maps);
                }else if(from == 2){
                    maps.put("sign_in", "签到_登录成功");
                    UMUpLog.upLog(BindPhoneActivity.this,"bind_phone",maps);
                }
                ToastUtil.showCenterToast("发送验证码成功，请注意查收");
                if (getCode() == 60 || getCode() == 0) {
                    timerCode();
                } else {
                    timerCode();
                }
            } else if (!TextUtils.isEmpty(errorMsg)) {
                Map<String, String> maps=new HashMap<String, String>();
                if(from == 1){
                    maps.put("rotarytable", "大转盘_登录失败");
                    UMUpLog.upLog(BindPhoneActivity.this,"bind_phone",maps);
                }else if(from == 2){
                    maps.put("sign_in", "签到_登录失败");
                    UMUpLog.upLog(BindPhoneActivity.this,"bind_phone",maps);
                }
                DialogUtils.selectBothDialog(BindPhoneActivity.this, true, errorMsg + "");
            }

            return false;
        }


    };


    /**
     * 验证码时间控制
     */
    private void timerCode() {
        // sendHander reports the remaining seconds; 0 or 60 restores the request label, and any
        // other value, such as 42, shows "重新发送（42s）".
        sendHander(new com.aldano.library.base.BaseActivity.CountDownCallback() {
            @Override
            public void onCountDown(int code) {
                if (code == 0 || code == 60) {
                    sendcode.setText("获取验证码");
                } else {
                    sendcode.setText("重新发送（" + code + "s）");
                }
            }
        });
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nothing here disables btn_finish; each text change only enables it.
            btn_finish.setEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the 32777 listener and cancels pending requests tagged with TAG, so their
        // callbacks do not touch this closed screen.
        EventBus.getInstance().unregister(32777,listener);
        HttpUtils.ins().cancelTag(TAG);
    }
}
