package com.torvalia.adsdk.lib;

import android.content.Context;

import com.torvalia.adsdk.lib.constants.AdProviderType;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.filter.GeoFilter;
import com.torvalia.adsdk.lib.dispatcher.filter.GroupFilter;
import com.torvalia.adsdk.lib.dispatcher.loader.ClientVerifyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.HttpConfigPolicyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.SharedPreferencePolicyLoader;
import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.provider.PtgDispatchProvider;
import com.torvalia.adsdk.lib.provider.ProxyPtgAdNative;
import com.torvalia.adsdk.lib.security.SecurityManager;
import com.torvalia.adsdk.lib.tracking.ActionFrequencyManager;
import com.torvalia.adsdk.lib.utils.DeviceManager;
import com.torvalia.adsdk.lib.utils.DeviceTypeUtils;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.ptgapi.PtgApiAdNative;
import com.torvalia.ptgapi.source.AdCacheManager;

import java.util.Collections;

/**
 * SDK 入口：init 之后通过 getAdNative 请求广告。
 */
public class PtgAdSdk {
    private static volatile Context sContext;
    private static volatile PtgSDKConfig sConfig;

    private PtgAdSdk() {
    }

    /**
     * 初始化：安装广告源，校验媒体并加载分发策略，同步安全策略，恢复开屏预加载。再次调用以新的配置重新初始化。
     */
    public static void init(Context context, PtgSDKConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config must not be null");
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfig = config;
        PtgAdSdkInternal internal = PtgAdSdkInternal.getInstance();
        internal.setInBete(config.isDebug());

        SdkConfig.ua = SdkConfig.getUserAgent(sContext);
        SdkConfig.device_type = DeviceTypeUtils.isPad(sContext) ? "2" : "1";
        SdkConfig.device = DeviceManager.getDeviceInfo();

        ActionFrequencyManager.getInstance().init();

        PtgAdNative ptgApi = new ProxyPtgAdNative(AdProviderType.PTG, new PtgApiAdNative());
        ptgApi.init(sContext);
        internal.setInstalledProviders(Collections.singleton(ptgApi));
        internal.setInstalledProviderNames(Collections.singleton(ptgApi.getName()));

        Error error = new Error() {
            @Override
            public void onError(AdError adError) {
                Logger.e("[PtgAdSdk] " + adError.getErrorCode() + " " + adError.getMessage());
            }
        };
        DispatchManager dispatchManager = new DispatchManager(
                new ClientVerifyLoader(
                        new SharedPreferencePolicyLoader(new HttpConfigPolicyLoader("", error, true), sContext),
                        config.getVerifyUrl(), error),
                new GroupFilter(new GeoFilter(new GeoFilter.HttpGeoFetcher(config.getGeoUrl(), config.getKeyToken()))));
        internal.setGlobalDispatcherManager(dispatchManager);
        dispatchManager.start();

        SecurityManager.getInstance().requestSecurityStrategyIfNeed(config.getVendorId());
        AdCacheManager.startPreloadTask();
    }

    public static Context getContext() {
        return sContext;
    }

    public static PtgSDKConfig getConfig() {
        return sConfig;
    }

    /**
     * 按分发策略请求广告
     */
    public static PtgAdNative getAdNative() {
        return new PtgDispatchProvider(PtgAdSdkInternal.getInstance().getGlobalDispatcherManager());
    }
}
