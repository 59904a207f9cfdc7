/*
 * Loads one full-screen video ad, plus an optional backup, and shows whichever one won, using the
 * SDK picked by the entry's dspType: qa_ks (KsAdSDK), qa_gdt (UnifiedInterstitialAD), qa_bd
 * (FullScreenVideoAd) or qa_tt (TTAdSdk). The constructor reads the cached config for codeId +
 * "_fullVideo", and load() dispatches the primary entry; each platform loader first starts the
 * backup and then sends its own request. A NOFILL entry reports straight to the listener. Any
 * other entry records success or failure in its slot status and posts message 305, and the
 * main-thread handler then picks one winner per load and reports its win URLs. show() picks the ad
 * again from the same slot statuses, so load must have resolved first, while tracking URLs are
 * posted at request, load, exposure, click and completion.
 */
package com.zenretra.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;
import com.zenretra.common.download.DownloadConfirm;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.ads.util.AdConfigParser;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.common.net.HttpClient;
import com.zenretra.common.net.HttpResponse;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.ui.util.MessageFactory;
import com.zenretra.ui.util.ViewUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RewardVideoAdLoader {

    /**
     * 0 未加载或加载失败 1正在加载 2加载成功
     */
    protected static volatile int loadState = 0;

    /**
     * Becomes true after a NOFILL load succeeds or the 305 handler picks a winner. Any NOFILL
     * failure puts it back to 0, and so do two failed slots.
     */
    public static boolean isReady() {
        return loadState == 2;
    }

    private Context context;
    private HashMap<String, AdConfigGroup> configMap;
    /**
     * Receives every outcome; each call site checks it for null, so a null listener just silences
     * the callbacks.
     */
    AdEventListener listener;
    /**
     * Entry found under codeId + "_fullVideo"; it stays null when that lookup fails, and load and
     * show then report errors 1109 and 1122.
     */
    AdInfo primaryAd;
    /**
     * First non-null entry of primaryAd.subAds, picked by selectBackupAd; it is requested
     * alongside the primary, before the primary's own request.
     */
    AdInfo backupAd;
    /**
     * GDT ad object for every entry whose adType is not SUBAD, NOFILL included; subAd holds the
     * SUBAD entry's object, and an old object is closed and destroyed before a new one replaces
     * it.
     */
    UnifiedInterstitialAD firstAd;
    UnifiedInterstitialAD subAd;
    /**
     * First element of the list returned by the KS load; cleared at the start of each KS request.
     */
    KsFullScreenVideoAd ksAd;
    /**
     * Shown and then set to null by the 308 case, so one loaded TT ad is shown at most once.
     */
    TTFullScreenVideoAd ttAd;
    private FullScreenVideoAd bdAd;
    private FullScreenVideoAd bdBackupAd;
    /**
     * Cleared right before each GDT or BD request and set when that SDK reports a load; showGdtAd
     * needs it true before it shows anything.
     */
    boolean adLoaded;
    boolean messageHandled;
    // 1 加载成功 2 加载失败
    int subAdStatus;
    /**
     * Same encoding as subAdStatus, for the slot of every entry whose adType is not SUBAD; load
     * resets both slots to 0 before sending requests.
     */
    int firstAdStatus;
    /**
     * Unboxed by the 308 case: a TT ad is shown only when it is true, and a null value throws
     * inside that case's try, which reports error 1120.
     */
    Boolean autoShow;

    /**
     * Bound to the main looper, so 305 resolution and 308 shows run one at a time on the main
     * thread, whatever thread the SDK callbacks posted from.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 汇总主广告与备用广告的加载结果
                case 305: {
                    // Once one 305 has produced a result, later 305 messages from the other slot
                    // are dropped. This keeps onAdLoaded or onError from firing twice for one
                    // load. The flag is cleared in loadConfig and again at the start of each load.
                    if (RewardVideoAdLoader.this.messageHandled) {
                        return;
                    }
                    // The primary's slot wins as soon as it succeeds; the backup wins only after
                    // the primary's slot has failed. Example: the backup loads first
                    // (firstAdStatus 1, subAdStatus 0) and this 305 matches no branch; the primary
                    // then fails (subAdStatus 2), and the next 305 takes the second branch and
                    // reports backupAd's win URLs. Any other mix leaves the result open until a
                    // later 305.
                    if (subAdStatus == 1) {
                        messageHandled = true;
                        loadState = 2;
                        if (primaryAd != null) {
                            reportUrls(primaryAd.winUrls);
                        }
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    } else if (subAdStatus == 2 && firstAdStatus == 1) {
                        messageHandled = true;
                        loadState = 2;
                        if (backupAd != null) {
                            reportUrls(backupAd.winUrls);
                        }
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    } else if (subAdStatus == 2 && firstAdStatus == 2) {
                        // Both slots failed: loadState returns to 0 so isReady is false, and
                        // exactly one error reaches the listener.
                        messageHandled = true;
                        loadState = 0;
                        if (listener != null) {
                            listener.onError("Request error 1115");
                        }
                    }
                    break;
                }
                // 展示穿山甲广告
                case 308: {
                    try {
                        // Runs on the main thread because it comes through this handler; ttAd is
                        // cleared after the show call, so a second 308 without a new load reports
                        // an error instead of showing the same ad.
                        if (autoShow && ttAd != null) {
                            Activity activity = (Activity) msg.obj;
                            ttAd.showFullScreenVideoAd(activity);
                            ttAd = null;
                        } else {
                            if (listener != null) {
                                listener.onError("成功加载广告后再进行广告展示！");
                            }
                        }
                    } catch (Throwable ex) {
                        if (listener != null) {
                            listener.onError("Request error 1120");
                        }
                    }
                }
            }
        }
    };

    /**
     * Config is read once here, so settings cached later are not seen by this instance. The
     * boolean from loadConfig is ignored, and a failed lookup surfaces later as error 1109 from
     * load or 1122 from show.
     */
    public RewardVideoAdLoader(Context context, String codeId, AdEventListener listener) {
        this.listener = listener;
        this.loadConfig(context, codeId);
    }

    /**
     * Returns true only when an entry exists for the derived key. Example: codeId "123" looks up
     * "123_fullVideo". A missing group throws NullPointerException on adConfigGroup.adInfo, and
     * the empty catch turns that into false with primaryAd unchanged. An empty or null map skips
     * the lookup entirely.
     */
    private boolean loadConfig(Context context, String codeId) {
        this.context = context;
        this.messageHandled = false;
        configMap = AdConfigParser.loadCachedSettings(context);
        boolean boo = false;
        if (configMap != null && configMap.size() > 0) {
            try {
                String fullTypeName = codeId + "_fullVideo";
                AdConfigGroup adConfigGroup = configMap.get(fullTypeName);
                primaryAd = adConfigGroup.adInfo;
                // The backup is picked here so backupAd is set before any load; each platform
                // loader calls selectBackupAd again before starting it.
                if (primaryAd.hasBackup()) {
                    this.selectBackupAd();
                }
                boo = true;
            } catch (Exception e) {
            }
        }
        return boo;
    }

    /**
     * Each call clears the once-only flag and both slot statuses, so a reload can produce a fresh
     * result. loadState becomes 1 only for a known dspType; an unknown one reports 1107 and leaves
     * loadState untouched. Anything a platform loader throws without catching it becomes error
     * 1108.
     */
    public void load() {
        if (primaryAd != null) {
            this.messageHandled = false;
            this.subAdStatus = 0;
            this.firstAdStatus = 0;
            try {
                if (primaryAd.dspType.equals("qa_ks")) {
                    loadState = 1;
                    loadKsAd(primaryAd);
                } else if (primaryAd.dspType.equals("qa_gdt")) {
                    loadState = 1;
                    loadGdtAd(primaryAd);
                } else if (primaryAd.dspType.equals("qa_bd")) {
                    loadState = 1;
                    loadBdAd(primaryAd);
                } else if (primaryAd.dspType.equals("qa_tt")) {
                    loadState = 1;
                    this.initTtAndLoad(primaryAd);
                } else {
                    if (listener != null) {
                        listener.onError("Request error 1107");
                    }
                }
            } catch (Throwable ex) {
                if (listener != null) {
                    listener.onError("Request error 1108");
                }
            }
        } else {
            if (listener != null) {
                listener.onError("Request error 1109");
            }
        }
    }

    /**
     * Starts the backup before its own request, so both slots load in parallel. Init failure,
     * including anything thrown during init, counts as a load failure: NOFILL reports directly,
     * and other types mark their slot failed through notifyLoadResult.
     */
    private void loadKsAd(AdInfo ad) {
        if (ad.hasBackup() && this.selectBackupAd() != null) {
            this.loadBackupAd();
        }
        boolean ksInitState = false;
        try {
            SdkConfig.Builder builder = new SdkConfig.Builder().appId(ad.appId).showNotification(true);
            if (KsConfigHolder.getCallback() != null) {
                builder.customController(KsConfigHolder.getCallback());
            }
            ksInitState = KsAdSDK.init(context, builder.build());
            // Personal and programmatic recommendation are turned off when KsConfigHolder reports
            // disabled, and only after init succeeded.
            if (ksInitState && !KsConfigHolder.isEnabled()) {
                KsAdSDK.setPersonalRecommend(false);
                KsAdSDK.setProgrammaticRecommend(false);
            }
        } catch (Throwable ex) {
        }
        if (ksInitState) {
            this.loadKsAdByReflection(ad);
        } else {
            if (ad.adType == AdInfo.AdType.NOFILL.value) {
                RewardVideoAdLoader.loadState = 0;
                if (RewardVideoAdLoader.this.listener != null) {
                    RewardVideoAdLoader.this.listener.onError("ks sdk init error");
                }
            } else {
                this.notifyLoadResult(ad);
            }
        }
    }

    /**
     * Builds the KS load listener as a dynamic Proxy of the interface looked up by name, and
     * dispatches on the called method's name. A codeId that is not a valid long makes
     * Long.parseLong throw, and the outer catch reports "reward video error" without changing any
     * slot status.
     */
    private void loadKsAdByReflection(final AdInfo ad) {
        try {
            // Cleared first so a show between loads cannot reach an ad from an earlier request.
            this.ksAd = null;
            final KsScene scene = new KsScene.Builder(Long.parseLong(ad.codeId)).build();
            Class<?> fullScreenVideo = Class.forName("com.kwad.sdk.api.KsLoadManager$FullScreenVideoAdListener");
            Object listenerProxy = Proxy.newProxyInstance(
                    fullScreenVideo.getClassLoader(), new Class[]{fullScreenVideo}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getName().equals("onError")) {
                                try {
                                    // onError arrives as (int code, String message); a NOFILL
                                    // entry passes both on as "code:message".
                                    int error = (Integer) args[0];
                                    String msg = (String) args[1];
                                    if (ad.adType == AdInfo.AdType.NOFILL.value) {
                                        RewardVideoAdLoader.loadState = 0;
                                        if (RewardVideoAdLoader.this.listener != null) {
                                            RewardVideoAdLoader.this.listener.onError(error + ":" + msg);
                                        }
                                    } else {
                                        RewardVideoAdLoader.this.notifyLoadResult(ad);
                                    }
                                } catch (Throwable ex) {
                                }
                            } else if (method.getName().equals("onFullScreenVideoResult")) {
                            } else if (method.getName().equals("onRequestResult")) {
                            } else if (method.getName().equals("onFullScreenVideoAdLoad")) {
                                try {
                                    List<KsFullScreenVideoAd> list = (List<KsFullScreenVideoAd>) args[0];
                                    // Load URLs are reported on every onFullScreenVideoAdLoad,
                                    // even when the list turns out to be empty.
                                    RewardVideoAdLoader.this.reportUrls(ad.loadUrls);
                                    if (list == null || list.isEmpty()) {
                                        if (ad.adType == AdInfo.AdType.NOFILL.value) {
                                            RewardVideoAdLoader.loadState = 0;
                                            if (RewardVideoAdLoader.this.listener != null) {
                                                RewardVideoAdLoader.this.listener.onError("Request error 1117");
                                            }
                                        } else {
                                            RewardVideoAdLoader.this.notifyLoadResult(ad);
                                        }
                                        return null;
                                    } else {
                                        // Only the first ad of the list is kept; any others are
                                        // ignored.
                                        RewardVideoAdLoader.this.ksAd = list.get(0);
                                        if (ad.adType == AdInfo.AdType.NOFILL.value) {
                                            RewardVideoAdLoader.loadState = 2;
                                            if (RewardVideoAdLoader.this.listener != null) {
                                                RewardVideoAdLoader.this.listener.onAdLoaded();
                                            }
                                            return null;
                                        } else {
                                            if (ad.adType == AdInfo.AdType.SUBAD.value) {
                                                RewardVideoAdLoader.this.subAdStatus = 1;
                                            } else {
                                                RewardVideoAdLoader.this.firstAdStatus = 1;
                                            }
                                            RewardVideoAdLoader.this.handler.sendEmptyMessage(305);
                                            return null;
                                        }
                                    }
                                } catch (Throwable ex) {
                                }
                            }
                            // Reached by callbacks that do not return early, and by Object methods
                            // such as hashCode, equals and toString, which a Proxy also routes
                            // here. Typed defaults are returned so an int or boolean result is
                            // never unboxed from null. Example: hashCode gets 0, equals gets
                            // false, toString gets "".
                            Class<?> cls = method.getReturnType();
                            if (String.class == cls) {
                                return "";
                            }
                            cls = method.getReturnType();
                            if (Integer.class == cls) {
                                return 0;
                            }
                            if (int.class == method.getReturnType()) {
                                return 0;
                            }
                            cls = method.getReturnType();
                            if (Boolean.class == cls) {
                                return false;
                            }
                            if (boolean.class == method.getReturnType()) {
                                return false;
                            }
                            return null;
                        }
                    });
            KsLoadManager.FullScreenVideoAdListener fullScreenVideoAdListener = (KsLoadManager.FullScreenVideoAdListener) listenerProxy;
            // Request URLs are reported only after the load call returned without throwing.
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, fullScreenVideoAdListener);
            this.reportUrls(ad.requestUrls);
        } catch (Throwable ex) {
            if (RewardVideoAdLoader.this.listener != null) {
                RewardVideoAdLoader.this.listener.onError("reward video error");
            }
        }
    }

    /**
     * Takes the first non-null entry of primaryAd.subAds. Example: [null, B, C] picks B. If the
     * list is empty or holds only nulls, backupAd keeps its previous value, which is null on a new
     * instance.
     */
    private AdInfo selectBackupAd() {
        for (AdInfo adInfo : primaryAd.subAds) {
            if (adInfo != null) {
                backupAd = adInfo;
                break;
            }
        }
        return backupAd;
    }

    /**
     * Creates a new UnifiedInterstitialAD for each request and routes its callbacks to the
     * listener and tracking URLs. A SUBAD entry goes into subAd and every other type into firstAd.
     * context is cast to Activity, so a non-Activity context throws and is reported as "gdt reward
     * load error".
     */
    private void loadGdtAd(final AdInfo ad) {
        if (ad.hasBackup() && this.selectBackupAd() != null) {
            this.loadBackupAd();
        }
        try {
            // Video start maps to onAdShow, completion to onVideoComplete, errors to onVideoError
            // as "code&&message", and closing the video page to onSkippedVideo.
            UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady(long l) {

                }

                @Override
                public void onVideoStart() {
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onAdShow();
                    }
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoComplete() {
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onVideoError(adError.getErrorCode() + "&&" + adError.getErrorMsg());
                    }
                }

                @Override
                public void onVideoPageOpen() {

                }

                @Override
                public void onVideoPageClose() {
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onSkippedVideo();
                    }
                }
            };
            UnifiedInterstitialADListener uniListener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    try {
                        RewardVideoAdLoader.this.reportUrls(ad.loadUrls);
                        RewardVideoAdLoader.this.adLoaded = true;
                        // NOFILL entries are always stored in firstAd, so only that object is
                        // configured before success is reported directly.
                        if (ad.adType == AdInfo.AdType.NOFILL.value) {
                            try {
                                if (ad.downloadConfirm == 1) {
                                    RewardVideoAdLoader.this.firstAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                                }
                            } catch (Throwable ex) {
                            }
                            RewardVideoAdLoader.this.firstAd.setMediaListener(mediaListener);
                            RewardVideoAdLoader.loadState = 2;
                            if (RewardVideoAdLoader.this.listener != null) {
                                RewardVideoAdLoader.this.listener.onAdLoaded();
                            }
                        } else {
                            try {
                                if (ad.downloadConfirm == 1) {
                                    // The download confirm listener is set only when
                                    // downloadConfirm is 1, and only for a SUBAD or FIRSTAD entry;
                                    // a failure here is swallowed so the load result still goes
                                    // out.
                                    if (ad.adType == AdInfo.AdType.SUBAD.value) {
                                        RewardVideoAdLoader.this.subAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                                    } else if (ad.adType == AdInfo.AdType.FIRSTAD.value) {
                                        RewardVideoAdLoader.this.firstAd.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                                    }
                                }
                            } catch (Throwable ex) {
                            }
                            // The media listener goes on the object that matches the slot before
                            // 305 is posted, so it is in place whenever show picks this ad.
                            if (ad.adType == AdInfo.AdType.SUBAD.value) {
                                RewardVideoAdLoader.this.subAd.setMediaListener(mediaListener);
                            } else {
                                RewardVideoAdLoader.this.firstAd.setMediaListener(mediaListener);
                            }
                            if (ad.adType == AdInfo.AdType.SUBAD.value) {
                                RewardVideoAdLoader.this.subAdStatus = 1;
                            } else {
                                RewardVideoAdLoader.this.firstAdStatus = 1;
                            }
                            RewardVideoAdLoader.this.handler.sendEmptyMessage(305);
                        }
                    } catch (Throwable ex) {
                        if (RewardVideoAdLoader.this.listener != null) {
                            RewardVideoAdLoader.this.listener.onError("Request error 4013");
                        }
                    }
                }

                @Override
                public void onADExposure() {
                    // Exposure reports only the show URLs; the listener's onAdShow comes from
                    // onVideoStart instead.
                    RewardVideoAdLoader.this.reportUrls(ad.showUrls);
                }

                @Override
                public void onADClicked() {
                    RewardVideoAdLoader.this.reportUrls(ad.clickUrls);
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onAdClicked();
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onAdClosed();
                    }
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    try {
                        // Same split as the other platforms: NOFILL reports the SDK error as
                        // "code&&message", and other types mark their slot failed.
                        if (ad.adType == AdInfo.AdType.NOFILL.value) {
                            RewardVideoAdLoader.loadState = 0;
                            if (RewardVideoAdLoader.this.listener != null) {
                                RewardVideoAdLoader.this.listener.onError(adError.getErrorCode() + "&&" + adError.getErrorMsg());
                            }
                        } else {
                            RewardVideoAdLoader.this.notifyLoadResult(ad);
                        }
                    } catch (Throwable ex) {
                        if (RewardVideoAdLoader.this.listener != null) {
                            RewardVideoAdLoader.this.listener.onError("onError 4014");
                        }
                    }
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onVideoCached() {

                }
            };
            if (ad.adType == AdInfo.AdType.SUBAD.value) {
                if (subAd != null) {
                    subAd.close();
                    subAd.destroy();
                    subAd = null;
                }
                // SDK init runs on every request, just before the ad object is created.
                initGdtSdk(ad);
                subAd = new UnifiedInterstitialAD((Activity) context, ad.codeId, uniListener);
                RewardVideoAdLoader.applyVideoOption(subAd);
                // Cleared before loadFullScreenAD, so only an onADReceive arriving after this
                // request can set it again.
                RewardVideoAdLoader.this.adLoaded = false;
                subAd.loadFullScreenAD();
            } else {
                if (firstAd != null) {
                    firstAd.close();
                    firstAd.destroy();
                    firstAd = null;
                }
                initGdtSdk(ad);
                firstAd = new UnifiedInterstitialAD((Activity) context, ad.codeId, uniListener);
                RewardVideoAdLoader.applyVideoOption(firstAd);
                RewardVideoAdLoader.this.adLoaded = false;
                firstAd.loadFullScreenAD();
            }
            this.reportUrls(ad.requestUrls);
        } catch (Throwable ex) {
            if (RewardVideoAdLoader.this.listener != null) {
                RewardVideoAdLoader.this.listener.onError("gdt reward load error");
            }
        }
    }

    /**
     * Videos start muted; a null ad is ignored.
     */
    private static void applyVideoOption(UnifiedInterstitialAD ad) {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .build();
        if (ad != null) {
            ad.setVideoOption(option);
        }
    }

    /**
     * Initializes the GDT SDK by reflection, picking the class by the number
     * ViewUtils.parseLastSegment reads from the integrated SDK version: 1080 to 1309 uses
     * GDTADManager, 1310 and above uses GDTAdSdk, and lower values do nothing. Example: 1200 takes
     * the first branch only, 1310 the second only. Classes are looked up by name, and every
     * failure is swallowed so the request that follows still runs.
     */
    private void initGdtSdk(AdInfo ad) {
        try {
            int sdkVersion = ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion());
            Constructor<?> constructor;
            Method method;
            Object instance;
            Object gdtManager;
            if (sdkVersion >= 1080 && sdkVersion < 1310) {
                Class<?> gdtManagerClass = Class.forName("com.qq.e.comm.managers.GDTADManager");
                constructor = gdtManagerClass.getDeclaredConstructor();
                // The no-argument constructor is made accessible before it is invoked, because
                // getDeclaredConstructor also returns non-public constructors.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
                method = gdtManagerClass.getDeclaredMethod("getInstance");
                gdtManager = method.invoke(instance);
                method = gdtManagerClass.getDeclaredMethod("initWith", Context.class, String.class);
                method.invoke(gdtManager, context, ad.appId);
            }
            if (sdkVersion >= 1310) {
                Class<?> gdtManagerClass = Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                instance = gdtManagerClass.newInstance();
                method =  gdtManagerClass.getDeclaredMethod("init", Context.class, String.class);
                method.invoke(instance, context, ad.appId);
            }
        } catch (Throwable ex) {

        }
    }

    /**
     * Dispatches backupAd by platform string. An unknown platform loads nothing and is recorded
     * as a failure for its slot, so the 305 result can still resolve.
     */
    private void loadBackupAd() {
        if (this.backupAd.dspType.equals("qa_gdt")) {
            loadGdtAd(this.backupAd);
        } else if (this.backupAd.dspType.equals("qa_ks")) {
            loadKsAd(this.backupAd);
        } else if (this.backupAd.dspType.equals("qa_bd")) {
            loadBdAd(this.backupAd);
        } else if (this.backupAd.dspType.equals("qa_tt")) {
            this.initTtAndLoad(this.backupAd);
        } else {
            this.notifyLoadResult(this.backupAd);
        }
    }

    /**
     * Creates a FullScreenVideoAd for the entry and maps its callbacks to the listener and
     * tracking URLs. Load success and failure follow the same NOFILL-or-slot split as the other
     * platforms, so a BD entry in either slot resolves through the 305 handler.
     */
    private void loadBdAd(final AdInfo ad) {
        if (ad.hasBackup() && this.selectBackupAd() != null) {
            this.loadBackupAd();
        }
        try {
            FullScreenVideoAd.FullScreenVideoAdListener bdListener = new FullScreenVideoAd.FullScreenVideoAdListener() {
                // 广告成功加载
                @Override
                public void onAdLoaded() {
                    RewardVideoAdLoader.this.reportUrls(ad.loadUrls);
                    RewardVideoAdLoader.this.adLoaded = true;
                    // For NOFILL, the loadState of 2 set here can be reset to 0 by a later
                    // onVideoDownloadFailed, so isReady can turn false after onAdLoaded was
                    // reported.
                    if (ad.adType == AdInfo.AdType.NOFILL.value) {
                        RewardVideoAdLoader.loadState = 2;
                        if (RewardVideoAdLoader.this.listener != null) {
                            RewardVideoAdLoader.this.listener.onAdLoaded();
                        }
                    } else {
                        if (ad.adType == AdInfo.AdType.SUBAD.value) {
                            RewardVideoAdLoader.this.subAdStatus = 1;
                        } else {
                            RewardVideoAdLoader.this.firstAdStatus = 1;
                        }
                        RewardVideoAdLoader.this.handler.sendEmptyMessage(305);
                    }
                }

                // 视频缓存成功
                @Override
                public void onVideoDownloadSuccess() {
                }

                // 视频缓存失败
                @Override
                public void onVideoDownloadFailed() {
                    // For NOFILL a cache failure resets the shared load state and reports an error
                    // directly. Other types record it as a failure for their slot.
                    if (ad.adType == AdInfo.AdType.NOFILL.value) {
                        RewardVideoAdLoader.loadState = 0;
                        if (RewardVideoAdLoader.this.listener != null) {
                            RewardVideoAdLoader.this.listener.onError("onVideoDownloadFailed");
                        }
                    } else {
                        RewardVideoAdLoader.this.notifyLoadResult(ad);
                    }
                }

                // 播放完成
                @Override
                public void playCompletion() {
                    RewardVideoAdLoader.this.reportUrls(ad.completeUrls);
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onVideoComplete();
                    }
                }

                // 广告展示
                @Override
                public void onAdShow() {
                    RewardVideoAdLoader.this.reportUrls(ad.showUrls);
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onAdShow();
                    }
                }

                // 广告被点击
                @Override
                public void onAdClick() {
                    RewardVideoAdLoader.this.reportUrls(ad.clickUrls);
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onAdClicked();
                    }
                }

                @Override
                public void onAdSkip(float v) {
                    // Skipping maps to onSkippedVideo; the float argument is not used.
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onSkippedVideo();
                    }
                }

                // 广告被关闭
                @Override
                public void onAdClose(float v) {
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onAdClosed();
                    }
                }

                // 广告请求失败
                @Override
                public void onAdFailed(String reason) {
                    if (ad.adType == AdInfo.AdType.NOFILL.value) {
                        RewardVideoAdLoader.loadState = 0;
                        if (RewardVideoAdLoader.this.listener != null) {
                            RewardVideoAdLoader.this.listener.onError(reason);
                        }
                    } else {
                        RewardVideoAdLoader.this.notifyLoadResult(ad);
                    }
                }
            };
            // The backup is stored in bdBackupAd and any other ad in bdAd, so primary and
            // backup BD loads do not replace each other.
            FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(context, ad.codeId, bdListener, true);
            // Compared by reference, so only the exact object held in backupAd goes to bdBackupAd.
            if (ad == this.backupAd) {
                this.bdBackupAd = fullScreenVideoAd;
            } else {
                this.bdAd = fullScreenVideoAd;
            }
            fullScreenVideoAd.setAppSid(ad.appId);
            // Cleared before load() so only a success callback from this request sets it again.
            RewardVideoAdLoader.this.adLoaded = false;
            fullScreenVideoAd.load();
            this.reportUrls(ad.requestUrls);
        } catch (Throwable ex) {
            if (RewardVideoAdLoader.this.listener != null) {
                RewardVideoAdLoader.this.listener.onError("bd reward load error");
            }
        }
    }

    /**
     * Starts the backup first, then requests a full-screen video sized to the screen in dp and
     * hands the result to a TtLoadCallback built from this loader and the entry. Anything thrown,
     * including while starting the backup, is reported as error 1121.
     */
    private void loadTtAd(final AdInfo ad) {
        try {
            if (ad.hasBackup() && this.selectBackupAd() != null) {
                this.loadBackupAd();
            }
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
            int width = ViewUtils.getScreenWidth(context);
            int height = ViewUtils.getScreenHeight(context);
            // A reported width or height of 0 falls back to 1080 by 1920 px; both values are then
            // converted to dp by ViewUtils.pxToDp.
            if (width == 0 || height == 0) {
                width = 1080;
                height = 1920;
            }
            adNative.loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(ad.codeId)
                    .setExpressViewAcceptedSize(ViewUtils.pxToDp(context, width), ViewUtils.pxToDp(context, height))
                    .build(), new TtLoadCallback(this, ad));
            this.reportUrls(ad.requestUrls);
        } catch (Throwable ex) {
            if (RewardVideoAdLoader.this.listener != null) {
                RewardVideoAdLoader.this.listener.onError("reward video error 1121");
            }
        }
    }

    /**
     * Calls TTAdSdk.init only while AdSdkManager.ttAdReady is false; the init callback sets that
     * flag to true or false. loadTtAd is called right after TTAdSdk.init returns, not from the
     * success callback.
     */
    private void initTtAndLoad(final AdInfo ad) {
        try {
            if(!AdSdkManager.ttAdReady) {
                TTAdConfig config = new TTAdConfig.Builder()
                        .appId(ad.appId)
                        .useTextureView(false)
                        .allowShowNotify(true)
                        .supportMultiProcess(false)
                        .build();
                TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        AdSdkManager.ttAdReady = true;
                    }

                    @Override
                    public void fail(int code, String message) {
                        AdSdkManager.ttAdReady = false;
                    }
                });
            }
            this.loadTtAd(ad);
        } catch (Throwable ex) {
            if (this.listener != null) {
                this.listener.onError("reward video error 1119");
            }
        }
    }

    /**
     * A TT show is posted to the main-thread handler as message 308 carrying the activity, instead
     * of running on the caller's thread.
     */
    private void sendTtShowMessage(Activity activity) {
        Message msg = MessageFactory.obtain(308, activity);
        handler.sendMessage(msg);
    }

    /**
     * Attaches the interaction listener just before showing and maps KS playback events to the
     * listener and tracking URLs. The ad is shown only when ksAd exists and isAdEnable returns
     * true; otherwise "video is not ready" is reported.
     */
    private void showKsAd(Activity activity, final AdInfo ad) {
        if (ksAd != null && ksAd.isAdEnable()) {
            ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    RewardVideoAdLoader.this.reportUrls(ad.clickUrls);
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onVideoError(i + ":" + i1);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    RewardVideoAdLoader.this.reportUrls(ad.completeUrls);
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    RewardVideoAdLoader.this.reportUrls(ad.showUrls);
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onAdShow();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (RewardVideoAdLoader.this.listener != null) {
                        RewardVideoAdLoader.this.listener.onSkippedVideo();
                    }
                }
            });
            // The second argument, the video config, is passed as null.
            ksAd.showFullScreenVideoAd(activity, null);
        } else {
            if (listener != null) {
                listener.onError("video is not ready");
            }
        }
    }

    /**
     * Picks the GDT object the same way the 305 handler picked the winner: subAd when the SUBAD
     * slot succeeded, firstAd when that slot failed and the other succeeded, or when the entry is
     * NOFILL. For NOFILL, subAdStatus stays 0, so the second branch shows firstAd, where NOFILL
     * ads are stored. Both branches also require adLoaded and isValid.
     */
    private void showGdtAd(Activity activity, final AdInfo ad) {
        if (this.subAdStatus == 1) {
            if (adLoaded && subAd != null) {
                if (subAd.isValid()) {
                    subAd.showFullScreenAD(activity);
                } else {
                    if (listener != null) {
                        listener.onError("广告已经展示或未成功拉取，请拉取广告后再进行展示!");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError("成功加载广告后再进行广告展示！");
                }
            }
        } else if ((this.subAdStatus == 2 && this.firstAdStatus == 1) || ad.adType == AdInfo.AdType.NOFILL.value) {
            if (adLoaded && firstAd != null) {
                if (firstAd.isValid()) {
                    firstAd.showFullScreenAD(activity);
                } else {
                    if (listener != null) {
                        listener.onError("广告已经展示或未成功拉取，请拉取广告后再进行展示!");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError("成功加载广告后再进行广告展示！");
                }
            }
        } else {
            if (listener != null) {
                listener.onError("Request error 1116");
            }
        }
    }

    private void showBdAd() {
        // Uses bdBackupAd only when the primary is not NOFILL and its slot did not succeed;
        // otherwise bdAd. Example: a NOFILL primary gives bdAd, primary slot 1 gives bdAd, and
        // primary slot 2 with the backup slot at 1 gives bdBackupAd.
        FullScreenVideoAd target = (primaryAd.adType != AdInfo.AdType.NOFILL.value && subAdStatus != 1) ? bdBackupAd : bdAd;
        if (target != null && target.isReady()) {
            target.show();
        } else {
            if (listener != null) {
                listener.onError("成功加载广告后再进行广告展示！");
            }
        }
    }

    /**
     * Picks the ad from the slot statuses, not from loadState: a NOFILL primary is shown directly;
     * otherwise the primary if its slot succeeded, else the backup if its slot succeeded. When
     * neither slot has succeeded it returns without any listener call. It then dispatches on the
     * chosen entry's dspType.
     */
    public void show(Activity activity) {
        if (primaryAd != null) {
            AdInfo ad = null;
            try {
                if (primaryAd.adType == AdInfo.AdType.NOFILL.value) {
                    ad = primaryAd;
                } else {
                    if (subAdStatus == 1) {
                        ad = primaryAd;
                    } else if (firstAdStatus == 1) {
                        ad = backupAd;
                    } else {
                        return;
                    }
                }
            } catch (Throwable ex) {
                // After this error, ad is still null, so the null check below also reports 1112.
                if (listener != null) {
                    listener.onError("Request error 1123");
                }
            }
            if (ad != null) {
                try {
                    if (ad.dspType.equals("qa_ks")) {
                        this.showKsAd(activity, ad);
                    } else if (ad.dspType.equals("qa_gdt")) {
                        this.showGdtAd(activity, ad);
                    } else if (ad.dspType.equals("qa_bd")) {
                        this.showBdAd();
                    } else if (ad.dspType.equals("qa_tt")) {
                        this.sendTtShowMessage(activity);
                    } else {
                        if (listener != null) {
                            listener.onError("Request error 1110");
                        }
                    }
                } catch (Throwable ex) {
                    if (listener != null) {
                        listener.onError("Request error 1111");
                    }
                }
            } else {
                if (listener != null) {
                    listener.onError("Request error 1112");
                }
            }
        } else {
            if (listener != null) {
                listener.onError("Request error 1122");
            }
        }
    }

    /**
     * Posts to each URL and ignores both outcomes; 261 is passed unchanged to HttpClient.post. A
     * null list makes the for-each throw and the catch swallows it, so nothing is sent; an
     * exception partway through skips the remaining URLs.
     */
    void reportUrls(ArrayList<String> urls) {
        try {
            for (String url : urls) {
                HttpClient.post(url, 261, new StringParser()
                        , new HttpResponse.ResponseCallback() {
                            @Override
                            public void onSuccess(Object reObj) {
                            }

                            @Override
                            public void onFailure(Object reObj) {
                            }
                        });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Marks the entry's slot failed (SUBAD sets subAdStatus, any other type sets firstAdStatus)
     * and posts 305 so the handler can settle the result. Callers here use it for failures of
     * non-NOFILL entries and for a backup with an unknown platform.
     */
    void notifyLoadResult(AdInfo ad) {
        if (ad.adType == AdInfo.AdType.SUBAD.value) {
            this.subAdStatus = 2;
        } else {
            this.firstAdStatus = 2;
        }
        handler.sendEmptyMessage(305);
    }

    /**
     * Success counterpart of notifyLoadResult: sets the entry's slot to 1 and posts 305. Being
     * static, it takes the loader as its first argument.
     */
    static void notifyLoadSuccess(RewardVideoAdLoader loader, AdInfo ad) {
        if (ad.adType == AdInfo.AdType.SUBAD.value) {
            loader.subAdStatus = 1;
        } else {
            loader.firstAdStatus = 1;
        }
        loader.handler.sendEmptyMessage(305);
    }

}
