// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
