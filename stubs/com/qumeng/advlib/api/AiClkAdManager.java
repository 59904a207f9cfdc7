// Stand-in for the Qumeng ad SDK (com.qumeng.advlib), not the vendor's code: only what this app's callers use.
package com.qumeng.advlib.api;

import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "3.411";
    }

    public void init(QMConfig config) {
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest();
    }
}
