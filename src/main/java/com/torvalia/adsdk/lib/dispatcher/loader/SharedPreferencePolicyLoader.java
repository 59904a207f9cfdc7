/*
 * Serves the dispatch policy from a locally cached copy first and always refreshes it through a
 * wrapped loader. load reads the "policy" string from the "ptg_sdk_config" preferences and parses
 * it into a DispatchSdkConfig and a DispatchPolicy. If both parse, it reports success at once.
 * Whatever the cache held, reload then asks the wrapped loader to fetch again. Raw policy and
 * config strings that come back from that loader are written to the same preferences before being
 * forwarded, so the next load sees fresh data. start only delegates to load.
 */
package com.torvalia.adsdk.lib.dispatcher.loader;

import android.content.Context;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.SharedPreferencesUtil;

/**
 * 通过sharedPreference缓存策略配置。
 * 读取sharedPreference缓存的数据，reload 由装饰的
 * {@link PolicyLoader} 执行
 */
public class SharedPreferencePolicyLoader implements PolicyLoader {

    private static final String TAG = "SharedPreferenceLoader";
    /**
     * Loader that performs the real fetch. When it is null, reload starts nothing and returns
     * false.
     */
    private PolicyLoader failLoader;
    private Context context;
    /**
     * 装饰模式：传入一个
     * {@link PolicyLoader} 对象。
     */
    public SharedPreferencePolicyLoader(PolicyLoader failLoader, Context context) {
        this.failLoader = failLoader;
        this.context = context;
    }

    /**
     * Wraps the caller's callback so raw data is saved to preferences before it is forwarded. With
     * propagate false, the fetch only refreshes the cache and the caller hears nothing. Returns
     * true once the fetch has been started, not when it completes.
     */
    private boolean reload(PolicyLoaderCallback callback, final boolean propagate) {
        Logger.e("reload Policy");
        if (failLoader == null) {
            return false;
        }
        failLoader.load(new PolicyLoaderCallback() {
            @Override
            public void onSuccess(DispatchPolicy policy, DispatchSdkConfig config) {
                if (propagate) {
                    callback.onSuccess(policy, config);
                }
                Logger.e("OnPolicyRawData OnSuccess");
            }

            @Override
            public void onError(String errorMessage) {
                if (propagate) {
                    callback.onError(errorMessage);
                }
                Logger.e("OnPolicyRawData OnError");
            }

            @Override
            public void onPolicyRawData(String mPolicyRawData) {
                // Same preference file and key that load reads on its next call.
                SharedPreferencesUtil.putString(PtgAdSdk.getContext(), "ptg_sdk_config", "policy", mPolicyRawData);
                if (propagate) {
                    callback.onPolicyRawData(mPolicyRawData);
                }
                Logger.e("OnPolicyRawData refresh cache");
            }

            @Override
            public void onSdkConfigRawData(String mConfigRawData) {
                // Stored under "config" in the same preference file.
                SharedPreferencesUtil.putString(PtgAdSdk.getContext(), "ptg_sdk_config", "config", mConfigRawData);
                if (propagate) {
                    callback.onSdkConfigRawData(mConfigRawData);
                }
                Logger.e("onSdkConfigRawData refresh cache");
            }
        });
        return true;
    }

    @Override
    public void load(PolicyLoaderCallback callback) {
        long begin = System.currentTimeMillis();
        String mPolicy = SharedPreferencesUtil.getString(PtgAdSdk.getContext(), "ptg_sdk_config", "policy");
        if (!TextUtils.isEmpty(mPolicy) && !TextUtils.isEmpty(mPolicy)) {
            DispatchPolicy policy = new DispatchPolicy();
            DispatchSdkConfig config = new DispatchSdkConfig();
            boolean rawData = config.unmarshalJson(mPolicy);
            // The policy is parsed only when the config parsed, because
            // DispatchPolicy.unmarshalJson takes the config as input.
            boolean unConfigData = rawData && policy.unmarshalJson(mPolicy, config);

            if (rawData && unConfigData) {
                //有缓存数据
                Logger.e("SharedPreferencePolicyLoader use cache");
                callback.onSuccess(policy, config);
                // On a cache hit the callback can fire twice: onSuccess now with cached data, then
                // again if the wrapped loader succeeds.
                reload(callback, true);
                return;
            } else {
                Logger.e("SharedPreferencePolicyLoader cache data load fail");
                reload(callback, true);
                return;
            }

        }
        //没有数据缓存，直接重新加载。
        Logger.e("SharedPreferencePolicyLoader cache no data");
        reload(callback, true);
    }


    @Override
    public void start(PolicyLoaderCallback callback) {
        load(callback);
    }

}
