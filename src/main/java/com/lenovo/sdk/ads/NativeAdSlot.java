package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXNativeData;

import java.util.List;

/**
 * A place that shows loaded self-rendered ads.
 */
public interface NativeAdSlot {
    void renderNativeAd(List<LXNativeData> ads);

    void loadFail(SdkError error);
}
