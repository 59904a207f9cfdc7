/*
 * Adapts one banner request to a serial dispatch. doRequest starts a banner load with this object
 * as the callback, and the first result, whether an error or an ad, is passed to the holder, which
 * can then forward it to the caller's listener through doOnLoad or doOnError. An atomic flag lets
 * only one result through, so a late or repeated callback cannot report twice. The Activity is
 * held weakly, so a request made after it has been collected fails instead of loading.
 */
package com.torvalia.adsdk.lib.provider.serial;

import android.app.Activity;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SerialBannerAdListener extends SerialAdListener implements PtgAdNative.NativeExpressAdListener {
    private PtgAdNative.NativeExpressAdListener mAdListener;
    private PtgDispatchProviderSerialHolder mHolder;
    /**
     * Set once by whichever of onError or onNativeExpressAdLoad runs first; compareAndSet keeps
     * the two from racing.
     */
    private AtomicBoolean mHasCompleted = new AtomicBoolean();
    private WeakReference<Activity> mContext;
    private PtgAdNative mPtgAdNative;
    private DispatchPolicyCustomerItem mPolicyItem;
    private AdSlot mAdSlot;
    private PtgNativeExpressAd mAd;

    public SerialBannerAdListener(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem policyItem, PtgAdNative ptgAdNative, Activity activity, AdSlot adSlot, PtgAdNative.NativeExpressAdListener listener) {
        mHolder = holder;
        mPtgAdNative = ptgAdNative;
        mPolicyItem = policyItem;
        mAdListener = listener;
        mContext = new WeakReference<>(activity);
        mAdSlot = adSlot;
    }

    @Override
    public boolean hasLoad() {
        return mAd != null;
    }

    @Override
    public boolean doRequest() {
        Activity context = mContext.get();
        if (context != null && mAdSlot != null) {
            mPtgAdNative.loadBannerExpressAd(context, mAdSlot, this);
            Logger.d("do banner ad serial request, ");
            return true;
        } else {
            Logger.d("err banner ad serial request, ");
            // The failure goes through onError, so it also sets the completion flag and reaches
            // the holder; code 50015 is paired with the missing-parameters message.
            onError(new AdErrorImpl(50015, "params miss, request is interrupted"));
            return false;
        }
    }

    @Override
    public String getSlotId() {
        return mAdSlot == null ? null : mAdSlot.getPtgSlotID();
    }

    @Override
    public String getConsumer() {
        return mPolicyItem.getConsumerType();
    }

    @Override
    public TrackingData getTrackingData() {
        return mAdSlot == null ? null : mAdSlot.getTrackingData();
    }

    @Override
    public int getWeight() {
        return mPolicyItem.getWeight();
    }

    @Override
    public void doOnError(AdError e) {
        if (mAdListener != null) {
            mAdListener.onError(e);
        }

    }

    @Override
    public void doOnLoad() {
        // Nothing is delivered until onNativeExpressAdLoad has stored a non-null ad.
        if (mAdListener != null && mAd != null) {
            mAdListener.onNativeExpressAdLoad(mAd);
        }
    }

    @Override
    public void onError(AdError e) {
        if (mHasCompleted.compareAndSet(false, true)) {
            if (mHolder != null) {
                mHolder.doOnError(this, e);
            }
        } else {
            // A result has already arrived, so this error is only logged and never reaches the
            // holder.
            Logger.d("err banner ad serial request, ");
        }
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        if (mHasCompleted.compareAndSet(false, true)) {
            // The ad is stored even when it is null, so hasLoad stays false in that case.
            mAd = ad;
            if (ad == null) {
                // already marked completed, so report to the holder directly
                if (mHolder != null) {
                    mHolder.doOnError(this, new AdErrorImpl(10000, "no ad"));
                }
            } else {
                mHolder.doOnLoad(this);
            }
        }
    }
}
