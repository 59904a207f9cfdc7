package com.lenovo.sdk.ads;

import com.lenovo.sdk.engine.proxy.ArgDecoder;
import com.lenovo.sdk.engine.proxy.EngineDownloadListener;

import java.lang.reflect.Method;

class ProxyInvocationCallback implements EngineDownloadListener.InvocationCallback {

    final NativeAdWrapper2 container;
    final AdListener2 callback;

    ProxyInvocationCallback(NativeAdWrapper2 container, AdListener2 callback) {
        this.container = container;
        this.callback = callback;
    }

    /**
     * Expects at least three arguments, the third being a String. Its decoded value is stored as
     * the download URL before anything is forwarded.
     */
    @Override
    public void onInvoke(Method method, Object[] args) {
        // 保存downloadUrl
        String packageName = (String) args[2];
        container.downloadUrl = ArgDecoder.decode(packageName);
        // The listener is only notified when both the download listener and the callback are
        // present.
        if (container.downloadListener != null && callback != null) {
            container.downloadListener.notifyListener(callback, args);
        }
    }
}
