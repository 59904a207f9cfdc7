/*
 * Receives app download details parsed from ad data by the facades.
 */
package com.lenovo.sdk.open;

public interface LXAppInfoCallback {

    void infoLoaded(LXAppInfo info);
}
