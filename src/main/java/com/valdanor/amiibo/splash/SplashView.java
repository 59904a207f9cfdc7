/*
 * Shows one splash ad. show() binds the layout, wires the click and skip handlers and loads the
 * image, and the image's RenderCallback attaches this view to the container. Attaching posts a
 * countdown and registers activity callbacks. Layout, window focus and activity pause or resume
 * all reach handleVisibility, which toggles the shake detector and times how long the view stays
 * at least half visible, reporting at most one exposure. Clicks, shakes, the skip button and the
 * countdown's end each call exit(), which stops the countdown, closes the open visible interval
 * and unregisters the activity callbacks.
 */
package com.valdanor.amiibo.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.imagecache.ImageLoadCallback;
import app.imagecache.ImageManager;
import app.thread.AppExecutors;
import app.util.Logger;

import ad.reward.RewardAdManager;

import com.valdanor.amiibo.CloseType;
import com.valdanor.amiibo.R;
import com.valdanor.amiibo.RetryPolicy;

import ad.config.AdConfigManager;
import ad.report.AdSdkManager;
import ad.report.ReportExtras;

public class SplashView extends FrameLayout {
    @Nullable
    private final SplashAdData adData;
    /**
     * Set by a click or shake while the ad is ready, or when the countdown ends. While it is set,
     * onLayout skips visibility checks, and the next visible signal sends one OTHER dismissal and
     * clears it.
     */
    private boolean handled;
    private Button jumpButton;

    final SplashAdListener listener;

    @Nullable
    private final RetryPolicy adItem;
    private final View rootView;
    private ImageView adIcon;
    /**
     * True while a visible interval is open, timed from impressionTime.
     */
    private boolean impressionVisible;
    /**
     * Once true, trackImpression does nothing; it is set after reporting and by exit().
     */
    private boolean impressed;
    private long impressionTime;
    private Countdown countdown;
    @Nullable
    private ShakeDetector shakeDetector;
    Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public SplashView(Context context, SplashAdListener listener, SplashAdData adData) {
        super(context);
        this.listener = listener;
        // adData and adItem are both dereferenced in this constructor, so both must be non-null
        // here.
        this.adItem = adData.getAdSlot();
        this.adData = adData;

        impressionVisible = impressed = handled = false;

        // Activity callbacks are registered on attach and stay registered until exit(); they drive
        // visibility on pause and resume.
        createLifecycleCallbacks();

        rootView = LayoutInflater.from(context).inflate(R.layout.splash_view, this, true);

        if (AdConfigManager.getInstance().isShakeEnabled(adItem.getKey())) {
            initShake(context);
        }
    }

    private ImageLoadCallback createRenderCallback(ViewGroup container, long startTime) {
        String key = adItem == null ? "" : adItem.getKey();
        String id = adData == null ? "" : adData.getAdData().getAdId();
        return new RenderCallback(this, key, id, startTime, container);
    }

    /**
     * handleVisibility(false) runs before impressed is set, so an interval already open for 1000
     * ms or more still reports its exposure; impressed then blocks any new interval.
     */
    private void exit() {
        Logger.info("SplashView", "exit");
        AppExecutors.getMainHandler().removeCallbacks(countdown);

        ImageManager.getInstance().remove(getImageUrl());

        handleVisibility(false);

        this.impressed = true;

        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void initShake(@Nullable Context context) {
        shakeDetector = new ShakeDetector(context, this::onShake, AdConfigManager.getInstance().getShakeThreshold(adItem.getKey()));
    }

    /**
     * A true signal opens an interval only if none is open and the view is at least half visible.
     * A false signal closes the interval and reports if it lasted 1000 ms or more. Example:
     * visible at t=0 and paused at t=1200 reports; paused at t=800 reports nothing, and the next
     * interval starts timing from zero.
     */
    private void trackImpression(boolean object) {
        if (impressed) {
            return;
        }
        boolean currentVisible = impressionVisible;
        if (object) {
            if (currentVisible || !isVisibleEnough()) {
                return;
            }

            Logger.info("SplashView", "doImpression becomeVisible");

            impressionTime = System.currentTimeMillis();

            currentVisible = true;

        } else {
            if (!currentVisible) {
                return;
            }
            long now = System.currentTimeMillis();
            Logger.info("SplashView", "trackImpression" + (now - impressionTime));

            if (now - impressionTime >= 1000) {
                reportImpression();
            }

            currentVisible = false;
        }

        this.impressionVisible = currentVisible;
    }

    private void createLifecycleCallbacks() {
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.info("SplashView", "onActivityResumed");
                handleVisibility(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.info("SplashView", "onActivityPaused");
                handleVisibility(false);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
    }

    /**
     * A visible signal while handled is set only dismisses with OTHER and clears the flag,
     * skipping shake and impression handling. Otherwise a visible signal registers and a hidden
     * one unregisters the shake detector before the timer is updated.
     */
    private void handleVisibility(boolean visible) {
        if (visible) {
            if (handled) {
                // 直接发送跳过事件
                listener.onADDismissed(CloseType.OTHER);
                handled = false;
                return;
            } else {
                if (shakeDetector != null) {
                    shakeDetector.register();
                }
            }
        } else {
            if (shakeDetector != null) {
                shakeDetector.unregister();
            }
        }
        trackImpression(visible);
    }

    /**
     * Requires at least half the view's area on screen. Example: a 1080x1920 view has area
     * 2,073,600. A visible rect of 1080x960 gives 1,036,800, which doubled equals the area and
     * passes, while 1080x900 fails. Zero size, not shown, or no local visible rect returns false.
     */
    private boolean isVisibleEnough() {
        int viewArea = getWidth() * getHeight();
        if (viewArea == 0) {
            return false;
        }
        boolean visible;
        Rect visibleRect = new Rect();
        visible = isShown();
        if (visible) {
            visible = getLocalVisibleRect(visibleRect);
        }
        if (!visible) {
            return false;
        }
        int visibleArea = (visibleRect.right - visibleRect.left) * (visibleRect.bottom - visibleRect.top);
        return viewArea <= 2 * visibleArea;
    }

    /**
     * Follows the same two branches as the image click. When isAdReady holds it sets handled,
     * exits and reports deeplink value 1. Otherwise it exits, reports 2 and calls canShowAt. Both
     * branches then call onADClicked.
     */
    private void onShake() {
        Logger.info("SplashView", "onShakingAction.");
        RewardAdManager.getInstance().trackAdClickAt(adData, rootView.getWidth(), rootView.getHeight());
        if (RewardAdManager.getInstance().isAdReady(adData)) {
            handled = true;
            exit();
            AdSdkManager.getInstance().reportRenderStats(adItem.getKey(), adData.getAdData().getAdId(), new ReportExtras().setIsDeeplinkLoad(1));
        } else {
            exit();
            AdSdkManager.getInstance().reportRenderStats(adItem.getKey(), adData.getAdData().getAdId(), new ReportExtras().setIsDeeplinkLoad(2));
            RewardAdManager.getInstance().canShowAt(adItem.getKey(), adData, listener);
        }

        if (listener != null) {
            listener.onADClicked();
        }
    }

    private void reportImpression() {
        Logger.info("SplashView", "onImpression");

        RewardAdManager.getInstance().trackAdClick(adData);

        listener.onADExposure();

        impressed = true;
    }

    /**
     * Any exception, such as a null or empty list, yields an empty string.
     */
    private String getImageUrl() {
        try {
            return adData.getAdData().getImageUrls().get(0);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Creates the countdown that onAttachedToWindow posts, so it must run before attachment. The
     * image click region and the skip button are chosen from per-slot config.
     */
    public void show(ViewGroup container) {
        long startTime = System.currentTimeMillis();
        ImageView img = rootView.findViewById(R.id.splash_img);
        LinearLayout hotZone = rootView.findViewById(R.id.click_hot_zone);
        Button realJumpButton = rootView.findViewById(R.id.real_jump);
        jumpButton = rootView.findViewById(R.id.jump);
        adIcon = rootView.findViewById(R.id.advert_icon);
        countdown = new Countdown(5);

        if (adData != null && adData.getAdData().getAdvertName() != null) {
            TextView tv = rootView.findViewById(R.id.advert_name);
            tv.setText(adData.getAdData().getAdvertName());
        }

        boolean hotZoneClickable = adItem != null && AdConfigManager.getInstance().isHotZoneClickable(adItem.getKey());

        boolean realJump = adItem != null && AdConfigManager.getInstance().isRealJumpEnabled(adItem.getKey());

        View imgContainer = hotZoneClickable ? hotZone : img;

        // Even when real_jump is the skip control, the countdown text still goes to the jump
        // button.
        View jump = realJump ? realJumpButton : jumpButton;

        imgContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                RewardAdManager.getInstance().trackAdExposure(adData, rootView.getWidth(), rootView.getHeight());

                // In this branch handled is set, so the next visible signal after exit dismisses
                // with OTHER.
                if (RewardAdManager.getInstance().isAdReady(adData)) {
                    handled = true;
                    exit();

                    if (adItem != null && adData != null) {
                        AdSdkManager.getInstance().reportRenderStats(adItem.getKey(), adData.getAdData().getAdId(), new ReportExtras().setIsDeeplinkLoad(1));
                    }

                } else {
                    exit();

                    if (adItem != null && adData != null) {
                        AdSdkManager.getInstance().reportRenderStats(adItem.getKey(), adData.getAdData().getAdId(), new ReportExtras().setIsDeeplinkLoad(2));
                        RewardAdManager.getInstance().canShowAt(adItem.getKey(), adData, listener);
                    }
                }

                listener.onADClicked();
            }
        });

        jump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("SplashView", "jump");

                exit();

                listener.onADDismissed(CloseType.USER_CLOSE);
            }
        });


        // The main image loads only when an icon URL exists; without one, onRenderFailed and
        // attachment never happen. The icon URL is kept in the button text field (see
        // app.advert.AdLoader#parseAdList).
        if (adData != null && adData.getAdData().getButtonText() != null && adItem != null) {
            ImageManager.getInstance().display(adData.getAdData().getButtonText(), adIcon, 0, 0, null);
            // The retry count and interval come from the slot, and the callback carries startTime
            // for the render-time report.
            ImageManager.getInstance().display(getImageUrl(), img, adItem.getMaxRetries(), adItem.getInterval(), createRenderCallback(container, startTime));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADPresent();

        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);

        AppExecutors.getMainHandler().post(countdown);
    }

    /**
     * Until handled is set, every layout re-checks the half-visible rule, so a layout that brings
     * the view on screen opens an interval.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!handled) {
            handleVisibility(isVisibleEnough());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Logger.info("SplashView", "onWindowFocusChanged: " + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
        handleVisibility(hasWindowFocus);
    }

    /**
     * Posted at attach, it runs immediately and the label reads 5, 4, 3, 2, 1 one second apart.
     * The sixth run, about five seconds after the first, sets handled, dismisses with OTHER only
     * if an interval is open, then exits.
     */
    class Countdown implements Runnable {
        int remaining;

        Countdown(int remaining) {
            this.remaining = remaining;
        }

        @Override
        public void run() {
            if (remaining == 0) {
                SplashView.this.handled = true;
                if (SplashView.this.impressionVisible) {
                    SplashView.this.listener.onADDismissed(CloseType.OTHER);
                }
                SplashView.this.exit();
            } else {
                jumpButton.setText("跳过  " + remaining--);
                AppExecutors.getMainHandler().postDelayed(this, 1000);
            }
        }
    }

}
