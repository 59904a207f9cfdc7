/*
 * Works as a dynamic-proxy InvocationHandler that stands in for an express-ad listener and
 * dispatches each call by method name. Load results fill the view's express-view fields; a NOFILL
 * ad becomes currentExpressView and is handed to the handler. A render success places
 * currentExpressView into the view. Exposure, click and close calls fire tracking and listener
 * callbacks, and onNoAD reports the error. Each call ends with a default value that matches its
 * return type, so a method returning a primitive never gets null, which the proxy would fail to
 * unbox.
 */
package com.zenretra.feed;

import com.zenretra.common.download.DownloadConfirm;
import com.zenretra.core.model.AdInfo;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

final class NativeExpressHandler implements InvocationHandler {
    final AdInfo adInfo;
    final FeedAdView feedAdView;

    NativeExpressHandler(FeedAdView feedAdView, AdInfo adInfo) {
        this.feedAdView = feedAdView;
        this.adInfo = adInfo;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getName().equals("onADLoaded")) {
            // For onADLoaded the first argument is taken to be the list of express views; the cast
            // is unchecked.
            List<NativeExpressADView> adList = (List) args[0];
            // Load tracking fires before the list is checked, so an empty result is still counted
            // as a load.
            FeedAdView.sendTrackingUrls(this.adInfo.loadUrls);
            if (adList != null && adList.size() > 0) {
                if (this.adInfo.adType == AdInfo.AdType.NOFILL.value) {
                    if (this.feedAdView.adListener != null) {
                        this.feedAdView.adListener.onAdLoaded();
                    }
                    // The previous NOFILL view is destroyed before it is replaced, so
                    // currentExpressView holds at most one live view.
                    if (this.feedAdView.currentExpressView != null) {
                        this.feedAdView.currentExpressView.destroy();
                    }
                    // Only the first view of the list is used; any others are ignored.
                    this.feedAdView.currentExpressView = adList.get(0);
                    // Any Throwable from setting the download-confirm listener is swallowed, so
                    // the ad is still shown without the confirm step.
                    try {
                        if (this.adInfo.downloadConfirm == 1) {
                            this.feedAdView.currentExpressView.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                        }
                    } catch (Throwable unused) {
                    }
                    // currentExpressView is null only when the list's first element is null; that
                    // case reports "Request error 2009" instead of sending message 258.
                    if (this.feedAdView.currentExpressView != null) {
                        this.feedAdView.messageHandler.sendEmptyMessage(258);
                    } else {
                        this.feedAdView.handleAdError(this.adInfo, "Request error 2009");
                    }
                } else {
                    // SUBAD views go to subExpressView, and every other non-NOFILL type, FIRSTAD
                    // included, goes to firstExpressView.
                    if (this.adInfo.adType == AdInfo.AdType.SUBAD.value) {
                        this.feedAdView.subExpressView = adList.get(0);
                    } else {
                        this.feedAdView.firstExpressView = adList.get(0);
                    }
                    try {
                        if (this.adInfo.downloadConfirm == 1) {
                            if (this.adInfo.adType == AdInfo.AdType.SUBAD.value) {
                                this.feedAdView.subExpressView.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                            } else {
                                this.feedAdView.firstExpressView.setDownloadConfirmListener(DownloadConfirm.confirmListener);
                            }
                        }
                    } catch (Throwable unused2) {
                    }
                    this.feedAdView.handleAdSuccess(this.adInfo);
                }
            } else {
                this.feedAdView.handleAdError(this.adInfo, "ad list is empty");
            }
        } else if (method.getName().equals("onRenderFail")) {
            // A render failure only notifies the listener; handleAdError is not called here.
            if (this.feedAdView.adListener != null) {
                this.feedAdView.adListener.onAdFailed("Express Render Error");
            }
        } else if (method.getName().equals("onRenderSuccess")) {
            // Only currentExpressView is attached, replacing any existing children with
            // match-parent layout; if it is null, a render success changes nothing.
            if (this.feedAdView.currentExpressView != null) {
                this.feedAdView.removeAllViews();
                this.feedAdView.addView(this.feedAdView.currentExpressView, FeedAdView.createMatchParentParams());
            }
        } else if (method.getName().equals("onADExposure")) {
            FeedAdView.sendTrackingUrls(this.adInfo.exposureUrls);
            if (this.feedAdView.adListener != null) {
                this.feedAdView.adListener.onAdShow();
            }
        } else if (method.getName().equals("onADClicked")) {
            FeedAdView.sendTrackingUrls(this.adInfo.clickUrls);
            if (this.feedAdView.adListener != null) {
                this.feedAdView.adListener.onAdClicked();
            }
            if (this.feedAdView.templateView != null) {
                this.feedAdView.templateView.execute();
            }
        } else if (method.getName().equals("onADClosed")) {
            if (this.feedAdView.adListener != null) {
                this.feedAdView.adListener.onAdClosed();
            }
        } else if (!method.getName().equals("onADLeftApplication") && !method.getName().equals("onADOpenOverlay") && !method.getName().equals("onADCloseOverlay")) {
            if (method.getName().equals("onNoAD")) {
                AdError error = (AdError) args[0];
                this.feedAdView.reportError(String.valueOf(error.getErrorCode()), error.getErrorMsg());
                this.feedAdView.handleAdError(this.adInfo, error.getErrorCode() + "&&" + error.getErrorMsg());
            } else if (method.getName().equals("hashCode")) {
                // hashCode is answered with the handler's own hash so the proxy has a stable hash;
                // other unmatched methods fall through to the defaults below.
                return Integer.valueOf(hashCode());
            }
        }
        // The defaults are "" for String, 0 for int or Integer, false for boolean or Boolean, and
        // null for anything else, including void.
        if (String.class == method.getReturnType()) {
            return "";
        }
        if (Integer.class == method.getReturnType()) {
            return 0;
        }
        if (int.class == method.getReturnType()) {
            return 0;
        }
        if (Boolean.class == method.getReturnType()) {
            return false;
        }
        if (boolean.class == method.getReturnType()) {
            return false;
        }
        return null;
    }
}
