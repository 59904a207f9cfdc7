/*
 * Shows TV channel groups, each a TvBean whose sub-menu channels fill a nested vertical list
 * through TvStatRightItemAdapter. Each nested adapter is built with a null vid, so none of its
 * channels starts highlighted or scrolls into view.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvBean;

import java.util.ArrayList;

/**
 * One block per TvBean. Each bind gives the nested list a new vertical layout manager and an
 * adapter of the block's channels, and sizes the container.
 */
public class TvStatRightAdapter extends BaseRecyclerAdapter<TvStatRightAdapter.CategoryViewHolder, TvBean> {

    private Context context;
    private int selectedPosition;
    /**
     * Screen width read once at construction and used to size every block.
     */
    private final int itemWidth;

    public TvStatRightAdapter(Context context, ArrayList<TvBean> data) {
        super(data);
        this.context = context;
        itemWidth = AppUtils.getScreenWidth();
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {

        private final TextView titleText;
        private final LinearLayout llContainer;
        private final WrapRecyclerView recyclerView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            llContainer = itemView.findViewById(R.id.ll);
            recyclerView = itemView.findViewById(R.id.recyclerview);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tv_stat_right, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, TvBean bean) {
        if (bean == null) {
            return;
        }

        // The container width is the screen width minus 82 dp. For example, 1080 px at density 3
        // gives 1080 − 246 = 834 px.
        holder.llContainer.getLayoutParams().width = itemWidth - DensityUtil.dip2px(context, 82);

        // The nested adapter receives this same manager to scroll with, and a manager can belong
        // to only one RecyclerView, so a new one is made for each bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(new TvStatRightItemAdapter(context, bean.getSub_menu_list(), null, layoutManager));
    }

    /**
     * Only stores the position; it does not rebind.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }
}
