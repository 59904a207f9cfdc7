/*
 * Boots the app process in two stages. onCreate sets up IDs, the HTTP client, the message channel
 * and analytics pre-init, then hands the rest to a main-thread Handler. That Handler polls every
 * 100 ms until the "user_privacy" preference reads false, then runs the remaining SDK setup:
 * refresh defaults, feedback, analytics, sharing keys, push, screenshot listening, lifecycle
 * tracking, the cast helper and crash reporting. The lifecycle callbacks and onTrimMemory share
 * static timestamps, a flag and sAppState. When the app returns after a long enough absence,
 * SplashActivity is relaunched with "isback". Helpers check the process name, foreground state,
 * loaded hooking frameworks and the app's own dex entries.
 */
package com.video.lizhi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.efs.sdk.launch.LaunchManager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.ActivityStack;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.push.PushHelper;
import com.aldano.library.util.VersionUtils;
import com.aldano.library.util.EncodeUtil;
import com.aldano.library.util.FastClickUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.union.UMUnionSdk;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.projection.dlna.ProjectionScreenManager;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.utils.ClassIDs;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import app.screenshot.observer.ScreenShotFileObserver;
import app.screenshot.observer.ScreenShotFileObserverManager;
import app.config.ServerConfig;

import dalvik.system.DexFile;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GameVideoApplication extends Application {
    /**
     * Count of started activities, raised in onActivityStarted and lowered in onActivityStopped
     * without going below 0; it starts at 1, not 0.
     */
    public static int mFinalCount = 1;

    /**
     * Reset to 0 when mFinalCount reaches 0; nothing in this class raises it.
     */
    public static int restartCout=0;

    /**
     * Assigned in onCreate, so it is null before then; the push click handler and isAppMainProcess
     * read it.
     */
    public static GameVideoApplication instance;
    /**
     * Holds Build.CPU_ABI only after the privacy gate opens; it stays empty until then.
     */
    public static String cpudetail = "";

    public static boolean isLoadScreenAd = false;

    /**
     * The message code that drives the deferred-init loop in handler; PERMISSION_MSG_KS has no
     * case in that switch.
     */
    public final int PERMISSION_MSG = 12231;

    public final int PERMISSION_MSG_KS = 12232;


    private ScreenShotFileObserverManager screenShotFileObserverManager = new ScreenShotFileObserverManager();

    public void getLines() {

    }


    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the Application. Each PERMISSION_MSG either runs the whole deferred init once or re-posts
     * itself 100 ms later. Calling removeMessages before every post keeps at most one message
     * pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PERMISSION_MSG:
                    // The preference defaults to true when absent, so on a fresh install the loop
                    // keeps polling until something stores false under "user_privacy".
                    if (!PreferenceHelper.ins().getBooleanShareData("user_privacy", true)) {
                        handler.removeMessages(PERMISSION_MSG);
                        initSmartReSh();
                        initHefeng();

                        try {
                            // Wrapped so that a failure in the device-id library call does not
                            // stop the rest of the deferred init.
                            cpudetail = Build.CPU_ABI;
                            com.github.gzuliyujiang.oaid.c_2.a((Application) getApplicationContext());
                        } catch (Exception e) {

                        }
                        FeedbackAPI.init(instance, ClassIDs.alibaba_appid, ClassIDs.alibaba_scrid);
                        if (!PreferenceHelper.ins().getBooleanShareData("user_privacy", true)){

                            String channel = WalleChannelReader.getChannel(instance);
                            // The channel comes from the APK's Walle channel data and completes
                            // the UMConfigure.preInit that onCreate already made with the same app
                            // id.
                            UMConfigure.init(getApplicationContext(), ClassIDs.um_init_appid, channel, UMConfigure.DEVICE_TYPE_PHONE, ClassIDs.um_init_srcid);
                            UMUnionSdk.init(getApplicationContext());

                        }

                        // Sharing keys are registered only after the gate opens, so share calls
                        // made earlier run without them.
                        PlatformConfig.setQQZone(ClassIDs.qq_shrea_appid, ClassIDs.qq_shrea_srcid);
                        PlatformConfig.setWeixin(ClassIDs.wx_shrea_appid, ClassIDs.wx_shrea_srcid);

                        // 仅页面的统计使用手动埋点的方式
                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                        // Order matters here: push, screenshot and lifecycle hooks start only now,
                        // so activities resumed before this point are not tracked.
                        initPush();
                        initScreen();
                        initReMonitor();
                        // 投屏: the cast helper the play screens use (NetWorkChangReceiver rebuilds it when wifi returns)
                        AppUtils.playerHelper = new ProjectionScreenManager(getApplicationContext());
                        //Bugly 腾讯日志
                        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
                        // Each strategy field is filled inside the try block. A failing lookup
                        // leaves the later fields at their defaults, and crash reporting is still
                        // initialised below.
                        try {
                            strategy.setDeviceID(PhoneInfoUtil.getDeviceID(getApplicationContext()));
                            strategy.setDeviceModel(PhoneInfoUtil.getDeviceModel());
                            // Uses the DeviceUtil channel name (fallback argument "100") when it
                            // is non-empty, otherwise the Walle channel. The DeviceUtil lookup is
                            // evaluated twice.
                            strategy.setAppChannel(!TextUtils.isEmpty(DeviceUtil.getChannelName(AppUtils.getApplication(), "100"))?DeviceUtil.getChannelName(AppUtils.getApplication(), "100"):WalleChannelReader.getChannel(AppUtils.getApplication()));
                            strategy.setAppVersion(VersionUtils.getVersionName(getApplicationContext()));
                            strategy.setAppPackageName(getApplicationContext().getPackageName());
                        } catch (Exception e) {

                        }
                        // Runs last in the gate so the strategy carries every value the try block
                        // managed to set.
                        CrashReport.initCrashReport(getApplicationContext(), ClassIDs.bglyId, true, strategy);
                        getLines();

                    } else {
                        handler.removeMessages(PERMISSION_MSG);
                        handler.sendEmptyMessageDelayed(PERMISSION_MSG, 100);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts the first PERMISSION_MSG with a 1 ms delay, so the deferred init runs on a later
     * looper turn after onCreate returns rather than inside it.
     */
    private void initALLSDK() {
        Config.isJumptoAppStore = true;
        handler.removeMessages(PERMISSION_MSG);
        handler.sendEmptyMessageDelayed(PERMISSION_MSG, 1);
    }

    /**
     * Registers credentials with ServerConfig and switches it to its development URL; it runs only
     * inside the privacy gate.
     */
    private void initHefeng() {
        ServerConfig.setServer("YOUR_HEFENG_PUBLIC_ID", "YOUR_HEFENG_KEY");
        ServerConfig.useDevelopmentUrl();
    }



    /**
     * Builds the shared OkHttp client behind OkGo in onCreate, before the privacy gate, so network
     * requests work from the first screen.
     */
    private void initOkHttp() {
        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
        //全局的读取超时时间
        builder1.readTimeout(30000, TimeUnit.MILLISECONDS);
        // Retry is off, so a failed connection fails the call at once instead of being silently
        // retried on another route.
        builder1.retryOnConnectionFailure(false);
        // Accepts modern TLS, the wider compatible TLS set and plain HTTP, so cleartext URLs are
        // not rejected at the connection-spec level.
        builder1.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
        builder1.writeTimeout(30000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder1.connectTimeout(30000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder1.writeTimeout(60000, TimeUnit.MILLISECONDS);
        //使用sp保持cookie，如果cookie不过期，则一直有效
        builder1.cookieJar(new CookieJarImpl(new SPCookieStore(this)));

        // OkGo holds this single client; requests through OkGo share its timeouts and its
        // SharedPreferences-backed cookie store, which keeps cookies across restarts until they
        // expire.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder1.build());
    }

    private void initPush() {
        PushHelper.getInstance().init(getApplicationContext(), null);
        initUMPush();
    }

    private ArrayList<String> screnenpath = new ArrayList<>();


    /**
     * MultiDex.install must run here, before any class from a secondary dex is loaded. The
     * LaunchManager calls before and after it time this step of launch.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LaunchManager.onTraceApp(this, "app_attachBaseContext", true);
        MultiDex.install(base);
        LaunchManager.onTraceApp(this, "app_attachBaseContext", false);
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return super.getApplicationInfo();
    }

    @Override
    public PackageManager getPackageManager() {
        return super.getPackageManager();
    }

    // 获取App所处进程名字
    public static String getAppNameByPID(Context context, int pid) {
        // Scans the running processes linearly and returns the name of the one whose pid matches,
        // or "" when none does.
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    // 判断是否App主进程
    public boolean isAppMainProcess() {
        // Returns true when the name cannot be found or an exception occurs, so callers treat
        // unknown cases as the main process. It reads instance, so it must be called after
        // onCreate.
        String name = "";
        try {
            // 获取当前进程的PID
            int myPid = android.os.Process.myPid();
            // 获取App所在进程名字
            name = getAppNameByPID(GameVideoApplication.instance, myPid);
            if (TextUtils.isEmpty(name)) {
                // 若获取不到，则认为是主进程，以免出现空白页面。缺点是每个进程启动一遍Application，可能稍微影响性能
                return true;
            }
            // 判断是否是主进程
            return instance.getPackageName().equalsIgnoreCase(name);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        // ClassIDs.setAppIds must run first because the ACCS config and preInit below read its
        // fields. instance must be set before initALLSDK posts the message whose handler uses it.
        super.onCreate();
        // 初始化
        ClassIDs.setAppIds(this);
        instance = this;
        AppConstants.app = this;
        BaseFragment.installLeakCanary(this);
        initOkHttp();
        String channel = WalleChannelReader.getChannel(getApplicationContext());

        //注册消息通道
        try {

            // The app key is the analytics app id with the "umeng:" prefix. The tag "default" must
            // match the one passed to setAccsConfigTag. Throwable is caught so a channel failure
            // does not abort onCreate.
            AccsClientConfig config = new AccsClientConfig.Builder()
                    .setAppKey("umeng:" + ClassIDs.um_init_appid) //appKey
                    .setAppSecret(ClassIDs.um_init_srcid) //appSecret
                    .setTag("default") //设置当前配置环境名，举例测试或预发
                    .build();

            ACCSClient.init(getApplicationContext(), config);
            //设置消息通道发送时的tag 保持上面配置环境名一致
            TaobaoRegister.setAccsConfigTag(getApplicationContext(), "default");

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Logging is enabled unconditionally, before preInit.
        UMConfigure.setLogEnabled(true);

        /**
         * 预初始化
         * 在调用init初始化之前调用
         */
        UMConfigure.preInit(getApplicationContext(), ClassIDs.um_init_appid, channel);
        // Everything after this point waits for the privacy gate; see handler.
        initALLSDK();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory bitmap cache when the system reports low memory.
        Glide.get(this).clearMemory();
    }

    /**
     * 判断应用是否处于后台
     */
    public static boolean isBackground(final Context context) {
        // Finds the process whose name equals the package name and returns true when its
        // importance is anything but FOREGROUND. For example, VISIBLE gives true. It returns false
        // when no such process is listed.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static void addAlias() {
    }

    /**
     * Registers the device with the push service, applies notification settings, and installs the
     * message and click handlers. The vendor channels are registered only inside onSuccess, so
     * they depend on a successful base registration.
     */
    private void initUMPush() {
        //获取消息推送代理示例
        mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onFailure(String s, String s1) {
                LogUtil.e("device_token", "注册失败-s: " + s + ", s1=" + s1);

            }

            @Override
            public void onSuccess(String s) {
                LogUtil.e("device_token", "注册成功-device_token: " + s);
                // The device token is persisted under "deviceToken" and committed immediately, so
                // other screens can read it later.
                PreferenceHelper.ins().storeShareStringData("deviceToken", s);
                PreferenceHelper.ins().commit();
                MiPushRegistar.register(getApplicationContext(), ClassIDs.um_push_xiaomi_appid, ClassIDs.um_push_xiaomi_scrid); // 注册小米通道
                HuaWeiRegister.register((Application) getApplicationContext()); // 注册华为通道
                OppoRegister.register(getApplicationContext(), ClassIDs.um_push_oppo_appid, ClassIDs.um_push_oppo_scrid); // 注册OPPO通道
                VivoRegister.register(getApplicationContext()); // 注册vivo通道

            }
        });
        mPushAgent.setResourcePackageName("com.video.lizhi");
        mPushAgent.setMuteDurationSeconds(1);
        mPushAgent.setDisplayNotificationNumber(0);
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(0);
        mPushAgent.setNotificationPlayVibrate(0);
        //判断是否开启过免打扰模式
        if (PreferenceHelper.ins().getBooleanShareData("no_distur", false)) {
            // When "no_distur" is true, pushes are muted from 23:00 to 07:00. Otherwise all four
            // values are 0, giving equal start and end times.
            mPushAgent.setNoDisturbMode(23, 0, 7, 0);
        } else {
            mPushAgent.setNoDisturbMode(0, 0, 0, 0);
        }
        // Custom messages are only logged. Notification messages are logged and then handed to the
        // default handling, which builds the notification through getNotification.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             */

            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                LogUtil.e("透传消息:push -->>" + msg.custom);
            }

            public void dealWithNotificationMessage(Context context, UMessage msg) {
                LogUtil.e("通知栏消息:push -->>" + msg.display_type + "----" + msg.ticker);
                super.dealWithNotificationMessage(context, msg);
            }

            /**
             * 自定义通知栏样式的回调方法
             */

            public Notification getNotification(Context context, UMessage msg) {
                LogUtil.e("自定义通知栏样式:getNotification -->>" + msg.custom);
                switch (msg.builder_id) {
                    case 1:
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        // Routing for a tapped notification reads "newsId", "linkUrl" and "msgType" from the
        // extras. In the foreground it opens the target screen directly. In the background it
        // starts SplashActivity with the values as extras. Messages with no extras are ignored.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                LogUtil.e("通知栏样式:dealWithCustomAction -->>" + msg.custom);
                LogUtil.e("通知栏样式:dealWithCustomAction -->>" + msg.extra);
                if (msg != null && msg.extra != null && msg.extra.size() > 0) {
                    String pushId = msg.extra.get("newsId");
                    String linkUrl = msg.extra.get("linkUrl");
                    String msgType = msg.extra.get("msgType");
                    String isTraceup = null;
                    String endUrl = null;
                    try {
                        endUrl = msg.extra.get("isTraceup");
                        isTraceup = msg.extra.get("newsTitle");
                    } catch (Exception e) {

                    }
                    if (!isBackground(instance)) {
                        // A switch on a null String throws, so a missing msgType is mapped to "".
                        // Types other than "2" (web page with linkUrl) and "4" (details by newsId)
                        // do nothing in the foreground.
                        switch (msgType == null ? "" : msgType) {
                            case "2":
                                GeneralWebActivity.start(instance, "", linkUrl);
                                break;
                            case "4":
                                TVParticularsActivity.instens(instance, pushId);
                                break;

                        }

                    } else {
                        Intent intent = new Intent(instance, SplashActivity.class);
                        intent.putExtra("msgType", msgType);
                        if (!TextUtils.isEmpty(isTraceup))
                            intent.putExtra("isTraceup", isTraceup);
                        if (!TextUtils.isEmpty(endUrl))
                            intent.putExtra("isTraceup", endUrl);
                        intent.putExtra("newId", pushId);
                        intent.putExtra("linkUrl", linkUrl);
                        // NEW_TASK is needed because the start comes from the Application context,
                        // not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        instance.startActivity(intent);
                    }
                }
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }
        };
        //使用自定义的NotificationHandler
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    private PushAgent mPushAgent;

    public static final String UMENG_ALIAS_TYPE = "alias_uid";

    //监控内存
    @Override
    public void onTrimMemory(int level) {
        // UI_HIDDEN clears Glide's whole memory cache. Every level is also passed to
        // Glide.trimMemory.
        super.onTrimMemory(level);

        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
        // UI_HIDDEN and BACKGROUND mark the app as background. COMPLETE asks isCurAppTop. Any
        // other level leaves background as it was.
        if (level == TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_BACKGROUND) {
            //暂且认为隐藏等于后台
            background = true;
        } else if (level == TRIM_MEMORY_COMPLETE) {
            background = !isCurAppTop(this);
        }
        // Records when the app left so onActivityResumed can measure the absence; the same
        // timestamp is also set in onActivityStopped.
        if (background) {
            frontToBackTime = System.currentTimeMillis();
            sAppState = STATE_FRONT_TO_BACK;
            LogUtil.d("onTrimMemory: TRIM_MEMORY_UI_HIDDEN || TRIM_MEMORY_BACKGROUND");
        } else {
            sAppState = STATE_NORMAL;
        }
    }


    private static ArrayList<Integer> clickedList;

    //监听所有页面回调
    private void initReMonitor() {
        // The callbacks share background, flag, sAppState and the two timestamps with
        // onTrimMemory. Resume turns a recorded departure into a back-to-front event.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {


            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                LogUtil.d("APP----onActivityCreated");
                String packageName = activity.getLocalClassName();
                // Creating any activity whose local class name contains "MainActivity" triggers a
                // full dex scan. The returned list is discarded here; only the preference side
                // effect of listDexEntries remains.
                if (packageName.contains("MainActivity")) {
                    listDexEntries();
                }

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.d("APP----onActivityDestroyed");

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resumed activity is pushed onto ActivityStack, including repeat resumes of
                // the same activity.
                ActivityStack.getInstance().push(activity);
                // background comes from onTrimMemory and flag from onActivityStopped. Both are
                // cleared here, so only the first resume after a return is treated as one.
                if (background || flag) {
                    //从后台回到前台
                    background = false;
                    flag = false;
                    //开屏广告
                    sAppState = STATE_BACK_TO_FRONT;
                    // The absence in whole seconds is logged and uploaded as
                    // "restart_splash_ad_time". For example, leaving at 100000 ms and returning at
                    // 118500 ms gives 18.
                    backToFrontTime = System.currentTimeMillis();
                    LogUtil.print("----展示广告---------" + (backToFrontTime - frontToBackTime) / 1000);
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("time", (backToFrontTime - frontToBackTime) / 1000 +"");
                    UMUpLog.upLog(activity, "restart_splash_ad_time",params);
                    // Skipping a resumed SplashActivity keeps the splash from relaunching itself
                    // in a loop. canShowAd then applies the time threshold.
                    if (activity != null && !activity.getLocalClassName().contains("SplashActivity") && canShowAd()) {
                        LogUtil.print("----展示广告-----1----" + (backToFrontTime - frontToBackTime) / 1000);
                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                        // The extra "isback" tells SplashActivity that this launch is a return
                        // from background, not a cold start.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isback",true);
                        startActivity(intent);
                    }
                } else {
                    sAppState = STATE_NORMAL;
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                LogUtil.d("APP----onActivitySaveInstanceState");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The counter goes up on every start, so it counts activities between onStart and
                // onStop plus the initial 1.
                mFinalCount++;
                LogUtil.d("AA进入后台 回到前台" + mFinalCount);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count at 0 or above even when stops outnumber starts.
                if (mFinalCount > 0) {
                    mFinalCount--;
                }
                LogUtil.d("AA进入后台" + mFinalCount);
                if (mFinalCount == 0) {
                    restartCout=0;
                    //说明从前台回到了后台

                    LogUtil.d("进入后台" + activity.getLocalClassName());
                }
                // After each stop, checks whether the top task still has this package at both its
                // top and its base. If not, it records the leave time and sets flag for the next
                // resume.
                if (!isCurAppTop(activity)) {
                    sAppState = STATE_FRONT_TO_BACK;
                    frontToBackTime = System.currentTimeMillis();
                    flag = true;
                    LogUtil.d("onStop: STATE_FRONT_TO_BACK");

                } else {
                    sAppState = STATE_NORMAL;
                }

            }
        });
    }

    /**
     * Values of sAppState: NORMAL, BACK_TO_FRONT after a return, FRONT_TO_BACK after a departure.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_BACK_TO_FRONT = 1;
    public static final int STATE_FRONT_TO_BACK = 2;

    /**
     * canShowAd is true only while this is STATE_BACK_TO_FRONT and the absence is strictly longer
     * than the threshold. The threshold is 15 s when AppUtils.selectedFormat is -1 or 0, otherwise
     * selectedFormat seconds. For example, with selectedFormat 0 and 18 s away, 18000 > 15000
     * gives true; with selectedFormat 30 the same absence gives false.
     */
    private static int sAppState = STATE_NORMAL;

    /**
     * 判断当前应用是否显示开屏广告
     */
    public static boolean canShowAd() {
        //应用从后台回到前台 :超过广告选中时间
        return sAppState == STATE_BACK_TO_FRONT
                && backToFrontTime - frontToBackTime > (AppUtils.selectedFormat == -1 || AppUtils.selectedFormat == 0 ? 15 : AppUtils.selectedFormat) * 1000;
    }


    /**
     * Returns true only when the first running task has this package as both top and base
     * activity. It returns false for a null context, an empty task list or any exception.
     */
    public static boolean isCurAppTop(Context ctx) {
        if (ctx == null) {
            return false;
        }
        try {
            String packageName = ctx.getPackageName();
            ActivityManager activityMgr = (ActivityManager) ctx.getSystemService(Activity.ACTIVITY_SERVICE);
            // Only the first entry is requested, and the platform returns it as the front-most
            // task.
            List<ActivityManager.RunningTaskInfo> taskInfos = activityMgr.getRunningTasks(1);
            if (taskInfos != null && taskInfos.size() > 0) {
                ActivityManager.RunningTaskInfo info = taskInfos.get(0);
                String pkgTop = info.topActivity.getPackageName();
                String pkgBase = info.baseActivity.getPackageName();
                if (pkgTop.equals(packageName) && pkgBase.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Wall-clock millisecond stamps shared by the lifecycle callbacks, onTrimMemory and canShowAd.
     * frontToBackTime is 0 until the first departure is recorded.
     */
    private static long backToFrontTime;
    private static long frontToBackTime;
    public static long cur_time = 0;
    /**
     * Set when a stop finds the app no longer on top, and cleared by the next resume.
     */
    public static boolean flag = false;

    /**
     * Set by onTrimMemory and cleared on resume; unlike the timestamps, it is an instance field.
     */
    private boolean background = false;


    /**
     * Any exception while installing the listener is swallowed, so screenshot detection can fail
     * silently.
     */
    private void initScreen() {
        try {
            screenShotFileObserverManager.setScreenShotListener(new ScreenShotFileObserver.ScreenShotListener() {
                @Override
                public void onScreenShot(@Nullable String path) {
                    // The "@" is appended before de-duplication. A null path becomes the string
                    // "null@" through concatenation.
                    sendScreen(path + "@");
                }
            });
        } catch (Exception e) {

        }

    }


    /**
     * Sets the global defaults for every SmartRefreshLayout built afterwards. Because this runs
     * inside the privacy gate, layouts inflated earlier use the library defaults.
     */
    private void initSmartReSh() {

        //设置全局的默认初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Load-more is allowed on short lists and fires automatically near the end;
                // over-scroll bounce is off.
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableOverScrollBounce(false);
                layout.setEnableAutoLoadMore(true);

                layout.setEnableScrollContentWhenLoaded(true);
                layout.setEnableFooterFollowWhenNoMoreData(true);
                layout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);//全局设置主题颜色
                // The header may be dragged to 4 times its height of 45, and the footer shares the
                // 45 height.
                layout.setHeaderMaxDragRate(4.0F);
                layout.setHeaderHeight(45.0F);
                layout.setFooterHeight(45.0F);
            }
        });
        // Each layout gets a new MaterialHeader tinted with colorpink, and content moves along
        // with the header while it is pulled.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setEnableHeaderTranslationContent(true);
                MaterialHeader materialHeader = new MaterialHeader(context);
                materialHeader.setColorSchemeResources(new int[]{R.color.colorpink});
                return materialHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                /*全局设置Footer*/
                return new ClassicsFooter(context);
            }
        });

    }


    /**
     * 获取已安装的应用列表
     */
    private void allPackage() {
        // Runs only below Android Q. It serialises the full installed-package list to JSON and
        // ends the process with System.exit(0) when either of two package-name fragments appears
        // or isHook reports true. All exceptions are swallowed.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PackageManager packageManager = this.getPackageManager();
                // 获取手机内所有应用
                int i = 0;
                List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(i);
                String json = new Gson().toJson(packageInfoList);
                // The substring test runs on the whole JSON, so any field of any package
                // containing a fragment matches, not only package names.
                if (json.contains(".xposed")||json.contains(".magisk")||isHook(this)) {
                    System.exit(0);

                }
            }
        } catch (Exception e) {

        }
    }


    private static boolean findHookAppName(Context context) {
        // 获取安装的应用列表
        List<ApplicationInfo> appList = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        // Compares each installed application's package name with two exact names and returns on
        // the first match.
        for (ApplicationInfo info : appList) {
            if (info.packageName.equals("de.robv.android.xposed.installer")) {
                Log.wtf("HookDetection", "Xposed found on the system.");
                return true;
            }
            if (info.packageName.equals("com.saurik.substrate")) {
                Log.wtf("HookDetection", "Substrate found on the system.");
                return true;
            }
        }
        return false;
    }

    /**
     * /proc/<pid>/maps lists this process's memory mappings, one per line, with the mapped file
     * path as the last space-separated field. Paths of mapped .so and .jar files are collected and
     * searched for two markers. Any read error is logged and yields false.
     */
    private static boolean findHookAppFile() {
        try {
            Set<String> libSet = new HashSet<>();
            int pid = android.os.Process.myPid();
            String mapFilePath = "/proc/" + pid + "/maps";
            BufferedReader reader = new BufferedReader(new FileReader(mapFilePath));
            String line;
            // maps文件记录了进程加载的内存映射和lib库
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // lastIndexOf(" ") finds the start of the trailing path, so substring(n + 1)
                    // keeps only the file path.
                    int n = line.lastIndexOf(" ");
                    libSet.add(line.substring(n + 1));
                }
            }
            reader.close();

            // The HashSet removes libraries mapped more than once, so each path is checked only
            // once.
            for (String lib : libSet) {
                //如果lib库中包含了substrate或xposed相关库，就说明手机可能开启了hook
                if (lib.contains("com.saurik.substrate")) {
                    Log.wtf("HookDetection", "Substrate shared object found: " + lib);
                    return true;
                }
                if (lib.contains("XposedBridge.jar")) {
                    Log.wtf("HookDetection", "Xposed JAR found: " + lib);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.wtf("HookDetection", e.toString());
        }
        return false;
    }

    /**
     * Captures the current call stack by throwing and catching its own exception, then scans the
     * frames for signs of a hooking framework.
     */
    private static boolean findHookStack() {
        try {
            throw new Exception("findhook");
        } catch (Exception e) {
            int zygoteInitCount = 0;
            // 检查堆栈信息
            StackTraceElement[] stackTrace = e.getStackTrace();
            for (StackTraceElement ste : stackTrace) {
                if (ste.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    zygoteInitCount++;
                    // Two ZygoteInit frames on one stack count as a detection. The first
                    // occurrence only increments the counter; the second returns true.
                    if (zygoteInitCount == 2) {
                        Log.wtf("HookDetection", "Substrate is active on the device.");
                        return true;
                    }
                }
                if (ste.getClassName().equals("com.saurik.substrate.MS$2") && ste.getMethodName().equals("invoked")) {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Substrate.");
                    return true;
                }
                // xposed框架堆栈去判断是否被hook
                if (ste.getClassName().equals("de.robv.android.xposed.XposedBridge") && ste.getMethodName().equals("main")) {
                    Log.wtf("HookDetection", "Xposed is active on the device.");
                    return true;
                }
                if (ste.getClassName().equals("de.robv.android.xposed.XposedBridge") && ste.getMethodName().equals("handleHookedMethod")) {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Xposed.");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks run from cheapest evidence to stack inspection and short-circuit on the first true:
     * installed apps, then mapped libraries, then the stack.
     */
    public static boolean isHook(Context context) {
        //查看是否安装了xposed或substrate框架
        if (findHookAppName(context)) {
            return true;
        }
        //查看是否有可疑hook相关文件需要加载
        if (findHookAppFile()) {
            return true;
        }
        //堆栈判断是否被hook
        return findHookStack();
    }

    private void sendScreen(String sendNetData) {
        // Calls that FastClickUtil flags as a duplicate tap are dropped before the path is even
        // recorded.
        if (FastClickUtil.isDuplicateTap())
            return;
        // Each distinct path is posted once on EventBus with event code 2401. screnenpath keeps
        // every path for the process lifetime, so repeats are ignored.
        if (!screnenpath.contains(sendNetData)) {
            screnenpath.add(sendNetData);
            EventBus.getInstance().post(2401, 0, 0, sendNetData);
        }
    }


    /**
     * Joined in pairs (umenga with umenga1, umengb with umengb1) to form the two markers
     * listDexEntries searches for in class names.
     */
    private String umenga = "kil";
    private String umenga1 = "ler";
    private String umengb = "signa";
    private String umengb1 = "ture";


    /**
     * Opens the app's own code path as a DexFile and walks every class name it contains. A name
     * that matches neither marker is collected into the result.
     */
    public List<String> listDexEntries() {

        List<String> fileNames = new ArrayList<String>();
        try {
            // getPackageCodePath points at this app's installed APK, so only its own classes are
            // enumerated.
            DexFile df = new DexFile(getPackageCodePath());

            for (Enumeration<String> iter = df.entries(); iter.hasMoreElements(); ) {
                String name = iter.nextElement();
                // && binds tighter than ||, so a name is kept when it lacks both markers, or when
                // it lies under com.bumptech.glide.signature whatever it contains.
                if (!name.contains(umenga + umenga1) && !name.contains(umengb + umengb1)
                        || name.contains("com.bumptech.glide.signature")) {
                    fileNames.add(name);
                    continue;
                }
                // Runs once for each name that is not kept and stores the same encoded value under
                // "X509" each time. Its presence therefore records that at least one such class
                // exists.
                PreferenceHelper.ins().storetData("X509", EncodeUtil.encode("alibaba".getBytes()));
            }
            df.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException the list holds the names gathered before the failure, or none if the
        // DexFile could not be opened.
        return fileNames;
    }
}
