/*
 * Loads self-rendered native ads in two stages. load asks an AdLoader for candidate ad items;
 * NativeLoadListener fills pendingAds and calls loadNext, which tries the items one at a time with
 * ApiAdLoader. setCallback receives each attempt: loaded ads go through handleResponse to the
 * callback as NativeAdItem wrappers, while an error or an empty result destroys the current loader
 * and moves on to the next item. state 1 marks a load in progress and blocks overlapping load
 * calls.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelfRenderAdLoader extends AdLoaderBase implements AdListener2 {
    Context context;
    /**
     * Incremented after each loadNext and reset to 0 whenever a new item list or a list-stage
     * error arrives.
     */
    public int requestIndex;
    AdLoader2 currentLoader;
    List<AdItem> pendingAds = new ArrayList();
    List<SdkAdController> loadedItems = new ArrayList();
    LoadCallback callback;
    /**
     * 0 means idle and 1 means loading; success and failure both reset it to 0.
     */
    int state = 0;
    String slotId;
    /**
     * Forwarded to AdLoader.setAdType in load.
     */
    int timeout;
    AdLoader loader;
    /**
     * Forwarded to AdLoader.setAdCount in load.
     */
    int delay;

    public interface LoadCallback {
        void loadFail(SdkError error);

        void loaded(List<NativeAdItem> list);
    }

    public SelfRenderAdLoader(Context context, LoadCallback loadCallback) {
        this.context = context;
        this.callback = loadCallback;
    }

    /**
     * With queue [A, B], the first call loads A; if A fails, loadNext(errA) loads B; if B fails,
     * loadNext(errB) finds nothing and fails with errB. A null item also ends the chain with
     * failure, even if more items remain.
     */
    final void loadNext(SdkError error) {
        this.currentLoader = null;
        if (this.pendingAds.size() > 0) {
            AdItem nextItem = this.pendingAds.remove(0);
            if (nextItem != null) {
                this.currentLoader = new ApiAdLoader(this.context, nextItem, this);
            }
        }
        if (this.currentLoader != null) {
            this.currentLoader.load();
        } else {
            onLoadFailed(error);
        }
        this.requestIndex++;
    }

    public void start() {
    }

    public void setTimeout(int i) {
        this.timeout = i;
    }

    @Override
    public void addSubListener(AdListener2 listener) {
    }

    public void handleResponse(List<SdkAdController> list) {
        // Every returned controller is kept, and an empty list is reported as failure 5004.
        this.loadedItems.addAll(list);
        this.state = 0;
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            Iterator<SdkAdController> it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(new NativeAdItem(it.next()));
            }
            Logger2.debug("自渲染广告返回====>" + System.currentTimeMillis() + " size-> " + Integer.valueOf(arrayList.size()));
            if (this.callback != null) {
                this.callback.loaded(arrayList);
                return;
            }
            return;
        }
        onLoadFailed(new SdkError(5004, "广告返回为空！"));
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void onLoadFailed(SdkError error) {
        this.state = 0;
        Logger2.debug("自渲染广告返回====>" + System.currentTimeMillis() + " size-> null");
        // Calls the two-argument overload, which is not defined in this class, with the context
        // and slot id before notifying the callback.
        onLoadFailed(this.context, this.slotId);
        if (this.callback != null) {
            this.callback.loadFail(error);
        }
    }

    public void load(String slotId, int formatType) {
        // Ignores calls while a load is already running.
        if (this.state == 1) {
            return;
        }
        this.state = 1;
        this.slotId = slotId;
        Logger2.info("自渲染广告加载====>" + System.currentTimeMillis());
        this.loader = new AdLoader(this.context, "2", slotId, formatType, new NativeLoadListener(this));
        this.loader.setAdType(this.timeout);
        this.loader.setAdCount(this.delay);
        this.loader.load();
        // Reports the request with type "2", the same value given to AdLoader.
        StatisticsManager.getInstance().report(this.context, slotId, "2");
    }

    @Override
    public void setCallback(AdEvent event) {
        SdkError error;
        int i = event.type;
        if (i == 70) {
            // A success event with no ads is handled as failure 5004 and moves on to the next
            // item.
            if (event != null && !event.ads.isEmpty()) {
                handleResponse(event.ads);
                return;
            } else {
                error = new SdkError(5004, "广告返回为空！");
            }
        } else {
            if (i != 71) {
                return;
            }
            error = event.error;
        }
        if (this.currentLoader != null) {
            this.currentLoader.destroy();
        }
        loadNext(error);
    }
}
