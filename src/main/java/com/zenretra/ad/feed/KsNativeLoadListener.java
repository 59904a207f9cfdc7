package com.zenretra.ad.feed;

import android.os.Message;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.zenretra.common.model.AdInfo2;

import java.util.List;

/**
 * Bridges one Kuaishou native ad request back to its manager; only the first ad in a result is
 * kept.
 */
final class KsNativeLoadListener implements KsLoadManager.NativeAdListener {
    final AdInfo2 adInfo;
    final NativeAdManager manager;

    KsNativeLoadListener(NativeAdManager nativeAdManager, AdInfo2 adInfo2) {
        manager = nativeAdManager;
        adInfo = adInfo2;
    }

    @Override
    public final void onError(int code, String msg) {
        // A NOFILL slot reports the SDK error to the app; other slots move on to the fallback.
        if (this.adInfo.type == AdInfo2.AdType.NOFILL.code) {
            if (this.manager.listener != null) {
                this.manager.listener.onFailed("ks_error: " + code + "  " + msg);
            }
        } else {
            this.manager.switchToFallback(this.adInfo);
        }
    }

    @Override
    public final void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        if (list == null || list.isEmpty()) {
            if (this.adInfo.type != AdInfo2.AdType.NOFILL.code) {
                this.manager.switchToFallback(this.adInfo);
            } else if (this.manager.listener != null) {
                this.manager.listener.onFailed("Request error 8204");
            }
        } else {
            NativeAdManager.access$19900(this.adInfo.loadTimer);
            NativeAdManager.access$19700(this.manager);
            if (this.adInfo.type == AdInfo2.AdType.NOFILL.code) {
                Message message = Message.obtain();
                message.what = 281;
                this.manager.ksAdData = list.get(0);
                message.obj = this.manager.ksAdData;
                this.manager.uiHandler.sendMessage(message);
            } else {
                // The non-NOFILL path stores a single ad in ksAdDataList despite the name.
                this.manager.ksAdDataList = list.get(0);
                NativeAdManager.access$20700(this.manager, this.adInfo);
            }
        }
    }
}
