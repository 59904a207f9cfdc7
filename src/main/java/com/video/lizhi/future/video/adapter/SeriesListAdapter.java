/*
 * Shows a strip of series entries as cover tiles in one of two shapes, each with a title and a
 * badge text chosen by the entry's type, and posts the tapped entry on the event bus. The entry
 * whose news id matches selectedId gets a highlighted title. Every cover ImageView that gets bound
 * is tracked so that clearImageCache can strip its drawables and forget it; a view is tracked
 * again the next time it is bound.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class SeriesListAdapter extends BaseRecyclerAdapter<SeriesListAdapter.CategoryViewHolder, SeriesInfo.SeriesListBean> {
    private Context context;
    /**
     * Compared with each item's news id through TextUtils.equals, so a null id matches only a null
     * news id.
     */
    private String selectedId;
    private final int screenType;
    /**
     * Written into each tapped item with setName before the item is posted.
     */
    private String sourceName;
    /**
     * true picks the 164x93 dp landscape tile, false the 103x144 dp portrait tile.
     */
    private boolean largeCover = true;
    /**
     * Each bound cover view is recorded once, recycled holders included, until clearImageCache
     * empties the list.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    public SeriesListAdapter(Context context, ArrayList<SeriesInfo.SeriesListBean> items,String selectedId,String sourceName,boolean largeCover) {
        super(items);
        this.context = context;
        this.selectedId = selectedId;
        this.largeCover = largeCover;
        this.sourceName = sourceName;
        screenType = AppUtils.getScreenWidth();
    }

    /**
     * Resource id 0 removes both the background and the image drawable from each tracked view; the
     * list is then emptied, so only views bound after this call are tracked again.
     */
    public void clearImageCache() {
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            if (imageView != null) {
                imageView.setBackgroundResource(0);
                imageView.setImageResource(0);
                LogUtil.d("SeriesListAdapter清除图片缓存" + i);
            }
        }

        imageViews.clear();
    }

    /**
     * Stores the id without redrawing; rows pick it up on their next bind, so callers must refresh
     * the adapter to show the change.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position, final SeriesInfo.SeriesListBean item) {
        if (item == null) return;

        if(largeCover){
            // Layout params are overwritten on every bind, with the title 11 dp narrower than the
            // tile here and 9 dp narrower in the portrait branch; the placeholder drawable also
            // differs between the shapes.
            holder.rootLayout.getLayoutParams().width= DensityUtil.dip2px(context,164);
            holder.rootLayout.getLayoutParams().height= DensityUtil.dip2px(context,93);
            holder.nameView.getLayoutParams().width= DensityUtil.dip2px(context,153);
            BitmapLoader.ins().loadImage(context, item.getHar_pic(),R.drawable.def_fanqie,holder.coverView);
        }else{
            holder.rootLayout.getLayoutParams().width= DensityUtil.dip2px(context,103);
            holder.rootLayout.getLayoutParams().height= DensityUtil.dip2px(context,144);
            holder.nameView.getLayoutParams().width= DensityUtil.dip2px(context,94);
            BitmapLoader.ins().loadImage(context, item.getHar_pic(),R.drawable.def_fanqie_v,holder.coverView);
        }
        // A holder bound many times is added only once.
        if (!imageViews.contains(holder.coverView)) {
            imageViews.add(holder.coverView);
        }



        // The selected title uses #557ce7 whether or not night mode is on; other titles are white
        // in night mode and black otherwise.
        if ( TextUtils.equals(selectedId,item.getNews_id())){
            holder.nameView.setTextColor(Color.parseColor("#557ce7"));
        }else{
            if (AppUtils.isNightMode(context)){
                holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }
        }

        holder.nameView.setText(item.getTitle());
        // Types "15", "14" and "12" show the label text in white, "13" shows the online time, and
        // any other type shows the score in orange #ffff7136; getNews_type must be non-null here.
        if (item.getNews_type().equals("15") || item.getNews_type().equals("14") || item.getNews_type().equals("12")) {
            holder.scoreView.setTextColor(Color.parseColor("#ffffff"));
            holder.scoreView.setText(item.getLabel_text());
        } else if (item.getNews_type().equals("13")) {
            holder.scoreView.setTextColor(Color.parseColor("#ffffff"));
            // online_time must hold a whole number as text, since Long.parseLong throws otherwise;
            // the formatted time is padded with three spaces.
            holder.scoreView.setText(TimeUtils.formatTime(Long.parseLong(item.getOnline_time())) + "   ");
        }else {
            holder.scoreView.setTextColor(Color.parseColor("#ffff7136"));
            holder.scoreView.setText(item.getScore());
        }



        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped item is changed in place, so its name stays set to sourceName after
                // it is posted with event 2377.
                item.setName(sourceName);
                EventBus.getInstance().post(2377, 0, 0, item);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root's layout params are not resolved against the list; the bind
        // step then sets width and height directly.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_layout_series,null));
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final RelativeLayout rootLayout;
        private final ImageView coverView;
        private final TextView scoreView;
        private final TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootLayout =  itemView.findViewById(R.id.rel);
            coverView = itemView.findViewById(R.id.series_image);
            scoreView = itemView.findViewById(R.id.series_score);
            nameView = itemView.findViewById(R.id.series_name);
        }

    }

}
