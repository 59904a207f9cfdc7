/*
 * Feeds a list load's outcome back into its TemplateAdLoader. On success it replaces pendingAds
 * and starts loadNext; on failure it empties the queue and reports the error. Both paths reset
 * loadState to 0.
 */
package com.lenovo.sdk.ads;

import java.util.List;

class ListLoadCallback implements AdLoadListener {
    final TemplateAdLoader owner;

    ListLoadCallback(TemplateAdLoader loader) {
        this.owner = loader;
    }

    @Override
    public void loaded(List<AdItem> list) {
        // The queue is cleared before the new list is added, so ads left from an earlier load
        // never mix with this one.
        this.owner.pendingAds.clear();
        this.owner.loadState = 0;
        this.owner.pendingAds.addAll(list);
        this.owner.loadNext(null);
    }

    @Override
    public void onError(SdkError SdkError) {
        this.owner.pendingAds.clear();
        this.owner.loadState = 0;
        this.owner.onLoadFailed(SdkError);
    }
}
