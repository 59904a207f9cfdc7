/*
 * Holds the parsed dispatch policy, indexed by global slot id. unmarshalJson walks the
 * "slotBiddings" array, has each DispatchPolicySlotItem parse itself, then copies its results into
 * per-slot maps: concurrency and priority policy, pacing target, a flat customer-item list, items
 * grouped by level, and the slot item itself. The getters read those maps. getAdCustomerPolicy
 * with a tier chooses between the flat list and the level map, and hasNextLevel searches upward
 * for the next filled level. rawData keeps the last message parsed successfully.
 */
package com.torvalia.adsdk.lib.dispatcher.policy;

import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Dispatcher} 使用的调度策略对象。
 */
public class DispatchPolicy {
    /**
     * 是否同时加载多个产品线的广告投放
     */
    public static final int CATEGORY_TYPE_CONCURRENT = 1;
    /**
     * 广告展现优先级为优先级(基于优先级请求广告)
     */
    public static final int PRIORITY_LEVEL = 3;
    /**
     * 广告展现优先级为权重(基于权重随机请求广告)
     */
    public static final int PRIORITY_WEIGHT = 1;

    /**
     * 广告展现优先级为权重(基于权重随机请求广告)
     */
    public static final int PRIORITY_WEIGHT_RANDOM = 2;
    /**
     * 广告拓展的竞价方式:竞价(基于ecpm请求广告:最高优先),再渲染
     */
    public static final int PRIORITY_EXT_ECPM = 1;
    /**
     * 广告拓展的竞价方式:竞价(基于imp请求广告:最高优先),再渲染
     */
    public static final int PRIORITY_EXT_IMP = 2;
    /**
     * 广告拓展的竞价方式:竞价(基于clk/imp请求广告:最高优先),再渲染
     */
    public static final int PRIORITY_EXT_CLK = 3;
    /**
     * 广告展现优先级为时间+优先级
     */
    public static final int PRIORITY_TIME = 0;


    /**
     * 0 : 基于权重或者优先级，去竞争请求广告
     * 1 : 基于ecpm去请求广告
     * 2 : 基于imp去请求广告
     * 3 : 基于clk/imp去请求广告
     */
    public static final int PRIORITY_EXT_NONE = 0;

    /**
     * Every map here is keyed by the slot id reported by the parsed DispatchPolicySlotItem.
     */
    Map<String, DispatchPolicySlotItem> policySlotItemMap = new HashMap<>();
    Map<String, Integer> priorityPolicyPacingTargetMap = new HashMap<>();

    /**
     * addPolicy appends to this list. A slot id that appears twice in slotBiddings gets its items
     * appended twice here, while the other maps keep only the later entry.
     */
    Map<String, List<DispatchPolicyCustomerItem>> policies = new HashMap<>();

    /**
     * Slot id to level number to that level's items, as returned by getCustomerLevelItems.
     */
    Map<String, Map<Integer, List<DispatchPolicyCustomerItem>>> layerPolicies = new HashMap<>();

    Map<String, ConcurrentConfig> concurrentConfigMap = new HashMap<>();

    String rawData; // 最初数据的备份。

    /**
     * Creates a slot's list on its first item.
     */
    public void addPolicy(String globalSlotId, DispatchPolicyCustomerItem policy) {
        List<DispatchPolicyCustomerItem> items = policies.get(globalSlotId);

        if (items == null) {
            items = new ArrayList<>();
            policies.put(globalSlotId, items);
        }
        items.add(policy);
    }

    /**
     * 根据全局广告位 ID，取出对应的广告投放配置数据。
     *
     * @param globalSlotId 全局广告位 ID。
     * @return 投放广告配置数据。
     */
    public List<DispatchPolicyCustomerItem> getAdCustomerPolicy(String globalSlotId) {
        return policies.get(globalSlotId);
    }


    /**
     * 根据全局广告位 ID 和层级，取出对应的广告投放配置数据。
     *
     * @param globalSlotId 全局广告位 ID。
     * @return 投放广告配置数据。
     */
    public List<DispatchPolicyCustomerItem> getAdCustomerPolicy(String globalSlotId, int tier) {
        // Tiers 0 and 1 both read the flat list. Higher tiers use the level map and return null
        // when either the slot or the level is absent.
        if (tier == 0 || tier == 1)
            return getAdCustomerPolicy(globalSlotId);
        return layerPolicies.get(globalSlotId) != null ? layerPolicies.get(globalSlotId).get(tier) : null;
    }

    public DispatchPolicySlotItem getAdPolicy(String globalSlotId) {
        return policySlotItemMap.get(globalSlotId);
    }

    /**
     * Concatenates every slot's list in HashMap iteration order, which is unspecified. Returns a
     * new list, so changing the result does not touch policies.
     */
    public List<DispatchPolicyCustomerItem> getAllPolicy() {
        Collection<List<DispatchPolicyCustomerItem>> collection = policies.values();
        List<DispatchPolicyCustomerItem> result = new ArrayList<>();
        if (collection != null) {
            for (List<DispatchPolicyCustomerItem> item : collection) {
                if (item != null) {
                    result.addAll(item);
                }
            }
        }
        return result;
    }

    /**
     * 获取当前广告位对应的优先级策略
     * {@link DispatchPolicy#PRIORITY_LEVEL or PRIORITY_WEIGHT}
     */
    public int getPriorityPolicy(String globalSlotId) {
        // Reads the value that unmarshalJson stored for this slot through ConcurrentConfig.
        return concurrentConfigMap.get(globalSlotId).getPriorityPolicy();
    }

    public int getPriorityPolicyPacingTarget(String globalSlotId) {
        Integer value = priorityPolicyPacingTargetMap.get(globalSlotId);
        // A slot with no stored target reports 0.
        return value != null ? value.intValue() : 0;
    }

    public String getRawData() {
        return rawData;
    }

    /**
     * Returns the first level from currentLevel through 10 inclusive that has a non-empty list, or
     * 0 when none has one or the slot has no levels. Example: with levels 2 and 5 filled and
     * currentLevel 3, the loop skips 3 and 4 and returns 5. With currentLevel 6 it returns 0.
     */
    public int hasNextLevel(String globalSlotId, int currentLevel) {
        Map<Integer, List<DispatchPolicyCustomerItem>> layerPolicy = layerPolicies.get(globalSlotId);
        if (layerPolicy == null || layerPolicy.isEmpty()) {
            return 0;
        } else {
            for (int i = currentLevel; i <= 10; i++) {
                List<DispatchPolicyCustomerItem> items = layerPolicy.get(i);
                if (items != null && !items.isEmpty()) {
                    return i;
                }
            }
            return 0;
        }
    }

    /**
     * 该广告位是否并发请求
     */
    public boolean isConcurrent(String globalSlotId) {
        return concurrentConfigMap.get(globalSlotId).isConcurrent();
    }

    public boolean unmarshalJson(String message, DispatchSdkConfig config) {
        try {
            JSONObject dataJson = new JSONObject(message);
            JSONArray slotBiddings = dataJson.optJSONArray("slotBiddings");
            // A missing "slotBiddings" still counts as success and leaves the maps as they were.
            if(slotBiddings != null){
                for (int i = 0; i < slotBiddings.length(); i++) {
                    JSONObject slotBidding = slotBiddings.optJSONObject(i);
                    // Entries that are not objects are skipped.
                    if (slotBidding !=null) {
                        DispatchPolicySlotItem policySlotItem = new DispatchPolicySlotItem();
                        policySlotItem.unmarshalJsonObject(slotBidding, this, config);
                        String globalSlotId = policySlotItem.getSlotId();
                        concurrentConfigMap.put(globalSlotId, new ConcurrentConfig(
                                policySlotItem.isConcurrent(),
                                policySlotItem.getPriorityPolicy()));
                        priorityPolicyPacingTargetMap.put(globalSlotId, policySlotItem.getPriorityPolicyPacingTarget());
                        List<DispatchPolicyCustomerItem> items = policySlotItem.getCustomerItems();
                        for (DispatchPolicyCustomerItem item : items) {
                            addPolicy(globalSlotId, item);
                        }

                        Map<Integer, List<DispatchPolicyCustomerItem>> layerItems = policySlotItem.getCustomerLevelItems();
                        if(layerItems != null){
                            layerPolicies.put(globalSlotId, layerItems);
                        }
                        policySlotItemMap.put(globalSlotId, policySlotItem);
                    }
                }
            }
            // Reached only after every entry has been processed. On a JSONException, false is
            // returned and rawData keeps its earlier value, although the maps may already hold
            // slots parsed before the failure.
            this.rawData = message;
            return true;
        } catch (JSONException e) {
            Logger.e(e.getMessage());
            return false;
        }
    }

    /**
     * Pairs one slot's concurrency flag with its priority policy so both come from a single
     * lookup.
     */
    private static class ConcurrentConfig {

        private boolean isConcurrent;

        private int priorityPolicy;

        public ConcurrentConfig(boolean isConcurrent, int priorityPolicy) {
            this.isConcurrent = isConcurrent;
            this.priorityPolicy = priorityPolicy;
        }

        public int getPriorityPolicy() {
            return priorityPolicy;
        }

        public boolean isConcurrent() {
            return isConcurrent;
        }
    }

}
