package com.norvabex.sspsdk.download;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

/**
 * Helpers of the APK downloader.
 */
final class DownloadUtils {

    /**
     * Percent from 0 to 100; 0 while the size is unknown.
     */
    static float calculatePercent(long downloaded, long total) {
        return total <= 0 ? 0 : Math.min(100f, downloaded * 100f / total);
    }

    /**
     * The package name inside an APK file; null when the file is no complete APK.
     */
    @Nullable
    static String parseApkName(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null ? info.packageName : null;
    }
}
