/*
 * Callback for an ad request: onResponse gets the loaded request, and onError gets the failure
 * details.
 */
package com.zaltelio.core.net.requestad;

import com.zaltelio.core.common.AdLoadRequest;
import com.zaltelio.core.utils.error.ErrorInfo;

public interface RequestAdCallback {

    /**
     * 请求广告成功
     */
    void onResponse(AdLoadRequest adLoadRequest);

    /**
     * 请求广告失败
     */
    void onError(ErrorInfo error);
}
