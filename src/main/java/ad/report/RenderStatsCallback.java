/*
 * Deletes the render-stats row held by RenderStatsTask once its send reports true; a false result
 * leaves the row stored for sendPendingTracks to resend.
 */
package ad.report;

import app.advert.AdLoadCallback;

class RenderStatsCallback implements AdLoadCallback<Boolean> {
    final RenderStatsTask renderStatsTask;

    RenderStatsCallback(RenderStatsTask renderStatsTask) {
        this.renderStatsTask = renderStatsTask;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (result != null && result) {
            renderStatsTask.adSdkManager.trackStore.delete(renderStatsTask.track.getLogId());
        }
    }

    @Override
    public void onFailure(Exception exception) {

    }
}
