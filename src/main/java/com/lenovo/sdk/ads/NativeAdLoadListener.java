/*
 * Passes load results on to a NativeAdSlot: each NativeAdItem is wrapped in a NativeAdWrapper,
 * items with material type 7 or 8 are dropped, and the rest go to renderNativeAd in input order.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXNativeData;

import java.util.ArrayList;
import java.util.List;

class NativeAdLoadListener implements SelfRenderAdLoader.LoadCallback {

    final NativeAdSlot container;

    NativeAdLoadListener(NativeAdSlot container) {
        this.container = container;
    }

    /**
     * An empty input list still calls renderNativeAd, with an empty list.
     */
    @Override
    public void loaded(List<NativeAdItem> list) {
        List<LXNativeData> msgList = new ArrayList<>();
        LXNativeData data;
        // 过滤掉素材类型为7或8的广告
        for (NativeAdItem adItem : list) {
            data = new NativeAdWrapper(adItem);
            if (data.getMaterialType() != 7
                    && data.getMaterialType() != 8) {
                msgList.add(data);
            }
        }
        container.renderNativeAd(msgList);
    }

  /**
   * Load failures are passed on to the slot with their error.
   */
  @Override
    public void loadFail(SdkError error) {
        container.loadFail(error);
    }
}
