// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

/** Download progress of an app ad; the placeholder ads are no app ads, so it is never called. */
public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
