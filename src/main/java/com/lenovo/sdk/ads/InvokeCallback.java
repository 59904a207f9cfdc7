package com.lenovo.sdk.ads;

import com.lenovo.sdk.y.o.DownloadConfirmHelper;

import java.lang.reflect.Method;

/**
 * The GDT express ad's download-confirm requests: keeps the app info url for loadAd(AdCallback),
 * then passes the request to the given listener.
 */
class InvokeCallback implements DownloadConfirmHelper.Callback {
    final TemplateAdView holder;
    final AdListener2 listener;

    InvokeCallback(TemplateAdView holder, AdListener2 listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onCall(Method method, Object[] args) {
        this.holder.downloadInfoKey = DownloadConfirmHelper.parseInfoUrl((String) args[2]);
        if (this.holder.downloadConfirmHelper != null && this.listener != null) {
            this.holder.downloadConfirmHelper.handle(this.listener, args);
        }
    }
}
