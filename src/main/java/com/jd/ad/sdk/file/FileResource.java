/*
 * Holds a non-null File as a resource whose get returns that same object. It reports a fixed size
 * of 1, and recycle releases nothing.
 */
package com.jd.ad.sdk.file;

import com.jd.ad.sdk.engine.Resource;

import java.io.File;

/**
 * A {@link Resource} wrapping an {@link File}
 */
public class FileResource implements Resource<File> {
    public final File file;

    public FileResource(File file) {
        if (file == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.file = file;
    }

    @Override
    public Class<File> getResourceClass() {
        // Uses the runtime class of the held file, which may be a File subclass. The unchecked
        // cast keeps the Class<File> return type.
        return (Class<File>) file.getClass();
    }

    @Override
    public final File get() {
        return file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
