/*
 * Turns each ad format of the underlying SDK into the AdLoaderApi callback shape. Every load
 * method creates a small wrapper and builds the format's loader or view with an anonymous callback
 * that closes over both that wrapper and the caller's listener. The loader or view is then kept on
 * the wrapper. Load results go to the listener passed in, while later events go to the wrapper's
 * own listener field. Failures while building are caught as Throwable and reported to onError with
 * the exception's text, except in loadFullVideoAd, which has no try.
 */
package com.zenretra.ad.bridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenretra.ads.util.AdConfigParser;
import com.zenretra.ad.banner.BannerListener;
import com.zenretra.ad.banner.BannerView;
import com.zenretra.feed.FeedAdViewListener;
import com.zenretra.feed.FeedAdCallback;
import com.zenretra.feed.FeedAdLayout;
import com.zenretra.feed.FeedAdView;
import com.zenretra.fullscreen.AdEventListener;
import com.zenretra.fullscreen.RewardVideoAdLoader;
import com.zenretra.ad.feed.NativeAdCallback;
import com.zenretra.ad.feed.NativeAdManager;
import com.zenretra.reward.RewardListener;
import com.zenretra.reward.RewardVideoLoader;
import com.zenretra.nativesplash.NativeSplashView;
import com.zenretra.nativesplash.SplashAdLoader;
import com.zenretra.nativesplash.SplashCallback;
import com.zenretra.nativesplash.SplashEventListener;
import com.zenretra.api.ad.AdLoaderApi;
import com.zenretra.core.model.AdInfo;
import com.zenretra.core.model.AdConfigGroup;
import com.zenretra.inters.popup.InterstitialAdLoader;
import com.zenretra.inters.popup.PopupAdDialog;
import com.zenretra.inters.popup.PopupAdListener;
import com.zenretra.hads.model.AdData;

import java.util.HashMap;
import java.util.List;

/**
 * 按广告类型创建并加载各类广告
 */
public final class AdLoader implements AdLoaderApi {

    /**
     * Passed to every loader and view constructor. loadDialogAd casts it to Activity, and the
     * two-argument loadExpressAd reads the screen width from it.
     */
    private final Context context;

    public AdLoader(Context context)
    {
        this.context = context;
    }

    //开屏广告
    @Override
    public final void loadSplashAd(String id, @NonNull final AdLoaderApi.SplashAdListener listener, int timeout) {
        // The SplashAdLoader gets the callback, the timeout and a fixed byte flag of 0. No load
        // call follows, so results arrive only through the callback's onAdLoaded and onError, or
        // as an exception from the constructor.
        try {
            // onAdLoaded passes this same AdShower to onSplashAdLoad. The event callbacks read
            // adShower.callback at the moment each event fires, so a callback set after loading
            // still receives later events.
            final AdShower adShower = new AdShower();
            // If the constructor throws, the catch below reports it to the listener as an error.
            adShower.ad = new SplashAdLoader(context, id, new SplashCallback() {
                @Override
                public final void onAdStart() {
                    if (adShower !=null && adShower.callback!= null)
                    {
                        adShower.callback.onAdShow();
                    }
                }

                @Override
                public final void onAdClick() {
                    if (adShower != null && adShower.callback!= null)
                    {
                        adShower.callback.onAdDismissed();
                    }
                }

                @Override
                public final void onAdExposed() {
                    if (adShower != null && adShower.callback!= null)
                    {
                        adShower.callback.onAdClicked();
                    }
                }

                @Override
                public final void onAdLoaded() {
                    // Hands over the wrapper; the SplashAdLoader itself is kept in adShower.ad.
                    if (adShower != null && listener != null)
                    {
                        listener.onSplashAdLoad(adShower);
                    }
                }

                @Override
                public final void onError(String msg) {
                    // Load errors use the listener given to this method, not adShower.callback, so
                    // they are reported even before the caller holds any AdShower.
                    if (listener != null)
                    {
                        listener.onError(msg);
                    }
                }
            }, timeout, (byte) 0);
        }
        catch (Throwable e)
        {
            // Catching Throwable also covers Errors. toString gives the class name plus the
            // message when there is one, e.g. "java.lang.IllegalStateException: msg".
            if (listener != null)
            {
                listener.onError(e.toString());
            }
        }
    }

    //开屏广告，默认使用5000
    @Override
    public final void loadSplashAd(String id, @NonNull final AdLoaderApi.SplashAdListener listener) {
        // 5000 is passed through as the timeout argument; its unit is whatever SplashAdLoader
        // uses.
        this.loadSplashAd(id, listener, 5000);
    }

    //开屏广告
    @Override
    public final void loadViewAd(String id, final AdLoaderApi.ViewAdListener listener) {
        // The view is built and stored on the adapter, but it is not attached to a layout or told
        // to load here.
        try {
            // The adapter is handed to the listener once the view's ad data has loaded. The
            // caller's listener on the adapter is not set until after that.
            final ViewAdAdapter adapter = new ViewAdAdapter();
            // Any exception while building the view is reported to the caller as an error.
            adapter.delegate = new NativeSplashView(context, id, new SplashEventListener() {
                @Override
                public final void onAdLoaded() {
                    if(listener !=null)
                    {
                        // This is the same adapter instance whose listener field the event
                        // callbacks below read.
                        listener.onViewAdLoad(adapter);
                    }
                }

                @Override
                public final void onAdClick() {
                    // Each event callback checks adapter.listener when the event fires, so events
                    // that come before the caller sets a listener are dropped, not queued.
                    if(adapter!=null && adapter.listener !=null)
                    {
                        adapter.listener.onAdShow();
                    }
                }

                @Override
                public final void onAdExposed() {
                    if(adapter!=null && adapter.listener!=null)
                    {
                        adapter.listener.onAdDismissed();
                    }
                }

                @Override
                public final void onAdShow() {
                    if(adapter!=null && adapter.listener!=null)
                    {
                        adapter.listener.onAdClicked();
                    }
                }

                @Override
                public final void onError(String msg) {
                    // Errors go to the listener of loadViewAd, whether or not the adapter has a
                    // listener yet.
                    if(listener!=null)
                    {
                        listener.onError(msg);
                    }
                }
            });
        }
        catch (Throwable e)
        {
            if(listener!=null)
            {
                listener.onError(e.toString());
            }
        }
    }

    //激励广告
    @Override
    public final void loadRewardVideoAd(String id,@NonNull final AdLoaderApi.RewardVideoAdListener listener) {
        // The parenthesised assignment runs before load(), so adapter.delegate holds the
        // RewardVideoLoader even if load() throws. Unlike the splash and view paths, loading
        // starts here.
        try {
            final RewardVideoAdAdapter adapter = new RewardVideoAdAdapter();
            (adapter.delegate = new RewardVideoLoader(context, id,new RewardListener() {
                @Override
                public final void onAdLoaded() {
                    // delegate is assigned before load() is called, so a load result reported from
                    // load() onward finds the loader already on the adapter.
                    if(adapter != null && listener!=null)
                    {
                        listener.onRewardVideoAdLoad(adapter);
                    }
                }

                @Override
                public final void onAdClick() {
                    if(adapter!=null && adapter.listener!=null)
                    {
                        adapter.listener.onAdClick();
                    }
                }

                @Override
                public final void onAdClose() {
                    if(adapter!=null && adapter.listener!=null)
                    {
                        adapter.listener.onAdClose();
                    }
                }

                @Override
                public final void onVideoComplete() {
                    if(adapter!=null && adapter.listener!=null)
                    {
                        adapter.listener.onVideoComplete();
                    }
                }

                @Override
                public final void onAdShow() {
                    if(adapter!=null && adapter.listener!=null)
                    {
                        adapter.listener.onAdShow();
                    }
                }

                @Override
                public final void onReward() {
                    if(adapter!=null && adapter.listener!=null)
                    {
                        // The reward event reaches the caller under the name onRewardVerify.
                        adapter.listener.onRewardVerify();
                    }
                }

                @Override
                public final void onAdFailed(String msg) {
                    // A failed load reaches the load listener's onError. A playback failure after
                    // loading goes instead to onVideoError on the adapter's listener, and is
                    // dropped if none is set.
                    if(listener != null)
                    {
                        listener.onError(msg);
                    }
                }

                @Override
                public final void onVideoError(String msg) {
                    if(adapter!=null && adapter.listener!=null)
                    {
                        adapter.listener.onVideoError(msg);
                    }
                }
            })).load();
        }
        catch (Throwable e)
        {
            if(listener!=null)
            {
                // Any Throwable from the constructor or from load() ends here as its toString
                // text.
                listener.onError(e.toString());
            }
        }
    }

    //信息流，自渲染式
    @Override
    public final void loadNativeUnifiedAd(String id,@NonNull final AdLoaderApi.NativeUnifiedAdListener listener) {
        try {
            // The NativeAdManager is kept as renderer and loaded at once. On success its AdData is
            // flattened onto this adapter rather than handed over directly.
            final NativeAdAdapter nativeAdapter = new NativeAdAdapter();
            (nativeAdapter.renderer = new NativeAdManager(context, id, new NativeAdCallback() {
                @Override
                public final void onLoaded(AdData adData) {
                    // A null adData is reported to the listener as an error.
                    if(adData!=null && listener!=null)
                    {
                        // The copy renames three fields: desc becomes description, materialType
                        // becomes adPatternType and adLabel becomes adSource. The rest keep their
                        // names.
                        nativeAdapter.title = adData.title;
                        nativeAdapter.adInfo = adData.adInfo;
                        nativeAdapter.description = adData.desc;
                        nativeAdapter.iconUrl = adData.iconUrl;
                        nativeAdapter.imageUrls = adData.imageUrls;
                        // videoDuration, adPrice and the count fields are copied as AdData gives
                        // them, with no conversion.
                        nativeAdapter.videoDuration = adData.videoDuration;
                        nativeAdapter.adType = adData.adType;
                        nativeAdapter.adPatternType = adData.materialType;
                        nativeAdapter.adPrice = adData.adPrice;
                        nativeAdapter.adSource = adData.adLabel;
                        nativeAdapter.actionText = adData.actionText;
                        nativeAdapter.impressionCount = adData.impressionCount;
                        nativeAdapter.clickCount = adData.clickCount;
                        nativeAdapter.downloadCount = adData.downloadCount;
                        nativeAdapter.playCount = adData.playCount;
                        // Called after all fields are set, so the listener gets a fully filled
                        // adapter.
                        listener.onNativeUnifiedAdLoad(nativeAdapter);
                    }
                    else if(listener!=null)
                    {
                        listener.onError("adData is null");
                    }
                }

                @Override
                public final void onFailed(String msg) {
                    if(listener != null)
                    {
                        // onFailed and a null adData both end in onError; only a non-null adData
                        // produces onNativeUnifiedAdLoad.
                        listener.onError(msg);
                    }
                }
            })).load();
        }
        catch (Throwable e)
        {
            if(listener!=null)
            {
                listener.onError(e.toString());
            }
        }
    }

    //插屏
    @Override
    public final void loadInteractionAd(String id,@NonNull final AdLoaderApi.InteractionAdListener listener) {
        // Unlike the other formats, the slot lookup and the posting of the load task happen here,
        // not in a single load call. The code writes the loader's own fields (adMap, primaryAd)
        // and calls its selectBackupAd and LoadTask.
        try {
            final InterstitialAdAdapter interstitialAd = new InterstitialAdAdapter();
            // The callback's onAdComplete hands the wrapper to onInteractionAdLoad, and onAdError
            // forwards to the caller's onError. The other callbacks go to the wrapper's listener.
            InterstitialAdLoader loader = new InterstitialAdLoader(context, id, new com.zenretra.inters.popup.AdEventListener() {
                @Override
                public final void onAdShow() {
                    if(interstitialAd != null && interstitialAd.listener!=null)
                    {
                        interstitialAd.listener.onADClicked();
                    }
                }

                @Override
                public final void onAdClick() {
                    if(interstitialAd!=null && interstitialAd.listener!=null)
                    {
                        interstitialAd.listener.onADClosed();
                    }
                }

                @Override
                public final void onAdClose() {
                    if(interstitialAd!=null && interstitialAd.listener!=null)
                    {
                        interstitialAd.listener.onADExposure();
                    }
                }

                @Override
                public final void onAdLoad() {
                    if(interstitialAd!=null)
                    {
                        if(interstitialAd.listener!=null)
                        {
                            interstitialAd.listener.onADLeftApplication();
                        }
                    }
                }

                @Override
                public final void onAdSkip() {
                    if(interstitialAd!=null && interstitialAd.listener!=null)
                    {
                        interstitialAd.listener.onADOpened();
                    }
                }

                @Override
                public final void onAdComplete() {
                    if(listener!=null)
                    {
                        listener.onInteractionAdLoad(interstitialAd);
                    }
                }

                @Override
                public final void onAdError(String msg) {
                    if(listener!=null)
                    {
                        listener.onError(msg);
                    }
                }
            });
            //读取广告位配置后发起加载
            if(TextUtils.isEmpty(loader.adId))
            {
                // TextUtils.isEmpty is true for both null and "", so either id stops here with
                // "adId is empty!" before any settings are read.
                if(loader.listener!=null)
                {
                    // Errors in this block go through loader.listener.onAdError, not straight to
                    // the caller's listener, and each is skipped when loader.listener is null.
                    loader.listener.onAdError("adId is empty!");
                }
            }
            else
            {
                // loadCachedSettings is given the context held by loader.contextRef. A null map,
                // or one with no entries, ends with "Request error 7001" and nothing is posted.
                HashMap<String, AdConfigGroup> slots = AdConfigParser.loadCachedSettings(loader.contextRef.get());
                // adMap is replaced before the map is checked, so even a null or empty result
                // overwrites any earlier map on the loader.
                loader.adMap = slots;
                if(slots!=null && slots.size() > 0)
                {
                    try
                    {
                        // The slot key is the ad id plus "_insters", so id "abc" looks up
                        // "abc_insters". A missing key gives a null slot; the resulting exception
                        // is caught below as "Request error 7000". A config with sub ads picks its
                        // backup before it is read.
                        if((loader.primaryAd = loader.adMap.get(loader.adId + "_insters").adInfo).hasBackup())
                        {
                            loader.selectBackupAd(loader.primaryAd);
                        }
                        // config is the primaryAd as selectBackupAd leaves it. A null dspType on
                        // it makes isEmpty throw, which ends as "Request error 7000" from the
                        // outer catch rather than 7002.
                        AdInfo config = loader.primaryAd;
                        // A null config gives 7003. A config with no platform gives 7002. Both stop
                        // before anything is posted.
                        if(config == null)
                        {
                            if(loader.listener!=null)
                            {
                                loader.listener.onAdError("Request error 7003");
                            }
                        }
                        else if(config.dspType.isEmpty())
                        {
                            if(loader.listener!=null)
                            {
                                loader.listener.onAdError("Request error 7002");
                            }
                        }
                        else
                        {
                            try
                            {
                                loader.contextRef.get();
                                try
                                {
                                    if(config == null)
                                    {
                                        if(loader.listener!=null)
                                        {
                                            loader.listener.onAdError("Request error 7004");
                                        }
                                    }
                                    else
                                    {
                                        // loader.new is required because LoadTask is an inner
                                        // class bound to this loader. This is the only branch that
                                        // posts work; every other branch ends with an error
                                        // callback when loader.listener is set.
                                        loader.handler.post(loader.new LoadTask(config));
                                    }
                                }
                                catch (Throwable e)
                                {
                                    // A Throwable while posting becomes "Request error 7005". The
                                    // "AD Exception" catch one level out covers the
                                    // contextRef.get() call before it.
                                    if(loader.listener!=null)
                                    {
                                        loader.listener.onAdError("Request error 7005");
                                    }
                                }
                            }
                            catch (Throwable e)
                            {
                                if(loader.listener!=null)
                                {
                                    loader.listener.onAdError("AD Exception");
                                }
                            }
                        }
                    }
                    catch (Throwable e)
                    {
                        // Besides a missing key, this catch also takes a slot whose adInfo is
                        // null, a null dspType, and anything thrown by hasBackup or
                        // selectBackupAd.
                        if(loader.listener!=null)
                        {
                            loader.listener.onAdError("Request error 7000");
                        }
                    }
                }
                else if(loader.listener!=null)
                {
                    loader.listener.onAdError("Request error 7001");
                }
            }
            // The loader is kept on the wrapper only after the settings block has run. A Throwable
            // from the InterstitialAdLoader constructor skips this and reaches listener.onError.
            interstitialAd.delegate = loader;
        }
        catch (Throwable e)
        {
            if(listener!=null)
            {
                listener.onError(e.toString());
            }
        }
    }

    //横幅广告
    @Override
    public final void loadBannerAd(String id,@NonNull final AdLoaderApi.BannerAdListener listener,final boolean closeVisible, final boolean logoVisible) {
        // BannerView takes closeVisible in its constructor, while logoVisible is applied
        // afterwards through setLogoVisible. The view is kept on BannerAd so that its destroy can
        // release it.
        try {
            final BannerAd bannerAd = new BannerAd();
            // Errors and onAdShown go to the load listener; the other three events go to
            // bannerAd.adListener, read when each one fires.
            final BannerView bannerView = new BannerView(context, id, closeVisible, new BannerListener() {
                @Override
                public final void onAdError(String msg) {
                    if(listener!=null)
                    {
                        listener.onError(msg);
                    }
                }

                // BannerView calls onAdShown once the ad's view is in the banner, onAdLoaded on its
                // click and onAdClicked on its exposure (the loader's onStart and onStop).
                @Override
                public final void onAdClicked() {
                    if(bannerAd!=null && bannerAd.adListener!=null)
                    {
                        bannerAd.adListener.onAdShow();
                    }
                }

                @Override
                public final void onAdLoaded() {
                    if(bannerAd!=null && bannerAd.adListener!= null)
                    {
                        bannerAd.adListener.onAdClicked();
                    }
                }

                @Override
                public final void onAdClosed() {
                    if(bannerAd!=null && bannerAd.adListener!=null)
                    {
                        bannerAd.adListener.onAdDismissed();
                    }
                }

                @Override
                public final void onAdShown() {
                    if(listener!=null)
                    {
                        listener.onBannerAdLoad(bannerAd);
                    }
                }
            });
            bannerView.setLogoVisible(logoVisible);
            // Until this line runs, BannerAd.getAdView returns null and destroy has nothing to
            // release.
            bannerAd.adView = bannerView;
        }
        catch (Throwable e)
        {
            if(listener!=null)
            {
                listener.onError(e.toString());
            }
        }
    }

    @Override
    public final void loadBannerAd(String id,@NonNull final AdLoaderApi.BannerAdListener listener)
    {
        // Defaults both flags to false, passing closeVisible=false to BannerView and false to
        // setLogoVisible.
        this.loadBannerAd(id, listener, false, false);
    }

    @Override
    public final void loadExpressAd(String id,@NonNull final AdLoaderApi.ExpressAdListener listener) {
        // The width defaults to the screen width in pixels and the height to 0. This line sits
        // outside the try of the four-argument overload, so a failure reading the display metrics
        // goes to the caller, not to onError.
        this.loadExpressAd(id, listener, context.getResources().getDisplayMetrics().widthPixels, 0);
    }

    @Override
    public final void loadExpressAd(String id,@NonNull final AdLoaderApi.ExpressAdListener listener, int width, int height) {
        // The FeedAdView is built at the given width and height and kept on BannerAdAdapter; it is
        // not attached or told to load here.
        try {
            final BannerAdAdapter bannerAd = new BannerAdAdapter();
            // Errors and onAdLoaded go to the load listener; show, click and close go to
            // bannerAd.listener.
            final FeedAdView adView = new FeedAdView(context, id, width, height, new FeedAdViewListener() {
                @Override
                public final void onAdFailed(String msg) {
                    if(listener != null)
                    {
                        listener.onError(msg);
                    }
                }

                @Override
                public final void onAdShow() {
                    if(bannerAd!=null && bannerAd.listener!=null)
                    {
                        bannerAd.listener.onAdShow();
                    }
                }

                @Override
                public final void onAdClicked() {
                    if(bannerAd!=null && bannerAd.listener!=null)
                    {
                        bannerAd.listener.onAdClicked();
                    }
                }

                @Override
                public final void onAdClosed() {
                    if(bannerAd!=null && bannerAd.listener!=null)
                    {
                        // The caller hears of the close first, and then destroyAd runs. Both
                        // happen only when the adapter has a listener, so with none set the view
                        // is not destroyed on close.
                        bannerAd.listener.onAdDismissed();
                        bannerAd.destroyAd();
                    }
                }

                @Override
                public final void onAdLoaded() {
                    if(listener != null)
                    {
                        listener.onExpressAdLoad(bannerAd);
                    }
                }
            });
            // If the FeedAdView constructor throws, this is never reached and the adapter keeps no
            // view.
            bannerAd.adView = adView;
        }
        catch (Throwable e)
        {
            if(listener!=null)
            {
                listener.onError(e.toString());
            }
        }
    }

    @Override
    public final void loadFeedAd(String id,@NonNull final AdLoaderApi.FeedAdListener listener) {
        try {
            final FeedAdAdapter feedAd = new FeedAdAdapter();
            // FeedAdLayout reports errors and the loaded view list to the load listener, and show,
            // click and dismiss events to feedAd.listener.
            FeedAdLayout adLayout = new FeedAdLayout(context, id, new FeedAdCallback() {
                @Override
                public final void onAdError(String msg)
                {
                    listener.onError(msg);
                }

                @Override
                public final void onAdClicked()
                {
                    if(feedAd.listener!=null)
                    {
                        feedAd.listener.onAdClicked();
                    }
                }

                @Override
                public final void onAdLoaded(List<View> views)
                {
                    // The view list is stored on the wrapper before onFeedAdLoad, so it is in
                    // place when the caller receives feedAd.
                    feedAd.views = views;
                    listener.onFeedAdLoad(feedAd);
                }

                @Override
                public final void onAdShow()
                {
                    if(feedAd.listener!=null)
                    {
                        feedAd.listener.onAdShow();
                    }
                }

                @Override
                public final void onAdDismissed(Object object)
                {
                    if(feedAd.listener!=null)
                    {
                        // The dismiss callback's object is passed on unchanged as onAdEvent, so
                        // the caller receives it as a generic event.
                        feedAd.listener.onAdEvent(object);
                    }
                }
            });
            feedAd.adView = adLayout;
        }
        catch (Throwable e)
        {
            if(listener!=null)
            {
                listener.onError(e.toString());
            }
        }
    }

    //全屏视频
    @Override
    public final void loadFullVideoAd(String id,@NonNull final AdLoaderApi.FullVideoAdListener listener) {
        // This method has no try, so a Throwable from constructing or loading RewardVideoAdLoader
        // propagates to the caller instead of reaching listener.onError.
        final FullScreenAd fullScreen = new FullScreenAd();
        // This RewardVideoAdLoader comes from the fullscreen package and is separate from the
        // reward package's RewardVideoLoader used by loadRewardVideoAd.
        RewardVideoAdLoader loader = new RewardVideoAdLoader(
                context,
                id,
                new AdEventListener() {
                    // fullScreen.adListener is set by FullScreenAd.showAd, and only when both its
                    // listener argument and its loader are non-null.
                    @Override
                    public final void onAdClicked()
                    {
                        if(fullScreen != null && fullScreen.adListener!=null)
                        {
                            fullScreen.adListener.onAdClicked();
                        }
                    }

                    @Override
                    public final void onAdClosed()
                    {
                        if(fullScreen!=null && fullScreen.adListener!=null)
                        {
                            fullScreen.adListener.onPageDismiss();
                        }
                    }

                    @Override
                    public final void onVideoComplete()
                    {
                        if(fullScreen!=null && fullScreen.adListener!=null)
                        {
                            fullScreen.adListener.onVideoPlayEnd();
                        }
                    }

                    @Override
                    public final void onAdShow()
                    {
                        if(fullScreen!=null && fullScreen.adListener!=null)
                        {
                            fullScreen.adListener.onVideoPlayStart();
                        }
                    }

                    @Override
                    public final void onSkippedVideo()
                    {
                        if(fullScreen!=null && fullScreen.adListener!=null)
                        {
                            fullScreen.adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public final void onAdLoaded()
                    {
                        // onFullVideoAdLoad is the only hand-over. onError reports load failures,
                        // while onVideoError goes to the adapter's listener as onVideoPlayError.
                        if(listener!=null)
                        {
                            listener.onFullVideoAdLoad(fullScreen);
                        }
                    }

                    @Override
                    public final void onVideoError(String err)
                    {
                        if(fullScreen!=null && fullScreen.adListener!=null)
                        {
                            fullScreen.adListener.onVideoPlayError(err);
                        }
                    }

                    @Override
                    public final void onError(String err)
                    {
                        if(listener!=null)
                        {
                            listener.onError(err);
                        }
                    }
                }
        );
        loader.load();
        // The loader is stored on the wrapper after load() returns. FullScreenAd.showAd does
        // nothing while loader is unset.
        fullScreen.loader = loader;
    }

    //弹窗广告
    @Override
    public final void loadDialogAd(String id,@NonNull final AdLoaderApi.DialogAdListener listener)
    {
        try
        {
            // The PopupAdDialog is kept on the wrapper; nothing here shows it or starts a load.
            final DialogAdAdapter dialogAd = new DialogAdAdapter();
            // The context must be an Activity for the popup. Any other context throws
            // ClassCastException, which is printed and reported to the listener.
            dialogAd.delegate = new PopupAdDialog((Activity)context, id, new PopupAdListener() {
                // Popup errors, including ones raised after the wrapper was handed out, go to the
                // load listener.
                @Override
                public final void onError(String str)
                {
                    if(listener!=null)
                    {
                        listener.onError(str);
                    }
                }

                @Override
                public final void onAdExposed()
                {
                    if(dialogAd!=null && dialogAd.listener!=null)
                    {
                        dialogAd.listener.onAdShow();
                    }
                }

                @Override
                public final void onAdClicked()
                {
                    if(dialogAd!=null && dialogAd.listener!=null)
                    {
                        dialogAd.listener.onAdClicked();
                    }
                }

                @Override
                public final void onClose()
                {
                    if(dialogAd!=null && dialogAd.listener!=null)
                    {
                        dialogAd.listener.onAdDismissed();
                    }
                }

                @Override
                public final void onAdReady()
                {
                    // The wrapper is handed over from onAdReady. Show, click and dismiss events reach
                    // the caller only after it sets its listener on the wrapper.
                    if(listener!=null)
                    {
                        listener.onDialogAdLoad(dialogAd);
                    }
                }
            });
        }
        catch (Throwable e)
        {
            // This is the only load method here that prints the stack trace as well as reporting
            // it.
            e.printStackTrace();
            if(listener!=null)
            {
                listener.onError(e.toString());
            }
        }
    }
}
