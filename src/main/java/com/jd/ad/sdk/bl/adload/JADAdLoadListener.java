package com.jd.ad.sdk.bl.adload;

/**
 * 广告加载结果
 */
public interface JADAdLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);
}
