package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.security.AdFilterAdapter;

/**
 * 所有广告实例的公共接口
 */
public interface PtgAd {
    void destroy();

    AdFilterAdapter getAdFilterAdapter();

    void setAdFilterAdapter(AdFilterAdapter adFilterAdapter);

    String getAdId();

    /**
     * 广告来源，例如 "ptgapi"
     */
    String getConsumer();

    int getInteractionType();
}
