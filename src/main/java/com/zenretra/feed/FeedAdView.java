/*
 * Shows one feed ad inside a FrameLayout, picked from several ad SDKs by a cached configuration
 * entry. The constructor looks up the entry for positionKey plus "_native" and posts an AdLoadTask
 * to a main-looper Handler. The task starts the SDK named by dspType and requests one ad, and it
 * also queues a task for the entry's first non-null sub ad when the entry has a backup. Result
 * listeners report through handleAdSuccess and handleAdError, which set subAdStatus or
 * firstAdStatus and send message 304. Case 304 decides once, guarded by stopped, whether the
 * primary or the secondary result is shown, and then sends a render message that attaches the SDK
 * view and wires tracking-URL pings and FeedAdViewListener callbacks; release() cancels pending
 * messages and drops the ad objects.
 */
package com.zenretra.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import com.zenretra.ads.util.AdConfigParser;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.core.model.AdInfo;
import com.zenretra.hads.banner.BannerAdView;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.d.ad.DeeplinkAdManager;
import com.zenretra.crypto.CryptoKeys;
import com.zenretra.crypto.DesCipher;
import com.zenretra.common.net.HttpClient;
import com.zenretra.ui.util.ViewUtils;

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
 * 【信息流广告对外View类】
 *
 */
public final class FeedAdView extends FrameLayout {

    /**
     * Key of the cached configuration; the constructor trims it and appends "_native" to find this
     * view's entry.
     */
    private String positionKey;
    /**
     * Settings map from AdConfigParser.loadCachedSettings; only read once in the constructor to
     * find primaryAd.
     */
    private HashMap<String, AdConfigGroup> adConfigMap;
    /**
     * Caller callbacks; every use checks it for null, because release() and the timeout case 153
     * set it to null so that later results are dropped quietly.
     */
    protected FeedAdViewListener adListener;
    /**
     * Held weakly so this view does not keep an Activity alive; after release() clears it,
     * contextRef.get() returns null and any later SDK call that needs a Context fails inside its
     * own try block.
     */
    private WeakReference<Context> contextRef;

    //传入的宽高，单位为px
    private int width = -1;
    /**
     * Requested size in pixels; -1 means not given. The qa_tt path then falls back to screen
     * width, while the qa_gdt, qa_ks and qa_hads paths pass the value on as it is.
     */
    private int height = -1;

    /**
     * Passed unchanged into each BannerAdView constructor; nothing in this class reassigns it.
     */
    protected int lastErrorCode = -2;

    /**
     * Loader built by the qa_gdt path; it is kept only so that release() can drop the reference.
     */
    private NativeExpressAD expressAd;//优量汇广告对象
    /**
     * The plain field is the view that case 297 adds. The First variant holds the view built for a
     * FIRSTAD entry, and the fallback branch of case 304 copies it into hadsAdView before showing
     * it.
     */
    private BannerAdView hadsAdView, hadsFirstAdView;//互动广告adView；
    /**
     * First non-null response chosen by case 310; it stays set after rendering so that release()
     * can drop it.
     */
    private NativeResponse bdAdResponse = null;//百度广告对象
    /**
     * Ad chosen by case 307 for rendering; release() destroys it.
     */
    private TTNativeExpressAd ttAdView = null; // 穿山甲广告对象
    /**
     * Loaded ad lists: the plain list holds the primary entry's result and the First list the
     * secondary entry's. This class only reads them, and case 304 treats null as no result for
     * that source.
     */
    List<KsFeedAd> ksAds, ksFirstAds;//快手广告
    /**
     * Same split as the KsFeedAd lists: case 304 passes bdAds for a primary success and bdFirstAds
     * for a fallback into message 310.
     */
    List<NativeResponse> bdAds, bdFirstAds;//百度广告
    /**
     * Same split again: ttAds or ttFirstAds become the obj of message 307; release() clears only
     * ttAds.
     */
    List<TTNativeExpressAd> ttAds, ttFirstAds;//穿山甲广告

    /**
     * Created per qa_tt request from TTAdSdk's ad manager and used to load the express ad.
     */
    private TTAdNative ttAdNative;//穿山甲广告对象

    /**
     * Built only when primaryAd has a non-empty deeplinkUrl; the click callbacks in cases 288 and
     * 310 call its execute(), while case 307 does not.
     */
    DeeplinkAdManager templateView;//自研模版对象

    /**
     * Set through setMediaListener; the video callbacks wired in case 258 check it but do not
     * forward anything to it.
     */
    private AdLoaderCallback mediaListener;//媒体监听

    /**
     * Becomes true the first time case 304 reaches a decision, so later 304 messages (for example
     * a late secondary success) cannot replace the ad already chosen.
     */
    private boolean stopped;//子广告投放逻辑标志
    /**
     * Configuration entry looked up by the constructor; reportError always reports with this
     * entry's adId and dspType, even for failures of the secondary request.
     */
    private AdInfo primaryAd;  //主广告active
    /**
     * First non-null entry of primaryAd.subAds, chosen by pickCurrentAd; case 304 uses its dspType
     * when it falls back.
     */
    private AdInfo secondaryAd;//主广告下的 子广告active

    /**
     * 0 while the request is pending. Case 304 shows the primary result as soon as this is 1,
     * whatever firstAdStatus holds; if this is 2 it waits until firstAdStatus is 1 or 2.
     */
    int subAdStatus;//子广告广告请求结果 1为成功，2为失败
    /**
     * Result of the request whose AdInfo.adType is FIRSTAD, which case 304 reads as the
     * secondaryAd outcome; it only matters once subAdStatus is 2.
     */
    int firstAdStatus;//默认广告广告请求结果 1为成功，2为失败

    /**
     * Entry whose clickUrls and showUrls the qa_ks, qa_bd and qa_tt callbacks ping; case 304 sets
     * it to primaryAd or secondaryAd just before sending the render message.
     */
    AdInfo reportAd;//上报跟兇广告对象

    /**
     * Holds the express view for the primary request; case 304 makes it current when subAdStatus
     * is 1.
     */
    NativeExpressADView subExpressView;//优量汇广告二级模版
    /**
     * Holds the express view for the secondary request; case 304 makes it current in the fallback
     * branch.
     */
    NativeExpressADView firstExpressView;//优量汇广告三级模版
    /**
     * The express view that case 258 renders; case 304 destroys the previous one before swapping
     * in a new one, and release() removes and destroys it.
     */
    NativeExpressADView currentExpressView;//优量汇展示当前模版

    /**
     * Lookup failures are reported through the listener passed here, with a distinct code for
     * each: 2001 for an empty or null settings map, 2000 for any exception during lookup, and 2002
     * for an entry whose adInfo is null.
     */
    public FeedAdView(Context context, String key, int width, int height, FeedAdViewListener listener) {
        super(context);
        this.positionKey = key;
        this.width = width;
        this.height = height;
        this.adListener = listener;
        this.contextRef = new WeakReference<>(context);

        // Everything below depends on this cache; nothing here fetches settings from the network.
        this.adConfigMap = AdConfigParser.loadCachedSettings(context);
        if (this.adConfigMap != null && this.adConfigMap.size() > 0) {
            try {
                // A missing key makes get() return null, and reading .adInfo then throws; the
                // outer catch turns that into error 2000, as it does for a null positionKey.
                this.primaryAd = adConfigMap.get(positionKey.trim() + "_native").adInfo;
                if (primaryAd != null) {
                    try {
                        if (primaryAd == null) {
                            if (adListener != null) {
                                adListener.onAdFailed("Request error 2003");
                            }
                        } else {
                            // Posting instead of running the task inline delays every SDK request
                            // until a later main-looper turn, so when the view is built on the
                            // main thread the constructor returns before loading starts.
                            messageHandler.post(new AdLoadTask(primaryAd));
                        }
                    } catch (Exception e) {
                        try {
                            if (adListener != null) {
                                adListener.onAdFailed("Request error 2004");
                            }
                        } catch (Exception e2) {
                            if (adListener != null) {
                                adListener.onAdFailed("AD Exception");
                            }
                        }
                    }
                    // The DeeplinkAdManager is built after the load task has only been posted, so
                    // it already exists when any click callback can run.
                    if (!TextUtils.isEmpty(primaryAd.deeplinkUrl)) {
                        String url = primaryAd.deeplinkUrl;
                        templateView = new DeeplinkAdManager(contextRef.get(), url, positionKey);
                    }
                } else {
                    if (adListener != null) {
                        adListener.onAdFailed("Request error 2002");
                    }
                }
            } catch (Exception e2) {
                if (adListener != null) {
                    adListener.onAdFailed("Request error 2000");
                }
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed("Request error 2001");
            }
        }
    }

    /**
     * Replaces the callback target; results already in flight are delivered to whichever listener
     * is set when they arrive.
     */
    public final void setADListener(FeedAdViewListener listener) {
        this.adListener = listener;
    }

    /**
     * Stores the media listener that case 258's video callbacks test for null.
     */
    public final void setMediaListener(AdLoaderCallback mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Scans primaryAd.subAds in order and keeps the first non-null entry in secondaryAd, for
     * example [null, B, C] gives B. If every entry is null, the earlier secondaryAd value is
     * returned unchanged, which is null on the first call.
     */
    private AdInfo pickCurrentAd() {
        for (AdInfo subAdInfo : primaryAd.subAds) {
            if (subAdInfo != null) {
                secondaryAd = subAdInfo;
                break;
            }
        }
        return secondaryAd;
    }

    /**
     * Tears down in an order that stops further work: pending handler messages and runnables go
     * first, so no render case runs afterwards. Then the listener and Context are cut off, and the
     * SDK views are destroyed. Any exception is swallowed, so release() never throws.
     */
    public final void release() {
        try {
            // A null token removes all callbacks and messages of this handler, including queued
            // AdLoadTask runnables and render messages.
            messageHandler.removeCallbacksAndMessages(null);
            if (adListener != null) {
                this.adListener = null;
            }
            // Clearing the weak reference makes later contextRef.get() calls return null, so any
            // SDK callback that still arrives cannot build views on the released Activity.
            this.contextRef.clear();
            // hadsFirstAdView is not destroyed here; after a fallback it is the same object as
            // hadsAdView, so that case is covered.
            if (hadsAdView != null) {
                hadsAdView.destroy();
            }
            if (expressAd != null) {
                this.expressAd = null;
            }
            // The express view is detached before destroy() so the layout no longer holds it.
            if (currentExpressView != null) {
                removeView(currentExpressView);
                currentExpressView.destroy();
            }
            if (bdAdResponse != null) {
                this.bdAdResponse = null;
            }
            // The ttAdView field is nulled after destroy(), so a second release() call skips it.
            if (ttAdView != null) {
                ttAdView.destroy();
                ttAdView = null;
            }
            if (ttAds != null) {
                this.ttAds = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends one error report for primaryAd, and does nothing when that entry has no errorReportUrl
     * or adId or when either argument is null. The JSON payload carries adId, dspType, errorCode
     * and errorMsg. It is DES-encrypted with CryptoKeys.key, URL-encoded and sent as the data
     * query parameter of a GET. Any exception, including one from encryption, is swallowed.
     */
    void reportError(String errorCode, String errorMsg) {
        if (primaryAd == null || TextUtils.isEmpty(primaryAd.errorReportUrl) || TextUtils.isEmpty(primaryAd.adId)
                || errorCode == null || errorMsg == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("adId", primaryAd.adId);
            json.put("dspType", primaryAd.dspType);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            // The one-argument URLEncoder.encode uses the platform default charset; the encrypted
            // text must be encoded because it is appended straight into the query string.
            String data = URLEncoder.encode(DesCipher.encryptDes(json.toString(), CryptoKeys.key));
            ArrayList urls = new ArrayList();
            // Only one URL is built; sendTrackingUrls is reused so that reports take the same HTTP
            // path as tracking pings.
            urls.add(primaryAd.errorReportUrl + "?data=" + data);
            sendTrackingUrls(urls);
        } catch (Exception e) {
        }
    }

    static ViewGroup.LayoutParams createMatchParentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    //广告请求成功，记录结果并进入填充逻辑
    void handleAdSuccess(AdInfo adInfo) {
        // Records success for the request type of adInfo and always sends message 304 afterwards.
        // An adType other than SUBAD or FIRSTAD changes neither status, but it still triggers a
        // re-check in case 304.
        if (adInfo.adType == AdInfo.AdType.SUBAD.value) {
            subAdStatus = 1;
        } else if (adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
            firstAdStatus = 1;
        }
        // The decision happens in the handler rather than here, so results that arrive on SDK
        // threads are serialized on the main looper before stopped and the two status fields are
        // read.
        messageHandler.sendEmptyMessage(304);
    }

    /**
     * A NOFILL entry fails straight to the caller and skips case 304. Any other type records
     * status 2 and lets case 304 decide whether a fallback can still be shown.
     */
    void handleAdError(AdInfo adInfo, String message) {
        if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (adListener != null) {
                adListener.onAdFailed(message);
            }
        } else {
            // For example, primary fails here (subAdStatus 2) while the secondary is pending
            // (firstAdStatus 0): case 304 does nothing until the secondary reports.
            if (adInfo.adType == AdInfo.AdType.SUBAD.value) {
                subAdStatus = 2;
            } else if (adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
                firstAdStatus = 2;
            }
            messageHandler.sendEmptyMessage(304);
        }
    }

    /**
     * Issues one HttpClient.get per URL, each with a new StringParser and a null fourth argument.
     * A null list or any thrown exception ends the loop at that point, so URLs after a failing one
     * are not requested; the exception is printed and never reaches the caller.
     */
    static void sendTrackingUrls(ArrayList<String> urls) {
        try {
            try {
                for (String url : urls) {
                    HttpClient.get(url, 261, new StringParser(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {

        }
    }

    /**
     * Bound to the main looper, so every case below runs on the UI thread and view changes are
     * allowed; SDK callbacks reach the render logic only through messages sent here.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message message) {
            super.handleMessage(message);
            // Message codes: 304 decides which result to show. 258, 288, 310, 307 and 297 render
            // an express view, a KsFeedAd, a NativeResponse, a TTNativeExpressAd and a
            // BannerAdView. 153 reports a timeout.
            switch (message.what) {
                // Expects currentExpressView to have been set by case 304; if it is null, the
                // dereference below throws and is reported as error 2010.
                case 258: {//渲染优量汇广告
                    try {
                        // Old children are removed before render(); this case never adds
                        // currentExpressView to the layout itself.
                        if (getChildCount() > 0) {
                            removeAllViews();
                        }
                        // The media listener is attached only when the bound data's pattern type
                        // equals 2, and always before render() is called.
                        if (currentExpressView.getBoundData().getAdPatternType() == 2) {
                            NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
                                @Override
                                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                                    if (mediaListener != null) {
                                    }
                                }

                                @Override
                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                                    if (mediaListener != null) {
                                    }
                                }

                                @Override
                                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                                    if (mediaListener != null) {
                                    }
                                }

                                @Override
                                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                                    if (mediaListener != null) {
                                    }
                                }

                                @Override
                                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                                    if (mediaListener != null) {
                                    }
                                }

                                @Override
                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                                    if (mediaListener != null) {
                                    }
                                }

                                @Override
                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                                    if (mediaListener != null) {
                                        String videoError = adError.getErrorCode() + "&&" + adError.getErrorMsg();
                                    }
                                }

                                @Override
                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                                    if (mediaListener != null) {
                                    }
                                }

                                @Override
                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                                    if (mediaListener != null) {
                                    }
                                }

                                @Override
                                public void onVideoCached(NativeExpressADView nativeExpressADView) {
                                    if (mediaListener != null) {
                                    }
                                }
                            };
                            // The listener is set before render() so that no video event from the
                            // first render is missed.
                            currentExpressView.setMediaListener(videoListener);
                        }
                        // Rendering is asynchronous in the SDK; its outcome goes to the
                        // NativeExpressHandler proxy that was given to the loader.
                        currentExpressView.render();//显示优量汇
                    } catch (Throwable e) {
                        // Throwable is caught, not just Exception, so errors from the SDK such as
                        // a missing class also end as error 2010 instead of crashing the main
                        // thread.
                        if (adListener != null) {
                            adListener.onAdFailed("Request error 2010");
                        }
                    }
                }
                break;
                // message.obj must be a List of KsFeedAd; a wrong type or a null list throws a
                // ClassCastException or NullPointerException, and both end in error 2016.
                case 288: {//渲染快手广告
                    try {
                        KsFeedAd ksFeedAd = null;
                        List<KsFeedAd> loadedAds = (List<KsFeedAd>) message.obj;
                        // Uses the first non-null ad only, although the request asked for one
                        // (adNum 1).
                        for (KsFeedAd feedad : loadedAds) {
                            if (feedad != null) {
                                ksFeedAd = feedad;
                                break;
                            }
                        }
                        if (ksFeedAd != null) {
                            // Video starts muted and does not autoplay on mobile data.
                            ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                                    .videoSoundEnable(false)
                                    .dataFlowAutoStart(false)
                                    .build());
                            // The listener must be set before getFeedView so that show and click
                            // events of the returned view are delivered.
                            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    // Click order: tracking ping, then caller callback, then
                                    // templateView.execute(), so the click is recorded even if the
                                    // deeplink action throws.
                                    if (reportAd != null) {
                                        sendTrackingUrls(reportAd.clickUrls);
                                    }
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                    if (templateView != null) {
                                        templateView.execute();//模版动作执行
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    if (reportAd != null) {
                                        sendTrackingUrls(reportAd.showUrls);
                                    }
                                    if (adListener != null) {
                                        adListener.onAdShow();
                                    }
                                }

                                // A dislike is reported to the caller as a close; the view is not
                                // removed here.
                                @Override
                                public void onDislikeClicked() {
                                    if (adListener != null) {
                                        adListener.onAdClosed();
                                    }
                                }

                                @Override
                                public void onDownloadTipsDialogShow() {

                                }

                                @Override
                                public void onDownloadTipsDialogDismiss() {

                                }
                            });
                            // The view is built only now with the weakly held Context; after
                            // release() that Context is null.
                            View view = ksFeedAd.getFeedView(contextRef.get());
                            if (view != null) {
                                if (getChildCount() > 0) {
                                    removeAllViews();
                                }
                                addView(view);
                            } else {
                                // Error 2014 means the ad was found but produced no view; 2015
                                // below means the list had no non-null ad.
                                if (adListener != null) {
                                    adListener.onAdFailed("Request error 2014");
                                }
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdFailed("Request error 2015");
                            }
                        }
                    } catch (Throwable e) {
                        // reportError runs before the caller is notified, so an error report is
                        // still sent when adListener is already null.
                        reportError("2016 catch", e.getMessage());
                        if (adListener != null) {
                            adListener.onAdFailed("Request error 2016");
                        }
                    }
                }
                break;
                // Chooses the first non-null NativeResponse into the bdAdResponse field; if all
                // entries are null, any earlier value of the field stays and is rendered.
                case 310: {//渲染百度广告
                    try {
                        List<NativeResponse> loadedAds = (List<NativeResponse>) message.obj;
                        for (NativeResponse nativeResponse : loadedAds) {
                            if (nativeResponse != null) {
                                bdAdResponse = nativeResponse;
                                break;
                            }
                        }
                        if (bdAdResponse != null) {
                            // A freshly built FeedNativeView has no parent, so this detach check
                            // only matters if the view constructor attaches it somewhere.
                            FeedNativeView feedNativeView = new FeedNativeView(contextRef.get());
                            if (feedNativeView.getParent() != null) {
                                ((ViewGroup) (feedNativeView.getParent())).removeView(feedNativeView);
                            }
                            // The cast requires the SDK to return its XAdNativeResponse type;
                            // otherwise a ClassCastException leads to error 2036.
                            feedNativeView.setAdData((XAdNativeResponse) bdAdResponse);
                            if (getChildCount() > 0) {
                                removeAllViews();
                            }
                            addView(feedNativeView);
                            // creativeViews stays empty; only the whole FeedAdView is registered
                            // as click view, so a tap anywhere on it counts as an ad click.
                            List<View> clickViews = new ArrayList<>();
                            List<View> creativeViews = new ArrayList<>();
                            clickViews.add(FeedAdView.this);
                            bdAdResponse.registerViewForInteraction(FeedAdView.this, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
                                @Override
                                public void onAdClick() {
                                    if (reportAd != null) {
                                        sendTrackingUrls(reportAd.clickUrls);
                                    }
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                    if (templateView != null) {
                                        templateView.execute();//模版动作执行
                                    }
                                }

                                // The show ping is posted to the handler while onAdShow fires at
                                // once, so the caller hears of the exposure before the showUrls
                                // request is made.
                                @Override
                                public void onADExposed() {
                                    messageHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (reportAd != null) {
                                                sendTrackingUrls(reportAd.showUrls);
                                            }
                                        }
                                    });
                                    if (adListener != null) {
                                        adListener.onAdShow();
                                    }
                                }

                                @Override
                                public void onADExposureFailed(int reason) {
                                }

                                @Override
                                public void onADStatusChanged() {
                                }

                                @Override
                                public void onAdUnionClick() {
                                }
                            });
                        } else {
                            // Error 2035 means the list held no non-null response and no earlier
                            // one was stored either.
                            if (adListener != null) {
                                adListener.onAdFailed("Request error 2035");
                            }
                        }
                    } catch (Throwable e) {
                        if (adListener != null) {
                            adListener.onAdFailed("Request error 2036");
                        }
                    }

                }
                break;
                // Children are cleared before the ad renders, so the previous ad disappears even
                // if rendering later fails.
                case 307: {//渲染穿山甲广告
                    try {
                        List<TTNativeExpressAd> loadedAds = (List<TTNativeExpressAd>) message.obj;
                        if (getChildCount() > 0) {
                            removeAllViews();
                        }
                        // The chosen ad is kept in ttAdView so that release() can destroy it.
                        for (TTNativeExpressAd nativeResponse : loadedAds) {
                            if (nativeResponse != null) {
                                ttAdView = nativeResponse;
                                break;
                            }
                        }
                        if (ttAdView != null) {
                            // Click and show ping reportAd's URLs; unlike cases 288 and 310, a
                            // click here does not call templateView.execute().
                            ttAdView.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    if (reportAd != null) {
                                        sendTrackingUrls(reportAd.clickUrls);
                                    }
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    if (reportAd != null) {
                                        sendTrackingUrls(reportAd.showUrls);
                                    }
                                    if (adListener != null) {
                                        adListener.onAdShow();
                                    }
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    // The SDK's numeric code is appended to the reported error
                                    // code, e.g. code 40 gives "2030 catch:40".
                                    reportError("2030 catch:" + code, msg);
                                    if (adListener != null) {
                                        adListener.onAdFailed("Request error 2030");
                                    }
                                }

                                // The express view exists only after render succeeds, so this
                                // callback, not the handler case, adds it to the layout.
                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    if (view != null) {
                                        if (getChildCount() > 0) {
                                            removeAllViews();
                                        }
                                        addView(view);
                                    } else {
                                        if (adListener != null) {
                                            adListener.onAdFailed("Request error 2029");
                                        }
                                    }
                                }
                            });
                            //dislike设置
                            ttAdView.setDislikeCallback((Activity) contextRef.get(), new TTAdDislike.DislikeInteractionCallback() {
                                // setDislikeCallback needs an Activity; a Context that is not an
                                // Activity throws a ClassCastException here, caught below as error
                                // 2032.
                                @Override
                                public void onShow() {
                                }

                                // Any dislike choice is reported to the caller as a close,
                                // whatever position or value was chosen.
                                @Override
                                public void onSelected(int position, String value, boolean enforce) {
                                    if (adListener != null) {
                                        adListener.onAdClosed();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            //下载类广告设置下载监听
                            if (ttAdView.getInteractionType() != 4) {
                                // For interaction types other than 4 the ad is rendered right away
                                // and handleMessage returns, skipping the download listener.
                                ttAdView.render();
                                return;
                            }
                            // All download callbacks are empty; the listener is registered before
                            // the second render() call.
                            ttAdView.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                }
                            });
                            // Both paths end in exactly one render() call, whose outcome arrives
                            // in onRenderSuccess or onRenderFail.
                            ttAdView.render();
                        } else {
                            if (adListener != null) {
                                adListener.onAdFailed("Request error 2031");
                            }
                        }
                    } catch (Throwable e) {
                        // Report and caller codes differ here on purpose of the code as written:
                        // the report says 2031 while the listener gets 2032.
                        reportError("2031 catch", e.getMessage());
                        if (adListener != null) {
                            adListener.onAdFailed("Request error 2032");
                        }
                    }
                }
                break;
                // Decision table: subAdStatus 1 shows the primary result; subAdStatus 2 with
                // firstAdStatus 1 shows the secondary result; both 2 fails; any other combination
                // waits for the next 304. Each of the three outcomes sets stopped.
                case 304: {//填充逻辑
                    // A later 304 after a decision returns here, e.g. a secondary success that
                    // arrives after the primary ad was already shown.
                    if (stopped) {
                        return;
                    }
                    if (subAdStatus == 1) {//表示子广告请求成功
                        // stopped is set before any branch runs, so a branch that ends in failure
                        // still blocks later results.
                        stopped = true;
                        if (primaryAd != null) {
                            // The render branch follows primaryAd.dspType, not the type of the
                            // request that succeeded; a dspType with no branch below, such as
                            // qa_oppo, ends in the "type eror" failure.
                            if (primaryAd.dspType.equals("qa_gdt")) {//渲染优量汇广告
                                // onAdLoaded fires before case 258 renders, so the caller learns
                                // of the load before the ad is on screen or fails to render.
                                if (subExpressView != null) {
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                    // The old express view is destroyed before the new one is made
                                    // current, so two rendered express views never stay alive at
                                    // once.
                                    if (currentExpressView != null) {
                                        currentExpressView.destroy();
                                    }
                                    // currentExpressView is assigned before the message is
                                    // handled; case 258 reads the field, not message.obj.
                                    Message msg = Message.obtain();
                                    msg.what = 258;
                                    currentExpressView = subExpressView;
                                    messageHandler.sendMessage(msg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdFailed("feed fill mode gdt_error: ad info is empty");
                                    }
                                }
                            } else if (primaryAd.dspType.equals("qa_hads")) {//展示互动广告
                                // Both the loaded callback and the display through case 297 run
                                // only when a listener is set; with a null listener nothing is
                                // shown.
                                if (adListener != null) {
                                    if (hadsAdView != null) {
                                        if (adListener != null) {
                                            adListener.onAdLoaded();
                                        }
                                        messageHandler.sendEmptyMessage(297);
                                    } else {
                                        adListener.onAdFailed("feed fill mode native_error: nativeAdData is empty");
                                    }
                                }
                            } else if (primaryAd.dspType.equals("qa_ks")) {//渲染快手广告
                                // The list itself is passed as message.obj; case 288 then picks
                                // its first non-null entry.
                                if (ksAds != null) {
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                    // reportAd is set before the message is sent, so the click and
                                    // show callbacks created in case 288 ping this entry's URLs.
                                    reportAd = primaryAd;
                                    Message msg = Message.obtain();
                                    msg.what = 288;
                                    msg.obj = ksAds;
                                    messageHandler.sendMessage(msg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdFailed("feed fill mode ks_error: ad info is empty");
                                    }
                                }
                            } else if (primaryAd.dspType.equals("qa_bd")) {//渲染百度广告
                                if (bdAds != null) {
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                    reportAd = primaryAd;
                                    Message msg = Message.obtain();
                                    msg.what = 310;
                                    msg.obj = bdAds;
                                    messageHandler.sendMessage(msg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdFailed("feed fill mode bd_error: ad info is empty");
                                    }
                                }
                            } else if (primaryAd.dspType.equals("qa_tt")) {//渲染穿山甲广告
                                // Same pattern for ttAds: loaded callback, reportAd, then message
                                // 307 with the list.
                                if (ttAds != null) {
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                    reportAd = primaryAd;
                                    Message msg = Message.obtain();
                                    msg.what = 307;
                                    msg.obj = ttAds;
                                    messageHandler.sendMessage(msg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdFailed("feed fill mode tt_error: ad info is empty");
                                    }
                                }
                            } else {
                                // The fill URLs below are still pinged after this failure.
                                if (adListener != null) {
                                    adListener.onAdFailed("feed fill mode no ad : type eror");
                                }
                            }
                            // Runs after every branch of the chain, successful or not, so
                            // primaryAd.fillUrls is requested once per decision.
                            sendTrackingUrls(primaryAd.fillUrls);//failover fillUrl
                        } else {
                            // subAdStatus 1 with a null primaryAd cannot load anything, so it
                            // fails with "no ad 1".
                            if (adListener != null) {
                                adListener.onAdFailed("feed fill mode no ad 1");
                            }
                        }
                    } else if (subAdStatus == 2 && firstAdStatus == 1) {//表示子广告请求失败，转为默认广告请求成功
                        // Fallback: the secondary entry's dspType selects the branch, and the
                        // First holders (firstExpressView, hadsFirstAdView, ksFirstAds,
                        // bdFirstAds, ttFirstAds) are used instead of the primary ones.
                        stopped = true;
                        // secondaryAd is set only by pickCurrentAd; if it is null, the fallback
                        // fails with "feed fill mode 2 no ad".
                        if (secondaryAd != null) {
                            // Same steps as the primary gdt branch, but firstExpressView becomes
                            // currentExpressView.
                            if (secondaryAd.dspType.equals("qa_gdt")) {
                                if (firstExpressView != null) {//渲染第三方广告
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                    if (currentExpressView != null) {
                                        currentExpressView.destroy();
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 258;
                                    currentExpressView = firstExpressView;
                                    messageHandler.sendMessage(msg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdFailed("feed fill mode 2 gdt_error: ad info is empty");
                                    }
                                }
                            } else if (secondaryAd.dspType.equals("qa_hads")) {//展示互动广告
                                // Copying the secondary banner into hadsAdView lets case 297 and
                                // release() work on one field for both outcomes.
                                if (hadsFirstAdView != null) {
                                    // If hadsFirstAdView is null, an earlier hadsAdView from the
                                    // primary request is kept and shown here.
                                    hadsAdView = hadsFirstAdView;
                                }
                                // As in the primary branch, the banner is shown only when a
                                // listener is set.
                                if (adListener != null) {
                                    if (hadsAdView != null) {
                                        if (adListener != null) {
                                            adListener.onAdLoaded();
                                        }
                                        messageHandler.sendEmptyMessage(297);
                                    } else {
                                        adListener.onAdFailed("feed fill mode 2 native_error: nativeAdData is empty");
                                    }
                                }
                            } else if (secondaryAd.dspType.equals("qa_ks")) {//渲染快手广告
                                // reportAd becomes secondaryAd in the list branches below, so
                                // tracking uses the fallback entry's URLs.
                                if (ksFirstAds != null) {
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                    // Click and show pings for this render go to secondaryAd's
                                    // clickUrls and showUrls.
                                    reportAd = secondaryAd;
                                    Message msg = Message.obtain();
                                    msg.what = 288;
                                    msg.obj = ksFirstAds;
                                    messageHandler.sendMessage(msg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdFailed("feed fill mode 2 ks_error: ad info is empty");
                                    }
                                }
                            } else if (secondaryAd.dspType.equals("qa_bd")) {
                                if (bdFirstAds != null) {
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                    reportAd = secondaryAd;
                                    Message msg = Message.obtain();
                                    msg.what = 310;
                                    msg.obj = bdFirstAds;
                                    messageHandler.sendMessage(msg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdFailed("feed fill mode 2 bd_error: ad info is empty");
                                    }
                                }
                            } else if (secondaryAd.dspType.equals("qa_tt")) {
                                if (ttFirstAds != null) {
                                    if (adListener != null) {
                                        adListener.onAdLoaded();
                                    }
                                    reportAd = secondaryAd;
                                    Message msg = Message.obtain();
                                    msg.what = 307;
                                    msg.obj = ttFirstAds;
                                    messageHandler.sendMessage(msg);
                                } else {
                                    if (adListener != null) {
                                        adListener.onAdFailed("feed fill mode 2 tt_error: ad info is empty");
                                    }
                                }
                            } else {
                                if (adListener != null) {
                                    adListener.onAdFailed("feed fill mode 2 no ad : type eror");
                                }
                            }
                            // Fill pings for the fallback go to secondaryAd.fillUrls, not
                            // primaryAd's.
                            sendTrackingUrls(secondaryAd.fillUrls);//failover fillUrl
                        } else {
                            // With firstAdStatus 1 but no secondaryAd there is nothing to show, so
                            // the caller gets "feed fill mode 2 no ad".
                            if (adListener != null) {
                                adListener.onAdFailed("feed fill mode 2 no ad");
                            }
                        }
                    } else if (subAdStatus == 2 && firstAdStatus == 2) {//表示子广告请求失败，默认广告也请求失败
                        // Both requests failed; stopped keeps any later 304 from reporting the
                        // failure again.
                        stopped = true;
                        if (adListener != null) {
                            adListener.onAdFailed("feed fill mode no ad");
                        }
                    }
                }
                break;
                // Adds the banner built by the load task; the try block only catches errors from
                // addView and removeAllViews.
                case 297: {//展示互动广告
                    try {
                        // A null hadsAdView makes this case do nothing, with no callback.
                        if (hadsAdView != null) {
                            if (getChildCount() > 0) {
                                removeAllViews();
                            }
                            addView(hadsAdView);
                        }
                    } catch (Throwable e) {
                        if (adListener != null) {
                            adListener.onAdFailed("Request error 2024");
                        }
                    }
                }
                break;
                // Reports the timeout and then drops the listener, so a later load or failure from
                // any SDK reaches no one; case 304 and the SDK requests are not cancelled.
                case 153:{//请求超时
                    if (adListener != null) {
                        adListener.onAdFailed("请求超时 >= 1500");
                        // Nulled only when it was non-null, inside the same check, so the timeout
                        // is reported once.
                        adListener = null;
                    }
                }
                break;
                default:
                    break;
            }
        }
    };


    //请求模块
    final class AdLoadTask implements Runnable {

        /**
         * The entry this task requests: primaryAd from the constructor, or secondaryAd when
         * another task queues its backup.
         */
        private AdInfo adInfo;

        /**
         * A null entry is accepted here and reported as error 2006 when the task runs.
         */
        public AdLoadTask(AdInfo tempAdInfo) {
            adInfo = tempAdInfo;
        }

        /**
         * Dispatches on adInfo.dspType. Each branch first queues the backup request when the entry
         * has one, then starts that SDK and issues a one-ad request whose listener reports to
         * handleAdSuccess or handleAdError. Finally it pings adInfo.loadUrls once the request call
         * has returned without error. An unknown dspType fails straight to the caller with 2005
         * and bypasses case 304.
         */
        @Override
        public final void run() {
            // Any branch may run with contextRef cleared after release(); the resulting
            // NullPointerException is caught in that branch and reported as a load error.
            if (adInfo != null) {
                // equals is called on dspType, so a null dspType throws outside any try block of
                // this run().
                if (adInfo.dspType.equals("qa_gdt")) {
                    try {
                        // The backup is posted before this entry's own SDK work, so the secondary
                        // request runs on a later handler turn, after this task finishes.
                        if (adInfo.hasBackup()) {
                            // pickCurrentAd stores its result in secondaryAd, and the posted task
                            // reads that field at once when the task object is built.
                            if (pickCurrentAd() != null) {//拉取子广告
                                messageHandler.post(new AdLoadTask(secondaryAd));
                            }
                        }
                        // The SDK version picks the init route below; an SDK version outside both
                        // ranges gets no init call from here.
                        String sdkVersion = SDKStatus.getIntegrationSDKVersion();//获取sdk版本号
                        // Example: if the derived number is 1200, the GDTADManager route runs;
                        // 1310 or more takes the GDTAdSdk route; below 1080 neither does.
                        int sdkVersionInt = ViewUtils.parseLastSegment(sdkVersion);
                        // Init goes through reflection so the code compiles against an SDK that
                        // may lack either class.
                        if (sdkVersionInt >= 1080 && sdkVersionInt < 1310) {
                            // Loads the manager class by name and opens its private no-argument
                            // constructor.
                            Class GDTADManagerCls = Class.forName("com.qq.e.comm.managers.GDTADManager");
                            Constructor GDTADManagerConstructor = GDTADManagerCls.getDeclaredConstructor();
                            GDTADManagerConstructor.setAccessible(true);
                            // getInstance is invoked on the newly built object, and its result
                            // receives initWith with the application Context and adInfo.appId.
                            Object newGDTADManager = GDTADManagerConstructor.newInstance();
                            Method getInstance = GDTADManagerCls.getDeclaredMethod("getInstance");
                            Object GDTADManager = getInstance.invoke(newGDTADManager);
                            Method initWithContext = GDTADManagerCls.getDeclaredMethod("initWith", Context.class, String.class);
                            initWithContext.invoke(GDTADManager, contextRef.get().getApplicationContext(), adInfo.appId);
                        }
                        // For 1310 and above the SDK's own init(Context, String) is called on a
                        // fresh instance.
                        if (sdkVersionInt >= 1310) {
                            // Creates the class by its public no-argument constructor through
                            // Class.newInstance.
                            Class GDTAdSdkCls = Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                            Object GDTAdSdkNb = GDTAdSdkCls.newInstance();
                            Method initWithContext = GDTAdSdkCls.getDeclaredMethod("init", Context.class, String.class);
                            initWithContext.invoke(GDTAdSdkNb, contextRef.get().getApplicationContext(), adInfo.appId);
                        }
                    } catch (Throwable e) {
                        // An init failure is only reported; the load below is still attempted and
                        // its own catch decides the outcome.
                        reportError("2008 catch", e.toString());
                    }
                    // Loading uses its own try block, so an init error above does not stop the
                    // request.
                    try {
                        // The listener interface is a nested type, so it is looked up by its
                        // binary name with a $ sign.
                        Class nativeExpressADListenerCls = Class.forName("com.qq.e.ads.nativ.NativeExpressAD$NativeExpressADListener");//通过动态代理创建NativeExpressADListener
                        // A dynamic proxy routes every listener method to NativeExpressHandler,
                        // which receives this view and adInfo to report the result.
                        Object nativeExpressADListenerAgent = Proxy.newProxyInstance(nativeExpressADListenerCls.getClassLoader(), new Class[]{nativeExpressADListenerCls}, new NativeExpressHandler(FeedAdView.this, adInfo));
                        // ADSize takes dp, so the pixel width and height are converted with the
                        // weakly held Context.
                        ADSize adSize = new ADSize(ViewUtils.pxToDp(contextRef.get(), width), ViewUtils.pxToDp(contextRef.get(), height));
                        // The proxy is cast to the listener interface it implements; this cast
                        // cannot fail, because the proxy was created with exactly that interface.
                        expressAd = new NativeExpressAD(contextRef.get(), adSize, adInfo.codeId, (NativeExpressAD.NativeExpressADListener) nativeExpressADListenerAgent);
                        // Autoplay policy 0 is passed to the video options before the load.
                        VideoOption.Builder builder = new VideoOption.Builder().setAutoPlayPolicy(0);
                        expressAd.setVideoOption(builder.build());
                        // Asks for one ad; the result arrives asynchronously at the proxy.
                        expressAd.loadAD(1);
                        // Load URLs are pinged once loadAD returns, before the SDK reports success
                        // or failure.
                        sendTrackingUrls(adInfo.loadUrls);
                    } catch (Throwable e) {
                        // A load failure is both reported and passed to handleAdError, so case 304
                        // can fall back to the secondary request.
                        reportError("2007 catch", e.toString());
                        handleAdError(adInfo, "Request error 2007");
                    }
                } else if (adInfo.dspType.equals("qa_hads")) {//互动广告
                    // Builds the banner view synchronously; ExpressCallbackAdapter receives this
                    // view and adInfo to report the result.
                    try {
                        if (adInfo.hasBackup()) {
                            if (pickCurrentAd() != null) {//拉取子广告
                                messageHandler.post(new AdLoadTask(secondaryAd));
                            }
                        }
                        // The adapter is created before the banner, and the banner receives it as
                        // its callback.
                        ExpressCallbackAdapter expressCallbackAdapter = new ExpressCallbackAdapter(FeedAdView.this, adInfo);//原生广告监听
                        // Takes the pixel width and height as given, including -1 when no size was
                        // passed.
                        BannerAdView view = new BannerAdView(contextRef.get(), lastErrorCode, adInfo, width, height, expressCallbackAdapter);
                        // A FIRSTAD entry fills hadsFirstAdView, which the fallback branch of case
                        // 304 shows; any other type fills hadsAdView.
                        if (adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
                            hadsFirstAdView = view;
                        } else {
                            hadsAdView = view;
                        }
                        // Load URLs are pinged after the banner has been built.
                        sendTrackingUrls(adInfo.loadUrls);
                    } catch (Throwable e) {
                        // Failures are only printed and then passed to handleAdError; no error
                        // report is sent in this branch.
                        e.printStackTrace();
                        handleAdError(adInfo, "Request error 2023");
                    }
                } else if (adInfo.dspType.equals("qa_oppo")) {//互动广告
                    // Same steps as the qa_hads branch: the same BannerAdView and holder fields,
                    // and the same error 2023 on failure.
                    try {
                        if (adInfo.hasBackup()) {
                            if (pickCurrentAd() != null) {//拉取子广告
                                messageHandler.post(new AdLoadTask(secondaryAd));
                            }
                        }
                        ExpressCallbackAdapter expressCallbackAdapter = new ExpressCallbackAdapter(FeedAdView.this, adInfo);//原生广告监听
                        BannerAdView view = new BannerAdView(contextRef.get(), lastErrorCode, adInfo, width, height, expressCallbackAdapter);
                        if (adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
                            hadsFirstAdView = view;
                        } else {
                            hadsAdView = view;
                        }
                        sendTrackingUrls(adInfo.loadUrls);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        handleAdError(adInfo, "Request error 2023");
                    }
                } else if (adInfo.dspType.equals("qa_ks")) {//快手
                    // The load runs only after a successful init, and both are kept in separate
                    // try blocks so init failures get their own code.
                    boolean initSuccess = false;
                    // An init that returns false and an init that throws both report 2011 and end
                    // in handleAdError.
                    try {
                        if (adInfo.hasBackup()) {
                            if (pickCurrentAd() != null) {//拉取子广告
                                messageHandler.post(new AdLoadTask(secondaryAd));
                            }
                        }
                        // The SDK config is built each time this branch runs, with adInfo.appId
                        // and notifications on.
                        SdkConfig.Builder builder = new SdkConfig.Builder();
                        builder.appId(adInfo.appId);
                        builder.showNotification(true);
                        // A custom controller is attached only when KsConfigHolder holds a
                        // callback.
                        if (KsConfigHolder.getCallback() != null) {
                            builder.customController(KsConfigHolder.getCallback());
                        }
                        // init receives the weakly held Context; a null Context after release()
                        // throws and is caught as 2011.
                        initSuccess = KsAdSDK.init(contextRef.get(), builder.build());
                        if (initSuccess) {
                            // When KsConfigHolder.isEnabled() is false, both personal and
                            // programmatic recommendation are switched off right after init.
                            final boolean isPersonalRecommendAllowed = KsConfigHolder.isEnabled();
                            if (!isPersonalRecommendAllowed) {
                                KsAdSDK.setPersonalRecommend(false);
                                KsAdSDK.setProgrammaticRecommend(false);
                            }
                        } else {
                            // The status is set through handleAdError, so case 304 can still fall
                            // back to the secondary request.
                            reportError("2011", "init ks failure");
                            handleAdError(adInfo, "2011&&init ks failure");
                        }
                    } catch (Throwable e) {
                        reportError("2011", "init ks failure");
                        handleAdError(adInfo, "2011&&init ks failure");
                    }
                    // initSuccess stays false after any exception above, so no load is attempted
                    // then.
                    if (initSuccess) {
                        try {
                            // codeId must be a decimal long; a NumberFormatException from
                            // Long.valueOf is caught as error 2013.
                            KsScene scene = new KsScene.Builder(Long.valueOf(adInfo.codeId)).width(width).height(height).adNum(1).build();
                            // Asks for one feed ad through KsFeedListener, which receives this
                            // view and adInfo to report the result.
                            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsFeedListener(FeedAdView.this, adInfo));
                            sendTrackingUrls(adInfo.loadUrls);
                        } catch (Throwable e) {
                            reportError("2013 catch", e.toString());
                            handleAdError(adInfo, "Request error 2013");
                        }
                    }
                } else if (adInfo.dspType.equals("qa_bd")) {//百度
                    // A single try block covers init, permission settings and the load, so any of
                    // them failing reports 2033.
                    try {
                        if (adInfo.hasBackup()) {
                            if (pickCurrentAd() != null) {//拉取子广告
                                messageHandler.post(new AdLoadTask(secondaryAd));
                            }
                        }
                        // The SDK is initialised with adInfo.appId every time this branch runs.
                        new BDAdConfig.Builder().setAppsid(adInfo.appId).build(contextRef.get()).init();
                        // These four settings turn on device ID, location, storage and app-list
                        // permissions for the SDK before the request.
                        MobadsPermissionSettings.setPermissionReadDeviceID(true);//允许使用设备信息
                        MobadsPermissionSettings.setPermissionLocation(true);//允许使用基站地址
                        MobadsPermissionSettings.setPermissionStorage(true);//允许应用读取sd卡权限
                        MobadsPermissionSettings.setPermissionAppList(true);//允许使用应用列表
                        // BaiduFeedListener receives this view and adInfo and reports the loaded
                        // list or failure.
                        BaiduFeedListener listener = new BaiduFeedListener(FeedAdView.this, adInfo);
                        // The manager is bound to the weakly held Context and to adInfo.codeId.
                        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(contextRef.get(), adInfo.codeId);//创建百度原生联盟的管理类
                        // The request is built with download-confirm policy 1.
                        RequestParameters request = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
                        // Load URLs are pinged after loadFeedAd returns, not after the ad arrives.
                        baiduNativeManager.loadFeedAd(request, listener);
                        sendTrackingUrls(adInfo.loadUrls);
                    } catch (Throwable e) {
                        reportError("2033 catch", e.toString());
                        handleAdError(adInfo, "Request bd error 2033");
                        e.printStackTrace();
                    }
                } else if (adInfo.dspType.equals("qa_tt")) {//穿山甲
                    // The outer try covers backup queuing and SDK init (error 2026); the inner try
                    // covers the load (error 2027).
                    try {
                        if (adInfo.hasBackup()) {
                            if (pickCurrentAd() != null) {//拉取子广告
                                messageHandler.post(new AdLoadTask(secondaryAd));
                            }
                        }
                        // TTAdSdk.init runs only while AdSdkManager.ttAdReady is false;
                        // TtInitListener gets this view to handle the init result.
                        if (!AdSdkManager.ttAdReady) {
                            // Config: adInfo.appId, TextureView disabled, notifications allowed
                            // and single-process mode.
                            TTAdConfig config = new TTAdConfig.Builder()
                                    .appId(adInfo.appId)
                                    .useTextureView(false)
                                    .allowShowNotify(true)
                                    .supportMultiProcess(false)
                                    .build();
                            TTAdSdk.init(contextRef.get(), config, new TtInitListener(FeedAdView.this));
                        }
                        // The load below runs in the same call, right after init was started.
                        try {
                            // A fresh TTAdNative is created for each request and kept in the
                            // field.
                            ttAdNative = TTAdSdk.getAdManager().createAdNative(contextRef.get());
                            TTAdSdk.getAdManager().requestPermissionIfNecessary(contextRef.get());
                            // The accepted express size is derived from the requested pixel size,
                            // falling back to screen width when either side is missing.
                            int oldWidth;
                            int oldHeight;
                            // Both sides must be positive, so the default -1 or a zero on either
                            // side takes the fallback.
                            if (width > 0 && height > 0) {
                                oldWidth = width;
                                oldHeight = height;
                            } else {
                                // Fallback keeps a 16:10 shape: for a 1080 px screen width the
                                // height is 10 * 1080 / 16 = 675 px.
                                oldWidth = ViewUtils.getScreenWidth(contextRef.get());
                                // Integer division rounds down, e.g. width 1079 gives 10790 / 16 =
                                // 674.
                                oldHeight = 10 * oldWidth / 16;
                            }
                            // The SDK takes the accepted size in dp, so both sides are converted
                            // with the weakly held Context.
                            int expressViewWidth = ViewUtils.pxToDp(contextRef.get(), oldWidth);
                            int expressViewHeight = ViewUtils.pxToDp(contextRef.get(), oldHeight);
                            // Requests one ad with the entry's codeId and the converted size.
                            AdSlot adSlot = new AdSlot.Builder()
                                    .setCodeId(adInfo.codeId)
                                    .setAdCount(1)
                                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                                    .build();
                            // TtExpressListener receives this view and adInfo and reports the
                            // loaded list or failure.
                            ttAdNative.loadNativeExpressAd(adSlot, new TtExpressListener(FeedAdView.this, adInfo));
                            sendTrackingUrls(adInfo.loadUrls);
                        } catch (Throwable e) {
                            // A load failure reports 2027 and feeds case 304 through
                            // handleAdError.
                            reportError("2027 catch", e.toString());
                            handleAdError(adInfo, "Request error 2027");
                        }
                    } catch (Throwable e) {
                        // Init or backup failures report 2026 and also go through handleAdError.
                        reportError("2026 catch", e.toString());
                        handleAdError(adInfo, "Request error 2026");
                    }
                } else {
                    // An unknown dspType reaches the caller directly with 2005; no status is set,
                    // so case 304 is not triggered.
                    if (adListener != null) {
                        adListener.onAdFailed("Request error 2005");
                    }
                }
            } else {
                // A null entry also fails directly to the caller with 2006 and leaves case 304
                // untouched.
                if (adListener != null) {
                    adListener.onAdFailed("Request error 2006");
                }
            }
        }
    }
}
