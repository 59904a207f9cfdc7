package com.lenovo.sdk.ads;

/**
 * Marks a loaded ad kept for later use.
 */
public interface AdCacheEntry {
}
