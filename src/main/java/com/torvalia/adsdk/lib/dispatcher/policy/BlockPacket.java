/*
 * Holds one block entry parsed from JSON: a list of target strings, a target hash and a rule
 * string. parseJson fills the fields in place and returns this for chaining. isLegal reports true
 * only when both the target list and the rule are non-empty.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockPacket {
    List<String> target;
    String targetHash;
    String rule;

    public BlockPacket() {
        target = new ArrayList<>();
    }

    public String getRule() {
        return rule;
    }

    public List<String> getTarget() {
        return target;
    }

    public String getTargetHash() {
        return targetHash;
    }

    public boolean isLegal() {
        if(target.isEmpty()||rule.isEmpty()){
            return false;
        }
        return true;
    }

    /**
     * A null object leaves every field unchanged. Otherwise the target list is replaced, and
     * absent "targetHash" or "rule" keys become empty strings through optString. An exception part
     * way through is printed and leaves the fields as far as parsing got.
     */
    public BlockPacket parseJson(JSONObject data) {
        if (data == null) {
            return this;
        }
        try {
            JSONArray targetJson = data.optJSONArray("target");
            // 重置 target 列表
            target.clear();
            // A missing or non-array "target" leaves the list empty after the clear.
            if (targetJson != null) {
                int len = targetJson.length();
                for (int i = 0; i < len; i++) {
                    String tmp = targetJson.getString(i);
                    if (tmp != null) {
                        target.add(tmp);
                    }
                }
            }

            targetHash = data.optString("targetHash");
            rule = data.optString("rule");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setTargetHash(String targetHash) {
        this.targetHash = targetHash;
    }
}
