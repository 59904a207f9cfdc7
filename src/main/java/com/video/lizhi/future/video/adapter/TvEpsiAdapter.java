/*
 * Lists episodes as numbered cells, each showing its 1-based position in the list, with the cell
 * at selectedPosition coloured red and the rest black. BaseRecyclerAdapter holds the data, and the
 * three-argument onBindViewHolder gets each item together with its position. setSelectedPosition
 * moves the red cell by rebinding all cells.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoModel;

import java.util.ArrayList;

public class TvEpsiAdapter extends BaseRecyclerAdapter<TvEpsiAdapter.CategoryViewHolder, VideoModel> {

    private Context context;
    private int selectedPosition;
    private final int itemWidth;

    public TvEpsiAdapter(Context context, ArrayList<VideoModel> data, int selectedPosition) {
        super(data);
        this.context = context;
        this.selectedPosition = selectedPosition;
        itemWidth = AppUtils.getScreenWidth();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tv_esp, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, VideoModel bean) {
        // A null item returns before anything is set, so the holder keeps its previous number and
        // colour.
        if (bean == null) {
            return;
        }

        if (selectedPosition == position) {
            holder.positionText.setTextColor(Color.parseColor("#E10000"));
        } else {
            holder.positionText.setTextColor(Color.parseColor("#000000"));
        }
        // The label comes from the index, not from VideoModel, so it follows list order: index 0
        // shows "1" and index 9 shows "10".
        holder.positionText.setText("" + (position + 1));

    }

    /**
     * Rebinding every cell turns the previously red cell black again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private final RelativeLayout rootLayout;
        private final TextView positionText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel);
            positionText = itemView.findViewById(R.id.position);
        }
    }
}
