/*
 * Abstract set of callbacks for the lifecycle of a DownloadTask2. Subclasses must implement start,
 * error, resume, stop, destroy and close, while pause, ready and click default to doing nothing.
 */
package com.poly.base;

public abstract class AdLifecycleCallbacks {
    public abstract void onStart(DownloadTask2 lifecycle);
    public abstract void onError(DownloadTask2 lifecycle, String errorMessage);
    public abstract void onResume(DownloadTask2 lifecycle);
    public void onPause(DownloadTask2 lifecycle) {};
    public abstract void onStop(DownloadTask2 lifecycle);
    public abstract void onDestroy(DownloadTask2 lifecycle);



    public void onReady(DownloadTask2 lifecycle) {};
    public void onClick(DownloadTask2 lifecycle) {};
    public abstract void onClose(DownloadTask2 lifecycle);
}
