/*
 * Empty RecyclerView adapter that reports zero items, so RecyclerView never asks it to create or
 * bind a holder and its null holder is never used.
 */
package com.video.lizhi.future.video.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VideoRootBaseAdapter extends RecyclerView.Adapter {
    @Override
    public int getItemCount() {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }
}
