// Replacement for M3U8Downloader's file helpers (jaygoo.library.m3u8downloader, not served; the
// obfuscated name is the one the app calls).
package jaygoo.library.m3u8downloader.p;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import jaygoo.library.m3u8downloader.g_2;

public class h_2 {
    /** The folder a playlist's download is saved in: the MD5 of its address in the save folder. */
    public static String a(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return g_2.c() + File.separator + String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        return file.delete();
    }
}
