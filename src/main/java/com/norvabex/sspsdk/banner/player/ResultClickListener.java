/*
 * Receives the completed panel's click result and casts it to ClickBean. It then hands it to
 * access$15400, which reports the click and handles it.
 */
package com.norvabex.sspsdk.banner.player;

import com.norvabex.sspsdk.ssp.award.ClickBean;
import com.norvabex.sspsdk.ssp.award.TrueViewCallback;

final class ResultClickListener implements TrueViewCallback {
    final BannerAdPlayerView view;

    ResultClickListener(BannerAdPlayerView view) {
        this.view = view;
    }

    @Override
    public final void onResult(Object result) {
        ClickBean bean = (ClickBean) result;
        BannerAdPlayerView.access$15400(view, bean);
    }
}
