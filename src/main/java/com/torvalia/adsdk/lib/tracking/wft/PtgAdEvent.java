/*
 * Builds a who event for an ad source tag: it starts from 102, the same value AdSlotEvent uses,
 * and maps known tags to 103 through 109.
 */
package com.torvalia.adsdk.lib.tracking.wft;

/**
 * Who where what first event: ptgAd上报事件
 */
public class PtgAdEvent extends WhoEvent {
    public PtgAdEvent(String whoTag) {
        super(102);
        // Unknown tags keep 102, and both "ifly" and "op" end at 106; a null tag throws
        // NullPointerException from the String switch.
        switch (whoTag) {
            case "tt":
                who = 103;
                break;
            case "gdt":
                who = 104;
                break;
            case "ptgapi":
                who = 105;
                break;
            case "ifly":
                who = 106;
            case "op":
                who = 106;
                break;
            case "ks":
                who = 107;
                break;
            case "jd":
                who = 108;
                break;
            case "qm":
                who = 109;
                break;
            default:
                break;
        }
    }
}
