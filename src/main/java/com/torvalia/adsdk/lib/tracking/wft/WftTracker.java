/*
 * Process-wide singleton that ties ad slots and ad instances to tracking contexts under one root
 * app context. track(AdSlot) wraps each slot once, track(AdSlot, PtgAd) keeps at most one context
 * per ad per slot, and track(PtgAd) finds the ad's slot context again. All three maps have weak
 * keys, so entries disappear once their slot, ad or slot context is collected.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Who where what first tracking:
 * 全架构流程追踪,所有的广告请求都会通过该追踪器: 贯穿Slot,Sdk,Ad
 */

public class WftTracker {

    private static final WftTracker INSTANCE = new WftTracker();

    /**
     * Keyed by slot context; each list holds ad contexts matched by identity of the ad instance,
     * not by equals.
     */
    private final Map<AdSlotWftContext, List<PtgAdWftContext>> slotToPtgAdMap = new WeakHashMap<>(); //slot 与 多个ad映射
    /**
     * Each ad maps to the slot context it was last tracked with; tracking ad A with slot S1 and
     * then S2 leaves A mapped to S2's context.
     */
    private final Map<PtgAd, AdSlotWftContext> ptgAdLifecycle = new WeakHashMap<>();//追踪广告实例生命周期
    private final Map<AdSlot, AdSlotWftContext> slotLifecycle = new WeakHashMap<>();//追踪广告位实例生命周期
    private final AppWftContext globalContext = new AppWftContext();

    private WftTracker() {

    }

    public static WftTracker getInstance() {
        return INSTANCE;
    }

    /**
     * 一个MjSlot只被上报一遍,如果重复绑定,则不生效
     * @param adSlot
     * @return WftContext<AdSlot>
     */
    public AdSlotWftContext track(AdSlot adSlot) {
        AdSlotWftContext adSlotWftContext = null;
        if (adSlot instanceof AdSlotWftContext) {
            adSlotWftContext = (AdSlotWftContext) adSlot; //这可能是个Reference
            adSlot = adSlotWftContext.getReference();
        }
        // While this lock is held the other two map locks are taken for logging; the other track
        // methods take these locks one at a time and never nest them.
        synchronized (slotLifecycle) {
            // If a context's slot was collected, or the slot is already tracked, the passed
            // context is returned; a plain slot already tracked returns the stored one.
            if (adSlot != null) {
                // A context passed in whose slot is not yet tracked is replaced: a new context
                // wrapping that slot is created, stored and returned instead.
                if (!slotLifecycle.containsKey(adSlot)) {
                    adSlotWftContext = new AdSlotWftContext(globalContext, adSlot);
                    slotLifecycle.put(adSlot, adSlotWftContext); //确保只被包装一次
                    Logger.i(this.hashCode() + " " + slotLifecycle.hashCode() + " slotLifecycle count : " + slotLifecycle.size());
                    synchronized (ptgAdLifecycle) {
                        Logger.i(this.hashCode() + " " + ptgAdLifecycle.hashCode() + " ptgAdLifecycle count : " + ptgAdLifecycle.size());
                    }
                    synchronized (slotToPtgAdMap) {
                        Logger.i(this.hashCode() + " " + slotToPtgAdMap.hashCode() + " slotToPtgAdMap count : " + slotToPtgAdMap.size());
                    }
                } else if (adSlotWftContext == null) {
                    adSlotWftContext = slotLifecycle.get(adSlot);
                }
            }
        }
        // A plain slot already tracked returns the stored context.
        return adSlotWftContext != null ? adSlotWftContext : null;
    }

    public PtgAdWftContext track(AdSlot adSlot, PtgAd ptgAd) {

        if (adSlot == null || ptgAd == null) {
            return null;
        }
        // The stored context is returned for a plain slot already tracked.
        AdSlotWftContext adSlotWftContext = track(adSlot); //确保每个AdSlot个被WftContext
        // The list is copied under the lock and searched outside it by identity of the ad
        // instance.
        List<PtgAdWftContext> copy = new ArrayList<>();
        synchronized (slotToPtgAdMap) {
            List<PtgAdWftContext> ptgAdWftContextList = slotToPtgAdMap.get(adSlotWftContext);
            if (ptgAdWftContextList != null) {
                copy.addAll(ptgAdWftContextList);
            }
        }

        //当前slot是否已经有一个相同实例的ptgProvider
        PtgAdWftContext ptgAdWftContextForReport = null;
        if (!copy.isEmpty()) {
            for (PtgAdWftContext ptgAdWftContext : copy) {
                if (ptgAdWftContext.getReference() == ptgAd) {
                    ptgAdWftContextForReport = ptgAdWftContext;
                    break;
                }
            }
        }

        //广告实例第一次被请求
        if (ptgAdWftContextForReport == null) {
            // The new context takes the slot context as parent, so its id, who and where follow
            // that slot.
            ptgAdWftContextForReport = new PtgAdWftContext(adSlotWftContext, ptgAd);
            // The list is reread and searched again under the lock, so each ad is added once.
            synchronized (slotToPtgAdMap) {
                List<PtgAdWftContext> ptgAdWftContextList = slotToPtgAdMap.get(adSlotWftContext);
                if (ptgAdWftContextList == null) {
                    ptgAdWftContextList = new ArrayList<>();
                }
                PtgAdWftContext existing = null;
                for (PtgAdWftContext ptgAdWftContext : ptgAdWftContextList) {
                    if (ptgAdWftContext.getReference() == ptgAd) {
                        existing = ptgAdWftContext;
                        break;
                    }
                }
                if (existing != null) {
                    ptgAdWftContextForReport = existing;
                } else {
                    ptgAdWftContextList.add(ptgAdWftContextForReport);
                    slotToPtgAdMap.put(adSlotWftContext, ptgAdWftContextList);
                }
            }

            // Recorded after each first lookup miss, so track(PtgAd) can resolve the ad back to
            // this slot context.
            synchronized (ptgAdLifecycle) {
                ptgAdLifecycle.put(ptgAd, adSlotWftContext);
            }
        }
        return ptgAdWftContextForReport;
    }

    /**
     * Passes the stored slot context back through track(AdSlot, PtgAd); while its slot is still
     * mapped, track(AdSlot) hands back that same context, so the ad context stored under it is
     * found. Returns null for a null ad, or for one never tracked or whose entry was collected.
     */
    public PtgAdWftContext track(PtgAd adSlotReference) {
        if (adSlotReference == null) {
            return null;
        }
        AdSlotWftContext wftContext;
        synchronized (ptgAdLifecycle) {
            wftContext = ptgAdLifecycle.get(adSlotReference);
        }
        if (wftContext != null) {
            return track(wftContext, adSlotReference);
        }
        return null;
    }
}
