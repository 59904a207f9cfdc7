package com.lenovo.sdk.ads;

import com.lenovo.sdk.y.o.DownloadConfirmHelper;

import java.lang.reflect.Method;

/**
 * The GDT reward video's download-confirm requests: keeps the app info url for
 * fetchDownloadInfo, then forwards the request to the download-confirm listener.
 */
class MethodCallListener implements DownloadConfirmHelper.Callback {
    final RewardVideoAdapter owner;

    MethodCallListener(RewardVideoAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCall(Method method, Object[] args) {
        // Expects the third argument to be a String; fewer arguments or another type throw here.
        this.owner.appId = DownloadConfirmHelper.parseInfoUrl((String) args[2]);
        DownloadConfirmHelper helper = this.owner.downloadConfirmHelper;
        if (helper != null) {
            AdListener2 listener = this.owner.downloadConfirmListener;
            if (listener != null) {
                // Forwarded only when both the helper and the listener are set, while the parsed
                // info is always stored.
                helper.handle(listener, args);
            }
        }
    }
}
