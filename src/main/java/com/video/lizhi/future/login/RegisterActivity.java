/*
 * Resets or changes an account password by SMS code: the screen takes a phone number, a code and a
 * new password, then sends them to the server. initView binds the views, attaches one InputWatcher
 * per field and picks reset or modify mode from the intent. The watchers keep three validity flags
 * that goJudeg turns into the button colour. Tapping the send-code label gets a ShuMeiHelpUtil
 * token, starts the countdown and asks for a code; the button checks the input and calls
 * API_User.modifyPwd. Failures from both requests go through callback, and a success saves the
 * user and closes the screen.
 */
package com.video.lizhi.future.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.WindowUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ShuMeiHelpUtil;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    /**
     * Field selectors passed to InputWatcher so one watcher class can tell the phone, code and
     * password fields apart.
     */
    private final int changeTypeMobile = 1;
    private final int changeTypeSendCode = 2;
    private final int changeTypePassword = 3;
    private static final String TAG = "RegisterActivity";
    private ImageButton ib_back;
    private RelativeLayout code_clear;
    private EditText phone_code, phone_pwd, et_phone;
    private TextView sendcode;
    private TextView title;
    private Button btn_register;
    /**
     * Holds the "isModify" extra at first; once the phone watcher fires it means the phone field
     * has exactly 11 characters.
     */
    private boolean isMobile;
    private boolean isSendCode;
    private boolean isPassword;
    private LinearLayout ll_content;
    private int phoneType;
    private View delect_x_1, delect_x_2, v_visi_password, delect_x_3;
    /**
     * True while the password is masked, which matches the password input type set in initView.
     */
    private boolean isDissMissPassWord = true;


    @Override
    public void initData() {
        // Event 32777 closes this screen through listener; onDestroy unregisters it.
        EventBus.getInstance().register(32777, listener);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }
    /**
     * The int is stored as "type"; initView falls back to 7 when it is absent.
     */
    public static void start(Context context,String phone,int resetpwd) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("type",resetpwd);
        context.startActivity(intent);
    }

    public static void start(Context context, String phone, int resetpwd, boolean isModify) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("type", resetpwd);
        intent.putExtra("isModify", isModify);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        RelativeLayout rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        // This value is read as the modify flag before any text change. et_phone.setText in the
        // modify branch below fires the phone watcher, which then overwrites it with the 11-digit
        // check.
        isMobile = getIntent().getBooleanExtra("isModify", false);
        phoneType = getIntent().getIntExtra("type", 7);
        title = (TextView) findViewById(R.id.tv_title);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        code_clear = (RelativeLayout) findViewById(R.id.code_clear);
        sendcode = (TextView) findViewById(R.id.sendcode);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        phone_code = (EditText) findViewById(R.id.phone_code);
        phone_pwd = (EditText) findViewById(R.id.phone_pwd);
        et_phone = (EditText) findViewById(R.id.et_phone);
        delect_x_1 = findViewById(R.id.delect_x_1);
        delect_x_2 = findViewById(R.id.delect_x_2);
        v_visi_password = findViewById(R.id.v_visi_password);
        delect_x_3 = findViewById(R.id.delect_x_3);
        delect_x_1.setOnClickListener(this);
        delect_x_2.setOnClickListener(this);
        delect_x_3.setOnClickListener(this);
        v_visi_password.setOnClickListener(this);
        btn_register = (Button) findViewById(R.id.btn_register);
        // Watchers must be attached after the EditTexts are bound and before the modify branch
        // fills et_phone, so the prefilled number already sets its flag.
        selectEdx();
        code_clear.setOnClickListener(this);
        sendcode.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        // Starts masked, consistent with isDissMissPassWord being true.
        phone_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        if (!AppUtils.isNightMode(this)) {
            StatusBarUtils.setLightMode(this,true);
            AppUtils.setStatusBarWhite(this);
        }
        if (!isMobile) {
            title.setText("找回密码");
        } else {
            // In modify mode the countdown starts at once, because the text below says a code has
            // already been sent.
            timerCode();
            title.setText("修改密码");
            rl_phone.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
            // Masks the stored number to its first and last three characters, e.g. 12345678901
            // becomes 123***901; the substrings need a number of at least three characters.
            tv_phone.setText("已向您的手机号"+ UserManager.ins().getMobile().substring(0,3)+"***"+UserManager.ins().getMobile().substring(UserManager.ins().getMobile().length()-3,UserManager.ins().getMobile().length()-0)+"发送验证码");
            et_phone.setText(UserManager.ins().getMobile());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * 倒计时
     */
    private void timerCode() {
        // The callback receives the remaining seconds. Both 0 and 60 show the idle label, so the
        // label reads idle at the start and at the end of a cycle.
        sendHander(new com.aldano.library.base.BaseActivity.CountDownCallback() {
            @Override
            public void onCountDown(final int secnods) {
                if (secnods == 0 || secnods == 60) {
                    sendcode.setText("获取验证码");
                } else {
                    sendcode.setText("重新发送（" + secnods + "s）");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.code_clear:
                phone_code.setText("");
                break;
            case R.id.sendcode:
                if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                // A tap only requests a code when the label shows the idle text, so taps during
                // the countdown are ignored.
                if (sendcode.getText().toString().equals("获取验证码")) {
                    getPhoneCode();
                }
            break;
            case R.id.btn_register:
                if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                // A malformed number is rejected only for logged-out users; a logged-in user
                // passes this check with any phone text.
                if (TextUtils.isEmpty(et_phone.getText()) || et_phone.getText().toString().length() != 11) {
                    if(!UserManager.ins().isLogin()) {
                        ToastUtil.showToastForYy(this, "请检查手机号是否完整");
                        return;
                    }
                }
                if(TextUtils.isEmpty(phone_code.getText().toString())){
                    ToastUtil.showToastForYy(this, "请填写验证码");
                    return;
                }
                if(TextUtils.isEmpty(phone_pwd.getText().toString())){
                    ToastUtil.showToastForYy(this, "请填写密码");
                    return;
                }

                // The submit check needs exactly 6 digits, while the watcher turns the button red
                // from 4 digits. For example, "1234" colours the button but is stopped here.
                if(phone_code.getText().toString().length() != 6){
                    ToastUtil.showToastForYy(this, "请输入6位验证码");
                    return;
                }
                // Only the upper bound is checked here; 19 characters stop the submit before the
                // button is disabled.
                if(phone_pwd.getText().toString().length()>18){
                    ToastUtil.showToastForYy(this, "密码需要为6-18位");
                    return;
                }
                // The button stays disabled until callback re-enables it, which blocks duplicate
                // submits while the request is in flight.
                btn_register.setEnabled(false);
                // The tag string equals TAG, so cancelTag in onDestroy also cancels this request.
                API_User.ins().modifyPwd("RegisterActivity",et_phone.getText().toString(),phone_code.getText().toString(),phone_pwd.getText().toString(),callback);
                break;
            case R.id.delect_x_1:
                et_phone.setText("");
                break;

            case R.id.delect_x_2:
                phone_code.setText("");
                break;
            case R.id.delect_x_3:
                phone_pwd.setText("");
                break;
            case R.id.v_visi_password:
                // Toggles between plain and masked display and swaps the eye icon to match.
                if (isDissMissPassWord) {
                    isDissMissPassWord = false;
                    phone_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    v_visi_password.setBackgroundResource(R.drawable.visi_password_vi);
                } else {
                    isDissMissPassWord = true;
                    phone_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    v_visi_password.setBackgroundResource(R.drawable.visi_password_in);
                }
                break;
        }
    }



    /**
     * 描述：发送验证码
     */
    private void sendCode() {
        ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
            @Override
            public void onSucceed(String token) {
                if (!TextUtils.isEmpty(et_phone.getText()) && et_phone.getText().length() == 11) {
                    API_User.ins().sendCode(TAG, token, et_phone.getText().toString(), phoneType, codeCallback);
                } else {
                    ToastUtil.showBottomToast("请输入正确的手机号");
                }
            }
        });
    }

    /**
     * A code sent needs nothing more (the countdown already runs); a failure is told as callback
     * tells it.
     */
    JsonResponseCallback codeCallback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject object, int errCode, String errMsg, int requestCode, boolean fromCache) {
            if (errCode != 200) {
                return callback.onJsonResponse(null, errCode, errMsg, requestCode, fromCache);
            }
            return false;
        }
    };

    /**
     * On success the response body is parsed into a User and saved. The app alias is refreshed and
     * event 4097 is posted before the screen closes.
     */
    JsonResponseCallback callback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject object, int errCode, String errMsg, int requestCode, boolean fromCache) {
            // This callback handles the modify-password response. Any non-200 code or a null body
            // counts as failure.
            if (errCode != 200 || object == null) {
                // Code 1213 only reveals tv_title_centent, leaving the button state and toast
                // untouched. The phone watcher hides this view again on the next phone edit.
                if (errCode == 1213) {
                    findViewById(R.id.tv_title_centent).setVisibility(View.VISIBLE);
                } else {
                    btn_register.setEnabled(true);
                    ToastUtil.showCenterToast(errMsg);
                }
            } else {
                LogUtil.d(object.toString());
                User user = User.formatUser(object.toString());
                UserManager.ins().saveUserInfo(user);
                GameVideoApplication.addAlias();
                EventBus.getInstance().post(4097, 0, 0, null);
                btn_register.setEnabled(true);
                ToastUtil.showBottomToast("修改成功");
                finish();
            }
            return false;
        }
    };

    /**
     * 描述：获取验证码
     */
    private void getPhoneCode() {
        // An empty number is always rejected; a wrong length is rejected only when the user is not
        // logged in.
        if (TextUtils.isEmpty(et_phone.getText())
                || (et_phone.getText().toString().length() != 11 && !UserManager.ins().isLogin())) {
            ToastUtil.showToastForYy(this, "请检查手机号是否完整");
            return;
        }
        ShuMeiHelpUtil.startShuMei(this, new ShuMeiHelpUtil.ShuMeiCallBack() {
            @Override
            public void onSucceed(String token) {
                // Resets the request type to 7 on every send, whatever "type" extra was passed in.
                phoneType = 7;
                // The countdown starts when the token arrives, before the code request's reply, so
                // a failed send still shows the countdown.
                timerCode();
                API_User.ins().sendCode(TAG, token, et_phone.getText().toString(), phoneType, codeCallback);

            }
        });

    }

    MessageListener listener = new MessageListener() {
        @Override
        public void handleMessage(int messageid, int param1, int param2, Object object) {
            // Only 32777 is registered for this listener, so this check guards against any other
            // id reaching it.
            if (messageid == 32777) {
                finish();
            }
        }
    };

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // Runs before the layout is set, so the window setup is in place before the views are
        // inflated.
        WindowUtil.setupWindow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(32777, listener);
        // Drops pending code and modify requests so their callbacks do not touch a destroyed
        // activity.
        HttpUtils.ins().cancelTag(TAG);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The null checks cover a pause before initView has bound the fields.
        if (phone_code != null) {
            SoftKeyboardUtil.hideSoftKeyboard(phone_code);
        }
        if (phone_pwd != null) {
            SoftKeyboardUtil.hideSoftKeyboard(phone_pwd);
        }
    }
    /**
     * 输入长度监视
     */
    class InputWatcher implements TextWatcher {
        /**
         * Holds one of the changeType constants and picks which field's flag and clear icons this
         * watcher updates.
         */
        int fieldIndex;

        public InputWatcher(int selectType) {
            this.fieldIndex = selectType;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (fieldIndex) {
                // The phone flag is true only at exactly 11 characters; 10 or 12 both leave the
                // button grey.
                case changeTypeMobile:
                    if (TextUtils.isEmpty(s)) {
                        delect_x_1.setVisibility(View.INVISIBLE);
                        isMobile = false;
                    } else {
                        delect_x_1.setVisibility(View.VISIBLE);
                        if (s.toString().length()==11) {
                            isMobile = true;
                        } else {
                            isMobile = false;
                        }
                    }
                    goJudeg();
                    // Any phone edit hides the notice that error 1213 revealed.
                    findViewById(R.id.tv_title_centent).setVisibility(View.INVISIBLE);
                    break;
                case changeTypeSendCode:
                    if (TextUtils.isEmpty(s)) {
                        delect_x_2.setVisibility(View.INVISIBLE);
                        isSendCode = false;
                    } else {
                        delect_x_2.setVisibility(View.VISIBLE);
                        // The code flag turns true from 4 characters; the submit check later
                        // requires exactly 6.
                        if (s.toString().length() >= 4) {
                            isSendCode = true;
                        } else {
                            isSendCode = false;
                        }
                    }
                    goJudeg();
                    break;
                case changeTypePassword:
                    if (TextUtils.isEmpty(s)) {
                        delect_x_3.setVisibility(View.INVISIBLE);
                        // The clear and show-password icons appear only while the password field
                        // has text.
                        v_visi_password.setVisibility(View.INVISIBLE);
                        isPassword = false;
                    } else {
                        delect_x_3.setVisibility(View.VISIBLE);
                        v_visi_password.setVisibility(View.VISIBLE);
                        // The password flag turns true from 6 characters, so "12345" keeps the
                        // button grey.
                        if (s.toString().length() >= 6) {
                            isPassword = true;
                        } else {
                            isPassword = false;
                        }
                    }
                    goJudeg();
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 判断是否可以改变button颜色
     */
    private Boolean goJudeg() {
        // The button turns red only when all three flags hold, otherwise grey. The colour is only
        // a hint: onClick checks the input again on every tap whatever the colour.
        if (isMobile && isSendCode && isPassword) {
            btn_register.setBackgroundColor(Color.parseColor("#F1303C"));
            return true;
        } else {
            btn_register.setBackgroundColor(Color.parseColor("#cccccc"));
            return false;
        }

    }

    /**
     * 描述：监听每个edittext改变
     */
    private void selectEdx() {
        // Each field gets its own watcher so the three flags are updated independently.
        InputWatcher watcher1 = new RegisterActivity.InputWatcher(changeTypeMobile);
        InputWatcher watcher2 = new RegisterActivity.InputWatcher(changeTypeSendCode);
        InputWatcher watcher3 = new RegisterActivity.InputWatcher(changeTypePassword);
        et_phone.addTextChangedListener(watcher1);
        phone_code.addTextChangedListener(watcher2);
        phone_pwd.addTextChangedListener(watcher3);
    }

}
