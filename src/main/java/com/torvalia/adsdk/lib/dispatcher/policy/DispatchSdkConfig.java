package com.torvalia.adsdk.lib.dispatcher.policy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 策略文件里的 SDK 配置：策略版本与广告过滤名单。
 */
public class DispatchSdkConfig {
    private String policyVersion;
    private final Set<String> keywordBlackList = new HashSet<>();
    private final Set<String> appBlackList = new HashSet<>();
    private final Set<BlockPacket> whitePackets = new HashSet<>();
    private final Set<BlockPacket> blackPackets = new HashSet<>();

    /**
     * 返回 false 表示不是合法的 JSON
     */
    public boolean unmarshalJson(String message) {
        try {
            JSONObject json = new JSONObject(message);
            policyVersion = json.optString("policyVersion");
            JSONObject filter = json.optJSONObject("filter");
            if (filter != null) {
                readStrings(filter.optJSONArray("keywords"), keywordBlackList);
                readStrings(filter.optJSONArray("apps"), appBlackList);
                readPackets(filter.optJSONArray("whitePackets"), whitePackets);
                readPackets(filter.optJSONArray("blackPackets"), blackPackets);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void readStrings(JSONArray array, Set<String> target) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                target.add(array.optString(i));
            }
        }
    }

    private static void readPackets(JSONArray array, Set<BlockPacket> target) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                BlockPacket packet = new BlockPacket().parseJson(array.optJSONObject(i));
                if (packet.getRule() != null && packet.isLegal()) {
                    target.add(packet);
                }
            }
        }
    }

    public String getPolicyVersion() {
        return policyVersion;
    }

    public Set<String> getKeywordBlackList() {
        return keywordBlackList;
    }

    public Set<String> getAppBlackList() {
        return appBlackList;
    }

    public Set<BlockPacket> getWhitePackets() {
        return whitePackets;
    }

    public Set<BlockPacket> getBlackPackets() {
        return blackPackets;
    }

    /**
     * 所有名单规则，用于预编译
     */
    public List<String> getRules() {
        List<String> rules = new ArrayList<>();
        for (BlockPacket packet : whitePackets) {
            rules.add(packet.getRule());
        }
        for (BlockPacket packet : blackPackets) {
            rules.add(packet.getRule());
        }
        return rules;
    }
}
