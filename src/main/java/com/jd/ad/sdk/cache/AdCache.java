package com.jd.ad.sdk.cache;

import com.jd.ad.sdk.bl.adload.IJADBase;
import com.jd.ad.sdk.dl.model.JADExtra;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个广告对象的附加信息和原始响应
 */
public class AdCache {
    public final Map<IJADBase, JADExtra> extraMap = Collections.synchronizedMap(new WeakHashMap<IJADBase, JADExtra>());
    public final Map<IJADBase, String> responseMap = Collections.synchronizedMap(new WeakHashMap<IJADBase, String>());

    public static class Holder {
        public static final AdCache INSTANCE = new AdCache();
    }

    public void remove(IJADBase ad) {
        extraMap.remove(ad);
        responseMap.remove(ad);
    }
}
