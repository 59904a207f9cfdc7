package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Reports that a banner ad of a slot was requested with this ad's settings.
 */
public class BannerRequest extends BaseEvent {

    public BannerRequest(AdItem adItem, String slotId) {
        super(adItem, slotId);
        this.eventType = "banner";
        this.reportKey = "@req$banner";
    }

    public void send(Context context) {
        report(context);
    }
}
