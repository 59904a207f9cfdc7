package app.imagecache;

import android.content.Context;

import java.io.File;

/**
 * Cache directories of the SDK, created on first use.
 */
public class CacheDirs {

    public static File getImageDir(Context context) {
        return getDir(context, "amiibo_image");
    }

    public static File getVideoDir(Context context) {
        return getDir(context, "amiibo_video");
    }

    private static File getDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
