/*
 * Skips init when HlAdClient.initSuccessMap already holds true for SdkInitializer.initKey;
 * otherwise calls AdManager.init with SdkInitializer.appId and records true under that key.
 */
package app.ad.init;

import com.briririx.ssp.sdk.AdManager;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.HlAdClient;

/**
 * Briririx 初始化
 */
final class BriririxInitTask implements Runnable {
    @Override
    public void run() {
        Boolean initRequesting = HlAdClient.initSuccessMap.get(SdkInitializer.initKey);
        if (initRequesting == null || !initRequesting) {
            AdManager.init(MyUtils.getContext(), SdkInitializer.appId, false);
            HlAdClient.initSuccessMap.put(SdkInitializer.initKey, true);
        }
    }
}
