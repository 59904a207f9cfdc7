package com.aldano.library.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a RecyclerView (its child in the layout) with a footer line under it. When the list is
 * scrolled to its end while more may follow and no load is running, the handler's onLoadMore runs
 * (with auto load-more off, a tap on the footer does it). loadMoreFinish ends the load.
 */
public class LoadMoreRecycleViewContainer extends LinearLayout implements LoadMoreContainer {

    private final TextView footer;
    private RecyclerView recyclerView;
    private LoadMoreHandler handler;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore = true;
    private boolean emptyResult;
    private int footerVisibility = VISIBLE;
    private int loadFullVisibility = VISIBLE;
    private String loadFullText = "没有更多了";

    public LoadMoreRecycleViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreRecycleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                setRecyclerView((RecyclerView) getChildAt(i));
                break;
            }
        }
    }

    /** Takes a list in code; a list inflated as this container's child is taken by itself. */
    public void setRecyclerView(RecyclerView list) {
        recyclerView = list;
        if (list.getParent() == null) {
            addView(list);
        }
        list.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (autoLoadMore && !view.canScrollVertically(1)) {
                    tryLoadMore();
                }
            }
        });
        updateFooter();
    }

    private void tryLoadMore() {
        if (loading || !hasMore || handler == null) {
            return;
        }
        loading = true;
        updateFooter();
        handler.onLoadMore(this);
    }

    private void updateFooter() {
        int visibility = footerVisibility;
        if (loading) {
            footer.setText("正在加载…");
        } else if (hasMore) {
            footer.setText("点击加载更多");
        } else {
            footer.setText(loadFullText);
            if (visibility == VISIBLE) {
                visibility = loadFullVisibility;
            }
        }
        footer.setVisibility(emptyResult ? GONE : visibility);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        this.emptyResult = emptyResult;
        this.hasMore = hasMore;
        updateFooter();
    }

    @Override
    public void resetLoadMore() {
        loadMoreFinish(false, true);
    }

    @Override
    public void setFooterVisibility(int visibility) {
        footerVisibility = visibility;
        updateFooter();
    }

    @Override
    public void setLoadFullText(int visibility, String text) {
        loadFullVisibility = visibility;
        loadFullText = text;
        updateFooter();
    }

    @Override
    public void setFooterStyle(int visibility) { setFooterVisibility(visibility); }

    @Override
    public void setLoadFullType(int visibility) { setFooterVisibility(visibility); }

    @Override
    public void setLoadMoreViewVisibility(int visibility) { setFooterVisibility(visibility); }

    @Override
    public void useDefaultFooter(int visibility) { setFooterVisibility(visibility); }

    public void setLoadMoreMode(int visibility) { setFooterVisibility(visibility); }

    public void setLoadMoreType(int visibility) { setFooterVisibility(visibility); }

    public void setPageSize(int visibility) { setFooterVisibility(visibility); }

    public void a(int visibility) { setFooterVisibility(visibility); }
}
