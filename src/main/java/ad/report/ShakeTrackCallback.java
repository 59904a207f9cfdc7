/*
 * Handles the outcome of one shake send started by ShakeTrackTask: on true it deletes the task's
 * row by logId and logs success only for the first URL (index 0), while false leaves the row
 * stored.
 */
package ad.report;

import app.advert.AdLoadCallback;
import app.util.Logger;

class ShakeTrackCallback implements AdLoadCallback<Boolean> {
    final ShakeTrackTask shakeTrackTask;

    ShakeTrackCallback(ShakeTrackTask shakeTrackTask) {
        this.shakeTrackTask = shakeTrackTask;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result != null && result) {
            shakeTrackTask.adSdkManager.trackStore.delete(shakeTrackTask.track.getLogId());
            if (shakeTrackTask.index == 0) {
                Logger.info("ReportManager", "impId is: " + shakeTrackTask.impId + " track shake success");
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {

    }
}
