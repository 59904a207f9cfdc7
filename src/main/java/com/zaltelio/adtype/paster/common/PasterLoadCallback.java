/*
 * Reports the result of a paster load to the developer's UMNPasterListener, at most once each for
 * success and error, through BaseUtils.runInMainThread. On success it wraps every custom ad of the
 * group into a UMNPasterAdBean with its computed bid price and platform details.
 */
package com.zaltelio.adtype.paster.common;

import android.text.TextUtils;

import com.zaltelio.adtype.paster.api.UMNPasterAdBean;
import com.zaltelio.adtype.paster.api.UMNPasterListener;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.AdSession;
import com.zaltelio.core.common.BaseCallback;
import com.zaltelio.core.utils.CoreConstants;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.log.LogUtils;

import java.util.ArrayList;

public class PasterLoadCallback extends BaseCallback {

    public UMNPasterListener listener;

    @Override
    public void onLoadSuccess(AdSession adSession, AdRequestContext adRequestContext) {
        try {
            // Nothing happens when listener is null, and the success marker 1 is then never added.
            if (!hasCalled(1) && listener != null) {
                BaseUtils.runInMainThread(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        calledStates.add(1);
                        notifyLoaded(adSession, adRequestContext);
                        trackLoaded(adSession.trackInfo, adRequestContext);
                        // The context must be a PasterAdGroup; an empty customAds list still calls
                        // onLoaded with an empty list.
                        PasterAdGroup<?> adGroup = (PasterAdGroup<?>) adRequestContext;
                        ArrayList<UMNPasterAdBean> ads = new ArrayList<>();
                        for (UMNCustomPasterAd customAd : adGroup.customAds) {
                            // Each ad gets its own price from calcBidPrice on its bid, and the
                            // bean's extraMap gains the platform name looked up from the config
                            // code and the platform slot label.
                            int price = calcBidPrice(adSession, adRequestContext, customAd.getAdsBidPrice());
                            UMNPasterAdBean nativeAd = new UMNPasterAdBean(adSession, adGroup, customAd, price);
                            nativeAd.extraMap.put("platform_name", CoreConstants.platformNames.getPlatformName(adGroup.getBaseAdConfig().mSdkConfig.code));
                            nativeAd.extraMap.put("platform_slot_id", adGroup.getBaseAdConfig().mSdkConfig.label);
                            ads.add(nativeAd);
                        }
                        listener.onLoaded(ads);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadError(AdSession adSession, ErrorInfo errorInfo) {
        if (!hasCalled(5) && listener != null) {
            // Logs at once, while tracking, building the UMNError and the listener call run later
            // in the Runnable.
            LogUtils.print("----ubixpaster_in", "回调开发者：onError：" + errorInfo.toString());
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    calledStates.add(5);
                    trackError(adSession.trackInfo, errorInfo);
                    UMNError ubixError = new UMNError(errorInfo.code, errorInfo.msg);
                    // Platform code and message are copied only when non-empty; otherwise the
                    // UMNError keeps whatever its constructor set.
                    if (!TextUtils.isEmpty(errorInfo.platFormCode)) {
                        ubixError.platFormCode = errorInfo.platFormCode;
                    }
                    if (!TextUtils.isEmpty(errorInfo.platFormMsg)) {
                        ubixError.platFormMsg = errorInfo.platFormMsg;
                    }
                    listener.onError(ubixError);
                }
            });

        }
    }


}
