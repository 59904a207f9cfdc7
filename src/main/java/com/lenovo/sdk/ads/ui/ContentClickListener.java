/*
 * Click listener that sends each click, with the view that was clicked, to the activity's
 * onAdClick handler.
 */
package com.lenovo.sdk.ads.ui;

import android.view.View;

class ContentClickListener implements View.OnClickListener {

    final LXPortraitRewardActivity activity;

    ContentClickListener(LXPortraitRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAdClick(v);
    }

}
