/*
 * Fills a RecyclerView with a fixed number of pich item layouts and binds nothing into them. The
 * count is set once at construction and getItemCount returns it unchanged.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;

public class NullDateAdapter extends RecyclerView.Adapter {
    private int itemCount;
    private Context context;

    public NullDateAdapter(int itemCount, Context context) {
        this.itemCount = itemCount;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Left empty, so each row shows the layout exactly as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with false applies the XML layout params without attaching the view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pich_item,viewGroup,false);
        EmptyViewHolder holderViewHolder = new EmptyViewHolder(view);
        return holderViewHolder;
    }

    /**
     * Wraps the inflated view only; it reads no child views.
     */
    class EmptyViewHolder extends RecyclerItemBaseHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
