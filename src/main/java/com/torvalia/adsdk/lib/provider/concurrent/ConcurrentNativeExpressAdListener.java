package com.torvalia.adsdk.lib.provider.concurrent;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.provider.serial.PtgDispatchProviderSerialHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 并发调度中的一个模板广告请求。所有请求都结束后，在已加载的广告中选出权重最高的交给调用方，
 * 并上报选中（bidSel）；全部失败时上报组合错误。
 */
public class ConcurrentNativeExpressAdListener extends ConcurrentAdListener implements PtgAdNative.NativeExpressAdListener {
    private final AtomicBoolean selected;
    private final PtgAdNative.NativeExpressAdListener listener;
    private final PtgDispatchProviderSerialHolder.LayerFallback fallback;
    private final AtomicBoolean answered = new AtomicBoolean();
    private volatile PtgNativeExpressAd ad;
    private volatile AdError error;

    public ConcurrentNativeExpressAdListener(Set<ConcurrentAdListener> callbackHolders, int level, int weight,
                                             String consumerType, AtomicInteger concurrentRunningCounter,
                                             AtomicBoolean selected, PtgAdNative.NativeExpressAdListener listener,
                                             PtgDispatchProviderSerialHolder.LayerFallback fallback) {
        super(callbackHolders, level, weight, consumerType, concurrentRunningCounter);
        this.selected = selected;
        this.listener = listener;
        this.fallback = fallback;
    }

    @Override
    public void onError(AdError adError) {
        if (answered.compareAndSet(false, true)) {
            error = adError;
            finish();
        }
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        if (answered.compareAndSet(false, true)) {
            this.ad = ad;
            if (ad == null) {
                error = new AdErrorImpl(10000, "no ad");
            }
            finish();
        }
    }

    private void finish() {
        notifyCompleted();
        if (getRunningCount() == 0 && selected.compareAndSet(false, true)) {
            select();
        }
    }

    private void select() {
        List<ConcurrentAdListener> holders = new ArrayList<>(getCallbackHolders());
        ConcurrentAdListener best = null;
        AdError firstError = null;
        for (ConcurrentAdListener holder : holders) {
            if (holder.isLoaded()) {
                if (best == null || holder.getWeight() > best.getWeight()) {
                    best = holder;
                }
            } else if (firstError == null && holder instanceof ConcurrentNativeExpressAdListener) {
                firstError = ((ConcurrentNativeExpressAdListener) holder).error;
            }
        }
        if (best != null) {
            best.uploadBindSelected();
            best.doOnLoad();
            return;
        }
        mediaErrorTracking(getCallbackHolders());
        if (firstError == null) {
            firstError = new AdErrorImpl(10000, "no ad");
        }
        if (fallback == null || !fallback.tryNextLayer(firstError)) {
            doOnErrorCustom(firstError);
        }
    }

    @Override
    public void doOnErrorCustom(AdError e) {
        listener.onError(e);
    }

    @Override
    public void doOnLoad() {
        listener.onNativeExpressAdLoad(ad);
    }

    @Override
    public boolean isError() {
        return error != null;
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }
}
