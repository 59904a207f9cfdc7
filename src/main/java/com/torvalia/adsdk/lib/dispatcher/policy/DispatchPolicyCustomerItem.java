package com.torvalia.adsdk.lib.dispatcher.policy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个投放方（consumer）在某广告位上的投放配置及其上报地址。
 */
public class DispatchPolicyCustomerItem {
    private String consumerType;
    private String consumerSlotId;
    private String adKey;
    private int weight;
    private int layer;
    private long creativeAliveDuration;
    private List<Long> targetingGeo = new ArrayList<>();
    private List<String> bidTrackingUrls = new ArrayList<>();
    private List<String> bidSucTrackingUrls = new ArrayList<>();
    private List<String> bidSelectedTrackingUrls = new ArrayList<>();
    private List<String> impTrackingUrls = new ArrayList<>();
    private List<String> clickTrackingUrls = new ArrayList<>();
    private List<String> errorTrackingUrls = new ArrayList<>();
    private List<String> filterTrackingUrls = new ArrayList<>();
    private List<String> dpTrackingUrls = new ArrayList<>();

    /**
     * 缺省 layer 为 1；creativeAliveDuration 单位 ms，缺省 30 分钟。
     */
    public DispatchPolicyCustomerItem unmarshalJsonObject(JSONObject json) {
        consumerType = json.optString("consumerType");
        consumerSlotId = json.optString("consumerSlotId");
        adKey = json.optString("adKey");
        weight = json.optInt("weight");
        layer = json.optInt("layer", 1);
        creativeAliveDuration = json.optLong("creativeAliveDuration", 30 * 60 * 1000);
        JSONArray geo = json.optJSONArray("targetingGeo");
        if (geo != null) {
            for (int i = 0; i < geo.length(); i++) {
                targetingGeo.add(geo.optLong(i));
            }
        }
        JSONObject tracking = json.optJSONObject("tracking");
        if (tracking != null) {
            readUrls(tracking, "inAppBid", bidTrackingUrls);
            readUrls(tracking, "inAppBidSuc", bidSucTrackingUrls);
            readUrls(tracking, "bidSel", bidSelectedTrackingUrls);
            readUrls(tracking, "inAppImp", impTrackingUrls);
            readUrls(tracking, "inAppClick", clickTrackingUrls);
            readUrls(tracking, "inAppErr", errorTrackingUrls);
            readUrls(tracking, "inAppFilter", filterTrackingUrls);
            readUrls(tracking, "dp", dpTrackingUrls);
        }
        return this;
    }

    private static void readUrls(JSONObject tracking, String key, List<String> urls) {
        JSONArray array = tracking.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.optString(i));
            }
        }
    }

    public String getConsumerType() {
        return consumerType;
    }

    public String getConsumerSlotId() {
        return consumerSlotId;
    }

    public String getAdKey() {
        return adKey;
    }

    public int getWeight() {
        return weight;
    }

    public int getLayer() {
        return layer;
    }

    public long getCreativeAliveDuration() {
        return creativeAliveDuration;
    }

    public List<Long> getTargetingGeo() {
        return targetingGeo;
    }

    public List<String> getBidTrackingUrls() {
        return bidTrackingUrls;
    }

    public List<String> getBidSucTrackingUrls() {
        return bidSucTrackingUrls;
    }

    public List<String> getBidSelectedTrackingUrls() {
        return bidSelectedTrackingUrls;
    }

    public List<String> getImpTrackingUrls() {
        return impTrackingUrls;
    }

    public List<String> getClickTrackingUrls() {
        return clickTrackingUrls;
    }

    public List<String> getErrorTrackingUrls() {
        return errorTrackingUrls;
    }

    public List<String> getFilterTrackingUrls() {
        return filterTrackingUrls;
    }

    public List<String> getDpTrackingUrls() {
        return dpTrackingUrls;
    }
}
