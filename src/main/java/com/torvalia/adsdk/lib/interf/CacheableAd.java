package com.torvalia.adsdk.lib.interf;

/**
 * Marks an ad that may be kept in the shared ad pool.
 */
public interface CacheableAd {
}
