package com.aldano.library.widget.loadmore;

/** Another name of LoadMoreHandler. */
public interface LoadMoreListener extends LoadMoreHandler {
}
