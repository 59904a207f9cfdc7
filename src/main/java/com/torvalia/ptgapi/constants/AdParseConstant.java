package com.torvalia.ptgapi.constants;

/**
 * ptgapi 素材与样式常量
 */
public class AdParseConstant {
    /**
     * 本地指定的 Banner 模板样式
     */
    public static final String AD_BANNER = "banner";
    public static final String MINME_TYPE_FLV = "video/x-flv";
    public static final String MINME_TYPE_MP4 = "video/mp4";

    private AdParseConstant() {
    }
}
