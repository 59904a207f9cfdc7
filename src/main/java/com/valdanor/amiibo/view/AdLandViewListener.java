package com.valdanor.amiibo.view;

public interface AdLandViewListener {
    /**
     * 广告落地页关闭
     */
    void onLandViewDismissed();
}
