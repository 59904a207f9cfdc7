/*
 * Bridges the native-ad listener to a HadsNativeAdLoader. Every callback first removes message 153
 * from the loader's handler. On success it reports the config's loadUrls, keeps the first ad and
 * posts message 257. An empty result or an error goes to the loader's callback as a failure
 * string, but only if a callback is set.
 */
package com.zenretra.hads.nativead;

import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;
import com.zenretra.core.model.AdInfo;

import java.util.List;

final class OppoAdListener implements INativeAdListener {
    final HadsNativeAdLoader loader;
    final AdInfo adConfig;

    OppoAdListener(HadsNativeAdLoader loader, AdInfo adConfig) {
        this.loader = loader;
        this.adConfig = adConfig;
    }

    @Override
    public final void a(List<INativeAdData> list) {
        loader.handler.removeMessages(153);
        // A null or empty list is reported as a failure, not a success.
        if (list != null && list.size() > 0) {
            HadsNativeAdLoader.reportUrls(adConfig.loadUrls);
            // Any ads after the first are dropped.
            loader.nativeAdData = list.get(0);

            loader.handler.sendEmptyMessage(257);
        } else {
            if (loader.callback != null) {
                loader.callback.onLoadFailed("ad data is empty");
            }
        }
    }

    @Override
    public final void a(NativeAdError nativeAdError) {
        loader.handler.removeMessages(153);
        if (loader.callback != null) {
            loader.callback.onLoadFailed("request ad failed:" + nativeAdError.getCode() + "&&" + nativeAdError.getMsg());
        }
    }

    @Override
    public final void a(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        loader.handler.removeMessages(153);
        if (loader.callback != null) {
            // Only the error code goes into this message; the error text is left out.
            loader.callback.onLoadFailed("request ad error:" + nativeAdError.getCode());
        }
    }
}
