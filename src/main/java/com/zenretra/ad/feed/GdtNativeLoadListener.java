/*
 * Receives GDT unified native ad results for one AdInfo slot and writes them into the shared
 * NativeAdManager. For the NOFILL slot, the first ad goes to the UI handler as message 279, and an
 * empty result or error reaches the app listener. For other slots, the whole list is stored in
 * gdtAdList (SUBAD) or gdtFallbackList (other types) and markLoaded is called. Unlike the other
 * loaders, this happens even when the list is null or empty. A no-ad error is reported and then
 * triggers the manager's fallback. When downloadConfirm is 1, the shared DownloadConfirm listener
 * is attached to the first ad.
 */
package com.zenretra.ad.feed;

import android.os.Message;

import com.zenretra.core.model.AdInfo;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zenretra.common.download.DownloadConfirm;

import java.util.List;

final class GdtNativeLoadListener implements NativeADUnifiedListener {
    final AdInfo adInfo;
    final NativeAdManager manager;

    GdtNativeLoadListener(NativeAdManager nativeAdManager, AdInfo adInfo) {
        manager = nativeAdManager;
        this.adInfo = adInfo;
    }

    @Override
    public final void onADLoaded(List<NativeUnifiedADData> data) {
        // The load URLs are reported and the manager marked only when the list holds an ad.
        if (data != null && data.size() > 0) {
            // Load URLs are reported and adShown is set only when at least one ad arrived, for
            // every slot type.
            NativeAdManager.reportUrls(this.adInfo.loadUrls);
            this.manager.adShown = true;
        }
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (data != null && data.size() > 0) {
                this.manager.gdtAdData = data.get(0);
                try {
                    // Any exception from attaching the confirm listener is swallowed, so the
                    // handler message is still sent.
                    if (this.adInfo.downloadConfirm == 1) {
                        this.manager.gdtAdData.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                    }
                } catch (Throwable th) {
                }
                Message message = Message.obtain();
                message.what = 279;
                message.obj = this.manager.gdtAdData;
                this.manager.uiHandler.sendMessage(message);
            } else if (this.manager.listener != null) {
                this.manager.listener.onFailed("gdt_error: ad info is empty");
            }
        } else {
            if (this.adInfo.adType == AdInfo.AdType.SUBAD.value) {
                // The list is stored as given, whether null, empty or full.
                this.manager.gdtAdList = data;
            } else {
                this.manager.gdtFallbackList = data;
            }
            // An exception here, including from get(0) on an empty list, is swallowed, so
            // markLoaded still runs.
            try {
                if (this.adInfo.downloadConfirm == 1) {
                    if (this.adInfo.adType == AdInfo.AdType.SUBAD.value) {
                        ((NativeUnifiedADData) this.manager.gdtAdList.get(0)).setDownloadConfirmListener(DownloadConfirm.confirmListener);
                    } else if (this.adInfo.adType == AdInfo.AdType.FIRSTAD.value) {
                        ((NativeUnifiedADData) this.manager.gdtFallbackList.get(0)).setDownloadConfirmListener(DownloadConfirm.confirmListener);
                    }
                }
            } catch (Throwable th2) {
            }
            this.manager.markLoaded(this.adInfo);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        // The label is the error code followed by "catch ", so code 5004 gives "5004catch ".
        this.manager.reportError(this.adInfo, adError.getErrorCode() + "catch ", adError.getErrorMsg());
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.manager.listener != null) {
                this.manager.listener.onFailed("gdt_error: " + adError.getErrorMsg() + " " + adError.getErrorCode());
            }
        } else {
            this.manager.switchToFallback(this.adInfo);
        }
    }
}
