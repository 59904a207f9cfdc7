/*
 * Fills one cell of a three-column grid from one VideoThmeStyleModel: a corner label, a
 * description line chosen by the model's news type, the title, subtitle, cover image, cover size
 * and margins, and a cover click handler. The constructor looks up the child views once. bindItem
 * runs on every rebind and overwrites each view property it touches, so a recycled cell does not
 * keep stale text, color or typeface. clickSource and channelType are fixed at construction; they
 * go to the click handler and decide the label source and whether play analytics are logged.
 */
package com.video.lizhi.future.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.TimeUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

public class VideoRootHolderNew extends RecyclerItemBaseHolder {
    private TextView titleView;
    private TextView subTitleView;
    private ImageView coverView;
    private TextView descView;
    private TextView markView;
    private String clickSource;
    private final View coverRoot;
    public ViewGroup adContainer;
    private String channelType;

    public VideoRootHolderNew(View itemView, int type, String clickSource, String channelType) {
        super(itemView);
        this.clickSource = clickSource;
        this.channelType = channelType;
        descView = itemView.findViewById(R.id.tv_des);
        coverView = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        subTitleView = itemView.findViewById(R.id.tv_content);
        adContainer = itemView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);

        coverRoot = itemView.findViewById(R.id.cv_cover_root);
        markView = itemView.findViewById(R.id.iv_mark);
    }

    /**
     * position must be a valid index, because list.get(position) runs before the null check; only
     * a null entry makes the method return early.
     */
    public void bindItem(Context context, int position, List<VideoThmeStyleModel> list) {
        if (list.get(position) == null) {
            return;
        }
        // For the 猜你喜欢 channel the label comes from getNews_typeN(). Other channels pass the mark
        // text with its size/color and background color strings to AppUtils.bindTextView.
        if (TextUtils.equals("猜你喜欢", channelType)) {
            AppUtils.setCategoryLabel(markView,list.get(position).getNews_typeN());
        } else {
            AppUtils.bindTextView(markView,list.get(position).getMark(),list.get(position).getMark_sizecolor(),list.get(position).getMark_bgcolor());
        }

        VideoThmeStyleModel model = list.get(position);


        // getNews_type() is dereferenced directly, so a null type throws here. A type other than
        // "11", "12" or "13" clears descView's text, color and typeface.
        if (model.getNews_type().equals("12")) {
            //电视剧
            descView.setTextColor(Color.parseColor("#ffffff"));
            // The counts are compared as strings. A total of 40 with an update count of 40 gives
            // 全40集, and 40 with 12 gives 更新至第12集. If either count is empty, the line is blanked.
            if (!TextUtils.isEmpty(model.getTotal_count()) && !TextUtils.isEmpty(model.getUp_count())) {
                if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    descView.setText("全" + model.getTotal_count() + "集");
                } else {
                    descView.setText("更新至第" + model.getUp_count() + "集");
                }
            } else {
                descView.setText("");
            }
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else if (model.getNews_type().equals("13")) {
            descView.setTextColor(Color.parseColor("#ffffff"));
            //综艺
            if (model.getOnline_time() == 0) {
                if (!TextUtils.isEmpty(model.getTotal_count()) && !TextUtils.isEmpty(model.getUp_count())) {
                    if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                        descView.setText("全" + model.getTotal_count() + "期");
                    } else {
                        descView.setText("更新至第" + model.getUp_count() + "期");
                    }
                } else {
                    descView.setText("");
                }
            } else {
                descView.setText(TimeUtils.formatDate(model.getOnline_time()) + " ");
            }
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (model.getNews_type().equals("11")) {
            //电影
            descView.setTextColor(Color.parseColor("#FF7136"));
            descView.setText(model.getScore());
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            descView.setTextColor(Color.parseColor("#ffffff"));
            descView.setText("");
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


        // A non-empty subtitle also sets VISIBLE, which undoes a GONE left by an earlier bind.
        if (!TextUtils.isEmpty(list.get(position).getSub_title())) {
            subTitleView.setText(list.get(position).getSub_title());
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
        titleView.setText(list.get(position).getTitle());


        BitmapLoader.ins().loadImage(context, list.get(position).getVer_pic(),  R.drawable.def_fanqie_v,coverView);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();
        // All three column positions (position % 3 = 0, 1, 2) get the same 8dp left and right
        // margins.
        int type = position % 3;
        if (type==0) {
            layoutParams2.setMargins(DensityUtil.dpToPx(context, 8), 0, DensityUtil.dpToPx(context, 8), 0);
        }
        else if(type==2) {
            layoutParams2.setMargins(DensityUtil.dpToPx(context, 8), 0,  DensityUtil.dpToPx(context, 8), 0);
        }
        else {
            layoutParams2.setMargins(DensityUtil.dpToPx(context, 8), 0, DensityUtil.dpToPx(context, 8), 0);
        }

        // Width and height are then written straight into the params object that setLayoutParams
        // has just installed. Example: on a 1080px screen at density 3, 4dp = 12px, so width =
        // (1080 - 12) / 3 = 356 and height = 356 * 174 / 143 = 433 with integer division.
        coverRoot.setLayoutParams(layoutParams2);
        coverRoot.getLayoutParams().width = (AppUtils.getScreenWidth()-DensityUtil.dpToPx(context, 4))/3 ;
        coverRoot.getLayoutParams().height = ((AppUtils.getScreenWidth()-DensityUtil.dpToPx(context, 4))/3) * 174 / 143;
        // The bottom padding of 30 is in raw pixels, not converted from dp like the margins.
        titleView.setPadding(0, 0, 0, 30);


        // The listener captures list and position from this bind, and each rebind replaces it. It
        // is attached only to coverView, so the iv_cover id check passes for its clicks.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.iv_cover) {
                    ClickUtils.cliCkModelItem(clickSource, list.get(position), context, 1,channelType);
                    if (TextUtils.equals("猜你喜欢", channelType)) {
                        HashMap<String, String> map=new HashMap<>();
                        // Position is reported 1-based: position 0 logs 第1个位置播放量 under both title
                        // and title_home.
                        map.put("title","第"+(position+1)+"个位置播放量");
                        map.put("column","猜你喜欢所有播放量");
                        map.put("column_channel","首页播放量");
                        map.put("title_home","第"+(position+1)+"个位置播放量");
                        UMUpLog.upLog(context, "add_you_like_play", map);
                    }
                }

            }
        };
        coverView.setOnClickListener(l);
    }
}
