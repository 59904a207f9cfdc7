// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), not the vendor's code: only what this app's callers use.
package com.bytedance.msdk.api.nativeAd;

/** What an app ad says about its app; the placeholder ads are no app ads and have none. */
public interface TTNativeAdAppInfo {
}
