package com.torvalia.ptgapi;

import android.content.Context;

import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.utils.CollectionsUtils;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ptgapi.source.AdCacheManager;
import com.torvalia.ptgapi.source.AdSourceSelector;
import com.torvalia.ptgapi.source.GlobalPtgApiSharedPreference;
import com.torvalia.ptgapi.source.NetworkAdSource;

/**
 * ptgapi 广告的取数与点击上报。请求经广告位的缓存池：新结果放入池中，先交出池里最早的一条。
 */
public class PtgAdProxy {

    private PtgAdProxy() {
    }

    public static void getFeedAd(Context context, AdSlot adSlot, Callback<AdObject> callback) {
        load(adSlot, callback);
    }

    public static void getBannerAd(Context context, AdSlot adSlot, Callback<AdObject> callback) {
        load(adSlot, callback);
    }

    public static void getInteractionAd(Context context, AdSlot adSlot, Callback<AdObject> callback) {
        load(adSlot, callback);
    }

    /**
     * 开屏另外记下广告位，下次启动时据此恢复预加载
     */
    public static void getSplashAd(Context context, AdSlot adSlot, Callback<AdObject> callback) {
        GlobalPtgApiSharedPreference.setLastRequestSplash(adSlot.getPtgSlotID(), adSlot.getCodeId());
        load(adSlot, callback);
    }

    private static void load(AdSlot adSlot, Callback<AdObject> callback) {
        AdCacheManager cache = AdCacheManager.getInstance(adSlot);
        cache.reportRequestAd();
        // 新建的缓存池在 IO 线程上读回磁盘里的广告，读完前放入的新结果取不出：请求排在读回之后
        ThreadUtils.runIO(() -> new AdSourceSelector(cache, new NetworkAdSource()).load(adSlot, callback));
    }

    /**
     * 上报广告自身的点击监测（click_tracking）
     */
    public static void onAdClicked(Ad ad) {
        if (ad != null && !CollectionsUtils.isEmpty(ad.getClick_tracking())) {
            NetUtils.asyncSimpleReport(ad.getClick_tracking());
        }
    }
}
