package com.evvolin.ssp.ad.download.model;

/**
 * A downloaded file: its record id (the url's hashCode as text), where it lies and its size.
 */
public class FileInfo {
    private final String id;
    private final String path;
    private final long size;

    public FileInfo(String id, String path, long size) {
        this.id = id;
        this.path = path;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
