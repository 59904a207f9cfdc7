package com.lenovo.sdk.ads;

import com.lenovo.sdk.plugin.proxy.ArgParser;
import com.lenovo.sdk.plugin.proxy.ProxyBridge;

import java.lang.reflect.Method;

class InvokeCallback implements ProxyBridge.InvokeListener {
    final CallHolder holder;
    final AdListener2 listener;

    InvokeCallback(CallHolder holder, AdListener2 listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onInvoke(Method method, Object[] args) {
        this.holder.parsedArg = ArgParser.parse((String) args[2]);
        if (this.holder.bridge != null && this.listener != null) {
            this.holder.bridge.dispatch(this.listener, args);
        }
    }
}
