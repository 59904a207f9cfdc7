package com.torvalia.ptgapi.source;

import com.torvalia.adsdk.lib.model.AdObject;

import java.util.List;

/**
 * 广告池
 */
public interface AdPool {

    void addSourceChangedListener(SourceChangedListener listener);

    void removeSourceChangedListener(SourceChangedListener listener);

    List<AdObject> all();

    /**
     * 用 loader 的数据初始化，只有第一次调用生效
     */
    void init(InitLoader loader);

    boolean isEmpty();

    AdObject peek();

    AdObject pop();

    void put(AdObject object);

    interface InitLoader {
        List<AdObject> onInit();
    }

    interface SourceChangedListener {
        void onSourceChanged(List<AdObject> adObjectList);
    }
}
