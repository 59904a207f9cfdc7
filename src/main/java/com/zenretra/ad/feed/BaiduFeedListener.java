/*
 * Receives Baidu feed ad results for one AdInfo slot and routes them into the shared
 * NativeAdManager. Every no-ad or error result is first sent to reportError. After that, the
 * NOFILL slot sends failures to the app listener and sends a successful first response to the
 * manager's UI handler. Any other slot asks the manager to switch to its fallback when loading
 * fails or returns nothing. A successful load for such a slot is stored in bdAdFirst (SUBAD) or
 * bdAdSecond (any other type) before markLoaded is called.
 */
package com.zenretra.ad.feed;

import android.os.Message;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.zenretra.core.model.AdInfo;

import java.util.List;

final class BaiduFeedListener implements BaiduNativeManager.FeedAdListener {
    final AdInfo adInfo;
    final NativeAdManager manager;

    BaiduFeedListener(NativeAdManager nativeAdManager, AdInfo adInfo) {
        manager = nativeAdManager;
        this.adInfo = adInfo;
    }

    @Override
    public final void onLpClosed() {
    }

    @Override
    public final void onNativeFail(int errorCode, String message) {
        // The error is reported before branching, so both the NOFILL slot and chained slots log
        // it.
        this.manager.reportError(this.adInfo, "8307 catch", String.valueOf(errorCode) + "&&" + message);
        // The NOFILL slot gets no fallback here; the failure only reaches the app listener, if one
        // is set.
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.manager.listener != null) {
                this.manager.listener.onFailed("Request error 8307 onNativeFail; message:" + errorCode + "&&" + message);
            }
        } else {
            this.manager.switchToFallback(this.adInfo);
        }
    }

    @Override
    public final void onNativeLoad(List<NativeResponse> list) {
        if (list == null || list.isEmpty()) {
            if (this.adInfo.adType != AdInfo.AdType.NOFILL.value) {
                this.manager.switchToFallback(this.adInfo);
            } else if (this.manager.listener != null) {
                this.manager.listener.onFailed("baidu: adlist is empty 8308");
            }
        } else {
            // Load URLs are reported only for a non-empty list, so empty results are not counted
            // as loads.
            NativeAdManager.reportUrls(this.adInfo.loadUrls);
            this.manager.adShown = true;
            if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
                Message message = Message.obtain();
                message.what = 4386;
                // Only the first response is kept; any further entries in the list are ignored.
                this.manager.bdAdData = list.get(0);
                message.obj = this.manager.bdAdData;
                this.manager.uiHandler.sendMessage(message);
                // Returning skips markLoaded, so a NOFILL ad travels only through handler message
                // 4386.
                return;
            } else if (this.adInfo.adType == AdInfo.AdType.SUBAD.value) {
                this.manager.bdAdFirst = list.get(0);
            } else {
                // Any slot type other than NOFILL and SUBAD lands in bdAdSecond.
                this.manager.bdAdSecond = list.get(0);
            }
            this.manager.markLoaded(this.adInfo);
        }
    }

    @Override
    public final void onNoAd(int statusCode, String message) {
        // The report pairs the code and message argument with "&&"; the app failure below includes
        // them as well.
        this.manager.reportError(this.adInfo, "8306 catch", String.valueOf(statusCode) + "&&" + message);
        if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
            if (this.manager.listener != null) {
                this.manager.listener.onFailed("Request error 8306 onNativeFail; message:" + statusCode + "&&" + message);
            }
        } else {
            this.manager.switchToFallback(this.adInfo);
        }
    }

    @Override
    public final void onVideoDownloadFailed() {
    }

    @Override
    public final void onVideoDownloadSuccess() {
    }
}
