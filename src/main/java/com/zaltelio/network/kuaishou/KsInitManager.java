package com.zaltelio.network.kuaishou;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseInitManager;
import com.zaltelio.core.common.InitCallback;

/**
 * 快手广告 SDK 的初始化。
 */
public class KsInitManager extends BaseInitManager {
    private static KsInitManager sInstance;
    private String initAppId;

    public synchronized static KsInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new KsInitManager();
        }
        return sInstance;
    }

    public static String getName() {
        return "KUAISHOU";
    }

    @Override
    public String getVersion() {
        return KsAdSDK.getSDKVersion();
    }

    /**
     * 快手的广告位 id 是数字，无法解析时为 0
     */
    public static long getKSLongValue(String slotId) {
        try {
            return Long.parseLong(slotId.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 同一 app id 只初始化一次；换了 app id 时重新初始化。
     */
    @Override
    public boolean isNeedInit(BaseAdConfig adConfig) {
        return !isSuccess || !TextUtils.equals(initAppId, adConfig.mSdkConfig.key);
    }

    @Override
    public synchronized void initSDK(final Context context, final BaseAdConfig adConfig, final InitCallback callback) {
        super.initSDK(context, adConfig, callback);
        if (!isNeedInit(adConfig)) {
            if (callback != null) {
                callback.onSuccess();
                trackRedirectStart();
            }
            return;
        }
        try {
            trackSdkInitStart(adConfig);
            KsAdSDK.init(context, new SdkConfig.Builder().appId(adConfig.mSdkConfig.key).build());
            onInitResult(adConfig, callback, null);
        } catch (Exception e) {
            onInitResult(adConfig, callback, e);
        }
    }

    /**
     * @param error null when the SDK is up
     */
    private void onInitResult(BaseAdConfig adConfig, InitCallback callback, Throwable error) {
        if (error == null) {
            initAppId = adConfig.mSdkConfig.key;
            isSuccess = true;
            trackingAdsInitSucc(adConfig);
            if (callback != null) {
                callback.onSuccess();
                trackRedirectStart();
            }
        } else {
            trackingAdsInitFail(adConfig, "-1", error.getMessage());
            if (callback != null) {
                callback.onError(error);
            }
        }
    }
}
