/*
 * Adapts the AdSource contract to ResourceApi.request, passing the slot's stype, code id and
 * callback straight through.
 */
package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;

public class NetworkAdSource implements AdSource{

    @Override
    public boolean load(AdSlot adSlot,  Callback<AdObject> cb) {
        ResourceApi.request(adSlot.getStype(),adSlot.getCodeId(),cb);
        return true;
    }

    @Override
    public String tag() {
        return "network";
    }
}
