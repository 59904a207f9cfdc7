package com.aldano.library.widget.loadmore;

/**
 * A list container that asks its LoadMoreHandler for more items when the list is scrolled to its
 * end. The footer-visibility setters all take a View visibility (View.GONE keeps the footer hidden).
 */
public interface LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);

    void setAutoLoadMore(boolean autoLoadMore);

    /**
     * Ends a load: emptyResult when the list has nothing at all, hasMore when another page may
     * follow.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    /** Back to the first page: more may be loaded again. */
    void resetLoadMore();

    void setFooterVisibility(int visibility);

    /** The footer's visibility and text once everything is loaded. */
    void setLoadFullText(int visibility, String text);

    void setBackgroundColor(int color);

    void setFooterStyle(int visibility);

    void setLoadFullType(int visibility);

    void setLoadMoreViewVisibility(int visibility);

    void useDefaultFooter(int visibility);
}
