/*
 * Read-only view of an ad's identifiers, app details, icon URL and timeout.
 */
package com.lenovo.sdk.ads;

public interface AdMaterial {
    String getAdId();

    String getAppId();

    String getAppName();

    String getIconUrl();

    String getPackageName();

    long getTimeout();
}
