/*
 * Tracks one ad instance under a slot context: it holds both the parent and the ad weakly, takes
 * its id, who and where from the parent, and records events in a list. Its own channel is attached
 * under the given parent, so the parent's channel lists it as a child and the parent's reports
 * reach it.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import com.torvalia.adsdk.lib.interf.PtgAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Who where what first ptg ad context: xx广告实例追踪上下文
 */
public class PtgAdWftContext implements WftContext<PtgAd> {

    private WeakReference<WftContext<?>> parentContext;
    private WeakReference<PtgAd> ptgAdSource;
    private final WftContextChannel channel;
    private List<WftEvent> workFlows = new ArrayList<>();

    @Override
    public WftContextChannel getChannel() {
        return channel;
    }

    @Override
    public String getId() {
        // Returns an empty string once the parent has been collected, so every ad context of a
        // collected slot reports that same id.
        WftContext<?> parent = parentContext.get();
        return parent == null ? "" : parent.getId();
    }

    @Override
    public int where() {
        WftContext<?> parent = parentContext == null ? null : parentContext.get();
        return parent == null ? 0 : parent.where();
    }

    @Override
    public int who() {
        WftContext<?> parent = parentContext == null ? null : parentContext.get();
        return parent == null ? 0 : parent.who();
    }

    @Override
    public PtgAd getReference()  {
        return ptgAdSource != null ? ptgAdSource.get() : null;
    }

    @Override
    public PtgAdWftContext report(WftEvent wftEvent) {
        synchronized (workFlows) {
            if (!workFlows.contains(wftEvent)) {
                workFlows.add(wftEvent);
            }
        }
        // The event is dispatched to this context's children even when it was already recorded.
        channel.dispatchChildren(wftEvent);
        return this;
    }

    public PtgAdWftContext(WftContext<?> parentContext, PtgAd ptgAd) {
        this.parentContext = new WeakReference<>(parentContext);
        this.ptgAdSource = new WeakReference<>(ptgAd);
        this.channel = new WftContextChannel();
        this.channel.attach(parentContext, this);
    }
}
