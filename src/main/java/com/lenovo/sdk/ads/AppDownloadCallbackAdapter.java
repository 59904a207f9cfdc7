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
    public void setCallback(AdListener2 callback) {
    }

    @Override
    public void onDownloadEvent(AdEvent event) {
        if (listener!=null){
            listener.onDownloadConfirm(event.downloadContext,event.downloadInfo);
        }
    }
}
