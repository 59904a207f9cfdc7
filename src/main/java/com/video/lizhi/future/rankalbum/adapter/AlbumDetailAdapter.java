package com.video.lizhi.future.rankalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.AlbumDetailEntry;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

/**
 * The videos of an album: poster, title, score and description; a tap opens the video's detail
 * page and logs it with the album's title.
 */
public class AlbumDetailAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<AlbumDetailEntry.NewsInfoBean> list;
    private String albumTitle;

    public AlbumDetailAdapter(Context context, List<AlbumDetailEntry.NewsInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.item_album_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NewsHolder holder = (NewsHolder) viewHolder;
        final AlbumDetailEntry.NewsInfoBean bean = list.get(position);
        BitmapLoader.ins().loadImage(context, bean.getVer_pic(), R.drawable.def_fanqie_v, holder.image);
        holder.titleText.setText(bean.getTitle());
        holder.scoreText.setText(bean.getScore());
        holder.descText.setText(bean.getDesc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TVParticularsActivity.instens(context, bean.getNews_id());
                HashMap<String, String> map = new HashMap<>();
                map.put("album_title", albumTitle);
                map.put("video_title", bean.getTitle());
                UMUpLog.upLog(context, "click_album_item", map);
            }
        });
    }

    static class NewsHolder extends RecyclerItemBaseHolder {
        private final ImageView image;
        private final TextView titleText;
        private final TextView scoreText;
        private final TextView descText;

        NewsHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_poster);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            scoreText = (TextView) itemView.findViewById(R.id.tv_score);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
