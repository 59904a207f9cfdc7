package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Reports that a splash ad of a slot was requested with this ad's settings.
 */
public class SplashRequest extends BaseEvent {

    public SplashRequest(AdItem adItem, String slotId) {
        super(adItem, slotId);
        this.eventType = "splash";
        this.reportKey = "@req$splash";
    }

    public void send(Context context) {
        report(context);
    }
}
