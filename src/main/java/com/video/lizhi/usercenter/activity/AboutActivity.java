/*
 * Shows the about screen, with the app version, the logo and a business-contact line chosen by the
 * running package name. initView binds the views, registers this activity as the click listener
 * and sets up the long-press chain. initData then fills the bound views, so initView must run
 * first. onClick keeps two tap counters: every fifth tap on the version shows the channel, and
 * every fifth tap on the IMEI row sends an upload request. Long presses on v_title2, v_title3,
 * v_title and then the logo step getSetting from 1 to 3 and finally set AppUtils.isFirstRun.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.ChannelHelper;
import com.aldano.library.util.StringUtil;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
    private static final String TAG = "AboutActivity";

    private TextView tv_version;
    private View ib_back;
    private ImageView iv_logo;
    private TextView about_imei;
    private TextView tv_text_3;
    /**
     * Taps on tv_version since the last reset; onClick sets it back to 0 when it reaches 5.
     */
    private int num = 0;
    /**
     * Taps on about_imei since the last reset, handled the same way as num.
     */
    private int imeiNum = 0;

    /**
     * 0:未点击
     * 1:第一次点击
     * 2:第二次点击
     * 3:第三次点击出Toast
     */
    private int getSetting = 0;

    /**
     * Launches with a bare intent, so this screen reads no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        tv_version.setText(getString(R.string.about_version, PhoneInfoUtil.getAppVersionName(this)));
        iv_logo.setBackgroundResource(R.mipmap.logo);
        // Only these three package names set a contact line; any other package keeps the layout's
        // default tv_text_3 text.
        if (TextUtils.equals(getPackageName(), "com.video.lizhi")) {
            tv_text_3.setText("商务合作：contact1@mail.example");
        } else if (TextUtils.equals(getPackageName(), "com.fanqie.lizhi")) {
            tv_text_3.setText("商务合作：contact2@mail.example");
        } else if (TextUtils.equals(getPackageName(), "com.fengqing.tv")) {
            tv_text_3.setText("商务合作：contact3@mail.example");
        }
    }

    @Override
    public void initView() {
        ib_back = findViewById(R.id.ib_back);
        tv_version = (TextView) findViewById(R.id.tv_version);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        about_imei = (TextView) findViewById(R.id.about_imei);
        tv_text_3 = (TextView) findViewById(R.id.tv_text_3);
        TextView tv_about_center = ((TextView) findViewById(R.id.tv_about_center));
        tv_version.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        about_imei.setOnClickListener(this);
        if (!AppUtils.isNightMode(this))
            AppUtils.setStatusBarWhite(this);
        // Every long-press handler returns false, so none of them consumes the event.
        findViewById(R.id.v_title2).setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Sets getSetting to 1 from any state, so long-pressing v_title2 again restarts
                // the chain even after it reached 3.
                getSetting = 1;
                return false;
            }
        });
        findViewById(R.id.v_title3).setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Advances only from 1; in any other state this long press changes nothing.
                if (getSetting == 1)
                    getSetting = 2;
                return false;
            }
        });
        findViewById(R.id.v_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the third step of the chain (1 then 2) shows the version toast and moves on
                // to 3.
                if (getSetting == 2) {
                    ToastUtil.showBottomToast("" + getString(R.string.about_version, PhoneInfoUtil.getAppVersionName(AboutActivity.this)));
                    getSetting = 3;
                }
                return false;
            }
        });
        findViewById(R.id.iv_logo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getSetting stays at 3 after this, so every later logo long press sets isFirstRun
                // again.
                if (getSetting == 3) {
                    AppUtils.isFirstRun = true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                // The stored deviceToken is copied only when debugging is on, but the device-info
                // JSON is logged on every logo tap.
                if (AppUtils.debugEnabled) {
                    StringUtil.copyToClipboard(this, PreferenceHelper.ins().getStringShareData("deviceToken", ""));
                    ToastUtil.showBottomToast("已复制友盟deviceToken ： " + PreferenceHelper.ins().getStringShareData("deviceToken", "") + "到剪切板");
                }
                LogUtil.debug(getTestDeviceInfo(this));
                break;
            case R.id.tv_version:
                {
                    // Taps 1 to 4 do nothing; tap 5 shows "_" plus the channel ("unchannel" if
                    // none) and resets, so tap 10 shows it again.
                    num++;
                    if (num == 5) {
                        num = 0;
                        ToastUtil.showBottomToast("_" + ChannelHelper.getChannelOrDefault(this, "unchannel"));
                    }
                }
                break;
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.about_imei:
                {
                    // Same five-tap rule as num; the fifth tap sends upImei with a null callback,
                    // so no result reaches this screen.
                    imeiNum ++;
                    if (imeiNum == 5) {
                        imeiNum = 0;
                        API_Stting.ins().upImei(TAG, null);
                    }
                }
                break;
        }
    }

    /**
     * Builds {"device_id":…,"mac":…} from DeviceConfig and returns an empty string when context is
     * null or any step throws, including JSONObject.put.
     */
    public String getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        if(context != null){
            try{
                // 获取设备的 Device ID
                String device_id = DeviceConfig.getDeviceIdForGeneral(context);
                // 获取设备的 MAC 地址
                String mac = DeviceConfig.getMac(context);
                deviceInfo[0] = device_id;
                deviceInfo[1] = mac;
                JSONObject json = new JSONObject();
                json.put("device_id", deviceInfo[0]);
                json.put("mac", deviceInfo[1]);
                return json.toString();
            }catch(Exception e){
                return "";
            }
        }
        return "";
    }
}
