/*
 * Static helpers that route download work to DownloadService. They register a broadcast receiver
 * for download callbacks, start a download for a given DownloadInfo, and download a bare URL.
 * Failures are caught and not rethrown, so callers get null or no effect rather than an exception.
 */
package com.lenovo.sdk.ads.ui;

import android.content.Context;
import android.content.IntentFilter;

import com.lenovo.sdk.ads.WebAd;
import com.lenovo.sdk.download.DownloadService;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.inf.ext.DownloadExtras;

public class DownloadHelper {
    /**
     * Returns the registered receiver so the caller can unregister it later. Returns null when
     * context or webAd is null or when registration throws.
     */
    public static LXDownloadReceiver registerReceiver(Context context, WebAd webAd) {
        if (!(context == null || webAd == null)) {
            try {
                LXDownloadReceiver receiver = new LXDownloadReceiver(context, webAd);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.lenovo.sdk.inf.dl.CALLBACK");
                context.registerReceiver(receiver, intentFilter);
                return receiver;
            } catch (Exception | Error e) {
            }
        }
        return null;
    }

    public static void startDownload(Context context, DownloadInfo info) {
        try {
            DownloadService.download(context, info);
            // Runs only if download did not throw, so extras are reported under startdownload only
            // after a successful start call.
            DownloadExtras.processExtraInfo("startdownload", context, info);
        } catch (Exception | Error e) {
        }
    }

    public static void downloadUrl(Context context, String url) {
        try {
            // Builds a DownloadInfo with just the URL and a fixed title. An exception is printed,
            // not rethrown.
            DownloadService.download(context, new DownloadInfo.Builder().setUrl(url).setTitle("精彩内容").build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
