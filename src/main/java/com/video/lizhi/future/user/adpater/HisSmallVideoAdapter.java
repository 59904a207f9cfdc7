/*
 * Renders a list of VideoModel rows, each with a cover, a title, a line with nickname, play count
 * and relative time, a duration, and a date header. The collectMode flag picks whether
 * collect_time or read_time drives both the relative time and the date header. In edit mode every
 * row shows its remove area, and a tap adds or removes the row's news id in the static
 * HistorySmallVideoFragment.selectedIds. onBindViewHolder reads the same collection, so a toggled
 * row keeps its state when it is rebound. setEditMode flips the flag and rebinds all rows.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.TimeUtils;
import com.aldano.library.util.StringUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.user.fragment.HistorySmallVideoFragment;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class HisSmallVideoAdapter extends BaseRecyclerAdapter<HisSmallVideoAdapter.CategoryViewHolder, VideoModel> {

    /**
     * Screen width is read once at construction and applied to each bound row's relLayout, so this
     * instance does not pick up a later change of screen width.
     */
    private final int itemWidth;
    /**
     * Read on each bind to show or hide the remove area; the click handler then checks that area's
     * visibility to decide whether a tap toggles selection.
     */
    boolean editMode;
    /**
     * Fixed at construction; selects collect_time over read_time for the description's relative
     * time and for the date header.
     */
    boolean collectMode;

    private Context context;

    public HisSmallVideoAdapter(Context context, ArrayList<VideoModel> dataList, boolean editMode, boolean collectMode) {
        super(dataList);
        this.context=context;
        this.editMode = editMode;
        this.collectMode = collectMode;
        itemWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position, final VideoModel item) {
        // A null item returns early, so the recycled holder keeps whatever it showed before.
        if(item==null){
            return;
        }
        holder.relLayout.getLayoutParams().width= itemWidth;
        if(editMode){
            holder.removeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.removeLayout.setVisibility(View.GONE);
        }

        // The cover is only loaded when a picture exists; a row without one shows the default image.
        if(item.getPic()!=null&&item.getPic().size()>0) {
            BitmapLoader.ins().loadImage(context, item.getPic().get(0), R.drawable.def_fanqie, holder.coverImage);
        }else {
            holder.coverImage.setImageResource(R.drawable.def_fanqie);
        }

        holder. titleText.setText(  item.getTitle() );

        // The count passed to StringUtil.formatWanCompact is read_count plus one; for example, a
        // read_count of "41" passes 42. Both read_count and the chosen time field go through
        // Long.parseLong, so a null or non-numeric value throws NumberFormatException during
        // binding.
        if(collectMode){
            ((TextView)holder. descText).setText(item.getNickname()+"  "+StringUtil.formatWanCompact(Long.parseLong(item.getRead_count())+1)+"次播放  "+TimeUtils.formatRelativeTime(context,Long.parseLong(item.getCollect_time())) );
        }else {
            ((TextView)holder. descText).setText(item.getNickname()+"  "+StringUtil.formatWanCompact(Long.parseLong(item.getRead_count())+1)+"次播放  "+TimeUtils.formatRelativeTime(context,Long.parseLong(item.getRead_time())) );
        }

        // A null or empty duration is formatted as zero, but a non-empty non-numeric value still
        // throws from Long.parseLong.
        if(!TextUtils.isEmpty(item.getDuration())){
            ((TextView)holder.espText).setText( TimeUtils.formatDuration(Long.parseLong(item.getDuration())) );
        }else{
          ((TextView)holder.espText).setText( TimeUtils.formatDuration(0) );
        }

        // The icon is chosen by looking up the news id in the shared static collection, so taps
        // made before this holder was recycled still show.
        if(HistorySmallVideoFragment.selectedIds.contains(item.getNews_id())){
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        }else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }

        holder.relLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility set above from editMode decides what a tap does; outside edit
                // mode this listener does nothing.
                if(holder.removeLayout.getVisibility()==View.VISIBLE){
                    if(HistorySmallVideoFragment.selectedIds.contains(item.getNews_id())){
                        HistorySmallVideoFragment.selectedIds.remove(item.getNews_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                    }else {
                        HistorySmallVideoFragment.selectedIds.add(item.getNews_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                    }
                }
            }
        });


        // the date header is shown only on the first item of each day
        if(collectMode){
            holder. timeText.setText(TimeUtils.formatDate(item.getCollect_time()) );
            // Position 0 always shows its header. A later row hides its header when the previous
            // item's formatted date equals its own. For example, if items 3 and 4 format to the
            // same day, item 4's header is GONE, while item 3's depends on item 2.
            if(position!=0){
                if( TextUtils.equals(TimeUtils .formatDate(getDataList().get(position-1).getCollect_time())  ,
                        TimeUtils .formatDate(getDataList().get(position).getCollect_time()  ) ) ){
                    holder. timeText.setVisibility(View.GONE);
                }else {
                    holder. timeText.setVisibility(View.VISIBLE);
                }
            }else {
                holder. timeText.setVisibility(View.VISIBLE);
            }
        }else {
            holder. timeText.setText(TimeUtils.formatDate(item.getRead_time()) );
            // Same rule as the collect branch, keyed on read_time instead of collect_time.
            if(position!=0){
                if( TextUtils.equals(TimeUtils .formatDate(getDataList().get(position-1).getRead_time())  ,
                        TimeUtils .formatDate(getDataList().get(position).getRead_time()  ) ) ){
                    holder. timeText.setVisibility(View.GONE);
                }else {
                    holder. timeText.setVisibility(View.VISIBLE);
                }
            }else {
                holder. timeText.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so LayoutInflater does not apply the XML root's layout_
        // attributes.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_his_smallvideo,null ));
    }


    /**
     * Looks up the row's views by id once per inflated layout; only onBindViewHolder reads the
     * fields.
     */
    public static  class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder{

        private final RelativeLayout relLayout;
        private final TextView timeText;
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final ImageView coverImage;
        private final TextView descText;
        private final TextView titleText;
        private final TextView espText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            relLayout= itemView.findViewById(R.id.rel);
            timeText= itemView.findViewById(R.id.time);
            removeIcon= itemView.findViewById(R.id.item_remove);
            removeLayout= itemView.findViewById(R.id.item_remove_rel);
            coverImage= itemView.findViewById(R.id.image_cover);
            descText= itemView.findViewById(R.id.des);
            titleText= itemView.findViewById(R.id.title);
            espText= itemView.findViewById(R.id.esp);

        }
    }


    /**
     * notifyDataSetChanged rebinds every visible row so its remove area shows or hides; entries
     * already in selectedIds are left as they are.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


}
