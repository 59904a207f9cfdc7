package com.zaltelio.core.common;

import com.zaltelio.core.bean.InnerEcpmInfo;
import com.zaltelio.core.common.helper.ClickControlHelper;
import com.zaltelio.core.common.tracking.TrackingInfo;
import com.zaltelio.core.common.tracking.TrackingUtils;
import com.zaltelio.core.utils.error.ErrorInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the callbacks that reach the developer. calledStates holds the once-only callbacks
 * already delivered; the track methods send the matching telemetry.
 */
public abstract class BaseCallback {
    /**
     * 开启后，同一广告的重复点击也回调给开发者
     */
    public static boolean clickCallbackEnabled = false;

    public Set<Integer> calledStates = Collections.synchronizedSet(new HashSet<Integer>());

    public boolean hasCalled(int state) {
        return calledStates.contains(state);
    }

    public abstract void onLoadSuccess(AdSession adSession, AdRequestContext adRequestContext);

    public abstract void onLoadError(AdSession adSession, ErrorInfo errorInfo);

    public void notifyLoaded(AdSession adSession, AdRequestContext adRequestContext) {
        adSession.requestContext = adRequestContext;
        onLoadSuccess(adSession, adRequestContext);
    }

    public void notifyError(AdSession adSession, ErrorInfo errorInfo) {
        onLoadError(adSession, errorInfo);
    }

    /**
     * 广告的价格：三方返回的单条广告价格优先，其次广告源的竞价价格，最后是配置的瀑布流价格。
     */
    public int calcBidPrice(AdSession adSession, AdRequestContext group, int adsBidPrice) {
        if (adsBidPrice > 0) {
            return adsBidPrice;
        }
        return (int) group.getPrice();
    }

    public boolean isClickRecorded(AdRequestContext group) {
        return ClickControlHelper.isRecordedToday(group);
    }

    private static Map<String, String> params(AdRequestContext group) {
        HashMap<String, String> params = new HashMap<>();
        if (group != null && group.getBaseAdConfig() != null) {
            params.put("platform", String.valueOf(group.getBaseAdConfig().mSdkConfig.code));
            params.put("platform_slot_id", group.getBaseAdConfig().mSdkConfig.label);
        }
        return params;
    }

    public void trackLoaded(TrackingInfo trackInfo, AdRequestContext group) {
        TrackingUtils.report("status_md_load_success", trackInfo, group.getBaseAdConfig(), params(group));
    }

    public void trackError(TrackingInfo trackInfo, ErrorInfo errorInfo) {
        Map<String, String> params = TrackingUtils.buildParams(errorInfo.code, errorInfo.msg);
        params.put("platform_code", errorInfo.platFormCode);
        params.put("platform_msg", errorInfo.platFormMsg);
        TrackingUtils.report("status_md_load_fail", trackInfo, null, params);
    }

    /**
     * 首次曝光上报，带价格
     */
    public void reportEcpm(TrackingInfo trackInfo, InnerEcpmInfo ecpmInfo, AdRequestContext group, boolean repeat) {
        Map<String, String> params = params(group);
        params.put("ecpm", String.valueOf(ecpmInfo.adBidPrice));
        params.put("ads_ecpm", String.valueOf(ecpmInfo.adsBidPrice));
        params.put("repeat", repeat ? "1" : "0");
        TrackingUtils.report("status_md_exposure", trackInfo, group.getBaseAdConfig(), params);
    }

    public void trackExposure(TrackingInfo trackInfo, AdRequestContext group, boolean repeat) {
        Map<String, String> params = params(group);
        params.put("repeat", repeat ? "1" : "0");
        TrackingUtils.report("status_md_exposure", trackInfo, group.getBaseAdConfig(), params);
    }

    /**
     * @param type 0 首次点击，1 同一广告的重复点击，2 当天已点击过的广告源
     */
    public void trackClick(TrackingInfo trackInfo, AdRequestContext group, int type) {
        Map<String, String> params = params(group);
        params.put("click_type", String.valueOf(type));
        TrackingUtils.report("status_md_click", trackInfo, group.getBaseAdConfig(), params);
    }

    public void notifyRegistered(TrackingInfo trackInfo, AdRequestContext group) {
        TrackingUtils.report("status_md_register", trackInfo, group.getBaseAdConfig(), params(group));
    }

    public void notifyVisibilityChecked(TrackingInfo trackInfo, AdRequestContext group, boolean visible) {
        Map<String, String> params = params(group);
        params.put("visible", visible ? "1" : "0");
        TrackingUtils.report("status_md_visible", trackInfo, group.getBaseAdConfig(), params);
    }
}
