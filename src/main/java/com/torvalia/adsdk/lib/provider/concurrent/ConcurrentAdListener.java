/*
 * Base callback for one ad request run alongside others. Each listener carries a level, weight and
 * consumer type, plus a set of listeners handed in by the caller. notifyStart and notifyCompleted
 * count it in and out of a running counter that may be shared. Subclasses report load and error
 * state through the abstract methods. A slot and tracking data bound later feed the bid-selected
 * and media-error reports.
 */
package com.torvalia.adsdk.lib.provider.concurrent;

import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.utils.MediaErrorTracking;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 扩展广告回调处理类，可通过此类,统一处理一些广告回调事宜
 */
public abstract class ConcurrentAdListener {

    /**
     * May be null; then start and completion only flip the flags below and getRunningCount returns
     * -1.
     */
    private AtomicInteger concurrentRunningCounter;
    /**
     * With hasStart, makes notifyCompleted and notifyStart take effect at most once each, so
     * repeated callbacks do not skew the shared counter.
     */
    private AtomicBoolean hasCompleted = new AtomicBoolean();
    private AtomicBoolean hasStart = new AtomicBoolean();
    private int level;
    private Set<ConcurrentAdListener> callbackHolders;
    private String consumerType;
    private int weight;
    private AdSlot adSlot;
    private TrackingData trackingData;
    protected final String TAG = "TrackingManager:";

    public ConcurrentAdListener(Set<ConcurrentAdListener> callbackHolders, int level, int weight, String consumerType, AtomicInteger concurrentRunningCounter) {
        this.callbackHolders = callbackHolders;
        this.level = level;
        this.weight = weight;
        this.consumerType = consumerType;
        this.concurrentRunningCounter = concurrentRunningCounter;
    }

    /**
     * 绑定广告位与追踪数据，供上报选中链接时使用。
     */
    public void bindUploadBindSelectedInfo(AdSlot adSlot, TrackingData trackingData) {
        // Must be called before uploadBindSelected or mediaErrorTracking, otherwise they have no
        // slot or tracking data to use.
        this.adSlot = adSlot;
        this.trackingData = trackingData;
    }

    abstract public void doOnErrorCustom(AdError e);

    abstract public void doOnLoad();

    public Set<ConcurrentAdListener> getCallbackHolders() {
        return callbackHolders;
    }

    public String getConsumerType() {
        return consumerType;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 获取当前并发运行中的请求个数，未设置计数器时返回-1。
     */
    public int getRunningCount() {
        if (concurrentRunningCounter == null) {
            return -1;
        }
        return concurrentRunningCounter.get();
    }

    /**
     * 获取已绑定广告位的追踪数据，未绑定时返回null。
     */
    public TrackingData getTrackingData() {
        // Reads tracking data from the bound slot, not from the field stored at binding.
        if (adSlot != null) {
            return adSlot.getTrackingData();
        }
        return null;
    }

    public int getWeight() {
        return weight;
    }

    public abstract boolean isError();

    public abstract boolean isLoaded();

    public void mediaErrorTracking(Set<ConcurrentAdListener> callbackHolder) {
        MediaErrorTracking.mediaErrorTracking(callbackHolder, trackingData, adSlot);
    }

    public void notifyCompleted() {
        // Only the first call decrements; with the counter at 3, two completion calls on this
        // listener leave it at 2.
        if (!hasCompleted.compareAndSet(false, true)) {
            return;
        }
        if (concurrentRunningCounter != null) {
            concurrentRunningCounter.decrementAndGet();
        }
    }

    public void notifyStart() {
        if (!hasStart.compareAndSet(false, true)) {
            return;
        }
        // Three listeners sharing one counter, each started once, raise it from 0 to 3.
        if (concurrentRunningCounter != null) {
            concurrentRunningCounter.incrementAndGet();
        }
    }

    /**
     * 上报已绑定广告位的DSP选中链接。
     */
    public void uploadBindSelected() {
        // Reports nothing when unbound or when the slot has no dispatch policy item.
        if (trackingData == null || adSlot == null || adSlot.getDispatchPolicyCustomerItem() == null) {
            return;
        }
        TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getBidSelectedTrackingUrls(), "bidSel", trackingData);
    }

}
