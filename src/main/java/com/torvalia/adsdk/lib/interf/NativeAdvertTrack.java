package com.torvalia.adsdk.lib.interf;

import java.util.List;
import java.util.Map;

/**
 * 原生广告的上报数据
 */
public interface NativeAdvertTrack {
    List<String> getImpTracking();

    List<String> getClickTracking();

    List<String> getViewAbility();

    List<String> getDpClk();

    Map<String, List<String>> getVideoImp();

    int getNeedApi();

    Map<String, List<String>> getAllImp();

    Map<String, List<String>> getAllVideoImp();

    String getLandingUrl();

    String getExpressStyle();

    String getFeedType();

    int getSid();

    int getAid();

    String getKeyword();

    String getKeywordReplace();

    String getFeatureTag();

    String getUa();

    void destroy();
}
