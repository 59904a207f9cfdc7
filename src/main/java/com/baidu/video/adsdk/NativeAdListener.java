package com.baidu.video.adsdk;

import com.baidu.video.adsdk.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeAdData> list);

    void onADError(AdError error);
}
