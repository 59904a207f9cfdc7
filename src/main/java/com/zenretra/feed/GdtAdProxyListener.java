/*
 * Dispatches GDT native express ad callbacks, which reach it by method name through a
 * java.lang.reflect proxy, onto the owning FeedAdLayout for one AdInfo. Load, render, exposure and
 * click callbacks fire the matching tracking URL list through FeedAdLayout.reportUrls, then update
 * the layout's shared view lists or its handler, and notify layout.adListener when one is set.
 * Load, render and no-ad failures all go to layout.handleFillError. After dispatch, a neutral
 * value matching the proxied method's return type is returned.
 */
package com.zenretra.feed;

import android.os.Message;

import com.zenretra.core.model.AdInfo;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Receives the GDT express ad callbacks through a dynamic proxy and forwards them to the layout.
 */
final class GdtAdProxyListener implements InvocationHandler {
    final FeedAdLayout layout;
    final AdInfo adInfo;

    GdtAdProxyListener(FeedAdLayout feedAdLayout, AdInfo info) {
        this.layout = feedAdLayout;
        this.adInfo = info;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        // Load URLs are reported before the list is checked, so an empty or null list still sends
        // the load report before it turns into a fill error.
        if (method.getName().equals("onADLoaded")) {
            // Any exception here is reported as a fill error.
            try {
                List list = (List) args[0];
                FeedAdLayout.reportUrls(adInfo.loadUrls);
                if (list == null || list.size() <= 0) {
                    layout.handleFillError(adInfo, "ad list is empty");
                } else if (adInfo.adType == AdInfo.AdType.NOFILL.value) {
                    if (list != null) {
                        Message message = Message.obtain();
                        message.what = 258;
                        message.obj = list;
                        layout.handler.sendMessage(message);
                    } else {
                        layout.handleFillError(adInfo, "Request error 11009");
                    }
                } else {
                    // SUBAD lists go to gdtAdViews and every other non-NOFILL type to
                    // gdtFirstAdViews, before renderAds runs for this adInfo.
                    if (adInfo.adType == AdInfo.AdType.SUBAD.value) {
                        layout.gdtAdViews = list;
                    } else {
                        layout.gdtFirstAdViews = list;
                    }
                    layout.renderAds(adInfo);
                }
            } catch (Throwable e) {
                layout.handleFillError(adInfo, String.valueOf(e));
            }
        } else if (method.getName().equals("onRenderFail")) {
            layout.handleFillError(adInfo, "onRenderFail");
        } else if (method.getName().equals("onRenderSuccess")) {
            // A rendered view is appended to the shared adViews list and any children the layout
            // already holds are removed; a null view adds nothing.
            NativeExpressADView view = (NativeExpressADView) args[0];
            if (view != null) {
                layout.adViews.add(view);
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                }
            }
            FeedAdLayout.reportUrls(adInfo.showUrls);
            // Show URLs are reported even when no view was rendered; an empty adViews list then
            // becomes error 11017, otherwise the app receives the whole accumulated list.
            if (layout.adViews == null || layout.adViews.isEmpty()) {
                layout.handleFillError(adInfo, "Request error 11017");
            } else {
                if (layout.adListener != null) {
                    layout.adListener.onAdLoaded(layout.adViews);
                }
            }
        } else if (method.getName().equals("onADExposure")) {
            FeedAdLayout.reportUrls(adInfo.exposureUrls);
            if (layout.adListener != null) {
                layout.adListener.onAdShow();
            }
        } else if (method.getName().equals("onADClicked")) {
            FeedAdLayout.reportUrls(adInfo.clickUrls);
            if (layout.adListener != null) {
                layout.adListener.onAdClicked();
            }
        } else if (method.getName().equals("onADClosed")) {
            NativeExpressADView view = (NativeExpressADView) args[0];
            if (layout.adListener != null) {
                // The app gets the closed view's hashCode as its dismissal token.
                layout.adListener.onAdDismissed(view.hashCode());
            }
        } else if (method.getName().equals("onADLeftApplication")) {
        } else if (method.getName().equals("onADOpenOverlay")) {
        } else if (method.getName().equals("onADCloseOverlay")) {
        } else if (method.getName().equals("onNoAD")) {
            // The error is reported with code and message separately, then passed to
            // handleFillError as one string, e.g. code 12 and message none give 12&&none.
            AdError error = (AdError) args[0];
            layout.reportError(String.valueOf(error.getErrorCode()), error.getErrorMsg());
            layout.handleFillError(adInfo, error.getErrorCode() + "&&" + error.getErrorMsg());
        } else if (method.getName().equals("hashCode")) {
            // Only hashCode is answered by this handler; equals and toString fall through to the
            // defaults below, giving false and an empty string.
            return hashCode();
        }
        // Default values for the proxied method's return type
        Class returnType = method.getReturnType();
        // A void callback gets null, an int gets 0 and a boolean gets false; null for a primitive
        // return type would make the proxy call throw.
        if (String.class == returnType) {
            return "";
        }
        returnType = method.getReturnType();
        if (Integer.class == returnType) {
            return 0;
        }
        if (int.class == method.getReturnType()) {
            return 0;
        }
        returnType = method.getReturnType();
        if (Boolean.class == returnType) {
            return false;
        }
        if (boolean.class == method.getReturnType()) {
            return false;
        }
        return null;
    }
}
