package com.torvalia.adsdk.lib.dispatcher;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.dispatcher.filter.PolicyFilter;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoaderCallback;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicySlotItem;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.security.RegularPools;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 调度中心：加载分发策略，并为广告位的某一层选出可用的投放方。
 */
public class DispatchManager {
    private final PolicyLoader policyLoader;
    private final PolicyFilter policyFilter;
    private volatile DispatchPolicy dispatchPolicy;
    private volatile DispatchSdkConfig sdkConfig;

    public DispatchManager(PolicyLoader policyLoader, PolicyFilter policyFilter) {
        this.policyLoader = policyLoader;
        this.policyFilter = policyFilter;
    }

    public void start() {
        if (policyFilter != null) {
            policyFilter.start();
        }
        policyLoader.start(new PolicyLoaderCallback() {
            @Override
            public void onSuccess(DispatchPolicy policy, DispatchSdkConfig config) {
                dispatchPolicy = policy;
                sdkConfig = config;
                if (PtgAdSdk.getConfig() != null) {
                    PtgAdSdk.getConfig().setPolicyVersion(config.getPolicyVersion());
                }
                RegularPools.parseRule(config.getRules());
            }

            @Override
            public void onError(String errorMessage) {
                Logger.e("[DispatchManager] " + errorMessage);
            }

            @Override
            public void onPolicyRawData(String policyRawData) {
            }

            @Override
            public void onSdkConfigRawData(String configRawData) {
            }
        });
    }

    public DispatchPolicy getDispatchPolicy() {
        return dispatchPolicy;
    }

    public DispatchSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * 广告位第 1 层的全部投放方；没有策略时为空列表
     */
    public List<DispatchPolicyCustomerItem> getPolicy(String globalSlotId) {
        DispatchPolicy policy = dispatchPolicy;
        List<DispatchPolicyCustomerItem> items = policy == null ? null : policy.getAdCustomerPolicy(globalSlotId);
        return items == null ? Collections.<DispatchPolicyCustomerItem>emptyList() : items;
    }

    /**
     * 选出广告位在 layer 层可用的投放方：已安装该广告源，并通过过滤器（地域等）。
     *
     * @return 没有该广告位的策略时返回 null
     */
    public DispatchPolicyCandidate dispatchPolicy(String globalSlotId, int layer) {
        DispatchPolicy policy = dispatchPolicy;
        if (policy == null) {
            return null;
        }
        DispatchPolicySlotItem slotItem = policy.getAdPolicy(globalSlotId);
        if (slotItem == null) {
            return null;
        }
        DispatchPolicyCandidate candidate = new DispatchPolicyCandidate(0, slotItem.isConcurrent(),
                slotItem.getPriorityExt(), slotItem.getInteractionAdvUrl(), slotItem.getPriorityPolicy());
        List<DispatchPolicyCustomerItem> items = policy.getAdCustomerPolicy(globalSlotId, layer);
        if (items == null) {
            return candidate;
        }
        Set<String> installed = PtgAdSdkInternal.getInstance().getInstalledProviderNames();
        for (DispatchPolicyCustomerItem item : items) {
            if (!installed.contains(item.getConsumerType())) {
                continue;
            }
            if (policyFilter != null && !policyFilter.matchPolicyItem(item)) {
                continue;
            }
            candidate.addCandidate(item);
        }
        return candidate;
    }

    public int hasNextLevel(String globalSlotId, int level) {
        DispatchPolicy policy = dispatchPolicy;
        return policy == null ? 0 : policy.hasNextLevel(globalSlotId, level);
    }
}
