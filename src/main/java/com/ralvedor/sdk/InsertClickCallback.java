/*
 * Once the click report for an sdk-source interstitial succeeds, passes the click on to the
 * owner's listener as onClickAd.
 */
package com.ralvedor.sdk;

import app.ad.init.SuccessListener;

final class InsertClickCallback implements SuccessListener {
    // fields
    private InsertProxyListener proxy = null;

    // ctor
    InsertClickCallback(InsertProxyListener proxy) {
        this.proxy = proxy;
    }

    // overrides
    @Override
    public final void onSuccess() {
        this.proxy.owner.mAdListener.onClickAd();
    }
}
