package com.zaltelio.core.common.Listener;

import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.utils.error.ErrorInfo;

/**
 * 广告展示阶段的事件，由平台适配器回调。
 */
public interface BaseAdListener {

    void onAdShow(AdRequestContext info);

    void onAdClick(AdRequestContext info);

    void onAdDismiss(AdRequestContext info);

    void onShowError(ErrorInfo errorInfo);
}
