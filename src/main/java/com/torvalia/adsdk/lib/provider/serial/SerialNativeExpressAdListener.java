/*
 * Runs one native express ad request as a single step in a serial dispatch owned by a holder.
 * doRequest starts loadNativeExpressAd with this object as the callback. The first load or error
 * result is reported once to the holder, and any later results are only logged. Afterwards the
 * holder can call doOnLoad or doOnError to pass the result on to the caller's listener.
 */
package com.torvalia.adsdk.lib.provider.serial;

import android.content.Context;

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

public class SerialNativeExpressAdListener extends SerialAdListener implements PtgAdNative.NativeExpressAdListener {
    private PtgDispatchProviderSerialHolder mHolder;
    private PtgAdNative mPtgAdNative;
    private PtgNativeExpressAd mAd;
    private DispatchPolicyCustomerItem mPolicyItem;
    private AdSlot mAdSlot;
    private PtgAdNative.NativeExpressAdListener mAdListener;
    /**
     * Weak so an outstanding request does not pin the context. A collected context makes doRequest
     * fail with code 50015.
     */
    private WeakReference<Context> mContext;
    /**
     * Shared by both callbacks and claimed with compareAndSet, so concurrent or repeated callbacks
     * report to the holder only once.
     */
    private AtomicBoolean mHasCompleted = new AtomicBoolean();

    public SerialNativeExpressAdListener(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem policyItem, PtgAdNative ptgAdNative, Context context, AdSlot slot, PtgAdNative.NativeExpressAdListener listener) {
        this.mHolder = holder;
        this.mPtgAdNative = ptgAdNative;
        this.mPolicyItem = policyItem;
        this.mAdListener = listener;
        this.mContext = new WeakReference<>(context);
        this.mAdSlot = slot;
    }

    @Override
    public void doOnLoad() {
        // Skips forwarding when no ad is stored, so the listener never gets a null ad.
        if (mAdListener != null && mAd != null) {
            mAdListener.onNativeExpressAdLoad(mAd);
        }
    }

    @Override
    public void doOnError(AdError error) {
        if (mAdListener != null) {
            mAdListener.onError(error);
        }
    }

    @Override
    public boolean doRequest() {
        Context context = mContext.get();
        if (context == null || mAdSlot == null) {
            Logger.d("err native ad serial request, ");
            // Uses onError rather than calling the holder directly, so the completion flag is
            // claimed and a later late callback is ignored.
            onError(new AdErrorImpl(50015, "params miss, request is interrupted"));
            return false;
        } else {
            mPtgAdNative.loadNativeExpressAd(context, mAdSlot, this);
            Logger.d("do native ad serial request, ");
            return true;
        }
    }

    @Override
    public String getConsumer() {
        return mPolicyItem.getConsumerType();
    }

    @Override
    public int getWeight() {
        return mPolicyItem.getWeight();
    }

    @Override
    public String getSlotId() {
        return mAdSlot == null ? null : mAdSlot.getPtgSlotID();
    }

    @Override
    public TrackingData getTrackingData() {
        return mAdSlot == null ? null : mAdSlot.getTrackingData();
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        if (mHasCompleted.compareAndSet(false, true)) {
            // A null ad briefly claims completion, then releases it so onError can deliver code
            // 10000 to the holder instead of a load.
            mAd = ad;
            if (mAd == null) {
                // let onError report the missing ad to the holder
                mHasCompleted.set(false);
                onError(new AdErrorImpl(10000, "no ad"));
            } else {
                mHolder.doOnLoad(this);
            }
        }
    }

    @Override
    public void onError(AdError error) {
        if (mHasCompleted.compareAndSet(false, true)) {
            if (mHolder != null) {
                mHolder.doOnError(this, error);
            }
        } else {
            // Reached for any error after completion, including one following a successful load.
            Logger.d("err native ad serial request, ");
        }
    }

    @Override
    public boolean hasLoad() {
        // Stays false after a null-ad callback, since mAd is left null in that case.
        return mAd != null;
    }
}
