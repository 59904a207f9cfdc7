package com.lenovo.sdk.ads;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A video's cache file: filled as "<name>.download" and renamed to its name once complete.
 */
class FileCache implements AdStream {
    private final ValueCache diskUsage;
    private File file;
    private RandomAccessFile data;

    FileCache(File file, ValueCache diskUsage) throws ProxyCacheException {
        this.diskUsage = diskUsage;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            boolean completed = file.exists();
            this.file = completed ? file : new File(file.getParentFile(), file.getName() + ".download");
            this.data = new RandomAccessFile(this.file, completed ? "r" : "rw");
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening cache file " + file, e);
        }
    }

    File getFile() {
        return file;
    }

    @Override
    public synchronized long available() throws ProxyCacheException {
        try {
            return data.length();
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading length of " + file, e);
        }
    }

    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        try {
            data.seek(offset);
            return data.read(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + file + " at " + offset, e);
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int length) throws ProxyCacheException {
        if (isComplete()) {
            throw new ProxyCacheException("Cache " + file + " is complete");
        }
        try {
            data.seek(data.length());
            data.write(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error writing " + file, e);
        }
    }

    @Override
    public synchronized void complete() throws ProxyCacheException {
        if (isComplete()) {
            return;
        }
        close();
        File completed = new File(file.getParentFile(), file.getName().substring(0, file.getName().length() - ".download".length()));
        if (!file.renameTo(completed)) {
            throw new ProxyCacheException("Error renaming " + file);
        }
        file = completed;
        try {
            data = new RandomAccessFile(file, "r");
        } catch (IOException e) {
            throw new ProxyCacheException("Error reopening " + file, e);
        }
        diskUsage.touch(file);
    }

    @Override
    public synchronized boolean isComplete() {
        return !file.getName().endsWith(".download");
    }

    @Override
    public synchronized void close() throws ProxyCacheException {
        try {
            data.close();
        } catch (IOException e) {
            throw new ProxyCacheException("Error closing " + file, e);
        }
    }
}
