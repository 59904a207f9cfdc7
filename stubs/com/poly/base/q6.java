// Stand-in for q6, the InMobi China SDK's device-id provider (shipped obfuscated under com.poly.base;
// the SDK can't be had): the ids the SDK may not read itself, none unless a subclass gives them.
package com.poly.base;

public class q6 {
    public String[] getImeis() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }
}
