package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.model.AdExt;
import com.torvalia.adsdk.lib.model.AppInfo;

import java.util.List;

/**
 * 原生广告的素材数据
 */
public interface NativeAdvertData {
    String getAdId();

    AdExt getExt();

    List<String> getExtUrls();

    AppInfo getApp();

    String getDpUrl();

    String getTitle();

    String getDesc();

    String getSrc();

    int getAction();

    String getStyle();

    int getWidth();

    int getHeight();

    int getDuration();

    String getSource();

    int getPrice();

    String getMime();

    String getUrl();
}
