package com.zaltelio.adtype.nativead.api;

import android.view.View;

/**
 * 信息流广告的物料，自渲染时用它填充开发者的视图。
 */
public interface UMNNativeMaterial {

    String getTitle();

    String getDescriptionText();

    String getIconImageUrl();

    String getMainImageUrl();

    String getVideoUrl();

    /**
     * 0 未知，1 视频，2 图片
     */
    String getAdType();

    /**
     * 平台提供的媒体视图（如视频播放器），没有时为 null；参数为承载它的容器
     */
    View getAdMediaView(Object... container);
}
