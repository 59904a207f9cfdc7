// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface SplashAdEventListener {
    void onAdReady(ISplashAd ad);

    void onAdPresent(ISplashAd ad);

    void onAdError(AdErrorInfo error);

    void onAdTick(long millisUntilFinished);

    void onAdSkip(ISplashAd ad);

    void onAdTimeOver(ISplashAd ad);
}
