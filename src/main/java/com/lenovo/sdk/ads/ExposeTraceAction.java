/*
 * Expose event built on BaseEvent, setting event type "2" and its own report key.
 */
package com.lenovo.sdk.ads;

public class ExposeTraceAction extends BaseEvent {
    public ExposeTraceAction(AdItem adItem, String adMixId) {
        super(adItem, adMixId);
        this.eventType = "2";
        this.reportKey = "@exsd$2";
    }
}
