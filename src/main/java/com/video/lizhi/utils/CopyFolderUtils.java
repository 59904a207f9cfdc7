package com.video.lizhi.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves the download folder: copy everything, then delete the old one.
 */
public class CopyFolderUtils {

    public static boolean copyFolder(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (!source.exists() || (!target.exists() && !target.mkdirs())) return false;
        File[] files = source.listFiles();
        if (files == null) return false;
        for (File file : files) {
            String dest = to + File.separator + file.getName();
            if (file.isDirectory()) {
                if (!copyFolder(file.getPath(), dest)) return false;
            } else {
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean DeleteFolder(String path) {
        File folder = new File(path);
        FileUtils.deleteAllInDir(folder);
        return folder.delete();
    }
}
