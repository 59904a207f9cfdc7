/*
 * Shared singleton offering shortcuts that wrap one NetworkAdSource in an AdSourceSelector. Its
 * overloads default the pool to null and the strategy to first-success, or build an AdSlot from an
 * stype and code id.
 */
package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;

/**
 * 简单的广告数据源
 * <pre>
 *     SimpleAdSource.get().load( AdSlot , pool, cb);
 * </pre>
 */

public class SimpleAdSource {

    private static final SimpleAdSource INSTANCE = new SimpleAdSource();
    private SimpleAdSource() {
    }

    static SimpleAdSource get(){
        return INSTANCE;
    }

    private AdSlot mockAdSlot(int stype,String codeId) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        adSlot.setStype(stype);
        return adSlot;
    }

    public void load(AdSlot adSlot, Callback<AdObject> cb) {
        load(adSlot, null, cb);
    }

    public void load(AdSlot adSlot, AdPool aPool, Callback<AdObject> cb) {
        load(adSlot,aPool,AdSourceSelector.STRATEGY_FIRST,cb);
    }

    public void load(AdSlot adSlot, AdPool aPool,int strategy, Callback<AdObject> cb) {
        // A new selector is built per call, so with a null pool each load gets its own fresh
        // BaseAdPool rather than a shared one.
        new AdSourceSelector(strategy,aPool, new NetworkAdSource()).load(adSlot, cb);
    }

    public void load(int stype,String codeId, AdPool aPool, Callback<AdObject> cb) {
        load(mockAdSlot(stype,codeId),aPool,cb);
    }

    public void load(int stype,String codeId, AdPool aPool,int strategy, Callback<AdObject> cb) {
        load(mockAdSlot(stype,codeId),aPool,strategy,cb);
    }
}
