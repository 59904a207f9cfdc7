/*
 * Gates and reports ad requests for one AdItem, using counters and timestamps kept through
 * AdActionHelper. isReady runs four checks in order: daily request limit, daily show limit, retry
 * interval and event throttle. The first failure reports an error event with its code, sends
 * platform statistics and returns false; a pass records the request. setState reports a show,
 * while onError reports a failure and stamps no-ad errors with a time and a count. start records a
 * request without any checks.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

public class InterstitialHelper extends AdEventCache implements ActivityHelper {

    Context context;
    AdItem adConfig;

    public InterstitialHelper(Context context, AdItem adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }

    @Override
    public void start() {
        if (context == null || adConfig == null)
            return;
        appendRecord(adConfig.appName, adConfig.iconUrl);
        AdActionHelper.recordDailyRetry(context, adConfig.appName, adConfig.iconUrl);
        AdActionHelper.setRetryTime(context, adConfig, System.currentTimeMillis());
    }

    @Override
    public void setState(int showsrc) {
        if (context == null || adConfig == null)
            return;
        // The event JSON is built before cached events are flushed, and SplashConfig then reports
        // it.
        String eventJson = buildCodeJson(adConfig, showsrc);
        sendCachedEvents(context, adConfig);
        SplashConfig splashConfig = new SplashConfig(adConfig, eventJson);
        splashConfig.report(context);
        PlatformStatistics.report(context, adConfig.splashFlag, adConfig.deepLink);
        // Only dataFlag 2 counts a show toward the daily counters here.
        if (adConfig.dataFlag == 2){
            AdActionHelper.recordDailyCount(context, adConfig.appName, adConfig.iconUrl);
            AdActionHelper.recordDailySend(context, adConfig.appName, adConfig.iconUrl);
        }
    }

    @Override
    public void onError(SdkError adError, int showsrc) {
        if (context == null || adConfig == null)
            return;
        // The failed request is cached and its error event built before the statistics report.
        cacheAdRequest(adConfig);
        buildEventJson(adConfig, adError.getCode(), adError.getMessage(), showsrc);
        PlatformStatistics.report(context, adConfig.splashFlag, adConfig.deepLink);
        // No ad was returned: remember it so the next request can be held back.
        if (adError.getCode() == 5004 || adError.getCode() == 102006
                || adError.getMessage().indexOf("102006") != -1
                || adError.getMessage().indexOf("无广告返回") != -1) {
            // This branch is taken for codes 5004 or 102006, or for a message containing 102006 or
            // the no-ad text; other errors end after the statistics report.
            AdActionHelper.setEventTime(context, adConfig, System.currentTimeMillis());
            AdActionHelper.incrementEventCount(context, adConfig);
            return;
        }

    }

    @Override
    public boolean isReady() {
        // Without a context or a config nothing can be checked, so the request is allowed.
        if (context == null || adConfig == null)
            return true;


        // The checks stop at the first failure, so each call reports at most one error code.
        if (!AdActionHelper.isDailyRetryAllowed(context, adConfig.appName, adConfig.iconUrl, adConfig)) {
            reportErrorEvent(context, adConfig, 5006, "触及最大请求上限");
            PlatformStatistics.report(context, adConfig.splashFlag, adConfig.deepLink);
            return false;
        }

        if (!AdActionHelper.isDailyCountAllowed(context, adConfig.appName, adConfig.iconUrl, adConfig)) {
            reportErrorEvent(context, adConfig, 5011, "触及最大展示上限");
            PlatformStatistics.report(context, adConfig.splashFlag, adConfig.deepLink);
            return false;
        }

        if (!AdActionHelper.isRetryIntervalPassed(context, adConfig, System.currentTimeMillis())) {
            reportErrorEvent(context, adConfig, 5013, "请求过于频繁");
            PlatformStatistics.report(context, adConfig.splashFlag, adConfig.deepLink);
            return false;
        }

        if (!AdActionHelper.isEventAllowed(context, adConfig, System.currentTimeMillis())) {
            reportErrorEvent(context, adConfig, 5014, "请求过于频繁");
            PlatformStatistics.report(context, adConfig.splashFlag, adConfig.deepLink);
            return false;
        }

        // This combination passes without touching the daily retry count or the retry time.
        if (adConfig.dataFlag == 2 && adConfig.splashFlag == 1) {
            return true;
        }

        // Recorded the same way as start: in the cache, the daily retry count and the retry
        // timestamp.
        appendRecord(adConfig.appName, adConfig.iconUrl);
        AdActionHelper.recordDailyRetry(context, adConfig.appName, adConfig.iconUrl);
        AdActionHelper.setRetryTime(context, adConfig, System.currentTimeMillis());
        return true;
    }
}
