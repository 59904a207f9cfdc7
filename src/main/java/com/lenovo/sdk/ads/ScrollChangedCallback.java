package com.lenovo.sdk.ads;

import com.lenovo.sdk.ads.ui.LXWebView;

/**
 * Hides the page's back button while the page scrolls down and shows it when it scrolls up.
 */
class ScrollChangedCallback implements LXWebView.OnScrollChangedCallback {
    final WebPageView owner;

    ScrollChangedCallback(WebPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (owner.backContainer != null && dy != 0) {
            owner.backContainer.setVisibility(dy > 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
}
