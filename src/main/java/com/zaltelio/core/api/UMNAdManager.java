package com.zaltelio.core.api;

import android.content.Context;

import com.zaltelio.core.SdkInfo;
import com.zaltelio.core.net.init.InitHolder;
import com.zaltelio.core.net.init.InitProcessor;
import com.zaltelio.core.utils.UrlConstants;
import com.zaltelio.pb.init.nano.InitConfig;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.CacheUtils;
import com.zaltelio.utils.JsonUtils;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.params.PrivacyConfig;

/**
 * SDK 入口：init 保存配置，恢复缓存的云控配置，再向 server 拉取最新的云控配置。
 */
public class UMNAdManager {
    private static volatile UMNAdManager instance;
    public UMNAdConfig mConfig;
    private boolean isInit;

    public static UMNAdManager getInstance() {
        if (instance == null) {
            synchronized (UMNAdManager.class) {
                if (instance == null) {
                    instance = new UMNAdManager();
                }
            }
        }
        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    public void init(Context context, UMNAdConfig config) {
        if (context == null || config == null) {
            LogUtils.w("UMNAdManager.init: context 和 config 不能为空");
            return;
        }
        BaseUtils.init(context);
        mConfig = config;
        LogUtils.setDebug(config.debug);
        UrlConstants.hosts.baseUrl = System.getProperty(UrlConstants.SERVER_PROPERTY, UrlConstants.hosts.baseUrl);
        SdkInfo.init(config);
        if (config.privacyConfig != null) {
            PrivacyConfig.isCanUseReadPhoneState = config.privacyConfig.isCanUsePhoneState();
            PrivacyConfig.isCanUseLocation = config.privacyConfig.isCanUseLocation();
            PrivacyConfig.isCanUseMacAddress = config.privacyConfig.isCanUseMacAddress();
            PrivacyConfig.refersh++;
        }
        restoreCachedConfig(config.appId);
        isInit = true;
        new InitProcessor(config).execute();
    }

    /**
     * The last cloud config the server sent for this app id stays in force until a new one comes.
     */
    private void restoreCachedConfig(String appId) {
        try {
            String json = CacheUtils.getString(String.format(UrlConstants.cacheKeys.initKeyFormat, appId), null);
            if (json != null) {
                InitHolder.config = InitConfig.parseFrom(JsonUtils.getGson().fromJson(json, byte[].class));
                InitHolder.apply();
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }
}
