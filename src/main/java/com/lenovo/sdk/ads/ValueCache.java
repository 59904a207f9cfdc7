package com.lenovo.sdk.ads;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the video cache under its size limit: each use marks a file as newest, and the oldest
 * files are deleted while the folder is too big.
 */
class ValueCache {
    final long maxSize;

    ValueCache(long maxSize) {
        this.maxSize = maxSize;
    }

    synchronized void touch(File file) {
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxSize || f.equals(file)) {
                break;
            }
            long length = f.length();
            if (f.delete()) {
                total -= length;
            }
        }
    }
}
