/*
 * Deletes the win-price row held by WinPriceTask once its send reports true; a false result leaves
 * the row stored for sendPendingTracks.
 */
package ad.report;

import app.advert.AdLoadCallback;

class WinPriceCallback implements AdLoadCallback<Boolean> {
    final WinPriceTask winPriceTask;

    WinPriceCallback(WinPriceTask winPriceTask) {
        this.winPriceTask = winPriceTask;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result != null && result) {
            winPriceTask.adSdkManager.trackStore.delete(winPriceTask.track.getLogId());
        }
    }

    @Override
    public void onFailure(Exception exception) {

    }
}
