package com.lenovo.sdk.ads;

import com.lenovo.sdk.inf.dl.DownloadInfo;

import java.util.List;

/**
 * The downloads known to the download service, finished ones included.
 */
public interface DownloadStore {
    List<DownloadInfo> getAllDownloads();
}
