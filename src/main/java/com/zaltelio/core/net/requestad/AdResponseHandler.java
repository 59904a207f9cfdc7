/*
 * Turns the first item of an ad server response into per-request state and a verdict on whether
 * the ad can be shown. checkResponse copies item fields into the request's response bean and
 * request info, and stores several per-slot values through CacheUtils. It then passes each extras
 * entry to addAdConfig, which puts it in the bidding list or in a waterfall group keyed by
 * priority and raises the request's counters. Afterwards checkResponse reads validAdCount and the
 * errorCode that addAdConfig may have set, returning null when usable sources exist or an
 * ErrorInfo otherwise.
 */
package com.zaltelio.core.net.requestad;

import static com.zaltelio.utils.error.ErrorCodes.FilterError.FILTER_FREQUENT;
import static com.zaltelio.utils.error.ErrorCodes.FilterError.FILTER_NOCONFIG;
import static com.zaltelio.utils.error.ErrorCodes.FilterError.FILTER_RENDER_TYPE;
import static com.zaltelio.utils.error.ErrorCodes.FilterError.FILTER_WFTIMEOUT_IS0;

import com.zaltelio.core.api.UbixDefaultConstants;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.ResponseAdBean;
import com.zaltelio.core.common.AdLoadRequest;
import com.zaltelio.core.common.cache.AdCachePool;
import com.zaltelio.core.net.init.InitHolder;
import com.zaltelio.core.net.material.MaterialCheckUtils;
import com.zaltelio.core.utils.CoreConstants;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.pb.api.nano.AdResponse;
import com.zaltelio.pb.api.nano.MixedValueInfo;
import com.zaltelio.utils.CacheUtils;
import com.zaltelio.utils.error.ErrorCodes;

public class AdResponseHandler {
    public AdResponseHandler() {
    }

    /**
     * 判断server返回的数据
     *
     * @return null 可以正常曝光
     */
    public static ErrorInfo checkResponse(AdLoadRequest adLoadRequest) {

        // Only the first item is read, so the response must hold at least one item or this index
        // throws.
        AdResponse.AdItem adItem = adLoadRequest.adResponse.items[0];
        adLoadRequest.responseAdBean.totalTimeout = adItem.width;
        adLoadRequest.responseAdBean.adTrafficId = adItem.bitrate;

        // cloudMode is a static field shared by every request, and refreshList is fed the value
        // just stored.
        InitHolder.cloudMode = adItem.paddingTop;
        MaterialCheckUtils.refreshList(InitHolder.cloudMode);

        CacheUtils.putInt(adLoadRequest.requestInfo.devConfig.slotId + CoreConstants.cacheKeys.countKey,
                adLoadRequest.responseAdBean.totalTimeout);

        // These bean fields must be set before the extras loop, because addAdConfig copies
        // biddingFloorEcpm and adTrafficId into every BaseAdConfig it builds.
        adLoadRequest.responseAdBean.biddingFloorEcpm = adItem.endTime;
        adLoadRequest.responseAdBean.uid = adLoadRequest.requestInfo.devConfig.slotId + adLoadRequest.responseAdBean.adTrafficId + adItem.clickUrl;
        CacheUtils.putString(CoreConstants.cacheKeys.noSupportPrefix + adLoadRequest.requestInfo.devConfig.slotId, adItem.description);
        adLoadRequest.responseAdBean.noSupportSet = AdCachePool.parseNoSupportSet(adItem.description);
        AdCachePool.addNoSupportTypes(adLoadRequest, adLoadRequest.responseAdBean.noSupportSet);

        CacheUtils.putInt(CoreConstants.cacheKeys.marginTopPrefix + adLoadRequest.requestInfo.devConfig.slotId, adItem.marginTop);
        CacheUtils.putInt(CoreConstants.cacheKeys.marginLeftPrefix + adLoadRequest.requestInfo.devConfig.slotId, adItem.marginLeft);
        CacheUtils.putInt(CoreConstants.cacheKeys.marginRightPrefix + adLoadRequest.requestInfo.devConfig.slotId, adItem.marginRight);
        CacheUtils.putInt(CoreConstants.cacheKeys.marginBottomPrefix + adLoadRequest.requestInfo.devConfig.slotId, adItem.marginBottom);

        CacheUtils.putBoolean("use_strategy_cache" + adLoadRequest.requestInfo.devConfig.slotId, adItem.clickable);

        // The price is only overwritten for a positive value, so an endTime of 0 leaves the
        // earlier price in place.
        if (adItem.endTime > 0) {
            adLoadRequest.requestInfo.price = "" + adItem.endTime;
        }

        adLoadRequest.responseAdBean.isUseCache = adItem.size.top;
        adLoadRequest.responseAdBean.expireTime = UbixDefaultConstants.cacheLimitTime;

        // 解析广告源，到每个广告源上
        for (MixedValueInfo mixed : adItem.extras) {
            // Each entry raises validAdCount or, when rejected, sets errorCode, and the checks
            // below rely on both.
            addAdConfig(adLoadRequest, mixed);
        }

        //判断最后是否可以曝光
        if (adLoadRequest.validAdCount <= 0 && adLoadRequest.responseAdBean.errorCode.equals(ErrorCodes.FilterError.FILTER_WFTIMEOUT_IS0.a())) {
            // Checked before the type comparison, so with no valid source a zero-timeout rejection
            // takes priority over a type mismatch.
            return new ErrorInfo(FILTER_WFTIMEOUT_IS0.a(), FILTER_WFTIMEOUT_IS0.b());//超时时间为0
        }
        else if(!(adItem.type+"").equals(adLoadRequest.requestInfo.adType)){
            return new ErrorInfo("300410","请求广告类型和返回的类型不一致");//不一致

        }
        if (adLoadRequest.validAdCount > 0) {
            return null; //正常
        } else {
            if (adLoadRequest.responseAdBean.errorCode.equals(ErrorCodes.FilterError.FILTER_FREQUENT.a())) {
                return new ErrorInfo(FILTER_FREQUENT.a(), FILTER_FREQUENT.b());//流量过滤 频次
            }
            if (adLoadRequest.responseAdBean.errorCode.equals(ErrorCodes.FilterError.FILTER_RENDER_TYPE.a())) {
                return new ErrorInfo(FILTER_RENDER_TYPE.a(), FILTER_RENDER_TYPE.b());//渲染类型不支持
            }
            // An empty extras array means no source was ever offered, as opposed to sources that
            // were offered and filtered out.
            if (adItem.extras.length == 0) {
                return new ErrorInfo(FILTER_NOCONFIG.a(), FILTER_NOCONFIG.b());// 未配置广告源
            }
        }
        // Fallback when sources were offered but none counted and errorCode matched none of the
        // codes above.
        return new ErrorInfo("-1006", "过滤不支持的广告平台");
    }

    /**
     * Wraps one source entry in a BaseAdConfig and files it in the response bean, updating the
     * request's counters.
     */
    public static void addAdConfig(AdLoadRequest adLoadRequest, MixedValueInfo mixed) {
        BaseAdConfig config = new BaseAdConfig(mixed, adLoadRequest.requestInfo.devConfig, adLoadRequest.requestId, adLoadRequest.responseAdBean.adTrafficId, adLoadRequest.responseAdBean.biddingFloorEcpm);
        if (adLoadRequest.adResponse != null && adLoadRequest.adResponse.items.length > 0) {
            // Both whitelists come from the first item, and a null value becomes an empty string.
            config.adSourceWhitelist = adLoadRequest.adResponse.items[0].url == null ? "" : adLoadRequest.adResponse.items[0].url;
            config.adTypeWhitelist = adLoadRequest.adResponse.items[0].imageUrl == null ? "" : adLoadRequest.adResponse.items[0].imageUrl;
        }
        if (mixed.height == 1) {//竞价
            adLoadRequest.responseAdBean.biddingSources.uniteList.add(config);
            adLoadRequest.uniteCount++;
            adLoadRequest.validAdCount++;

        } else {//非竞价
            // Entries with the same priority share one group.
            ResponseAdBean.AdUniteBean bean = adLoadRequest.responseAdBean.adSources
                    .get(mixed.priority);
            if (mixed.retries > 0) {
                if (bean == null) {
                    bean = new ResponseAdBean.AdUniteBean();
                    bean.uniteList.add(config);
                    // Only the first entry of a group sets floorOverTime: with priority 2 entries
                    // carrying retries 500 and then 800, the group keeps 500.
                    bean.floorOverTime = mixed.retries;
                    adLoadRequest.responseAdBean.adSources.put(mixed.priority, bean);
                } else {
                    bean.uniteList.add(config);
                }
                adLoadRequest.adSourceCount++;
                adLoadRequest.validAdCount++;
            } else {
                // An entry with retries of 0 or less is dropped without being counted, and this
                // errorCode stays set even if later entries are accepted.
                adLoadRequest.responseAdBean.errorCode = ErrorCodes.FilterError.FILTER_WFTIMEOUT_IS0.a();
            }

        }
    }

}
