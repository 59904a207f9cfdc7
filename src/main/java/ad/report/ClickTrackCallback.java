/*
 * Handles the outcome of one click send started by ClickTrackTask: on true it deletes the task's
 * row by logId and logs success only for the first URL (index 0), while false leaves the row
 * stored for sendPendingTracks.
 */
package ad.report;

import app.advert.AdLoadCallback;
import app.util.Logger;

class ClickTrackCallback implements AdLoadCallback<Boolean> {
    final ClickTrackTask clickTrackTask;

    ClickTrackCallback(ClickTrackTask clickTrackTask) {
        this.clickTrackTask = clickTrackTask;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result != null && result) {
            clickTrackTask.adSdkManager.trackStore.delete(clickTrackTask.track.getLogId());
            if (clickTrackTask.index == 0) {
                Logger.info("ReportManager", "impId is: " + clickTrackTask.impId + " track click success");
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {

    }
}
