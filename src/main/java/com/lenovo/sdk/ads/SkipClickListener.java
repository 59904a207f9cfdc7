/*
 * Click handler for a SplashAdView's skip control. It cancels all of the owner's pending handler
 * work, runs the ad's "skip" action traces when ad info is present, and reports type 80 with the
 * owner's ad data.
 */
package com.lenovo.sdk.ads;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final SplashAdView owner;

    SkipClickListener(SplashAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.handler != null) {
            owner.handler.removeCallbacksAndMessages(null);
        }

        if (owner.adInfo != null && owner.adInfo.adInfo != null) {
            owner.adInfo.adInfo.runActionTraces(owner.activity, "skip");
        }

        if (owner.listener != null) {
            owner.listener.setCallback(new AdEvent().setType(80).setAdItem(owner.adData));
        }
    }

}
