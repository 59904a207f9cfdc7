package com.lenovo.sdk.ads;

import android.os.Handler;
import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final SplashAdView owner;

    SkipClickListener(SplashAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Pending handler work is cancelled first, so scheduled tasks don't run after the close.
        Handler handler = owner.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        AdHolder adHolder = owner.adInfo;
        if (adHolder != null && adHolder.adInfo != null) {
            adHolder.adInfo.runActionTraces(owner.activity, "skip");
        }

        AdListener2 adListener = owner.listener;

        if (adListener != null) {
            // Code 80 carries the owner's adData.
            adListener.setCallback(new AdEvent().setType(80).setAdItem(owner.adData));
        }
    }

}
