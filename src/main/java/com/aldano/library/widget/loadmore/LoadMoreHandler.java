package com.aldano.library.widget.loadmore;

/** Called when a list reaches its end and more items should be loaded. */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
