package com.torvalia.adsdk.lib.dispatcher.policy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个全局广告位的分发配置：并发与优先级方式，以及各层的投放方。
 */
public class DispatchPolicySlotItem {
    private String slotId;
    private boolean concurrent;
    private int priorityPolicy;
    private int priorityPolicyPacingTarget;
    private int priorityExt;
    private String interactionAdvUrl;
    private final List<DispatchPolicyCustomerItem> customerItems = new ArrayList<>();
    private Map<Integer, List<DispatchPolicyCustomerItem>> customerLevelItems;

    /**
     * 第 1 层（或未分层）的投放方进入 customerItems；第 2 层及以上按层放入 customerLevelItems。
     */
    public void unmarshalJsonObject(JSONObject json, DispatchPolicy policy, DispatchSdkConfig config) {
        slotId = json.optString("slotId");
        concurrent = json.optBoolean("concurrent");
        priorityPolicy = json.optInt("priorityPolicy", DispatchPolicy.PRIORITY_LEVEL);
        priorityPolicyPacingTarget = json.optInt("priorityPolicyPacingTarget");
        priorityExt = json.optInt("priorityExt", DispatchPolicy.PRIORITY_EXT_NONE);
        interactionAdvUrl = json.optString("interactionAdvUrl");
        JSONArray customers = json.optJSONArray("customers");
        if (customers == null) {
            return;
        }
        for (int i = 0; i < customers.length(); i++) {
            JSONObject customer = customers.optJSONObject(i);
            if (customer == null) {
                continue;
            }
            DispatchPolicyCustomerItem item = new DispatchPolicyCustomerItem().unmarshalJsonObject(customer);
            if (item.getLayer() <= 1) {
                customerItems.add(item);
            } else {
                if (customerLevelItems == null) {
                    customerLevelItems = new HashMap<>();
                }
                List<DispatchPolicyCustomerItem> items = customerLevelItems.get(item.getLayer());
                if (items == null) {
                    items = new ArrayList<>();
                    customerLevelItems.put(item.getLayer(), items);
                }
                items.add(item);
            }
        }
    }

    public String getSlotId() {
        return slotId;
    }

    public boolean isConcurrent() {
        return concurrent;
    }

    public int getPriorityPolicy() {
        return priorityPolicy;
    }

    public int getPriorityPolicyPacingTarget() {
        return priorityPolicyPacingTarget;
    }

    public int getPriorityExt() {
        return priorityExt;
    }

    public String getInteractionAdvUrl() {
        return interactionAdvUrl;
    }

    public List<DispatchPolicyCustomerItem> getCustomerItems() {
        return customerItems;
    }

    public Map<Integer, List<DispatchPolicyCustomerItem>> getCustomerLevelItems() {
        return customerLevelItems;
    }
}
