package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * Builds the download service's controller; a null config means the defaults.
 */
public class DownloadControllerFactory {
    public static DownloadController createDownloadController(Context context, DownloadConfig config) {
        return new DownloadController(context, config == null ? new DownloadConfig() : config);
    }
}
