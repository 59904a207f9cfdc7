package com.jd.ad.sdk.transition;

/**
 * 资源 R 显示时的过渡
 */
public interface ImageTransition<R> {
}
