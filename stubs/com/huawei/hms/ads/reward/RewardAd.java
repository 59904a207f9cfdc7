// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdPlaceholder;

/** A reward video: the placeholder over the activity; closed after it has played VIDEO_MS, it rewards, then closes. */
public class RewardAd {
    private final String adId;
    private RewardAdListener listener;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setRewardAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param, final RewardAdLoadListener loadListener) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                loadListener.onRewardAdFailedToLoad(AdPlaceholder.NO_FILL);
                if (listener != null) {
                    listener.onRewardAdFailedToLoad(AdPlaceholder.NO_FILL);
                }
                return;
            }
            loaded = true;
            loadListener.onRewardedLoaded();
            if (listener != null) {
                listener.onRewardAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows to the listener set with setRewardAdListener. */
    public void show(Activity activity) {
        final RewardAdListener l = listener;
        show(activity, new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
                l.onRewardAdOpened();
                l.onRewardAdStarted();
            }

            @Override
            public void onRewarded(Reward reward) {
                l.onRewardAdCompleted();
                l.onRewarded(reward);
            }

            @Override
            public void onRewardAdClosed() {
                l.onRewardAdClosed();
            }
        });
    }

    public void show(Activity activity, final RewardAdStatusListener statusListener) {
        loaded = false;
        final boolean[] played = {false};
        final View ad = AdPlaceholder.show(activity, () -> {
        }, () -> {
            if (played[0]) {
                statusListener.onRewarded(new Reward());
            }
            statusListener.onRewardAdClosed();
        });
        statusListener.onRewardAdOpened();
        AdPlaceholder.postDelayed(() -> played[0] = ad.getParent() != null, AdPlaceholder.VIDEO_MS);
    }
}
