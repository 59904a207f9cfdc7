/*
 * Wraps one draw-feed express ad request as a single step in a serial dispatch run by a holder.
 * The holder calls doRequest, which starts the load with this object as the callback. Only the
 * first outcome, a loaded ad or an error, is passed back to the holder through its doOnLoad or
 * doOnError; later outcomes are just logged. doOnLoad and doOnError here then forward the stored
 * result to the caller's own listener.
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

public class SerialDrawFeedAdListener extends SerialAdListener implements PtgAdNative.NativeExpressAdListener {
    private PtgDispatchProviderSerialHolder mHolder;
    private PtgAdNative mPtgAdNative;
    private PtgNativeExpressAd mAd;
    private DispatchPolicyCustomerItem mPolicyItem;
    private AdSlot mAdSlot;
    private PtgAdNative.NativeExpressAdListener mAdListener;
    /**
     * Held weakly so a pending request does not keep the activity alive. If the activity has been
     * collected by the time doRequest runs, the request fails instead of loading.
     */
    private WeakReference<Activity> mContext;
    /**
     * The first callback to win compareAndSet sets this, so the holder hears about exactly one
     * outcome per request.
     */
    private AtomicBoolean mHasCompleted = new AtomicBoolean();

    public SerialDrawFeedAdListener(PtgDispatchProviderSerialHolder holder, DispatchPolicyCustomerItem policyItem, PtgAdNative ptgAdNative, Activity context, AdSlot slot, PtgAdNative.NativeExpressAdListener listener) {
        this.mHolder = holder;
        this.mPtgAdNative = ptgAdNative;
        this.mPolicyItem = policyItem;
        this.mAdListener = listener;
        this.mContext = new WeakReference<>(context);
        this.mAdSlot = slot;
    }

    @Override
    public void doOnLoad() {
        // Nothing is forwarded when no ad was stored, so the caller's listener only ever receives
        // non-null ads.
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
        Activity context = mContext.get();
        if (context == null || mAdSlot == null) {
            Logger.d("err drawFeed ad serial request, ");
            // Routed through onError so this missing-parameter failure reaches the holder, with
            // code 50015, just like any load error.
            onError(new AdErrorImpl(50015, "params miss, request is interrupted"));
            return false;
        } else {
            mPtgAdNative.loadDrawExpressAd(context, mAdSlot, this);
            Logger.d("do drawFeed ad serial request, ");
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
            // For a null ad the flag is reset, so the onError call that follows can still claim
            // completion and report code 10000.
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
            // Reached for errors that arrive after a load or an earlier error has already
            // completed this request.
            Logger.d("err interaction ad serial request, ");
        }
    }

    @Override
    public boolean hasLoad() {
        // True only after a non-null ad arrived, because a null ad leaves mAd null.
        return mAd != null;
    }
}
