package com.lenovo.sdk.ads;

import com.lenovo.sdk.y.o.DownloadConfirmHelper;

import java.lang.reflect.Method;

/**
 * The GDT splash's download-confirm requests: keeps the app info url for load(AdCallback), then
 * passes the request to the splash's download-confirm listener.
 */
class SplashDownloadConfirmListener implements DownloadConfirmHelper.Callback {
    final SplashAdWrapper owner;

    SplashDownloadConfirmListener(SplashAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onCall(Method method, Object[] args) {
        owner.posId = DownloadConfirmHelper.parseInfoUrl((String) args[2]);
        if (owner.downloader != null && owner.downloadConfirmListener != null) {
            owner.downloader.handle(owner.downloadConfirmListener, args);
        }
    }
}
