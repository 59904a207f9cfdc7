/*
 * Hosts the app's main tab screen and drives the startup work that follows it. initView picks one
 * of several tab sets from AppUtils.isOffline, the intent's "applock" extra and other AppUtils
 * flags, then wires the views and listeners. initData must run after initView, because it fills
 * mTabHost from the arrays that initView sets. On the AppUtils.isOffline path, startShowWindow
 * starts a chain: template check, optional update dialog, settings fetch, in-app letter dialog,
 * and finally the history overlay through mHandler. State is shared through AppUtils static
 * fields, PreferenceHelper keys such as "applock", EventBus event ids handled in eventListener,
 * and the DLUtils download list that the m3u8 listener rewrites.
 */
package com.video.lizhi.future.main.acitivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.transition.Explode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.arialyy.annotations.DownloadGroup;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.util.ALog;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.efs.sdk.launch.LaunchManager;
import com.google.gson.Gson;
import com.jeffmony.videocache.g_2;
import com.jeffmony.videocache.m.j_2;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.dialog.XInKaDialog;
import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.push.PushHelper;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.util.VersionUtils;
import com.tencent.liteav.basic.log.TXCLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.UMShareAPI;
import com.video.lizhi.ActivityStack;
import com.video.lizhi.AppUtils;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.duanju.fragment.ShortVideoFragment;
import com.video.lizhi.future.home.fragment.CsjVideoFragment;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.fragment.MajiaMainFragment;
import com.video.lizhi.future.main.widget.MyFragmentTabHost;
import com.video.lizhi.future.rankalbum.fragment.DiscoverFragment;
import com.video.lizhi.future.user.activity.GameWallWebActivity;
import com.video.lizhi.future.user.activity.SignInWebActivity;
import com.video.lizhi.future.user.fragment.UserCenterFragment;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.fragment.TVFragment;
import com.video.lizhi.future.video.fragment.VideoFragment;
import com.video.lizhi.location.LocationHelper;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.api.API_Push;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.AppSplashImageBean;
import com.video.lizhi.server.entry.DisparkInfo;
import com.video.lizhi.server.entry.LaterInfo;
import com.video.lizhi.server.entry.ShareInfo;
import com.video.lizhi.server.entry.TempletBean;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.server.net.HeaderUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.ADCustomUtils;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.AuditLogUtil;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.CopyFolderUtils;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.DowloadAPPDataDialog;
import com.video.lizhi.utils.DowloadError;
import com.video.lizhi.utils.DowloadSectionUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ExSplashServiceConnection;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.GetFlParams;
import com.video.lizhi.utils.GetHostIPUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.NetCallUtils.NetWorkChangReceiver;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ScreenShot;
import com.video.lizhi.utils.SignCheck;
import com.video.lizhi.utils.StorageUtils;
import com.video.lizhi.utils.TaskRuning;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.ad.ADLetterUtils;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.umeng.UMLoginUtil;
import com.video.lizhi.utils.views.DragViewGroup;
import com.video.lizhi.utils.views.dialog.ExitAppDialogFragment;
import com.video.lizhi.utils.views.dialog.LaterDialog;
import com.video.lizhi.wearch.weather.MainFragment;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.k_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Log tag, also passed as the request tag to several API calls such as getUserInfo,
     * commoneTemplet and getCitySoft.
     */
    String TAG = "MainActivity";
    /**
     * Fragment class for each tab. Index i pairs with tabIcons[i] and tabTitles[i]; initView
     * always assigns the three arrays together, so their lengths stay equal.
     */
    private Class[] mFragmentArray;
    private int[] tabIcons;
    private String[] tabTitles;
    private MyFragmentTabHost mTabHost;
    /**
     * Badge views taken from tab indicators inside getTabView and null until then. iv_redio ends
     * up as position 4's badge when a fifth tab exists; otherwise it is position 3's badge, and
     * only when that position's badge condition held.
     */
    public View iv_redio, nine_redio;
    public View mine_redio;
    private NetWorkChangReceiver netWorkChangReceiver;
    private FrameLayout rl_turntable;
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;
    DowloadAPPDataDialog dowloadAPPDataDialog;
    private ImageView iv_fls;
    private View rl_huodong;
    private View remove_bx;
    private View user_srcoll_hit;
    /**
     * Kept so the callback registered on TVFragment in initData stays referenced from this
     * activity.
     */
    private TVFragment.TabCallback tabChangeListener;
    private MyFragmentTabHost.TabClickListener iTabClickListener;
    /**
     * Assigned in onCreate and holds the most recently created MainActivity.
     */
    public static MainActivity instance;
    /**
     * Detail id from the "newsid" intent extra; initData opens the detail page for it when it is
     * non-empty.
     */
    private String newsid;
    private View rl_his_video;
    /**
     * True from the moment the update dialog is shown until it is dismissed; checkLater returns at
     * once while it is true.
     */
    private boolean upDateDialogIsShow = false;
    private RelativeLayout rl_game_wall;
    private ImageView game_close, img_game_wall;
    /**
     * Set when the user confirms the resume prompt in the SHOW_DOWLOAD_DIALOG case.
     */
    private boolean isDowLoadVideo = false;
    /**
     * What-codes for mHandler; each one has its own case in the handler's switch.
     */
    private final int SHOW_DOWLOAD_DIALOG = 1201;
    private final int CLOSE_OUT_TIME_TIER = 1202;
    private final int CLOSE_START_TIME_TIER = 1203;
    private final int SHOW_NET_DIALOG = 1204;
    private final int SCRENN_IMG = 12412;
    /**
     * Makes showHisTier do its work at most once per activity instance, however often
     * dowloadRunVideo is called.
     */
    private boolean isShowHistory = false;
    /**
     * Gate for showing rl_huodong in the settings callbacks; the remove_bx click clears it
     * together with hiding the views.
     */
    private boolean isShowBx = false;
    private Intent screenService;
    /**
     * Set after registerReceiver succeeds; onDestroy unregisters only when it is true, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean isRegistered = false;
    /**
     * Lets initPoxyServer do its setup only once per instance, even though both settings callbacks
     * can call it on every resume.
     */
    private boolean isLoadServer = false;
    /**
     * Screenshot paths received through event 2401, used as a short rolling window; see the
     * SCRENN_IMG case and the 2401 branch of eventListener.
     */
    private ArrayList<String> scrennImag = new ArrayList<>();
    private ScreenShot mScreenShot;
    private boolean isShowTurn = false;
    private View rl_duoliang;
    private ImageView duoliang_gif;
    /**
     * Copy of the list and index that TVFragment passes to onTabBackTop; a double tap on tab 0
     * uses them to clear the back-to-top flag on entry tag and pushes the list back.
     */
    private ArrayList<VideoTab.ListBean> tablist = new ArrayList<>();
    private int tag = 0;
    /**
     * isbacktop means tab 0's indicator is showing the back-to-top icon and title. isback records
     * that TVFragment asked for that look. A double tap clears isback, and setBottomButton(0)
     * reads it to restore the look when the user returns to tab 0.
     */
    private boolean isbacktop = false;
    private boolean isback = false;
    /**
     * Lets getAppInfo apply the game-wall visibility from settings only on its first successful
     * response; after that, setBottomButton controls the view.
     */
    private int startInit = 0;
    /**
     * Becomes 1 once the user closes the floating game entry; setBottomButton then stops showing
     * it again.
     */
    private int isclose = 0;
    private RelativeLayout rl_main_weather;
    private String[] spl;


    private RelativeLayout rl_main_bottom;
    private ImageView iv_main_bottom;

    private TextView tv_main_01, tv_main_02, tv_main_03, tv_main_04, tv_main_05;
    private ImageView iv_main_01, iv_main_02, iv_main_03, iv_main_04, iv_main_05;

    /**
     * Parsed from stringShareData; supplies the image URLs and text colours of the custom bottom
     * bar.
     */
    private AppSplashImageBean appInit_info;

    /**
     * JSON cached under the preference key "splash_image_result"; an empty string means the custom
     * bottom bar stays hidden.
     */
    private String stringShareData;

    private RelativeLayout rl_main_03;

    private ImageView iv_zhuan;

    private View rl_zhuan;

    /**
     * xinka
     */
    private DragViewGroup vipConfigGp;
    private ImageView vipConfigImg;

    /**
     * Created, restarted or stopped by startTaskRunTime, depending on the reporting interval from
     * settings.
     */
    public TaskRuning taskRuning;

    /**
     * 右下角广告位
     */
    private ImageView ad_close, ad_image;
    private RelativeLayout ad_rel;
    private RelativeLayout ad_jl;

    private final int POST_CHECK_URI = 1005;
    private final int MSG_UPDATE_LINE_IP = 1006;
    private JSONArray array = null;
    private int host_index = 0;


    /**
     * Static, and replaced by a new instance on every initFlutterModule call; the download group
     * callbacks forward to it when it is non-null.
     */
    public static DowloadSectionUtils dowloadSectionUtils;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case SHOW_DOWLOAD_DIALOG:
                    // Asks whether to continue the unfinished downloads. Cancelling pauses the
                    // list entries; confirming sets isDowLoadVideo and calls dowloadRunVideo.
                    DialogUtils.privacyDialog(MainActivity.this, false, new DialogUtils.PrivacyBtCallBack() {
                        @Override
                        public void cancel() {
                            // Sets every entry whose status is neither 3 nor 5 to 2 and writes the
                            // list back; for example, statuses [1, 3, 0, 5] become [2, 3, 2, 5].
                            LinkedList<DownBean> list = DLUtils.ins().getDownLoadInfo();
                            for (int i = 0; i < DLUtils.ins().getDownLoadInfo().size(); i++) {
                                if (list.get(i).getStatus() != 3 && list.get(i).getStatus() != 5) {
                                    list.get(i).setStatus(2);
                                }
                            }
                            DLUtils.ins().setDownLoadInfo(list);
                        }

                        @Override
                        public void confirm() {
                            isDowLoadVideo = true;
                            // dowloadRunVideo only reposts CLOSE_START_TIME_TIER, so confirming
                            // leads on to the history overlay.
                            dowloadRunVideo();
                        }
                    }, "下载列表中有未完成的任务，是否继续下载？");
                    break;
                case CLOSE_OUT_TIME_TIER:
                    // Sent 6000 ms after the overlay appears; it fades the overlay out only if the
                    // user has not already hidden it.
                    if (rl_his_video.getVisibility() == View.VISIBLE) {
                        AnimatorUtis.showAlphaAnimation(rl_his_video, 1.0f, 0.0f);
                    }
                    break;
                case CLOSE_START_TIME_TIER:
                    showHisTier();
                    break;
                case SHOW_NET_DIALOG:
                    DialogUtils.networkDowloadDialog(MainActivity.this, false, new DialogUtils.PrivacyBtCallBack() {
                        @Override
                        public void confirm() {
                            dowloadRunVideo();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    break;
                case SCRENN_IMG:
                    // Fires 120 s after a path was added. With two paths in the window it drops
                    // the oldest, so a burst of screenshots counts only inside that time; with one
                    // path nothing changes.
                    if (scrennImag.size() > 1) {
                        LogUtil.debug("截屏上报未流触发上报");
                        scrennImag.remove(0);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Sets up the optional custom bottom bar and the rl_main_03 entry. Any exception, for example
     * from Color.parseColor on a malformed colour string, ends the method silently and leaves the
     * views in whatever state they had reached.
     */
    private void initBottomAndTopBg() {
        try {
            iv_main_bottom = (ImageView) findViewById(R.id.iv_main_bottom);
            rl_main_bottom = (RelativeLayout) findViewById(R.id.rl_main_bottom);
            rl_duoliang = findViewById(R.id.rl_duoliang);
            duoliang_gif = (ImageView) findViewById(R.id.duoliang_gif);
            if (rl_duoliang != null) {
                rl_duoliang.setOnClickListener(this);
            }
            if (duoliang_gif != null) {
                duoliang_gif.setOnClickListener(this);
            }
            rl_huodong = findViewById(R.id.rl_huodong);
            tv_main_01 = (TextView) findViewById(R.id.tv_main_01);
            tv_main_02 = (TextView) findViewById(R.id.tv_main_02);
            tv_main_03 = (TextView) findViewById(R.id.tv_main_03);
            tv_main_04 = (TextView) findViewById(R.id.tv_main_04);
            tv_main_05 = (TextView) findViewById(R.id.tv_main_05);

            iv_main_01 = (ImageView) findViewById(R.id.iv_main_01);
            iv_main_02 = (ImageView) findViewById(R.id.iv_main_02);
            iv_main_03 = (ImageView) findViewById(R.id.iv_main_03);
            iv_main_04 = (ImageView) findViewById(R.id.iv_main_04);
            iv_main_05 = (ImageView) findViewById(R.id.iv_main_05);

            rl_main_03 = (RelativeLayout) findViewById(R.id.rl_main_03);
            rl_main_weather = (RelativeLayout) findViewById(R.id.rl_main_weather);

            stringShareData = PreferenceHelper.ins().getStringShareData("splash_image_result", "");

            // rl_main_03 is shown only when the intent's "applock" extra is not 1,
            // AppUtils.errorCode is 1 and AppUtils.userName is non-empty; every other combination
            // hides it.
            if (getIntent().getIntExtra("applock", 1) != 1) {
                if (AppUtils.errorCode == 1) {
                    if (!TextUtils.isEmpty(AppUtils.userName)) {
                        rl_main_03.setVisibility(View.VISIBLE);
                    } else {
                        rl_main_03.setVisibility(View.GONE);
                    }
                } else {
                    rl_main_03.setVisibility(View.GONE);
                }
            } else {
                rl_main_03.setVisibility(View.GONE);
            }

            // The bar is shown only when the cached JSON is non-empty, the stored "applock"
            // preference is not 1, is_show is 1, all the checked icon URLs are non-empty and both
            // colour strings are non-empty; otherwise it is hidden.
            if (!TextUtils.isEmpty(stringShareData)) {
                if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                    rl_main_bottom.setVisibility(View.GONE);
                } else {

                    // Parsed here on each call and stored in appInit_info; the tab-change listener
                    // parses the same string again on every tab switch.
                    appInit_info = new Gson().fromJson(stringShareData, AppSplashImageBean.class);
                    if (appInit_info.getIs_show() == 1) {
                        if (!TextUtils.isEmpty(appInit_info.getDynamic_main_bottom_bg()) && !TextUtils.isEmpty(appInit_info.getDynamic_main_bottom_bg())
                                && !TextUtils.isEmpty(appInit_info.getDynamic_icon1_select()) && !TextUtils.isEmpty(appInit_info.getDynamic_icon2_normal())
                                && !TextUtils.isEmpty(appInit_info.getDynamic_icon3_select()) && !TextUtils.isEmpty(appInit_info.getDynamic_icon4_normal())
                                && !TextUtils.isEmpty(appInit_info.getDynamic_icon5_normal())) {
                            // Tab 0 starts in the selected state: icon1_select and the select
                            // colour for the first label, normal icons and the normal colour for
                            // the rest.
                            if (!TextUtils.isEmpty(appInit_info.getDynamic_main_bottom_textcolor_select()) && !TextUtils.isEmpty(appInit_info.getDynamic_main_bottom_textcolor_nor())) {
                                rl_main_bottom.setVisibility(View.VISIBLE);
                                BitmapLoader.ins().loadImage(this, appInit_info.getDynamic_main_bottom_bg(), iv_main_bottom);
                                BitmapLoader.ins().loadImage(this, appInit_info.getDynamic_icon1_select(), iv_main_01);
                                BitmapLoader.ins().loadImage(this, appInit_info.getDynamic_icon2_normal(), iv_main_02);
                                // Icon 3 is always loaded through Glide as a GIF, unlike the other
                                // icons, which go through BitmapLoader.
                                Glide.with(this).asGif().load(appInit_info.getDynamic_icon3_select()).into(iv_main_03);
                                BitmapLoader.ins().loadImage(this, appInit_info.getDynamic_icon4_normal(), iv_main_04);
                                BitmapLoader.ins().loadImage(this, appInit_info.getDynamic_icon5_normal(), iv_main_05);
                                tv_main_01.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_select()));
                                tv_main_02.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                tv_main_03.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                tv_main_04.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                tv_main_05.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                // These clicks go to onClick, which maps each image to a tab
                                // index.
                                iv_main_01.setOnClickListener(this);
                                iv_main_02.setOnClickListener(this);
                                iv_main_03.setOnClickListener(this);
                                iv_main_04.setOnClickListener(this);
                                iv_main_05.setOnClickListener(this);

                            } else {
                                rl_main_bottom.setVisibility(View.GONE);
                            }
                        } else {
                            rl_main_bottom.setVisibility(View.GONE);
                        }
                    } else {
                        rl_main_bottom.setVisibility(View.GONE);
                    }
                }
            } else {
                rl_main_bottom.setVisibility(View.GONE);
            }


        } catch (Exception e) {

        }
    }

    /**
     * Builds one indicator view for the tab at position from cell_tab, using tabTitles and
     * tabIcons at the same index; it also picks up the red-dot badges for positions 1, 3 and 4.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.cell_tab, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView iv_tab_icon = (ImageView) view.findViewById(R.id.iv_tab_icon);
        ImageView main_lv = view.findViewById(R.id.main_lv);
        view.findViewById(R.id.rl_root);

        // Position 3 gets a visible, shaking badge only when pageIndex and bufferCount are both 1,
        // the "link_click" preference is 0 and the "applock" preference is not 1.
        if (AppUtils.pageIndex == 1 && AppUtils.bufferCount == 1 && position == 3 && PreferenceHelper.ins().getIntShareData("link_click", 0) == 0
                && PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
            iv_redio = view.findViewById(R.id.iv_redio);
            iv_redio.setVisibility(View.VISIBLE);
            AnimatorUtis.showDouDong(iv_tab_icon, iv_redio);
        }
        // Position 4's badge is only stored here; initData shows it later when
        // AppUtils.bufferCount is above 0.
        if (position == 4) {
            iv_redio = view.findViewById(R.id.iv_redio);
        }
        // main_lv is hidden on every tab.
        main_lv.setVisibility(View.GONE);

        // Position 1's badge stays visible until the "ninered" preference becomes true, which
        // happens the first time tab 1 is clicked.
        if (position == 1) {
            nine_redio = view.findViewById(R.id.nine_redio);
            if (!PreferenceHelper.ins().getBooleanShareData("ninered", false)) {
                nine_redio.setVisibility(View.VISIBLE);
            }
        }
        // position must be valid for both arrays; initData only passes indexes below
        // mFragmentArray.length, and initView keeps the three arrays the same length.
        tv_title.setText(tabTitles[position]);
        iv_tab_icon.setImageResource(tabIcons[position]);

        return view;
    }

    @Override
    public void initData() {

        for (int i = 0; i < mFragmentArray.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTitles[i])
                    .setIndicator(getTabView(i));
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);

        }

        // Passes a colour resource id as the divider drawable, which is meant to leave no visible
        // divider between indicators.
        mTabHost.getTabWidget().setDividerDrawable(R.color.transparent);

        // TVFragment holds this callback statically and calls it to switch tab 0's indicator
        // between its normal look and the back-to-top look.
        TVFragment.setTabCallback(tabChangeListener = new TVFragment.TabCallback() {

            @Override
            public void onTabShown() {
                setBackTopBt();
            }

            // Ignored while the stored "applock" preference is 1. Otherwise it turns tab 0 into a
            // back-to-top button, sets both flags and keeps the list and index for the double-tap
            // handler.
            @Override
            public void onTabBackTop(ArrayList<VideoTab.ListBean> list, int tag) {
                if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
                    ((ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.iv_tab_icon))
                            .setImageResource(R.drawable.back_top);
                    ((TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tv_title))
                            .setText("回顶部");
                    isbacktop = true;
                    isback = true;
                    tablist = list;
                    MainActivity.this.tag = tag;
                }

            }
        });

        // Tab tags are the titles passed to newTabSpec, so s is a title string. Only "影院", "刷一刷",
        // "发现" and "我的" recolour the custom bar; any other title leaves it as it was. The JSON is
        // parsed again on every change.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                if (!TextUtils.isEmpty(stringShareData) && PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
                    appInit_info = new Gson().fromJson(stringShareData, AppSplashImageBean.class);
                    if (appInit_info != null) {
                        if (!TextUtils.isEmpty(appInit_info.getDynamic_main_bottom_bg()) && !TextUtils.isEmpty(appInit_info.getDynamic_main_bottom_bg())
                                && !TextUtils.isEmpty(appInit_info.getDynamic_icon1_select()) && !TextUtils.isEmpty(appInit_info.getDynamic_icon2_normal())
                                && !TextUtils.isEmpty(appInit_info.getDynamic_icon3_select()) && !TextUtils.isEmpty(appInit_info.getDynamic_icon4_normal())
                                && !TextUtils.isEmpty(appInit_info.getDynamic_icon5_normal())) {
                            if (!TextUtils.isEmpty(appInit_info.getDynamic_main_bottom_textcolor_select()) && !TextUtils.isEmpty(appInit_info.getDynamic_main_bottom_textcolor_nor())) {
                                // Each branch loads the selected image and colour for the tab it
                                // matches and the normal ones for the rest, so exactly one label
                                // carries the select colour afterwards.
                                if (s.equals("影院")) {
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon1_select(), iv_main_01);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon2_normal(), iv_main_02);
                                    Glide.with(MainActivity.this).asGif().load(appInit_info.getDynamic_icon3_select()).into(iv_main_03);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon4_normal(), iv_main_04);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon5_normal(), iv_main_05);

                                    tv_main_01.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_select()));
                                    tv_main_02.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_03.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_04.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_05.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));

                                } else if (s.equals("刷一刷")) {
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon1_normal(), iv_main_01);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon2_select(), iv_main_02);
                                    Glide.with(MainActivity.this).asGif().load(appInit_info.getDynamic_icon3_select()).into(iv_main_03);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon4_normal(), iv_main_04);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon5_normal(), iv_main_05);

                                    tv_main_01.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_03.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_02.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_select()));
                                    tv_main_04.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_05.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                } else if (s.equals("发现")) {
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon1_normal(), iv_main_01);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon2_normal(), iv_main_02);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon4_select(), iv_main_04);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon5_normal(), iv_main_05);

                                    tv_main_01.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_02.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_03.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_04.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_select()));
                                    tv_main_05.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                } else if (s.equals("我的")) {
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon1_normal(), iv_main_01);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon2_normal(), iv_main_02);
                                    Glide.with(MainActivity.this).asGif().load(appInit_info.getDynamic_icon3_select()).into(iv_main_03);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon4_normal(), iv_main_04);
                                    BitmapLoader.ins().loadImage(MainActivity.this, appInit_info.getDynamic_icon5_select(), iv_main_05);
                                    tv_main_01.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_02.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_03.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_04.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_nor()));
                                    tv_main_05.setTextColor(Color.parseColor(appInit_info.getDynamic_main_bottom_textcolor_select()));
                                }
                            }

                        }
                    }
                }

            }
        });

        // Opening the detail page right after the tabs are built lets a launch intent that carries
        // "newsid" land directly on that video.
        if (!TextUtils.isEmpty(newsid)) {
            TVParticularsActivity.instens(this, newsid);
        }

        // iv_redio is null when neither badge position exists in the current tab set, so the null
        // check skips it.
        if (AppUtils.bufferCount > 0 && iv_redio != null) {
            iv_redio.setVisibility(View.VISIBLE);
        }
        // May switch to a different tab on the first launch; see checkTianqi.
        checkTianqi();
    }

    /**
     * Starts the content SDK on API 21 and above, with a settings file name from assets, debug
     * mode on and a privacy controller from ADCustomUtils. A failure is only printed, and the
     * start result is only logged.
     */
    private void initCsjVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                DPSdk.init(this, "SDK_Setting_5291190.json",
                        new DPSdkConfig.Builder().debug(true).privacyController(new ADCustomUtils(this).getIPCSJADCustom()).build());
                DPSdk.start(new DPSdk.StartListener() {
                    @Override
                    public void onStartComplete(boolean isSuccess, String msg) {
                        LogUtil.debug(TAG, "start result= " + isSuccess + " --- msg= " + msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the per-tab chrome for tab index in and does nothing while the stored "applock"
     * preference is 1. Tab 1 gets black tab backgrounds and a black navigation bar; all other tabs
     * get white. For example, setBottomButton(3) whitens the bar, resets tab 0's indicator if it
     * was back-to-top and hides the game wall.
     */
    private void setBottomButton(int in) {
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            return;
        }
        if (in == 1) {
            setTabBg(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
            }
        } else {
            setTabBg(1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            }
        }
        // Returning to tab 0 restores the back-to-top look when isback is still set, otherwise the
        // normal icon and title; the VIP entry is shown here when AppUtils.volume is 1.
        if (in == 0) {
            if (isback) {
                ((ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.iv_tab_icon))
                        .setImageResource(R.drawable.back_top);
                ((TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tv_title))
                        .setText("回顶部");
            } else {
                ((ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.iv_tab_icon))
                        .setImageResource(tabIcons[0]);
                ((TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tv_title)).setText(tabTitles[0]);
            }
            if (AppUtils.volume == 1) {
                Utils.setVisibility(vipConfigGp, View.VISIBLE);
            }
        } else {
            // Leaving tab 0 always restores its normal icon and title and clears isbacktop.
            if (isbacktop) {
                ((ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.iv_tab_icon))
                        .setImageResource(tabIcons[0]);
                ((TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tv_title))
                        .setText(tabTitles[0]);
                isbacktop = false;
            }
        }

        // The floating game entry follows the current tab only while settings enable it and the
        // user has not closed it: visible on tab 0, hidden on every other tab.
        if (AppUtils.dispatchInfo != null && AppUtils.dispatchInfo.getIntegral_wall_suspended_pendant() == 1 && isclose == 0) {
            if (in == 0) {
                rl_game_wall.setVisibility(View.VISIBLE);
            } else {
                rl_game_wall.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Restores tab 0's normal icon and title when it is in back-to-top mode, without clearing
     * isbacktop; called when TVFragment reports its tab shown and on event 2406.
     */
    private void setBackTopBt() {
        if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
            if (isbacktop) {
                ((ImageView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.iv_tab_icon))
                        .setImageResource(tabIcons[0]);
                ((TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tv_title))
                        .setText(tabTitles[0]);
            }
        }

    }

    /**
     * Paints the root of up to five tab indicators black when flag is 0 and white otherwise.
     * getChildTabViewAt returns null past the last tab, so shorter tab sets skip the missing
     * positions, and a failure at one index does not stop the rest.
     */
    private void setTabBg(int flag) {
        for (int i = 0; i < 5; i++) {
            try {
                if (flag == 0) {
                    if (mTabHost.getTabWidget().getChildTabViewAt(i) != null) {
                        mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.rl_root).setBackgroundColor(getResources().getColor(R.color.black));
                    }
                } else {
                    if (mTabHost.getTabWidget().getChildTabViewAt(i) != null) {
                        mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.rl_root).setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Turns off the exit animation for every finish, including the one in reStartActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Removing any pending CLOSE_START_TIME_TIER before sending it again means several calls in a
     * row lead to a single showHisTier run.
     */
    public void dowloadRunVideo() {
        LogUtil.debug("历史弹层2222");
        mHandler.removeMessages(CLOSE_START_TIME_TIER);
        mHandler.sendEmptyMessage(CLOSE_START_TIME_TIER);
    }

    /**
     * 显示继续观看的历史记录浮层
     */
    private void showHisTier() {
        LogUtil.debug("历史弹层111");
        if (!isShowHistory) {
            isShowHistory = true;
            View iv_close = findViewById(R.id.iv_close);
            TextView tv_title_fil = (TextView) findViewById(R.id.tv_title_fil);
            TextView tv_timer = (TextView) findViewById(R.id.tv_timer);
            VideoModel videoModel = AppUtils.getHistoryVideo();
            if (videoModel != null && !TextUtils.isEmpty(videoModel.getTitle())) {
                String title = videoModel.getTitle();
                LogUtil.debug("打印历史记录数据" + title + "--" + videoModel.getNews_id());
                tv_title_fil.setText("继续观看《" + title + "》 第" + (Integer.parseInt(videoModel.getPl_id()) + 1) + "集");
                tv_timer.setText("上次看到 " + TimeUtils.formatTime(Long.parseLong(videoModel.getCurrent())));
                rl_his_video.setVisibility(View.VISIBLE);
                AnimatorUtis.showAlphaAnimation(rl_his_video, 0.0f, 1.0f);
                mHandler.sendEmptyMessageDelayed(CLOSE_OUT_TIME_TIER, 6000);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatorUtis.showAlphaAnimation(rl_his_video, 1.0f, 0.0f);
                    }
                });
                rl_his_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TVParticularsActivity.instens(MainActivity.this, videoModel.getNews_id(), videoModel.getPl_id(), videoModel.getCurrent());
                        AnimatorUtis.showAlphaAnimation(rl_his_video, 1.0f, 0.0f);
                        UMUpLog.upLog(MainActivity.this, "click_main_history");
                    }
                });
            } else {
                rl_his_video.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchManager.onTracePage(this, "page_onCreate", true);
        initFlutterModule();
        initCsjVideo();
        instance = this;
    }

    /**
     * Creates the Flutter engine and runs the default Dart entry point only when no engine exists
     * yet; the view and the "increment" string channel are likewise created once, and the channel
     * is wrapped in AppUtils.flParams. dowloadSectionUtils is rebuilt on every call, including the
     * second call from initView.
     */
    private void initFlutterModule() {
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault()
            );
        }
        if (flutterView == null) {
            flutterView = new FlutterView(this);
            flutterView.attachToFlutterEngine(flutterEngine);
            BasicMessageChannel<String> messageChannel = new BasicMessageChannel<>(flutterEngine.getDartExecutor(), "increment", StringCodec.INSTANCE);
            AppUtils.flParams = new GetFlParams(messageChannel);
        }
        dowloadSectionUtils = new DowloadSectionUtils(this);
    }

    private void initWebView() {
    }

    /**
     * requestFeature must be called before the content view is set, so the transition feature and
     * the Explode enter and exit transitions are set up in this hook, on API 21 and above.
     */
    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void initView() {

        // When the signature check fails, it logs "um_sign_yz" with type "1" and the device id
        // followed by "____T2"; type "0" is then logged on every start regardless of the result.
        if (!SignCheck.getInstance(this).check()) {
            HashMap dataMap = new HashMap();
            dataMap.put("type", "1");
            dataMap.put("dvid_xw", PhoneInfoUtil.getOneDeviceId(AppUtils.getApplication()) + "____" + "T2");
            UMUpLog.upLog(this, "um_sign_yz", dataMap);
        }


        HashMap dataMap = new HashMap();
        dataMap.put("type", "0");
        UMUpLog.upLog(this, "um_sign_yz", dataMap);

        // Second call; the null checks inside keep the existing engine and view, and only
        // dowloadSectionUtils is replaced.
        initFlutterModule();
        huaweiBindService();

        initWebView();

        newsid = getIntent().getStringExtra("newsid");
        rl_turntable = findViewById(R.id.rl_turntable);
        LogUtil.debug("验证锁包3---" + getIntent().getIntExtra("applock", 1));
        // Chooses the tab set. AppUtils.isOffline false gives two tabs. With isOffline true, an
        // "applock" extra of 1 gives three tabs. Otherwise pageIndex 1 with bufferCount 1 and
        // quality other than "1" gives five tabs; pageIndex 1 alone gives the four "tab_titles_7"
        // tabs, and any other pageIndex gives the four default tabs.
        if (AppUtils.isOffline) {
            if (getIntent().getIntExtra("applock", 1) == 1) {
                tabIcons = new int[]{R.drawable.tab_match_selector_majia, R.drawable.tab_weather_selector, R.drawable.tab_user_selector_majia};
                tabTitles = getResources().getStringArray(R.array.tab_titles_majia);
                mFragmentArray = new Class[]{MajiaMainFragment.class, MainFragment.class, UserCenterFragment.class};
            } else {
                if (AppUtils.pageIndex == 1 && AppUtils.bufferCount == 1 && !TextUtils.equals("1", AppUtils.quality)) {
                    tabIcons = new int[]{R.drawable.tab_match_selector, R.drawable.tab_rank_selector, R.drawable.tab_weather_selector, R.drawable.tab_pianku_selector, R.drawable.tab_user_selector};
                    tabTitles = getResources().getStringArray(R.array.tab_titles_6);
                    mFragmentArray = new Class[]{VideoFragment.class, CsjVideoFragment.class, MainFragment.class, ShortVideoFragment.class, UserCenterFragment.class};
                } else {
                    if (AppUtils.pageIndex == 1) {
                        tabIcons = new int[]{R.drawable.tab_match_selector, R.drawable.tab_shua_selector, R.drawable.tab_weather_selector, R.drawable.tab_user_selector};
                        tabTitles = getResources().getStringArray(R.array.tab_titles_7);
                        mFragmentArray = new Class[]{VideoFragment.class, CsjVideoFragment.class, MainFragment.class, UserCenterFragment.class};
                    } else {
                        tabIcons = new int[]{R.drawable.tab_match_selector, R.drawable.tab_rank_selector, R.drawable.tab_pianku_selector, R.drawable.tab_user_selector};
                        tabTitles = getResources().getStringArray(R.array.tab_titles);
                        mFragmentArray = new Class[]{VideoFragment.class, CsjVideoFragment.class, DiscoverFragment.class, UserCenterFragment.class};
                    }
                }
            }
        } else {
            tabIcons = new int[]{R.drawable.tab_match_selector_majia, R.drawable.tab_user_selector_majia};
            tabTitles = getResources().getStringArray(R.array.no_prvite);
            mFragmentArray = new Class[]{MajiaMainFragment.class, UserCenterFragment.class};
        }

        StatusBarUtils.setLightStatusBar(this, true);

        // Setup done only on the AppUtils.isOffline path: TXCLog console output is off, the screen
        // is locked to portrait, the m3u8 library gets its cache folder and debug flag, swipe-back
        // is disabled and the custom bottom bar is built.
        if (AppUtils.isOffline) {
            TXCLog.init();
            TXCLog.setConsoleEnabled(false);
            TXCLog.setLevel(6);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The same folder name that initCopyDownloadFolder copies into, under
            // StorageUtils.getCacheDirectory.
            String filePath = StorageUtils.getCacheDirectory(this).getPath() + "/m3u8Downloader";
            //本地化存储的文件夹名称
            jaygoo.library.m3u8downloader.g_2.a(getApplicationContext())
                    .a(filePath)
                    .a(AppUtils.debugEnabled);
            //禁止右滑返回
            setSwipeBackEnable(false);

            initBottomAndTopBg();
        }

        // vipConfigGp starts in its layout state and is shown later by partyLayer or
        // setBottomButton(0) when AppUtils.volume is 1.
        vipConfigGp = (DragViewGroup) findViewById(R.id.vip_rl_box);
        vipConfigImg = (ImageView) findViewById(R.id.vip_img);
        vipConfigImg.setOnClickListener(this);
        iv_fls = (ImageView) findViewById(R.id.iv_fls);
        iv_fls.setOnClickListener(this);

        remove_bx = findViewById(R.id.remove_bx);
        remove_bx.setOnClickListener(this);
        user_srcoll_hit = findViewById(R.id.user_srcoll_hit);
        user_srcoll_hit.setOnClickListener(this);
        rl_his_video = findViewById(R.id.rl_his_video);

        mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
        rl_game_wall = (RelativeLayout) findViewById(R.id.rl_game_wall);//悬浮框游戏入口
        game_close = (ImageView) findViewById(R.id.game_close);//关闭游戏icon
        img_game_wall = (ImageView) findViewById(R.id.img_game_wall);//游戏icon
        // Closing sets isclose to 1, so setBottomButton will not show the game entry again for
        // this activity instance.
        game_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isclose = 1;
                rl_game_wall.setVisibility(View.GONE);
            }
        });
        img_game_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameWallWebActivity.statrt(MainActivity.this, "home_click");
            }
        });


        // The host must be set up with the fragment manager and the rl_content container before
        // initData adds tabs.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.rl_content);


        // Logs a per-tab analytics event and applies setBottomButton for the clicked index. Index
        // 1 also hides and persists its badge, and index 0 posts event 2355.
        iTabClickListener = new MyFragmentTabHost.TabClickListener() {
            @Override
            public void onTabChanged(int index) {
                Log.d("main", ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME);

                switch (index) {
                    case 4:
                        UMUpLog.upLog(MainActivity.this, "click_tab_mind");
                        LogUtil.debug("MobclickAgent.onEvent--------click_tab_mind");
                        setBottomButton(4);
                        break;
                    case 3:
                        UMUpLog.upLog(MainActivity.this, "shop_click_duanju");

                        setBottomButton(3);
                        break;
                    case 2:
                        UMUpLog.upLog(MainActivity.this, "click_tab_yanzhi");
                        LogUtil.debug("MobclickAgent.onEvent--------click_tab_yanzhi");
                        setBottomButton(2);
                        break;
                    case 1:
                        if (nine_redio != null) {
                            nine_redio.setVisibility(View.GONE);
                            PreferenceHelper.ins().storeBooleanShareData("ninered", true);
                            PreferenceHelper.ins().commit();
                        }
                        UMUpLog.upLog(MainActivity.this, "click_tab_hot");
                        LogUtil.debug("MobclickAgent.onEvent--------click_tab_hot");
                        setBottomButton(1);
                        break;
                    case 0:
                        UMUpLog.upLog(MainActivity.this, "click_tab_yingyuan");
                        LogUtil.debug("MobclickAgent.onEvent--------click_tab_yingyuan");
                        EventBus.getInstance().post(2355, 0, 0, null);
                        setBottomButton(0);
                        break;
                }
            }

            @Override
            public void onTabReselected(int index) {
            }

            // A double tap clears isback. On tab 0 it posts 2374 and, unless the stored "applock"
            // preference is 1, restores the normal indicator and clears the back-to-top flag on
            // the remembered list entry. The guard tag < tablist.size() skips a stale index.
            @Override
            public void onTabDoubleClick(int index) {
                isback = false;
                if (index == 0) {
                    EventBus.getInstance().post(2374, 0, 0, null);
                    UMUpLog.upLog(MainActivity.this, "double_click_back_top");
                    if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
                        setBottomButton(0);
                        try {
                            if (tablist != null && tablist.size() > 0 && tag < tablist.size()) {
                                tablist.get(tag).setBacktop(false);
                                TVFragment.setTabList(tablist);
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            }
        };
        mTabHost.setTabClickListener(iTabClickListener);

        // eventListener stays registered until onDestroy removes it, and that removal happens on
        // the AppUtils.isOffline path.
        EvtRunManager.Companion.startEvent(eventListener);


        // On the AppUtils.isOffline path it registers the download listener and the error hook,
        // watches network changes, loads share data, handles a push that launched the activity,
        // sets up feedback and the ad slot, and starts the dialog chain.
        if (AppUtils.isOffline) {
            f_2.f().a(onM3U8DownloadListener);
            DowloadError.setDowloadOnError(this);

            initNetCallBack();

            StatusBarUtils.setTransparentStatusBar(this);

            getShraUrl();
            checkIsNotify();

            initFeedBack();
            initRightBottomAd();

            startShowWindow();


            // The folder copy does file I/O, so it runs on its own thread instead of blocking the
            // UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    initCopyDownloadFolder();
                }
            }.start();
        } else {
            // Otherwise only the privacy entry is shown; its click is handled in onClick.
            initNoPrviteData();
        }


    }

    /**
     * Shows the full-screen rl_prvite view and routes its click to onClick, which opens the
     * privacy dialog.
     */
    private void initNoPrviteData() {
        View rl_prvite = findViewById(R.id.rl_prvite);
        rl_prvite.setVisibility(View.VISIBLE);
        rl_prvite.setOnClickListener(this);

    }

    /**
     * Moves an existing "m3u8Downloader" folder from the true cache directory to the cache
     * directory used by the downloader. The source is deleted only after a successful copy, so a
     * failed copy leaves the original in place; any exception is ignored.
     */
    private void initCopyDownloadFolder() {
        try {
            if (new File(StorageUtils.getTrueCacheDirectory(this).getPath() + "/m3u8Downloader").exists()) {
                boolean isCopySuccess = CopyFolderUtils.copyFolder(StorageUtils.getTrueCacheDirectory(this).getPath() + "/m3u8Downloader",
                        StorageUtils.getCacheDirectory(this).getPath() + "/m3u8Downloader");
                if (isCopySuccess) {
                    boolean isDeleteSuccess = CopyFolderUtils.DeleteFolder(StorageUtils.getTrueCacheDirectory(this).getPath() + "/m3u8Downloader");
                    LogUtil.debugArgs("download1111", "isDeleteSuccess=" + isDeleteSuccess);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records that the first run and the main permission step have happened.
     */
    private void saveState() {
        PreferenceHelper.ins().storeIntShareData("isfirst", 1);
        PreferenceHelper.ins().storeIntShareData("main_permission", 1);
        PreferenceHelper.ins().commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        checkIsNotify();
    }

    private String[] mlocation = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Runs only while HeaderUtils reports that the main permission step is still pending. With
     * AppUtils.duration 1 it shows an explanation dialog and requests location; a grant stores the
     * flags and starts locating, a denial posts event 6256, and both dismiss the dialog. Any other
     * duration only records the step.
     */
    public void initLocationPermission() {

        LogUtil.debug("预获取权限" + HeaderUtils.getIsMainPermission(this) + "---" + AppUtils.duration + "--" + PreferenceHelper.ins().getIntShareData("applock", 1));
        if (!HeaderUtils.getIsMainPermission(this)) {
            if (AppUtils.duration == 1) {
                Dialog toastDialog = DialogUtils.toastDialogMain(MainActivity.this, true, "定位权限使用说明", "      为了获取所在城市的天气信息，需要获取设备的定位权限；该权限仅用于快速获取当地天气信息，其中包括未来24小时<font color='#DC336C'>温度，降雨，风力，湿度</font>等信息,如果您拒绝开启，将无法使用上述功能.");
                PermissionUtil.requestPermission(this, mlocation, new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        PreferenceHelper.ins().storeBooleanShareData("isLaodPermission", true);
                        PreferenceHelper.ins().commit();
                        saveState();
                        getLoacation();
                        if (toastDialog != null && toastDialog.isShowing()) {
                            toastDialog.dismiss();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (toastDialog != null && toastDialog.isShowing()) {
                            toastDialog.dismiss();
                        }
                        EventBus.getInstance().post(6256, 0, 0, null);
                    }
                });
            } else {
                saveState();
            }
        }
    }

    /**
     * Runs once, and only when pageIndex is 1. It jumps to tab 1 when the stored "applock" is 1
     * and tab 2 otherwise; in the tab sets chosen by initView for those cases, both indexes hold
     * MainFragment. The "isloadtianqi" flag is saved first, so later launches keep the default
     * tab.
     */
    private void checkTianqi() {
        if (PreferenceHelper.ins().getIntShareData("isloadtianqi", 0) == 0) {
            if (AppUtils.pageIndex == 1) {
                if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                    savetianqi();
                    mTabHost.setCurrentTab(1);
                } else {
                    savetianqi();
                    mTabHost.setCurrentTab(2);
                }
            }
        }
    }

    /**
     * Marks the first-launch tab jump as done so checkTianqi never repeats it.
     */
    private void savetianqi() {
        PreferenceHelper.ins().storeIntShareData("isloadtianqi", 1);
        PreferenceHelper.ins().commit();
    }


    /**
     * Requests one location fix. Success and error both destroy the helper and call initPushCity,
     * and success also posts 615511; if starting throws, initPushCity still runs. The coordinates
     * themselves are not used here.
     */
    private void getLoacation() {
        try {
            LocationHelper.getInstance(GameVideoApplication.instance).setCallback(new LocationHelper.LocationCallback() {
                @Override
                public void onLocated(double latitude, double longitude) {
                    LocationHelper.getInstance(GameVideoApplication.instance).destroy();
                    initPushCity();
                    EventBus.getInstance().post(615511, 0, 0, null);
                }

                @Override
                public void onLocationError(int errorCode, String errorMessage) {
                    LocationHelper.getInstance(GameVideoApplication.instance).destroy();
                    initPushCity();
                }
            });
            LocationHelper.getInstance(GameVideoApplication.instance).startLocation();
        } catch (Exception e) {
            initPushCity();
        }
    }


    /**
     * Dispatches EventBus events by numeric id; content is cast to the type each branch expects,
     * and ids not listed here are ignored.
     */
    private MessageListener eventListener = new MessageListener() {

        @Override
        public void handleMessage(int eventName, int posi, int position, Object content) {
            // Event 4371 clears the login through outToken, ignoring any failure, and then logs
            // "login_succeed".
            if (eventName == 4371) {
                try {
                    outToken();
                } catch (Exception e) {
                }
                UMUpLog.upLog(MainActivity.this, "login_succeed");
            } else if (eventName == 2386) {
                ad_jl.setVisibility(View.VISIBLE);
            } else if (eventName == 2387) {
                ad_jl.setVisibility(View.INVISIBLE);
            } else if (eventName == 2371) {
                MainActivity.this.mTabHost.setCurrentTab(2);
            } else if (eventName == 2368) {
                if (mScreenShot != null) {
                    mScreenShot.unregister();
                }
            } else if (eventName == 4097) {
                // Event 4097 refreshes the user from the server; posi 1 also sets isShowTurn.
                if (posi == 1) {
                    isShowTurn = true;
                }
                API_User.ins().getUserInfo(TAG, getuserinfo);
            } else if (eventName == 21760) {
                // The tab switch is delayed by 200 ms on a new Handler bound to the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTabHost.setCurrentTab(0);// 跳转首页
                    }
                }, 200);
            } else if (eventName == 20518) {
                // Opens DiscoverActivity and then posts a follow-up event with a delay argument of
                // 10; 20518 is followed by 20519 and 20516 by 20517.
                DiscoverActivity.statrt(MainActivity.this);
                EventBus.getInstance().postDelayed(20519, 0, 0, 0, 10);
            } else if (eventName == 20516) {
                DiscoverActivity.statrt(MainActivity.this);
                EventBus.getInstance().postDelayed(20517, 0, 0, 0, 10);
            } else if (eventName == 328293) {
                mTabHost.setCurrentTab(0);// 跳转首页
            } else if (eventName == 328294) {
                HashMap dataMap = new HashMap();
                dataMap.put("book_page_name", (String) content);
                UMUpLog.upLog(MainActivity.this, "open_book_page", dataMap);
            } else if (eventName == 20487) {
                // Pauses active downloads only when posi is 102, the "OPERATOR_DOWLOAD" preference
                // is false and f_2.f().b() is true. Entries with status 1 become 2, and the toast
                // appears only if the list has entries. The progress listener posts 20487 with
                // posi 0, so its posts never reach this branch.
                if (posi == 102 && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false)
                        && f_2.f().b()) {
                    LinkedList<DownBean> list = DLUtils.ins().getDownLoadInfo();

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStatus() == 1) {
                            list.get(i).setStatus(2);
                        }

                    }
                    DLUtils.ins().setDownLoadInfo(list);
                    if (list.size() != 0) {
                        ToastUtil.showBottomToast("wifi已断开，下载已暂停");
                    }
                }
            } else if (eventName == 2375) {
                user_srcoll_hit.setVisibility(View.VISIBLE);
            } else if (eventName == 9782548) {
                // 9782548 clears the app download dialog; 9782550 opens a new one for the
                // non-empty string carried in content.
                dowloadAdCall();
            } else if (eventName == 9782550) {
                String dowload = (String) content;
                if (!TextUtils.isEmpty(dowload)) {
                    dowloadAPApp(dowload);
                }
            } else if (eventName == 2401) {
                // Screenshot reporting. While a web activity is shown, every screenshot logs audit
                // type 2. Distinct paths collect, each starting a 120 s timer; once two are held,
                // the next event clears them, cancels the timers and logs type 1. Example: paths A
                // and B within two minutes, then C, gives one type-1 report.
                try {
                    String path = (String) content;
                    if (ActivityStack.isWebActivityShown) {
                        LogUtil.debug("截屏上报截图 隐私政策");
                        AuditLogUtil.uplog(2);
                    }

                    if (scrennImag.size() >= 2) {
                        scrennImag.clear();
                        LogUtil.debug("截屏上报截图");
                        mHandler.removeMessages(SCRENN_IMG);
                        AuditLogUtil.uplog(1);
                    } else {
                        if (!scrennImag.contains(path)) {
                            scrennImag.add(path);
                            mHandler.sendEmptyMessageDelayed(SCRENN_IMG, 120 * 1000);
                        }
                    }
                } catch (Exception e) {

                }
            } else if (eventName == 615509) {
                // Shows the proxy/VPN toast only while the activity is not finishing.
                if (!isFinishing()) {
                    ToastUtil.showBottomToast("请关闭代理或VPN后重新开启应用；");
                }
            } else if (eventName == 2406) {
                setBackTopBt();
            } else if (eventName == 6249) {
                mTabHost.setCurrentTab(3);
            }

        }
    };

    /**
     * Keeps the dialog in a field so that dowloadAdCall can clean it up later.
     */
    public void dowloadAPApp(String dowload) {
        dowloadAPPDataDialog = new DowloadAPPDataDialog(this, dowload);
    }

    private void dowloadAdCall() {
        if (dowloadAPPDataDialog != null) {
            dowloadAPPDataDialog.clean();
        }
    }

    /**
     * Aria download-group callbacks; each forwards to the static dowloadSectionUtils when it
     * exists. Task failure is only logged, while a failed sub-task goes to
     * dowloadSectionUtils.onError.
     */
    @DownloadGroup.onTaskRunning
    protected void running(DownloadGroupTask task) {
        LogUtil.debug("D回调A" + task.getPercent());
        if (dowloadSectionUtils != null) {
            dowloadSectionUtils.running(task);
        }
    }

    @DownloadGroup.onTaskComplete
    protected void taskComplete(DownloadGroupTask task) {
        LogUtil.debug("D回调B");
        if (dowloadSectionUtils != null) {
            dowloadSectionUtils.taskComplete(task);
        }
    }

    @DownloadGroup.onTaskFail
    void taskFail(DownloadGroupTask task, Exception e) {
        ALog.d(TAG, ALog.getExceptionString(e));
    }


    @DownloadGroup.onSubTaskFail
    void onSubTaskFail(DownloadGroupTask task, DownloadEntity entity) {
        LogUtil.debug("D回调C");
        if (dowloadSectionUtils != null) {
            dowloadSectionUtils.onError(task, entity);
        }
    }

    /**
     * Fetches the settings on every resume. It stores the parsed DisparkInfo globally through
     * initFengxing, starts the proxy and the report timer as flagged, copies several fields into
     * AppUtils and updates the activity views. An empty response hides the activity views and
     * clears AppUtils.dispatchInfo; an exception is reported as "up_main_error" with the prefix
     * "1153".
     */
    public void getAppInfo() {
        API_User.ins().getSettingApi("UserCenterFragment", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int in, String msg, int requestCount, boolean isCache) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        DisparkInfo info = new Gson().fromJson(response, DisparkInfo.class);
                        // DNS host list, proxy flag and reporting interval are applied before the
                        // view changes, so they take effect even if a later step throws.
                        AppUtils.speedIndex = info.getIs_jg_login();
                        GetHostIPUtils.getHosts(info.getDns_host_list());
                        initFengxing(info);

                        if (info.getIs_open_server() == 1) {
                            //开启本地代理服务
                            initPoxyServer();
                        }
                        startTaskRunTime(info.getReporting_interval());

                        // A ColorMatrix with saturation 0 maps every colour to grey. Setting it as
                        // the paint of a hardware layer on the decor view draws the whole window
                        // in greyscale.
                        if (info.getIs_gray() == 1) {
                            Paint paint = new Paint();
                            ColorMatrix cm = new ColorMatrix();
                            cm.setSaturation(0);
                            paint.setColorFilter(new ColorMatrixColorFilter(cm));
                            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                        }
                        AppUtils.selectedFormat = info.getRestart_splash_time();

                        AppUtils.playPosition = info.getIs_whitelist();
                        AppUtils.retryCount = info.getVideo_pause_ad();
                        AppUtils.userMenuList = info.getMenu_list();
                        AppUtils.shareLink = info.getShare_link();
                        AppUtils.scaleMode = info.getIs_ad_timout();
                        // The intent's "applock" extra of 1 hides the activity views. Otherwise
                        // is_history 1 or 2 allows rl_huodong (when isShowBx is set), with 1
                        // hiding iv_fls and 2 showing it; any other value hides rl_huodong.
                        if (getIntent().getIntExtra("applock", 1) == 1) {
                            Utils.setVisibility(rl_huodong, View.GONE);
                            Utils.setVisibility(rl_duoliang, View.GONE);
                        } else {
                            // AppUtils.dispatchInfo was set to this same response by initFengxing
                            // a few lines above, so these reads use the fresh settings.
                            if (AppUtils.dispatchInfo.getIs_history() == 1 || AppUtils.dispatchInfo.getIs_history() == 2) {

                                if (isShowBx) {
                                    Utils.setVisibility(rl_huodong, View.VISIBLE);
                                }
                                if (AppUtils.dispatchInfo.getIs_history() == 1) {
                                    Utils.setVisibility(iv_fls, View.GONE);
                                } else if (AppUtils.dispatchInfo.getIs_history() == 2) {
                                    Utils.setVisibility(iv_fls, View.VISIBLE);
                                }
                                if (getIntent().getIntExtra("applock", 1) == 1) {
                                    Utils.setVisibility(rl_huodong, View.GONE);
                                }
                            } else {
                                Utils.setVisibility(rl_huodong, View.GONE);
                            }
                            // startInit makes this visibility apply only on the first response;
                            // later resumes leave rl_game_wall to setBottomButton and the close
                            // button.
                            if (startInit == 0) {
                                if (info.getIntegral_wall_suspended_pendant() == 1) {
                                    Utils.setVisibility(rl_game_wall, View.VISIBLE);
                                } else {
                                    Utils.setVisibility(rl_game_wall, View.GONE);
                                }
                                startInit = 1;
                            }
                        }
                    } else {
                        rl_huodong.setVisibility(View.GONE);
                        rl_duoliang.setVisibility(View.GONE);
                        AppUtils.dispatchInfo = null;
                    }
                } catch (Exception e) {
                    HashMap dataMap = new HashMap();
                    dataMap.put("error", "1153" + e.getMessage());
                    UMUpLog.upLog(MainActivity.this, "up_main_error", dataMap);
                }
                return false;
            }
        });
    }

    /**
     * The bottom-right ad slot starts hidden; its close click disables the button and hides the
     * slot again.
     */
    private void initRightBottomAd() {
        ad_rel = findViewById(R.id.ad_rel);
        ad_image = findViewById(R.id.ad_image);
        ad_close = findViewById(R.id.ad_close);
        ad_close.setOnClickListener(this);
        ad_rel.setOnClickListener(this);
        ad_rel.setVisibility(View.GONE);
    }

    /**
     * Static, so it uses no activity state. AppUtils.shareInfo is replaced only on code 200 with a
     * non-empty body; a parse failure keeps the previous value.
     */
    public static void getShraUrl() {
        API_AD.ins().getShraUrl("getShra", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int in, String msg, int requestCount, boolean isCache) {
                try {
                    if (in == 200) {
                        if (!TextUtils.isEmpty(response)) {
                            AppUtils.shareInfo = new Gson().fromJson(response, ShareInfo.class);
                        }
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    /**
     * First link of the startup dialog chain. A 200 response with a body goes to getXinKa; any
     * other result goes straight to partyLayer, so the chain still continues.
     */
    private void initXinKa() {
        API_Stting.ins().commoneTemplet(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int in, String msg, int requestCount, boolean isCache) {
                try {
                    if (in == 200) {
                        if (!TextUtils.isEmpty(response)) {
                            TempletBean bean = new Gson().fromJson(response, TempletBean.class);
                            getXinKa(bean);
                        } else {
                            partyLayer();
                        }
                    } else {
                        partyLayer();
                    }
                } catch (Exception e) {
                    HashMap dataMap = new HashMap();
                    dataMap.put("error", "1435" + e.getMessage());
                    UMUpLog.upLog(MainActivity.this, "up_main_error", dataMap);
                }
                return false;
            }
        });
    }

    /**
     * 处理推送点击：统计上报并跳转对应页面
     */
    private void checkIsNotify() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msgType"))) {
            String msgType = getIntent().getStringExtra("msgType");
            try {
                String newid = getIntent().getStringExtra("isTraceup");
                String catname = getIntent().getStringExtra("isTraceup");
                // post到友盟里面的集合
                HashMap dataMap = new HashMap();
                switch (msgType) {
                    case "1":
                        dataMap.put("push_type", msgType + "_暂无处理");
                        break;
                    case "2":
                        dataMap.put("push_type", msgType + "_web页");
                        break;
                    // push_type gains the "_追更" suffix when the "isTraceup" extra is non-empty,
                    // and push_news_name carries that same extra.
                    case "4":
                        dataMap.put("push_type", msgType + "_播放页");

                        if (!TextUtils.isEmpty(catname)) {
                            dataMap.put("push_type", msgType + "_播放页" + "_追更");
                        }
                        dataMap.put("push_news_name", newid);
                        break;
                    case "3":
                        dataMap.put("push_type", msgType + "_暂无处理");
                        break;
                    case "5":
                        dataMap.put("push_type", msgType + "_跳转签到");
                        break;
                }
                UMUpLog.upLog(this, "click_push_bar", dataMap);
            } catch (Exception e) {
            }


            switch (msgType) {
                case "2":
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("linkUrl"))) {
                        GeneralWebActivity.start(this, "", getIntent().getStringExtra("linkUrl"));
                    }
                    break;
                case "4":
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("newId"))) {
                        TVParticularsActivity.instens(this, getIntent().getStringExtra("newId"));
                    }
                    break;
                case "5":
                    startActivity(new Intent(this, SignInWebActivity.class));
                    break;
            }
        }
    }

    /**
     * Compares the version code from the template with the installed one. A non-numeric code
     * becomes "0". For example, an installed 120 against "125" shows the update dialog, while
     * "abc" becomes 0 and moves on to partyLayer. A null bean does nothing, so the chain stops
     * there.
     */
    private void getXinKa(TempletBean bean) {

        if (bean != null) {
            boolean isForceUpdate = bean.getQxv() == 1 ? true : false;
            String code = bean.getKxn();
            String mag = bean.getNcd();
            String button = bean.getWkx();
            String linkUrl = bean.getNbx();

            try {
                Integer.parseInt(code);
            } catch (Exception e) {
                code = "0";
            }
            if (VersionUtils.getVersionCode(this) < Integer.parseInt(code)) {
                DialogShow(isForceUpdate, mag, button, linkUrl);
            } else {
                partyLayer();
            }
        }
    }

    /**
     * Second settings fetch of the startup chain; it is skipped entirely when the intent's
     * "applock" extra is 1. Besides the fields that getAppInfo also sets, it applies the VIP entry
     * and the push group tags, then calls checkLater on both the filled and the empty response. An
     * exception is reported with "2187", and checkLater is then not reached.
     */
    private void partyLayer() {
        if (getIntent().getIntExtra("applock", 1) != 1) {
            LogUtil.debug("历史弹层lsls");
            API_User.ins().getSettingApi("UserCenterFragment", new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String response, int in, String msg, int requestCount, boolean isCache) {
                    try {
                        if (!TextUtils.isEmpty(response)) {
                            DisparkInfo info = new Gson().fromJson(response, DisparkInfo.class);

                            AppUtils.speedIndex = info.getIs_jg_login();
                            GetHostIPUtils.getHosts(info.getDns_host_list());
                            initFengxing(info);

                            if (info.getIs_open_server() == 1) {
                                //开启本地代理服务
                                initPoxyServer();
                            }
                            startTaskRunTime(info.getReporting_interval());
                            if (info.getIs_gray() == 1) {
                                Paint paint = new Paint();
                                ColorMatrix cm = new ColorMatrix();
                                cm.setSaturation(0);
                                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                            }
                            AppUtils.selectedFormat = info.getRestart_splash_time();

                            AppUtils.playPosition = info.getIs_whitelist();
                            AppUtils.userMenuList = info.getMenu_list();
                            AppUtils.shareLink = info.getShare_link();
                            AppUtils.scaleMode = info.getIs_ad_timout();
                            // The VIP icon is loaded whenever status is 1, but the container is
                            // shown here only if tab 0 is current; setBottomButton(0) shows it
                            // later otherwise.
                            if (info.getVip_config() != null) {
                                AppUtils.volume = info.getVip_config().getStatus();
                                if (AppUtils.volume == 1) {
                                    String imgUrl = info.getVip_config().getIcon();
                                    Glide.with(MainActivity.this).load(imgUrl).into(vipConfigImg);
                                    if (mTabHost.getCurrentTab() == 0) {
                                        Utils.setVisibility(vipConfigGp, View.VISIBLE);
                                    }
                                }
                            }

                            // Removes every group tag listed by the server, and separately adds
                            // the single current group tag when one is given; neither result is
                            // checked.
                            String[] deleteGroupTag = info.getLoyalty_group_umeng_tag_all();
                            if (deleteGroupTag != null && deleteGroupTag.length > 0) {
                                PushAgent.getInstance(MainActivity.this.getApplication()).getTagManager().deleteTags(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, ITagManager.Result result) {

                                    }
                                }, deleteGroupTag);
                            }

                            if (!TextUtils.isEmpty(info.getLoyalty_group_umeng_tag())) {
                                PushAgent.getInstance(MainActivity.this.getApplication()).getTagManager().addTags(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, ITagManager.Result result) {

                                    }
                                }, info.getLoyalty_group_umeng_tag());
                            }

                            // Same is_history rules as in getAppInfo.
                            if (AppUtils.dispatchInfo.getIs_history() == 1 || AppUtils.dispatchInfo.getIs_history() == 2) {
                                if (isShowBx) {
                                    Utils.setVisibility(rl_huodong, View.VISIBLE);
                                }
                                if (AppUtils.dispatchInfo.getIs_history() == 1) {
                                    Utils.setVisibility(iv_fls, View.GONE);
                                } else if (AppUtils.dispatchInfo.getIs_history() == 2) {
                                    Utils.setVisibility(iv_fls, View.VISIBLE);
                                }
                                if (getIntent().getIntExtra("applock", 1) == 1) {
                                    Utils.setVisibility(rl_huodong, View.GONE);
                                }
                            } else {
                                Utils.setVisibility(rl_huodong, View.GONE);
                            }
                            LogUtil.debug("站内信2");
                            checkLater();
                        } else {
                            Utils.setVisibility(rl_huodong, View.GONE);
                            AppUtils.dispatchInfo = null;
                            LogUtil.debug("站内信1");
                            checkLater();
                        }
                    } catch (Exception e) {
                        HashMap dataMap = new HashMap();
                        dataMap.put("error", "2187" + e.getMessage());
                        UMUpLog.upLog(MainActivity.this, "up_main_error", dataMap);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Shows the update dialog. When isForceUpdate is true, the dialog cannot be cancelled and its
     * second button finishes the activity. Dismissing it in any way clears upDateDialogIsShow and
     * calls partyLayer, so the startup chain continues after the dialog.
     */
    private void DialogShow(boolean isForceUpdate, String mag, String button, String linkUrl) {

        final XInKaDialog dialog = new XInKaDialog(this, linkUrl, isForceUpdate);

        if (isForceUpdate) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        dialog.setTextDes(button, mag);
        dialog.setButton1(new XInKaDialog.OnButtonClickListener() {
            @Override
            public boolean onClick() {
                // From API 30 the update starts directly. Below that, an explanation dialog is
                // shown while storage permission is requested: a grant starts the update, and a
                // denial shows a toast and opens the app settings through Utils.LocalIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    dialog.updata();
                } else {
                    updata = DialogUtils.toastDialogMain(MainActivity.this, true, "存储权限说明", "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) + "下载的升级文件保存到本地，以供安装。如果您拒绝此权限，将会影响本次升级；");

                    PermissionUtil.requestPermission(MainActivity.this, mStore, new OnPermissionListener() {

                        @Override
                        public void onGranted() {
                            dialog.updata();
                            updata.cancel();
                        }

                        @Override
                        public void onDenied() {
                            updata.cancel();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                dialog.updata();
                            } else {
                                ToastUtil.showBottomToast("下载时需要您打开存储权限！");
                                Utils.LocalIntent(MainActivity.this);
                            }
                        }
                    });
                }
                return true;
            }
        });
        dialog.setButton2(isForceUpdate, new XInKaDialog.OnButtonClickListener() {
            @Override
            public boolean onClick() {
                dialog.cancel();
                if (isForceUpdate) {
                    finish();
                }
                return true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                upDateDialogIsShow = false;
                partyLayer();
                //添加弹层
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.mydialog);
        dialog.show();
        // Set after show() returns; checkLater reads it to avoid stacking the letter dialog on top
        // of the update dialog.
        upDateDialogIsShow = true;

    }

    /**
     * Explanation dialog held in a field so that the permission callbacks can cancel it.
     */
    Dialog updata;

    private String[] mStore = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 站内信
     */
    private void checkLater() {
        if (upDateDialogIsShow) {
            return;
        }
        LogUtil.debug("站内信3");
        API_User.ins().getlater("MainActivity", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int in, String msg, int requestCount, boolean isCache) {
                try {
                    if (!TextUtils.isEmpty(response) && in == 200) {
                        LaterInfo info = GsonUtils.json2Bean(response, LaterInfo.class);
                        final LaterDialog dialog = new LaterDialog(MainActivity.this, info);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(false);
                        dialog.setButton1(new LaterDialog.DialogButtonOnClickListener() {
                            @Override
                            public void onClick() {
                                dialog.cancel();
                            }
                        });
                        //设置图片 ad
                        if (!TextUtils.isEmpty(info.getImg())) {
                            BitmapLoader.ins().loadImage(MainActivity.this, info.getImg(), dialog.getZnxView());
                            Utils.setVisibility(dialog.getZnxView(), View.VISIBLE);
                        } else {
                            //动图广告位
                            if (dialog.getViewGroup() != null) {
                                ADLetterUtils.ins().loadAllAdList(MainActivity.this, dialog.getViewGroup());
                                Utils.setVisibility(dialog.getZnxView(), View.GONE);
                            } else {
                                //默认图片
                                dialog.getZnxView().setImageResource(R.drawable.znx_lianjie);
                                Utils.setVisibility(dialog.getZnxView(), View.VISIBLE);
                            }
                        }

                        dialog.getWindow().setWindowAnimations(R.style.mydialog);
                        dialog.setTextDes(info.getTitle(), info.getDesc(), info.getUrl());
                        // Rule "3" shows every time. Rule "1" shows once per letter id: the stored
                        // "-1" or an older id such as "7" followed by a new "8" shows and stores
                        // the new id, while the same id skips to the history overlay. Rule "2"
                        // shows at most once per day and stores the current time in seconds after
                        // every check, whether shown or not.
                        if (info.getShow_rule().equals("3")) {
                            dialog.show();
                            LogUtil.debug("历史弹层22221111222");
                        } else if (info.getShow_rule().equals("1")) {
                            String iddata = PreferenceHelper.ins().getStringShareData("main_messeger", "-1");
                            if (iddata.equals("-1")) {
                                dialog.show();
                                PreferenceHelper.ins().storeShareStringData("main_messeger", info.getId());
                                PreferenceHelper.ins().commit();
                            } else {
                                if (!info.getId().equals(iddata)) {
                                    dialog.show();
                                    PreferenceHelper.ins().storeShareStringData("main_messeger", info.getId());
                                    PreferenceHelper.ins().commit();
                                } else {
                                    dowloadRunVideo();
                                    LogUtil.debug("历史弹层22223422");
                                }
                            }

                        } else if (info.getShow_rule().equals("2")) {
                            String iddata = PreferenceHelper.ins().getStringShareData("main_messeger_die", "-1");
                            if (iddata.equals("-1")) {
                                dialog.show();
                            } else {
                                if (TimeUtils.getDayLabel(iddata).equals("今天")) {
                                    dowloadRunVideo();
                                    LogUtil.debug("历史弹层22asd2");
                                } else {
                                    dialog.show();
                                }
                            }
                            PreferenceHelper.ins().storeShareStringData("main_messeger_die", System.currentTimeMillis() / 1000 + "");
                            PreferenceHelper.ins().commit();
                        }
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dowloadRunVideo();
                                LogUtil.debug("历史弹层5274");
                            }
                        });
                    } else {
                        dowloadRunVideo();
                        LogUtil.debug("历史弹层999");
                    }
                } catch (Exception e) {
                    HashMap dataMap = new HashMap();
                    dataMap.put("error", "2317" + e.getMessage());
                    UMUpLog.upLog(MainActivity.this, "up_main_error", dataMap);
                }
                return false;
            }
        });
    }

    /**
     * Sets SplashActivity.appindex to 1 and fetches the city tier. On code 200 it stores the tier
     * in AppUtils.quality and the "city_sort" preference, posts 9573666 for tier "1", and turns
     * push off when enable_push is "0". It then deletes tags "1" to "5" and, only if that
     * succeeds, adds the tier as a tag; for example, city_sort 3 gives tag "3".
     */
    private void initPushCity() {
        LogUtil.debug("mainActivity=======获取城市等级");
        SplashActivity.appindex = 1;
        API_Push.ins().getCitySoft(TAG, new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject response, int in, String msg, int requestCount, boolean isCache) {
                if (response != null && in == 200) {
                    PushAgent mPushAgent = PushAgent.getInstance(getApplication());
                    LogUtil.debug("initPushCity", response.toString());
                    String city_sort = response.optString("city_sort");
                    String enable_push = response.optString("enable_push");
                    AppUtils.quality = city_sort;
                    if (TextUtils.equals("1", city_sort)) {
                        EventBus.getInstance().post(9573666, 0, 0, null);
                    }
                    PreferenceHelper.ins().storeShareStringData("city_sort", city_sort);
                    PreferenceHelper.ins().commit();
                    if (enable_push.equals("0")) {
                        AppUtils.pushEnabled = false;
                        PushHelper.getInstance().turnOffPush2();
                    } else {
                        AppUtils.pushEnabled = true;
                    }
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("city_", city_sort);
                    UMUpLog.upLog(MainActivity.this, "city_type", dataMap);
                    String[] deleteGroupTag = {"1", "2", "3", "4", "5"};
                    mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean b, ITagManager.Result result) {
                            if (b) {
                                mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, ITagManager.Result result) {

                                    }
                                }, "" + response.optInt("city_sort", 0));
                            }
                        }
                    }, deleteGroupTag);

                }

                return false;
            }
        });
    }

    /**
     * Clears the third-party auth, posts 32774 and then logs out through UserManager; callers
     * catch any exception it throws.
     */
    private void outToken() throws Exception {
        UMLoginUtil umLoginUtil = new UMLoginUtil(this);
        umLoginUtil.deleteAuth();
        EventBus.getInstance().post(32774, 0, 0, null);
        UserManager.ins().logout(this);
    }

    /**
     * 初始化提示窗口
     */
    private void startShowWindow() {
        initXinKa();
        startTable();
        ADTableScreenUtils.ins().LoadFullVideo(this, null, ADTableScreenUtils.TableType.KPHOM);
        LocationManager locationManager = (LocationManager) getSystemService(Context
                .LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker
                    .PERMISSION_GRANTED) {
                LogUtil.debug("mainActivity=======开启定位权限");
                getLoacation();

            } else {
                LogUtil.debug("mainActivity=======未开启定位权限");
                initPushCity();
            }
        } else {
            LogUtil.debug("mainActivity=======定位服务未开启");
            initPushCity();
        }
    }

    /**
     * Runs only when the stored "applock" is 0, AppUtils.errorCode is 1 and a user name exists.
     * The first call of each day sets "isFirstTable" and logs it; the timestamp is then refreshed
     * on every qualifying call.
     */
    private void startTable() {
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 0 && AppUtils.errorCode == 1 && !TextUtils.isEmpty(AppUtils.userName)) {
            String iddata = PreferenceHelper.ins().getStringShareData("main_turn_table", "-1");
            if (iddata.equals("-1") || !TimeUtils.getDayLabel(iddata).equals("今天")) {
                PreferenceHelper.ins().storeIntShareData("isFirstTable", 1);
                PreferenceHelper.ins().commit();
                Map<String, String> data = new HashMap<>();
                data.put("name", "新版第一次打开大转盘_未启动");
                UMUpLog.upLog(this, "first_rotarytable", data);
            }
            PreferenceHelper.ins().storeShareStringData("main_turn_table", System.currentTimeMillis() / 1000 + "");
            PreferenceHelper.ins().commit();
        }
    }

    /**
     * Click router for the views that set this activity as their listener.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_img:
                if (!UserManager.ins().isLogin()) {
                    LoginActivity.start(this, 10004);
                } else {
                    startActivity(new Intent(this, SignInWebActivity.class));
                }
                break;
            // Confirming clears the "user_privacy" flag, increments
            // GameVideoApplication.mFinalCount, restarts SplashActivity and finishes; cancelling
            // only sets AppUtils.isOffline to false.
            case R.id.rl_prvite:
                DialogUtils.privacyDialog(this, false, new DialogUtils.PrivacyBtCallBack() {
                    @Override
                    public void confirm() {
                        PreferenceHelper.ins().storeBooleanShareData("user_privacy", false);
                        PreferenceHelper.ins().commit();
                        GameVideoApplication.mFinalCount++;
                        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void cancel() {
                        AppUtils.isOffline = false;
                    }
                });
                break;
            case R.id.user_srcoll_hit:
                user_srcoll_hit.setVisibility(View.GONE);
                PreferenceHelper.ins().storeBooleanShareData("user_srcoll_hit", true);
                PreferenceHelper.ins().commit();
                break;
            case R.id.remove_bx:
                iv_fls.setVisibility(View.GONE);
                rl_huodong.setVisibility(View.GONE);
                isShowBx = false;
                break;
            // Custom bottom bar images map to tabs: 01 to 0, 02 to 1, 04 to 2 and 05 to 3.
            // iv_main_03 has no case and falls to default.
            case R.id.iv_main_02:
                mTabHost.setCurrentTab(1);
                break;
            case R.id.iv_main_01:
                mTabHost.setCurrentTab(0);
                break;
            case R.id.iv_main_04:

                mTabHost.setCurrentTab(2);
                break;
            case R.id.iv_main_05:
                mTabHost.setCurrentTab(3);
                break;
            case R.id.ad_close:
                ad_close.setEnabled(false);
                ad_rel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Back is always consumed and shows the exit dialog. Confirming lets MobclickAgent save its
     * data before finish() and System.exit(0) end the process; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ExitAppDialogFragment.newInstance(new ExitAppDialogFragment.CallBackExitApp() {
                    @Override
                    public void query() {
                        MobclickAgent.onKillProcess(MainActivity.this);
                        finish();
                        System.exit(0);
                    }
                }).show(getSupportFragmentManager(), "exit");
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }

    }

    /**
     * Finishes and relaunches this activity with its current intent, with no transition animation.
     */
    public void reStartActivity() {
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the feedback screen's back icon and translucency, and uses the device id as the user
     * nick; failures are ignored.
     */
    private void initFeedBack() {
        try {
            FeedbackAPI.setBackIcon(R.drawable.ic_back);
            FeedbackAPI.setTranslucent(false);
            FeedbackAPI.setUserNick(PhoneInfoUtil.getOneDeviceId(this));
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!AppUtils.isOffline) {
            return;
        }
        if (mScreenShot != null) {
            mScreenShot.unregister();
        }
        if (isRegistered) {
            this.unregisterReceiver(netWorkChangReceiver);
        }

        if (screenService != null) {
            stopService(screenService);
        }
        EvtRunManager.Companion.delect(eventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppUtils.isOffline) {
            return;
        }
        getAppInfo();
        try {
            PushAgent.getInstance(this).getTagManager().getTags(new TagManager.TagListCallBack() {
                @Override
                public void onMessage(boolean isSuccess, List<String> result) {
                    LogUtil.debug("打印现有tag" + new Gson().toJson(result));
                }
            });
        } catch (Exception e) {

        }

        if (AppUtils.isNightMode(this)) {
            StatusBarUtils.setLightStatusBar(this, false);
        } else {
            StatusBarUtils.setLightStatusBar(this, true);

        }


        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LaunchManager.onTracePage(this, "page_onStop", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!AppUtils.isOffline) {
            return;
        }
        LaunchManager.onTracePage(this, "page_onStart", true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!AppUtils.isOffline) {
            return;
        }
        LaunchManager.onTracePage(this, "page_onReStart", true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GameVideoApplication.restartCout == 1) {
                    EventBus.getInstance().post(2352, 0, 0, null);
                }
            }
        }, 1 * 1000);
        EventBus.getInstance().post(2355, 0, 0, null);
        if (rl_his_video.getVisibility() == View.VISIBLE) {
            AnimatorUtis.showScrollAnimation(rl_his_video, 0, rl_his_video.getHeight(), null);
        }
        LogUtil.debug("mainmain", "onRestart");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!AppUtils.isOffline) {
            return;
        }
        if (AppUtils.dialog != null) {
            AppUtils.dialog.cancel();
        }
    }


    /**
     * Keeps DLUtils' download list in step with the m3u8 downloader; every override first calls
     * super.
     */
    private k_2 onM3U8DownloadListener = new k_2() {
        @Override
        public void c(M3U8Task m3U8Task) {
            super.c(m3U8Task);
            LogUtil.debug("onDownloadPrepare==" + m3U8Task.toString());

        }

        @Override
        public void b(M3U8Task m3U8Task) {
            super.b(m3U8Task);
        }

        // Acts only when the task state is 2. The entry whose path equals the task URL gets status
        // 1 and the task's progress, and any other status-1 entry drops to 0. For example, [A:1,
        // B:0] with task B gives [A:0, B:1], then event 20487 is posted with the task.
        @Override
        public void d(M3U8Task task) {
            super.d(task);
            LogUtil.debug("onDownloadProgress=" + task.toString());
            if (task.getState() == 2) {
                LinkedList<DownBean> list = DLUtils.ins().getDownLoadInfo();
                for (int i = 0; i < list.size(); i++) {
                    LogUtil.debug("AAA更新进度--" + task.getUrl());
                    LogUtil.debug("BBB更新进度--" + list.get(i).getPath());
                    if (android.text.TextUtils.equals(task.getUrl(), list.get(i).getPath())) {
                        list.get(i).setStatus(1);
                        list.get(i).setProgress(task.getProgress());
                    } else {
                        if (list.get(i).getStatus() == 1) {
                            list.get(i).setStatus(0);
                        }
                    }
                }
                DLUtils.ins().setDownLoadInfo(list);
                EventBus.getInstance().post(20487, 0, 0, task);
            }

        }

        @Override
        public void a(M3U8Task m3U8Task, long speed, int p, int videoCount) {
            super.a(m3U8Task, speed, p, videoCount);

        }

        // Sets status 2 on each entry whose path equals the paused task's URL.
        @Override
        public void a(M3U8Task m3U8Task) {
            super.a(m3U8Task);
            LogUtil.debug("onDownloadPause==" + m3U8Task.toString());
            LinkedList<DownBean> list = DLUtils.ins().getDownLoadInfo();
            for (int i = 0; i < list.size(); i++) {
                if (android.text.TextUtils.equals(m3U8Task.getUrl(), list.get(i).getPath())) {
                    list.get(i).setStatus(2);
                }
            }
            DLUtils.ins().setDownLoadInfo(list);
        }

        @Override
        public void a(M3U8Task m3U8Task, Throwable e) {
            super.a(m3U8Task, e);
            LogUtil.debug("onDownloadError==" + m3U8Task.toString());
        }

        // Runs on a new thread because it measures directory size. The matching entry becomes
        // status 3 with its size recorded; then the first status-0 entry is handed to
        // DowloadTransferUtils and set to 1, and 20488 is posted. Example: [A:1, B:0, C:0] with A
        // done gives [A:3, B:1, C:0].
        @Override
        public void e(M3U8Task m3U8Task) {
            super.e(m3U8Task);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LinkedList<DownBean> list = DLUtils.ins().getDownLoadInfo();
                    for (int i = 0; i < list.size(); i++) {
                        if (android.text.TextUtils.equals(list.get(i).getPath(), m3U8Task.getUrl())) {
                            list.get(i).setStatus(3); //下载完成
                            double dirSize = FileUtils.getDirSize1(jaygoo.library.m3u8downloader.p.h_2.a(list.get(i).getPath()));
                            LogUtil.debug("获取文件大小--" + dirSize);
                            list.get(i).setDowloadSizi(dirSize);
                            break;
                        }
                    }
                    DLUtils.ins().setDownLoadInfo(list);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getStatus() == 0) {
                            DowloadTransferUtils.Companion.get().DowloadTruns(list.get(i), MainActivity.this);
                            list.get(i).setStatus(1);
                            break;
                        }
                    }
                    DLUtils.ins().setDownLoadInfo(list);
                    EventBus.getInstance().post(20488, 0, 0, null);
                }
            }).start();

        }
    };


    /**
     * Stores the parsed settings in AppUtils.dispatchInfo; getAppInfo and partyLayer read that
     * field right after calling this.
     */
    private void initFengxing(DisparkInfo info) {

        AppUtils.dispatchInfo = info;
    }

    /**
     * Runs once per instance. It takes a directory from j_2.a(this), creates it if missing and
     * empties it, then passes g_2.d_2 the path and the values 60 × 1000, 60 × 1000, 48 × 60 × 60 ×
     * 1000 (172,800,000) and -2147483648 before handing the built result to g_2.b().
     */
    private void initPoxyServer() {
        if (!isLoadServer) {
            isLoadServer = true;
            File file = j_2.a(this);
            LogUtil.debug("获取流存放地址");
            if (!(file.exists())) {
                //创建文件夹
                file.mkdir();
            }
            FileUtils.deleteAllInDir(file);
            g_2.d_2 builder = new g_2.d_2()
                    .a(file.getAbsolutePath())
                    .a(60 * 1000)
                    .c(60 * 1000)
                    .a(48 * 60 * 60 * 1000L)
                    .b(-2147483648L);
            g_2.b().a(builder.a());
        }
    }

    /**
     * Listens for Wi-Fi state, network state and connectivity broadcasts; isRegistered lets
     * onDestroy unregister safely.
     */
    private void initNetCallBack() {
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        MainActivity.this.registerReceiver(netWorkChangReceiver, filter);
        isRegistered = true;
    }


    /**
     * On code 200 it reads the "userinfo" object, saves it as the current user and posts 21796. A
     * missing object makes json null, and the resulting exception is reported as "up_main_error"
     * with the prefix "1818".
     */
    StringResponseCallback getuserinfo = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int in, String msg, int requestCount, boolean isCache) {
            if (in == 200) {
                try {
                    JSONObject json = new JSONObject(response);
                    json = json.optJSONObject("userinfo");
                    User user = User.formatUser(json.toString());
                    UserManager.ins().saveUserInfo(user);
                    EventBus.getInstance().post(21796, 0, 0, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    HashMap dataMap = new HashMap();
                    dataMap.put("error", "1818" + e.getMessage());
                    UMUpLog.upLog(MainActivity.this, "up_main_error", dataMap);
                }
            }
            return false;
        }
    };

    /**
     * A non-zero interval starts the report timer, or restarts it with the new interval, unless
     * the stored "applock" is 1 or AppUtils.quality is "1"; every other case stops an existing
     * timer. For example, an interval of 0 stops it, and 30 restarts it with 30.
     */
    private void startTaskRunTime(int time) {
        if (time != 0 && PreferenceHelper.ins().getIntShareData("applock", 1) != 1 && !TextUtils.equals("1", AppUtils.quality)) {
            if (taskRuning == null) {
                taskRuning = new TaskRuning(this, time);
            } else {
                taskRuning.reStart(time);
            }
        } else if (taskRuning != null) {
            taskRuning.stop();
        }
    }

    /**
     * Binds an external splash service by explicit action and package with BIND_AUTO_CREATE, only
     * on the AppUtils.isOffline path; returns whether the bind call succeeded, and false when
     * nothing was attempted.
     */
    private boolean huaweiBindService() {
        boolean isBindService = false;
        if (AppUtils.isOffline) {
            ExSplashServiceConnection exSplashServiceConnection = new ExSplashServiceConnection(this);
            Intent exSplashService = new Intent("com.huawei.hms.ads.EXSPLASH_SERVICE");
            exSplashService.setPackage("com.huawei.hwid");
            // true : the service is still bound to。 false : the service is not bound to。
            isBindService = bindService(exSplashService, exSplashServiceConnection, BIND_AUTO_CREATE);
            Log.i(TAG, "bindService result: " + isBindService);
        }
        return isBindService;
    }


}
