package com.torvalia.adsdk.lib.interf;

/**
 * 样式属性的键
 */
public interface PtgAttribute {
    String name();
}
