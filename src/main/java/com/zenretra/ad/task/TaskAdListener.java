/*
 * Routes the native fallback dialog's result back into TaskAdLoader. On either outcome it first
 * dismisses the loader's loading dialog with a delay. A loaded ad is then rendered into the
 * loader's taskDialog and reported as status 1, while a failure message is forwarded unchanged.
 */
package com.zenretra.ad.task;

import com.zenretra.hads.model.AdData;

final class TaskAdListener implements AdCallback {
    final TaskAdLoader taskAdLoader;
    final AdStatusCallback statusCallback;

    @Override
    public final void onLoaded(AdData ad) {
        if (taskAdLoader.loadingDialog != null) {
            taskAdLoader.loadingDialog.dismissDelayed();
        }
        taskAdLoader.taskDialog.renderAd(ad);
        statusCallback.onStatus(1);
    }

    @Override
    public final void onFailed(String msg) {
        if (taskAdLoader.loadingDialog != null) {
            taskAdLoader.loadingDialog.dismissDelayed();
        }
        statusCallback.onFailed(msg);
    }

    TaskAdListener(TaskAdLoader taskAdLoader, AdStatusCallback statusCallback) {
        this.taskAdLoader = taskAdLoader;
        this.statusCallback = statusCallback;
    }
}
