package com.torvalia.adsdk.lib.tracking.wft;

/**
 * Who where what first tracking context: 追踪上下文，记录谁（广告源）在哪（流程位置）发生了什么
 */
public interface WftContext<T> {
    WftContextChannel getChannel();

    String getId();

    int where();

    int who();

    T getReference();

    WftContext report(WftEvent wftEvent);
}
