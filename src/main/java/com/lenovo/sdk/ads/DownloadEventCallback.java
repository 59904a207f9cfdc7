package com.lenovo.sdk.ads;

import com.lenovo.sdk.ads.ui.DownloadHelper;
import com.lenovo.sdk.open.LXDownloadConfirmCallback;

/**
 * The app's answer to a download confirmation: confirm starts the download.
 */
class DownloadEventCallback implements LXDownloadConfirmCallback {
    final WebAd owner;

    DownloadEventCallback(WebAd owner) {
        this.owner = owner;
    }

    @Override
    public void confirm() {
        if (owner.context != null && owner.downloadInfo != null) {
            DownloadHelper.startDownload(owner.context, owner.downloadInfo);
        }
    }

    @Override
    public void cancel() {
    }
}
