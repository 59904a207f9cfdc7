/*
 * Runs the login screen, which has two modes that share one phone field and one second field: SMS
 * code login and password login, plus WeChat and QQ login through the share SDK. Launchers pass a
 * start_type that goes into the phone login requests, into event 4097 and into the analytics sent
 * on success. A successful login turns the server response into a User, saves it with UserManager
 * and registers an alias. The listener registered through EvtRunManager in initData finishes the
 * screen on event 4097 or 32777. onDestroy removes that listener, cancels requests tagged with TAG
 * and stops the resend countdown.
 */
package com.video.lizhi.future.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.WindowUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.AppUtils;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ShuMeiHelpUtil;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.LoginCallBack;
import com.video.lizhi.utils.umeng.UMLoginUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are start_type values a caller can pass. umUplod maps each one to a label for the
     * success report, and any other positive value is reported with an empty map.
     */
    public static final int LOGIN_LISHI = 10000; //历史
    public static final int LOGIN_DOW = 10001; //下载
    public static final int LOGIN_ZHUI = 10002; //追番
    public static final int LOGIN_COLLECT = 10003; //收藏
    public static final int LOGIN_VIP_SIGN = 10004;//vip签到
    /**
     * When start_type is 1, closing the screen, requesting a code and code login each send an
     * extra "close_login_rotarytable" log, and the close button also posts event 2404.
     */
    public static final int ZHUANPAN = 1;
    private ImageView iv_wx, iv_qq;
    private View iv_x;
    private ImageView iv_x_1, iv_x_2;
    private EditText et_phone;
    private CheckBox checkbox;
    private EditText et_verification;
    /**
     * Toggled between 1 and 2 by tv_pasword_login, after which initloginChanget rebuilds the form.
     * umUplod has a parameter with the same name that shadows this field.
     */
    private int loginType = 1; //1 手机号验证码 2 手机号密码登录
    private TextView tv_title;
    private TextView tv_yanzheng;
    private TextView tv_pasword_login;
    private TextView tv_xieyi_yonghu;
    private TextView tv_xieyi_yinsi;
    private Button bt_login;
    private View tv_tx;
    private View login_notsim_root;
    private UMLoginUtil loginUtil;
    private static final String TAG = "LoginActivity";
    private boolean jg_login_isredy = false;
    private CountDownTimer countDownTimer;
    /**
     * Finishes this activity on event 4097 or 32777. A login that posts 4097 can therefore close
     * the screen through this path as well as through its own finish call.
     */
    MessageListener listener = new MessageListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object data) {
            if (what == 4097 || what == 32777) {
                LoginActivity.this.finish();
            }
        }
    };

    /**
     * All three launchers use CLEAR_TOP and NEW_TASK, so a non-Activity context can start the
     * screen. initView reads the extra back, and a missing start_type becomes 0, which umUplod
     * does not report.
     */
    public static void start(Context context, int start_type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("start_type",start_type);
        context.startActivity(intent);
    }
    /**
     * initView copies isNineShow into the global AppUtils.isLive. Starting the screen through
     * either other launcher therefore resets that flag to false, because false is the default.
     */
    public static void start(Context context, boolean isNineShow) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isNineShow",isNineShow);
        context.startActivity(intent);
    }
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        WindowUtil.initWindow(this);
    }
    /**
     * Stays 0 when the launcher supplied no value. It is sent with the code and password login
     * requests and used as arg1 of event 4097.
     */
    public int start_type;

    @Override
    public void initData() {
        // Paired with EvtRunManager.Companion.delect in onDestroy, so the listener is only
        // registered while this activity exists.
        EvtRunManager.Companion.startEvent(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newlogin_new;
    }

    @Override
    public void initView() {
        start_type = getIntent().getIntExtra("start_type", 0);
        // Read from the intent before any view is bound, so every later handler sees the
        // launcher's values.
        AppUtils.isLive = getIntent().getBooleanExtra("isNineShow",false);
        // Built with this activity. onActivityResult forwards results to UMShareAPI so the
        // platform authorization can report back.
        loginUtil = new UMLoginUtil(this);
        login_notsim_root = findViewById(R.id.login_notsim_root);
        login_notsim_root.setVisibility(View.GONE);
        iv_x = findViewById(R.id.iv_x);
        et_phone = (EditText) findViewById(R.id.et_phone);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        et_verification = findViewById(R.id.et_verification);
        iv_x_1 = findViewById(R.id.iv_x_1);
        iv_x_2 = findViewById(R.id.iv_x_2);
        iv_wx = findViewById(R.id.iv_wx);
        iv_qq = findViewById(R.id.iv_qq);
        tv_tx = findViewById(R.id.tv_tx);
        tv_yanzheng = findViewById(R.id.tv_yanzheng);
        tv_title = findViewById(R.id.tv_title);
        tv_pasword_login = findViewById(R.id.tv_pasword_login);
        tv_xieyi_yonghu = findViewById(R.id.tv_xieyi_yonghu);
        tv_xieyi_yinsi = findViewById(R.id.tv_xieyi_yinsi);
        bt_login = findViewById(R.id.bt_login);
        tv_pasword_login.setOnClickListener(this);
        tv_xieyi_yonghu.setOnClickListener(this);
        tv_xieyi_yinsi.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        tv_yanzheng.setOnClickListener(this);
        // Runs only after every view above is bound, because it touches the fields, the clear
        // buttons and the labels.
        initloginChanget();
        // Any change to the agreement box hides tv_tx, the reminder that bt_login shows when the
        // box is unchecked.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                tv_tx.setVisibility(View.GONE);
            }
        });
        // In day mode the status bar gets light mode and a white bar. In night mode only the close
        // icon switches to a gray drawable.
        if (!AppUtils.isNightMode(this)) {
            StatusBarUtils.setStatusBarLightMode(this, true);
            AppUtils.setStatusBarWhite(this);
        } else
            findViewById(R.id.iv_x_ico).setBackgroundResource(R.drawable.x_ico_gray);
    }

    /**
     * Clears both fields and sets the hints, input type and labels for the current loginType. The
     * tv_yanzheng labels drive behaviour: onClick and the countdown compare its text with "获取验证码"
     * and "找回密码", so any change to these strings must be matched there.
     */
    private void initloginChanget() {
        iv_x_1.setVisibility(View.GONE);
        iv_x_2.setVisibility(View.GONE);
        et_phone.setText("");
        et_verification.setText("");
        if (loginType == 1) {
            tv_title.setText("登录星河视频");
            et_phone.setHint("请输入手机号");
            et_verification.setHint("请输入验证码");
            // A visible password field, so the code stays readable without word suggestions.
            et_verification.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            tv_yanzheng.setText("获取验证码");
            tv_pasword_login.setText("账号密码登录");
        } else {
            tv_title.setText("账号密码登录");
            et_phone.setHint("请输入手机号");
            et_verification.setHint("请输入密码");
            // A password field, so the password is masked.
            et_verification.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tv_yanzheng.setText("找回密码");
            tv_pasword_login.setText("手机号登录");
        }
        // The isFinishing check means a second tap during closing does nothing, so the start_type
        // 1 log and event 2404 are sent only once.
        iv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {
                    if (start_type == ZHUANPAN) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name", "关闭登录界面打开大转盘_普通关闭");
                        UMUpLog.upLog(LoginActivity.this, "close_login_rotarytable", map);
                        EventBus.getInstance().post(2404,0,0,null);
                    }
                    finish();
                }
            }
        });
        iv_x_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phone.setText("");
                iv_x_1.setVisibility(View.GONE);
            }
        });
        iv_x_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_verification.setText("");
                iv_x_2.setVisibility(View.GONE);
            }
        });

        // Only the clear button follows this field. The login button colour is set by the second
        // field's watcher.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(charSequence)) {
                    iv_x_1.setVisibility(View.VISIBLE);
                } else {
                    iv_x_1.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_verification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // In code mode the clear button follows the field. The button turns pink for a
                // code of at least 4 characters with an 11-character phone: "13800000000" and
                // "1234" give pink, "123" gives grey.
                if (loginType == 1) {
                    if (!TextUtils.isEmpty(charSequence)) {
                        iv_x_2.setVisibility(View.VISIBLE);
                    } else {
                        iv_x_2.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(charSequence) && charSequence.toString().length() >= 4 && !TextUtils.isEmpty(et_phone.getText()) && et_phone.getText().toString().length() == 11) {
                        bt_login.setBackgroundColor(Color.parseColor("#FD5C94"));
                    } else {
                        bt_login.setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                } else {
                    // In password mode a password of at least 6 characters is needed: "abc123"
                    // gives pink, "abc12" gives grey. The colour is cosmetic, because bt_login
                    // stays clickable and onClick runs its own checks.
                    if (!TextUtils.isEmpty(charSequence) && charSequence.toString().length() >= 6 && !TextUtils.isEmpty(et_phone.getText()) && et_phone.getText().toString().length() == 11) {
                        bt_login.setBackgroundColor(Color.parseColor("#FD5C94"));
                    } else {
                        bt_login.setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    /**
     * Starts false and becomes true when a password login returns 1702. From then on each password
     * login first runs ShuMei verification and sends its deviceId. yiDunPhone keeps the phone
     * number entered at that moment.
     */
    private boolean isStratYiDun = false; //易盾是否开启
    private String yiDunPhone = null; //记录第一次有易盾的账号

    private void goVerify() {
        ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
            @Override
            public void onSucceed(String deviceId) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every result goes to UMShareAPI first. Only request 103 with RESULT_OK posts 4097 with
     * start_type, passes OK back to this activity's caller and finishes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            EventBus.getInstance().post(4097, start_type, 0, null);
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode);
            }
            finish();
        }
    }

    /**
     * Every tap passes two guards first: with no network a toast is shown, and a tap that
     * FastClickUtil reports as too fast is dropped. Because of this, even the agreement links and
     * the mode toggle need a network.
     */
    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getApplication())) {
            ToastUtil.showBottomToast(AppUtils.getApplication().getResources().getString(R.string.net_error));
            return;
        }
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_login:
                // The keyboard is hidden before any check, so it closes even when validation fails
                // below.
                AppUtils.hideKeyboard(this); //当前状况键盘和不收起的情况
                // Checks run in this order: agreement box, then a phone of exactly 11 characters,
                // then a non-empty second field. The 4 and 6 character minimums from the watcher
                // are not enforced here.
                if (!checkbox.isChecked()) {
                    ToastUtil.showBottomToast("请查看并勾选用户协议及隐私政策");
                    tv_tx.setVisibility(View.VISIBLE);
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().length() != 11) {
                    ToastUtil.showBottomToast("请输入完整的手机号");
                    return;
                }
                if (loginType == 1) { //验证码登录
                    if (TextUtils.isEmpty(et_verification.getText())) {
                        ToastUtil.showBottomToast("验证码为空");
                        return;
                    }
                    if (start_type == ZHUANPAN) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name", "大转盘_点击验证码登录");
                        UMUpLog.upLog(this, "close_login_rotarytable", map);
                    }
                    UMUpLog.upLog(LoginActivity.this, "user_login_verification_code");
                    showLoadingDialog(R.string.loading_login);
                    // Success requires errorType 200 and non-null content. It reports umUplod(2),
                    // saves the user, adds the alias, posts 4097 after 300 ms and finishes. Any
                    // failure shows the server message centred. The loading dialog is hidden first
                    // in both cases.
                    API_User.ins().login_note(TAG, et_phone.getText().toString(), et_verification.getText().toString(),
                            start_type,new StringResponseCallback() {
                                @Override
                                public boolean onStringResponse(String content, int errorType, String msg, int threadType, boolean isCache) {
                                    hideLoadingDialog();
                                    if (errorType == 200 && content != null) { //提交登录成功
                                        umUplod(2);
                                        User user = User.formatUser(content.toString());
                                        UserManager.ins().saveUserInfo(user);
                                        GameVideoApplication.addAlias();
                                        EventBus.getInstance().postDelayed(4097, start_type, 0, null,300L);
                                        finish();
                                    } else {
                                        ToastUtil.showCenterToast(msg);
                                    }
                                    return false;
                                }
                            });
                } else {
                    if (TextUtils.isEmpty(et_verification.getText())) {
                        ToastUtil.showBottomToast("密码为空");
                        return;
                    }
                    UMUpLog.upLog(LoginActivity.this, "user_login_verification_pwd");
                    // The first attempt sends a null device id. After a 1702 reply, verification
                    // must succeed before the request is sent, and the password is read again
                    // inside the callback.
                    if (!isStratYiDun) {//检测易盾
                        userLoginData(et_verification.getText().toString(), null);
                    } else {
                        ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
                            @Override
                            public void onSucceed(String deviceId) {
                                userLoginData(et_verification.getText().toString(), deviceId);
                            }
                        });
                    }
                }
                break;
            // Switching modes also empties both fields through initloginChanget.
            case R.id.tv_pasword_login:
                if (loginType == 1) {
                    loginType = 2;
                } else {
                    loginType = 1;
                }
                initloginChanget();
                break;
            case R.id.tv_xieyi_yonghu:
                // Both agreement links open a web view with a URL taken from API_User.
                MyVideoPlayActivity.startVideoWebView(this, "用户协议", API_User.ins().getUserUprot());
                break;
            case R.id.tv_xieyi_yinsi:
                MyVideoPlayActivity.startVideoWebView(this, "隐私政策", API_User.ins().getUserPrivacy());
                break;
            case R.id.iv_wx:
                if (!checkbox.isChecked()) {
                    ToastUtil.showBottomToast("请查看并勾选用户协议及隐私政策");
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                showLoadingDialog(R.string.loading_login);
                // The login type, 3 for WeChat and 2 for QQ, is saved before authorization starts,
                // so it is stored even if authorization then fails.
                UserManager.ins().saveLoginType(3);
                loginUtil.login(SHARE_MEDIA.WEIXIN, new LoginCallBack() {
                    @Override
                    public void onSuccess(String unionid, String nickName, String iconurl, String sex, String access_token) {
                        LogUtil.debug("unionid=" + unionid + ", name=" + nickName + ",avatar=" + iconurl + ", sex=" + sex);
                        // Passes the unionid as the openId and the access token on to the server
                        // login, with type 3 for WeChat.
                        appLogin(unionid, 3, access_token);
                    }

                    @Override
                    public void onFailed(String msg) {
                        hideLoadingDialog();
                        ToastUtil.showToast(AppUtils.getStringById(R.string.error_login_wx));
                    }
                });
                break;
            case R.id.iv_qq:
                if (!checkbox.isChecked()) {
                    ToastUtil.showBottomToast("请查看并勾选用户协议及隐私政策");
                    return;
                }
                showLoadingDialog(R.string.loading_login);
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                // QQ follows the same path as WeChat but with type 2. A failure hides the dialog
                // and shows a fixed message.
                UserManager.ins().saveLoginType(2);
                loginUtil.login(SHARE_MEDIA.QQ, new LoginCallBack() {
                    @Override
                    public void onSuccess(String unionid, String nickName, String iconurl, String sex, String access_token) {
                        appLogin(unionid, 2, access_token);
                    }

                    @Override
                    public void onFailed(String msg) {
                        hideLoadingDialog();
                        ToastUtil.showToast("登录失败：授权失败");
                    }
                });
                break;
            case R.id.tv_yanzheng:
                if (start_type == ZHUANPAN) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", "大转盘用户点击获取验证码");
                    UMUpLog.upLog(this, "close_login_rotarytable", map);
                }
                // The action depends on the current label: "获取验证码" sends a code and "找回密码" opens
                // RegisterActivity. During the countdown the label reads "重新发送（Ns）", which matches
                // neither, so taps do nothing until onFinish restores it.
                if (tv_yanzheng.getText().equals("获取验证码")) {
                    if (et_phone.getText().toString().length() != 11) {
                        ToastUtil.showBottomToast("请输入正确的手机号");
                        return;
                    }
                    //弹出数美验证

                    ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
                        @Override
                        public void onSucceed(String deviceId) {
                            API_User.ins().sendCode(TAG, deviceId, et_phone.getText().toString(), 2, new StringResponseCallback() {
                                @Override
                                public boolean onStringResponse(String content, int errorType, String msg, int threadType, boolean isCache) {
                                    if (errorType == 200) {
                                        ToastUtil.showBottomToast("发送成功请注意查收");
                                        loginVesion();
                                    } else {
                                        ToastUtil.showBottomToast(msg);
                                    }
                                    return false;
                                }
                            });
                        }
                    });
                } else if (tv_yanzheng.getText().equals("找回密码")) {

                    RegisterActivity.start(this);
                    UMUpLog.upLog(LoginActivity.this, "user_find_pwd");
                }
                break;
        }
    }

    /**
     * sm is null until a 1702 reply has switched on verification, and after that it is the ShuMei
     * deviceId. On 200 the user is saved, reported and the screen closes. On 1702 the flag and
     * phone are recorded and the message is shown. The dialog is hidden after every branch.
     */
    private void userLoginData(String pwd, String sm) { //登录数据
        showLoadingDialog(R.string.loading_login);
        API_User.ins().login(TAG, sm, et_phone.getText().toString(), pwd,start_type,
                new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject content, int errorType, String msg, int threadType, boolean isCache) {
                        if (errorType == 200) {
                            User user = User.formatUser(content.toString());
                            UserManager.ins().saveUserInfo(user);
                            GameVideoApplication.addAlias();
                            umUplod(3);
                            EventBus.getInstance().postDelayed(4097, start_type, 0, null,300L);
                            finish();
                        } else if (errorType == 1702) {
                            isStratYiDun = true;
                            yiDunPhone = et_phone.getText().toString();
                            ToastUtil.showBottomToast(msg);
                        } else {
                            ToastUtil.showBottomToast(msg);
                        }
                        hideLoadingDialog();
                        LogUtil.print((Object) ("打印错误信息" + msg));
                        return false;
                    }
                });
    }

    /**
     * The parameter shadows the loginType field. The shown callers pass 2 for code login and 3 for
     * password login, so start_type 1 gets the "普通登录" label.
     */
    public void umUplod(int loginType) { //登录时成功的上报
        // start_type 0 sends nothing. Unlisted positive values send "login_succeed_log" with an
        // empty map.
        if (this.start_type > 0) {
            HashMap<String, String> map = new HashMap<>();
            switch (start_type) {
                case LOGIN_DOW:
                    map.put("login_type", "我的下载");
                    break;
                case LOGIN_LISHI:
                    map.put("login_type", "历史记录");
                    break;
                case LOGIN_ZHUI:
                    map.put("login_type", "我的追更");
                    break;
                case LOGIN_COLLECT:
                    map.put("login_type", "我的收藏");
                    break;
                case ZHUANPAN:
                    if (loginType == 1) {
                        map.put("login_type", "大转盘登录_一键登录");
                    } else {
                        map.put("login_type", "大转盘登录_普通登录");
                    }
                    break;
                default:
                    break;
            }
            UMUpLog.upLog(LoginActivity.this, "login_succeed_log", map);
        }
    }

    /**
     * Any running timer is cancelled first, so two countdowns never write to the label. The timer
     * runs 60000 ms with 1000 ms ticks, and integer division labels 42500 ms left as 42s.
     */
    private void loginVesion() { //发送验证吗60S倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Skipped while password mode shows "找回密码". The timer keeps running, so switching
                // back to code mode lets the next tick overwrite "获取验证码".
                if (!tv_yanzheng.getText().equals("找回密码")) {
                    tv_yanzheng.setText("重新发送（" + millisUntilFinished / 1000 + "s）");
                }
            }

            public void onFinish() {
                if (!tv_yanzheng.getText().equals("找回密码")) {
                    tv_yanzheng.setText("获取验证码");
                }
            }
        }.start();
    }

    /**
     * Type 2 maps to "qq", 3 to "wechat", and anything else sends an empty source. Success is
     * judged only by non-null content, not by errorType. Event 4097 is posted at once, without the
     * 300 ms delay used by phone login.
     */
    private void appLogin(String openId, int type, String accessToken) { //第三方登录
        String source = "";
        if (type == 2) {
            source = "qq";
        } else if (type == 3) {
            source = "wechat";
        }
        API_User.ins().thirdLogin(TAG, openId, accessToken, source, new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject content, int errorType, String msg, int threadType, boolean isCache) {
                if (content != null) {
                    LogUtil.debug(content.toString());
                    User user = User.formatUser(content.toString());
                    UserManager.ins().saveUserInfo(user);
                    EventBus.getInstance().post(4097,start_type,0,null);
                    GameVideoApplication.addAlias();
                } else {
                    ToastUtil.showToast("登录失败：授权失败");
                    LogUtil.debug("fuck");
                }
                // Hidden in both branches, so a failed server login leaves the screen open with
                // the dialog closed.
                LoginActivity.this.hideLoadingDialog();
                return false;
            }
        });
    }

    public void login() {

    }

    /**
     * Removes the listener, cancels pending requests sent with TAG and stops the countdown so that
     * none of them touches this activity's views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(listener);
        HttpUtils.ins().cancelTag(TAG);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and consumes the key. Unlike the close button, it sends no
        // start_type 1 log and no event 2404.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFinishing())
                finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both fields are cleared of the keyboard whenever the screen leaves view, whichever one
        // had focus.
        SoftKeyboardUtil.hideSoftKeyboard(et_verification);
        SoftKeyboardUtil.hideSoftKeyboard(et_phone);
    }
}
