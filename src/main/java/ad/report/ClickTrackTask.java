/*
 * Runnable queued on the IO runner by reportClickTracks that sends one click URL through
 * sendWithRetry from attempt 1, passing itself to ClickTrackCallback, which reads its track, index
 * and impId.
 */
package ad.report;

import ad.track.model.TrackDbInfo;

class ClickTrackTask implements Runnable {

    final String url;
    final int timeout;
    final int index;
    final TrackDbInfo track;
    final String impId;
    final AdSdkManager adSdkManager;

    ClickTrackTask(AdSdkManager adSdkManager,String url, int timeout, TrackDbInfo track, int index, String impId) {
        this.adSdkManager = adSdkManager;
        this.url = url;
        this.timeout = timeout;
        this.track = track;
        this.index = index;
        this.impId = impId;
    }

    @Override
    public void run() {
        adSdkManager.sendWithRetry(url, 1, 2000, timeout, new ClickTrackCallback(this));
    }
}
