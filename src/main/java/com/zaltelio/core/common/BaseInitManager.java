package com.zaltelio.core.common;

import android.content.Context;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.tracking.TrackingUtils;

import java.util.Map;

/**
 * Base of the init managers of the ad networks: remembers whether the network's SDK is up and
 * which privacy settings it last got, and reports the init steps.
 */
public abstract class BaseInitManager {
    public boolean isSuccess;
    /**
     * PrivacyConfig.refersh 最近一次下发给三方 SDK 时的值
     */
    public int refreshPrivacy;
    protected Context mContext;
    protected BaseAdConfig mAdConfig;

    public abstract String getVersion();

    public void initSDK(Context context, BaseAdConfig adConfig) {
        mContext = context;
        mAdConfig = adConfig;
    }

    public void initSDK(Context context, BaseAdConfig adConfig, InitCallback callback) {
        mContext = context;
        mAdConfig = adConfig;
    }

    public boolean isNeedInit(BaseAdConfig adConfig) {
        return !isSuccess;
    }

    private Map<String, String> params(String code, String msg) {
        Map<String, String> params = TrackingUtils.buildParams(code, msg);
        params.put("sdk", getClass().getSimpleName());
        params.put("version", String.valueOf(getVersion()));
        return params;
    }

    public void trackSdkInitStart(BaseAdConfig adConfig) {
        TrackingUtils.report("status_md_sdk_init_start", null, adConfig, params("", ""));
    }

    public void trackingAdsInitSucc(BaseAdConfig adConfig) {
        TrackingUtils.report("status_md_sdk_init_success", null, adConfig, params("", ""));
    }

    public void trackingAdsInitFail(BaseAdConfig adConfig, String code, String msg) {
        TrackingUtils.report("status_md_sdk_init_fail", null, adConfig, params(code, msg));
    }

    /**
     * 初始化完成、转去加载广告
     */
    public void trackRedirectStart() {
        TrackingUtils.report("status_md_sdk_redirect", null, mAdConfig, params("", ""));
    }
}
