/*
 * Declares the image operations a loader offers: downloads reported through a
 * ResourceLoadListener, optionally into an ImageView with an error resource id, plus cache, GIF
 * and bitmap lookups.
 */
package com.evvolin.ssp.ad.resource;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoader {
    void download(String url, ResourceLoader.ResourceLoadListener listener);

    void download(String url, ImageView imageView, int errorResId, ResourceLoader.ResourceLoadListener listener);

    void download(String url, int errorResId, ResourceLoader.ResourceLoadListener listener);

    boolean isCached(String url);

    boolean isGif(String url);

    Bitmap getCachedBitmap(String url);

    void into(String url, ImageView imageView);

}
