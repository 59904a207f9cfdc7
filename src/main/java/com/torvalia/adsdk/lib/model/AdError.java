package com.torvalia.adsdk.lib.model;

/**
 * 广告错误
 */
public interface AdError {
    int getErrorCode();

    String getMessage();
}
