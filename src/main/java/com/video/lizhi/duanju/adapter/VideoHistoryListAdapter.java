/*
 * Shows watched short dramas as cards with a cover, a title, the episode count and the episode
 * reached, and opens ShortVideoDetailActivity when rl_parent is tapped. It uses the layout
 * video_history_item_layout2 and keeps the caller's list by reference. It has no setData, so after
 * changing the list the caller must notify the adapter itself. VideoHistoryActivity creates it
 * with style 2.
 */
package com.video.lizhi.duanju.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPDrama;
import com.video.lizhi.R;
import com.video.lizhi.duanju.activity.ShortVideoDetailActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class VideoHistoryListAdapter extends RecyclerView.Adapter{
    private ArrayList<DPDrama> dramas = new ArrayList<>();
    private Context context;
    private int viewStyle = 1;

    public VideoHistoryListAdapter(Context context, ArrayList<DPDrama> dramas, int viewStyle) {
        // Not copied: the adapter and the caller share one list, so the caller's edits change what
        // is bound.
        this.dramas = dramas;
        this.context = context;
        this.viewStyle = viewStyle;
    }

    @Override
    public int getItemCount() {
        return dramas.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ItemViewHolder itemViewHolder  = (ItemViewHolder) holder;
        // Any exception while binding is swallowed, leaving the card partly filled rather than
        // failing the list.
        try {
            BitmapLoader.ins().loadImage(context, dramas.get(position).coverImage,itemViewHolder.photoView);
            itemViewHolder.titleView.setText(dramas.get(position).title);
            itemViewHolder.contentView.setText(dramas.get(position).total + "集全");
            // Uses the drama's index field, e.g. 12 shows 观看到第12集.
            itemViewHolder.countView.setText("观看到第"+dramas.get(position).index+"集");
            itemViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picks the drama by the position captured at bind time.
                    ShortVideoDetailActivity.instens(context, dramas.get(position));

                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_history_item_layout2, null));
    }

    public static class ItemViewHolder extends RecyclerItemBaseHolder {
        private TextView contentView, titleView,countView;
        private ImageView photoView;
        private RelativeLayout parentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            photoView = (ImageView) itemView.findViewById(R.id.img_photo);
            countView = (TextView) itemView.findViewById(R.id.tv_number);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
    }

}
