/*
 * Loads a feed ad for one ad position and hands the resulting views to a FeedAdCallback, picking
 * one of three ad sources ("qa_gdt", "qa_ks", "qa_hads") from the configuration's dspType. The
 * constructor looks up the position's cached AdInfo and posts an AdLoadRunnable to a main-looper
 * Handler. When that config has backups, the runnable also posts a second load for the first
 * non-null entry of subAds. Load callbacks store their results in shared package-private fields,
 * set subAdStatus (for nativeModel) or firstAdStatus (for selectedAd) to 1 for filled or 2 for
 * failed, and send message 304. That message uses nativeModel if it filled, the backup if
 * nativeModel failed and the backup filled, and otherwise reports no ad; requestFinished makes the
 * choice happen once, and NOFILL configs report their errors directly instead.
 */
package com.zenretra.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.zenretra.ads.util.AdConfigParser;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.common.net.HttpClient;
import com.zenretra.ui.util.ViewUtils;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.hads.banner.BannerAdView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述： 信息流广告布局.
 */
public final class FeedAdLayout extends FrameLayout {
    /**
     * Key prefix for the cached settings: the constructor looks up adPosId.trim() +
     * "_nativeModel".
     */
    private String adPosId;
    /**
     * 广告发起请求的上下文.
     */
    private WeakReference<Context> contextRef;
    /**
     * 缓存数据.
     */
    private HashMap<String, AdConfigGroup> nativeModels;

    /**
     * Created in the qa_gdt branch of AdLoadRunnable and released by destroy().
     */
    private NativeExpressAD nativeExpressAd;
    /**
     * nativeModel is the position's config and is tracked by subAdStatus; selectedAd is the first
     * non-null entry of nativeModel.subAds, stored by findAvailableAd, tracked by firstAdStatus
     * and used by message 304 once nativeModel has failed.
     */
    private AdInfo nativeModel, selectedAd;
    /**
     * Config whose clickUrls and showUrls the qa_ks interaction listener reports; it is read at
     * event time, so it reflects whichever config was last assigned before message 288.
     */
    AdInfo shownAd;
    /**
     * GDT views for nativeModel and for the backup; message 304 forwards the chosen list to
     * message 258. They are package-private so listener classes in this package can fill them.
     */
    List<NativeExpressADView> gdtAdViews, gdtFirstAdViews;
    /**
     * 0 means no result yet, 1 filled, 2 failed. renderAds, handleFillError and KsFeedLoadListener
     * set them; message 304 compares the pair, and combinations such as (0, 1) or (0, 2) wait for
     * the next 304.
     */
    int subAdStatus, firstAdStatus;

    /**
     * Read only inside the video media listener that message 258 attaches.
     */
    private AdLoaderCallback mediaListener;
    /**
     * Set once message 304 has made its choice; later 304 messages stop at once, and message 288
     * uses it to decide between reporting an empty result and marking nativeModel as failed.
     */
    private boolean requestFinished;
    protected FeedAdCallback adListener;
    /**
     * Banner views from the qa_hads branch, stored by the adType of the config that built them;
     * message 297 reads only hadsView, so the backup view is copied into it before use.
     */
    BannerAdView hadsView, hadsFirstView;
    /**
     * Kuaishou feed ads stored by KsFeedLoadListener: ksFeedAds for non-FIRSTAD configs,
     * ksFirstFeedAds for FIRSTAD ones.
     */
    List<KsFeedAd> ksFeedAds, ksFirstFeedAds;
    /**
     * Raw list passed to onAdLoaded; messages 288 and 297 append to it and it is not cleared in
     * this class, so each delivery carries everything added so far.
     */
    List adViews = new ArrayList<View>();

    /**
     * Height given to BannerAdView in the qa_hads branch; defaults to WRAP_CONTENT.
     */
    protected int adHeight = LayoutParams.WRAP_CONTENT;

    /**
     * Every configuration error is reported synchronously through listener before the constructor
     * returns; on success the load only runs later from the handler queue.
     */
    public FeedAdLayout(Context context, String adPosId, FeedAdCallback listener) {
        super(context);
        this.adPosId = adPosId;
        this.adListener = listener;
        contextRef = new WeakReference<Context>(context);
        nativeModels = AdConfigParser.loadCachedSettings(context);
        // A missing or empty cache ends construction with error 11001, and no load is queued.
        if (nativeModels == null || nativeModels.size() <= 0) {
            if (adListener != null) {
                adListener.onAdError("Request error 11001");
            }
            return;
        }

        try {
            // A missing key makes get return null, so reading .adInfo throws; the catch below
            // turns that, or a null adPosId, into error 11000.
            nativeModel = nativeModels.get(adPosId.trim() + "_nativeModel").adInfo;
            if (nativeModel == null) {
                if (adListener != null) {
                    adListener.onAdError("Request error 11002");
                }
                return;
            }
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onAdError("Request error 11000");
            }
            return;
        }

        try {
            if (nativeModel != null) {
                // Posting rather than running directly defers the load until the constructor has
                // returned, and lets destroy() cancel it through removeCallbacksAndMessages.
                handler.post(new AdLoadRunnable(nativeModel));
            } else {
                if (adListener != null) {
                    adListener.onAdError("Request error 11003");
                }
            }

        } catch (Exception e) {
            try {
                // If queuing the load fails, the error is delivered later through this view's own
                // message queue.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdError("Request error 11004");
                        }
                    }
                });
            } catch (Exception e2) {
                try {
                    if (adListener != null) {
                        adListener.onAdError("AD Exception");
                    }
                } catch (Exception e3) {
                    if (adListener != null) {
                        adListener.onAdError("Request error 11000");
                    }
                }
            }
        }
    }

    /**
     * 设置媒体事件监听.
     *
     * @param listener 媒体事件监听
     */
    public final void setMediaListener(AdLoaderCallback listener) {
        this.mediaListener = listener;
    }

    /**
     * Sends one GET per URL and ignores the body. It is static so the listener classes can call it
     * without an instance; a null list or any exception is caught and printed, and a failure stops
     * the remaining URLs.
     */
    final static void reportUrls(ArrayList<String> urls) {
        try {
            for (String u : urls) {
                HttpClient.get(u, 261, new StringParser(), null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports under the outer nativeModel's adId, dspType and errorReportUrl even when the failing
     * load was a backup. The JSON is DES-encrypted with CryptoKeys.reportKey, URL-encoded and sent
     * as the data query parameter.
     */
    final void reportError(String code, String msg) {
        try {
            AdInfo nm = nativeModel;
            // Missing config fields or a null code or message skip reporting silently; for
            // example, a Throwable whose getMessage() is null sends nothing.
            if (nm == null || TextUtils.isEmpty(nm.errorReportUrl) ||
                    TextUtils.isEmpty(nm.adId) || code == null ||
                    msg == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adId", nm.adId);
            jsonObject.put("dspType", nm.dspType);
            jsonObject.put("errorCode", code);
            jsonObject.put("errorMsg", msg);
            String dataName = DesCipher.encryptDes(jsonObject.toString(), CryptoKeys.reportKey);
            dataName = URLEncoder.encode(dataName);
            ArrayList<String> urls = new ArrayList<String>();
            urls.add(nm.errorReportUrl + "?data=" + dataName);
            reportUrls(urls);
        } catch (Exception ex) {

        }
    }

    // 取候补广告中第一个非空的配置
    private AdInfo findAvailableAd() {
        // Returns the first non-null subAds entry and stores it in selectedAd. For example, [null,
        // B, C] yields B; an all-null or empty list leaves selectedAd unchanged, which is null
        // before any selection.
        List<AdInfo> adsList = nativeModel.subAds;
        for (AdInfo bean : adsList) {
            if (bean != null) {
                selectedAd = bean;
                break;
            }
        }
        return selectedAd;
    }

    /**
     * Drops the callback and the context, and removes the loads and messages still queued.
     */
    public final void destroy() {
        try {
            // Drops every queued load runnable and message, including pending 304, 258, 288 and
            // 297, so no result is delivered after this.
            handler.removeCallbacksAndMessages(null);
            if (adListener != null) {
                adListener = null;
            }
            // After this, contextRef.get() returns null, and the load steps inside try blocks fail
            // into their catch handlers.
            contextRef.clear();
            if (nativeExpressAd != null) {
                nativeExpressAd = null;
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Loads one AdInfo through the SDK its dspType names. When the config has backups, each branch
     * first queues a second AdLoadRunnable for selectedAd, so the backup starts after this run
     * finishes on the same main-looper queue.
     */
    class AdLoadRunnable implements Runnable {
        /**
         * Shadows the outer nativeModel; everything in run() uses the config passed in, except
         * findAvailableAd, which reads the outer one.
         */
        private AdInfo nativeModel;

        public AdLoadRunnable(AdInfo nativeModel) {
            this.nativeModel = nativeModel;
        }

        @Override
        public void run() {
            if (nativeModel != null) {
                if (nativeModel.dspType.equals("qa_gdt")) {
                    try {
                        if (nativeModel.hasBackup()) {
                            AdInfo selected = findAvailableAd();
                            if (selected != null) {
                                handler.post(new AdLoadRunnable(selectedAd));
                            }
                        }
                        // Chooses the SDK init call by the parsed version: values from 1080 to
                        // 1309 use GDTADManager.getInstance().initWith, and 1310 or higher use
                        // GDTAdSdk.init. Below 1080, no init is made here. Reflection keeps this
                        // code linking against either SDK layout.
                        int currentSdk = ViewUtils.parseLastSegment(SDKStatus.getIntegrationSDKVersion());
                        if (currentSdk >= 1080 && currentSdk < 1310) {
                            Class<?> gdtSdkManagerClass = Class.forName("com.qq.e.comm.managers.GDTADManager");
                            Constructor<?> gdtSdkManagerConstructor1 = gdtSdkManagerClass.getDeclaredConstructor();
                            gdtSdkManagerConstructor1.setAccessible(true);
                            Object gdtSdkManagerObject = gdtSdkManagerConstructor1.newInstance();
                            Method gdtSdkManagerMethodGetInstance = gdtSdkManagerClass.getDeclaredMethod("getInstance");
                            Object gdtSdkManagerImpl = gdtSdkManagerMethodGetInstance.invoke(gdtSdkManagerObject);
                            Method gdtSdkManagerMethodInitWith = gdtSdkManagerClass.getDeclaredMethod("initWith", android.content.Context.class, String.class);
                            gdtSdkManagerMethodInitWith.invoke(gdtSdkManagerImpl, contextRef.get().getApplicationContext(), nativeModel.appId);
                        }
                        if (currentSdk >= 1310) {
                            Class<?> gdtSdkManagerClass = Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                            Object gdtSdkManagerObject = gdtSdkManagerClass.newInstance();
                            Method gdtSdkManagerMethodInitWith = gdtSdkManagerClass.getDeclaredMethod("init", android.content.Context.class, String.class);
                            gdtSdkManagerMethodInitWith.invoke(gdtSdkManagerObject, contextRef.get().getApplicationContext(), nativeModel.appId);
                        }
                    } catch (Throwable e) {
                        // An init failure is only reported; the load below is still attempted.
                        reportError("11008" + " catch", e.toString());
                    }

                    try {
                        // The load listener is a dynamic proxy of NativeExpressADListener, found
                        // by name, that forwards every callback to GdtAdProxyListener with this
                        // load's config.
                        Class<?> adProxyListenerClass = Class.forName("com.qq.e.ads.nativ.NativeExpressAD$NativeExpressADListener");
                        Object proxyObj = Proxy.newProxyInstance(adProxyListenerClass.getClassLoader(),
                                new Class<?>[]{adProxyListenerClass}, new GdtAdProxyListener(FeedAdLayout.this,
                                        nativeModel));
                        // The width is the full screen width converted from pixels to dp; the
                        // height is left to the SDK with AUTO_HEIGHT.
                        ADSize adSize = new ADSize(ViewUtils.pxToDp(contextRef.get(),
                                contextRef.get().getResources().getDisplayMetrics().widthPixels),
                                ADSize.AUTO_HEIGHT);
                        nativeExpressAd = new NativeExpressAD(contextRef.get(), adSize, nativeModel.codeId,
                                (NativeExpressAD.NativeExpressADListener) proxyObj);
                        VideoOption.Builder builder = new VideoOption.Builder();
                        builder.setAutoPlayPolicy(0);
                        nativeExpressAd.setVideoOption(builder.build());
                        // Asks for up to five ads in one load.
                        int pageSize = 5;
                        nativeExpressAd.loadAD(pageSize);
                        // Request URLs are reported as soon as loadAD returns, not when ads
                        // arrive.
                        reportUrls(nativeModel.requestUrls);
                    } catch (Throwable e) {
                        FeedAdLayout.this.post(new GdtErrorRunnable(FeedAdLayout.this, e, nativeModel));
                    }

                } else if (nativeModel.dspType.equals("qa_ks")) {

                    // This stays false both when init returns false and when init throws, so the
                    // load below is skipped in either case.
                    boolean isSdkInit = false;
                    try {
                        if (nativeModel.hasBackup()) {
                            AdInfo selected = findAvailableAd();
                            if (selected != null) {
                                handler.post(new AdLoadRunnable(selectedAd));
                            }
                        }
                        SdkConfig.Builder configBuilder = new SdkConfig.Builder();
                        configBuilder.appId(nativeModel.appId);
                        configBuilder.showNotification(true);
                        if (KsConfigHolder.getCallback() != null) {
                            configBuilder.customController(KsConfigHolder.getCallback());
                        }
                        // The load below runs only if init returns true. Otherwise handleFillError
                        // is called.
                        isSdkInit = KsAdSDK.init(contextRef.get(), configBuilder.build());
                        if (!isSdkInit) {
                            reportError("11011", "init ks failure");
                            handleFillError(nativeModel, "2011&&init ks failure");
                        }
                        // When KsConfigHolder is not enabled, personalised and programmatic
                        // recommendation are switched off after a successful init.
                        if (isSdkInit && !KsConfigHolder.isEnabled()) {
                            KsAdSDK.setPersonalRecommend(false);
                            KsAdSDK.setProgrammaticRecommend(false);
                        }
                    } catch (Throwable e) {
                        reportError("11011", "init ks failure");
                        handleFillError(nativeModel, "2011&&init ks failure");
                    }
                    if (isSdkInit) {
                        try {
                            // codeId must parse as a Long, otherwise the catch posts
                            // FeedErrorRunnable; width -1 and adNum 5 ask for up to five ads.
                            KsScene scene = new KsScene.Builder(Long.valueOf(nativeModel.codeId)).width(-1).adNum(5).build();
                            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsFeedLoadListener(FeedAdLayout.this, nativeModel));
                            reportUrls(nativeModel.requestUrls);
                        } catch (Throwable e) {
                            // The failure is handled through this view's queue, which destroy()
                            // does not clear.
                            FeedAdLayout.this.post(new FeedErrorRunnable(FeedAdLayout.this, e, nativeModel));
                        }
                    }
                } else if (nativeModel.dspType.equals("qa_hads")) {
                    try {
                        if (nativeModel.hasBackup()) {
                            AdInfo selected = findAvailableAd();
                            if (selected != null) {
                                handler.post(new AdLoadRunnable(selectedAd));
                            }
                        }
                        // The banner reports its outcome through HadsAdListener; the view is only
                        // stored here and is delivered later by message 297.
                        HadsAdListener hadsAdListener = new HadsAdListener(FeedAdLayout.this, nativeModel);
                        BannerAdView view = new BannerAdView(contextRef.get(), adHeight, nativeModel, contextRef.get().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT, hadsAdListener);
                        if (nativeModel.adType == AdInfo.AdType.FIRSTAD.value) {
                            hadsFirstView = view;
                        } else {
                            hadsView = view;
                        }
                        reportUrls(nativeModel.requestUrls);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any failure while building the banner counts as a fill failure for this
                        // config, so a backup can still win.
                        handleFillError(nativeModel, "Request error 2023");
                    }

                } else {
                    // An unknown dspType ends with error 11005 at once and sets no status, so no
                    // backup decision follows from it.
                    if (adListener != null) {
                        adListener.onAdError("Request error 11005");
                    }
                }
            } else {
                if (adListener != null) {
                    adListener.onAdError("Request error 11006");
                }
            }
        }
    }

    /**
     * For NOFILL configs, msg goes straight to the callback. Otherwise, SUBAD marks subAdStatus
     * and FIRSTAD marks firstAdStatus as failed (2), msg is dropped and message 304 decides. Any
     * other adType changes no status and only re-runs 304.
     */
    void handleFillError(AdInfo nativeModel, String msg) {
        if (nativeModel.adType == AdInfo.AdType.NOFILL.value) {
            if (adListener != null) {
                adListener.onAdError(msg);
            }
        } else {
            if (nativeModel.adType == AdInfo.AdType.SUBAD.value) {
                subAdStatus = 2;
            } else if (nativeModel.adType == AdInfo.AdType.FIRSTAD.value) {
                firstAdStatus = 2;
            }
            handler.sendEmptyMessage(304);
        }
    }

    /**
     * The success counterpart of handleFillError: SUBAD or FIRSTAD records status 1, and message
     * 304 decides which request fills.
     */
    void renderAds(AdInfo nativeModel) {
        if (nativeModel.adType == AdInfo.AdType.SUBAD.value) {
            subAdStatus = 1;
        } else if (nativeModel.adType == AdInfo.AdType.FIRSTAD.value) {
            firstAdStatus = 1;
        }
        // An adType that is neither SUBAD nor FIRSTAD changes no status, so the 304 sent here
        // decides nothing new.
        handler.sendEmptyMessage(304);
    }

    // 153: 请求超时；258: 渲染优量汇广告；288: 处理快手广告；297: 回调自有广告；304: 选择填充结果
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reports the timeout, then clears adListener so every later callback from this
                // layout is suppressed.
                case 153:
                    if (adListener != null) {
                        adListener.onAdError("请求超时 >= 1500");
                        adListener = null;
                    }
                    break;
                case 258:
                    try {
                        // An unchecked cast; a wrong obj type throws and ends as error 11010.
                        List<NativeExpressADView> gdtViews = (List<NativeExpressADView>) msg.obj;
                        for (final NativeExpressADView bean : gdtViews) {
                            if (bean != null) {
                                // 视频广告
                                if (bean.getBoundData().getAdPatternType() == 2) {
                                    bean.setMediaListener(new NativeExpressMediaListener() {
                                        @Override
                                        public void onVideoInit(NativeExpressADView adView) {
                                        }

                                        @Override
                                        public void onVideoLoading(NativeExpressADView adView) {
                                        }

                                        @Override
                                        public void onVideoReady(NativeExpressADView adView, long videoDuration) {
                                        }

                                        @Override
                                        public void onVideoStart(NativeExpressADView adView) {
                                        }

                                        @Override
                                        public void onVideoPause(NativeExpressADView adView) {
                                        }

                                        @Override
                                        public void onVideoComplete(NativeExpressADView adView) {
                                        }

                                        @Override
                                        public void onVideoError(NativeExpressADView adView, AdError error) {
                                            if (mediaListener != null) {
                                                String errorInfo = error.getErrorCode() + "&&" + error.getErrorMsg();
                                            }
                                        }

                                        @Override
                                        public void onVideoPageOpen(NativeExpressADView adView) {
                                        }

                                        @Override
                                        public void onVideoPageClose(NativeExpressADView adView) {
                                        }

                                        @Override
                                        public void onVideoCached(NativeExpressADView adView) {
                                        }
                                    });
                                }
                                // Each non-null view is only asked to render here; this message
                                // calls no onAdLoaded.
                                bean.render();
                            }
                        }
                    } catch (Throwable e) {
                        if (adListener != null) {
                            adListener.onAdError("Request error 11010");
                        }
                    }
                    break;

                case 288:
                    try {
                        // Each ad gets a silent, no-autoplay-on-mobile-data video config, its feed
                        // view is appended to adViews, and an interaction listener reports
                        // shownAd's URLs.
                        List<KsFeedAd> ksFeedAds = (List<KsFeedAd>) msg.obj;
                        for (KsFeedAd nativeAd : ksFeedAds) {
                            if (nativeAd != null) {
                                KsAdVideoPlayConfig config =
                                        new KsAdVideoPlayConfig.Builder().videoSoundEnable(false) // 视频声音开关
                                                .dataFlowAutoStart(false)  // 非wifi网络环境下是否自动播放
                                                .build();
                                nativeAd.setVideoPlayConfig(config);
                                final View v = nativeAd.getFeedView(contextRef.get());
                                adViews.add(v);
                                if (nativeAd != null) {
                                    nativeAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                        @Override
                                        public void onAdClicked() {
                                            if (shownAd != null) {
                                                reportUrls(shownAd.clickUrls);
                                            }

                                            if (adListener != null) {
                                                adListener.onAdClicked();
                                            }
                                        }

                                        @Override
                                        public void onAdShow() {
                                            if (shownAd != null) {
                                                reportUrls(shownAd.showUrls);
                                            }
                                            if (adListener != null) {
                                                adListener.onAdShow();
                                            }
                                        }

                                        @Override
                                        public void onDislikeClicked() {
                                            if (adListener != null) {
                                                // The dismissed view is identified by its hashCode,
                                                // which the host can match against a view it
                                                // received in onAdLoaded.
                                                adListener.onAdDismissed(Integer.valueOf(v.hashCode()));
                                            }
                                        }

                                        @Override
                                        public void onDownloadTipsDialogShow() {
                                        }

                                        @Override
                                        public void onDownloadTipsDialogDismiss() {
                                        }
                                    });
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdError("Request error 11015");
                                    }
                                }
                            }
                        }


                        // A non-empty list is delivered in full, including views added by earlier
                        // messages.
                        if (adViews != null && !adViews.isEmpty()) {
                            if (adListener != null) {
                                adListener.onAdLoaded(adViews);
                            }
                        } else {
                            // 回调空广告数据处理
                            if (requestFinished) {
                                if (adListener != null) {
                                    adListener.onAdError("Request error 11017");
                                }
                            } else {
                                handleFillError(nativeModel, "Request error 11017");
                            }
                        }
                    } catch (Throwable e) {
                        // getMessage() may be null, in which case reportError sends nothing; the
                        // callback still gets 11016.
                        FeedAdLayout.this.reportError("11016" + " catch", e.getMessage());
                        if (adListener != null) {
                            adListener.onAdError("Request error 11016");
                        }
                    }
                    break;
                case 297:

                    try {
                        if (adListener != null) {
                            // onAdLoaded is called even when hadsView is null, with whatever
                            // adViews already holds.
                            if (hadsView != null && adViews != null) {
                                adViews.add(hadsView);
                            }
                            adListener.onAdLoaded(adViews);
                        }
                    } catch (Throwable e) {
                        if (adListener != null) {
                            adListener.onAdError("Request error 2024");
                        }
                    }
                    break;
                case 304:
                    // Only the first deciding 304 acts; results that arrive later are stored but
                    // never delivered by this message.
                    if (requestFinished) {
                        break;
                    }
                    // Worked cases for (subAdStatus, firstAdStatus): (1, any) uses nativeModel;
                    // (2, 1) uses selectedAd; (2, 2) reports no ad; (0, 1), (0, 2) and (2, 0) wait
                    // for a later 304.
                    if (subAdStatus == 1) {
                        requestFinished = true;
                        if (nativeModel == null) {
                            if (adListener != null) {
                                adListener.onAdError("feed fill mode no ad 1");
                            }
                        } else {
                            if (nativeModel.dspType.equals("qa_gdt")) {
                                if (gdtAdViews != null) {
                                    Message gdtMsg = Message.obtain();
                                    gdtMsg.what = 258;
                                    gdtMsg.obj = gdtAdViews;
                                    handler.sendMessage(gdtMsg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdError("feed fill mode gdt_error: ad info is empty");
                                    }
                                }
                            } else if (nativeModel.dspType.equals("qa_ks")) {
                                if (ksFeedAds != null) {
                                    // shownAd is set before 288 so the click and show reports go
                                    // to this config's URLs.
                                    shownAd = nativeModel;
                                    Message ksMsg = Message.obtain();
                                    ksMsg.what = 288;
                                    ksMsg.obj = ksFeedAds;
                                    handler.sendMessage(ksMsg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdError("feed fill mode ks_error: ad info is empty");
                                    }
                                }
                            } else if (nativeModel.dspType.equals("qa_hads")) {
                                handler.sendEmptyMessage(297);
                            } else {
                                if (adListener != null) {
                                    adListener.onAdError("feed fill mode no ad : type eror");
                                }
                            }
                            // The chosen config's win URLs are reported right away, before the
                            // queued delivery message runs.
                            reportUrls(nativeModel.winUrls);
                        }
                    } else if (subAdStatus == 2 && firstAdStatus == 1) {
                        requestFinished = true;
                        if (selectedAd == null) {
                            if (adListener != null) {
                                adListener.onAdError("feed fill mode 2 no ad");
                            }
                        } else {
                            if (selectedAd.dspType.equals("qa_gdt")) {
                                if (gdtFirstAdViews != null) {
                                    Message gdtMsg = Message.obtain();
                                    gdtMsg.what = 258;
                                    gdtMsg.obj = gdtFirstAdViews;
                                    handler.sendMessage(gdtMsg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdError("feed fill mode 2 gdt_error: ad info is empty");
                                    }
                                }
                            } else if (selectedAd.dspType.equals("qa_ks")) {
                                if (ksFirstFeedAds != null) {
                                    // The backup becomes shownAd, so its clickUrls and showUrls
                                    // are reported instead of nativeModel's.
                                    shownAd = selectedAd;
                                    Message ksMsg = Message.obtain();
                                    ksMsg.what = 288;
                                    ksMsg.obj = ksFirstFeedAds;
                                    handler.sendMessage(ksMsg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdError("feed fill mode 2 ks_error: ad info is empty");
                                    }
                                }
                            } else if (selectedAd.dspType.equals("qa_hads")) {
                                if (hadsFirstView != null) {
                                    // Message 297 only reads hadsView, so the backup banner is
                                    // moved there; if it is null, 297 still delivers adViews as
                                    // they are.
                                    hadsView = hadsFirstView;
                                }
                                handler.sendEmptyMessage(297);
                            } else {
                                if (adListener != null) {
                                    adListener.onAdError("feed fill mode 2 no ad : type eror");
                                }
                            }
                            reportUrls(selectedAd.winUrls);
                        }
                    } else if (subAdStatus == 2 && firstAdStatus == 2) {
                        // Both loads failed, so the decision ends with a single no-ad error.
                        requestFinished = true;
                        if (adListener != null) {
                            adListener.onAdError("feed fill mode no ad");
                        }
                    }
                    break;
            }
        }
    };
}
