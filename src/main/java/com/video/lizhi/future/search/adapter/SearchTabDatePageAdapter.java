/*
 * Draws a strip of tabs whose titles are plain strings, keeping one selected position. The
 * selected tab shows its indicator view and pink text, and the others use white or black by night
 * mode. A click reports the position to DatePageTabSelectListener, highlights the tab, stores the
 * index and refreshes every row. It uses the same row layout and logic as the hot-search tab
 * strip.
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

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;

import java.util.ArrayList;

public class SearchTabDatePageAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    private Context context;
    private ArrayList<String> tabs;
    private DatePageTabSelectListener listener;
    /**
     * Starts at the first tab; it is not checked against the list size, so an invalid value leaves
     * no row selected.
     */
    private int selectedIndex = 0;

    public SearchTabDatePageAdapter(Context context, ArrayList<String> tabs, DatePageTabSelectListener listener) {
        this.listener = listener;
        this.context = context;
        this.tabs = tabs;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row so the previously selected tab loses its highlight.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final DatePageTabViewHolder tabHolder = (DatePageTabViewHolder) holder;
        // A row is drawn as selected only when its position equals selectedIndex.
        if (selectedIndex == position) {
            tabHolder.selectView.setVisibility(View.VISIBLE);
            tabHolder.titleView.setTextColor(Color.parseColor("#FD5C94"));
        } else {
            tabHolder.selectView.setVisibility(View.GONE);
            if (AppUtils.isNightMode(context)) {
                tabHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tabHolder.titleView.setTextColor(Color.parseColor("#000000"));
            }
        }
        tabHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be non-null and is told before selectedIndex changes; the
                // refresh that follows redraws all rows consistently.
                listener.onTabSelected(position);
                tabHolder.selectView.setVisibility(View.VISIBLE);
                tabHolder.titleView.setTextColor(Color.parseColor("#FD5C94"));
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
        // The list's string is used directly as the tab title.
        tabHolder.titleView.setText(tabs.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.srarch_tab_adapter, parent, false);
        return new DatePageTabViewHolder(view);
    }

    public interface DatePageTabSelectListener {
        void onTabSelected(int position);
    }

    public void setTabs( ArrayList<String> tabs) {
        // selectedIndex is left unchanged, so the same position stays selected after the swap.
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    /**
     * Looks up the title and indicator once per row; the cast to TextView is explicit, while the
     * selection indicator is used only as a plain View.
     */
    class DatePageTabViewHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private TextView titleView;
        private View selectView;

        public DatePageTabViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.selectView = itemView.findViewById(R.id.v_select);
        }
    }
}
