/*
 * Renders a single splash ad. start inflates the layout, begins loading the poster image and
 * attaches the view to the container. When the image loads, a main-looper handler shows the skip
 * button, starts a once-per-second countdown and reports display and exposure; when the countdown
 * reaches zero it emits type 80. Events reach the listener as AdEvent codes: 74 shown, 76
 * exposure, 75 click, 78 tick and 71 failure. The handler holds the view weakly, so pending
 * messages do not keep it alive.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.sdk.R;
import com.lenovo.sdk.il.LXImageView;

import java.lang.ref.WeakReference;

public class SplashAdView extends BaseSplashAd implements LXImageView.ImageLoadListener, AdClickHandler {
    /**
     * Seconds left on the countdown. It starts at DEFAULT_SKIP_SECONDS and drops by one on each
     * tick message.
     */
    private int remainingSeconds;
    AdHolder adInfo;
    View hotArea;
    LXImageView posterView;
    ViewGroup rootView;
    View skipView;
    TextView skipText;
    SplashHandler handler;
    /**
     * Shared by every instance and not final. Changing it alters the countdown length of views
     * created afterward and the first-tick check in all views.
     */
    static int DEFAULT_SKIP_SECONDS = 5;

    public SplashAdView(Activity activity, AdItem item, ViewGroup hd, AdHolder holder, boolean impression, AdListener2 listener) {
        super(activity, item, hd, null, impression, listener);
        this.adInfo = holder;
        this.remainingSeconds = DEFAULT_SKIP_SECONDS;
        this.handler = new SplashHandler(this);
    }

    /**
     * A click reports type 75 first, then lets the holder act using the clicked view's context.
     */
    @Override
    public void handleClick(View view) {
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(75).setAdHolder(this.adInfo).setAdItem(this.adData));
        }
        if (this.adInfo != null) {
            this.adInfo.start(view.getContext());
        }
    }

    private void attachToContainer() {
        // rootView is detached from any existing parent before it is added, because addView throws
        // IllegalStateException for a view that already has a parent. This matters when resume
        // attaches again.
        if (this.container != null && this.rootView != null) {
            this.container.removeAllViews();
            if (this.rootView.getParent() != null) {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            }
            this.container.addView(this.rootView);
        }
    }

    private void inflateView() {
        this.rootView = (ViewGroup) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.lx_cyan_splash, null);
        this.hotArea = rootView.findViewById(R.id.hot_area);
        posterView = (LXImageView) this.rootView.findViewById(R.id.poster);
        posterView.setImageLoadListener(this);
        // Landscape images are centered on white at full screen width; for example, 1280x720 gives
        // 560, which is greater than 0. Square and portrait images are stretched to fill with
        // FIT_XY.
        if (adInfo.getImageWidth() - adInfo.getImageHeight() > 0) {
            posterView.setBackgroundColor(Color.parseColor("#ffffff"));
            posterView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams params_ = (RelativeLayout.LayoutParams) posterView.getLayoutParams();
            DisplayMetrics displayMetrics_ = this.activity.getResources().getDisplayMetrics();
            params_.width = displayMetrics_.widthPixels;
            posterView.setLayoutParams(params_);
        } else {
            posterView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        posterView.setOnClickListener(new ClickListener(SplashAdView.this));
        this.skipView = this.rootView.findViewById(R.id.skip);
        this.skipText = (TextView) this.rootView.findViewById(R.id.skip_text);
        this.skipView.setVisibility(View.GONE);
        this.skipView.setOnClickListener(new SkipClickListener(SplashAdView.this));
    }

    /**
     * Exposure is skipped when the container is null, so a detached view sends neither show nor
     * the 76 event.
     */
    private void reportExposure() {
        if (this.container == null) {
            return;
        }
        if (this.adInfo != null) {
            this.adInfo.show(activity);
        }
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(76).setAdHolder(this.adInfo).setAdItem(this.adData));
        }
    }

    /**
     * Sends type 74 before exposure handling, so listeners see the display event ahead of the 76
     * event.
     */
    private void onAdShow() {
        if (this.adData.enabledFlag == 1 && this.activity != null) {
            ShakeDetector.getInstance().start(this.activity, this.adInfo, this.listener);
        }
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(74));
        }
        reportExposure();
    }

    private void showContent() {
        // Each call inflates a new layout. Calling it from both start and resume replaces the
        // earlier views and their listeners.
        inflateView();
        this.posterView.setImageUrl(this.adInfo.getImageUrl());
    }

    @Override
    public void start() {
        super.start();
        showContent();
        attachToContainer();
    }

    @Override
    public void load(AdCallback callback) {
        if (this.adInfo != null) {
            this.adInfo.loadAd(callback);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onLoadSucceeded() {
        if (adInfo == null) {
            return;
        }
        // Posting 1090 routes the skip-button and countdown work through the handler, which runs
        // on the main looper.
        if (this.handler != null) {
            this.handler.sendEmptyMessage(1090);
        }
    }

    @Override
    public void onLoadFailed() {
        // Failure is reported as 71 with error 2005. Without a listener nothing happens.
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(71).setAdItem(this.adData).setError(new SdkError(2005, "加载错误: 素材请求失败")));
            return;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void pause() {
        super.pause();
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(70).setAdItem(this.adData));
        }
    }

    @Override
    public void resume() {
        // Resume reports 70 and rebuilds the content and its attachment from scratch, so the
        // poster image is requested again.
        super.resume();
        if (this.listener != null) {
            this.listener.setCallback(new AdEvent().setType(70).setAdItem(this.adData));
        }
        showContent();
        attachToContainer();
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 listener) {
        if (adInfo != null) {
            adInfo.setErrorListener(listener);
        }
    }

    /**
     * Handler on the main looper that holds only a weak reference, so once the view is collected
     * every message does nothing.
     */
    static class SplashHandler extends Handler {
        WeakReference<SplashAdView> viewRef;

        public SplashHandler(SplashAdView splashAdView) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<SplashAdView>(splashAdView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (viewRef == null) {
                return;
            }

            SplashAdView splashView = viewRef.get();
            if (splashView == null) {
                return;
            }

            switch (msg.what) {
                case 1090: // 开始播放
                    if (splashView.skipView != null) {
                        splashView.skipView.setVisibility(View.VISIBLE);
                    }
                    if (splashView.handler != null) {
                        // A 1090 that arrives while a tick is pending exits without calling
                        // onAdShow again, so exposure is reported once per countdown.
                        if (splashView.handler.hasMessages(1089)) {
                            // The countdown is already running, so keep its single tick chain.
                            break;
                        }
                        splashView.handler.sendEmptyMessage(1089);
                    }
                    splashView.onAdShow();
                    break;
                case 1089:
                    try {
                        // With the default of 5, the first tick shows nothing and drops to 4.
                        // Later ticks display and report 4, 3, 2 and 1, at 4000 down to 1000 ms.
                        // The tick at 0 removes pending ticks, emits type 80 and stops without
                        // rescheduling.
                        if (splashView.remainingSeconds == DEFAULT_SKIP_SECONDS) {
                            // The first tick only counts down.
                        } else if (splashView.remainingSeconds == 0) {
                            if (splashView.handler != null) {
                                splashView.handler.removeMessages(1089);
                            }
                            if (splashView.listener != null) {
                                splashView.listener.setCallback(new AdEvent().setType(80).setAdItem(splashView.adData));
                            }
                            break;
                        } else {
                            if (splashView.skipText != null) {
                                splashView.skipText.setText("跳过 " + splashView.remainingSeconds);
                            }
                            if (splashView.listener != null) {
                                splashView.listener.setCallback(new AdEvent().setType(78).setTick(splashView.remainingSeconds * 1000).setAdItem(splashView.adData));
                            }
                        }
                        splashView.remainingSeconds = splashView.remainingSeconds - 1;
                        if (splashView.handler != null) {
                            splashView.handler.sendEmptyMessageDelayed(1089, 1000);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }
}
