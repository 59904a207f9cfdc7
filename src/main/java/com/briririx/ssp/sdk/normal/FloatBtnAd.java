/*
 * Floating button ad that rotates through a list of ads. floatAdResponseSuccess stores the list
 * and marks it shown. recycleTask is posted through Utils.postDelayed after tracker success, on
 * view attach, on some click states and on reloadable errors. When it runs and the view is still
 * attached, it starts ReachTask on a background executor, which passes the next ad from getNextAd
 * to onAdReach. Detaching the view cancels any pending rotation.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.core.common.SdkInfo;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;

import ad.click.AdClickStateListener;
import ad.click.AdStateListener;
import ad.click.ExecutorHolder;
import ad.bid.request.TrackingRecord;
import ad.cache.ErrorMsgCache;

import java.util.List;

public class FloatBtnAd extends AbsNormalAd implements AdClickStateListener {
    private List<TrackingRecord> mAdList;
    private int currentPostion = 1;  //第一次请求时已经返回一个Data
    private boolean isShow;


    public FloatBtnAd(Activity context, String slotId) {
        super(context, slotId, ConstantPool.AdFormat.FLOATAD);
        FloatBtnAd self = FloatBtnAd.this;
        setTrackerTaskListener(new AdStateListener() {
            @Override
            public void onSuccess() {
                // Waits at least 10 seconds, or SdkInfo.readTimeout if that is larger, before
                // rotating.
                Utils.postDelayed(self.recycleTask, Math.max(SdkInfo.readTimeout, 10_000));
            }
        });
        setClickAdListener(this);
    }



    @Override
    protected AbsNormalAd.NormalAdView createAdView(Context context) {
        return new FloatBtnAdView(context);
    }

    @Override
    public void floatAdResponseSuccess(List<TrackingRecord> ads) {
        isShow = true;
        mAdList = ads;
    }

    /**
     * click , adView reach screen
     */
    @Override
    public void onClickAdStateChang(int action) {
        // Actions 1 and 16 cancel a pending rotation. Actions 2, 17 and 18 schedule one after 1000
        // ms. Other values do nothing.
        switch (action) {
            case 1:
            case 16:
                Utils.removeCallbacks(recycleTask);
                break;
            case 17:
            case 18:
                Utils.postDelayed(recycleTask, 1000);
                break;
            case 2:
                Utils.postDelayed(recycleTask, 1000);
                break;
        }
    }

    @Override
    public void onAdError(String arg1, int error) {
        // Reloadable codes skip super.onAdError, so the slot stays registered and the listener is
        // called directly on the current thread. Rotation is then retried after at least 60
        // seconds.
        if (!canReloadAd(error)) {
            super.onAdError(arg1, error);
            return;
        }
        if (mAdListener != null) {
            mAdListener.onAdError(arg1, error);
        }

        Utils.postDelayed(recycleTask, Math.max(SdkInfo.readTimeout, 60_000));
        ErrorMsgCache.getInstance();
    }


    @Override
    protected void onAdClose(int closeType) {
        // Closing removes the ad, which also drops its entry from the slot id map.
        removeSelf();
    }

    private boolean canReloadAd(int code) {
        // These are the codes treated as reloadable; any other code takes the normal error path.
        return 6 == code || -1280 == code || -2 == code || -3 == code || -4 == code;
    }


    private Runnable recycleTask = new RecycleTask(this);

    static final class RecycleTask implements Runnable {
        final FloatBtnAd floatBtnAd;

        RecycleTask(FloatBtnAd floatBtnAd) {
            this.floatBtnAd = floatBtnAd;
        }

        @Override
        public final void run() {
            if (floatBtnAd.getAdView().isAttachToWindow()) {
                // Nothing runs while the view is off screen; a later attach posts the task again.
                ExecutorHolder.getDefaultExecutor().execute(new ReachTask(this));
            }
        }
    }

    /**
     * Trace with three ads: items 1 and 2 are returned, then the position resets to 1 while item 0
     * is returned, giving 1, 2, 0, 1 and so on. With one ad, item 0 is returned every time.
     * Returns null when the list is missing or empty.
     */
    final TrackingRecord getNextAd() {
        try {
            if (mAdList != null && mAdList.size() > 0) {
                if (currentPostion < mAdList.size()) {
                    return mAdList.get(currentPostion++);
                } else {
                    currentPostion = 1;
                    return mAdList.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    static final class ReachTask implements Runnable {
        private RecycleTask task;

        ReachTask(RecycleTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                TrackingRecord ad = task.floatBtnAd.getNextAd();
                if (ad != null) {
                    ad.autoPlay = false;
                    task.floatBtnAd.onAdReach(ad);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public final class FloatBtnAdView extends NormalAdView {

        FloatBtnAdView(Context context) {
            super(context);
        }

        @Override
        protected void drawView(Canvas canvas) {
            drawText(canvas, getSmartSize(10), "广告|晨光", 0, 7, 85);
            drawCloseView(canvas, getSmartSize(25), null, 0, 10);
        }

        @Override
        protected void onDetachedFromWindow() {
            LogUtils.d("onDetachedFromWindow");
            Utils.removeCallbacks(recycleTask);
            super.onDetachedFromWindow();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            LogUtils.d("onAttachedToWindow");
            // Once a list has arrived, attaching resumes rotation; before that, attaching starts
            // the first load and show.
            if (isShow) {
                Utils.postDelayed(recycleTask, Math.max(SdkInfo.readTimeout, 10_000));
            } else {
                loadAndShowAd();
            }
        }


        @Override
        public int[] getViewSize() {
            // loadAd and loadAndShowAd pass this fixed size to requestAd.
            return new int[]{104, 104};
        }


    }


}
