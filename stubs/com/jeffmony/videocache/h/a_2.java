// Replacement for JeffMony VideoCache's cache listener (com.jeffmony.videocache.h.a_2, obfuscated
// name; not served): what the cache task of a url reports.
package com.jeffmony.videocache.h;

import com.jeffmony.videocache.model.VideoCacheInfo;

public interface a_2 {
    /** The task started. */
    void a(VideoCacheInfo videoCacheInfo);

    /** The task failed with this code. */
    void a(VideoCacheInfo videoCacheInfo, int errorCode);

    /** More of the body is cached. */
    void b(VideoCacheInfo videoCacheInfo);

    /** The url may not be cached. */
    void c(VideoCacheInfo videoCacheInfo);

    /** The whole body is cached. */
    void d(VideoCacheInfo videoCacheInfo);
}
