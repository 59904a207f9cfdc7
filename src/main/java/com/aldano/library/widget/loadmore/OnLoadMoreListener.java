package com.aldano.library.widget.loadmore;

/** Another name of LoadMoreHandler. */
public interface OnLoadMoreListener extends LoadMoreHandler {
}
