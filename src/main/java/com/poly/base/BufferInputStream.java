/*
 * Adapts a Buffer as an InputStream. Reads pull bytes from the buffer, available reports its size,
 * and close leaves the buffer untouched.
 */
package com.poly.base;

import java.io.InputStream;

public class BufferInputStream extends InputStream {
    public final Buffer outer;

    public BufferInputStream(Buffer seenFrom) {
        this.outer = seenFrom;
    }

    @Override
    public int read() {
        if (this.outer.size > 0) {
            // Masking with 255 turns a signed byte such as -1 into 255, so a data byte never looks
            // like the -1 end-of-stream value.
            return this.outer.readByte() & 255;
        }
        return -1;
    }

    @Override
    public int read(byte[] data, int offset, int byteCount) {
        return this.outer.read(data, offset, byteCount);
    }

    @Override
    public int available() {
        // The buffer size is a long, so it is clamped to fit an int.
        return (int) Math.min(this.outer.size, Integer.MAX_VALUE);
    }

    @Override
    public void close() {
    }

    public String toString() {
        return this.outer + ".inputStream()";
    }
}
