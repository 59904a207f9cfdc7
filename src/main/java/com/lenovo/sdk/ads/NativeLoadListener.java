/*
 * Feeds AdLoader results into SelfRenderAdLoader: an error clears the queue and index and fails
 * the load, while a list of ad items replaces the pending queue and starts trying them in order.
 */
package com.lenovo.sdk.ads;

import java.util.List;

class NativeLoadListener implements AdLoadListener {
    final SelfRenderAdLoader owner;

    NativeLoadListener(SelfRenderAdLoader adLoader) {
        this.owner = adLoader;
    }

    @Override
    public void onError(SdkError error) {
        this.owner.pendingAds.clear();
        this.owner.requestIndex = 0;
        this.owner.onLoadFailed(error);
    }

    @Override
    public void loaded(List<AdItem> list) {
        this.owner.pendingAds.clear();
        this.owner.requestIndex = 0;
        this.owner.pendingAds.addAll(list);
        // With an empty list, loadNext finds no item and reports failure with a null error.
        this.owner.loadNext(null);
    }
}
