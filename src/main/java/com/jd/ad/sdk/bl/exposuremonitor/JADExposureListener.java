package com.jd.ad.sdk.bl.exposuremonitor;

/**
 * 曝光监测回调，参数为可见面积等信息的 JSON
 */
public interface JADExposureListener {
    void onPreExposure(String sn);

    void onExposure(String ext);

    void onDelayExposure(long exposureTime, String sn, int exposureType);

    void onFinishExposure();
}
