/*
 * Draws a strip of hot-search tabs with one selected position. The selected tab shows its
 * indicator view and pink text, and the others hide it and use white or black text depending on
 * night mode. A click reports the position to the listener, highlights the tab at once, stores the
 * index and then rebinds every row so the previous selection clears. setTabs and setSelectedIndex
 * replace the list or the index from outside and refresh the whole strip the same way.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.SearchHotItem;

import java.util.ArrayList;

public class SearchTabAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    private Context context; // 上下文
    private ArrayList<SearchHotItem> tabs; // item 集合
    private TabSelectListener listener;// 点击事件的返回
    /**
     * Not checked against the list size; if it is not a valid position, no row matches it and none
     * appears selected.
     */
    private int selectedIndex = 0;// 默认选择第一个item

    /**
     * 构造函数
     */

    public SearchTabAdapter(Context context, ArrayList<SearchHotItem> tabs, TabSelectListener listener) {
        this.listener = listener;
        this.context = context;
        this.tabs = tabs;
    }

    /**
     * 选中项下标设置
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh is needed because both the old and the new selected rows must rebind.
        notifyDataSetChanged();
    }

    /**
     * 获取数量
     */
    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TabViewHolder tabHolder = (TabViewHolder) holder;
        // Selection is decided only by comparing the stored index with this row's position.
        if (selectedIndex == position) {
            tabHolder.selectView.setVisibility(View.VISIBLE);
            tabHolder.titleView.setTextColor(Color.parseColor("#FD5C94"));
        } else {
            tabHolder.selectView.setVisibility(View.GONE);
            // Unselected text follows night mode at bind time, so switching modes takes effect on
            // the next rebind.
            if (AppUtils.isNightMode(context)) {
                tabHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tabHolder.titleView.setTextColor(Color.parseColor("#000000"));
            }

        }
        tabHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be non-null; it is called before the adapter's own state
                // changes.
                listener.onTabSelected(position);
                // The direct view changes give immediate feedback, and the following
                // notifyDataSetChanged rebinds every row, so the old tab is cleared and positions
                // captured in earlier listeners are replaced.
                tabHolder.selectView.setVisibility(View.VISIBLE);
                tabHolder.titleView.setTextColor(Color.parseColor("#FD5C94"));
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
        LogUtil.d("打印tag"+tabs.get(position).getTitle());
        tabHolder.titleView.setText(tabs.get(position).getTitle());
    }

    /**
     * 创建视图
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.srarch_tab_adapter, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * item 事件方法
     */
    public interface TabSelectListener {
        void onTabSelected(int position);
    }

    /**
     * 设置集合
     */
    public void setTabs(ArrayList<SearchHotItem> tabs) {
        // selectedIndex is kept as is, so the same position stays selected in the new list.
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    /**
     * item child
     */
    class TabViewHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private TextView titleView;
        private View selectView;

        public TabViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.selectView = itemView.findViewById(R.id.v_select);
        }
    }
}
