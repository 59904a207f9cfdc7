/*
 * Base ViewHolder that only stores an adapter reference through a plain setter and getter; nothing
 * here assigns it, so it stays null until setAdapter is called.
 */
package com.video.lizhi.future.video.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {
    RecyclerView.Adapter adapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter=adapter;
    }

    public RecyclerView.Adapter getAdapter(){
        return adapter;
    }
}
