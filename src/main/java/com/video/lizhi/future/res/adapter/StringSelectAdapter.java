/*
 * Shows a list of strings, one TextView per row, and reports the position and text of a tapped row
 * to the OnSelectListener given at construction.
 */
package com.video.lizhi.future.res.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;

import java.util.List;

public class StringSelectAdapter extends BaseRecyclerAdapter<StringSelectAdapter.SelectViewHolder, String> {

    private final Context context;
    private final OnSelectListener listener;

    public StringSelectAdapter(Context context, List<String> dataList, OnSelectListener listener) {
        super(dataList);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position, String item) {
        holder.textView.setText(item);
        // A new click listener is set on every bind, so a recycled row reports the position and
        // text of its current binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor needs a non-null
                // OnSelectListener.
                StringSelectAdapter.this.listener.onItemSelected(position, item);
            }
        });
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.string_select_item, parent, false));
    }

    /**
     * Row-tap callback; position is the adapter position captured when the row was bound.
     */
    public interface OnSelectListener {
        void onItemSelected(int position, String text);
    }

    class SelectViewHolder extends BaseRecyclerViewHolder {

        View itemView;
        TextView textView;

        public SelectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.textView = (TextView) itemView.findViewById(R.id.select_text);
        }
    }

}
