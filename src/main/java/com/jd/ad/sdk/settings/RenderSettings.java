package com.jd.ad.sdk.settings;

/**
 * 渲染配置
 */
public class RenderSettings {
    /**
     * "1" 时不走动态模板
     */
    public String dynamicRenderFlag;
}
