/*
 * Requests one native splash ad for a placement and builds the view tree that will show it. The
 * constructor reads the placement's config and calls requestAd. onRequestReady inflates the splash
 * layout, caches its views in package fields and starts loading through NativeAdManager, and the
 * load results are relayed to the SplashCallback. The helper runnables and layout listeners in
 * this package read these cached views and adData, and they set handAnimator. A main-thread
 * handler counts down the skip label, while release stops the animation, countdown, loader and
 * shimmer and unregisters the lifecycle callbacks.
 */
package com.zenretra.nativesplash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenretra.R;
import com.zenretra.core.model.AdInfo;
import com.zenretra.core.view.AdContainerView;
import com.zenretra.ads.util.FrameAnimFactory;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.api.core.nativead.NativeAd.VideoListener;
import com.zenretra.ad.feed.AdStatusCallback;
import com.zenretra.ad.feed.NativeAdCallback;
import com.zenretra.ad.feed.NativeAdManager;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.zenretra.cpl.widget.RoundImageView;
import com.zenretra.cpl.widget.ShimmerLayout;
import com.zenretra.hads.model.AdData;

import java.lang.ref.WeakReference;

/**
 * 纯原生单广告类，拉取一个广告请求并显示
 */
public final class NativeSplashAd extends AdSdkManager {

    /**
     * Not assigned in this class; the lifecycle callbacks compare against it and release
     * unregisters from its application, so it must be set before either of them matters.
     */
    public Activity activity;
    public AdInfo adInfo;
    /**
     * Weak, so the ad does not keep the caller's context alive; every use calls get(), which
     * returns null once the context is collected.
     */
    WeakReference<Context> contextRef;
    public View rootView;
    public AdContainerView splashView;
    public TextView titleText;
    public TextView descText;
    public RoundImageView iconImage;
    public FrameLayout videoFrame;
    public ImageView splashImage;
    public ImageView fullImage;//全屏广告图片
    public QaNativeAdBaseView nativeAdView;
    public NativeAdManager adLoader;
    public AdData adData;
    public RelativeLayout parentLayout;
    public RelativeLayout mediaLayout;
    public RelativeLayout fullParent;//全屏广告父布局
    public FrameLayout fullVideoFrame;//全屏广告视频布局
    public SplashCallback callback2;
    private TextView countText;
    ShimmerLayout shimmerLayout;
    /**
     * Opaque ARGB colours; onRequestReady picks one at random as the parent layout's background.
     */
    private int[] backgroundColors = {0xFF4C8EF2, 0xFFFFBF62, 0xFF96C9CF, 0xFF4C4BA3, 0xFFFF4347, 0xFF11C89C, 0xFF4B78A3, 0xFF7C4BA3};
    FrameAnimFactory.FrameAnimation handAnimator;

    public NativeSplashAd(Context context, String id, SplashCallback eventListener) {
        // Any Throwable during setup is reported to the listener as an init failure instead of
        // propagating.
        try {
            contextRef = new WeakReference<Context>(context);
            adInfo = AdSdkManager.configMap.get(id + "_nativeKp").adInfo;
            this.callback2 = eventListener;
            // Set before requestAd is called; onRequestReady later passes it to NativeAdManager.
            placementId = id;
            // When the config entry has no adInfo, no request is made and the listener gets error
            // 3000 at once.
            if (adInfo != null) {
                requestAd(this, id, "_nativeKp", eventListener);
            } else {
                if (eventListener != null) {
                    eventListener.onError("Request error 3000");
                }
            }
        } catch (Throwable e) {
            if (eventListener != null) {
                eventListener.onError("nav splash init failed");
            }
        }
    }


    private String placementId;

    @Override
    public void onRequestReady() {
        try {
            splashView = new AdContainerView(contextRef.get());
            splashView.setAdInfo(adInfo);
            rootView = View.inflate(contextRef.get(), R.layout.qa_amp_native_splash, null);
            nativeAdView = (QaNativeAdBaseView) rootView.findViewById(R.id.amp_nav_base_view);
            parentLayout = (RelativeLayout) rootView.findViewById(R.id.ll_nav_parent);
            // Math.random() is in [0, 1), so the index is 0 to 7; for example 0.99 * 8 = 7.92
            // truncates to 7, the last colour.
            int colorPosition = (int) (Math.random() * backgroundColors.length);
            parentLayout.setBackgroundColor(backgroundColors[colorPosition]);
            mediaLayout = (RelativeLayout) rootView.findViewById(R.id.rl_nav_imag_video);
            iconImage = (RoundImageView) rootView.findViewById(R.id.iv_nav_splash_imge_icon);
            iconImage.setType(false);
            descText = (TextView) rootView.findViewById(R.id.tv_nav_splash_desc);
            videoFrame = (FrameLayout) rootView.findViewById(R.id.fl_nav_splash_video);
            splashImage = (ImageView) rootView.findViewById(R.id.iv_nav_splash_imge);
            titleText = (TextView) rootView.findViewById(R.id.tv_nav_splash_title);
            countText = (TextView) rootView.findViewById(R.id.tv_nav_splash_count);
            shimmerLayout = (ShimmerLayout) rootView.findViewById(R.id.shimmer_nav_splash_detail);
            fullParent = (RelativeLayout) rootView.findViewById(R.id.rl_nav_parent_full);
            // Fully transparent white, so the full-screen parent shows whatever is behind it.
            fullParent.setBackgroundColor(Color.parseColor("#00ffffff"));
            fullVideoFrame = (FrameLayout) rootView.findViewById(R.id.fl_nav_splash_video_full);
            fullImage = (ImageView) rootView.findViewById(R.id.iv_nav_splash_imge_full);

            //点击跳过按钮
            countText.setOnClickListener(new SplashAdSkipClickListener(this));
            // onLoaded keeps the result in adData and signals onAdLoaded; a null result is
            // reported as error 3001 instead.
            adLoader = new NativeAdManager(contextRef.get(), placementId, new NativeAdCallback() {
                @Override
                public void onLoaded(AdData adData) {
                    if (adData != null) {
                        NativeSplashAd.this.adData = adData;
                        if (callback2 != null) {
                            callback2.onAdLoaded();
                        }
                    } else {
                        if (callback2 != null)
                            callback2.onError("3001 广告数据为空");
                    }
                }

                @Override
                public void onFailed(String errorInfo) {
                    // Stops the hand animation if DelayedShowTask started it before the failure.
                    if (handAnimator != null) {
                        handAnimator.stop();
                    }
                    if (callback2 != null)
                        callback2.onError(errorInfo);
                }
            });
            // Maps loader status to the callback: onStart reports exposure and clears the
            // container's pending-exposure flag, onStop is reported as onAdStart, and progress
            // updates are ignored.
            adLoader.adListener = new AdStatusCallback() {

                @Override
                public void onStart() {
                    if (callback2 != null) {
                        callback2.onAdExposed();
                    }
                    if (splashView != null) {
                        splashView.pendingExposure = false;
                    }
                }

                @Override
                public void onStop() {
                    if (callback2 != null) {
                        callback2.onAdStart();
                    }
                }

                @Override
                public void onProgress(boolean isPlaying, int cur, int total) {
                }

                @Override
                public void onFail(String s) {
                    if (callback2 != null) {
                        callback2.onError(s);
                    }
                }
            };

            // Every video event is ignored.
            adLoader.mediaListener = new VideoListener() {

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(String message) {

                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoInit() {
                }
            };
            // Static, so this mutes every NativeAdManager, not just this loader.
            NativeAdManager.soundEnabled = false;
            adLoader.loadWithConfig(adInfo);
        } catch (Throwable e) {
            if (callback2 != null)
                callback2.onError("3002 加载失败");
        }
    }

    /**
     * Counts down the skip label once per second on the main thread. A what=1 message carries the
     * seconds left as an Integer in obj; each message shows that value and, while it is above 0,
     * posts the next value 1000 ms later. At 0 the ad is released and the callback gets onAdClick.
     * Example: a first message carrying 3 shows 3, 2, 1 and 0, and the release happens about 3
     * seconds later.
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // obj must be an Integer; anything else makes this cast throw.
                int duration = (int) msg.obj;

                if (countText != null)
                    countText.setText(String.format("跳过 | %d", Math.round(duration)));

                if (duration > 0) {
                    int nextDuration = duration - 1;
                    Message message = countdownHandler.obtainMessage();
                    message.obj = nextDuration;
                    message.what = 1;
                    countdownHandler.sendMessageDelayed(message, 1000);
                } else {

                    release();
                    if (callback2 != null) {
                        callback2.onAdClick();
                    }
                }
            }
        }
    };

    /**
     * The steps run in order inside one try, so the first exception, for instance when
     * shimmerLayout or activity is still null, is swallowed and skips every step after it.
     * Removing all handler messages stops the countdown from posting again.
     */
    public void release() {
        try {
            if (handAnimator != null)
                handAnimator.stop();
            countdownHandler.removeCallbacksAndMessages(null);
            if (adLoader != null) {
                adLoader.destroy();
            }
            shimmerLayout.stopShimmer();
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable th) {
        }
    }

    /**
     * Reacts only to events for the stored activity: on resume it resumes the loader, and on
     * destroy it releases everything; while activity is null, every event is ignored.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (NativeSplashAd.this.activity != null) {
                if (activity == NativeSplashAd.this.activity) {
                    if (NativeSplashAd.this.adLoader != null) {
                        adLoader.resume();
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (NativeSplashAd.this.activity != null) {
                if (activity == NativeSplashAd.this.activity) {
                    NativeSplashAd.this.release();
                }
            }
        }
    };
}
