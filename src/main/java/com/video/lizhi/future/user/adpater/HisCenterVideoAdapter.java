/*
 * Binds VideoModel items into fixed-size cards with a cover image, a title and a caption, through
 * the library BaseRecyclerAdapter, which passes each bind its model. The caption depends on
 * news_type: episode progress for "12" and "15", a formatted duration for "13", and empty for any
 * other type. Type "2" takes its cover from the first pic entry, and every other type uses
 * ver_pic. Tapping opens the video details, adding pl_id and current only when the user is not
 * logged in.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.roundimg.RoundedImageView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;

public class HisCenterVideoAdapter extends BaseRecyclerAdapter<HisCenterVideoAdapter.CategoryViewHolder, VideoModel> {

    private Context context;
    private final int itemWidth;

    public HisCenterVideoAdapter(Context context, ArrayList<VideoModel> list) {
        super(list);
        this.context = context;
        // Holds the screen width in pixels, read once at construction.
        this.itemWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, final VideoModel video) {
        if (video == null) return;
        // This width is overwritten two lines later with 119dp, so the card always ends up 119dp
        // wide.
        holder.relLayout.getLayoutParams().width = itemWidth;
        holder.titleView.setText(video.getTitle());
        holder.relLayout.getLayoutParams().width = DensityUtil.dp2px(context, 119);
        if (TextUtils.equals("2", video.getNews_type())) {
            holder.totalView.setText("");
            // get(0) requires the pic list to be non-null and non-empty for type "2" items.
            BitmapLoader.ins().loadImage(context, video.getPic().get(0), R.drawable.def_fanqie, holder.coverImage);
        } else {
            holder.totalView.setText("");
            if (TextUtils.equals("12", video.getNews_type()) || TextUtils.equals("15", video.getNews_type())) {
                // E.g. up_count "8" with total "20" shows the updating-to-episode-8 text, "20"
                // with "20" shows the all-20-episodes text, and two null or empty values leave the
                // caption blank.
                if (!TextUtils.equals(video.getUp_count(), video.getTotal_count())) {
                    holder.totalView.setText("更新至第" + video.getUp_count() + "集");
                } else if (!TextUtils.isEmpty(video.getUp_count())) {
                    holder.totalView.setText("全" + video.getUp_count() + "集");
                }
            } else if (TextUtils.equals("13", video.getNews_type())) {
                // online_time must be a numeric string; it is parsed as a long and formatted by
                // TimeUtils.
                String duration = TimeUtils.formatTime(Long.parseLong(video.getOnline_time()));
                holder.totalView.setText(duration);
            }
            BitmapLoader.ins().loadImage(context, video.getVer_pic(), R.drawable.def_fanqie, holder.coverImage);
        }
        // The cover is 113dp wide and 113*64/113 dp tall with integer division; e.g. at 3x
        // density, 339 px wide gives 339*64/113 = 192 px tall.
        holder.coverImage.getLayoutParams().width = DensityUtil.dp2px(context, 113);
        holder.coverImage.getLayoutParams().height = DensityUtil.dp2px(context, 113) * 64 / 113;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.ins().isLogin()) {
                    TVParticularsActivity.instens(context, video.getNews_id(), video.getPl_id(), video.getCurrent());
                } else
                    TVParticularsActivity.instens(context, video.getNews_id());
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root layout's own width and height attributes are not
        // applied; the bind sets the needed widths explicitly.
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_his_center, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final RoundedImageView coverImage;
        private final TextView titleView;
        private final TextView totalView;
        private final RelativeLayout relLayout;

        public CategoryViewHolder(View view) {
            super(view);
            relLayout = (RelativeLayout) view.findViewById(R.id.rel);
            coverImage = (RoundedImageView) view.findViewById(R.id.image_cover);
            titleView = (TextView) view.findViewById(R.id.title);
            totalView = (TextView) view.findViewById(R.id.total);
        }
    }
}
