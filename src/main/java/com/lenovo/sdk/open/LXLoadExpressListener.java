package com.lenovo.sdk.open;

import java.util.List;

/**
 * Results of a template ad load.
 */
public interface LXLoadExpressListener {

    /**
     * 广告信息加载成功
     * @param value 加载成功的广告列表
     */
    void adLoaded(List<LXNativeExpressInfo> value);


    /**
     * 广告信息加载失败，详见{@link LXError}
     */
    void loadFailed(LXError error);

}
