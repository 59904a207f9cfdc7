/*
 * Lists watched short dramas with a cover, a title, the episode count and the episode reached, and
 * opens ShortVideoDetailActivity for a tapped card. It copies the given list into its own, and
 * setData replaces that copy and redraws. Changes to a caller's list therefore appear only after
 * setData. Binding sets the image, the texts and a click listener on ll_parent, and drops any
 * exception thrown while doing so.
 */
package com.video.lizhi.duanju.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPDrama;
import com.video.lizhi.R;
import com.video.lizhi.duanju.activity.ShortVideoDetailActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class VIdeoHistoryAdapter extends RecyclerView.Adapter{
    /**
     * The adapter owns this list. It starts empty, so getItemCount works before any data arrives.
     */
    private ArrayList<DPDrama> dramas = new ArrayList<>();
    private Context context;
    private int viewStyle = 1;

    public VIdeoHistoryAdapter(Context context, ArrayList<DPDrama> dramas, int viewStyle) {
        // addAll copies the entries, so the caller's list and this one can change independently.
        this.dramas.addAll(dramas);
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
        // A failure in any bind step is swallowed, so a card can be left partly filled.
        try {
            BitmapLoader.ins().loadImage(context, dramas.get(position).coverImage,itemViewHolder.photoView);
            itemViewHolder.titleView.setText(dramas.get(position).title);
            itemViewHolder.contentView.setText(dramas.get(position).total + "集全");
            // Shows the drama's index field, e.g. 5 gives 观看到第5集.
            itemViewHolder.countView.setText("观看到第"+dramas.get(position).index+"集");
            itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShortVideoDetailActivity.instens(context, dramas.get(position));

                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Clearing before adding makes the copy match the new list exactly; no item diff is computed,
     * so every row redraws.
     */
    public void setData(ArrayList<DPDrama> dramas) {
        this.dramas.clear();
        this.dramas.addAll(dramas);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_history_item_layout, null));
    }

    public static class ItemViewHolder extends RecyclerItemBaseHolder {
        private TextView contentView, titleView,countView;
        private ImageView photoView;
        private LinearLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            photoView = (ImageView) itemView.findViewById(R.id.img_photo);
            countView = (TextView) itemView.findViewById(R.id.tv_number);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_parent);
        }
    }

}
