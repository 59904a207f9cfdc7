package com.torvalia.ptgapi.utils;

/**
 * ptgapi 的样式与动作转换为 SDK 的图片模式与交互类型
 */
public class Transformer {
    public static final int IMAGE_MODE_SMALL_IMG = 2;
    public static final int IMAGE_MODE_LARGE_IMG = 3;
    public static final int IMAGE_MODE_GROUP_IMG = 4;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private Transformer() {
    }

    /**
     * 样式 1 三图，3、4 左右小图，其他为大图
     */
    public static int ptgImageMode(String style) {
        if ("1".equals(style)) {
            return IMAGE_MODE_GROUP_IMG;
        }
        if ("3".equals(style) || "4".equals(style)) {
            return IMAGE_MODE_SMALL_IMG;
        }
        return IMAGE_MODE_LARGE_IMG;
    }

    /**
     * 动作 0 下载，1 打开链接；其他为 -1
     */
    public static int ptgInteractionType(int action) {
        if (action == 0) {
            return INTERACTION_TYPE_DOWNLOAD;
        }
        if (action == 1) {
            return INTERACTION_TYPE_LANDING_PAGE;
        }
        return -1;
    }
}
