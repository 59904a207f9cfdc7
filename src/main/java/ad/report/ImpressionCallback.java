/*
 * Deletes the impression row held by ImpressionTask once its send reports true; a false result
 * leaves the row stored for sendPendingTracks to retry.
 */
package ad.report;

import app.advert.AdLoadCallback;

class ImpressionCallback implements AdLoadCallback<Boolean> {
    final ImpressionTask impressionTask;

    ImpressionCallback(ImpressionTask impressionTask) {
        this.impressionTask = impressionTask;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result != null && result) {
            impressionTask.adSdkManager.trackStore.delete(impressionTask.track.getLogId());
        }
    }

    @Override
    public void onFailure(Exception exception) {

    }
}
