package com.video.lizhi.future.rankalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.AlbumListEntry;
import com.video.lizhi.utils.BitmapLoader;

import java.util.List;

/**
 * 专题列表: one row per album with its picture, title and description; a tap reaches the
 * OnItemClickListener with the row's position.
 */
public class AlbumAdapter extends BaseRecyclerAdapter<AlbumAdapter.AlbumHolder, AlbumListEntry.DataBean> {

    private final Context context;

    public AlbumAdapter(Context context, List<AlbumListEntry.DataBean> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position, AlbumListEntry.DataBean item) {
        holder.titleText.setText(item.getTitle());
        holder.descText.setText(item.getDesc());
        BitmapLoader.ins().loadImage(context, item.getPic(), R.drawable.def_fanqie, holder.image);
    }

    static class AlbumHolder extends BaseRecyclerViewHolder {
        private final ImageView image;
        private final TextView titleText;
        private final TextView descText;

        AlbumHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_album);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
