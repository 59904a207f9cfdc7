/*
 * Click listener that first reports the ad close to the activity and then finishes that activity,
 * in this order.
 */
package com.lenovo.sdk.ads.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final LXPortraitRewardActivity activity;

    DismissClickListener(LXPortraitRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAdClose();
        activity.finish();
    }

}
