/*
 * Forwards view clicks to the NativeAd's handleClick, but drops them until the host's exposed flag
 * is set.
 */
package com.lenovo.sdk.ads;

import android.view.View;

class ClickHandler implements View.OnClickListener {
    final NativeAd host;

    ClickHandler(NativeAd nativeAd) {
        this.host = nativeAd;
    }

    @Override
    public void onClick(View view) {
        if (!this.host.exposed) {
            return;
        }
        this.host.handleClick(view.getContext());
    }
}
