/*
 * Weakly wraps a customer ad slot with a fresh random id and attaches it to a given channel under
 * a parent, but records nothing: report ignores the event, who and where are 0 and getChannel
 * returns null.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import com.torvalia.adsdk.lib.model.CustomerAdSlot;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Who where what first customer slot context: 业务广告追踪上下文
 */
public class CustomerAdSlotContext implements WftContext<CustomerAdSlot> {
    private String slotContextId;
    private final WftContext<?> parentContext;
    private WeakReference<CustomerAdSlot> adSlotSource;
    private final WftContextChannel channel;


    @Override
    public String getId() {
        return slotContextId;
    }

    @Override
    public WftContext report(WftEvent wftEvent) {
        return this;
    }

    @Override
    public CustomerAdSlot getReference() {
        return adSlotSource.get();
    }

    /**
     * Because this returns null, attach adds no children when a context of this kind is used as a
     * parent.
     */
    @Override
    public WftContextChannel getChannel() {
        return null;
    }

    @Override
    public int where() {
        return 0;
    }

    @Override
    public int who() {
        return 0;
    }

    public CustomerAdSlotContext(WftContext<?> parentContext, CustomerAdSlot customerAdSlot, WftContextChannel wftContextChannel) {
        this.parentContext = parentContext;
        this.slotContextId = UUID.randomUUID().toString();
        adSlotSource = new WeakReference<>(customerAdSlot);
        this.channel = wftContextChannel;
        // A null channel throws NullPointerException here.
        channel.attach(parentContext, this);
    }
}
