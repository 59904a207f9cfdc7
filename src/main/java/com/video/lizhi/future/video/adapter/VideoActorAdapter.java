/*
 * Binds a list of sections, each showing its type name above a nested grid whose column count
 * comes from the section's style. The source fields given to this adapter are handed unchanged to
 * the nested adapters, which pass them on when an item is tapped. Each view holder keeps the
 * nested adapters it built and the name of the section it last showed, so binding a row again for
 * a section with the same name reuses the existing inner adapter.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.TVSectionList;

import java.util.ArrayList;

public class VideoActorAdapter extends VideoRootBaseAdapter {
    private static final String TAG = "VideoThmeStyleAdapter";

    private Context context;
    private ArrayList<TVSectionList> list;

    private String fromPage, fromId, fromTag, extra;
    private boolean isFlagged;

    public VideoActorAdapter(Context activity, ArrayList<TVSectionList> sourceList, String fromPage,
                             String fromId,
                             String fromTag, boolean isFlagged, String extra) {
        this.context = activity;
        this.list = sourceList;
        this.fromPage = fromPage;
        this.fromId = fromId;
        this.fromTag = fromTag;
        this.isFlagged = isFlagged;
        this.extra = extra;
    }

    @Override
    public int getItemCount() {
        // A null section list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoActorAdapter.CategoryViewHolder categoryHolder = (VideoActorAdapter.CategoryViewHolder) holder;


        categoryHolder.titleView.setText(list.get(position).getNews_type_name());

        // Style "3" shows a two-column grid, style "6" a three-column grid
        switch (list.get(position).getStyle()) {
            case "3":
                // A fresh two-column manager is set on every bind, so a recycled row that last
                // showed a three-column section switches back to two columns.
                GridLayoutManager layoutManager2 = new GridLayoutManager(context, 2);
                // The inner adapter is rebuilt only when this holder has none yet or the section
                // name differs from the last one bound; a section with the same name keeps the old
                // adapter and the item list it was built with, even if getTv_list now returns
                // other items.
                if (categoryHolder.twoItemAdapter == null || !TextUtils.equals(categoryHolder.lastName, list.get(position).getName())) {
                    categoryHolder.lastName = list.get(position).getName();
                    categoryHolder.twoItemAdapter = new VideoActorTwoItemAdapter(context, list.get(position).getTv_list(), fromPage, fromId, fromTag, isFlagged, extra);
                }
                categoryHolder.recyclerView.setLayoutManager(layoutManager2);
                categoryHolder.recyclerView.setAdapter(categoryHolder.twoItemAdapter);

                break;
            // Style "6" follows the same reuse rule with the three-column adapter; any other style
            // sets only the title and leaves the nested grid with whatever manager and adapter the
            // recycled row had.
            case "6":
                GridLayoutManager layoutManager3 = new GridLayoutManager(context, 3);
                if (categoryHolder.threeItemAdapter == null || !TextUtils.equals(categoryHolder.lastName, list.get(position).getName())) {
                    categoryHolder.lastName = list.get(position).getName();
                    categoryHolder.threeItemAdapter = new VideoActortThreeItemAdapter(context, list.get(position).getTv_list(), fromPage, fromId, fromTag, isFlagged, extra);
                }
                categoryHolder.recyclerView.setLayoutManager(layoutManager3);
                categoryHolder.recyclerView.setAdapter(categoryHolder.threeItemAdapter);
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.adapter_actor_item, null);
        return new VideoActorAdapter.CategoryViewHolder(v);
    }

    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private WrapRecyclerView recyclerView;
        private TextView titleView;
        private VideoActorTwoItemAdapter twoItemAdapter = null;
        private VideoActortThreeItemAdapter threeItemAdapter = null;
        /**
         * Starts as "0"; on first bind the null-adapter check forces creation anyway, and
         * afterwards this holds the name of the last section bound.
         */
        private String lastName = "0";

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.rv_community);
        }
    }
}
