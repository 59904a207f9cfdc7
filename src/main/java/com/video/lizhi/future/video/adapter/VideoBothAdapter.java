/*
 * Shows a page of at most five items from a source list and rotates to the next five on request.
 * displayList is a copy of the first five when the source has at least five, otherwise the source
 * list itself. Rows are bound by VideoBothHolder with the whole displayList and a shifted index.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.VideoBothHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.ArrayList;
import java.util.List;

public class VideoBothAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";
    private List<VideoThmeStyleModel> sourceList = null;
    private List<VideoThmeStyleModel> displayList = new ArrayList<>();
    private Context context;
    private int pageSize = 5;
    private String fromPage, fromId;


    public VideoBothAdapter(Context context, List<VideoThmeStyleModel> sourceList,
                            String fromPage,
                            String fromId) {
        this.context = context;
        this.sourceList = sourceList;
        if (sourceList.size() >= pageSize) {
            this.displayList.addAll(sourceList.subList(0, pageSize));
        } else {
            this.displayList = sourceList;
        }

        this.fromPage = fromPage;
        this.fromId = fromId;
    }

    // Rotates the shown items to the end of the source list and shows the next page
    public void loadNextPage() {
        try {
            // Runs only when the source is larger than the page. With A to H showing A to E, the
            // source becomes F G H A B C D E and the page F G H A B; the caller's list is
            // reordered in place, and exceptions are dropped.
            if ((sourceList != null && displayList != null) && (sourceList.size() != displayList.size())) {
                sourceList.addAll(displayList);
                sourceList.subList(0, pageSize).clear();
                displayList.clear();
                displayList.addAll(sourceList.subList(0, pageSize));
                this.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        if (displayList.isEmpty()) return 0;
        // One row for the first item, then one per pair: 5 items give 4 / 2 + 1 = 3 rows, 4 items
        // give 3 / 2 + 2 = 3.
        if ((displayList.size() - 1) % 2 == 0) {
            return (displayList.size() - 1) / 2 + 1;
        } else
            return (displayList.size() - 1) / 2 + 2;

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base default of 0, which onCreateViewHolder hands to the holder as its view
        // type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VideoBothHolder bothHolder = (VideoBothHolder) holder;
        // The index passed is one less than the row, so row 0 is bound with -1.
        bothHolder.bind(context, position - 1, displayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.two_slide_layout2, parent, false);
        return new VideoBothHolder(view, viewType, fromPage, fromId);
    }

}
