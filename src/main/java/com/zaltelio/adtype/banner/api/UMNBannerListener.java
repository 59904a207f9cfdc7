package com.zaltelio.adtype.banner.api;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

/**
 * 横幅广告回调
 */
public interface UMNBannerListener {
    // 广告加载成功，可以调用 show
    void onAdLoadSuccess(UMNAdInfo info);

    void onError(UMNError error);

    void showError(UMNError error);

    void onAdExposure();

    void onAdClicked();

    void onAdDismiss();
}
