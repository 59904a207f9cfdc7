package com.lenovo.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the ad's deep link on click and falls back to a web page when it cannot be started.
 */
public class DeepLinkAd extends AdHolder {


    public DeepLinkAd(AdActionConfig adInfo, AdItem adData) {
        super(adInfo, adData);
    }


    /**
     * Runs the success action, then after one second posts a WindowFocusTask if a container
     * exists.
     */
    private void afterDeepLink(Context context) {
        AdActionConfig adInfo = this.adInfo;
        if ((adInfo != null) && (context != null)) {
            adInfo.runDeepSuccess(context);
        }
        if ((container == null) || (adInfo == null)) {
            return;
        }
        container.postDelayed(new WindowFocusTask(this, context), 1000L);
    }

    @Override
    public void start(Context context) {
        super.start(context);
        // This returns whenever adInfo is null, since the next line needs it.
        if (this.adInfo == null) {
            return;
        }
        adInfo.shareTitle = adInfo.processUrl(adInfo.shareTitle);
        Uri uri = Uri.parse(adInfo.shareTitle);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context == null) {
            return;
        }
        try {
            context.startActivity(intent);
            afterDeepLink(context);
            return;
        } catch (Exception e) {
            if ((adInfo == null) && (context == null)) {
                return;
            }
        }
        // The deep link could not be opened: fall back to the web page.
        adInfo.packageName = adInfo.processUrl(adInfo.packageName);
        AppInstallChecker.openH5Page(context, adInfo, adData);
        if ((adInfo != null) && (context != null)) {
            adInfo.runDeepFail(context);
        }
    }
}
