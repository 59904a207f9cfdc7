package com.video.lizhi.utils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.server.entry.SelectADInfo;
import com.video.lizhi.utils.DialogUtils;

import java.util.ArrayList;

/**
 * The ad networks of the test ad picker, one line each; a tap picks one.
 */
public class SelectADAdapter extends RecyclerView.Adapter<SelectADAdapter.ItemHolder> {
    private final Context context;
    private final ArrayList<SelectADInfo> list;
    private final DialogUtils.SelectADDialog selectADDialog;

    public SelectADAdapter(Context context, ArrayList<SelectADInfo> list, DialogUtils.SelectADDialog selectADDialog) {
        this.context = context;
        this.list = list;
        this.selectADDialog = selectADDialog;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final SelectADInfo info = list.get(position);
        holder.name.setText(info.getAdname());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectADDialog.select(info.getAdname(), info.getAdid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ItemHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
