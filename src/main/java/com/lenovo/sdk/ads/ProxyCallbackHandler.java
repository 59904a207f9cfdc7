package com.lenovo.sdk.ads;

import com.lenovo.sdk.y.o.DownloadConfirmHelper;

import java.lang.reflect.Method;

/**
 * The GDT banner's download-confirm requests: keeps the app info url for setStyle(AdCallback),
 * then passes the request to the banner's download-confirm listener.
 */
class ProxyCallbackHandler implements DownloadConfirmHelper.Callback {
    final ProxyOwner owner;

    ProxyCallbackHandler(ProxyOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onCall(Method method, Object[] args) {
        owner.placementId = DownloadConfirmHelper.parseInfoUrl((String) args[2]);
        if (owner.downloadHelper != null && owner.downloadConfirmListener != null) {
            owner.downloadHelper.handle(owner.downloadConfirmListener, args);
        }
    }
}
