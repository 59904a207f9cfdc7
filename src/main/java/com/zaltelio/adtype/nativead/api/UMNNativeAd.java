package com.zaltelio.adtype.nativead.api;

import android.content.Context;

import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.BaseAdLoader;
import com.zaltelio.core.common.BaseLoader;
import com.zaltelio.utils.BaseUtils;

/**
 * 信息流广告：loadAd 加载，成功时回调一条 UMNNativeAdBean。
 */
public class UMNNativeAd extends BaseAdLoader {
    private final BaseLoader loader;
    private final UMNNativeParams nativeParams;
    private final UMNNativeListener listener;

    public UMNNativeAd(Context context, UMNNativeParams nativeParams, UMNNativeListener listener) {
        this.nativeParams = nativeParams;
        this.listener = listener;
        if (context != null && BaseUtils.getContext() == null) {
            BaseUtils.init(context.getApplicationContext());
        }
        loader = new BaseLoader(context != null ? context : BaseUtils.getContext(), nativeParams) {
        };
    }

    public void loadAd() {
        load(loader, nativeParams.adStyle);
    }

    @Override
    protected void onAdLoaded(AdRequestContext data) {
        NativeAdInfo<?> info = (NativeAdInfo<?>) data;
        if (info.ads.isEmpty()) {
            listener.onError(new UMNError("-1000", "没有广告填充"));
            return;
        }
        info.renderType = nativeParams.adStyle;
        listener.onLoaded(new UMNNativeAdBean(loader.adSession, info, info.ads.get(0), tracker));
    }

    @Override
    protected void onAdError(UMNError error) {
        listener.onError(error);
    }
}
