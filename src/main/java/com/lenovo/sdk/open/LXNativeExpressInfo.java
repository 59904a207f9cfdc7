/*
 * One loaded template ad as handed to LXLoadExpressListener.adLoaded. It provides a ready-made
 * view, hooks for app download info, action and video events, and download confirmation, plus
 * destroy to release it.
 */
package com.lenovo.sdk.open;

import android.view.View;

public interface LXNativeExpressInfo {

    /**
     * 获取模板广告View
     * @return 信息流广告
     */
    View getExpressView();

    /**
     * 获取广告app信息
     */
    void fetchDownloadInfo(LXAppInfoCallback callback);

    /**
     * 传入相关事件监听
     */
    void setNativeExpressListener(LXActionExpressListener expressListener);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 视听广告视频事件回调
     */
    void setMediaExpressListener(LXMediaExpressListener mediaExpressListener);

    /**
     * App下载事件监听
     */
    void setDLInfoListener(LXAppDownloadListener dlCallback);

}
