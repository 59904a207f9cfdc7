package com.torvalia.adsdk.lib.interf;

/**
 * 一个样式：属性键与它的值
 */
public interface PtgStyle<T> {
    PtgAttribute getAttribute();

    T getValue();
}
