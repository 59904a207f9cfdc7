package com.torvalia.adsdk.lib.dispatcher.loader;

import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;

public interface PolicyLoaderCallback {
    void onSuccess(DispatchPolicy policy, DispatchSdkConfig config);

    void onError(String errorMessage);

    void onPolicyRawData(String policyRawData);

    void onSdkConfigRawData(String configRawData);
}
