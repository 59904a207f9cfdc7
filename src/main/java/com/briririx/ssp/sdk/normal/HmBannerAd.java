/*
 * A banner ad that reloads itself on a timer. The constructor schedules recycleTask after
 * CommonConfig.recycleDelay, and the task requests a new ad only while the view is attached to a
 * window. Click-state callbacks cancel or reschedule that task. Error reasons in a retryable set
 * go to the listener and schedule another try after at least a minute, while all others go to the
 * base class. Detaching the view cancels any pending reload.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;

import com.briririx.ssp.base.core.common.CommonConfig;
import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.Utils;

import ad.click.AdClickStateListener;
import ad.cache.ErrorMsgCache;

public class HmBannerAd extends AbsNormalAd implements AdClickStateListener {
    public HmBannerAd(Activity mActivity, String placementId) {
        super(mActivity, placementId, ConstantPool.AdFormat.BANNER);
        Utils.putSpInt(ConstantPool.AdFormat.BANNER.getType());
        // recycleTask is a field initializer, so it is already set when the constructor body posts
        // it.
        Utils.postDelayed(recycleTask, CommonConfig.recycleDelay);
        setClickAdListener(this);

    }

    private Runnable recycleTask = new Runnable() {
        @Override
        public void run() {

            // Nothing is requested while detached, or before an ad record exists.
            boolean attachToWindow = getAdView().isAttachToWindow();
            if (attachToWindow) {
                try {
                    if (mAd != null) {
                        // The new request is made with autoPlay and adReady set to true, with this
                        // banner as its click listener.
                        mAd.autoPlay = true;
                        mAdInfo.adReady = true;
                        requestAd(mAdParameter, mErrorInfo, HmBannerAd.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    protected NormalAdView createAdView(Context context) {
        return new BannerAdView(context);
    }

    @Override
    protected void onAdClose(int code) {
        removeSelf();
    }

    @Override
    public void onAdError(String message, int reason) {
        // Reasons 6, -1280, -2, -3 and -4 are retried after the larger of recycleDelay and 60,000
        // ms; a 30,000 ms delay gives 60,000. Every other reason is handled by super.
        if (canReloadAd(reason)) {

            if (mAdListener != null) {
                mAdListener.onAdError(message, reason);
            }
            Utils.postDelayed(recycleTask, Math.max(CommonConfig.recycleDelay,60 * 1000L));
            ErrorMsgCache.getInstance();
        } else {
            super.onAdError(message, reason);
        }

    }

    public void release() {
        getAdView().removeAllViews();
    }

    @Override
    public void onClickAdStateChang(int state) {
        // States 1 and 16 cancel a pending reload; 2, 17 and 18 schedule one a second later.
        switch (state) {
            case 1:
            case 16:
                Utils.removeCallbacks(recycleTask);
                break;
            case 2:
                Utils.postDelayed(recycleTask, 1000L);
                break;
            case 17:
            case 18:
                Utils.postDelayed(recycleTask, 1000L);
                break;
        }

    }


    private boolean canReloadAd(int reason) {
        return reason == 6
                || reason == -1280
                || reason == -2
                || reason == -3
                || reason == -4;
    }

    /**
     * 设置关闭图标是否显示
     */
    public void setCloseBtnVisible(boolean visible) {
        getAdView().setCloseBtnVisible(visible);
    }

    public final class BannerAdView extends AbsNormalAd.NormalAdView {

        /**
         * Height is 16% of the screen width: 1080 px gives (int) 172.8 = 172 px.
         */
        private final static double SCAL_HEIGHT = 0.16;

        @Override
        protected void onDetachedFromWindow() {
            // Cancels a pending reload before detaching, so the task does not fire for a removed
            // view.
            Utils.removeCallbacks(recycleTask);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();

        }

        BannerAdView(Context context) {
            super(context);

        }

        @Override
        protected void drawView(Canvas canvas) {
            // The label defaults to "广告"; preloaded ads show their templateUrl instead, drawn at
            // the bottom right next to a close button.
            String logoStr = "广告";
            if (mAd.preload) {
                logoStr = mAd.templateUrl;
            }

            drawCloseView(canvas, getSmartSize(30), null,
                    getSmartSize(8));
            drawHlLogo(canvas, getSmartSize(14), logoStr, getSmartSize(5),
                    getSmartSize(10),
                    Gravity.RIGHT | Gravity.BOTTOM);

        }

        @Override
        public int[] getViewSize() {
            return new int[]{screenSizes[0], (int) (screenSizes[0] * SCAL_HEIGHT)};
        }

    }
}
