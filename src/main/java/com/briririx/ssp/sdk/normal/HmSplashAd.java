package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.Gravity;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.Utils;

/**
 * A full-screen splash ad: shown for its time with a "跳过" countdown that closes it, then (and on
 * failure, when asked) the next activity is started in place of the splash's.
 */
public class HmSplashAd extends AbsNormalAd {

    private final Activity mActivity;

    private final Class mNextTarget;

    private boolean jumpTargetWhenFail;

    private boolean showCountDown = true;

    /**
     * 0: the ad's own time
     */
    private long autoCloseTime;

    private long showAdTime;

    private long shownAt;

    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            closeView(1);
        }
    };

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            getAdView().innerView.getView().invalidate();
            Utils.postDelayed(this, 1000);
        }
    };

    /**
     * @param nextTarget the activity to start once the splash is over, or null
     */
    public HmSplashAd(Activity activity, Class nextTarget, String slotId) {
        super(activity, slotId, ConstantPool.AdFormat.SPLASH);
        Utils.putSpInt(ConstantPool.AdFormat.SPLASH.getType());
        mActivity = activity;
        mNextTarget = nextTarget;
    }

    public void setIsJumpTargetWhenFail(boolean jump) {
        jumpTargetWhenFail = jump;
    }

    public void setAutoCloseTime(long millis) {
        autoCloseTime = millis;
    }

    public void showCountDown(boolean show) {
        showCountDown = show;
    }

    /**
     * The time the countdown counts down from, in milliseconds.
     */
    public void setShowAdTime(long millis) {
        showAdTime = millis;
    }

    @Override
    protected void onAdViewShow() {
        shownAt = System.currentTimeMillis();
        Utils.postDelayed(closeTask, autoCloseTime > 0 ? autoCloseTime : mAd.autoCloseMillis);
        if (showCountDown) {
            Utils.postDelayed(tickTask, 1000);
        }
        super.onAdViewShow();
    }

    @Override
    protected void onAdClose(int closeType) {
        Utils.removeCallbacks(closeTask);
        Utils.removeCallbacks(tickTask);
        removeSelf();
        jumpTarget();
    }

    @Override
    public void onAdError(String msg, int code) {
        super.onAdError(msg, code);
        if (jumpTargetWhenFail) {
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    jumpTarget();
                }
            });
        }
    }

    private void jumpTarget() {
        if (mNextTarget == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.startActivity(new Intent(mActivity, mNextTarget));
        mActivity.finish();
    }

    @Override
    protected NormalAdView createAdView(Context context) {
        return new SplashAdView(context);
    }

    public final class SplashAdView extends NormalAdView {

        SplashAdView(Context context) {
            super(context);
        }

        @Override
        public int[] getViewSize() {
            return new int[]{screenSizes[0], screenSizes[1]};
        }

        @Override
        protected void drawView(Canvas canvas) {
            if (showCountDown) {
                long total = showAdTime > 0 ? showAdTime : (autoCloseTime > 0 ? autoCloseTime : mAd.autoCloseMillis);
                long left = shownAt == 0 ? total : total - (System.currentTimeMillis() - shownAt);
                drawCloseView(canvas, getSmartSize(28), "跳过 " + Math.max(0, (left + 999) / 1000), getSmartSize(20));
            } else {
                drawCloseView(canvas, getSmartSize(28), "跳过", getSmartSize(20));
            }
            drawHlLogo(canvas, getSmartSize(14), mAd.preload ? mAd.templateUrl : "广告", getSmartSize(5),
                    getSmartSize(10), Gravity.LEFT | Gravity.BOTTOM);
        }
    }
}
