package com.lenovo.sdk.ads;

import android.os.Handler;
import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final SplashAdView owner;

    CloseClickListener2(SplashAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Pending handler work is cancelled first, so scheduled tasks don't run after the close.
        Handler handler = owner.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        AdDataHolder adHolder = owner.adHolder;
        if (adHolder != null) {
            adHolder.adData.notifyClose(owner.context, "");
        }

        AdListener2 adListener = owner.adListener;

        if (adListener != null) {
            // Code 80 carries the owner's adData.
            adListener.setCallback(new AdEvent().withCode(80).withPayload(owner.adData));
        }
    }

}
