/*
 * Click and close callbacks set on each AdWebView, then forwarded to BannerListener.
 */
package com.zenretra.hads.banner;

public interface BannerEventListener {

    public void onBannerClicked();

    public void onBannerClosed();

}
