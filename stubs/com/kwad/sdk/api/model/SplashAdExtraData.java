// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    private boolean disableShakeStatus;

    public boolean getDisableShakeStatus() {
        return disableShakeStatus;
    }

    public void setDisableShakeStatus(boolean disable) {
        disableShakeStatus = disable;
    }
}
