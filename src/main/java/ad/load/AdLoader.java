/*
 * Entry point for loading an ad. load is static and needs no instance, and each call starts a new
 * AdRequestTask.
 */
package ad.load;

import ad.bid.request.AdRequest;
import ad.cache.TrackRecord;
import ad.click.AdCallback;

public final class AdLoader {

    private static AdLoader instance;

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    private AdLoader() {
    }

    /**
     * 加载广告
     *
     * @param request     广告请求
     * @param trackRecord 请求记录
     * @param callback    回调Listener
     */
    public static void load(AdRequest request, TrackRecord trackRecord, AdCallback callback) {
        // The task writes its times and ids into trackRecord, so the caller must pass a non-null
        // record and can read it afterwards.
        AdRequestTask task = new AdRequestTask(request, trackRecord, callback);

        task.start();
    }
}
