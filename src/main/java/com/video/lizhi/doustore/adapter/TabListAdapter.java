/*
 * Shows one clickable title per menuList entry. The entry at selectedPosition gets the
 * dou_jianbian background and white text, and the rest get dou_null and grey text. A tap first
 * reports the entry's id and name to the OnTabSelectListener, then moves selectedPosition and
 * rebinds every item so only the new tab is highlighted. updateData replaces the contents in place
 * and keeps the selection index.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.DouHomListTab;
import com.video.lizhi.server.entry.SeriesInfo;

import java.util.ArrayList;

public class TabListAdapter extends RecyclerView.Adapter {
    private ArrayList<DouHomListTab.menuList> menuList;
    /**
     * Starts at 0, so the first tab is highlighted before any tap. updateData does not reset it,
     * so after a shorter list arrives it can point past the end and leave no tab highlighted.
     */
    private int selectedPosition = 0;
    private Context context;
    private OnTabSelectListener tabSelectListener; // 外部点击接口监听器

    public TabListAdapter(Context mContext, ArrayList<DouHomListTab.menuList> data, OnTabSelectListener tabListener) {
        // The list is kept by reference, not copied, so updateData's clear and addAll also change
        // the caller's list.
        this.menuList = data;
        this.context = mContext;
        this.tabSelectListener = tabListener;
    }

    @Override
    public int getItemCount() {
        return menuList == null ? 0 : menuList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds CategoryViewHolder.
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;

        if(position == selectedPosition){
            categoryViewHolder.titleView.setBackgroundResource(R.drawable.dou_jianbian);
            categoryViewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
        }else {
            categoryViewHolder.titleView.setBackgroundResource(R.drawable.dou_null);
            categoryViewHolder.titleView.setTextColor(Color.parseColor("#666666"));
        }

        categoryViewHolder.titleView.setText(menuList.get(position).getName());
        categoryViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 在点击项目时触发外部接口，并传递点击项目的信息
                if (tabSelectListener != null) {
                    // The listener runs before selectedPosition changes, so the old selection is
                    // still in place during the callback; the full rebind below then moves the
                    // highlight.
                    tabSelectListener.onTabSelected(menuList.get(position).getId(), menuList.get(position).getName());
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dou_tab_item, null);
        return new CategoryViewHolder(view);
    }

    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_tb);
        }
    }

    // 定义一个接口，用于外部点击标签时的回调
    public interface OnTabSelectListener {
        void onTabSelected(String id, String tabName);
    }


    // 定义一个接口，用于外部选择剧集时的回调
    public interface OnSeriesSelectListener {
        void onSeriesSelected(int position, SeriesInfo.SeriesListBean videoData);
    }

    /**
     * 刷新所有
     */
    public void updateData(ArrayList<DouHomListTab.menuList> data) {
        // Refills the same list object rather than replacing it, then rebinds everything.
        menuList.clear();
        menuList.addAll(data);
        notifyDataSetChanged();
    }

    public void reset() {
    }
}
