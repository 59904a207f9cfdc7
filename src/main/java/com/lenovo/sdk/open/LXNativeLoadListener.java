package com.lenovo.sdk.open;

import java.util.List;

/**
 * Results of a native ad load.
 */
public interface LXNativeLoadListener {

    /**
     * 广告成功返回
     * @param value 加载成功的广告列表
     */
    void onAdLoaded(List<LXNativeData> value);


    /**
     * 广告信息加载失败，详见{@link LXError}
     */
    void onFailed(LXError error);
}
