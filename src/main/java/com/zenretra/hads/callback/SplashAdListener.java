package com.zenretra.hads.callback;

/**
 * 自有开屏网页的事件：页面要求关闭/跳过时为 onSplashShown，点击为 onSplashClosed
 */
public interface SplashAdListener {
    void onSplashShown();

    void onSplashClosed();
}
