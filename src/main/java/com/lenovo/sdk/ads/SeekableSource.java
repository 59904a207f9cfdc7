package com.lenovo.sdk.ads;

/**
 * Random-access byte source; length, read and seek may fail with SourceException.
 */
public interface SeekableSource {
    void close();

    long length() throws SourceException;

    int read(byte[] buffer) throws SourceException;

    void seek(long position) throws SourceException;
}
