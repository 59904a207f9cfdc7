/*
 * Writes a string to a file, either replacing it or appending to it, and creates missing parent
 * directories first. writeToExtension picks an external storage root, falling back to the app's
 * external cache directory, and writes under it. IOExceptions are printed and not thrown, so
 * callers cannot tell whether a write succeeded.
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileUtils {

    public static void write(String path, String content) {
        write(path, content, false);
    }

    /**
     * A relative path gets a leading slash so it joins the directory cleanly: "logs/a.txt" becomes
     * "<dir>/logs/a.txt". Nothing is written if neither directory is available.
     */
    public static void writeToExtension(Context context,String path, String content) {
        File dir = null;
        try {
            dir = Environment.getExternalStorageDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dir == null) {
            try {
                dir = context.getExternalCacheDir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        if (dir != null) {
            write(dir.getAbsolutePath() + path, content, false);
        } else {
            Logger.e("not find dir " + path);
        }
    }

    /**
     * OutputStreamWriter here uses the platform default charset. With append false, existing
     * content is replaced; with append true, it is kept and the new text is added to the end.
     */
    public static void write(String path, String content, boolean append) {

        FileOutputStream out = null;
        OutputStreamWriter ow = null;
        BufferedWriter writer = null;
        try {
            File file = new File(path);
            if (file.exists() && !append) {
                // An existing file is removed before it is rewritten.
                file.delete();
            }
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // mkdirs can fail, so the write happens only if the directory exists afterwards;
            // otherwise the call silently does nothing.
            if (dir.exists()) {

                file.createNewFile();

                out = new FileOutputStream(path, append);
                ow = new OutputStreamWriter(out);
                writer = new BufferedWriter(ow);
                writer.write(content);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (ow != null) {
                    ow.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
