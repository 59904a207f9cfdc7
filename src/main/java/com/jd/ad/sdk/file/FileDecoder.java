/*
 * Decoder that takes any File and wraps the same object in a FileResource. Width, height and
 * options are ignored, so no decoding or scaling takes place.
 */
package com.jd.ad.sdk.file;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.load.Options;
import com.jd.ad.sdk.load.ResourceDecoder;
import com.jd.ad.sdk.engine.Resource;

import java.io.File;

public class FileDecoder implements ResourceDecoder<File> {

    @Override
    public boolean handles(
            @NonNull File source,
            @NonNull Options options) {
        // Returns true whatever the file or options, so this decoder claims every file source
        // offered to it.
        return true;
    }

    @Override
    public Resource<File> decode(
            @NonNull File source,
            int width,
            int height,
            @NonNull Options options) {
        return new FileResource(source);
    }
}
