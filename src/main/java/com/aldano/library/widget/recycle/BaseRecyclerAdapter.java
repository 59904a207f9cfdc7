package com.aldano.library.widget.recycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a caller's list, kept by reference. Each row is bound with its item,
 * and a click on a row reaches the OnItemClickListener with its position.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> mDataList;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> dataList) {
        this.mDataList = dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract void onBindViewHolder(VH holder, int position, T item);

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(view, pos, getItemId(pos));
                    }
                }
            });
        }
        onBindViewHolder(holder, position, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setmDataList(List<T> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
