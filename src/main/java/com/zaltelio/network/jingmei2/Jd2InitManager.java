package com.zaltelio.network.jingmei2;

import android.content.Context;
import android.text.TextUtils;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseInitManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.params.PrivacyConfig;

/**
 * 京东广告 SDK 的初始化，隐私设置取自 PrivacyConfig。
 */
public class Jd2InitManager extends BaseInitManager {
    private static Jd2InitManager sInstance;
    private String initAppId;

    public synchronized static Jd2InitManager getInstance() {
        if (sInstance == null) {
            sInstance = new Jd2InitManager();
        }
        return sInstance;
    }

    public static String getName() {
        return "JINGMEI";
    }

    @Override
    public String getVersion() {
        return JADYunSdk.getSDKVersion();
    }

    /**
     * 同一 app id 只初始化一次；换了 app id 时重新初始化。
     */
    @Override
    public boolean isNeedInit(BaseAdConfig adConfig) {
        return !isSuccess || !TextUtils.equals(initAppId, adConfig.mSdkConfig.key);
    }

    @Override
    public synchronized void initSDK(Context context, BaseAdConfig adConfig, InitCallback callback) {
        super.initSDK(context, adConfig, callback);
        try {
            if (isNeedInit(adConfig)) {
                trackSdkInitStart(adConfig);
                JADYunSdk.init(context, new JADYunSdkConfig.Builder()
                        .setAppId(adConfig.mSdkConfig.key)
                        .setPrivateController(new JADPrivateController() {
                            @Override
                            public boolean isCanUseLocation() {
                                return PrivacyConfig.isCanUseLocation;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return PrivacyConfig.isCanUseReadPhoneState;
                            }

                            @Override
                            public String getImei() {
                                return PrivacyConfig.imei;
                            }

                            @Override
                            public String getOaid() {
                                return PrivacyConfig.oaid;
                            }
                        })
                        .build());
                initAppId = adConfig.mSdkConfig.key;
                isSuccess = true;
                refreshPrivacy = PrivacyConfig.refersh;
                trackingAdsInitSucc(adConfig);
            }
            if (callback != null) {
                callback.onSuccess();
                trackRedirectStart();
            }
        } catch (Exception e) {
            trackingAdsInitFail(adConfig, "-1", e.getMessage());
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
