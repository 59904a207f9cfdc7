/*
 * Lists the episodes of one drama. Each card shows the shared cover, the episode number and, for
 * episodes past the free count, a lock overlay. A tap only posts EventBus messages, so whichever
 * screen listens acts on the chosen episode.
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

import com.aldano.library.c.c.EventBus;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter{
    private ArrayList<Integer> episodes = new ArrayList<>();
    private Context context;
    private String coverImage;
    private int viewStyle = 1;
    private String subtitle;
    /**
     * Episodes numbered above this value are locked, e.g. 10 locks episode 11 onward and leaves 1
     * to 10 open.
     */
    private int freeCount = 1;
    private int totalCount = 1;

    public VideoListAdapter(Context context, ArrayList<Integer> episodes, String coverImage, int freeCount, int totalCount, String subtitle) {
        // Held by reference, so the episode numbers come straight from the caller's list.
        this.episodes = episodes;
        this.context = context;
        this.coverImage = coverImage;
        this.freeCount = freeCount;
        this.totalCount = totalCount;
        this.subtitle = subtitle;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ItemViewHolder itemViewHolder  = (ItemViewHolder) holder;
        try {
            // Every card loads the same cover, since one image is shared by the whole drama.
            BitmapLoader.ins().loadImage(context, coverImage,itemViewHolder.photoView);
            // The label uses the stored episode value, not the position, e.g. a value of 3 shows
            // 第3集.
            itemViewHolder.numberView.setText("第"+String.valueOf(episodes.get(position))+"集");
            // Lock visibility is set in both branches because holders are recycled and may still
            // show an earlier episode's overlay.
            if(episodes.get(position)>freeCount){
                itemViewHolder.lockLayout.setVisibility(View.VISIBLE);
            }else {
                itemViewHolder.lockLayout.setVisibility(View.GONE);
            }
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 6233：选择集数；超出免费集数时先发送 6241
                        if(episodes.get(position)>freeCount){
                            // 6241 carries only zeros; the episode number travels in arg1 of 6233.
                            EventBus.getInstance().post(6241,0,0,null);
                            EventBus.getInstance().post(6233,episodes.get(position),0,null);
                        }else {
                            EventBus.getInstance().post(6233,episodes.get(position),0,null);
                        }
                    }
                });
        }catch (Exception e){

        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_layout, null));
    }

    public static class ItemViewHolder extends RecyclerItemBaseHolder {
        private TextView  numberView;
        private ImageView photoView;
        private RelativeLayout lockLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            photoView = (ImageView) itemView.findViewById(R.id.img_photo);
            lockLayout = (RelativeLayout) itemView.findViewById(R.id.rl_jiesuo);
        }
    }
}
