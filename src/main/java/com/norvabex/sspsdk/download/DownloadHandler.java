package com.norvabex.sspsdk.download;

import androidx.annotation.NonNull;

/**
 * One way to get an ad's app: the SDK's own download, the system's, a store deeplink, or the
 * installed app itself.
 */
interface DownloadHandler {
    /**
     * Whether this way took the app; false lets the next way try.
     */
    boolean handle(@NonNull ApkDownloadConfig config);

    /**
     * Whether this way can take the app.
     */
    Result checkHandle(@NonNull ApkDownloadConfig config);

    /**
     * Takes the app the accepted way.
     */
    boolean applyAdapter(@NonNull Result result);
}
