/*
 * Click handler for a BannerView's close image: removes its children, then reports onAdClosed
 * unless release() already cleared the listener.
 */
package com.zenretra.ad.banner;

import android.view.View;

final class CloseListener implements View.OnClickListener {
    final BannerView banner;

    CloseListener(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override
    public final void onClick(View view) {
        if (this.banner.getChildCount() > 0) {
            this.banner.removeAllViews();
        }
        if (this.banner.listener != null) {
            this.banner.listener.onAdClosed();
        }
    }
}
