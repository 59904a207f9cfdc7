/*
 * Shows one splash ad, counts down its display time, and turns impressions and clicks into
 * tracking events and listener calls. show binds the ad to a SplashView and attaches an
 * ImpressionView. That view's focus, pause and impression callbacks start and stop both the video
 * and a one-second countdown on the main looper. The state field tracks whether the countdown is
 * idle, running or finished, and once it reaches -1, focus changes no longer restart it. Render
 * results go to the SplashEventListener set by the manager, while skip, click and time-over go to
 * the SplashAdListener.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.SplashAd;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.dispatch.ClickActionHandler;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.player.cache.CacheManager;
import com.norvabex.sspsdk.player.cache.MaterialList;
import com.norvabex.sspsdk.ssp.provider.AdProvider;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.ContextHolder;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 开屏广告view
 */
final class SplashAdView implements SplashAd, BannerListener {
    /**
     * context
     */
    private Context context;

    /**
     * 广告倒计时时长（毫秒）
     */
    private int remainingTime = 5000;

    /**
     * 是否已曝光
     */
    private AtomicBoolean impressed = new AtomicBoolean(false);

    /**
     * 启动页状态 { 0: 初始状态, 1: show & timing, -1: complete/dismissed }
     */
    private AtomicInteger state = new AtomicInteger(0);

    /**
     * 广告对象
     */
    private AdItem ad = null;

    /**
     * 开屏媒体框架
     */
    private SplashView splashView = null;

    /**
     * Ad请求的Request
     */
    private AdRequest adRequest = null;

    private SplashEventListener eventListener;

    /**
     * 开屏回调
     */
    private SplashAd.SplashAdListener listener;

    /**
     * 是否支持跳过
     */
    private boolean skippable = true;

    /**
     * 定时器
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            // Each tick takes 1000 off remainingTime only after an impression, and shows the whole
            // seconds left. Example: with 5000 and ticks starting at the impression, it shows 4,
            // 3, 2, 1, 0, then calls onAdTimeOver at the 0 tick, about four seconds after the
            // impression.
            if (impressed.get()) {
                if (splashView != null) {
                    remainingTime -= 1000;
                    int time = remainingTime;
                    splashView.updateCountdown(remainingTime / 1000);
                }
            }

            if (remainingTime > 0) {
                // Removing any pending message 1 before rescheduling keeps only one tick queued,
                // even if the countdown is started twice.
                timerHandler.removeMessages(1);
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                timerHandler.removeCallbacksAndMessages(null);
                // Setting state to -1 keeps later focus changes and impressions from restarting
                // the countdown.
                state.set(-1);

                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        }
    };

    SplashAdView(Context context, @Nullable AdRequest adRequest) {
        this.context = context;
        this.adRequest = adRequest;
    }

    @Override
    public View getSplashView() {
        return splashView;
    }

    @Override
    public void setSplashAdListener(@NonNull SplashAd.SplashAdListener listener) {
        this.listener = listener;
    }

    void setEventListener(SplashEventListener listener) {
        this.eventListener = listener;
    }

    void show(AdItem ad) {
        // Without a material URL, nothing is built and render status 0 is sent, which the
        // manager's listener turns into error 4.
        if (StringUtils.isEmpty(ad.getMaterialUrl())) {
            Logger.error("creative url is empty.");
            onRenderStatus(0);
            return;
        }

        this.ad = ad;
        // The ad's duration replaces the 5000 default and is counted down by 1000 per tick.
        this.remainingTime = ad.getDuration();
        this.splashView = new SplashView(context);
        // The ad is skippable unless the creative object sets isSkippable to false; a missing key
        // counts as skippable.
        this.skippable = ad.getCreativeObject().optBoolean("isSkippable", true);
        this.splashView.bind(ad, this.skippable, adRequest);
        this.splashView.setCallback(this);

        // set impression view
        ImpressionParams.Builder builder = new ImpressionParams.Builder();
        builder.view = splashView;

        ImpressionParams params = builder.build();
        ImpressionView impress = new ImpressionView(context, params);

        splashView.addView(impress);
        impress.setListener(new ImpressionView.ImpressionListener() {
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                if (hasWindowFocus) { // resume
                    splashView.startVideo();

                    int state = SplashAdView.this.state.get();
                    // Regaining focus starts the countdown only from the idle state 0, so a
                    // countdown that is running or finished (-1) is left alone.
                    if (state == 0) {
                        SplashAdView.this.state.set(1);

                        // continue countdown
                        timerHandler.sendEmptyMessage(1);
                    }
                } else {
                    // Despite its name, resumeVideo pauses the player, so a focus regain can start
                    // it again; stopVideo would release it for good.
                    splashView.resumeVideo();

                    // stop countdown
                    int state = SplashAdView.this.state.get();
                    if (state == 1) {
                        // Losing focus while counting returns to state 0, so the next focus gain
                        // or impression can start the countdown again.
                        SplashAdView.this.state.set(0);
                        timerHandler.removeCallbacksAndMessages(null);
                    }
                }
            }

            @Override
            public void onPause() {
                // Pausing stops the ticks and the video and clears the splash view's children, but
                // leaves state unchanged.
                timerHandler.removeCallbacksAndMessages(null);

                splashView.stopVideo();
                splashView.removeAllViews();
            }

            @Override
            public void onResume() {
                splashView.startVideo();
            }

            @Override
            public void onImpression(ImpressionParams params) {
                // Setting impressed lets the ticks begin subtracting time; ticks before this point
                // only reschedule.
                impressed.set(true);

                if (state.get() == 0) {
                    state.set(1);

                    // 开始倒计时
                    timerHandler.sendEmptyMessage(1);
                }

                Map<ExtraKey, Object> extras = new HashMap<>(1);
                extras.put(ExtraKey.KEY_VIEW_COORDINATE, params.positionInfo);
                extras.put(ExtraKey.KEY_AD_VIEW_RECT, params.getSizeText());
                extras.put(ExtraKey.KEY_TOKEN_VIEW_COORDINATE, CryptoUtils.getViewCoordinate(splashView));
                // The time from the moment recorded in params.timestamp to this impression.
                extras.put(ExtraKey.KEY_IMPRESSION_INTERVAL_TIME, CryptoUtils.now() - params.timestamp);
                AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_IMPRESION, extras);

                PreferenceStore qysp = PreferenceStore.getInstance(ContextHolder.getContext());
                // Saves the ad's order item id in the preference store.
                qysp.putSpaString("csalio", String.valueOf(ad.getOrderItemId()));

                if (listener != null) {
                    listener.onAdShow();
                }

                // As in the manager's timeout and error paths, a preload for the next request
                // starts when preloading is enabled.
                if (adRequest != null && adRequest.isPreloadEnabled()) { // 为广告预先生成下一次创意预加载请求
                    AdProvider.preload(adRequest, new TrueViewCallback() {
                        @Override
                        public void onResult(Object object) {
                            MaterialList list = (MaterialList) object;
                            CacheManager.getInstance().preload(list);
                        }
                    });
                }
            }
        });

        impress.activate();
    }

    /**
     * 通知开屏事件
     */
    @Override
    public void onRenderStatus(int what) {
        // show sends 0 here. The manager's listener treats 1 with a built view as success and
        // anything else as error 4.
        if (eventListener != null) {
            eventListener.onEvent(this, what);
        }
    }

    /**
     * 处理开屏点击事件
     */
    @Override
    public void onClick(ClickBean clickThrough) {
        int state = this.state.get();

        ClickType type = clickThrough.getClickArea();
        if (ClickType.CLOSE.equals(type)) { // 点击了跳过按钮
            // A close is honored when the ad is skippable or the countdown has reached zero;
            // otherwise the tap is ignored and no click is reported.
            if (skippable || remainingTime <= 0) {
                this.state.set(-1); // 停止倒计时
                timerHandler.removeCallbacksAndMessages(null); // stop countdown

                if (listener != null) {
                    listener.onAdSkip();
                }

                Map<ExtraKey, Object> extras = CryptoUtils.getClickExtras(clickThrough, splashView);
                // The skip is reported as a click event after the listener has been told.
                AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_CLICK, extras); // 上报点击事件
            }
        } else { // 点击开屏广告位
            Map<ExtraKey, Object> extras = CryptoUtils.getClickExtras(clickThrough, splashView);

            AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_CLICK, extras); // 上报点击事件

            // The click is tracked before handling. If handleClick returns -1, the countdown keeps
            // running and the listener is not called.
            int status = ClickActionHandler.handleClick(context, ad, clickThrough);
            if (status == -1) { // click not handled
                return;
            }

            if (status == 4) {
                AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_DEEPLINK, null);
            }

            // A handled click ends the countdown for good.
            this.state.set(-1); // 停止倒计时
            timerHandler.removeCallbacksAndMessages(null); // stop countdown

            if (listener != null) {
                listener.onAdClick();
            }
        }
    }

    /**
     * interface for splash event
     */
    public interface SplashEventListener {
        /**
         * on event triggered
         * @param view current splash view
         * @param what what event it is
         */
        void onEvent(SplashAdView view, int what);
    }
}
