package com.lenovo.sdk.ads;

import com.lenovo.sdk.y.o.DownloadConfirmHelper;

import java.lang.reflect.Method;

/**
 * A GDT native ad's download-confirm requests: keeps the app info url, then passes the request
 * to the callback.
 */
class ProxyInvocationCallback implements DownloadConfirmHelper.Callback {

    final NativeAd container;
    final AdListener2 callback;

    ProxyInvocationCallback(NativeAd container, AdListener2 callback) {
        this.container = container;
        this.callback = callback;
    }

    /**
     * Expects at least three arguments, the third being a String. Its parsed value is stored as
     * the download URL before anything is forwarded.
     */
    @Override
    public void onCall(Method method, Object[] args) {
        // 保存downloadUrl
        container.downloadUrl = DownloadConfirmHelper.parseInfoUrl((String) args[2]);
        // The listener is only notified when both the download listener and the callback are
        // present.
        if (container.downloadListener != null && callback != null) {
            container.downloadListener.handle(callback, args);
        }
    }
}
