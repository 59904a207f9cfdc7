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
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

/**
 * One rank list (its name is rankName): place, poster, title, area and type, actors and the
 * description of each video; a tap opens its detail page.
 */
public class RankDateAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<RankInfo.Lists> list;
    private final String rankName;

    public RankDateAdapter(Context context, List<RankInfo.Lists> list, String rankName) {
        this.context = context;
        this.list = list;
        this.rankName = rankName;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(LayoutInflater.from(context).inflate(R.layout.item_rank_date, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RankHolder holder = (RankHolder) viewHolder;
        final RankInfo.Lists bean = list.get(position);
        holder.numberText.setText(String.valueOf(position + 1));
        BitmapLoader.ins().loadImage(context, bean.getVer_pic(), R.drawable.def_fanqie_v, holder.image);
        holder.titleText.setText(bean.getTitle());
        holder.typeText.setText(bean.getArea() + " / " + bean.getCat());
        holder.actText.setText(bean.getAct());
        holder.descText.setText(bean.getDesc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TVParticularsActivity.instens(context, bean.getNews_id());
                HashMap<String, String> map = new HashMap<>();
                map.put("rank_name", rankName);
                map.put("video_title", bean.getTitle());
                UMUpLog.upLog(context, "click_rank_item", map);
            }
        });
    }

    static class RankHolder extends RecyclerItemBaseHolder {
        private final TextView numberText;
        private final ImageView image;
        private final TextView titleText;
        private final TextView typeText;
        private final TextView actText;
        private final TextView descText;

        RankHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
            image = (ImageView) itemView.findViewById(R.id.iv_poster);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            actText = (TextView) itemView.findViewById(R.id.tv_actor);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
