/*
 * Binds a list of items into three-column cells with a title, a subtitle and a cover image, sized
 * so three covers and their gutters fill the screen width. The margin choice uses position % 3,
 * which matches the column only while items fill a three-span grid row by row, as the section
 * adapter sets up for style "6". Tapping a cover reports the item through ClickUtils with the
 * source fields given at construction, then opens TVParticularsActivity for its news id.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.util.DensityUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoActortThreeItemAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoactortThreeItemAdapter";
    private Context context;
    private List<VideoThmeStyleModel> items = new ArrayList<>();
    private String fromPage,fromId,fromTag, extra;
    private boolean isFlagged;

    public VideoActortThreeItemAdapter(Context context, List<VideoThmeStyleModel> items,
                                       String fromPage,
                                       String fromId,
                                       String fromTag, boolean isFlagged, String extra) {
        this.context = context;
        // The caller's list is kept as given, so count and binding follow it.
        this.items = items;
        this.fromPage=fromPage;
        this.fromId=fromId;
        this.fromTag=fromTag;
        this.isFlagged=isFlagged;
        this.extra=extra;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        // Empty or null text fields are cleared so a recycled cell does not show the previous
        // item's text.
        if (!TextUtils.isEmpty(this.items.get(position).getTitle())) {
            categoryHolder.titleView.setText(this.items.get(position).getTitle() + "");
        } else {
            categoryHolder.titleView.setText("");
        }
        if (!TextUtils.isEmpty(this.items.get(position).getSub_title())) {
            categoryHolder.contentView.setText(this.items.get(position).getSub_title() + "");
        } else {
            categoryHolder.contentView.setText("");
        }
        // Unlike the two-column cells, the vertical picture is preferred here and the horizontal
        // one is the fallback.
        if (TextUtils.isEmpty(this.items.get(position).getVer_pic())) {
            BitmapLoader.ins().loadImage(this.context, this.items.get(position).getHar_pic(), categoryHolder.coverView);
        } else {
            BitmapLoader.ins().loadImage(this.context, this.items.get(position).getVer_pic(), categoryHolder.coverView);
        }
        // Outer columns get a margin only on their inner side
        RelativeLayout.LayoutParams laParamater = (RelativeLayout.LayoutParams) categoryHolder.coverRoot.getLayoutParams();
        // Column 0 gets 1dp on its right, column 2 gets 1dp on its left and column 1 gets 1dp on
        // both sides, so a full row carries 4dp of gutters. The cast requires cv_cover_root to sit
        // directly inside a RelativeLayout.
        if (position % 3 == 0) {
            laParamater.setMargins(0, 0, DensityUtil.dpToPx(this.context, 1.0F), 0);
        } else if (position % 3 == 2) {
            laParamater.setMargins(DensityUtil.dpToPx(this.context, 1.0F), 0, 0, 0);
        } else {
            laParamater.setMargins(DensityUtil.dpToPx(this.context, 1.0F), 0, DensityUtil.dpToPx(this.context, 1.0F), 0);
        }
        categoryHolder.coverRoot.setLayoutParams(laParamater);
        // Subtracting the 4dp of gutters before dividing by 3 lets three cells fit: at density 3
        // on a 1080px screen, (1080 - 12) / 3 = 356.
        categoryHolder.coverRoot.getLayoutParams().width = (AppUtils.getScreenWidth() - DensityUtil.dpToPx(this.context, 4.0F)) / 3;
        // The height keeps a 143:174 width-to-height ratio in integer math, 356 * 174 / 143 = 433
        // after truncation; both sizes go into the params object already passed to
        // setLayoutParams, so the pending layout pass uses them.
        categoryHolder.coverRoot.getLayoutParams().height = (AppUtils.getScreenWidth() - DensityUtil.dpToPx(this.context, 4.0F)) / 3 * 174 / 143;

        // Made fresh per bind with this bind's position captured; only the cover uses it, so only
        // the iv_cover case runs.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_cover:
                        ClickUtils.cliCkModelActorItem(items.get(position),context,fromPage+"",fromId+"",fromTag+"", isFlagged,extra);
                        TVParticularsActivity.instens(context, items.get(position).getNews_id());

                        break;

                }
            }
        };

        categoryHolder.coverView.setOnClickListener(listener);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(this.context).inflate(R.layout.three_slide_actor_layout, parent, false);
        return new CategoryViewHolder(v);

    }

    public class CategoryViewHolder extends RecyclerItemBaseHolder {

        private ImageView coverView;
        private TextView titleView;
        private CardView coverRoot;
        private TextView contentView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            this.coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.coverRoot = (CardView) itemView.findViewById(R.id.cv_cover_root);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
