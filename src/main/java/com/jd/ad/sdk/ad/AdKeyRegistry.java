package com.jd.ad.sdk.ad;

import com.jd.ad.sdk.bl.adload.IJADBase;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 广告对象到其 key 的映射；广告对象被回收后映射随之消失
 */
public class AdKeyRegistry {
    public final Map<IJADBase, String> keys = Collections.synchronizedMap(new WeakHashMap<IJADBase, String>());

    public static class Holder {
        public static final AdKeyRegistry INSTANCE = new AdKeyRegistry();
    }

    public String getKey(IJADBase ad) {
        return ad == null ? null : keys.get(ad);
    }

    public void register(IJADBase ad, String key) {
        if (ad != null && key != null) {
            keys.put(ad, key);
        }
    }

    public String unregister(IJADBase ad) {
        return ad == null ? null : keys.remove(ad);
    }
}
