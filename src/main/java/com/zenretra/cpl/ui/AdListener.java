/*
 * Receives the feed-ad results for a NewsListFragment and merges the page held in its newItems
 * into the visible list. On load, rows whose itemType is "advert" are replaced in order by the
 * returned ad views, the merged list is indexed by each row's hash code, and the adapter is told
 * about the appended range. On error, the page is appended without ads. On dismissal, one row is
 * removed and the index is rebuilt. Every callback works on the fragment's shared lists, so it
 * expects loadData to have filled newItems first.
 */
package com.zenretra.cpl.ui;

import android.view.View;

import com.zenretra.feed.FeedAdCallback;

import java.util.List;

import org.json.JSONObject;

final class AdListener implements FeedAdCallback {
    final NewsListFragment fragment;
    AdListener(final NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdError(final String adId) {
        try {
            // Clearing loading lets the scroll listener request the next page even though no ad
            // arrived.
            fragment.loading = false;
            fragment.items.addAll(fragment.newItems);
            fragment.topLoading.setVisibility(View.GONE);
            fragment.bottomLoading.setVisibility(View.GONE);
            fragment.adapter.items = fragment.items;
            // The inserted range starts at the old size: with 15 rows already shown and 15 new
            // ones, this notifies positions 15 to 29.
            fragment.adapter.notifyItemRangeInserted(fragment.items.size() - fragment.newItems
                    .size(), fragment.newItems.size());
        }catch (Throwable ignored){}
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdLoaded(final List<View> adViews) {
        fragment.loading = false;
        try {
            // Ad views are placed in list order from index 0. With three advert rows and two
            // views, the third row stays a JSONObject.
            fragment.adIndex = 0;
            if(adViews!=null&&adViews.size()>0) {
                for (int i = 0; i < fragment.newItems.size(); i++) {

                    if (fragment.newItems.get(i) instanceof JSONObject && (((JSONObject) fragment.newItems.get(i)).optString("itemType").equals
                            ("advert"))) {
                        if (fragment.adIndex < adViews.size()) {
                            fragment.newItems.set(i, adViews.get(fragment.adIndex));
                            fragment.adIndex++;
                        }
                    }
                }
                fragment.adViews.addAll(adViews);
            }
            fragment.items.addAll(fragment.newItems);
            for (int i = 0; i < fragment.items.size(); i++) {
                // The index is rebuilt over all rows, not just the new page, so it holds current
                // positions after every append.
                fragment.indexMap.put(fragment.items.get(i).hashCode(), i);
            }
            fragment.topLoading.setVisibility(View.GONE);
            fragment.bottomLoading.setVisibility(View.GONE);
            fragment.adapter.items = fragment.items;
            fragment.adapter.notifyItemRangeInserted(fragment.items.size() - fragment.newItems
                    .size(), fragment.newItems.size());

        }catch (Throwable ignored){}

    }

    @Override
    public final void onAdDismissed(final Object targetView) {
        try {
            // The dismissed view itself is used as the lookup key into indexMap.
            if (targetView != null && null != fragment.indexMap && null != fragment.indexMap.get
                    (targetView)) {
                int index = fragment.indexMap.get(targetView);
                if (null != fragment.adapter && null != fragment.items) {
                    // The index is cleared before removal because every later row shifts down by
                    // one. It is rebuilt after the removal.
                    fragment.indexMap.clear();
                    fragment.items.remove(index);
                    fragment.adapter.notifyItemRemoved(index);
                    // All rows are rebound because every position after the removed one has
                    // changed.
                    fragment.adapter.notifyItemRangeChanged(0,fragment.items.size());
                    for (int i = 0; i < fragment.items.size(); i++) {
                        fragment.indexMap.put(fragment.items.get(i).hashCode(), i);
                    }
                }
            }
        }catch (Throwable ignored){}
    }

    @Override
    public final void onAdShow() {
    }
}
