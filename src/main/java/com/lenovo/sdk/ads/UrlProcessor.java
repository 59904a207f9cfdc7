package com.lenovo.sdk.ads;

/**
 * Rewrites a tracking url before it is requested.
 */
public interface UrlProcessor {
    String processUrl(String url);
}
