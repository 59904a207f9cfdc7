// Stand-in for the Beizi ad SDK (com.beizi.fusion), not the vendor's code: only what this app's callers use.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View adView);

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClick();

    void onAdClosed();

    void onAdClosed(View adView);
}
