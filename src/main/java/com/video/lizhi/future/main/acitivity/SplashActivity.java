package com.video.lizhi.future.main.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.base.LibraryConfig;
import com.aldano.library.base.StateCodes;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.APPInit_Info;
import com.video.lizhi.server.entry.TvADEntry;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ad.ADSplashUtils;

import org.json.JSONObject;

/**
 * 启动页, the launcher. It marks the app as started (screens initialise only after it), asks for
 * the privacy consent until it is given, reads the app's lock mode ("applock", 1 is the plain
 * mode) and its tab images ("splash_image_result"), shows the splash ad outside the plain mode,
 * then opens MainActivity with the lock mode and any push extras. Opened with "isback" on a
 * return from the background, it only shows the ad and closes.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";
    /** The splash ad's list type in adver/data/conf. */
    private static final int SPLASH_AD_TYPE = 1;

    /** A test build may ask the server for a given version's settings ("force"). */
    public static boolean isWithVersion = false;
    public static String withVersionNumber = "";
    /** Set to 1 once MainActivity has run. */
    public static int appindex = 0;

    private final Handler handler = new Handler();
    private boolean isBack;
    private boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super: a screen created while the state is not valid restarts from here.
        LibraryConfig.getInstance().setState(StateCodes.VALID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        setSwipeBackEnable(false);
        isBack = getIntent().getBooleanExtra("isback", false);
        if (isBack) {
            loadSplashAd();
            return;
        }
        if (PreferenceHelper.ins().getBooleanShareData("user_privacy", true)) {
            DialogUtils.privacyDialog(this, false, new DialogUtils.PrivacyBtCallBack() {
                @Override
                public void confirm() {
                    PreferenceHelper.ins().storeBooleanShareData("user_privacy", false);
                    PreferenceHelper.ins().commit();
                    AppUtils.isOffline = true;
                    loadAppConfig();
                }

                @Override
                public void cancel() {
                    // Without consent the app runs in its basic mode.
                    AppUtils.isOffline = false;
                    goMain();
                }
            });
        } else {
            AppUtils.isOffline = true;
            loadAppConfig();
        }
    }

    private void loadAppConfig() {
        API_User.ins().getAppImage(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int status, String msg, int requestId, boolean isCache) {
                if (status == 200 && !TextUtils.isEmpty(response)) {
                    PreferenceHelper.ins().storeShareStringData("splash_image_result", response);
                    PreferenceHelper.ins().commit();
                }
                return false;
            }
        });
        API_Stting.ins().applock(TAG, new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject response, int status, String msg, int requestId, boolean isCache) {
                // Without an answer the last known mode stays.
                if (status == 200 && response != null) {
                    PreferenceHelper.ins().storeIntShareData("applock", response.optInt("applock", 1));
                    PreferenceHelper.ins().commit();
                    keepSettings(GsonUtils.json2Bean(response.toString(), APPInit_Info.class));
                }
                if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                    goMain();
                } else {
                    loadSplashAd();
                }
                return false;
            }
        });
    }

    /**
     * The app's settings of index/app that the screens read: the sign-in, game wall and rotary
     * table pages, the weather tab, the forum's new replies, the location prompt, ads' deep links.
     */
    private static void keepSettings(APPInit_Info info) {
        if (info == null) {
            return;
        }
        AppUtils.userAvatar = info.getSign_table_url();
        AppUtils.keyword = info.getIntegral_wall_url();
        AppUtils.errorCode = info.getIs_show_rotary_table();
        AppUtils.userName = info.getRotary_table_url();
        AppUtils.pageIndex = info.getIs_show_weather();
        AppUtils.bufferCount = info.getAsk_news_reply_count();
        AppUtils.duration = info.getStart_location();
        AppUtils.isHistoryLoaded = info.isApp_csj_isstart_deeplink();
    }

    private void loadSplashAd() {
        API_AD.ins().getAD_API(TAG, SPLASH_AD_TYPE, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int status, String msg, int requestId, boolean isCache) {
                TvADEntry entry = status == 200 && !TextUtils.isEmpty(response) ? GsonUtils.json2Bean(response, TvADEntry.class) : null;
                if (entry == null || entry.getOpen() == null || isFinishing()) {
                    goMain();
                    return false;
                }
                ADSplashUtils.ins().loadAdList(SplashActivity.this, entry, new ADShowChanger() {
                    @Override
                    public void succeed(String position_id, String code_id, boolean isJL) {
                        LogUtil.d(TAG, "splash ad shown " + code_id);
                    }

                    @Override
                    public void showError(String errortemp) {
                        goMain();
                    }

                    @Override
                    public void timerOut() {
                        goMain();
                    }
                }, (ViewGroup) findViewById(R.id.fl_ad), (TextView) findViewById(R.id.tv_ad_bom), entry.getOpen().getCode_list(), (ImageView) findViewById(R.id.iv_ad_icon), handler);
                return false;
            }
        });
    }

    /**
     * Leaves once: back to where the app was for a return, else on to MainActivity.
     */
    private void goMain() {
        if (leaving) {
            return;
        }
        leaving = true;
        handler.removeCallbacksAndMessages(null);
        if (!isBack) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("applock", PreferenceHelper.ins().getIntShareData("applock", 1));
            for (String key : new String[]{"msgType", "isTraceup", "newId", "linkUrl"}) {
                if (getIntent().hasExtra(key)) {
                    intent.putExtra(key, getIntent().getStringExtra(key));
                }
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
