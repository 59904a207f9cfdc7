package com.zaltelio.network.pangle;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseInitManager;
import com.zaltelio.core.common.InitCallback;

/**
 * 穿山甲 SDK 的初始化，结果由 SDK 异步回调。
 */
public class PangleInitManager extends BaseInitManager {
    private static PangleInitManager sInstance;
    private String initAppId;

    public synchronized static PangleInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new PangleInitManager();
        }
        return sInstance;
    }

    public static String getName() {
        return "PANGLE";
    }

    @Override
    public String getVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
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
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(adConfig.mSdkConfig.key).useTextureView(false)
                    .allowShowNotify(true).supportMultiProcess(false).build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    onInitResult(adConfig, callback, null);
                }

                @Override
                public void fail(int code, String msg) {
                    onInitResult(adConfig, callback, new Exception(code + " " + msg));
                }
            });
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
