package com.video.lizhi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

import dalvik.system.DexFile;

/**
 * The host's dex files: Robolectric runs the app's classes from the JVM's class path, so the
 * package's code path holds no dex, and opening it fails as it does on a device for a file that is
 * not one (GameVideoApplication.listDexEntries then finds no entries). Without this, the host's
 * DexFile opens with no class list and its entries throw.
 */
@Implements(DexFile.class)
public class ShadowDexFile extends org.robolectric.shadows.ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) throws IOException {
        throw new IOException("not a dex file: " + fileName);
    }
}
