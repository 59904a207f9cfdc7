package com.video.lizhi.utils;

import java.io.File;

/**
 * The size of a file or folder in a chosen unit.
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** The size of path (a folder counts everything in it) in B, KB, MB or GB (sizeType 1 to 4). */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = FileUtils.getSize(new File(path));
        return size / Math.pow(1024, Math.max(0, Math.min(sizeType, SIZETYPE_GB) - 1));
    }
}
