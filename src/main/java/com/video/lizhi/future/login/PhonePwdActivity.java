/*
 * Handles password login for a phone number passed in the launching Intent and offers a switch to
 * code login through RegisterActivity. A finish tap checks the network, non-empty input and a 6–18
 * character length, then calls API_User.login through userLoginData. A 1702 response sets
 * isStratYiDun and yiDunPhone, so every later attempt first obtains a blackBox string from
 * ShuMeiHelpUtil.startShuMei and sends it with the password. On success the user and phone are
 * saved, event 4097 is posted and the screen finishes. The listener, handed to EvtRunManager in
 * initData and removed in onDestroy, also finishes on 4097 or 32777.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.util.StatusBarUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ShuMeiHelpUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONObject;

public class PhonePwdActivity extends BaseActivity {
    /**
     * Holds the same string as PhoneCodeActivity's TAG, so login and send-code requests here, and
     * the cancelTag call in onDestroy, use that shared tag.
     */
    private final static String TAG = "PhoneCodeActivity";
    /**
     * 返回按钮
     */
    private ImageButton ib_back;

    private ImageView btn_finish;
    private RelativeLayout login_x;
    private LinearLayout ll_content;
    private EditText et_code;
    private TextView title;
    private TextView code_phone;


    /**
     * 跳接-验证码登录
     */
    private LinearLayout code_login;

    private String userPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_pwd;
    }

    /**
     * 此方法是让外部调用使Activity初始化
     */
    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, PhonePwdActivity.class);
        starter.putExtra("phone", phone);
        context.startActivity(starter);
    }

    /**
     * Finishes on either 4097, which userLoginData posts on success, or 32777, which the
     * code-login screen posts on success.
     */
    MessageListener listener = new MessageListener() {
        @Override
        public void handleMessage(int message, int intArg1, int intArg2, Object obj) {

            switch (message) {
                case 4097:
                    finish();
                    break;
                case 32777:
                    finish();
                    break;
            }
        }

    };

    @Override
    public void initView() {
        userPhone = getIntent().getStringExtra("phone");
        title = (TextView) findViewById(R.id.title);
        title.setText("登录");

        login_x = (RelativeLayout) findViewById(R.id.login_x);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        code_login = (LinearLayout) findViewById(R.id.code_login);
        et_code = (EditText) findViewById(R.id.et_code);
        code_phone = (TextView) findViewById(R.id.code_phone);
        btn_finish = (ImageView) findViewById(R.id.btn_finish);
        // Starts disabled; only the text watcher below enables it, once the field has text.
        btn_finish.setEnabled(false);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        code_login.setOnClickListener(this);
        login_x.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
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
        // Built the same way as the code screen's label. The span in setTextColors runs from index
        // 5 to the start of "的密码", covering the phone and its surrounding spaces.
        code_phone.setText("请输入账号 " + userPhone + " 的密码");
        setTextColors(code_phone.getText().toString(), code_phone);

        // A light status bar with a white background is set only outside night mode; in night mode
        // the default bar is kept.
        if (!AppUtils.isNightMode(this)) {
            StatusBarUtils.setLightStatusBar(this, true);
            AppUtils.setStatusBarWhite(this);
        }
    }

    /**
     * Hides the soft keyboard using the given view's window token, and does nothing if the input
     * service is unavailable.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void setTextColors(String str, TextView text) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC891"))
                , str.indexOf("请输入账号") + 5, str.indexOf("的密码")
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spannableString);
    }


    @Override
    public void initData() {
        // Pairs with EvtRunManager.Companion.delect in onDestroy, which receives the same listener
        // instance.
        EvtRunManager.Companion.startEvent(listener);
    }


    /**
     * Logs the status and body, and toasts the body string for any status other than 200.
     */
    ResponseCallback loginCallback = new ResponseCallback() {

        @Override
        public boolean onResponse(Object o, int status, String message, int dataSource, boolean isCache) {
            LogUtil.d("status=" + status);
            String s = (String) o;
            LogUtil.d(s);
            if (status == 200) {
            } else {
                ToastUtil.showToastForYy(PhonePwdActivity.this, s);
            }
            return false;
        }
    };
    private boolean isStratYiDun = false;//用于判断登录时是否需要传输风控Token
    private String yiDunPhone = null;//触发风控验证时的手机号
    /**
     * blackBox is null on a normal attempt and carries the startShuMei result after a 1702
     * response. Every outcome also logs the server message.
     */
    private void userLoginData(String passwrod, String blackBox) {
        API_User.ins().login(TAG, blackBox, userPhone, passwrod, 0, new JsonResponseCallback() {

            @Override
            public boolean onJsonResponse(JSONObject jsonObjectResponse, int status, String message, int dataSource,
                                          boolean isCache) {
                if (status == 200) {
                    User user = User.formatUser(jsonObjectResponse.toString());
                    UserManager.ins().saveUserInfo(user);
                    GameVideoApplication.addAlias();
                    // Posted before finish, so every screen listening for 4097 closes along with
                    // this one.
                    EventBus.getInstance().post(4097, 0, 0, null);
                    stopAnim(btn_finish, R.drawable.login_yes);
                    UserManager.ins().savePhone(userPhone);
                    finish();
                } else {

                    // A 1702 response restores the button and records the phone, which forces the
                    // next submit through startShuMei.
                    if (status == 1702) {
                        stopAnim(btn_finish, R.drawable.login_go1);
                        isStratYiDun = true;
                        yiDunPhone  = userPhone;
                        ToastUtil.showBottomToast(message);
                    } else {
                        stopAnim(btn_finish, R.drawable.login_go1);
                        ToastUtil.showBottomToast(message);
                    }
                }
                LogUtil.e("打印错误信息"+ message);
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Runs before the switch, so every handled click, including back and clear, hides the
        // keyboard first.
        hideKeyboard(et_code);
        switch (view.getId()) {
            case R.id.login_x:
                et_code.setText("");
                break;
            case R.id.btn_finish:
                if (NetworkUtils.isNetworkAvailable(PhonePwdActivity.this)) {
                    // Not trimmed, so spaces count toward the length limit.
                    String pw = et_code.getText().toString();
                    if (!TextUtils.isEmpty(pw)) {
                        // Length is checked inclusively: 6 and 18 characters pass, while 5 or 19
                        // get the length toast.
                        if (pw.length() >= 6 && pw.length() <= 18) {
                            startAnim(btn_finish, R.drawable.login_wait);
                            LogUtil.e("打印错误信息"+ isStratYiDun +"--"+yiDunPhone + "--" + userPhone);
                           // Both sides require isStratYiDun. When it is set, an empty yiDunPhone
                           // or one equal to userPhone takes the token path. Since yiDunPhone is
                           // only ever assigned userPhone, once the flag is set every later submit
                           // takes this path.
                           if(isStratYiDun && TextUtils.isEmpty(yiDunPhone) || (isStratYiDun && yiDunPhone.equals(userPhone))){
                               ShuMeiHelpUtil.startShuMei(PhonePwdActivity.this, new ShuMeiHelpUtil.ShuMeiCallBack() {
                                   @Override
                                   public void onSucceed(String blackBox) {
                                       // Reads the field again when the token arrives, so an edit
                                       // made in the meantime is what gets sent.
                                       userLoginData(et_code.getText().toString(), blackBox);
                                   }
                               });
                           }else {
                               userLoginData(et_code.getText().toString(), null);
                           }
                        } else {
                            ToastUtil.showCenterToast("密码长度6~18位");
                        }
                    } else {
                        ToastUtil.showCenterToast("请输入密码");
                    }
                } else {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                }

                break;
            case R.id.code_login:
                if (NetworkUtils.isNetworkAvailable(PhonePwdActivity.this)) {
                   // Fetches a blackBox, then requests a code with type 7. Only a 200 reply opens
                   // RegisterActivity with the same phone and type.
                   ShuMeiHelpUtil.startShuMei(PhonePwdActivity.this, new ShuMeiHelpUtil.ShuMeiCallBack() {
                       @Override
                       public void onSucceed(String blackBox) {
                           API_User.ins().sendCode(TAG, blackBox, userPhone, 7, new JsonResponseCallback() {
                               @Override
                               public boolean onJsonResponse(JSONObject jsonObjectResponse, int status, String message, int dataSource, boolean isCache) {
                                   if (status == 200) {
                                       // Disables the row after a successful send; nothing in this
                                       // class enables it again.
                                       code_login.setEnabled(false);
                                       RegisterActivity.start(PhonePwdActivity.this, userPhone, 7);
                                   }
                                   return false;
                               }
                           });
                       }
                   });
                } else {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                }

                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(listener);
        // Cancels requests tagged with the shared TAG string so their callbacks do not reach this
        // destroyed activity.
        HttpUtils.ins().cancelTag(TAG);
    }
}
