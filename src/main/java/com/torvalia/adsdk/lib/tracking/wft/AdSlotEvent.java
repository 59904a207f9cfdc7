package com.torvalia.adsdk.lib.tracking.wft;

/**
 * Who where what first event: 广告位上报事件
 */
public class AdSlotEvent extends WhoEvent {
    /**
     * Every slot-level event starts with who code 102, the same default PtgAdEvent falls back to.
     */
    public AdSlotEvent() {
        super(102);
    }
}
