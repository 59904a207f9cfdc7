/*
 * Receives the result of one load: either the list of loaded ad beans or a single error.
 */
package com.zaltelio.adtype.paster.api;

import com.zaltelio.core.api.UMNError;

import java.util.List;

public interface UMNPasterListener {
    // 请求广告成功
    void onLoaded(List<UMNPasterAdBean> ads);
    // 请求广告失败
    void onError(UMNError error);
}
