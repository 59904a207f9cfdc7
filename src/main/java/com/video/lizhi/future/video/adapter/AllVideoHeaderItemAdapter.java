/*
 * Shows one row of filter option texts and highlights the option at selectedIndex, with colors
 * that depend on night mode; setSelectedIndex moves the highlight and rebinds every item so the
 * old highlight is cleared.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;

import java.util.ArrayList;

public class AllVideoHeaderItemAdapter extends BaseRecyclerAdapter<AllVideoHeaderItemAdapter.CategoryViewHolder, String> {
    private Context context;
    /**
     * Position of the highlighted option; -1 or any value outside the list highlights nothing.
     */
    private int selectedIndex;
    private final int screenWidth;
    private String label;

    public AllVideoHeaderItemAdapter(Context context, ArrayList<String> filterList, int selectedIndex) {
        super(filterList);
        this.context = context;
        this.selectedIndex = selectedIndex;
        screenWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, String entry) {
        if (entry == null) {
            return;
        }

        // Night mode: the selected option gets a dark gray background and pink text, the rest a
        // transparent background and white text.
        if (AppUtils.isNightMode(context)) {
            if (selectedIndex == position) {
                holder.itemText.setBackgroundColor(Color.parseColor("#424141"));
                holder.itemText.setTextColor(Color.parseColor("#FD5C94"));
            } else {
                holder.itemText.setBackgroundColor(Color.parseColor("#00000000"));
                holder.itemText.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            // Day mode: the selected option gets a light pink background and pink text, the rest a
            // white background and gray text.
            if (selectedIndex == position) {
                holder.itemText.setBackgroundColor(Color.parseColor("#F8CDDF"));
                holder.itemText.setTextColor(Color.parseColor("#FD5C94"));
            } else {
                holder.itemText.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.itemText.setTextColor(Color.parseColor("#ff666666"));
            }
        }
        holder.itemText.setText(entry);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Every item is rebound, not just the old and new ones, because the old index is
        // overwritten above.
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header_item_item, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final TextView itemText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.text);
        }
    }

}
