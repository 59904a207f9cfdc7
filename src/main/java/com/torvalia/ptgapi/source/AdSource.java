package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;

/**
 * 广告数据源
 */
public interface AdSource {
    boolean load(AdSlot adSlot, Callback<AdObject> cb);

    String tag();
}
