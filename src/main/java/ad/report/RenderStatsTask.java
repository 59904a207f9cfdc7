/*
 * Runnable queued by reportRenderStats that sends the prepared body bytes to the fixed
 * render-stats endpoint through sendBytesWithRetry. It reads the timeout for key from
 * AdConfigManager when it runs, rather than when it was queued.
 */
package ad.report;

import ad.track.model.TrackDbInfo;
import ad.config.AdConfigManager;

class RenderStatsTask implements Runnable {
    final byte[] bytes;
    final String key;
    final TrackDbInfo track;
    final AdSdkManager adSdkManager;

    RenderStatsTask(AdSdkManager adSdkManager,byte[] bytes, String key, TrackDbInfo track) {
        this.adSdkManager = adSdkManager;
        this.bytes = bytes;
        this.key = key;
        this.track = track;
    }

    @Override
    public void run() {
        adSdkManager.sendBytesWithRetry("https://otk.adtrack.example/s.gif", bytes, 1, 2000,
                AdConfigManager.getInstance().getTimeout(key), new RenderStatsCallback(this));
    }
}
