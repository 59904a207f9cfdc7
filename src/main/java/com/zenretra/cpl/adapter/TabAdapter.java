/*
 * Shows the channel tabs of a JSONArray in a RecyclerView, one TextView per entry with its "name".
 * An entry whose "choose" is set and not "0" is drawn in red; the others are dark grey. Taps go
 * through TabClickListener to the OnTabClickListener in tabClickListener, which receives the
 * tapped position.
 */
package com.zenretra.cpl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenretra.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TabAdapter extends RecyclerView.Adapter {

    /**
     * Callers replace this array directly and must call notifyDataSetChanged afterwards to redraw.
     */
    public JSONArray items;
    /**
     * Must be set before any tab is tapped, because TabClickListener calls it without a null
     * check.
     */
    public OnTabClickListener tabClickListener;
    private Context context;

    public TabAdapter(Context t, JSONArray rs) {
        context = t;
        items = rs;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.length();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TabViewHolder holder = (TabViewHolder) viewHolder;
        try {
            holder.titleView.setText(((JSONObject) items.get(i))
                    .optString("name"));
            String choose = ((JSONObject) items.get(i))
                    .optString("choose");
            // optString gives "" for a missing key, so a missing, empty or "0" value all mean not
            // chosen.
            if (!TextUtils.isEmpty(choose)
                    && !choose.equals("0")) {
                holder.titleView.setTextColor(Color
                        .parseColor("#D8342D"));
            } else {
                holder.titleView.setTextColor(Color
                        .parseColor("#333333"));
            }

            // The listener captures the bind position, so a new one is made on each bind.
            holder.titleView.setOnClickListener(new TabClickListener(this, i));
        } catch (Exception e) {
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.qa_cpl_more_tab_item, null);
        TabViewHolder holder = new TabViewHolder(view);
        return holder;
    }

    public final class TabViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView
                    .findViewById(R.id.tv_title);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
