// Stand-in for the Baidu video ad SDK's native ad load listener (the SDK is not rebuilt).
package com.baidu.video.adsdk;

import com.baidu.video.adsdk.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeAdData> list);

    void onADError(AdError error);
}
