// Stand-in for the Baidu video ad SDK's native ad loader (its ad server is not rebuilt): placeholder ads.
package com.baidu.video.adsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.video.adsdk.model.AdError;
import com.baidu.video.base.log.Logger;
import com.baidu.video.core.util.UiThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads for an ad id; the answer comes on the main thread.
 * The SDK's ad server is not rebuilt here: a non-empty ad id gets placeholder ads, an empty one
 * no ad.
 */
public class NativeAd {
    public static final int ERROR_NO_AD = 10001;

    private final String appId;
    private final String adId;
    private final NativeAdListener listener;

    public NativeAd(Activity activity, String appId, String adId, NativeAdListener listener) {
        this.appId = appId;
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAd(final int count) {
        Logger.debug("native load appId=" + appId + " adId=" + adId + " count=" + count);
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onADError(new AdError(ERROR_NO_AD, "no ad for an empty ad id"));
                    return;
                }
                List<NativeAdData> list = new ArrayList<NativeAdData>();
                for (int i = 0; i < count; i++) {
                    list.add(new NativeAdData());
                }
                listener.onADLoaded(list);
            }
        });
    }
}
