/*
 * Declares a byte store that can be written in chunks, read at an offset, sized, marked complete
 * and closed.
 */
package com.lenovo.sdk.ads;

public interface AdStream {
    long available() throws ProxyCacheException;

    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    boolean isComplete();

    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void write(byte[] data, int length) throws ProxyCacheException;
}
