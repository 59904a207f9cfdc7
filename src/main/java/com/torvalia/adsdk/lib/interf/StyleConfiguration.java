package com.torvalia.adsdk.lib.interf;

/**
 * 样式配置
 */
public interface StyleConfiguration {
    <T> T getAttribute(String name);

    <T> T getAttribute(PtgAttribute attribute);

    <T> T getAttributeByClass(Class<?> configClass);

    void setAttribute(PtgStyle<?> config);
}
