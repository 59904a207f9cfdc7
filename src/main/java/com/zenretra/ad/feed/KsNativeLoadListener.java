/*
 * Receives Kuaishou native ad results for one AdInfo slot and writes them into the shared
 * NativeAdManager. An error or an empty list fails to the app listener for the NOFILL slot and
 * switches to the fallback for other slots. Errors are not passed to reportError. On success the
 * first ad goes to the UI handler as message 281 for NOFILL. For any other slot it is stored and
 * markLoaded is called.
 */
package com.zenretra.ad.feed;

import android.os.Message;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.zenretra.core.model.AdInfo;

import java.util.List;

final class KsNativeLoadListener implements KsLoadManager.NativeAdListener {
    final AdInfo adInfo;
    final NativeAdManager manager;

    KsNativeLoadListener(NativeAdManager nativeAdManager, AdInfo adInfo) {
        manager = nativeAdManager;
        this.adInfo = adInfo;
    }

    @Override
    public final void onError(int code, String msg) {
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.manager.listener != null) {
                this.manager.listener.onFailed("ks_error: " + code + "  " + msg);
            }
        } else {
            this.manager.switchToFallback(this.adInfo);
        }
    }

    @Override
    public final void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null list and an empty list are handled the same way.
        if (list == null || list.isEmpty()) {
            if (this.adInfo.adType != AdInfo.AdType.NOFILL.value) {
                this.manager.switchToFallback(this.adInfo);
            } else if (this.manager.listener != null) {
                this.manager.listener.onFailed("Request error 8204");
            }
        } else {
            NativeAdManager.reportUrls(this.adInfo.loadUrls);
            this.manager.adShown = true;
            if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
                Message message = Message.obtain();
                message.what = 281;
                // Only the first ad is used; the rest of the list is dropped.
                this.manager.ksAdData = list.get(0);
                message.obj = this.manager.ksAdData;
                this.manager.uiHandler.sendMessage(message);
            } else {
                // Despite the field's name, only one KsNativeAd, the first, is stored here.
                this.manager.ksAdDataList = list.get(0);
                this.manager.markLoaded(this.adInfo);
            }
        }
    }
}
