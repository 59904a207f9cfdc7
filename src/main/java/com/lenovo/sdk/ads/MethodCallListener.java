package com.lenovo.sdk.ads;

import com.lenovo.sdk.vendor.support.InfoParser;
import com.lenovo.sdk.vendor.support.MethodProxy;

import java.lang.reflect.Method;

/**
 * Records the parsed info from each proxied call, then forwards the call to the download-confirm
 * listener.
 */
class MethodCallListener implements MethodProxy.InvokeListener {
    final RewardVideoLoader owner;

    MethodCallListener(RewardVideoLoader owner) {
        this.owner = owner;
    }

    @Override // com.lenovo.sdk.vendor.support.MethodProxy.InvokeListener
    public void onInvoke(Method method, Object[] args) {
        // Expects the third argument to be a String; fewer arguments or another type throw here.
        this.owner.parsedInfo = InfoParser.parse((String) args[2]);
        MethodProxy methodProxy = this.owner.methodProxy;
        if (methodProxy != null) {
            AdListener2 listener = this.owner.downloadConfirmListener;
            if (listener != null) {
                // Forwarded only when both the proxy and the listener are set, while the parsed
                // info is always stored.
                methodProxy.forward(listener, args);
            }
        }
    }
}
