package com.video.lizhi.utils.views.HRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;

/**
 * The cards of a gallery section: each video's cover and title; a tap opens the video.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    private final TVSectionList section;
    private final Context context;
    private final String columnName;

    public CardAdapter(TVSectionList section, Context context, String columnName) {
        this.section = section;
        this.context = context;
        this.columnName = columnName;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final VideoThmeStyleModel video = section.getTv_list().get(position);
        holder.title.setText(video.getTitle());
        BitmapLoader.ins().loadImage(context, video.getVer_pic(), R.drawable.def_fanqie_v, holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("column", columnName);
                map.put("column_name", columnName + "_" + section.getName());
                UMUpLog.upLog(context, "click_gallery_video", map);
                TVParticularsActivity.instens(context, video.getNews_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return section.getTv_list() == null ? 0 : section.getTv_list().size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        CardHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
