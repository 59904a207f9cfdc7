/*
 * Declares a single no-argument callback, onCached, for implementing classes.
 */
package com.zenretra.hads.ad.hrewardvideo;

public interface VideoCacheListener {
    void onCached();
}
