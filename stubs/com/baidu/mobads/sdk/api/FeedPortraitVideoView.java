// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

/** The player inside an XNativeView; the placeholder XNativeView has none. */
public interface FeedPortraitVideoView {
    long getCurrentPosition();
}
