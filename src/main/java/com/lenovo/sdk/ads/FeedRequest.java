package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Reports that a feed ad of a slot was requested with this ad's settings.
 */
public class FeedRequest extends BaseEvent {

    public FeedRequest(AdItem adItem, String slotId) {
        super(adItem, slotId);
        this.eventType = "feed";
        this.reportKey = "@req$feed";
    }

    public void send(Context context) {
        report(context);
    }
}
