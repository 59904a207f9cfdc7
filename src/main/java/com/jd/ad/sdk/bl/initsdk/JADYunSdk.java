package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

import com.jd.ad.sdk.device2.AppContext;
import com.jd.ad.sdk.logger.Logger;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;

/**
 * SDK 入口
 */
public class JADYunSdk {
    public static final String SDK_VERSION = "2.0.0";

    public static volatile JADYunSdkConfig sdkConfig;

    /**
     * 保存配置并向服务器拉取 SDK 配置；可重复调用，后一次覆盖前一次
     */
    public static void init(Context context, JADYunSdkConfig config) {
        if (context == null || config == null) {
            Logger.e("【init】context or config can not be null");
            return;
        }
        AppContext.init(context);
        sdkConfig = config;
        JADMediator.getInstance().getInitService().init(config);
    }

    public static String getAppId() {
        JADYunSdkConfig config = sdkConfig;
        return config == null ? "" : config.getAppId();
    }

    public static JADPrivateController getPrivateController() {
        JADYunSdkConfig config = sdkConfig;
        return config == null ? null : config.getPrivateController();
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
