// Replacement for M3U8Downloader's settings (jaygoo.library.m3u8downloader, not served; the
// obfuscated name is the one the app calls): the folder downloads are saved in, and the debug log.
package jaygoo.library.m3u8downloader;

import android.content.Context;

public class g_2 {
    private static final g_2 CONFIG = new g_2();
    private static String saveDir;
    static boolean debug;

    /** The settings, to be set in a chain; the folder defaults to the app's cache. */
    public static g_2 a(Context context) {
        if (saveDir == null) {
            saveDir = context.getCacheDir().getPath() + "/m3u8Downloader";
        }
        return CONFIG;
    }

    /** The folder each download gets its own folder in. */
    public g_2 a(String dir) {
        saveDir = dir;
        return this;
    }

    public g_2 a(boolean debugMode) {
        debug = debugMode;
        return this;
    }

    /** The folder downloads are saved in. */
    public static String c() {
        return saveDir;
    }
}
