package com.jd.ad.sdk.request;

/**
 * 一次图片请求
 */
public interface ImageRequest {
}
