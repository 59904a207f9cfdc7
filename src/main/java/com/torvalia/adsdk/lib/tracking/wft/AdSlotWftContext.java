/*
 * Tracks events for one ad slot: the context is an AdSlotImp copy of the slot, holds the original
 * weakly, records handled events in insertion order and keeps the latest who and where. A new
 * event is parsed, then sent to every context attached through the shared channel (this one and
 * any copies made by createCustomerAdSlot), then to the channel's children, such as the ad
 * contexts under the slot. The duplicate check in report is what ends this fan-out, because an
 * attached context gets its own event back through dispatchAttach.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.AdSlotImp;
import com.torvalia.adsdk.lib.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Who where what first tracking: 广告位追踪上下文
 */
public class AdSlotWftContext extends AdSlotImp implements WftContext<AdSlot> {
    private String slotContextId;
    private final WftContext<?> parentContext;
    private WeakReference<AdSlot> adSlotSource;
    private final WftContextChannel channel;
    /**
     * Insertion-ordered record of events already handled; report consults it to drop repeats, and
     * copies receive a snapshot of it.
     */
    private final Set<WftEvent> workFlows = new LinkedHashSet<>();
    /**
     * Latest who and where taken from reported events; both stay 0 until a matching event arrives.
     */
    private int lastWhere, lastWho;

    public AdSlotWftContext(WftContext<?> parentContext, AdSlot adSlot) {
        this(parentContext, adSlot, new WftContextChannel());
    }

    private void  parseEvent(WftEvent event) {
        if (event instanceof WhoEvent) {
            lastWho = event.who;
            if (PtgAdSdkInternal.getInstance().isInBete()) {
                Logger.d("WftCtx => " + this.getPtgSlotID() + " changed who:" + lastWho);
            }
        }
        if (event instanceof WhereEvent) {
            lastWhere = event.where;
            if (PtgAdSdkInternal.getInstance().isInBete()) {
                Logger.d("WftCtx => " + this.getPtgSlotID() + " changed where:" + lastWhere);
            }
        }
    }

    /**
     * Makes the target share this context's id and slot reference and replaces its events and last
     * values; the event set is snapshotted under this lock first and written under the target's
     * lock afterwards, so the two locks are never held at once.
     */
    private AdSlotWftContext writeWftContext(AdSlotWftContext context) {
        context.slotContextId = this.slotContextId;
        context.adSlotSource = this.adSlotSource;
        Set<WftEvent> snapshot;
        synchronized (workFlows) {
            snapshot = new LinkedHashSet<>(workFlows);
        }
        synchronized (context.workFlows) {
            context.workFlows.clear();
            context.workFlows.addAll(snapshot);
        }
        context.lastWhere = this.lastWhere;
        context.lastWho = this.lastWho;
        return context;
    }

    @Override
    public AdSlot createCustomerAdSlot(DispatchPolicyCustomerItem policyCustomerItem) {
        AdSlot adSlot =  super.createCustomerAdSlot(policyCustomerItem);
        // The copy reuses the same parent and channel, so attach accepts it under that parent and
        // later reports reach it through dispatchAttach.
        AdSlotWftContext adSlotWftContext = new AdSlotWftContext(parentContext, adSlot, channel);
        writeWftContext(adSlotWftContext);
        return adSlotWftContext;
    }

    private AdSlotWftContext(WftContext<?> parentContext, AdSlot adSlot, WftContextChannel wftContextChannel) {
        super(true);
        this.parentContext = parentContext;
        this.slotContextId = UUID.randomUUID().toString();
        this.channel = wftContextChannel;
        // When the source is itself an AdSlotWftContext, its overridden write also copies its id
        // and events into this new context.
        if (adSlot != null) {
            adSlot.write(this);
        }
        adSlotSource = new WeakReference<>(adSlot);
        channel.attach(parentContext, this);
    }

    @Override
    public WftContextChannel getChannel() {
        return channel;
    }

    @Override
    public String getId() {
        return slotContextId;
    }

    @Override
    public int where() {
        return lastWhere;
    }

    @Override
    public int who() {
        return lastWho;
    }

    @Override
    public AdSlot getReference() {
        return adSlotSource.get();
    }

    @Override
    public AdSlotWftContext report(WftEvent wftEvent) {
        synchronized (workFlows) {
            if (!workFlows.contains(wftEvent)) {
                workFlows.add(wftEvent);
            } else {
                return this; //重复的事件不再处理和分发
            }
        }
        parseEvent(wftEvent);
        channel.dispatchAttach(wftEvent);
        channel.dispatchChildren(wftEvent);
        return this;
    }

    @Override
    public AdSlot write(AdSlot adSlot) {
        super.write(adSlot);
        if (adSlot instanceof AdSlotWftContext) {
            writeWftContext((AdSlotWftContext) adSlot);
        }
        return adSlot;
    }
}
