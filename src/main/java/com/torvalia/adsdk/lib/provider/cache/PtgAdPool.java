package com.torvalia.adsdk.lib.provider.cache;

import android.content.Context;

import com.torvalia.adsdk.lib.interf.CacheableAd;
import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.model.AdSlot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shared memory caches, non hard disk IO operations.
 */
public class PtgAdPool {

    /**
     * One process-wide pool; every caller shares the same caches and lock.
     */
    private static final PtgAdPool INSTANCE = new PtgAdPool();

    /**
     * Weak keys let a Context's slot map go once the Context is no longer strongly held elsewhere;
     * WeakHashMap itself is not thread-safe, so all access goes through poolLocker.
     */
    private final Map<Context, Map<String, List<PtgAdCandidate>>> adSlotCache = new WeakHashMap<>();
    private final Object poolLocker = new Object();

    /**
     * Drops null entries and any candidate whose expiry is at or before now, so an ad is gone
     * exactly at its expiry millisecond.
     */
    private void cleanExpiredAd(List<PtgAdCandidate> ptgAdCandidateList) {
        synchronized (poolLocker) {
            if (ptgAdCandidateList != null) {
                Iterator<PtgAdCandidate> iterator = ptgAdCandidateList.iterator();
                long currentTimeMills = System.currentTimeMillis();
                while (iterator.hasNext()) {
                    PtgAdCandidate candidate = iterator.next();
                    if (candidate == null || candidate.getExpiredTime() <= currentTimeMills) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Key joins device, slot type and code id, e.g. "d1_3_abc"; the same code id under another
     * type or device is a separate queue.
     */
    private String generateAdSlotKey(String deviceId, AdSlot adSlot) {
        return deviceId + "_" + adSlot.getStype() + "_" + adSlot.getCodeId();
    }

    /**
     * Creates the per-context map and per-key list on first use, so a lookup always leaves an
     * entry behind, even if nothing is ever put.
     */
    private List<PtgAdCandidate> getAdCandidateList(Context context, String deviceId, AdSlot adSlot) {
        synchronized (poolLocker) {
            Map<String, List<PtgAdCandidate>> adSlotMap = adSlotCache.get(context);
            if (adSlotMap == null) {
                adSlotMap = new HashMap<>();
                adSlotCache.put(context, adSlotMap);
            }
            List<PtgAdCandidate> ptgAdCandidateList = null;
            String adSlotKey = generateAdSlotKey(deviceId, adSlot);
            if (adSlotKey != null) {
                ptgAdCandidateList = adSlotMap.get(adSlotKey);
                if (ptgAdCandidateList == null) {
                    ptgAdCandidateList = new ArrayList<>();
                    adSlotMap.put(adSlotKey, ptgAdCandidateList);
                }
            }
            // Expired ads are purged on every read and write, so callers only see live candidates.
            cleanExpiredAd(ptgAdCandidateList);
            if (ptgAdCandidateList == null) {
                ptgAdCandidateList = Collections.emptyList();
            }
            return ptgAdCandidateList;
        }
    }

    public static PtgAdPool getInstance() {
        return INSTANCE;
    }

    /**
     * Every time a deviceId+adSlot has a new ad, it is cached at the end of the slot and cached for the duration specified in the configuration.
     *
     * @param deviceId used to distinguish between different slots.
     * @param adSlot   used to distinguish between different slots.
     * @param ptgAdSet ads to be cached
     */
    public void put(Context context, String deviceId, AdSlot adSlot, Collection<? extends PtgAd> ptgAdSet) {
        // The lock is reentrant, so the nested locking in getAdCandidateList and cleanExpiredAd
        // does not deadlock.
        synchronized (poolLocker) {
            List<PtgAdCandidate> ptgAdCandidateList = getAdCandidateList(context, deviceId, adSlot);
            long currentTimeMillis = System.currentTimeMillis();

            for (PtgAd ptgAd : ptgAdSet) {
                // Expiry is fixed at insert time: with creative alive duration 30000 and now 1000,
                // the ad expires at 31000.
                PtgAdCandidate candidate = new PtgAdCandidate(
                        deviceId,
                        ptgAd,
                        adSlot,
                        PtgAdApplyScope.SLOT,
                        ptgAd instanceof CacheableAd ? (CacheableAd) ptgAd : null,
                        currentTimeMillis + adSlot.getDispatchPolicyCustomerItem().getCreativeAliveDuration()
                );
                // Appends to the tail; requestAd takes from the head, so ads leave in insertion
                // order.
                ptgAdCandidateList.add(candidate);
            }
        }
    }

    /**
     * From buffer to take advertising to subsequent operations, if not, return null
     *
     * @param deviceId used to distinguish between different slots.
     * @param adSlot   used to distinguish between different slots.
     * @return ads in slot
     */
    public PtgAdCandidate requestAd(Context context, String deviceId, AdSlot adSlot) {
        synchronized (poolLocker) {
            List<PtgAdCandidate> ptgAdCandidateList = getAdCandidateList(context, deviceId, adSlot);
            if (!ptgAdCandidateList.isEmpty()) {
                // Removal makes each cached ad handed out at most once.
                return ptgAdCandidateList.remove(0);
            }
        }
        return null;
    }
}
