/*
 * Shows a reward video ad by putting the first loaded ad item into a static slot and then starting
 * a full-screen activity for it. showRewardVideoAd reads the loader's list and stores its first
 * entry, or null, in currentAd, which getCurrentAd exposes. It then passes the current listener to
 * the activity and launches it. setListener must therefore come before showing.
 */
package com.norvabex.sspsdk.ssp.award;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.RewardVideoAd;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.tracking.model.AdListLoader;
import com.norvabex.sspsdk.util.Logger;

import java.util.List;

/**
 * 激励广告
 */

public final class RewardVideoAdImpl implements RewardVideoAd {
    /**
     * Static, so all instances share one current ad. Each show overwrites it, and it is null when
     * the loader had no ads.
     */
    private static AdItem currentAd;

    private AdRequest adRequest;
    private Context context;
    private RewardVideoAd.RewardVideoAdListener listener;

    private AdListLoader adLoader;

    private String slotId;

    private int orientation;

    public RewardVideoAdImpl (Context context, AdRequest adRequest, int orientation, AdListLoader adLoader) {
        this.context = context;
        this.adRequest = adRequest;
        this.orientation = orientation;
        this.slotId = adRequest.getSlotId();
        this.adLoader = adLoader;
    }

    public static AdItem getCurrentAd() {
        return currentAd;
    }

    private boolean launchTrueView(Context context, String slotsId, int orientation) {
        // With no context or slot id, the listener gets error code 2 and no activity starts.
        if (context == null || TextUtils.isEmpty(slotsId)) {
            if (listener != null) {
                listener.onError(2);
            }
            return false;
        }
        try {
            QyTrueViewActivity.setListener(listener);
            Intent intent = new Intent(context, QyTrueViewActivity.class);
            // NEW_TASK lets startActivity work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("orientation", orientation);
            intent.putExtra("isMute", adRequest.isMute());
            context.startActivity(intent);
        } catch (Exception exception) {
            Logger.error("render trueView:", exception);
            return false;
        }
        return true;
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        final List<AdItem> itemList = adLoader.getAds();
        if (itemList != null && itemList.size() > 0) {
            currentAd = itemList.get(0);
        } else {
            currentAd = null;
        }
        return launchTrueView(activity, slotId, orientation);
    }

    @Override
    public void setListener(RewardVideoAd.RewardVideoAdListener adListener) {
        listener = adListener;
    }
}
