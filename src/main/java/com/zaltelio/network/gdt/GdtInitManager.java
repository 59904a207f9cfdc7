package com.zaltelio.network.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseInitManager;
import com.zaltelio.core.common.InitCallback;

/**
 * 优量汇 SDK 的初始化。
 */
public class GdtInitManager extends BaseInitManager {
    private static GdtInitManager sInstance;
    private String initAppId;

    public synchronized static GdtInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new GdtInitManager();
        }
        return sInstance;
    }

    public static String getName() {
        return "GDT";
    }

    @Override
    public String getVersion() {
        return SDKStatus.getIntegrationSDKVersion();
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
            GDTAdSdk.init(context, adConfig.mSdkConfig.key);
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
