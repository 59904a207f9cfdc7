/*
 * Forwards a download-confirmation event to an app-supplied LXAppDownloadListener.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.open.LXAppDownloadListener;

/**
 * 获取下载信息，转发给 LXAppDownloadListener。
 */
public class AppDownloadCallbackAdapter implements AdListener2{

    LXAppDownloadListener listener;

    public AppDownloadCallbackAdapter(LXAppDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void addSubListener(AdListener2 callback) {
    }

    @Override
    public void setCallback(AdEvent event) {
        if (listener!=null){
            // The event's context and callback go straight through. Nothing happens when no
            // listener was given, and sub-listeners are ignored.
            listener.onDownloadConfirm(event.context,event.callback);
        }
    }
}
