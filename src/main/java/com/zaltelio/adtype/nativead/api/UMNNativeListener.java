package com.zaltelio.adtype.nativead.api;

import com.zaltelio.core.api.UMNError;

public interface UMNNativeListener {
    // 请求广告成功
    void onLoaded(UMNNativeAdBean ad);

    // 请求广告失败
    void onError(UMNError error);
}
