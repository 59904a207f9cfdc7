/*
 * Shows a native splash ad: it waits for placement config, requests the ad, builds the splash
 * views and reports each stage to a SplashEventListener. The constructor reaches loadAd at once
 * when configLoaded is set, otherwise from the init callback or a one-second fallback, and the
 * started flag lets only the first call through. loadAd takes adInfo from configMap, retrying once
 * from cache when the map is empty, and showAd passes on to requestAd. onRequestReady inflates the
 * layout, creates the NativeAdManager and loads with adInfo. destroy, reached when the countdown
 * ends or skip is tapped, stops the animations, timers and loader.
 */
package com.zenretra.nativesplash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenretra.R;
import com.zenretra.core.model.AdInfo;
import com.zenretra.core.view.AdContainerView;
import com.zenretra.api.core.nativead.NativeAd.VideoListener;
import com.zenretra.ad.feed.AdStatusCallback;
import com.zenretra.ad.feed.NativeAdCallback;
import com.zenretra.ad.feed.NativeAdManager;
import com.zenretra.adinit.AdInitCallback;
import com.zenretra.adinit.AdSdkManager;
import com.zenretra.ads.util.FrameAnimFactory;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.zenretra.cpl.widget.RoundImageView;
import com.zenretra.cpl.widget.ShimmerLayout;
import com.zenretra.hads.model.AdData;

import java.lang.ref.WeakReference;

public final class NativeSplashView extends AdSdkManager {
    public FrameLayout videoContainer;
    public FrameLayout fullVideoContainer;
    public TextView titleText;
    public TextView descText;
    public ImageView imageView;
    public ImageView fullImageView;
    /**
     * Held weakly so the splash does not keep the Context alive; get may return null once it is
     * collected.
     */
    WeakReference<Context> contextRef;
    public SplashEventListener listener;
    /**
     * Eight background colours; onRequestReady picks one at random for parentLayout.
     */
    private int[] backgroundColors = new int[]{-11759886, -16542, -6895153, -11777117, -48313, -15611748, -11831133, -8631389};
    public AdData adData;
    public QaNativeAdBaseView nativeAdView;
    private TextView countText;
    ShimmerLayout shimmerLayout;
    public AdContainerView container;
    public RoundImageView iconImage;
    private String placementId;
    public AdInfo adInfo;
    public NativeAdManager nativeAdLoader;
    /**
     * Set on the first loadAd call so the immediate, callback and delayed paths start loading only
     * once.
     */
    private boolean started = false;
    FrameAnimFactory.FrameAnimation handAnimator;
    public RelativeLayout parentLayout;
    public RelativeLayout mediaLayout;
    public RelativeLayout fullParent;
    public View rootView;
    /**
     * Creation time in milliseconds, used by loadAd to measure how long config has been awaited.
     */
    private long startTime = 0;
    /**
     * Runs on the main thread, so countText can be updated directly from handleMessage.
     */
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each what == 1 message carries the remaining count as a boxed Integer in obj; it is
            // shown, then the next count is posted a second later.
            if (msg.what == 1) {
                int cnt = (int) msg.obj;
                if (countText != null) {
                    countText.setText(String.format("跳过 | %d", Math.round(cnt)));
                }

                // Example: starting at 3 shows 3, 2, 1 and 0 one second apart; at 0 no further
                // message is posted.
                if (cnt > 0) {
                    cnt = cnt - 1;
                    Message message = countdownHandler.obtainMessage();
                    message.obj = cnt;
                    message.what = 1;
                    countdownHandler.sendMessageDelayed(message, 1000);
                } else {
                    // destroy also clears any message still queued on this handler before the
                    // listener is told.
                    destroy();
                    if (listener != null) {
                        listener.onAdExposed();
                    }
                }
            }
        }
    };

    public NativeSplashView(Context context, String placeId, SplashEventListener listener) {
        contextRef = new WeakReference<>(context);
        this.listener = listener;
        placementId = placeId;
        startTime = System.currentTimeMillis();
        // When config is already loaded the ad is requested straight away and no callback or timer
        // is set up.
        if (configLoaded) {
            loadAd();
            return;
        }
        // Both success and failure of initialization continue to loadAd, which then decides from
        // configMap whether it can proceed.
        callback = new AdInitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onFailure() {
                loadAd();
            }
        };
        // Posts loadAd after one second regardless of the init callback; started turns whichever
        // call comes second into a no-op.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 1000);

    }

    /**
     * Needs container, shimmerLayout and adInfo from onRequestReady; any exception here, including
     * a null one of these, is caught and only printed.
     */
    static void access$14900(NativeSplashView splashView) {
        try {
            // Interaction types 1 and 2 get the hand overlay; every other value gets the shimmer.
            if (splashView.adInfo.interactionType == 1 || splashView.adInfo.interactionType == 2) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                // Bottom margin is in pixels, placing the overlay 200 px above the container's
                // bottom edge, centred horizontally.
                layoutParams.bottomMargin = 200;
                View regionView = LayoutInflater.from(splashView.contextRef.get()).inflate(R.layout.qa_amp_splash_region_view, null);
                ImageView regionIv = regionView.findViewById(R.id.qa_amp_stand_hand);
                regionView.setLayoutParams(layoutParams);
                splashView.container.addView(regionView);
                int[] imgs = new int[]{
                        R.drawable.qa_amp_hand_01,
                        R.drawable.qa_amp_hand_02,
                        R.drawable.qa_amp_hand_03,
                        R.drawable.qa_amp_hand_04,
                        R.drawable.qa_amp_hand_05,
                        R.drawable.qa_amp_hand_06
                };
                // Six frames played in order at the slower interval and looped until destroy or a
                // load failure stops handAnimator.
                splashView.handAnimator = FrameAnimFactory.getInstance().createAnimation(regionIv, imgs);
                splashView.handAnimator.setSlowInterval();
                splashView.handAnimator.enableLoop();
                splashView.handAnimator.start();
            } else {
                splashView.shimmerLayout.setVisibility(View.VISIBLE);
                splashView.shimmerLayout.startShimmer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadAd() {
        if (started) {
            return;
        }
        started = true;
        if (configMap != null && configMap.size() > 0) {
            try {
                // Key is placementId plus "_nativeKp", e.g. "p1_nativeKp"; if the map lacks it,
                // reading adInfo on null throws and the catch reports error 9000.
                adInfo = configMap.get(placementId + "_nativeKp").adInfo;
                showAd();
            } catch (Throwable t) {
                if (listener != null) {
                    listener.onError("Request error 9000");
                }
            }
        } else {
            // Config not ready yet: wait up to one second after creation, at least 200 ms, then retry from cache
            Long killCostTime = System.currentTimeMillis() - startTime;
            // A negative elapsed time (wall clock set back) or more than a second already spent
            // ends with error 9001 without retrying.
            if (killCostTime < 0 || killCostTime > 1000) {
                if (listener != null) {
                    listener.onError("Request error 9001");
                }
                return;
            }
            // Example: 300 ms after creation this is 700, so the retry waits 700 ms; at 900 ms it
            // is 100, so the branch below waits 200 ms instead.
            Long toRequestTime = 1000 - killCostTime;
            if (toRequestTime > 200) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads config from the cache before checking configMap again; an empty
                        // map here gives 9003, a missing key or later exception 9002.
                        loadCache(contextRef.get());
                        if (configMap != null && configMap.size() > 0) {
                            try {
                                adInfo = configMap.get(placementId + "_nativeKp").adInfo;
                                showAd();
                            } catch (Throwable t) {
                                if (listener != null) {
                                    listener.onError("Request error 9002");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onError("Request error 9003");
                            }
                        }
                    }
                }, toRequestTime);
            } else {
                // Same retry as above, only with the 200 ms floor as its delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCache(contextRef.get());
                        if (configMap != null && configMap.size() > 0) {
                            try {
                                adInfo = configMap.get(placementId + "_nativeKp").adInfo;
                                showAd();
                            } catch (Throwable t) {
                                if (listener != null) {
                                    listener.onError("Request error 9002");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onError("Request error 9003");
                            }
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * A null adInfo, for example when the config entry has no adInfo, is reported as error 9004
     * instead of requesting.
     */
    private void showAd() {
        if (adInfo != null) {
            // Same placement and "_nativeKp" suffix as the config lookup in loadAd.
            requestAd(this, placementId, "_nativeKp", listener);
        } else {
            if (listener != null) {
                listener.onError("Request error 9004");
            }
        }
    }

    public void destroy() {
        try {
            if (handAnimator != null) {
                handAnimator.stop();
            }
            // A null token removes every pending countdown message, so no later tick can fire
            // destroy or onAdExposed again.
            countdownHandler.removeCallbacksAndMessages(null);
            if (nativeAdLoader != null) {
                nativeAdLoader.destroy();
            }
            // Last because shimmerLayout is null until onRequestReady; the resulting exception is
            // swallowed after the earlier steps have already run.
            shimmerLayout.stopShimmer();
        } catch (Throwable t) {
        }
    }

    /**
     * Inflates the splash layout into fields the rest of the class reads, such as countText,
     * shimmerLayout and container, then starts loading; any Throwable on the way is reported with
     * code 9006.
     */
    @Override
    public void onRequestReady() {
        try {
            container = new AdContainerView(contextRef.get());
            container.setAdInfo(adInfo);
            rootView = View.inflate(contextRef.get(), R.layout.qa_amp_native_splash, null);
            nativeAdView = rootView.findViewById(R.id.amp_nav_base_view);
            parentLayout = rootView.findViewById(R.id.ll_nav_parent);
            // Math.random() is below 1, so the index runs 0 to 7 and always fits the eight-colour
            // array.
            int position = (int) (Math.random() * 8);
            parentLayout.setBackgroundColor(backgroundColors[position]);
            mediaLayout = rootView.findViewById(R.id.rl_nav_imag_video);
            iconImage = rootView.findViewById(R.id.iv_nav_splash_imge_icon);
            iconImage.setType(Boolean.FALSE);
            descText = rootView.findViewById(R.id.tv_nav_splash_desc);
            videoContainer = rootView.findViewById(R.id.fl_nav_splash_video);
            imageView = rootView.findViewById(R.id.iv_nav_splash_imge);
            titleText = rootView.findViewById(R.id.tv_nav_splash_title);
            countText = rootView.findViewById(R.id.tv_nav_splash_count);
            shimmerLayout = rootView.findViewById(R.id.shimmer_nav_splash_detail);
            fullParent = rootView.findViewById(R.id.rl_nav_parent_full);
            // Alpha 00 makes the full-screen parent fully transparent.
            fullParent.setBackgroundColor(Color.parseColor("#00ffffff"));
            fullVideoContainer = rootView.findViewById(R.id.fl_nav_splash_video_full);
            fullImageView = rootView.findViewById(R.id.iv_nav_splash_imge_full);
            // Tapping the countdown text ends the splash early.
            countText.setOnClickListener(new SkipClickListener(this));
            nativeAdLoader = new NativeAdManager(contextRef.get(), placementId, new NativeAdCallback() {
                @Override
                public void onLoaded(AdData dataList) {
                    // A null result is treated as an error (9005) rather than a load, so
                    // onAdLoaded only follows real data.
                    if (dataList != null) {
                        adData = dataList;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    } else {
                        if (listener != null) {
                            listener.onError("9005 广告数据为空");
                        }
                    }
                }

                @Override
                public void onFailed(String error) {
                    // Stops the looping hand frames so they do not keep running over a failed
                    // load.
                    if (handAnimator != null) {
                        handAnimator.stop();
                    }
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
            // Maps playback states onto listener events: onStart to onAdShow, onStop to onAdClick,
            // onFail to onError; progress is ignored.
            nativeAdLoader.adListener = new AdStatusCallback() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                    if (container != null) {
                        // Clears the container's clickEnabled flag as soon as the ad starts
                        // showing.
                        container.clickEnabled = false;
                    }
                }

                @Override
                public void onStop() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onFail(String error) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }

                @Override
                public void onProgress(boolean isFullscreen, int position, int duration) {
                }
            };
            // All video callbacks are left empty; video events do not reach the splash listener.
            nativeAdLoader.mediaListener = new VideoListener() {
                @Override
                public void onVideoLoaded(int progress) {
                }

                @Override
                public void onVideoError(String message) {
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
                public void onVideoLoading() {
                }

                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoStart() {
                }
            };
            // Static flag, so muting applies to every NativeAdManager, not only this loader.
            NativeAdManager.soundEnabled = false;
            // Uses the adInfo resolved in loadAd.
            nativeAdLoader.loadWithConfig(adInfo);
        } catch (Throwable t) {
            if (listener != null) {
                listener.onError("9006 加载失败");
            }
        }
    }
}
