/*
 * Base class for normal ads. It forwards BaseAd lifecycle events to an AdListener and keeps a
 * static map from each instance's hashCode to its slot id. An instance is added to the map in
 * requestAd and removed on error, in removeSelf, or when its NormalAdView detaches. loadAd and
 * loadAndShowAd both request with the ad view's size and differ only in the adReady flag they set
 * first.
 */
package com.briririx.ssp.sdk.normal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.core.common.SdkInfo;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.listener.AdListener;

import ad.view.BaseAd;

public abstract class AbsNormalAd extends BaseAd {
    AdListener mAdListener;
    /**
     * Shared by all instances. The key is the owning instance's hashCode and the value is its slot
     * id.
     */
    private static SparseArray<String> sAdIds = new SparseArray<>();


    AbsNormalAd(Context context, String supplyId, ConstantPool.AdFormat adFormat) {
        super(context, SdkInfo.userAgent, SdkInfo.getPackageName(), supplyId, adFormat);
    }

    /**
     * A null listener is ignored, so a listener that is already set cannot be cleared here.
     */
    public void setHjAdListener(AdListener listener) {
        if (listener != null) {
            this.mAdListener = listener;
        }
    }

    @Override
    protected void requestAd(int[] size) {
        // A slot id that is already present only logs a message; the request still goes ahead.
        int index = sAdIds.indexOfValue(mAdParameter.slotId);
        if (index != -1) {
            LogUtils.d("一个adSlotId 只支持一个广告位");
        }

        // Native ads are never added to the map.
        if (mAdParameter.adType != ConstantPool.AdFormat.NATIVE) {
            sAdIds.put(hashCode(), mAdParameter.slotId);
        }
        super.requestAd(size);
    }

    @Override
    protected void onAdReady() {
        if (mAdListener == null) {
            return;
        }
        mAd.readyTime = System.currentTimeMillis();
        Utils.post(new Runnable() {
            @Override
            public void run() {
                mAdListener.onAdReady();
            }
        });
    }

    @Override
    public void onAdError(final String msg, final int code) {
        sAdIds.remove(hashCode());
        Utils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) mAdListener.onAdError(msg, code);
            }
        });
        super.onAdError(msg, code);
    }

    @Override
    protected void onAdViewShow() {
        LogUtils.i("start call onDisplayAd() " + LogUtils.formatDate(System.currentTimeMillis()));
        LogUtils.d("广告展示");
        if (mAdListener != null) {
            mAdListener.onDisplayAd();
        }
    }

    /**
     * load AD
     */
    public void loadAd() {
        mAdInfo.adReady = false;
        requestAd(getAdView().getViewSize());
    }

    /**
     * load and show AD
     */
    public void loadAndShowAd() {
        mAdInfo.adReady = true;
        requestAd(getAdView().getViewSize());
    }

    /**
     * check if AD is ready
     *
     * @return true or false
     */
    public boolean isAdReady() {
        // Returns the rendered flag, not adReady.
        return mAdInfo.rendered;
    }


    @Override
    protected void onCloseAd(int closeState) {
        // Close state 4 is not passed on to the listener.
        if (mAdListener != null && closeState != 4) {
            mAdListener.onCloseAd(closeState);
        }
    }


    abstract class NormalAdView extends AdView {
        @SuppressLint("ClickableViewAccessibility")
        protected NormalAdView(Context context) {
            super(context);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            sAdIds.remove(AbsNormalAd.this.hashCode());
        }

        @Override
        protected void onClickAd(int clickType) {
            if (mAdListener != null) {
                mAdListener.onClickAd(clickType);
            }
        }
    }

    @Override
    protected void removeSelf() {
        super.removeSelf();
        sAdIds.remove(hashCode());
    }
}
