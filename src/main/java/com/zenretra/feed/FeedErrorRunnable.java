/*
 * Queued on the layout's message queue when a qa_ks load request throws; it reports the exception
 * and then treats the config as a fill failure through handleFillError, which may trigger the 304
 * decision.
 */
package com.zenretra.feed;

import com.zenretra.core.model.AdInfo;

/**
 * 描述：快手信息流广告加载异常处理.
 */
final class FeedErrorRunnable implements Runnable {
    private final FeedAdLayout layout;
    private final Throwable e;
    private final AdInfo adInfo;

    FeedErrorRunnable(FeedAdLayout layout, Throwable e, AdInfo nativeModel) {
        this.layout = layout;
        this.e = e;
        this.adInfo = nativeModel;
    }

    @Override
    public void run() {
        layout.reportError("11015" + " catch", e.toString());
        layout.handleFillError(adInfo, "Request error 11013");
    }
}
