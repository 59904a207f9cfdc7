/*
 * Click listener that hands every click and its source view to the activity's onAdClick method for
 * handling.
 */
package com.lenovo.sdk.ads.ui;

import android.view.View;

class CoverClickListener implements View.OnClickListener {

    final LXPortraitRewardActivity activity;

    CoverClickListener(LXPortraitRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAdClick(v);
    }

}
