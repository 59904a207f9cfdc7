// Stand-in for the OPPO mobad SDK (com.oppo.mobad), not the vendor's code: only what this app's callers use.
package com.oppo.mobad.api.params;

/** A picture of an ad; the placeholder's have no address. */
public class INativeAdFile {
    public String getUrl() {
        return "";
    }
}
