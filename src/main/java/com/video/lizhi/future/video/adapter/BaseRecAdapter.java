/*
 * Base for RecyclerView adapters over a list of T. Subclasses supply createViewHolder and
 * bindItem. onCreateViewHolder records the parent's context, builds the holder and wires the item
 * click and long-click listeners. onBindViewHolder hands each item and its position to bindItem.
 * Listeners are read only when a holder is created, so they must be set before the list builds its
 * rows. setData swaps the whole list and redraws.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecAdapter<T, K extends BaseRecViewHolder> extends RecyclerView.Adapter<K> {
    private List<T> items;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    public Context context;
    public BaseRecAdapter(List<T> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseRecAdapter adapter, View view, int position);
    }

    public abstract void bindItem(K viewHolder, T item, int position);

    public abstract K createViewHolder();

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context stays null until the first holder is created, and inflateViewInGroup depends on
        // it, so that method only works from createViewHolder onward.
        context = parent.getContext();
        final K holder = createViewHolder();
        setupItemListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    public void setData(List<T> data) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // A null argument becomes an empty list, so getItemCount then reports 0 instead of
        // failing.
        if (data == null) {
            data = new ArrayList<>();
        }
        items = data;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // Items can be null when the constructor was given null, and this counts that as empty.
        return items == null ? 0 : items.size();
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    /**
     * 加载布局视图
     */
    public View inflateView(Context context, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    /**
     * 加载布局视图并添加到父布局
     */
    public View inflateViewInGroup(@LayoutRes int layoutId, ViewGroup viewGroup) {
        // With a non-null parent the inflater attaches the layout and returns the parent, not the
        // inflated view.
        return LayoutInflater.from(context).inflate(layoutId, viewGroup);
    }

    private void setupItemListeners(final K holder) {
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        // Views built by inflateView have no parent at inflation and so carry no layout params;
        // this gives each row full width and content height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A listener that is missing at this point is never attached to this holder, even if it is
        // set later.
        if (getOnItemClickListener() != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows any moves made since the
                    // row was bound.
                    getOnItemClickListener().onItemClick(BaseRecAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
        if (getOnItemLongClickListener() != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return getOnItemLongClickListener().onItemLongClick(BaseRecAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
    }

}
