/*
 * Links tracking contexts: attach records a context in its own channel and registers it as a child
 * in the parent's channel, and the two dispatch methods send an event to each attached context or
 * to each child. Both maps use weak keys, so a collected context drops out without any removal
 * call.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Who where what first ctx channel: 追踪上下文连接通道
 */
public class WftContextChannel {
    private final Map<WftContext<?>, WftContextNode> children = new WeakHashMap<>();//存储的是孩子
    private final Map<WftContext<?>, WftContextNode> attachList = new WeakHashMap<>();//存储的是挂载到parent的自己
    private WeakReference<WftContext<?>> parent; //最多只绑定一个父母

    public static class WftContextNode {
        long createTime;
    }

    private void addChild(WftContext<?> wftContext) {
        if (wftContext != null) {
            synchronized (children) {
                if (!children.containsKey(wftContext)) {
                    children.put(wftContext, new WftContextNode());
                }
            }
        }
    }

    public void attach(WftContext<?> parentWftContext, WftContext<?> wftContext) {
        // The first parent given is kept; a later attach naming another live parent returns
        // without registering. Once that parent is collected, or if the first parent was null, the
        // guard no longer blocks, but the field is not replaced.
        if (parent != null) {
            if (parent.get() != null) {
                if (parent.get() != parentWftContext) { // 残忍的,不允许另一个来挂载
                    return;
                }
            }
        }
        if (parent == null) {
            parent = new WeakReference<>(parentWftContext);
        }

        if (parentWftContext != null && parentWftContext.getChannel() != null) {
            parentWftContext.getChannel().addChild(wftContext);
        }

        synchronized (attachList) {
            if (!attachList.containsKey(wftContext)) {
                attachList.put(wftContext, new WftContextNode());
            }
        }
    }

    public void dispatchAttach(WftEvent event) {
        // Keys are copied under the lock and reported outside it, so a report may attach or
        // dispatch again on this channel without holding the lock or changing the map being
        // iterated.
        List<WftContext<?>> copy = new ArrayList<>();
        synchronized (attachList) {
            copy.addAll(attachList.keySet());
        }
        for (WftContext<?> wftContextNode : copy) {
            wftContextNode.report(event);
        }
    }

    public void dispatchChildren(WftEvent event) {
        List<WftContext<?>> copy = new ArrayList<>();
        synchronized (children) {
            copy.addAll(children.keySet());
        }
        for (WftContext<?> wftContextNode : copy) {
            wftContextNode.report(event);
        }
    }
}
