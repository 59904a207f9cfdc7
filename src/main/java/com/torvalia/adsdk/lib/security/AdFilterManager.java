package com.torvalia.adsdk.lib.security;

import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.tracking.TrackingConstant;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.utils.Logger;

/**
 * 按策略中的名单判断广告能否展示：命中白名单即放行；关键字、应用或黑名单规则命中则拦截。
 */
public class AdFilterManager {
    private static final AdFilterManager INSTANCE = new AdFilterManager();

    private AdFilterManager() {
    }

    public static AdFilterManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return true 表示可以展示
     */
    public boolean valid(AdFilterAdapter adapter, TrackingData trackingData) {
        DispatchManager manager = PtgAdSdkInternal.getInstance().getGlobalDispatcherManager();
        DispatchSdkConfig config = manager == null ? null : manager.getSdkConfig();
        if (adapter == null || config == null || adapter.getAdInfo() == null) {
            return true;
        }
        if (adapter.inBlockPacket(config.getWhitePackets(), TrackingConstant.FILTER_CODE.WHITE_LIST).hit) {
            return true;
        }
        boolean blocked = adapter.inKeywordList(config.getKeywordBlackList())
                || adapter.inAppList(config.getAppBlackList())
                || adapter.inBlockPacket(config.getBlackPackets(), TrackingConstant.FILTER_CODE.BLACK_LIST).hit;
        if (blocked) {
            Logger.d("[AdFilter] blocked " + (trackingData == null ? "" : trackingData.getPtgSlotId()));
        }
        return !blocked;
    }
}
