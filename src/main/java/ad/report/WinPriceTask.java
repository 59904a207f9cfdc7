/*
 * Runnable queued by reportWinTracks that sends one win URL, with its price already filled in,
 * through sendWithRetry from attempt 1, using WinPriceCallback to remove the stored row on
 * success.
 */
package ad.report;

import ad.track.model.TrackDbInfo;

class WinPriceTask implements Runnable {

    final String url;
    final int timeout;
    final TrackDbInfo track;
    final AdSdkManager adSdkManager;

    WinPriceTask(AdSdkManager adSdkManager,String url, int timeout, TrackDbInfo track) {
        this.adSdkManager = adSdkManager;
        this.url = url;
        this.timeout = timeout;
        this.track = track;
    }

    @Override
    public void run() {
        adSdkManager.sendWithRetry(url, 1, 2000, timeout, new WinPriceCallback(this));
    }
}
