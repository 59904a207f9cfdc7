package com.video.lizhi.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Files of the download folders and the free space for them.
 */
public class FileUtils {

    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }

    /** The files and folders directly in dir, null when it is no folder. */
    public static List<File> listFilesInDir(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) return null;
        List<File> list = new ArrayList<>();
        for (File file : files) {
            list.add(file);
        }
        return list;
    }

    /** Deletes what is in dir, keeping dir itself. */
    public static boolean deleteAllInDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return false;
        boolean deleted = true;
        for (File file : files) {
            if (file.isDirectory()) {
                deleted &= deleteAllInDir(file);
            }
            deleted &= file.delete();
        }
        return deleted;
    }

    static long getSize(File file) {
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** The size of a downloaded video's folder in MB. */
    public static double getDirSize1(String dir) {
        return getSize(new File(dir)) / 1024.0 / 1024.0;
    }

    /** Free space of the storage downloads go to, in bytes. */
    private static long getAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBytes();
    }

    /** Free space in GB. */
    public static double getAvailSize() {
        return getAvailableBytes() / 1024.0 / 1024.0 / 1024.0;
    }

    /** Free space as text, e.g. "12.50G" or "800.00M". */
    public static String getAvailableSize() {
        double mb = getAvailableBytes() / 1024.0 / 1024.0;
        return mb >= 1024 ? String.format(Locale.US, "%.2fG", mb / 1024) : String.format(Locale.US, "%.2fM", mb);
    }
}
