/*
 * Shows a list of category names, drawing the entry at the selected index with white text on a
 * filled blue background and every other entry with blue text on a hollow blue background. The
 * selected index starts at 0 and changes only through setSelectedPosition, and rows show the new
 * choice when they are next bound.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvDetailSignBean;

import java.util.List;

public class TvTopListAdapter extends BaseRecyclerAdapter<TvTopListAdapter.CategoryViewHolder, TvDetailSignBean.CatListBean> {


    /**
     * Index of the highlighted row; the default 0 highlights the first entry.
     */
    private int selectedPosition = 0;
    private Context context;

    public TvTopListAdapter(Context context, List<TvDetailSignBean.CatListBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, TvDetailSignBean.CatListBean model) {
        // A null entry returns before any view is set, so a recycled row keeps the text and style
        // it showed before.
        if (model == null) return;
        // Appending "" turns a null name into the text "null" instead of throwing.
        holder.nameView.setText(model.getList_name() + "");
        if (position == selectedPosition) {
            holder.nameView.setTextColor(Color.parseColor("#ffffff"));
            holder.rootLayout.setBackgroundResource(R.drawable.bg_rectangle_full_blue);
        } else {
            holder.nameView.setTextColor(Color.parseColor("#ff3b7cea"));
            holder.rootLayout.setBackgroundResource(R.drawable.bg_rectangle_hollow_blue);
        }
        // The first item has no left divider
        if (position == 0) {
            holder.leftView.setVisibility(View.GONE);
        } else {
            holder.leftView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the index; nothing here rebinds rows, so the caller has to refresh the list for
     * the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catsign_toplis, null));
    }


    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private final LinearLayout rootLayout;
        private final View leftView;
        private final TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_jump);
            leftView = itemView.findViewById(R.id.view_left);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
