/*
 * Runs verification-code login for a phone number passed in the launching Intent. The number is
 * shown with its digits highlighted, the finish button is enabled only while the code field has
 * text, and a countdown label decides when a resend tap is accepted. Tapping finish sends the
 * trimmed code through API_User.login_note. On success, loginCallback saves the user, posts event
 * 32777 and closes; this screen's listener, like PhonePwdActivity's, also finishes on 32777. The
 * listener is registered in initData and unregistered in onDestroy, which also cancels requests
 * issued under TAG.
 */
package com.video.lizhi.future.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONObject;

public class PhoneCodeActivity extends BaseActivity {

    /**
     * Passed as the request tag to login_note, so the cancelTag call in onDestroy can drop this
     * screen's pending requests.
     */
    private final static String TAG = "PhoneCodeActivity";
    /**
     * 返回按钮
     */
    private View ib_back;

    private ImageView btn_finish;
    private RelativeLayout code_clear;
    private LinearLayout ll_content;
    private EditText et_code;
    private TextView code_time;
    private TextView code_phone;


    /**
     * 跳接-密码登录
     */
    private LinearLayout code_login;

    private String userPhone;
    private int phoneType;

    /**
     * Read from the "isBind" extra, which only the four-argument start sets; after the
     * three-argument start it stays false and sendCode starts no countdown.
     */
    private boolean isBind = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_code;
    }

    /**
     * 此方法是让外部调用使Activity初始化
     */
    public static void start(Context context, String phone, int stop) {
        // The extra keys "phone" and "type" must match the ones read in initView, or those fields
        // get null and 0.
        Intent starter = new Intent(context, PhoneCodeActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("type", stop);
        context.startActivity(starter);
    }

    /**
     * 此方法是让外部调用使Activity初始化
     */
    public static void start(Context context, String phone, int stop, boolean isBind) {
        Intent starter = new Intent(context, PhoneCodeActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("type", stop);
        starter.putExtra("isBind", isBind);
        context.startActivity(starter);
    }

    /**
     * Closes the screen when event 32777 arrives, including the one this screen posts itself after
     * a successful login.
     */
    MessageListener listener = new MessageListener() {
        @Override
        public void handleMessage(int message, int intArg1, int intArg2, Object obj) {
            switch (message) {
                case 32777:
                    finish();
                    break;
            }
        }

    };

    @Override
    public void initView() {
        isBind = getIntent().getBooleanExtra("isBind", false);
        userPhone = getIntent().getStringExtra("phone");
        phoneType = getIntent().getIntExtra("type", 0);
        code_clear = (RelativeLayout) findViewById(R.id.code_clear);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        code_login = (LinearLayout) findViewById(R.id.code_login);
        et_code = (EditText) findViewById(R.id.et_code);
        code_time = (TextView) findViewById(R.id.code_time);
        code_phone = (TextView) findViewById(R.id.code_phone);
        btn_finish = (ImageView) findViewById(R.id.btn_finish);
        ib_back = findViewById(R.id.ib_back);
        code_clear.setOnClickListener(this);
        code_login.setOnClickListener(this);
        code_time.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        // Mirrors the field's emptiness onto the finish button: any text enables it with the
        // active drawable, and clearing the field disables it again.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btn_finish.setEnabled(true);
                    btn_finish.setBackgroundResource(R.drawable.login_go1);
                } else {

                    btn_finish.setEnabled(false);
                    btn_finish.setBackgroundResource(R.drawable.login_go);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // For phone "13800000000" this gives "请输入账号 13800000000 的验证码"; a null phone would show as
        // "null".
        code_phone.setText("请输入账号 " + userPhone + " 的验证码");
        setTextColors(code_phone.getText().toString(), code_phone);
        // getCode is inherited. A result of 60 routes to sendCode, and any other value resumes the
        // countdown display through timerCode.
        int i = getCode();
        if (i == 60) {
            sendCode();
        } else {
            timerCode();

        }

        AppUtils.setStatusBarColor2(this, R.color.white);
    }

    private void sendCode() {

        // Only bind mode starts a countdown here; otherwise the call changes nothing on screen.
        if (isBind) {
            timerCode();
        }
    }

    private void setTextColors(String str, TextView text) {
        SpannableString spannableString = new SpannableString(str);
        // The span starts 5 characters after the prefix, at the space, and ends where "的验证码"
        // begins. For an 11-digit number it covers indices 5 to 18, coloring the phone and its
        // surrounding spaces.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC891"))
                , str.indexOf("请输入账号") + 5, str.indexOf("的验证码")
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spannableString);
    }

    @Override
    public void initData() {
        // INVISIBLE keeps the switch-to-password row's layout space while hiding it.
        code_login.setVisibility(View.INVISIBLE);
        // Must pair with the unregister in onDestroy so the bus stops calling finish on a
        // destroyed activity.
        EventBus.getInstance().register(32777, listener);
    }


    /**
     * Maps a send-code status onto the countdown label: 200 starts the timer and shows it, 150011
     * hides it and toasts the body string, and any other status just hides it.
     */
    ResponseCallback callback = new ResponseCallback() {
        @Override
        public boolean onResponse(Object o, int status, String message, int dataSource, boolean isCache) {
            String s = (String) o;
            LogUtil.d(s);
            LogUtil.d(status);
            if (status == 200) {
                timerCode();
                code_time.setVisibility(View.VISIBLE);
            } else if (status == 150011) {
                code_time.setVisibility(View.GONE);
                ToastUtil.showToastForYy(PhoneCodeActivity.this, s);
            } else {
                code_time.setVisibility(View.GONE);
            }
            return false;
        }
    };

    ResponseCallback bindCallback = new ResponseCallback() {
        @Override
        public boolean onResponse(Object o, int status, String message, int dataSource, boolean isCache) {
            LogUtil.d("status=" + status);
            String s = (String) o;
            LogUtil.d(s);
            if (status == 200) {
            } else {
                ToastUtil.showToastForYy(PhoneCodeActivity.this, s);
            }
            return false;
        }
    };

    JsonResponseCallback loginCallback = new JsonResponseCallback() {

        @Override
        public boolean onJsonResponse(JSONObject jsonObjectResponse, int status, String message, int dataSource,
                                      boolean isCache) {
            LogUtil.d("status=" + status);
            // Both a non-null body and status 200 are required; otherwise the button is restored
            // and the server message is toasted.
            if (jsonObjectResponse != null && status == 200) {
                LogUtil.d(jsonObjectResponse.toString());
                User user = User.formatUser(jsonObjectResponse.toString());
                UserManager.ins().saveUserInfo(user);
                GameVideoApplication.addAlias();
                stopAnim(btn_finish, R.drawable.login_go1);
                // Posting before finish lets other login screens listening for 32777 close along
                // with this one.
                EventBus.getInstance().post(32777, 0, 0, null);
                finish();
            } else {
                stopAnim(btn_finish, R.drawable.login_go1);
                ToastUtil.showToastForYy(PhoneCodeActivity.this, message);
            }
            return false;
        }
    };

    /**
     * Feeds each tick from the inherited countdown into code_time.
     */
    private void timerCode() {
        sendHander(new com.aldano.library.base.BaseActivity.CountDownCallback() {
            @Override
            public void onCountDown(int code) {
                LogUtil.d("code=" + code);
                // A tick of 0 or 60 shows the resend prompt, which is the exact text the code_time
                // click handler checks before calling sendCode.
                if (code == 0 || code == 60) {
                    code_time.setTextColor(Color.parseColor("#FFE691"));
                    code_time.setText("点击重新发送验证码");
                } else {
                    code_time.setTextColor(Color.parseColor("#000000"));
                    // Any tick in between shows the remaining seconds, for example 42 shows "42s".
                    code_time.setText(code + "s");
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_clear:
                et_code.setText("");
                break;
            case R.id.btn_finish:
                // Trimming means a code of only spaces counts as empty and gets the prompt toast
                // instead of a request.
                if (!TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    startAnim(btn_finish, R.drawable.login_wait);
                    API_User.ins().login_note(TAG, userPhone, et_code.getText().toString().trim(), 0, loginCallback);
                } else {
                    ToastUtil.showToastForYy(PhoneCodeActivity.this, "请输入验证码");
                }
                break;
            case R.id.code_login:
                // Stops the inherited countdown handler before leaving for the password screen.
                removeHandler();
                PhonePwdActivity.start(PhoneCodeActivity.this, userPhone);
                break;
            case R.id.code_time:
                // Resend is accepted only while the label shows the exact prompt text, so taps
                // during the countdown are ignored.
                if (TextUtils.equals(code_time.getText().toString().trim(), "点击重新发送验证码"))
                    sendCode();
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(32777, listener);
        // Drops in-flight requests tagged TAG so their callbacks do not touch this destroyed
        // activity's views.
        HttpUtils.ins().cancelTag(TAG);
    }
}
