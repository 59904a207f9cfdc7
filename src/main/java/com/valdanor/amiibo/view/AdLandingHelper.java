package com.valdanor.amiibo.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ad.reward.RewardAdManager;
import ad.track.model.AdLinks;
import app.advert.LoadedAd;
import app.util.Logger;

/**
 * Opens what a clicked ad leads to: its deep link in the advertiser's app, or its landing page.
 */
public class AdLandingHelper {

    /**
     * Opens the deep link; false when the ad has none or no app on the device handles it.
     */
    public static boolean tryOpen(LoadedAd adRequest) {
        AdLinks adLinks = adRequest.getAdLinks();
        return adLinks != null && open(RewardAdManager.getInstance().getApplication(), adLinks.getDeepLinkUrl());
    }

    /**
     * Opens the landing page of the ad shown at posId; false when it has none.
     */
    public static boolean tryOpenAt(Application application, String posId, LoadedAd adRequest, AdLandViewListener listener) {
        AdLinks adLinks = adRequest.getAdLinks();
        Logger.info("AdLandingHelper", "open landing page of " + posId);
        return adLinks != null && open(application, adLinks.getLandingUrl());
    }

    private static boolean open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
