/*
 * Shows hot-search categories, each row a title above a nested one-column list of that category's
 * words, built with SearchTypeItemAdapter. The title-click listener given to the constructor is
 * passed unchanged to every nested adapter, so a tap on any word in any category reaches the same
 * callback. Taps and setSelectedIndex store selectedIndex, and each change redraws the whole list.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.SearchHotItem;
import com.video.lizhi.server.entry.SearchHotItemList;

import java.util.ArrayList;

public class SearchTypeAdapter extends RecyclerView.Adapter {
    private final static String TAG = "PichAdapter";
    private Context context;
    private SearchTypeItemAdapter.OnTitleClickListener listener;
    private ArrayList<SearchHotItem> items;
    /**
     * Starts on the first category.
     */
    private int selectedIndex = 0;

    public SearchTypeAdapter(Context context, ArrayList<SearchHotItem> items, SearchTypeItemAdapter.OnTitleClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Redraws every row, not only the old and new picks.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        SearchTypeAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items must be non-null; setItems replaces the list and redraws.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchTypeAdapter.SearchTypeHolder sourceHolder = (SearchTypeAdapter.SearchTypeHolder) holder;
        sourceHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the full redraw then rebinds every row.
                selectedIndex = position;
                SearchTypeAdapter.this.notifyDataSetChanged();

            }
        });
        LogUtil.d("打印tag"+items.get(position).getTitle());
        sourceHolder.titleView.setText(items.get(position).getTitle());
        // Each bind gives the nested list a new one-column GridLayoutManager and a new adapter, so
        // a recycled row never keeps the previous category's words.
        sourceHolder.itemList.setLayoutManager(new GridLayoutManager(context, 1));
        ArrayList<SearchHotItemList> itemLists = items.get(position).getWord_list();
        SearchTypeItemAdapter  adapter = new SearchTypeItemAdapter(context, itemLists,listener);
        sourceHolder.itemList.setAdapter(adapter);


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the item's layout params apply
        // inside the RecyclerView without the view being added twice.
        View resultView = LayoutInflater.from(context).inflate(R.layout.srarch_type_adapter, parent, false);
        return new SearchTypeAdapter.SearchTypeHolder(resultView);
    }


    /**
     * The given list is used as it is, not copied, and all rows are redrawn.
     */
    public void setItems(ArrayList<SearchHotItem> items) {
        this.items = items;
        SearchTypeAdapter.this.notifyDataSetChanged();
    }


    public interface OnIndexSelectListener {
        void onIndexSelected(int index);
    }

    class SearchTypeHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private WrapRecyclerView itemList;
        private TextView titleView;

        public SearchTypeHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView= itemView.findViewById(R.id.tv_title);
            itemList = itemView.findViewById(R.id.wl_item);

        }
    }

}
