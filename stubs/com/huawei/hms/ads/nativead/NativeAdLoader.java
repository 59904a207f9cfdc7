// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdPlaceholder;

/** Loads one native placeholder ad for an ad id, later on the main looper; without one the ad listener hears of no fill. */
public class NativeAdLoader {
    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }

    private final Builder builder;

    NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdParam param) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(builder.adId)) {
                builder.adListener.onAdFailed(AdPlaceholder.NO_FILL);
                return;
            }
            builder.loadedListener.onNativeAdLoaded(new NativeAd(builder.adListener));
            builder.adListener.onAdLoaded();
        });
    }
}
