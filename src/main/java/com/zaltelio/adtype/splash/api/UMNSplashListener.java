package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.api.UMNError;

/**
 * 开屏广告回调
 */
public interface UMNSplashListener {
    // 广告加载成功，可以调用 show
    void onAdLoadSuccess(UMNSplashInfo info);

    // 广告加载失败
    void onError(UMNError error);

    // 广告展示失败
    void showError(UMNError error);

    void onAdExposure();

    void onAdClicked();

    // 广告关闭，isSkip 为 true 时由用户跳过
    void onAdDismiss(boolean isSkip);
}
