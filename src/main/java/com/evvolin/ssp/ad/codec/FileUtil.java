package com.evvolin.ssp.ad.codec;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Download cache directory, free space and size text.
 */
public class FileUtil {

    /**
     * The SDK's download directory under the app cache, created on first use.
     */
    public static File getDownloadCacheFile(Context context) {
        File dir = new File(context.getCacheDir(), "ubix_download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Bytes free for this app on the file system holding path.
     */
    public static long getAvailableSize(String path) {
        return new File(path).getUsableSpace();
    }

    /**
     * 1024-based, two decimals: 1536 gives "1.50KB", 5242880 gives "5.00MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
