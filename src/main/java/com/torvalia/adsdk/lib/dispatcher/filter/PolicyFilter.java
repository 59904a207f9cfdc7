package com.torvalia.adsdk.lib.dispatcher.filter;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;

/**
 * 分发策略过滤器
 */
public interface PolicyFilter {
    /**
     * 启动过滤器所需的数据获取；返回 false 表示启动失败
     */
    boolean start();

    boolean matchPolicyItem(DispatchPolicyCustomerItem item);
}
