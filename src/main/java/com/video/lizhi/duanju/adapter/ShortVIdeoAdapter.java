/*
 * Lists short dramas as cards with a cover, a title and an episode count, and opens
 * ShortVideoDetailActivity for the tapped drama. Covers are loaded through BitmapLoader and kept
 * in bitmapCache by position, so binding a position again reuses its bitmap instead of loading it
 * again. The constructor's list is held by reference, so changes the caller makes appear once
 * setData calls notifyDataSetChanged.
 */
package com.video.lizhi.duanju.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.dp.DPDrama;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.duanju.activity.ShortVideoDetailActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ShortVIdeoAdapter extends RecyclerView.Adapter{
    private ArrayList<DPDrama> dramas;
    private Context context;
    /**
     * Maps adapter position to its loaded cover. The code here only adds entries, when a load
     * succeeds, and never clears them.
     */
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    public ShortVIdeoAdapter(Context context, ArrayList<DPDrama> dramas) {
        this.dramas = dramas;
        this.context = context;
        LogUtil.d("打印是否是同一个数据："+this.dramas);
    }

    @Override
    public int getItemCount() {
        return dramas.size();
    }

    /**
     * A title equal to "ad" gives view type 2 and any other title gives 1; onCreateViewHolder
     * ignores the type, so both types use the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (dramas.get(position).title.equals("ad")) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder  = (ItemViewHolder) holder;
        // Any exception during binding is caught and dropped, leaving the holder with whatever it
        // showed before.
        try {
            LogUtil.d("打印短剧数据："+dramas.get(position).title+"--"+dramas.get(position).id+"--"+dramas.get(position).total+"--"+dramas.get(position).coverImage );

            // A cache miss starts an asynchronous load; a hit sets the stored bitmap at once.
            if (bitmapCache.get(position) == null) {
                LogUtil.d("打印是否是同一个数据："+dramas);
                BitmapLoader.ins().load(context, dramas.get(position).coverImage,new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        LogUtil.a((Object) ("打印bitmap加载 失败---"+position));
                        // A failed load only logs the position and caches nothing, so the next
                        // bind of that position tries again.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The bitmap is cached, and set if the holder still shows this position,
                        // 100 ms after loading, on the UI thread through the view's post queue.
                        itemViewHolder.photoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (itemViewHolder.getAdapterPosition() == position) {
                                    itemViewHolder.photoView.setImageBitmap(resource);
                                }
                                bitmapCache.put(position, resource);
                            }
                        }, 100);
                        // Returning false lets Glide go on to notify the request's target as
                        // usual.
                        return false;
                    }
                });
            } else {
                itemViewHolder.photoView.setImageBitmap(bitmapCache.get(position));
            }
            itemViewHolder.titleView.setText(dramas.get(position).title);
            // Shows the total followed by 集全, e.g. a total of 80 shows 80集全.
            itemViewHolder.contentView.setText(dramas.get(position).total + "集全");
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the drama at the position captured when this holder was bound.
                    ShortVideoDetailActivity.instens(context, dramas.get(position));
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Logs the size of the list held since construction and redraws every row.
     */
    public void setData(ArrayList<DPDrama> dramas) {
        LogUtil.d("打印长度"+this.dramas.size());
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.short_video_item_layout, null));
    }

    public static class ItemViewHolder extends RecyclerItemBaseHolder {
        private TextView contentView, titleView;
        private ImageView photoView;
        private RelativeLayout adLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            photoView = (ImageView) itemView.findViewById(R.id.img_photo);
            adLayout = (RelativeLayout) itemView.findViewById(R.id.rl_ad_item);
        }
    }

}
