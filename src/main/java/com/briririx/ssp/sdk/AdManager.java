package com.briririx.ssp.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.briririx.ssp.base.core.common.NetEnvironment;
import com.briririx.ssp.base.core.common.SdkInfo;
import com.briririx.ssp.base.core.download.receiver.DownloadReceiver;
import com.briririx.ssp.base.core.overlay.PermissionChecker;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.listener.AdListener;
import com.briririx.ssp.sdk.listener.NativeAdListener;
import com.briririx.ssp.sdk.listener.NativeEventListener;
import com.briririx.ssp.sdk.normal.HmNativeAd;
import com.briririx.ssp.sdk.normal.HmSplashAd;
import com.briririx.ssp.sdk.normal.NormalAdManager;

import ad.core.AdControllerFactory;
import ad.click.ExecutorHolder;
import app.download.AppDownloadManager;
import ad.ip.lookup.IpFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Static SDK entry point. Every show and request call returns without effect until init has
 * succeeded.
 */
public final class AdManager {
    private static Context mContext;

    private static HttpProxyCacheServer proxy;
    /* 软件包*/
    public static String[] mPackageArray;

    private AdManager() {}

    public static void crashTest() {
        if(SdkInfo.getNetEnvironment() == NetEnvironment.ONLINE) {
            return;
        }
    }
    /**
     * The proxy is created on first use and reused. Each call registers the reward-video cache
     * listener for the given path.
     */
    public static HttpProxyCacheServer getProxy(String path){
        if (proxy == null) {
            proxy = newProxy();
        }

        proxy.registerCacheListener(HjRewardVideoManager.getInstance().mCacheListener,path);
        return proxy;
    }


    /**
     * Same as the three-argument init with debug off.
     */
    public static boolean init(Context context, String userAgent) {
        return init(context, userAgent, false);
    }

    public static boolean init(Context context, String userAgent, boolean isDebug) {
        // Returns false with no setup for a null context or empty user agent. These are the same
        // two values isAdInit checks.
        if (context == null || TextUtils.isEmpty(userAgent)) {
            return false;
        }
        // Only the application context is kept in the static field, so no Activity is held.
        mContext = context.getApplicationContext();

        Utils.init(context, Utils.mConfigInfo, isDebug);
        SdkInfo.setUserAgent(userAgent);

        // The IP lookup, receiver registration and download manager start on the executor, so init
        // returns true before they finish.
        final Runnable mtask = new Runnable() {
            @Override
            public void run() {
                AdManager.initManager(mContext);
            }
        };
        ExecutorHolder.getDefaultExecutor().execute(mtask);

        return true;
    }

    private static void initManager(Context context) {
        IpFetcher.getInstance();
        IpFetcher.fetchIp();

        DownloadReceiver.registerReceiver(context);
        AppDownloadManager.getInstance(context);
    }


    private static HttpProxyCacheServer newProxy(){
        // Caps the cache at 5 files and 1024 * 1024 * 1024 bytes = 1 GiB. It relies on mContext,
        // so init must run before getProxy.
        return new HttpProxyCacheServer.Builder(mContext).maxCacheFilesCount(5).maxCacheSize(1024 * 1024 *1024).build();
    }

    /**
     * Does nothing before init. The proxy itself is kept; only its cache listener is removed.
     */
    public static void onDestroy() {
        if (!isAdInit()) {
            return;
        }

        AdControllerFactory.getInstance(Utils.getContext()).release();
        DownloadReceiver.unregisterReceiver(Utils.getContext());
        ExecutorHolder.shutdownAll();
        if(proxy!=null){
            proxy.unregisterCacheListener(HjRewardVideoManager.getInstance().mCacheListener);
        }
    }


    // ----------------------------------------------普通广告-------------------------

    /**
     * show AD of {@code AdFormat.BANNER}
     *
     * @param activity    current active activity
     * @param adSlotID    the AdSlot ID
     * @param bannerCycle banner cycle
     */
    public static void showBanner(Activity activity, String adSlotID, int bannerCycle) {
        showBanner(activity, adSlotID, bannerCycle, null);
    }

    /**
     * same as other but add a callback
     *
     * @param listener callback to check if AD displayed
     */
    public static void showBanner(Activity activity, String adSlotID, int bannerCycle, AdListener listener) {
        if (!isAdInit()) {
            return;
        }
        NormalAdManager.showBanner(activity, adSlotID, bannerCycle, listener);
    }

    /**
     * show AD of {@code AdFormat.FULLSCREEN}
     *
     * @param activity Activity
     * @param adSlotID AdSlot ID
     */
    public static void showInsertAdView(Activity activity, String adSlotID) {
        showInsertAdView(activity, adSlotID, null);
    }

    /**
     * same as other but add a callback
     *
     * @param listener callback to check if AD displayed
     */
    public static void showInsertAdView(Activity activity, String adSlotID, AdListener listener) {
        if (!isAdInit()) {
            return;
        }
        NormalAdManager.showInsertAdView(activity, adSlotID, listener);
    }



    /**
     * show AD of {@code AdFormat.SPLASH}
     *
     * @param activity   current active activity
     * @param adSplash   AD splash obj
     */
    public static void showSplashAd(Activity activity, HmSplashAd adSplash) {
        showSplashAd(activity, adSplash, null);
    }

    /**
     * same as other but add a callback
     *
     * @param listener callback to check if AD displayed
     */
    public static void showSplashAd(Activity activity, HmSplashAd adSplash, AdListener listener) {
        if (!isAdInit()) {
            return;
        }
        NormalAdManager.showSplashAd(activity, adSplash, listener);
    }

    /**
     * show AD of {@code AdFormat.SPLASH}
     *
     * @param activity   current active activity
     * @param nextTarget activity to redirect after showing AD
     */
    public static void showSplashAd(Activity activity, Class nextTarget, String adSlotID) {
        showSplashAd(activity, nextTarget, adSlotID, null);
    }

    /**
     * same as other but add a callback
     *
     * @param listener callback to check if AD displayed
     */
    public static void showSplashAd(Activity activity, Class nextTarget, String adSlotID, AdListener listener) {
        if (!isAdInit()) {
            return;
        }
        NormalAdManager.showSplashAd(activity, nextTarget, adSlotID, listener);
    }


    // ------------------------------------------------原生广告------------------------

    /**
     * request AD of {@code AdFormat.NATIVE}
     *
     * @param nativeAd        the native params for this AD
     * @param nativeAdListener
     */
    public static void reqNativeAd(HmNativeAd nativeAd, NativeAdListener nativeAdListener) {
        if (!isAdInit()) {
            return;
        }
        // A null nativeAd is ignored without any callback.
        if (nativeAd != null) {
            nativeAd.requestAd(nativeAdListener);
        }
    }

    /**
     * request AD of {@code AdFormat.NATIVE}
     *
     * @param nativeAd              the native params for this AD
     * @param nativeAdListener,
     * @param nativeEventLListener
     */
    public static void reqNativeEventAd(HmNativeAd nativeAd, NativeAdListener nativeAdListener, NativeEventListener nativeEventLListener) {
        if (!isAdInit()) {
            return;
        }
        if (nativeAd != null) {
            nativeAd.requestAd(nativeAdListener);
            // The event listener is set only after the request has been started.
            nativeAd.setNativeEventListener(nativeEventLListener);
        }
    }


    /**
     * Checks the context held by Utils and SdkInfo.userAgent, not the fields of this class.
     */
    public static boolean isAdInit() {
        if (Utils.getContext() != null && !TextUtils.isEmpty(SdkInfo.userAgent)) {
            return true;
        }
        LogUtils.d("未初始化！" + "Utils.getContext()==" + Utils.getContext());
        return false;
    }

    /**
     * 自定义软件包列表
     */
    public static void setPackageList(String[] permissions) {
        // Stores the caller's array itself, so later changes to it show through here.
        mPackageArray = permissions;
    }

    /**
     * 申请权限
     */
    public static void requestPermission(Activity context) {
        PermissionChecker.getInstance();
        if (context == null) {
            LogUtils.w(" activity == null");
            return;
        }
        List<String> mPermissionList = new ArrayList<>();
        // Only permissions not yet granted are requested.
        if (!PermissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE))
            mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        if (!PermissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
        // When both are already granted, nothing is requested.
        if (permissions == null || permissions.length <= 0) {
            LogUtils.d("没有权限需要申请");
            return;
        }

        // Runtime requests exist only from API 23. The result arrives in the Activity's
        // onRequestPermissionsResult with request code 10001.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            context.requestPermissions(permissions, 10001);
        }
    }


    /**
     * 设置 正式环境 测试环境 生产环境
     */
    public static void setNetEnvironment(NetEnvironment environment) {
        SdkInfo.setNetEnvironment(environment);
    }

}
