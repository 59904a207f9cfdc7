package com.lenovo.sdk.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class ImageCacheUtils {

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static long getAvailableSize(File dir) {
        // API 9+ uses getUsableSpace; older versions fall back to StatFs.
        if (isGingerbreadOrLater()) {
            return dir.getUsableSpace();
        }
        try {
            final StatFs stats = new StatFs(dir.getPath());
            // Cast to long before multiplying: 4096 × 1,000,000 = 4,096,000,000 would overflow
            // int.
            return (long) stats.getBlockSize() * stats.getAvailableBlocks();
        } catch (final Exception e) {
            // On error, 200 MB is assumed (209,715,200 bytes).
            return 200 * 1024 * 1024; // Pretend there's 200 MB to work with
        }
    }

    public static File getPictureCacheDir(String pkgName) {
        // When the cache dir can't be created this is null, and File then yields the relative path
        // "com_lx_dl/picture".
        File cacheDir = getCacheDir(pkgName);
        File baseDir = new File(cacheDir, "com_lx_dl");
        return new File(baseDir, "picture");
    }

    /**
     * Verifies if the device is running Android 2.3 (level 9) or greater.
     *
     * @return true if the device version >= 2.3 (Gingerbread).
     */
    public static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Wi-Fi is checked first and mobile second; CONNECTING counts as available. Any exception or a
     * missing manager gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
                networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null) {
                    NetworkInfo.State state = networkInfo.getState();
                    return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Returns the external cache directory of the given package, creating it if needed; null if it cannot be created.
     */
    private static File getCacheDir(String pkgName) {
        // Builds <external storage>/Android/data/<pkgName>/cache.
        File root = Environment.getExternalStorageDirectory();
        File rootDir = new File(root, "Android");
        File dataDir = new File(rootDir, "data");
        File appDir = new File(dataDir, pkgName);
        File cacheDir = new File(appDir, "cache");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }
        return cacheDir;
    }

    /**
     * Verifies if the device is running Android 3.0 (level 11) or greater.
     *
     * @return true if the device version >= 3.0 (Honeycomb).
     */
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Verifies if the device is running Android 3.1 (level 12) or greater.
     *
     * @return true if the device version >= 3.1 (Honeycomb MR1).
     */
    public static boolean isHoneycombMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * Verifies if the device is running Android 4.4 (KitKat, level 19) or greater.
     *
     * @return true if the device version >= 4.4 (KitKat).
     */
    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


}
