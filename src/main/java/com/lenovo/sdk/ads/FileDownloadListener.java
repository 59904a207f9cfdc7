/*
 * Callback interface that receives a downloaded file, a path string and an integer status.
 */
package com.lenovo.sdk.ads;

import java.io.File;

public interface FileDownloadListener {
    void onDownloaded(File file, String path, int status);
}
