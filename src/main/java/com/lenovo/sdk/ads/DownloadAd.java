package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * An ad whose click opens its landing page (interaction type 1).
 */
public class DownloadAd extends AdHolder {

    public DownloadAd(AdActionConfig adInfo, AdItem adData) {
        super(adInfo, adData);
    }

    @Override
    public void start(Context context) {
        super.start(context);
        if (context == null) {
            return;
        }
        adInfo.packageName = adInfo.processUrl(adInfo.packageName);
        AppInstallChecker.openH5Page(context, adInfo, adData);
    }
}
