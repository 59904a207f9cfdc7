/*
 * Click handler for a banner's close control: hides the ApiImgTextBanner with GONE, so it takes no
 * layout space, then posts an AdEvent of type 77 if a listener is set.
 */
package com.lenovo.sdk.ads.ui;

import android.view.View;

import com.lenovo.sdk.ads.AdEvent;

class BannerCloseListener implements View.OnClickListener {
    final ApiImgTextBanner banner;

    BannerCloseListener(ApiImgTextBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        banner.setVisibility(View.GONE);
        if (banner.actionListener != null) {
            banner.actionListener.setCallback(new AdEvent().setType(77));
        }
    }
}
