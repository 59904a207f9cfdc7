package com.lenovo.sdk.ads.ui;

import android.view.View;

class RewardCloseClickListener implements View.OnClickListener {

    final LXPortraitRewardActivity activity;

    RewardCloseClickListener(LXPortraitRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the ad data's endCardMode is 0, the click reports the close and finishes the
        // activity; in every other case, including a null adData at either level, it shows the end
        // card instead.
        if (activity.adData != null && activity.adData.adData != null && activity.adData.adData.endCardMode == 0) {
            activity.onAdClose();
            activity.finish();
        } else {
            activity.showEndCard();
        }
    }

}
