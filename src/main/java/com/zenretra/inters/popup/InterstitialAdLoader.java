/*
 * Loads one interstitial through one of five ad networks chosen by AdInfo.dspType, optionally
 * racing a backup AdInfo in parallel, and reports a single outcome to the listener. LoadTask
 * dispatches the primary AdInfo; each loadX method starts its SDK request and then, if that AdInfo
 * has a backup, immediately starts the backup through loadBackupAd. SDK listeners record success
 * or failure in primaryResult/backupResult and post message 309 to the main-thread handler, which
 * picks the winner: the primary wins whenever it succeeds, the backup only after the primary has
 * failed. Tracking URLs are fired through reportUrls with their event-time placeholders filled in.
 */
package com.zenretra.inters.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.common.net.HttpClient;
import com.zenretra.hads.interstitial.HadsInterstitialAd;
import com.zenretra.hads.interstitial.InterstitialAdListener;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.ui.util.MessageFactory;
import com.zenretra.ui.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/*
 * 插屏广告加载器。
 *
 * 按渠道类型（GDT、快手、百度、HADS、字节）加载主候选与备用候选广告，
 * 加载结果（成功 / 失败）会回调到下面的 {@link #listener}。
 */
public final class InterstitialAdLoader {
    /** 广告事件回调；由构造方法传入 */
    public AdEventListener listener;

    /** 视频播放事件回调 */
    public VideoEventListener videoCallback;

    /** 当前请求对应的广告位 ID，上报错误时使用 */
    public String adId;
    /** 各渠道当前持有的 SDK 广告实例；用于销毁 */
    public UnifiedInterstitialAD gdtAd;
    /**
     * Each network holds one instance at a time; its load path destroys or drops the previous
     * instance before storing a new one.
     */
    public HadsInterstitialAd hadsAd;
    public KsInterstitialAd ksAd;
    public ExpressInterstitialAd baiduAd;
    public TTNativeExpressAd ttAd;

    /** 宿主 Context 的弱引用 */
    public WeakReference<Context> contextRef;
    /** 广告配置组 */
    public HashMap<String, AdConfigGroup> adMap;
    /** 主候选广告 */
    public AdInfo primaryAd;
    /** 备用广告：主候选失败时使用 */
    private AdInfo backupAd = null;
    /** 当前已就绪的广告 */
    public AdInfo currentAd = null;
    /** 主候选的广告就绪结果码（-1 进行中 / 0 失败 / 1 成功），由 handler 消费 */
    int primaryResult = -1;
    /** 备用候选的广告就绪结果码（同上） */
    int backupResult = -1;
    /** KS 加载中标记，防止重复发起加载 */
    boolean ksLoading = false;
    /** 已收到的 309 消息数；结果已回调后第 3 条消息会再回调一次错误 */
    private int callbackCount = 0;
    /** 结果已回调后置 true，避免重复回调 listener */
    private boolean resultDelivered = false;
    /** 当前广告是否已就绪 */
    public boolean adReady;
    /** TT SDK 初始化标记；为 true 时跳过初始化 */
    public static boolean ttSdkInitialized = false;

    /** 主线程消息处理；接收 309 消息做结果归类 */
    public Handler handler;

    /**
     * Only stores its arguments and creates the handler; no load starts here. The caller must
     * assign primaryAd and call selectBackupAd before running LoadTask, because the handler
     * dereferences their winUrls when either one succeeds.
     */
    public InterstitialAdLoader(Context context, String adId, AdEventListener listener) {
        super();
        // Bound to the main looper, so results posted from SDK callbacks are judged one message at
        // a time on the main thread.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch(what) {
                    case 309: {
                        // The count rises before the resultDelivered check, so messages that
                        // arrive after the decision still advance it. Only the third message
                        // overall, and only if a result was already delivered, reports errMsg as
                        // an error; any later messages are ignored.
                        ++InterstitialAdLoader.this.callbackCount;
                        // This is null for messages sent with sendEmptyMessage, which the success
                        // paths use, so errMsg only carries text for failures.
                        String errMsg = (String) msg.obj;

                        if (InterstitialAdLoader.this.resultDelivered) {
                            if (InterstitialAdLoader.this.callbackCount == 3 && 
                                    InterstitialAdLoader.this.listener != null) {
                                InterstitialAdLoader.this.listener.onAdError(errMsg);
                                return;
                            }
                            return;
                        }

                        // A primary success wins at once, whatever the backup state. Example: the
                        // backup succeeds first (primary -1, backup 1), no branch matches and the
                        // handler waits; when the primary then succeeds, the primary is delivered.
                        if (InterstitialAdLoader.this.primaryResult == 1) {
                            InterstitialAdLoader.this.resultDelivered = true;
                            InterstitialAdLoader.reportUrls(InterstitialAdLoader.this.primaryAd.winUrls);
                            InterstitialAdLoader.this.currentAd = InterstitialAdLoader.this.primaryAd;
                            InterstitialAdLoader.this.adReady = true;
                            if (InterstitialAdLoader.this.listener != null) {
                                InterstitialAdLoader.this.listener.onAdComplete();
                                return;
                            }
                            return;
                        }
                        // The backup wins only after the primary has definitely failed; a primary
                        // still at -1 means keep waiting.
                        if (InterstitialAdLoader.this.primaryResult == 0 && 
                                InterstitialAdLoader.this.backupResult == 1) {
                            InterstitialAdLoader.this.resultDelivered = true;
                            InterstitialAdLoader.reportUrls(InterstitialAdLoader.this.backupAd.winUrls);
                            InterstitialAdLoader.this.currentAd = InterstitialAdLoader.this.backupAd;
                            InterstitialAdLoader.this.adReady = true;
                            if (InterstitialAdLoader.this.listener != null) {
                                InterstitialAdLoader.this.listener.onAdComplete();
                                return;
                            }
                            return;
                        }
                        // Both candidates failed, so the errMsg of this last message, which comes
                        // from the later failure, is the one reported.
                        if (InterstitialAdLoader.this.primaryResult == 0 && 
                                InterstitialAdLoader.this.backupResult == 0) {
                            InterstitialAdLoader.this.resultDelivered = true;
                            if (InterstitialAdLoader.this.listener != null) {
                                InterstitialAdLoader.this.listener.onAdError(errMsg);
                                return;
                            }
                            return;
                        }
                        // Any other combination, for example primary 0 with backup still -1, waits
                        // for the next message.
                        return;
                    }
                }
            }
        };

        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.adId = adId;
    }

    /**
     * Sends a GET for each URL after filling its event-time placeholders, and ignores the
     * responses. A null list or any throw is swallowed, and a throw stops the remaining URLs in
     * that list.
     */
    static void reportUrls(List<String> urls) {
        try {
            for (String url : urls) {
                String pickEtUrl = InterstitialAdLoader.fillEventTimes(url);
                HttpClient.get(pickEtUrl, 261, new StringParser(), null);
            }
        } catch (Throwable e) {}
    }

    /**
     * Replaces __EVENT_TIME_START__ with the current epoch milliseconds T and __EVENT_TIME_END__
     * with T plus a random 5 to 64 ms (nextInt(60) yields 0 to 59, then 5 is added), so the end
     * time is never before the start time. A URL without placeholders comes back unchanged.
     */
    private static String fillEventTimes(String url) {
        long startTime = System.currentTimeMillis();
        try {
            String result = url;
            if (result.contains("__EVENT_TIME_START__")) {
                result = result.replace("__EVENT_TIME_START__", String.valueOf(startTime));
            }

            int durationMs = new Random().nextInt(60) + 5;
            if (result.contains("__EVENT_TIME_END__")) {
                long endTime = startTime + durationMs;
                result = result.replace("__EVENT_TIME_END__", String.valueOf(endTime));
            }
            return result;
        } catch (Throwable e) {
            return url;
        }
    }

    /**
     * Releases the held SDK ads and clears their fields. The KS and Baidu ads are only dropped,
     * because no destroy call is made for them here. All steps share one try, so a throw from one
     * destroy skips the steps after it.
     */
    public final void destroy() {
        try {
            if (this.gdtAd != null) {
                this.gdtAd.destroy();
                this.gdtAd = null;
            }

            if (this.hadsAd != null) {
                this.hadsAd.destroy();
                this.hadsAd = null;
            }

            if (this.ksAd != null) {
                this.ksAd = null;
            }

            if (this.baiduAd != null) {
                this.baiduAd = null;
            }
            if (this.ttAd != null) {
                this.ttAd.destroy();
                this.ttAd = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Starts the backup with the same dispatch as LoadTask, so dspType must be non-null. An
     * unknown dspType fails through onLoadError. When no backup was selected, backupResult becomes
     * 0 directly and message 309 carries "ad type is null", so the handler can still settle on the
     * primary's outcome.
     */
    private void loadBackupAd() {
        if (this.backupAd != null) {
            if (this.backupAd.dspType.equals("qa_gdt")) {
                this.loadGdtAd(this.backupAd);
                return;
            }

            if (this.backupAd.dspType.equals("qa_ks")) {
                this.loadKsAd(this.backupAd);
                return;
            }

            if (this.backupAd.dspType.equals("qa_bd")) {
                this.loadBaiduAd(this.backupAd);
                return;
            }

            if (this.backupAd.dspType.equals("qa_hads")) {
                this.loadHadsAd(this.backupAd);
                return;
            }

            if (this.backupAd.dspType.equals("qa_tt")) {
                this.loadTtAd(this.backupAd);
                return;
            }

            this.onLoadError(this.backupAd, "ad type error");
            return;
        }

        this.backupResult = 0;
        this.handler.sendMessage(MessageFactory.obtain(309, "ad type is null"));
    }

    /**
     * Failure counterpart of the success paths. A NOFILL.value ad reports straight to the
     * listener. Otherwise the ad that owns a backup sets primaryResult to 0, any other ad sets
     * backupResult to 0, and message 309 carries errMsg so the handler can report it once both
     * have failed.
     */
    final void onLoadError(AdInfo adInfo, String errMsg) {
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.listener != null) {
                this.listener.onAdError(errMsg);
            }
        }
        else {
            if (adInfo.hasBackup()) {
                this.primaryResult = 0;
            }
            else {
                this.backupResult = 0;
            }
            this.handler.sendMessage(MessageFactory.obtain(309, errMsg));
        }
    }

    /**
     * Takes the first non-null entry of subAds as backupAd and ignores later entries. If the list
     * is empty or all its entries are null, backupAd keeps its previous value.
     */
    public final void selectBackupAd(AdInfo adInfo) {
        for(Object obj : adInfo.subAds) {
            if (((AdInfo)obj) == null) {
                continue;
            }

            this.backupAd = (AdInfo)obj;
            break;
        }
    }

    /**
     * Sends a one-shot error report only when adInfo has an errorReportUrl, adId is non-empty and
     * errorMsg is non-null. The JSON of adId, dspType, errorCode and errorMsg is DES-encrypted
     * with CryptoKeys.reportKey, URL-encoded into the data query parameter and fetched through
     * reportUrls; any failure is dropped.
     */
    private void reportError(final AdInfo adInfo, final String errorCode, final String errorMsg) {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.errorReportUrl)) {
            if (TextUtils.isEmpty(this.adId)) {
                return;
            }

            if (errorMsg == null) {
                return;
            }

            try {
                final JSONObject json = new JSONObject();
                json.put("adId", this.adId);
                json.put("dspType", adInfo.dspType);
                json.put("errorCode", errorCode);
                json.put("errorMsg", errorMsg);
                String requestUrl = adInfo.errorReportUrl + "?data=" + URLEncoder.encode(DesCipher.encryptDes(json.toString(), CryptoKeys.reportKey));
                ArrayList urls = new ArrayList();
                urls.add(requestUrl);
                InterstitialAdLoader.reportUrls(urls);
            }
            catch(Throwable e) {
            }
        }
    }

    /**
     * Initialises the KS SDK on every call, then requests an ad unless a KS load is already
     * pending. KsLoadListener reports the outcome and clears ksLoading.
     */
    private void loadKsAd(final AdInfo adInfo) {
        boolean initialized = false;
        try {
            SdkConfig.Builder builder = new SdkConfig.Builder()
                    .appId(adInfo.appId)
                    .showNotification(true);
            if (KsConfigHolder.getCallback() != null) {
                builder.customController(KsConfigHolder.getCallback());
            }
            initialized = KsAdSDK.init(this.contextRef.get(), builder.build());

            // 未开启个性化时关闭快手个性化与程序化推荐
            if (initialized && !KsConfigHolder.isEnabled()) {
                KsAdSDK.setPersonalRecommend(false);
                KsAdSDK.setProgrammaticRecommend(false);
            }

        } catch (Throwable e) {
        }
        // If init failed, loading is skipped and the failure is reported. While ksLoading is true,
        // a second call requests nothing and reports nothing for its AdInfo.
        if (initialized) {
            try {
                if (!this.ksLoading) {
                    this.ksLoading = true;
                    this.ksAd = null;
                    // Long.valueOf must accept codeId; if it throws, the catch reports "ks load
                    // error 7018".
                    KsScene sceneConfig = new KsScene.Builder(Long.valueOf(adInfo.codeId)).build();
                    KsAdSDK.getLoadManager().loadInterstitialAd(sceneConfig, new KsLoadListener(this, adInfo));
                    reportUrls(adInfo.requestUrls);
                }
            }
            catch(Throwable e) {
                this.onLoadError(adInfo, "ks load error 7018");
            }
        }
        else {
            this.onLoadError(adInfo, "init ks sdk error");
        }

        // This runs right after the primary request has been started, not after it fails, so the
        // backup loads in parallel.
        if(adInfo.hasBackup()) {
            this.loadBackupAd();
            return;
        }
    }

    /**
     * TT init is asynchronous and its callback only records AdSdkManager.ttAdReady. The load below
     * is issued immediately without waiting for that callback.
     */
    private void loadTtAd(final AdInfo adInfo) {
        try {
            if(!InterstitialAdLoader.ttSdkInitialized) {
                TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                    .appId(adInfo.appId)
                    .useTextureView(false)
                    .allowShowNotify(true)
                    .supportMultiProcess(false)
                    .build();

                TTAdSdk.init(this.contextRef.get(), ttAdConfig, new TTAdSdk.InitCallback() {
                    @Override
                    public final void success() {
                        AdSdkManager.ttAdReady = true;
                    }

                    @Override
                    public final void fail(int code, String msg) {
                        AdSdkManager.ttAdReady = false;
                    }
                });
            }

            try {
                AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adInfo.codeId)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(300f, 300f)
                    .build();
                // The context must be an Activity, otherwise the cast throws and "tt load error
                // 7016" is reported. The express view size is fixed at 300 by 300.
                TTAdSdk.getAdManager().createAdNative((Activity)this.contextRef.get()).loadInteractionExpressAd(adSlot, new TtLoadListener(this, adInfo));

                reportUrls(adInfo.requestUrls);
            }
            catch(Throwable e) {
                this.onLoadError(adInfo, "tt load error 7016");
            }
        }
        catch(Throwable e) {
            this.onLoadError(adInfo, "tt load error 7015");
        }

        if (adInfo.hasBackup()) {
            this.loadBackupAd();
            return;
        }
    }

    /**
     * Destroys any previous HADS ad before creating and loading the new one. Its listener runs the
     * success path from onInterstitialShow, not from onInterstitialLoaded.
     */
    private void loadHadsAd(final AdInfo adInfo) {
        try {
            if (this.hadsAd != null) {
                this.hadsAd.destroy();
                this.hadsAd = null;
            }

            this.hadsAd = new HadsInterstitialAd(this.contextRef.get(), adInfo, new InterstitialAdListener() {
                @Override
                public final void onInterstitialError(String errMsg) {
                    InterstitialAdLoader.this.onLoadError(adInfo, errMsg);
                }

                @Override
                public final void onInterstitialClosed() {
                    if (InterstitialAdLoader.this.listener != null) {
                        InterstitialAdLoader.this.listener.onAdSkip();
                        InterstitialAdLoader.this.listener.onAdClose();
                    }

                    InterstitialAdLoader.reportUrls(adInfo.showUrls);
                }

                @Override
                public final void onInterstitialClicked() {
                    if (InterstitialAdLoader.this.listener != null) {
                        InterstitialAdLoader.this.listener.onAdShow();
                    }

                    InterstitialAdLoader.reportUrls(adInfo.clickUrls);
                }

                // Handled like a close: the held ads are released first, then listener.onAdClick
                // is called.
                @Override
                public final void onInterstitialLoaded() {
                    InterstitialAdLoader.this.destroy();
                    if (InterstitialAdLoader.this.listener != null) {
                        InterstitialAdLoader.this.listener.onAdClick();
                    }
                }

                // Fires the load and fill URLs and records the result the same way the other
                // networks' load callbacks do.
                @Override
                public final void onInterstitialShow() {
                    InterstitialAdLoader.reportUrls(adInfo.loadUrls);
                    InterstitialAdLoader.reportUrls(adInfo.fillUrls);
                    if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
                        InterstitialAdLoader.this.adReady = true;
                        if (InterstitialAdLoader.this.listener != null) {
                            InterstitialAdLoader.this.listener.onAdComplete();
                            return;
                        }
                    }
                    else {
                        if (adInfo.hasBackup()) {
                            InterstitialAdLoader.this.primaryResult = 1;
                        }
                        else {
                            InterstitialAdLoader.this.backupResult = 1;
                        }
                        InterstitialAdLoader.this.handler.sendEmptyMessage(309);
                    }
                }
            });

            this.hadsAd.load();
            reportUrls(adInfo.requestUrls);
        }
        catch(Throwable e) {
            this.onLoadError(adInfo, "ht load error 7008");
        }

        if(adInfo.hasBackup()){
            this.loadBackupAd();
            return;
        }
    }

    /**
     * Initialises the Baidu SDK with adInfo.appId and grants it device-ID, location, storage and
     * app-list permissions before each load.
     */
    private void loadBaiduAd(final AdInfo adInfo) {
        try {
            new BDAdConfig.Builder()
                    .setAppsid(adInfo.appId)
                    .build(this.contextRef.get()).init();
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionLocation(true);
            MobadsPermissionSettings.setPermissionStorage(true);
            MobadsPermissionSettings.setPermissionAppList(true);

            if (this.baiduAd != null) {
                this.baiduAd = null;
            }
            this.baiduAd = new ExpressInterstitialAd(this.contextRef.get(), adInfo.codeId);
            this.baiduAd.setLoadListener(new ExpressInterstitialListener() {
                // Success path, with the same NOFILL.value, primary and backup classification as
                // the other networks.
                @Override
                public final void onADLoaded() {
                    InterstitialAdLoader.reportUrls(adInfo.loadUrls);
                    InterstitialAdLoader.reportUrls(adInfo.fillUrls);
                    if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
                        InterstitialAdLoader.this.adReady = true;
                        if (InterstitialAdLoader.this.listener != null) {
                            InterstitialAdLoader.this.listener.onAdComplete();
                            return;
                        }
                    }
                    else {
                        if (adInfo.hasBackup()) {
                            InterstitialAdLoader.this.primaryResult = 1;
                        }
                        else {
                            InterstitialAdLoader.this.backupResult = 1;
                        }
                        InterstitialAdLoader.this.handler.sendEmptyMessage(309);
                    }
                }

                @Override
                public final void onADExposed() {
                    InterstitialAdLoader.reportUrls(adInfo.showUrls);
                    if (InterstitialAdLoader.this.listener != null) {
                        InterstitialAdLoader.this.listener.onAdSkip();
                        InterstitialAdLoader.this.listener.onAdClose();
                    }
                }

                @Override
                public final void onAdClick() {
                    InterstitialAdLoader.reportUrls(adInfo.clickUrls);
                    if (InterstitialAdLoader.this.listener != null) {
                        InterstitialAdLoader.this.listener.onAdShow();
                    }
                }

                // destroy() runs first, so baiduAd is already null when the listener hears of the
                // close.
                @Override
                public void onAdClose() {
                    InterstitialAdLoader.this.destroy();
                    if (InterstitialAdLoader.this.listener != null) {
                        InterstitialAdLoader.this.listener.onAdClick();
                    }
                }

                @Override
                public final void onAdFailed(int code, String msg) {
                    InterstitialAdLoader.this.onLoadError(adInfo, "bd fail=" + code + "&&" + msg);
                }

                @Override
                public final void onVideoDownloadSuccess() {
                }

                @Override
                public final void onAdCacheFailed() {
                }

                @Override
                public final void onNoAd(int code, String msg) {
                    InterstitialAdLoader.this.onLoadError(adInfo, "bd no ad=" + code + "&&" + msg);
                }

                @Override
                public final void onADExposureFailed() {
                }

                @Override
                public final void onVideoDownloadFailed() {
                }

                @Override
                public void onLpClosed() {
                }

                @Override
                public final void onAdCacheSuccess() {
                }
            });
            this.baiduAd.load();
            reportUrls(adInfo.requestUrls);
        }
        catch (Throwable e) {
            // Unlike the other load paths, this catch also sends an error report with the
            // exception text before the normal failure handling.
            this.reportError(adInfo, "7021 catch", e.toString());
            this.onLoadError(adInfo, "bd load error 7021");
        }
        if (adInfo.hasBackup()) {
            this.loadBackupAd();
            return;
        }
    }

    /**
     * Chooses a reflective GDT init by the parsed integration SDK version, then creates and loads
     * a fresh UnifiedInterstitialAD.
     */
    private void loadGdtAd(final AdInfo adInfo) {
        try {
            int sdkVersion = ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion());
            // Versions from 1080 to 1309 use GDTADManager.getInstance().initWith(context, appId);
            // versions 1310 and above use GDTAdSdk.init(context, appId); below 1080 no init is
            // made. For example, 1200 takes the first branch only and 1310 takes the second only.
            if(sdkVersion < 1080 || sdkVersion >= 1310) {
            }
            else {
                Class managerClass = Class.forName("com.qq.e.comm.managers.GDTADManager");
                Constructor constructor = managerClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object manager = constructor.newInstance();
                Object instance = managerClass.getDeclaredMethod("getInstance").invoke(manager);
                managerClass.getDeclaredMethod("initWith", Context.class, String.class).invoke(instance, this.contextRef.get(), adInfo.appId);
            }

            if(sdkVersion < 1310) {
            }
            else {
                Class sdkClass = Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                Object sdk = sdkClass.newInstance();
                sdkClass.getDeclaredMethod("init", Context.class, String.class).invoke(sdk, this.contextRef.get(), adInfo.appId);
            }
        }
        catch (Throwable e) {
            // An init failure is only reported; the load below still runs.
            this.reportError(adInfo, "7100 catch", e.toString());
        }

        try {
            // The previous ad is closed and destroyed before the new one replaces it, so only one
            // GDT ad is held at a time.
            if (this.gdtAd != null) {
                this.gdtAd.close();
                this.gdtAd.destroy();
                this.gdtAd = null;
            }
            UnifiedInterstitialADListener gdtListener = new GdtAdListener(this, adInfo);
            // Requires an Activity context. A failed cast or a failed load lands in the catch and
            // reports "gdt load error 7013".
            this.gdtAd = new UnifiedInterstitialAD(
                    (Activity)this.contextRef.get(), adInfo.codeId, gdtListener);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true).setAutoPlayPolicy(0)
                    .build();
            if (gdtAd != null) {
                gdtAd.setVideoOption(videoOption);
            }
            this.gdtAd.loadAD();
            reportUrls(adInfo.requestUrls);
        }
        catch (Throwable e) {
            this.onLoadError(adInfo, "gdt load error 7013");
        }

        if (adInfo.hasBackup()) {
            this.loadBackupAd();
            return;
        }
    }

    /**
     * Entry point for a load: it clears adReady, then dispatches the primary AdInfo by dspType,
     * which must be non-null because equals is called on it. An unknown dspType or a null AdInfo
     * is reported directly to the listener, bypassing both the handler and the backup.
     */
    public final class LoadTask implements Runnable {
        private AdInfo adInfo;

        public LoadTask(AdInfo adInfo) {
            super();
            this.adInfo = adInfo;
        }

        @Override
        public final void run() {
            InterstitialAdLoader.this.adReady = false;
            if (this.adInfo != null) {
                if (this.adInfo.dspType.equals("qa_gdt")) {
                    InterstitialAdLoader.this.loadGdtAd(this.adInfo);
                    return;
                }

                if (this.adInfo.dspType.equals("qa_ks")) {
                    InterstitialAdLoader.this.loadKsAd(this.adInfo);
                    return;
                }

                if (this.adInfo.dspType.equals("qa_bd")) {
                    InterstitialAdLoader.this.loadBaiduAd(this.adInfo);
                    return;
                }

                if (this.adInfo.dspType.equals("qa_hads")) {
                    InterstitialAdLoader.this.loadHadsAd(this.adInfo);
                    return;
                }

                if (this.adInfo.dspType.equals("qa_tt")) {
                    InterstitialAdLoader.this.loadTtAd(this.adInfo);
                    return;
                }
                
                if (InterstitialAdLoader.this.listener != null) {
                    InterstitialAdLoader.this.listener.onAdError("Request error 7006");
                    return;
                }
            }
            else if (InterstitialAdLoader.this.listener != null) {
                InterstitialAdLoader.this.listener.onAdError("Request error 7007");
                return;
            }
        }
    }
}
