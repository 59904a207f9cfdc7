package com.video.lizhi.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folders: getCacheDirectory is where downloads live now, getTrueCacheDirectory
 * where older versions kept them (moved over at start).
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getTrueCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
