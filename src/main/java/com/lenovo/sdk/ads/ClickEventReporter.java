/*
 * A BaseEvent for clicks, with event type "3" and its own report key.
 */
package com.lenovo.sdk.ads;

public class ClickEventReporter extends BaseEvent {
    public ClickEventReporter(AdItem adItem, String sourceId) {
        super(adItem, sourceId);
        this.eventType = "3";
        this.reportKey = "@clkd$3";
    }
}
