// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    public WindCustomController customController;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
    }
}
