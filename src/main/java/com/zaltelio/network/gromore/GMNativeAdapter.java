/*
 * Starts a native ad request through the mediation SDK. loadCustomAd stores the context and
 * config, then asks the init manager to start the SDK. On success, loadGroMoreConfig either loads
 * at once or waits for the SDK's config callback. loadAd then reads the native params from the
 * stored config and builds either a GMNativeAd (adStyle 1) or a GMNativeExpressAd, keeping it as
 * customNativeAd and handing it the inherited loadListener. A missing key or label, or a failed
 * init, ends in onNoAdError instead.
 */
package com.zaltelio.network.gromore;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.utils.error.ErrorInfo;

import java.lang.ref.WeakReference;

public class GMNativeAdapter extends UMNCustomNativeAdapter {
    public WeakReference<Context> mContextReference;
    private BaseAdConfig mBaseAdConfig;
    private final String TAG;

    /**
     * Unregisters itself before loading, so one config arrival triggers exactly one loadAd for
     * each registration.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            showLog(TAG, "load ad 在config 回调中加载广告");
            loadAd(mBaseAdConfig);
        }
    };

    public GMNativeAdapter() {
        GMInitManager.getInstance();
        // Built from the inherited customTag plus the init manager's name.
        TAG = customTag + GMInitManager.getName();
    }

    private void loadExpress(UMNNativeParams nativeParams, BaseAdConfig baseAdConfig) {
        // The slot id is the config's label field, and nativeInfo was prepared by createNativeInfo
        // in loadCustomAd.
        GMNativeExpressAd nativeExpressAd = new GMNativeExpressAd(mContextReference.get(), nativeParams, baseAdConfig.mSdkConfig.label, nativeInfo);
        customNativeAd = nativeExpressAd;
        nativeExpressAd.loadAd(loadListener);
    }

    private void loadGroMoreConfig() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd(mBaseAdConfig);
        } else {
            showLog(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadNative(UMNNativeParams nativeParams, BaseAdConfig baseAdConfig) {
        GMNativeAd nativeAd = new GMNativeAd(mContextReference.get(), nativeParams, baseAdConfig.mSdkConfig.label, nativeInfo);
        customNativeAd = nativeAd;
        // "3" is the adType that loadNativeAd later passes to loadCallback.
        nativeAd.loadNativeAd("3", loadListener);
    }

    public void loadAd(BaseAdConfig baseAdConfig) {
        // The style choice reads devConfig from mBaseAdConfig as stored by loadCustomAd, so that
        // method must run first; if devConfig is not UMNNativeParams, nothing loads and the
        // listener is not called.
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        if (devConfig instanceof UMNNativeParams) {
            UMNNativeParams nativeParams = (UMNNativeParams) devConfig;
            if (nativeParams.adStyle == 1) {
                loadNative(nativeParams, baseAdConfig);
            } else {
                loadExpress(nativeParams, baseAdConfig);
            }
        }
    }

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... object) {
        createNativeInfo(baseAdConfig);
        mContextReference = new WeakReference<>(context);
        this.mBaseAdConfig = baseAdConfig;
        String appID = mBaseAdConfig.mSdkConfig.key;
        String posID = mBaseAdConfig.mSdkConfig.label;

        // Besides a non-empty key and label, object must be non-null; if any check fails, code
        // 500302 is reported without starting the SDK.
        if (!TextUtils.isEmpty(appID) && !TextUtils.isEmpty(posID) && object != null) {
            GMInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    loadGroMoreConfig();
                }

                @Override
                public void onError(Throwable throwable) {
                    // Init failure reports code 500041 with the throwable's message appended.
                    AdLoadListener listener = loadListener;
                    if (listener != null) {
                        GMInitManager.getInstance();
                        listener.onNoAdError(new ErrorInfo("500041", GMInitManager.getName() + "初始化失败 " + throwable.getMessage()).setInfo(nativeInfo));
                    }
                }
            });
        } else {
            if (loadListener != null) {
                GMInitManager.getInstance();
                loadListener.onNoAdError(new ErrorInfo("500302", GMInitManager.getName() + "appid或 slotid 为空").setInfo(nativeInfo));
            }
        }
    }
}
