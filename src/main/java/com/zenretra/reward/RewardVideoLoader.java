/*
 * Loads one rewarded video ad from a cached ad configuration and shows it through the platform its
 * dspType names, sending events to a RewardListener and firing tracking URLs at each stage. The
 * constructor picks the primary ad and, when it has backups, the first non-null backup. load()
 * then starts the primary, and each platform loader first starts the backup, so both sides run in
 * parallel. Ads typed NOFILL report straight to the listener, while other sides record 1 (loaded)
 * or 2 (failed) in subAdState or mainAdState and post message 305, so the main-thread handler
 * settles the race once. show() reads those same states to pick which ad and which stored platform
 * object to display, so it must follow a settled load.
 */
package com.zenretra.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;
import com.zenretra.core.model.AdInfo.AdType;
import com.zenretra.common.download.DownloadConfirm;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.ads.util.AdConfigParser;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.common.net.HttpClient;
import com.zenretra.common.net.HttpResponse;
import com.zenretra.hads.ad.hrewardvideo.RewardVideoAdLoader;
import com.zenretra.hads.ad.hrewardvideo.RewardVideoListener;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.ui.util.ViewUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the state for a single load of one placement. loadState is static, so isRewardReady()
 * reflects the latest load by any instance.
 */
public final class RewardVideoLoader {
    /**
     * Set by initChannel from the cached group for this placement. It stays null when the cache
     * has no such group, and load() then fails with Request error 4009.
     */
    AdInfo primaryAd;
    /**
     * First non-null entry of primaryAd.subAds, chosen by findAvailableAd. show() picks it only
     * when the SUBAD-typed side failed and the other side loaded.
     */
    AdInfo backupAd;
    /**
     * Set once the handler has reported a winner or a failure, so later 305 messages from the
     * slower side are ignored. load() clears it.
     */
    boolean finished;
    /**
     * Outcome of the side whose adType is not SUBAD: 0 pending, 1 loaded, 2 failed. load() resets
     * both states to 0.
     */
    int mainAdState;
    /**
     * Outcome of the SUBAD-typed side, with the same values. A 1 here settles the race at once and
     * makes show() use primaryAd.
     */
    int subAdState;
    private Context context;
    /**
     * Boxed flag read by showTtAd. While it is null, unboxing it there throws, and show() turns
     * that into Request error 4011.
     */
    Boolean ttReady;
    /**
     * Shared by the GDT and BD loaders: each resets it before loading and sets it when a video
     * arrives, so a success on either side sets it for both.
     */
    boolean videoReady;
    /**
     * Lets the hads onVideoState callback report show URLs and onAdShow once per load. loadHads
     * resets it.
     */
    boolean notified = false;
    private HashMap<String, AdConfigGroup> adConfigs;
    /**
     * Static, so every instance writes the same value. NOFILL results set it directly, and other
     * results set it through the handler.
     */
    protected static volatile int loadState;// 1-加载中 2-加载成功 0-加载失败
    /**
     * May be null; every call site checks it before use.
     */
    RewardListener listener;
    private RewardVideoAD gdtAd;
    /**
     * Holds the GDT ad for the SUBAD type, while gdtAd holds any other type, so both sides can
     * hold a GDT ad at once.
     */
    private RewardVideoAD gdtSubAd;
    /**
     * Only one KS slot exists: loadKsAd clears it and each successful load overwrites it, so show
     * uses whichever KS load finished last.
     */
    KsRewardVideoAd ksAd;
    private RewardVideoAd bdAd;
    private RewardVideoAd bdBackupAd;
    TTRewardVideoAd ttAd;
    /**
     * Only one slot exists. When both sides use qa_hads, the primary's loader is created after the
     * backup's and replaces it.
     */
    private RewardVideoAdLoader hadsAd;

    /**
     * Only reads the cache and picks the ads; nothing is requested until load() is called.
     */
    public RewardVideoLoader(Context context, String name, RewardListener listener) {
        this.listener = listener;
        initChannel(context, name);
    }

    /**
     * Runs on the main looper, so every 305 message, from whichever SDK thread posted it, is
     * settled in one place and in arrival order.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // 305 is the only message handled. Each non-NOFILL load success or failure posts it.
            if (msg.what == 305) {
                // Once a winner or a failure has been reported, later results are dropped.
                if (finished) {
                    return;
                }
                // A loaded SUBAD side wins at once, whatever the other side's state, and its win
                // is reported with primaryAd's winUrls. Example: mainAdState 1 with subAdState 1
                // still picks primaryAd.
                if (subAdState == 1) {
                    finished = true;
                    loadState = 2;
                    if (primaryAd != null) {
                        reportUrls(primaryAd.winUrls);
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else if (subAdState == 2 && mainAdState == 1) {
                    finished = true;
                    loadState = 2;
                    if (backupAd != null) {
                        reportUrls(backupAd.winUrls);
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else if (subAdState == 2 && mainAdState == 2) {
                    finished = true;
                    loadState = 0;
                    if (listener != null) {
                        listener.onAdFailed("Request error 4015");
                    }
                }
            }
        }
    };

    /**
     * Initialises the GDT SDK by reflection, choosing the entry point from the integration version
     * parsed by ViewUtils.parseLastSegment. A value of 1200 takes the first branch, 1310 or more
     * takes the second, and anything below 1080 does neither. Any reflection failure is swallowed,
     * and the caller goes on loading regardless.
     */
    private void initGdtSdk(AdInfo info) {
        try {
            Class<?> aClass;
            int i = ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion());
            if (i >= 1080 && i < 1310) {
                // Older path: builds the manager through its non-public constructor, calls
                // getInstance, then initWith(context, appId) on the result.
                aClass = Class.forName("com.qq.e.comm.managers.GDTADManager");
                Constructor<?> declaredConstructor = aClass.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                Object o = declaredConstructor.newInstance();
                Method getInstance = aClass.getDeclaredMethod("getInstance");
                Object gdtInstance = getInstance.invoke(o);
                Method initWith = aClass.getDeclaredMethod("initWith", Context.class, String.class);
                initWith.invoke(gdtInstance, context, info.appId);
            }
            if (i >= 1310) {
                // Newer path: calls init(context, appId) by reflection on a freshly created
                // instance.
                aClass = Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                Object instance = aClass.newInstance();
                Method getInstance = aClass.getDeclaredMethod("init", Context.class, String.class);
                getInstance.invoke(instance, context, info.appId);
            }
        } catch (Throwable throwable) {
            ;
        }
    }

    /**
     * Starts the backup first when one exists. It then initialises the KS SDK with the ad's appId
     * and the optional custom controller from KsConfigHolder, and loads only if init returned
     * true.
     */
    private void initKsSdk(AdInfo info) {
        if (info.hasBackup() && findAvailableAd() != null) {
            loadCurrentChannel();
        }
        boolean isInitSuccess = false;
        try {
            SdkConfig.Builder builder = new SdkConfig.Builder();
            builder.appId(info.appId).showNotification(true);
            if (KsConfigHolder.getCallback() != null) {
                builder.customController(KsConfigHolder.getCallback());
            }
            isInitSuccess = KsAdSDK.init(context, builder.build());
            if (isInitSuccess) {
                // When KsConfigHolder reports disabled, personal and programmatic recommendation
                // are turned off right after a successful init.
                if (!KsConfigHolder.isEnabled()) {
                    KsAdSDK.setPersonalRecommend(false);
                    KsAdSDK.setProgrammaticRecommend(false);
                }
            }
        } catch (Throwable throwable) {
            // ignore
        }
        // A failed or throwing init ends a NOFILL ad with a direct failure. Any other type is
        // recorded as a failed side so the race can still settle.
        if (isInitSuccess) {
            loadKsAd(info);
        } else {
            if (info.adType == AdType.NOFILL.value) {
                loadState = 0;
                if (listener != null) {
                    listener.onAdFailed("ks sdk init error");
                }
            } else {
                notifyResult(info);
            }
        }
    }

    /**
     * Returns false when the cache is null or empty, or when the group lookup throws. For a new
     * instance, primaryAd then stays null.
     */
    private boolean initChannel(Context context, String id) {
        this.context = context;
        finished = false;
        adConfigs = AdConfigParser.loadCachedSettings(context);
        if (adConfigs != null && adConfigs.size() > 0) {
            try {
                // Example: a name of "home" looks up "home_rewardVideo". A missing key gives null,
                // and reading adInfo from it throws into the catch below.
                AdConfigGroup adConfigGroup = adConfigs.get(id + "_rewardVideo");
                primaryAd = adConfigGroup.adInfo;
                if (primaryAd.hasBackup()) {
                    // Picks the backup before load(). The loaders call findAvailableAd again
                    // before starting it.
                    findAvailableAd();
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Scans primaryAd.subAds for the first non-null entry. If every entry is null, backupAd keeps
     * whatever it held before, and that value is returned.
     */
    private AdInfo findAvailableAd() {
        for (AdInfo info : primaryAd.subAds) {
            if (info != null) {
                backupAd = info;
                break;
            }
        }
        return backupAd;
    }

    /**
     * Starts the backup ad on its own platform. An unknown platform starts nothing and is recorded
     * as a failed side, so the race can still settle.
     */
    private void loadCurrentChannel() {
        if (backupAd.dspType.equals("qa_hads")) {
            loadHads(backupAd);
        } else if (backupAd.dspType.equals(("qa_gdt"))) {
            loadGdtAd(backupAd);
        } else if (backupAd.dspType.equals("qa_ks")) {
            // For qa_ks the backup goes through initKsSdk, which initialises the SDK before
            // loading.
            initKsSdk(backupAd);
        } else if (backupAd.dspType.equals("qa_bd")) {
            loadBdAd(backupAd);
        } else if (backupAd.dspType.equals("qa_tt")) {
            initTtAndLoad(backupAd);
        } else {
            notifyResult(backupAd);
        }
    }

    /**
     * Resets the race and starts the primary by its dspType. Each platform loader starts the
     * backup itself before making the primary's request.
     */
    public final void load() {
        finished = false;
        mainAdState = 0;
        subAdState = 0;
        if (primaryAd != null) {
            try {
                if (primaryAd.dspType.equals("qa_hads")) {
                    loadState = 1;
                    loadHads(primaryAd);
                } else if (primaryAd.dspType.equals("qa_ks")) {
                    loadState = 1;
                    initKsSdk(primaryAd);
                } else if (primaryAd.dspType.equals(("qa_gdt"))) {
                    loadState = 1;
                    loadGdtAd(primaryAd);
                } else if (primaryAd.dspType.equals("qa_bd")) {
                    loadState = 1;
                    loadBdAd(primaryAd);
                } else if (primaryAd.dspType.equals("qa_tt")) {
                    loadState = 1;
                    initTtAndLoad(primaryAd);
                } else {
                    // An unknown platform fails at once and leaves loadState unchanged.
                    if (listener != null) {
                        listener.onAdFailed("Request error 4007");
                    }
                }
            } catch (Throwable e) {
                // Only exceptions thrown synchronously land here; later SDK failures arrive
                // through callbacks.
                if (listener != null) {
                    listener.onAdFailed("Request error 4008");
                }
            }
        } else {
            if (listener != null) {
                listener.onAdFailed("Request error 4009");
            }
        }
    }

    /**
     * Chooses the ad to display from the settled states and hands off to that platform's show
     * method. Each failure path reports its own error string to the listener.
     */
    public final void show(Activity activity) {
        AdInfo finalAd = null;
        if (primaryAd != null) {
            try {
                // NOFILL ads and a loaded SUBAD side display primaryAd, and a loaded other side
                // displays backupAd. Example: subAdState 2 with mainAdState 1 picks backupAd. With
                // neither side loaded, show returns without any callback.
                if (primaryAd.adType == AdType.NOFILL.value || subAdState == 1) {
                    finalAd = primaryAd;
                } else if (mainAdState == 1) {
                    finalAd = backupAd;
                } else {
                    return;
                }
            } catch (Throwable e) {
                if (listener != null) {
                    listener.onAdFailed("Request error 4023");
                }
            }
            if (finalAd != null) {
                try {
                    if (finalAd.dspType.equals("qa_hads")) {
                        if (hadsAd != null && hadsAd.isReady()) {
                            hadsAd.showAd();
                        } else {
                            if (listener != null) {
                                listener.onAdFailed("video is not ready");
                            }
                        }
                    } else if (finalAd.dspType.equals("qa_ks")) {
                        showKsAd(activity, finalAd);
                    } else if (finalAd.dspType.equals("qa_gdt")) {
                        showGdtAd(finalAd);
                    } else if (finalAd.dspType.equals("qa_bd")) {
                        // Picks the BD object by identity with backupAd, matching how loadBdAd
                        // stored it.
                        showBdAd(finalAd == backupAd ? bdBackupAd : bdAd);
                    } else if (finalAd.dspType.equals("qa_tt")) {
                        showTtAd(activity);
                    } else {
                        if (listener != null) {
                            listener.onAdFailed("Request error 4010");
                        }
                    }
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onAdFailed("Request error 4011");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdFailed("Request error 4012");
                }
            }
        } else {
            if (listener != null) {
                listener.onAdFailed("Request error 4022");
            }
        }
    }

    /**
     * Static, so it reports the most recent loadState written by any instance.
     */
    public static boolean isRewardReady() {
        return loadState == 2;
    }

    /**
     * Starts the backup first when present. It then builds a hads loader for this ad, requests the
     * video, and fires the request URLs.
     */
    private void loadHads(AdInfo info) {
        notified = false;
        if (info.hasBackup() && findAvailableAd() != null) {
            loadCurrentChannel();
        }
        RewardVideoListener rewardVideoListener2 = new RewardVideoListener() {
            public void onAdFailed(String msg) {
                // NOFILL fails straight to the listener. Other types mark their side failed and
                // let the handler decide.
                if (info.adType == AdType.NOFILL.value) {
                    loadState = 0;
                    if (listener != null) {
                        listener.onAdFailed(msg);
                    }
                } else {
                    notifyResult(info);
                }
            }

            // Completion grants the reward before reporting completion, so a listener sees
            // onReward first.
            public void onVideoComplete() {
                reportUrls(info.completeUrls);
                if (listener != null) {
                    listener.onReward();
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onAdLoaded() {
                reportUrls(info.loadUrls);
                // NOFILL sets loadState and notifies directly. Other types record their side as
                // loaded and post 305, so the handler reports success only once the race is
                // decided.
                if (info.adType == AdType.NOFILL.value) {
                    loadState = 2;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    if (info.adType == AdType.SUBAD.value) {
                        subAdState = 1;
                    } else {
                        mainAdState = 1;
                    }
                    handler.sendEmptyMessage(305);
                }
            }

            @Override
            public void onVideoState(int type) {
                // Only type 0 counts as a show, and notified keeps repeats from reporting the show
                // URLs a second time.
                if (type == 0 && !notified) {
                    notified = true;
                    reportUrls(info.showUrls);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                reportUrls(info.clickUrls);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onVideoError(String msg) {
                if (listener != null) {
                    listener.onVideoError(msg);
                }
            }
        };
        hadsAd = new RewardVideoAdLoader(context, info, rewardVideoListener2);
        hadsAd.loadVideo();
        reportUrls(info.requestUrls);
    }

    /**
     * Shows the TT ad when ttReady is true and then clears ttAd, so each loaded TT object is shown
     * through this field once.
     */
    private void showTtAd(Activity activity) {
        if (ttReady) {
            ttAd.showRewardVideoAd(activity);
            ttAd = null;
        } else {
            if (listener != null) {
                listener.onAdFailed("成功加载广告后再进行广告展示！");
            }
        }
    }

    /**
     * Initialises the TT SDK only while AdSdkManager.ttAdReady is false. It then calls loadTtAd at
     * once without waiting for the init callback; the callback only updates that shared flag.
     */
    private void initTtAndLoad(final AdInfo info) {
        try {
            if (!AdSdkManager.ttAdReady) {
                TTAdSdk.init(context, new TTAdConfig.Builder()
                        .appId(info.appId)
                        .useTextureView(false)
                        .allowShowNotify(true)
                        .supportMultiProcess(false)
                        .build(), new TTAdSdk.InitCallback() {

                    @Override
                    public void success() {
                        AdSdkManager.ttAdReady = true;
                    }

                    @Override
                    public void fail(int code, String msg) {
                        AdSdkManager.ttAdReady = false;
                    }
                });
            }
            loadTtAd(info);
        } catch (Throwable throwable) {
            // loadTtAd catches its own errors, so this catch handles a throw from TTAdSdk.init.
            if (listener != null) {
                listener.onAdFailed("reward video error 4019");
            }
        }
    }

    /**
     * Starts the backup, then requests a TT reward video sized to the screen in dp. Results go to
     * RewardLoadListener, which is given this loader and is used here without an import, so it
     * belongs to this package.
     */
    private void loadTtAd(final AdInfo info) {
        try {
            if (info.hasBackup() && findAvailableAd() != null) {
                loadCurrentChannel();
            }
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
            int width = ViewUtils.getScreenWidth(context);
            int height = ViewUtils.getScreenHeight(context);
            // If either screen dimension reads 0, both fall back to 1080 by 1920 pixels before
            // conversion to dp.
            if(width == 0 || height == 0) {
                width = 1080;
                height = 1920;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(info.codeId)
                    .setExpressViewAcceptedSize(ViewUtils.pxToDp(context, width), ViewUtils.pxToDp(context, height))
                    .build();
            adNative.loadRewardVideoAd(adSlot, new RewardLoadListener(this, info));
            reportUrls(info.requestUrls);
        } catch (Throwable t) {
            if (listener != null) {
                listener.onAdFailed("reward video error 4021");
            }
        }
    }

    /**
     * Fails when the chosen BD object is null, for example when that side never loaded, or when it
     * is not ready yet.
     */
    private void showBdAd(RewardVideoAd ad) {
        if (ad != null && ad.isReady()) {
            ad.show();
        } else {
            if (listener != null) {
                listener.onAdFailed("成功加载广告后再进行广告展示！");
            }
        }
    }

    /**
     * Starts the backup, then initialises the BD SDK with the ad's appId, sets its permission
     * flags and loads a reward video. Readiness is signalled by the video download callback rather
     * than onAdLoaded.
     */
    private void loadBdAd(final AdInfo info) {
        if (info.hasBackup() && findAvailableAd() != null) {
            loadCurrentChannel();
        }
        try {
            BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                    .setAppsid(info.appId).build(context);
            bdAdConfig.init();
            // These are static calls, so the flags apply to every later BD request, not only this
            // ad.
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionLocation(true);
            MobadsPermissionSettings.setPermissionStorage(true);
            MobadsPermissionSettings.setPermissionAppList(true);
            RewardVideoAd.RewardVideoAdListener videoAdListener = new RewardVideoAd.RewardVideoAdListener() {

                @Override
                public void onAdFailed(String s) {
                    if (info.adType == AdType.NOFILL.value) {
                        loadState = 0;
                        if (listener != null) {
                            listener.onAdFailed(s);
                        }
                    } else {
                        notifyResult(info);
                    }
                }

                @Override
                public void onAdClick() {
                    reportUrls(info.clickUrls);
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                // Left empty: readiness is reported from onVideoDownloadSuccess instead.
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdShow() {
                    reportUrls(info.showUrls);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdClose(float v) {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void playCompletion() {
                    reportUrls(info.completeUrls);
                    if (listener != null) {
                        listener.onReward();
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onAdSkip(float v) {

                }

                @Override
                public void onVideoDownloadSuccess() {
                    reportUrls(info.loadUrls);
                    // Also sets the shared videoReady flag, although showBdAd checks isReady() on
                    // the ad object itself.
                    videoReady = true;
                    if (info.adType == AdType.NOFILL.value) {
                        loadState = 2;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    } else {
                        if (info.adType == AdType.SUBAD.value) {
                            subAdState = 1;
                        } else {
                            mainAdState = 1;
                        }
                        handler.sendEmptyMessage(305);
                    }
                }

                // For NOFILL this sets loadState to 0 and reports failure straight to the caller.
                // Other types report it as a failed side through notifyResult.
                @Override
                public void onVideoDownloadFailed() {
                    if (info.adType == AdType.NOFILL.value) {
                        loadState = 0;
                        if (listener != null) {
                            listener.onAdFailed("onVideoDownloadFailed");
                        }
                    } else {
                        notifyResult(info);
                    }
                }

                @Override
                public void onRewardVerify(boolean b) {

                }
            };
            // The backup loads into bdBackupAd and every other ad into bdAd, so a Baidu primary and a
            // Baidu backup do not replace each other.
            RewardVideoAd rewardVideoAd = new RewardVideoAd(context, info.codeId, videoAdListener, false);
            if (info == backupAd) {
                bdBackupAd = rewardVideoAd;
            } else {
                bdAd = rewardVideoAd;
            }
            // Cleared before the load; it becomes true again only through a BD download callback
            // or a GDT load callback.
            videoReady = false;
            rewardVideoAd.load();
            reportUrls(info.requestUrls);
        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onAdFailed("new bd reward load error");
            }
        }
    }

    /**
     * Picks gdtSubAd when the SUBAD side won, and gdtAd when the other side won or the ad is
     * NOFILL. It then refuses an ad that is not loaded, already shown or no longer valid.
     */
    private void showGdtAd(AdInfo finalAd) {
        if (subAdState == 1) {
            // The shared videoReady flag and the stored object must both be set.
            if (!videoReady || gdtSubAd == null) {
                if (listener != null) {
                    listener.onAdFailed("成功加载广告后再进行广告展示！");
                }
            } else {
                try {
                    // With downloadConfirm set to 1, the shared DownloadConfirm listener is
                    // attached. A throw here does not block the show.
                    if (finalAd.downloadConfirm == 1) {
                        gdtSubAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                    }
                } catch (Throwable throwable) {
                    // ignore download confirm error
                }
                // An object that has already been shown is refused; showing again needs a new
                // load().
                if (gdtSubAd.hasShown()) {
                    if (listener != null) {
                        listener.onAdFailed("此条广告已经展示过，请再次请求广告后进行广告展示！");
                    }
                } else {
                    if (gdtSubAd.isValid()) {
                        gdtSubAd.showAD();
                    } else {
                        if (listener != null)
                            listener.onAdFailed("激励视频广告已过期，请再次请求广告后进行广告展示！");
                    }
                }
            }
        } else if ((subAdState == 2 && mainAdState == 1) || finalAd.adType == AdType.NOFILL.value) {
            if (!videoReady || gdtAd == null) {
                if (listener != null) {
                    listener.onAdFailed("成功加载广告后再进行广告展示！");
                }
            } else {
                try {
                    if (finalAd.downloadConfirm == 1) {
                        gdtAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                    }
                } catch (Throwable throwable) {
                    // ignore download confirm error
                }
                if (gdtAd.hasShown()) {
                    if (listener != null) {
                        listener.onAdFailed("此条广告已经展示过，请再次请求广告后进行广告展示！");
                    }
                } else {
                    if (gdtAd.isValid()) {
                        gdtAd.showAD();
                    } else {
                        if (listener != null)
                            listener.onAdFailed("激励视频广告已过期，请再次请求广告后进行广告展示！");
                    }
                }
            }
        } else {
            // Reached when no side has a settled win. Example: subAdState 0 with mainAdState 1
            // makes show() choose backupAd, but neither GDT branch here matches.
            if (listener != null) {
                listener.onAdFailed("Request error 4016");
            }
        }
    }

    /**
     * Starts the backup and builds the GDT listener as a dynamic proxy that dispatches on method
     * name. It then initialises the SDK and loads into gdtSubAd for the SUBAD type or into gdtAd
     * otherwise.
     */
    private void loadGdtAd(final AdInfo info) {
        if (info.hasBackup() && findAvailableAd() != null) {
            loadCurrentChannel();
        }
        try {
            // The listener interface is looked up by name and implemented with Proxy, so callbacks
            // not named below do nothing.
            Class<?> listenerClass = Class.forName("com.qq.e.ads.rewardvideo.RewardVideoADListener");
            InvocationHandler invocationHandler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    // onADLoad counts as loaded: it sets videoReady and, for non-NOFILL types,
                    // records the side and posts 305.
                    if (method.getName().equals("onADLoad")) {
                        try {
                            reportUrls(info.loadUrls);
                            videoReady = true;
                            if (info.adType == AdType.NOFILL.value) {
                                loadState = 2;
                                if (listener != null) {
                                    listener.onAdLoaded();
                                }
                            } else {
                                if (info.adType == AdType.SUBAD.value) {
                                    subAdState = 1;
                                } else {
                                    mainAdState = 1;
                                }
                                handler.sendEmptyMessage(305);
                            }
                        } catch (Throwable e) {
                            if (listener != null) {
                                listener.onAdFailed("Request error 4013");
                            }
                        }
                    } else if (method.getName().equals("onReward")) {
                        if (listener != null) {
                            listener.onReward();
                        }
                    } else if (method.getName().equals("onADExpose")) {
                        reportUrls(info.showUrls);
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    } else if (method.getName().equals("onADClick")) {
                        reportUrls(info.clickUrls);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    } else if (method.getName().equals("onVideoComplete")) {
                        reportUrls(info.completeUrls);
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    } else if (method.getName().equals("onADClose")) {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    } else if (method.getName().equals("onError")) {
                        try {
                            if (info.adType == AdType.NOFILL.value) {
                                // The AdError argument is read only for NOFILL; other types just
                                // record the failed side.
                                AdError error = (AdError) args[0];
                                loadState = 0;
                                if (listener != null) {
                                    listener.onAdFailed(error.getErrorCode() + "&&" + error.getErrorMsg());
                                }
                            } else {
                                notifyResult(info);
                            }
                        } catch (Throwable e) {
                            if (listener != null) {
                                listener.onAdFailed("onError 4014");
                            }
                        }
                    }
                    // Every callback returns null, which fits listener methods that return void.
                    return null;
                }
            };
            // This local named listener shadows the RewardListener field only from here to the end
            // of the try. Uses of listener inside the handler above and in the catch below still
            // mean the field.
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, invocationHandler);
            // SUBAD and other types load into separate objects, so both sides of the race can hold
            // a GDT ad at once.
            if (info.adType == AdType.SUBAD.value) {
                initGdtSdk(info);
                gdtSubAd = new RewardVideoAD(context, info.codeId, (RewardVideoADListener) listener, false);
                videoReady = false;
                gdtSubAd.loadAD();
            } else {
                initGdtSdk(info);
                gdtAd = new RewardVideoAD(context, info.codeId, (RewardVideoADListener) listener, false);
                videoReady = false;
                gdtAd.loadAD();
            }
            reportUrls(info.requestUrls);
        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onAdFailed("gdt reward load error");
            }
        }
    }

    /**
     * Shows the stored KS ad only when it exists and isAdEnable() is true. It attaches a fresh
     * interaction listener that maps play start to show, reward verification to onReward and play
     * end to completion, each with its tracking URLs.
     */
    private void showKsAd(final Activity activity, final AdInfo info) {
        if (ksAd != null && ksAd.isAdEnable()) {
            ksAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    reportUrls(info.clickUrls);
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onRewardVerify() {
                    if (listener != null) {
                        listener.onReward();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    reportUrls(info.completeUrls);
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    if (listener != null) {
                        listener.onVideoError(i + ":" + i1);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    reportUrls(info.showUrls);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                }

                @Override
                public void onExtraRewardVerify(int i) {
                }
            });
            // The null second argument passes no play configuration.
            ksAd.showRewardVideoAd(activity, null);
        } else {
            if (listener != null) {
                listener.onAdFailed("video is not ready");
            }
        }
    }

    /**
     * Requests a KS reward video for the numeric codeId through a proxy listener. A non-numeric
     * codeId makes Long.parseLong throw, and the catch reports reward video error.
     */
    private void loadKsAd(final AdInfo info) {
        try {
            // Cleared first, so showKsAd finds nothing until a load result arrives.
            ksAd = null;
            KsScene scene = new KsScene.Builder(Long.parseLong(info.codeId)).build();
            Class<?> listenerClass = Class.forName("com.kwad.sdk.api.KsLoadManager$RewardVideoAdListener");
            InvocationHandler invocationHandler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("onError")) {
                        try {
                            // The first two arguments carry the error code and message; any cast
                            // failure is swallowed by the empty catch.
                            int errorCode = (int) args[0];
                            String errorMsg = (String) args[1];
                            if (info.adType == AdType.NOFILL.value) {
                                loadState = 0;
                                if (listener != null) {
                                    listener.onAdFailed(errorCode + ":" + errorMsg);
                                }
                            } else {
                                notifyResult(info);
                            }
                        } catch (Throwable e) {
                        }
                    } else if (method.getName().equals("onRewardVideoResult")) {

                    } else if (method.getName().equals("onRequestResult")) {

                    } else if (method.getName().equals("onRewardVideoAdLoad")) {
                        try {
                            // Takes the first ad in the result list. A null or empty list is
                            // treated as a failed load.
                            List<KsRewardVideoAd> list = (List<KsRewardVideoAd>) args[0];
                            reportUrls(info.loadUrls);
                            if (list != null && !list.isEmpty()) {
                                ksAd = list.get(0);
                                if (info.adType == AdType.NOFILL.value) {
                                    loadState = 2;
                                    if (listener != null) {
                                        listener.onAdLoaded();
                                    }
                                } else {
                                    if (info.adType == AdType.SUBAD.value) {
                                        subAdState = 1;
                                    } else {
                                        mainAdState = 1;
                                    }
                                    handler.sendEmptyMessage(305);
                                }
                            } else {
                                if (info.adType == AdType.NOFILL.value) {
                                    loadState = 0;
                                    if (listener != null) {
                                        listener.onAdFailed("Request error 4017");
                                    }
                                } else {
                                    notifyResult(info);
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }
                    // Returns a default for non-void callbacks, because a proxy that returns null
                    // for a primitive return type makes the call throw NullPointerException.
                    Class<?> return_type = method.getReturnType();
                    if (String.class == return_type) {
                        return "";
                    } else if (Integer.class == method.getReturnType()) {
                        return 0;
                    } else if (int.class == method.getReturnType()) {
                        return 0;
                    } else if (Boolean.class == method.getReturnType()) {
                        return Boolean.FALSE;
                    } else if (boolean.class == method.getReturnType()) {
                        return Boolean.FALSE;
                    }
                    return null;
                }
            };
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, invocationHandler);
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, (KsLoadManager.RewardVideoAdListener) listener);
            reportUrls(info.requestUrls);
        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onAdFailed("reward video error");
            }
        }
    }

    /**
     * Fires one GET per URL and ignores the outcome. A null list makes the loop throw, which is
     * caught and printed, so the caller carries on.
     */
    final void reportUrls(ArrayList<String> urls) {
        try {
            for (String url : urls) {

                HttpClient.get(url, 261, new StringParser(), new HttpResponse.ResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailure(Object e) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records this side as loaded (1) for its type and asks the handler to settle the race.
     */
    final void handleAdReady(AdInfo info) {
        if (info.adType == AdType.SUBAD.value) {
            subAdState = 1;
        } else {
            mainAdState = 1;
        }
        handler.sendEmptyMessage(305);
    }

    /**
     * Records this side as failed (2) by its type and posts 305. The handler reports overall
     * failure only once both states are 2.
     */
    final void notifyResult(AdInfo info) {
        if (info.adType == AdType.SUBAD.value) {
            subAdState = 2;
        } else {
            mainAdState = 2;
        }
        handler.sendEmptyMessage(305);
    }

}
