package com.torvalia.adsdk.lib.dispatcher.loader;

/**
 * 分发策略加载器
 */
public interface PolicyLoader {
    void load(PolicyLoaderCallback callback);

    void start(PolicyLoaderCallback callback);
}
