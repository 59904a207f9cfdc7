package com.zaltelio.network.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseInitManager;
import com.zaltelio.core.common.InitCallback;

/**
 * 百度广告 SDK 的初始化，结果由 SDK 异步回调。
 */
public class BdInitManager extends BaseInitManager {
    private static BdInitManager sInstance;
    private String initAppId;

    public synchronized static BdInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new BdInitManager();
        }
        return sInstance;
    }

    public static String getName() {
        return "BAIDU";
    }

    @Override
    public String getVersion() {
        return AdSettings.getSDKVersion();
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
            new BDAdConfig.Builder().setAppsid(adConfig.mSdkConfig.key).setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                @Override
                public void success() {
                    onInitResult(adConfig, callback, null);
                }

                @Override
                public void fail() {
                    onInitResult(adConfig, callback, new Exception(getName() + " init fail"));
                }
            }).build(context).init();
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
