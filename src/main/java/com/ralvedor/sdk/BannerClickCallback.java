/*
 * Once a click report succeeds, passes the click on to the owning banner's listener as onClickAd,
 * for sdk-source clicks.
 */
package com.ralvedor.sdk;

import app.ad.init.SuccessListener;

final class BannerClickCallback implements SuccessListener {
    private BannerProxyListener proxy = null;

    // ctor
    BannerClickCallback(BannerProxyListener proxy) {
        this.proxy = proxy;
    }

    // overrides
    @Override
    public final void onSuccess() {
        this.proxy.owner.mAdListener.onClickAd();
    }
}
