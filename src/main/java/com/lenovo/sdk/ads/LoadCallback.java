/*
 * Intercepts a download-confirm call and stores the task key parsed from the third argument on the
 * owner. It then hands all the arguments to the owner's confirmHook, but only when both the hook
 * and the confirm listener are set.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.y.o.DownloadConfirmHelper;

import java.lang.reflect.Method;

class LoadCallback implements DownloadConfirmHelper.Callback {
    final GdtInterstitialAd owner;

    LoadCallback(GdtInterstitialAd interstitialAdView) {
        this.owner = interstitialAdView;
    }

    @Override
    public void onCall(Method m, Object[] args) {
        this.owner.taskKey = DownloadConfirmHelper.parseInfoUrl((String) args[2]);
        GdtInterstitialAd owner = this.owner;
        if (owner.confirmHook != null && owner.confirmListener != null) {
            owner.confirmHook.handle(owner.confirmListener, args);
        }
    }
}
