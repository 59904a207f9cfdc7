/*
 * Plain ViewHolder that passes the row view to RecyclerView and bounds BaseRecAdapter's holder
 * type.
 */
package com.video.lizhi.future.video.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(@NonNull View itemView) {
        super(itemView);
    }

}
