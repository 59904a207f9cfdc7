/*
 * Lists menu entries by title and marks the selected one with the selectedMark image and a
 * distinct background, using night-mode colours when AppUtils reports night mode. A row counts as
 * selected when its vid equals selectedVid or its index equals selectedPosition.
 * setSelectedPosition clears the vid, so from then on only the index counts.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvBean;

import java.util.ArrayList;

public class TvStatLeftAdapter extends BaseRecyclerAdapter<TvStatLeftAdapter.CategoryViewHolder, TvBean.MenuListBean> {

    private Context context;
    /**
     * The vid given to the constructor. When it is null or empty, only selectedPosition decides
     * the selection.
     */
    private String selectedVid;
    private int selectedPosition;
    private final int itemWidth;

    public TvStatLeftAdapter(Context context, ArrayList<TvBean.MenuListBean> data, int selectedPosition, String vidSelected) {
        super(data);
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.selectedVid = vidSelected;
        itemWidth = AppUtils.getScreenWidth();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tv_stat_left, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, TvBean.MenuListBean bean) {
        if (bean == null) {
            // A null item returns before any view is touched, so its row keeps its last mark,
            // background and title.
            return;
        }

        // With no vid set, the position alone decides the mark and background.
        if (TextUtils.isEmpty(selectedVid)) {
            if (position == selectedPosition) {
                holder.selectedMark.setVisibility(View.VISIBLE);
                if (AppUtils.isNightMode(context)) {
                    holder.rootLayout.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                holder.selectedMark.setVisibility(View.GONE);
                if (AppUtils.isNightMode(context)) {
                    holder.rootLayout.setBackgroundColor(Color.parseColor("#444444"));
                } else {
                    holder.rootLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
                }
            }
        } else {
            // Matching the vid is honoured alongside the position until a row is picked through
            // setSelectedPosition, which clears the vid.
            if (TextUtils.equals(selectedVid, bean.getVid())) {
                holder.selectedMark.setVisibility(View.VISIBLE);
                // This path uses the same night-mode colours as the position match.
                if (AppUtils.isNightMode(context)) {
                    holder.rootLayout.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                // When the vid does not match, the position can still select the row, so two rows
                // can be marked at once. For example, selectedVid matching row 3 while
                // selectedPosition is 0 marks both row 0 and row 3.
                if (position == selectedPosition) {
                    holder.selectedMark.setVisibility(View.VISIBLE);
                    if (AppUtils.isNightMode(context)) {
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#000000"));
                    } else {
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    holder.selectedMark.setVisibility(View.GONE);
                    if (AppUtils.isNightMode(context)) {
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#444444"));
                    } else {
                        holder.rootLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
                    }
                }
            }
        }

        // The title is set on every non-null item, whatever branch chose the colours.
        holder.titleText.setText(bean.getTitle());
    }

    /**
     * Clearing the vid makes the position the only rule for later binds. Rebinding every row moves
     * the mark.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.selectedVid = null;
        notifyDataSetChanged();
    }

    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private final RelativeLayout rootLayout;
        private final TextView titleText;
        private final ImageView selectedMark;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel);
            titleText = itemView.findViewById(R.id.tvname);
            selectedMark = itemView.findViewById(R.id.tvbg);
        }
    }
}
