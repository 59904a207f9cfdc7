package com.torvalia.adsdk.lib.provider.serial;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 串行调度：按顺序逐个请求投放方，前一个失败才请求下一个；第一个成功的结果交给调用方。
 * 全部失败时先交给 LayerFallback（请求下一层），它不接手时由最后一个投放方回调错误。
 */
public class PtgDispatchProviderSerialHolder {

    public interface LayerFallback {
        /**
         * @return true 表示已转去请求下一层
         */
        boolean tryNextLayer(AdError lastError);
    }

    private final List<SerialAdListener> listeners = new ArrayList<>();
    private final LayerFallback fallback;
    private int next;
    private boolean completed;

    public PtgDispatchProviderSerialHolder(LayerFallback fallback) {
        this.fallback = fallback;
    }

    public void add(SerialAdListener listener) {
        listeners.add(listener);
    }

    public void start() {
        requestNext(new AdErrorImpl(50001, "No provider"));
    }

    public void doOnLoad(SerialAdListener listener) {
        synchronized (this) {
            if (completed) {
                return;
            }
            completed = true;
        }
        listener.doOnLoad();
    }

    public void doOnError(SerialAdListener listener, AdError error) {
        requestNext(error);
    }

    private void requestNext(AdError lastError) {
        SerialAdListener listener = null;
        synchronized (this) {
            if (completed) {
                return;
            }
            if (next < listeners.size()) {
                listener = listeners.get(next++);
            } else {
                completed = true;
            }
        }
        if (listener != null) {
            // a request that cannot start reports through onError, which brings us back here
            listener.doRequest();
            return;
        }
        if (fallback != null && fallback.tryNextLayer(lastError)) {
            return;
        }
        if (!listeners.isEmpty()) {
            listeners.get(listeners.size() - 1).doOnError(lastError);
        }
    }
}
