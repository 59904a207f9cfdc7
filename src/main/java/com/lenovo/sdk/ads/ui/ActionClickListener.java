/*
 * Click listener that passes each click, together with the clicked view, to the activity's
 * onAdClick method.
 */
package com.lenovo.sdk.ads.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final LXPortraitRewardActivity activity;

    ActionClickListener(LXPortraitRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAdClick(v);
    }

}
