package com.lenovo.sdk.ads;

/**
 * Random-access byte source; length, read and seek may fail with ProxyCacheException.
 */
public interface SeekableSource {
    void close();

    long length() throws ProxyCacheException;

    int read(byte[] buffer) throws ProxyCacheException;

    void seek(long position) throws ProxyCacheException;
}
