package com.jd.ad.sdk.device;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 允许采集的设备信息项，由初始化配置下发；未下发的项一律不采集
 */
public class CollectConfig {
    public final Set<String> enabledKeys = new CopyOnWriteArraySet<>();

    public static class Holder {
        public static final CollectConfig INSTANCE = new CollectConfig();
    }
}
