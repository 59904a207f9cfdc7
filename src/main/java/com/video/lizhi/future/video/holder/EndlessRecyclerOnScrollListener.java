/*
 * Calls loadMore when a scroll comes to rest with the last adapter item fully visible, but only if
 * the latest onScrolled call reported a positive horizontal offset. onScrolled updates that flag
 * on every scroll step, and onScrollStateChanged reads it once the state turns idle.
 */
package com.video.lizhi.future.video.holder;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @描述 用于RecyclerView的加载更多的监听器
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    // 记录RecyclerView最近一次滚动的水平偏移是否为正
    private boolean scrolledDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Throws ClassCastException unless the layout manager is a LinearLayoutManager or a
        // subclass of it.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // 判断RecyclerView的状态是 空闲时，同时 最后一个完全显示的item的位置 == 最后一个item的位置
        if (newState == RecyclerView.SCROLL_STATE_IDLE && linearLayoutManager.findLastCompletelyVisibleItemPosition() == (linearLayoutManager.getItemCount() - 1) && scrolledDown) {
            loadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dx>0，表示向右滚动
        scrolledDown = dx > 0;
    }

    public abstract void loadMore();
}
