/*
 * Loads one splash ad and passes at most one outcome (loaded, error or timeout) to the caller's
 * listener. load starts a timeout timer and asks the provider for a splash ad. A successful
 * response builds a SplashAdView on the main thread, and its render result comes back through
 * SplashManagerTimeoutListener. The finished flag is shared with that listener: whichever path
 * sets it first delivers its callback, and every later path stays silent. After a timeout or
 * error, a preload for the next request starts when the request allows it.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.AdRequester;
import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.tracking.model.AdListLoader;
import com.norvabex.sspsdk.player.cache.CacheManager;
import com.norvabex.sspsdk.player.cache.MaterialList;
import com.norvabex.sspsdk.ssp.provider.AdProvider;
import com.norvabex.sspsdk.ssp.provider.AdProviderCallback;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.util.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 开屏广告管理类
 */
public final class SplashAdManager implements AdProviderCallback {
    /**
     * 开屏超时时间
     */
    private int timeout = 0;

    /**
     * 广告需求请求播放的上下文
     */
    private Context context;

    /**
     * 广告初始化参数
     */
    private AdRequest adInfo;

    /**
     * 回调函数
     */
    AdRequester.DisplayAdListener callback;

    /**
     * Main-looper handler, so the timeout, error and success callbacks all run on the main thread,
     * whatever thread the provider calls back on.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared with SplashManagerTimeoutListener. compareAndSet(false, true) lets only the first of
     * timeout, error or success reach the callback.
     */
    AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * 构造函数传递 context
     */
    public SplashAdManager(Context context) {
        this.context = context;
    }

    public void load(AdRequest adInfo, @NonNull final AdRequester.DisplayAdListener callback) {
        this.callback = callback;
        this.adInfo = adInfo;
        // The timeout is at least 1380 ms: a requested 1000 becomes 1380, while 3000 stays 3000.
        this.timeout = Math.max(adInfo.getTimeout(), 1380);

        // The timer is never removed; after a success or an error, the finished flag keeps it from
        // calling onTimeout.
        handler.postDelayed(timeoutTask, timeout);

        AdProvider.getInstance().setRequest(adInfo).setType(AdType.SPLASH).setCallback(this).build().load();
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (callback == null) {
                return;
            }

            // Losing the race means a result has already gone out, so neither onTimeout nor the
            // preload happens.
            if (finished.compareAndSet(false, true)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTimeout();
                    }
                });

                if (adInfo.isPreloadEnabled()) { // 为广告预先生成下一次创意预加载请求
                    AdProvider.preload(adInfo, new TrueViewCallback() {
                        @Override
                        public void onResult(Object object) {
                            MaterialList list = (MaterialList) object;
                            CacheManager.getInstance().preload(list);
                        }
                    });
                }
            }
        }
    };

    /**
     * 广告请求成功
     */
    @Override
    public void onSuccess(AdListLoader adListLoader) {
        if (callback == null) {
            return;
        }

        try {
            final List<AdItem> ads = adListLoader.getAds();
            // Only the first ad in the list is shown. An empty or null list is reported as error
            // 3, and an exception while reading it as error 2.
            if (ads != null && !ads.isEmpty()) {
                ads.size();
                TaskExecutor.MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        SplashAdView dspView = new SplashAdView(context, adInfo);
                        // The view reports its render result to this listener, which either
                        // delivers onAdLoaded or calls notifyError(4).
                        dspView.setEventListener(new SplashManagerTimeoutListener(SplashAdManager.this));
                        dspView.show(ads.get(0));
                    }
                });
            } else {
                notifyError(3);
            }
        } catch (Exception e) {
            Logger.error("ssp_splash_manager", "onSuccess: ", e);
            notifyError(2);
        }
    }

    /**
     * 广告请求失败
     * @param errorCode 开屏错误code
     * @param errorMessage 开屏错误信息
     */
    @Override
    public void onFailure(int errorCode, @NonNull String errorMessage) {
        if (callback != null) {
            // The provider's error code is passed through unchanged.
            notifyError(errorCode);
        }
    }

    void notifyError(final int errorCode) {
        if (callback == null) {
            return;
        }

        if (finished.compareAndSet(false, true)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions thrown by the caller's onError are logged, so they do not
                        // escape the posted runnable.
                        callback.onError(errorCode);
                    } catch (Exception e) {
                        Logger.error("ssp_splash_manager", "splash callbackError: ", e);
                    }
                }
            });

            if (adInfo.isPreloadEnabled()) { // 为广告预先生成下一次创意预加载请求
                AdProvider.preload(adInfo, new TrueViewCallback() {
                    @Override
                    public void onResult(Object object) {
                        MaterialList list = (MaterialList) object;
                        CacheManager.getInstance().preload(list);
                    }
                });
            }
        }
    }
}
