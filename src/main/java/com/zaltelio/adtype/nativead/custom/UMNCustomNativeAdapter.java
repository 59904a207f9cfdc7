package com.zaltelio.adtype.nativead.custom;

import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.adapter.AdAdapter;
import com.zaltelio.core.common.adapter.AdapterFactory;

/**
 * Base of the native adapters of the ad networks; customNativeAd is the ad the adapter loaded.
 */
public abstract class UMNCustomNativeAdapter extends AdAdapter {
    public NativeAdInfo<UMNCustomNativeAdapter> nativeInfo = new NativeAdInfo<>();
    public UMNCustomNativeAd customNativeAd;

    public void createNativeInfo(BaseAdConfig baseAdConfig) {
        mBaseAdConfig = baseAdConfig;
        nativeInfo.adType = AdapterFactory.NATIVE;
        nativeInfo.setAbsBaseAdapter(this);
        nativeInfo.setBaseAdConfig(baseAdConfig);
    }

    @Override
    public AdRequestContext getUbixInfo() {
        return nativeInfo;
    }

    @Override
    public boolean isValid() {
        return customNativeAd == null || customNativeAd.isValid();
    }

    @Override
    public void destory() {
        if (customNativeAd != null) {
            customNativeAd.destroy();
        }
    }
}
