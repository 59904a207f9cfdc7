/*
 * Binds a list of items into two-column cells, each with a title, a subtitle and a cover image
 * sized to half the screen width at 16:9. Tapping a cover first reports the item through
 * ClickUtils with the source fields passed in at construction, then opens TVParticularsActivity
 * for the item's news id. The item list is the caller's list as given; this adapter only reads it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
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

public class VideoActorTwoItemAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoactorTwoItemAdapter";

    private Context context;

    private List<VideoThmeStyleModel> items = new ArrayList<>();
    private String fromPage, fromId, fromTag, extra;
    private boolean isFlagged;

    public VideoActorTwoItemAdapter(Context context, List<VideoThmeStyleModel> items,
                                    String fromPage,
                                    String fromId,
                                    String fromTag, boolean isFlagged, String extra) {
        this.context = context;
        // Replaces the default empty list with the caller's reference, so item count and binding
        // follow that list directly.
        this.items = items;
        this.fromPage = fromPage;
        this.fromId = fromId;
        this.fromTag = fromTag;
        this.isFlagged = isFlagged;
        this.extra = extra;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        // An empty or null title or subtitle is set to an empty string so a recycled cell does not
        // keep the previous item's text.
        if (!TextUtils.isEmpty(items.get(position).getTitle())) {
            categoryHolder.titleView.setText(items.get(position).getTitle() + "");
        } else {
            categoryHolder.titleView.setText("");
        }
        if (!TextUtils.isEmpty(items.get(position).getSub_title())) {
            categoryHolder.contentView.setText(items.get(position).getSub_title() + "");
        } else {
            categoryHolder.contentView.setText("");
        }
        // The horizontal picture is preferred; the vertical one is used only when the horizontal
        // one is empty or null.
        if (TextUtils.isEmpty(items.get(position).getHar_pic())) {
            BitmapLoader.ins().loadImage(context, items.get(position).getVer_pic(), categoryHolder.coverView);
        } else {
            BitmapLoader.ins().loadImage(context, items.get(position).getHar_pic(), categoryHolder.coverView);
        }
        // Both branches give the cover 1dp on the left and right and differ only in how the title
        // is logged. The cast requires cv_cover_root to sit directly inside a RelativeLayout in
        // the item layout.
        if (position % 2 == 0) {
            LogUtil.logObject((Object) ("getTitle===" + items.get(position).getTitle()));
            RelativeLayout.LayoutParams laParamater = (RelativeLayout.LayoutParams) categoryHolder.coverRoot.getLayoutParams();
            laParamater.setMargins(DensityUtil.dpToPx(context, 1.0F), 0, DensityUtil.dpToPx(context, 1.0F), 0);
            categoryHolder.coverRoot.setLayoutParams(laParamater);
        } else {
            LogUtil.log("getTitle===" + items.get(position).getTitle());
            RelativeLayout.LayoutParams laParamater = (RelativeLayout.LayoutParams) categoryHolder.coverRoot.getLayoutParams();
            laParamater.setMargins(DensityUtil.dpToPx(context, 1.0F), 0, DensityUtil.dpToPx(context, 1.0F), 0);
            categoryHolder.coverRoot.setLayoutParams(laParamater);
        }
        // Half the screen width with a 16:9 aspect ratio
        categoryHolder.coverRoot.getLayoutParams().width = AppUtils.getScreenWidth() / 2;
        // Integer math divides before scaling: on a 1080px wide screen the width is 540 and the
        // height 540 * 9 / 16 = 303 after truncation. Both sizes go into the same params object
        // passed to setLayoutParams above, so the layout pass that call requested picks them up.
        categoryHolder.coverRoot.getLayoutParams().height = AppUtils.getScreenWidth() / 2 * 9 / 16;

        // A new listener is made on each bind and captures this bind's position, so a tap acts on
        // whatever item sits at that index in items when it happens. Only the cover gets this
        // listener, so only the iv_cover case is reached.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_cover:
                        // A null fromPage, fromId or fromTag reaches ClickUtils as the text
                        // "null".
                        ClickUtils.cliCkModelActorItem(items.get(position), context, fromPage + "", fromId + "", fromTag + "", isFlagged, extra);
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
        // Inflating against the parent without attaching keeps the root's layout attributes from
        // the XML.
        v = LayoutInflater.from(context).inflate(R.layout.two_slide_actor_layout, parent, false);
        return new CategoryViewHolder(v);

    }


    public class CategoryViewHolder extends RecyclerItemBaseHolder {

        private ImageView coverView;
        private TextView titleView;
        private RelativeLayout coverRoot;
        private TextView contentView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.coverView = itemView.findViewById(R.id.iv_cover);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.coverRoot = itemView.findViewById(R.id.cv_cover_root);
            this.contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
