/*
 * Splash event that sets the base event's type to "1" and sets its report key.
 */
package com.lenovo.sdk.ads;

public class SplashConfig extends BaseEvent {
    public SplashConfig(AdItem ad, String lxPackageName) {
        super(ad, lxPackageName);
        this.eventType = "1";
        this.reportKey = "@hfs$1";
    }
}
