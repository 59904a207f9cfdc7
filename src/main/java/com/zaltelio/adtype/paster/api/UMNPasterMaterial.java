package com.zaltelio.adtype.paster.api;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 用于返回贴片广告的物料信息类
 *
 */
public interface UMNPasterMaterial {

    // 该广告来自于哪个平台
    String getAdFrom();

    /**
     * @return 获取广告视图
     * @param nativeVideoSpace
     */

    View getAdMediaView(Object... nativeVideoSpace);

    /**
     * @return 获取 广告来源
     */
    String getAdSource();

    /**
     * @return 获取 广告类型
     */
    String getAdType();

    /**
     * App details for ads that download an app.
     */
    DownloadAppinfo getDownloadAppinfo();

    /**
     * 获取 广告标题
     */
    String getTitle();

    /**
     * 获取 广告描述
     */
    String getDescriptionText();

    /**
     * 获取 icon 应用图标
     */
    String getIconImageUrl();

    /**
     * 获取 imageList 多个图片url数组
     */
    List<String> getImageUrlList();

    /**
     * 获取 imageUrl 图片url
     */
    String getMainImageUrl();

    /**
     * 获取视频时长
     */
    int getVideoDuration();

    /**
     * 获取交互类型
     */
    int getNativeAdInteractionType();

    /**
     * 获取 视频url
     */
    String getVideoUrl();

    /**
     * 获取视频资源 返回广告回调事件
     */
    UMNCustomVideoCallBack getCustomVideo();

    /**
     * 获取广告自定义值
     */
    Map<String, Object> getNetworkInfoMap();

    interface DownloadAppinfo {
        String getAppVersionName();

        long getAppSize();

        String getAppPublisher();

        String getAppName();

        String getPermissionUrl();

        String getPrivacyAgreementUrl();
    }
}
