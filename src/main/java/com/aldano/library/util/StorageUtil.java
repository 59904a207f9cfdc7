package com.aldano.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloaded APKs go: the app's external Download folder, or its internal files folder when
 * there is no external storage. The folder is created if missing.
 */
public class StorageUtil {

    public static File getDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
