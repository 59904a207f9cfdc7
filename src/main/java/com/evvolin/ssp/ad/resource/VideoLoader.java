/*
 * Declares video loading: downloads reported through a listener, optionally with an error resource
 * id, plus cache checks and local file lookup.
 */
package com.evvolin.ssp.ad.resource;

import java.io.File;

public interface VideoLoader {

    void download(String url, ResourceLoader.ResourceLoadListener listener);

    void download(String url, int errorResId, ResourceLoader.ResourceLoadListener listener);

    boolean isCached(String url);

    File getVideoFile(String videoUrl);
}
