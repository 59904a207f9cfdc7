// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad;

import java.util.Map;

/** What the requests of every ad format share: the placement they ask for. */
public class WindAdRequest {
    final String placementId;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
