/*
 * Adapts a PopupAdDialog to PopupAd: render shows the dialog and destroy dismisses it.
 */
package com.zenretra.ad.bridge;

import com.zenretra.inters.popup.PopupAdDialog;
import com.zenretra.sdk.ad.interstitial.PopupAd;

public final class DialogAdAdapter implements PopupAd {
    PopupAdDialog delegate;
    PopupAd.AdListener listener;

    @Override
    public final void setAdListener(PopupAd.AdListener listener) {
        // Stored as given, null included.
        this.listener = listener;
    }

    @Override
    public final void render() {
        if (delegate != null) {
            delegate.show();
        }
    }

    @Override
    public final void destroy() {
        if (delegate != null) {
            delegate.dismiss();
            // Clearing the reference makes later render and destroy calls do nothing.
            delegate = null;
        }
    }
}
