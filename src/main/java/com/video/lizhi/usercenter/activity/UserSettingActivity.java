/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, city, sex, birthday,
 * phone binding and password, and logs the user out. Views are bound in initView and refilled from
 * UserManager by settingDate on every onResume, so edits made in the separate modify screens
 * appear on return. Sex and birthday changes go straight to API_User.sttingUser, and their
 * callbacks write the new value into UserManager only when the server answers 200. A picked avatar
 * arrives through the event listener registered in initView; onDestroy removes that listener and
 * cancels requests sent under TAG.
 */
package com.video.lizhi.usercenter.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.c.c.MessageListener;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.util.ActivityUtil;
import com.aldano.library.util.NetworkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.login.RegisterActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.SttingUserBean;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DateUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ShuMeiHelpUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.ImagePickerManager;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.umeng.UMLoginUtil;
import com.video.lizhi.utils.views.DateDialog;
import com.video.lizhi.utils.views.SelectPicPop;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class UserSettingActivity extends BaseActivity {

    private RelativeLayout user_setting_sex;//选择性别

    private RelativeLayout user_setting_bri;//选择生日

    private RelativeLayout user_setting_address;//选择地址

    /**
     * Rebuilt on each click of the sex row; kept as a field only so sexDialog can be created from
     * it.
     */
    private AlertDialog.Builder dialog;

    /**
     * Dismissed by the sex callback only after a successful update, so it stays open when the
     * request fails.
     */
    private AlertDialog sexDialog;//选择性别对话框

    private RelativeLayout user_setting_icon;//选择头像

    private TextView tv_schedule;

    private RelativeLayout user_setting_nick;//选择nickName
    private RelativeLayout user_setting_sign;
    private RelativeLayout user_setting_pwd;//选择密码
    private View user_setting_phone;//选择绑定手机
    private View rl_user_amend_phone;//修改绑定手机

    private ImageView user_icon;//头像

    private TextView user_name;//昵称

    private TextView user_sex;//性别

    private TextView user_address;//地址

    private TextView user_bri;//生日

    private TextView user_sign;//签名

    private TextView user_phone;//手机

    private TextView user_pwd;//密码

    private TextView user_logout;//退出登录

    private LinearLayout ll_content;

    String TAG = "UserSettingActivity";

    /**
     * Last sex option chosen in the dialog (0, 1 or 2); the shared callback reads it to update
     * UserManager, so it must be set before the request is sent.
     */
    private int sex = 0;

    /**
     * Public so that code given this activity, such as AppUtils.handleAvatarUpload, can read the
     * chosen image path.
     */
    public String imageFile;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usersetting;
    }

    /**
     * Requested together before the image source popup below API 30; from API 30 the popup opens
     * without asking.
     */
    private String[] mPermissionList = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void initData() {


    }


    /**
     * Registered in initView and removed in onDestroy. For event id 6145 it drops the first six
     * characters of obj's string form and uploads the rest as the avatar path; other event ids are
     * ignored.
     */
    private MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int eventId, int beforeState, int afterState, Object obj) {
            switch (eventId) {
                case 6145:
                    //选择图片返回
                    if (obj != null) {
                        String s = obj.toString().substring(6, obj.toString().length());
                        uploadAvatar(s);
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // Paired with EvtRunManager.delect in onDestroy; without that call the listener would
        // outlive the activity.
        EvtRunManager.Companion.startEvent(eventListener);
        user_setting_icon = findViewById(R.id.user_setting_icon);
        user_setting_address = findViewById(R.id.user_setting_address);
        user_setting_address.setOnClickListener(this);
        user_setting_sex = findViewById(R.id.user_setting_sex);
        user_setting_sex.setOnClickListener(this);
        user_setting_bri = findViewById(R.id.user_setting_bri);
        user_setting_bri.setOnClickListener(this);
        user_setting_nick = findViewById(R.id.user_setting_nick);
        user_setting_nick.setOnClickListener(this);
        user_setting_sign = findViewById(R.id.user_setting_sign);
        user_setting_sign.setOnClickListener(this);
        user_setting_pwd = findViewById(R.id.user_setting_pwd);
        user_setting_pwd.setOnClickListener(this);
        user_setting_phone = findViewById(R.id.user_setting_phone);
        user_setting_phone.setOnClickListener(this);
        tv_schedule = findViewById(R.id.tv_schedule);

        user_icon = (ImageView) findViewById(R.id.user_icon);
        user_name = (TextView) findViewById(R.id.user_name);
        user_sex = (TextView) findViewById(R.id.user_sex);
        user_address = (TextView) findViewById(R.id.user_address);
        user_bri = (TextView) findViewById(R.id.user_bri);
        user_sign = (TextView) findViewById(R.id.user_sign);
        user_phone = (TextView) findViewById(R.id.user_phone);
        user_pwd = (TextView) findViewById(R.id.user_pwd);
        user_logout = (TextView) findViewById(R.id.user_logout);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_user_amend_phone = findViewById(R.id.rl_user_amend_phone);
        rl_user_amend_phone.setOnClickListener(this);
        user_logout.setOnClickListener(this);
        findViewById(R.id.history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Falls back to ic_def_avatar while loading or when the stored head picture cannot be
        // shown.
        BitmapLoader.ins().loadImage(this, UserManager.ins().getHeadpic(), R.drawable.ic_def_avatar, user_icon);
        // Initialises AppUtils only once, in case this screen is the first to need it.
        if (!AppUtils.isSetUp(this)) {
            ActivityUtil.configure(this, true);
            AppUtils.setUp(this);
        }
    }

    private void settingDate() {
        LogUtil.print("打印手机号" + UserManager.ins().getMobile());
        // The password row is hidden unless the user is logged in with a mobile of at least 10
        // characters, so whenever the row can be tapped the masking in onClick has enough digits
        // to cut.
        if (!UserManager.ins().isLogin() || TextUtils.isEmpty(UserManager.ins().getMobile()) || UserManager.ins().getMobile().length() < 10) {
            user_setting_pwd.setVisibility(View.GONE);
        }
        // Only a logged-in user with no mobile sees the bind-phone row, labelled "点击绑定"; every
        // other case labels it bound, and hides it and makes it unclickable.
        if (UserManager.ins().isLogin() && TextUtils.isEmpty(UserManager.ins().getMobile())) {
            user_phone.setText("点击绑定");
        } else {
            user_phone.setText("已绑定");
            user_setting_phone.setClickable(false);
            user_setting_phone.setVisibility(View.GONE);
        }
        if (UserManager.ins().isLogin() && !TextUtils.isEmpty(UserManager.ins().getMobile()) && (UserManager.ins().getLoginType() == 2 || UserManager.ins().getLoginType() == 3)) {
            rl_user_amend_phone.setVisibility(View.GONE);
        } else {
            rl_user_amend_phone.setVisibility(View.GONE);
        }
        user_name.setText(UserManager.ins().getNickname());
        // Copied into the field so a later dialog choice starts from the stored value.
        sex = UserManager.ins().getSex();
        // 0 shows "保密", 1 shows "男", and any other value shows "女".
        user_sex.setText(UserManager.ins().getSex() == 0 ? "保密" : UserManager.ins().getSex() == 1 ? "男" : "女");
        user_address.setText(UserManager.ins().getCity());
        user_bri.setText(UserManager.ins().getBirthday());
        user_sign.setText(UserManager.ins().getSignature());
    }


    @Override
    public void onClick(View view) {
        // Runs before the switch, so every click handled here, including the sex options inside
        // the dialog, is refused with a toast when offline.
        if (!NetworkUtils.isConnected(AppUtils.getContext())) {
            ToastUtil.showBottomToast(AppUtils.getContext().getResources().getString(R.string.net_error));
            return;
        }
        switch (view.getId()) {
            case R.id.user_setting_icon://点击设置头像
                // From API 30 the popup opens at once; below that the explanation dialog stays up
                // while camera and storage permissions are requested, and it is cancelled whether
                // they are granted or denied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showSelectPicPop();
                    return;
                }
                final Dialog storageDialog = DialogUtils.toastDialogMain(UserSettingActivity.this, true, "存储权限说明", "      " + AppUtils.getString(R.string.app_name) + "正在向您获取\"相机权限\",同意后将允许" + AppUtils.getString(R.string.app_name) + "拍摄照片，并提供您用于用户反馈功能；如果拒绝此权限，将不能使用拍照功能；");
                PermissionUtil.requestPermission(UserSettingActivity.this, mPermissionList, new OnPermissionListener() {
                    @Override
                    public void onDenied() {
                        storageDialog.cancel();
                    }

                    @Override
                    public void onGranted() {//权限成功
                        storageDialog.cancel();
                        showSelectPicPop();
                    }
                });
                // Logged only on the permission path; the API 30+ branch returns before reaching
                // this.
                UMUpLog.upLog(this, "user_setting_icon");
                break;
            case R.id.user_setting_address://点击设置城市
                //启动一个界面 修改城市
                UserModifyAddressActivity.startActivity(this);
                UMUpLog.upLog(this, "user_setting_city");
                break;
            case R.id.user_setting_nick://点击修改昵称
                //启动一个界面 修改昵称
                UserModifyNickActivity.startActivity(this);
                UMUpLog.upLog(this, "user_setting_nickname");
                break;
            case R.id.user_setting_sign://点击修改个性签名
                //启动一个界面 修改签名
                UserModifySignActivity.startActivity(this);
                break;
            case R.id.user_setting_pwd://点击修改密码
                // Clears any loading dialog left from an earlier request before the confirm dialog
                // is shown.
                hideLoadingDialog();
                AlertDialog pwdDialog = new AlertDialog.Builder(this, R.style.CustomBgTransparentDialog).create();
                pwdDialog.setCanceledOnTouchOutside(true);
                pwdDialog.show();
                Window window = pwdDialog.getWindow();
                View pwdView = View.inflate(this, R.layout.password_send_code_dialog, null);
                TextView tv_content = pwdView.findViewById(R.id.tv_content);
                // Masks the middle of the number, keeping the first and last three characters:
                // "13812345678" becomes "138***678".
                tv_content.setText("将向您的手机号" + UserManager.ins().getMobile().substring(0, 3) + "***" + UserManager.ins().getMobile().substring(UserManager.ins().getMobile().length() - 3, UserManager.ins().getMobile().length() - 0) + "发送验证码");
                pwdView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pwdDialog.isShowing())
                            pwdDialog.dismiss();
                    }
                });
                pwdView.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pwdDialog.isShowing())
                            pwdDialog.dismiss();
                        // The code is sent only after ShuMeiHelpUtil reports success; the loading
                        // dialog appears at that point, not when the user confirms.
                        ShuMeiHelpUtil.startShuMei(UserSettingActivity.this, new ShuMeiHelpUtil.ShuMeiCallBack() {
                            @Override
                            public void onSucceed(String shuMei) {
                                showLoadingDialog(true);
                                // Type 7 is sent with the request and passed again to
                                // RegisterActivity, so both sides use the same flow. On a non-200
                                // answer only the server message is shown and the screen stays
                                // put.
                                API_User.ins().sendCode(TAG, shuMei, UserManager.ins().getMobile(), 7, new JsonResponseCallback() {
                                    @Override
                                    public boolean onJsonResponse(JSONObject json, int errcode, String errmsg, int taskId, boolean idCache) {
                                        hideLoadingDialog();
                                        if (errcode == 200) {
                                            RegisterActivity.start(UserSettingActivity.this, UserManager.ins().getPhone(), 7, true);
                                        } else {
                                            ToastUtil.showCenterToast(errmsg);
                                        }
                                        return false;
                                    }
                                });
                            }
                        });
                    }
                });
                window.setContentView(pwdView);
                UMUpLog.upLog(this, "user_setting_pwd");
                break;
            case R.id.user_setting_phone: //绑定手机号
            case R.id.rl_user_amend_phone://修改绑定手机号
                // Both rows open BindPhoneActivity; the flag is true only for the amend row.
                BindPhoneActivity.start(this, view.getId() == R.id.rl_user_amend_phone);
                break;
            case R.id.user_setting_sex://点击修改性别
                // The three option views use this activity as their click listener, so the choice
                // comes back through this onClick as sex_nan, sex_nv or sex_mm.
                dialog = new AlertDialog.Builder(this);
                View sexView = View.inflate(this, R.layout.dialog_sex, null);
                sexView.findViewById(R.id.sex_nan).setOnClickListener(this);
                sexView.findViewById(R.id.sex_nv).setOnClickListener(this);
                sexView.findViewById(R.id.sex_mm).setOnClickListener(this);
                dialog.setView(sexView);
                sexDialog = dialog.create();
                sexDialog.show();
                break;
            case R.id.user_setting_bri://点击修改出生年月
                // setData reads the birthday currently shown and opens the picker dialog.
                setData();
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(1950, 9, 1);
                Calendar minDate = Calendar.getInstance();
                minDate.set(2049, 9, 1);

                // 当前时间
                Calendar currentDate = Calendar.getInstance();
                int currentYear = currentDate.get(Calendar.YEAR);
                int currentMonth = currentDate.get(Calendar.MONTH);
                int currentDay = currentDate.get(Calendar.DATE);

                DatePicker dateSpinner = new DatePicker(this);
                dateSpinner.init(currentYear, currentMonth, currentDay, new DatePicker.OnDateChangedListener() {
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        LogUtil.d(year + "-" + month + "-" + dayOfMonth);
                    }
                });
                break;
            case R.id.sex_nan:
                // The field is set before setSex so the callback stores the same value that was
                // sent.
                sex = 1;
                setSex(1);
                break;
            case R.id.sex_nv:
                sex = 2;
                setSex(2);
                break;
            case R.id.sex_mm:
                sex = 0;
                setSex(0);
                break;
            case R.id.user_logout:

                // The callback does not check errcode: auth is deleted, event 32774 is posted,
                // UserManager is logged out and the screen closes, whatever the server answers.
                API_User.ins().logout(TAG, new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject json, int errcode, String errmsg, int taskId, boolean idCache) {
                        UMLoginUtil umLoginUtil = new UMLoginUtil(UserSettingActivity.this);
                        umLoginUtil.deleteAuth();
                        EventBus.getInstance().post(32774, 0, 0, null);
                        UserManager.ins().logout(UserSettingActivity.this);
                        finish();
                        return false;
                    }
                });
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests made under TAG, which every request in this class uses, so their
        // callbacks do not reach views of a destroyed activity.
        EvtRunManager.Companion.delect(eventListener);
        HttpUtils.ins().cancelTag(TAG);
    }

    private void setSex(int sex) {
        SttingUserBean sttingUserBean = new SttingUserBean();
        sttingUserBean.setSex(sex);
        // The request is sent before the loading dialog is shown; callback hides the dialog when
        // the answer arrives.
        API_User.ins().sttingUser(TAG, sttingUserBean, callback);
        showLoadingDialog(true);
    }

    /**
     * Shared by all three sex options. On 200 it copies the sex field into UserManager and redraws
     * the label from UserManager with the same 0/1/other mapping as settingDate. Returns true on
     * every answer.
     */
    JsonResponseCallback callback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject json, int errcode, String errmsg, int taskId, boolean idCache) {
            hideLoadingDialog();
            LogUtil.d(TAG, "获取个人中心信息");
            LogUtil.d(TAG, "errCode=" + errcode);
            LogUtil.d(TAG, "errMsg=" + errmsg);
            if (errcode == 200) {
                ToastUtil.showCenterToast("修改成功");
                UserManager.ins().setSex(sex);
                LogUtil.print("打印性别" + UserManager.ins().getSex());
                user_sex.setText(UserManager.ins().getSex() == 0 ? "保密" : UserManager.ins().getSex() == 1 ? "男" : "女");
                sexDialog.dismiss();
            }
            return true;
        }
    };

    /**
     * Used only by the birthday picker. UserManager gets the new birthday only on 200, while the
     * label has already been changed in onDateSet whatever the answer.
     */
    JsonResponseCallback briCallback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject json, int errcode, String errmsg, int taskId, boolean idCache) {
            hideLoadingDialog();
            LogUtil.d(TAG, "日期");
            LogUtil.d(TAG, "errCode=" + errcode);
            LogUtil.d(TAG, "errMsg=" + errmsg);
            if (errcode == 200) {
                // Reads birthdayMillis as the field stands when the callback runs; onDateSet
                // assigns it right after sending the request.
                UserManager.ins().setBirthday(DateUtils.formatDate(birthdayMillis));
                ToastUtil.showCenterToast("修改成功");
            }
            return true;
        }
    };
    /**
     * Holds the dateToMill result for the picked date divided by 1000; stays 0 until a date has
     * been picked.
     */
    long birthdayMillis = 0;

    public void setData() {
        try {
            // 当前日期
            final int maxYear = Calendar.getInstance().get(Calendar.YEAR);
            final int maxMonth = Calendar.getInstance().get(Calendar.MONTH);
            final int maxDay = Calendar.getInstance().get(Calendar.DATE);
            // 最小时间
            Calendar minDate = Calendar.getInstance();
            // Months are zero-based in Calendar, so (1900, 9, 1) is 1 October 1900, the earliest
            // date the picker allows.
            minDate.set(1900, 9, 1);
            // 最大时间
            Calendar maxDate = Calendar.getInstance();
            // Today's date is the latest date the picker allows, so no future birthday can be
            // chosen.
            maxDate.set(maxYear, maxMonth, maxDay);
            String s = user_bri.getText().toString();// 个人界面显示得日期
            int showyear = 0;
            int showmonth = 0;
            int showday = 0;
            // A shown value such as "1995-03-07" gives showyear 1995, showmonth 2 (zero-based) and
            // showday 7.
            if (!TextUtils.isEmpty(s)) {
                // A label that does not match yyyy-MM-dd throws ParseException, which skips the
                // dialog entirely.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(s);
                showyear = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
                showmonth = Integer.parseInt(new SimpleDateFormat("MM").format(date)) - 1;
                showday = Integer.parseInt(new SimpleDateFormat("dd").format(date));
            }
            // An empty label leaves all three at 0, so the picker opens on 1 October 1990 instead.
            if (showyear <= 0 || showmonth < 0 || showday <= 0) {
                showyear = 1990;
                showmonth = 9;
                showday = 1;
            }
            DateDialog pickerDialog = new DateDialog(this, new DateDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int date) {
                    DateUtils.dateToMill(year + "-" + (month + 1) + "-" + date);

                    // Month is turned back to one-based and nothing is zero-padded: year 2001,
                    // month 0, day 5 gives "2001-1-5".
                    String dateString = year + "-" + (month + 1) + "-" + date;
                    user_bri.setText(dateString);

                    SttingUserBean sttingUserBean = new SttingUserBean();
                    sttingUserBean.setBirthday(dateString);
                    API_User.ins().sttingUser(TAG, sttingUserBean, briCallback);
                    showLoadingDialog(true);
                    birthdayMillis = DateUtils.dateToMill(year + "-" + (month + 1) + "-" + date) / 1000;

                }
            }, showyear, showmonth, showday);
            // Limits set here bound the picker to 1 October 1900 through today.
            pickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            pickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            pickerDialog.show();

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

    }

    private void showSelectPicPop() {
        SelectPicPop pop = new SelectPicPop(UserSettingActivity.this);
        pop.setSelectPicListener(new SelectPicPop.ISelectPicListener() {
            @Override
            public void onSelect(int position) {
                // Position 0 takes a photo and position 1 picks one from the gallery; any other
                // position does nothing.
                if (position == 0) {
                    ImagePickerManager.ins().takePhoto(UserSettingActivity.this, true);
                } else if (position == 1) {
                    ImagePickerManager.ins().pickPhoto(UserSettingActivity.this, true);
                }
            }
        });
        // Anchored on the content layout bound in initView.
        pop.show(ll_content);
    }

    /**
     * Keeps the path in imageFile and shows the progress label. The upload itself is handed to
     * AppUtils.
     */
    private void uploadAvatar(String url) {
        // Set before the hand-off, since AppUtils.handleAvatarUpload receives only this activity.
        imageFile = url;
        AppUtils.handleAvatarUpload(this);
        LogUtil.print("上传图片" + imageFile);
        tv_schedule.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in initView picks up changes saved by the modify screens
        // this activity starts.
        settingDate();
    }
}
