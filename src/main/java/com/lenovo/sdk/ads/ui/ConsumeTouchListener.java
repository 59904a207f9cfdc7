/*
 * Touch listener that returns true for every event, so each touch on its view is consumed there;
 * it keeps the controller it was built with.
 */
package com.lenovo.sdk.ads.ui;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final LXMediaController controller;

    ConsumeTouchListener(LXMediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
