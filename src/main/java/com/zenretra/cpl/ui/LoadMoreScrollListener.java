/*
 * Calls the fragment's loadData when scrolling settles with the last row fully visible, so the
 * list pages in more items at its end.
 */
package com.zenretra.cpl.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final NewsListFragment fragment;

    LoadMoreScrollListener(final NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast relies on the LinearLayoutManager that NewsListFragment installs.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Only a completely visible last row counts, and the loading flag stops a second request
        // while one is pending.
        int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount();
        // 如果拉到底部，请求后面的数据
        if (lastVisibleItemPosition == (itemCount - 1) && !fragment.loading) {
            fragment.loadData();
        }
    }
}
