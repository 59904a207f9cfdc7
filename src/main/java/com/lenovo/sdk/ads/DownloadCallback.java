package com.lenovo.sdk.ads;

import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.inf.exp.DownloadException;

/**
 * Told of every status change of a download, and of the error that ended it.
 */
public interface DownloadCallback {
    void onDownloadStatus(DownloadInfo info);

    void onDownloadError(DownloadInfo info, DownloadException exp);
}
