/*
 * Fills one VideoThmeStyleModel into either a half-width cell of a two-column grid or, when
 * position is -1, a single full-width cell. It sets the label, subtitle, description, title, cover
 * image, sizes, margins and a cover click handler. The constructor looks up the child views once.
 * bindItem maps position -1 to list index 0 and reads data through that index, while the raw
 * position still drives sizing, margins and the analytics text. In the 猜你喜欢 channel the subtitle
 * becomes a resume-progress or comment line; other channels bind the mark label instead.
 */
package com.video.lizhi.future.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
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

public class VideoRootTwoItemHolder extends RecyclerItemBaseHolder {
    private TextView titleView;
    private TextView subTitleView;
    public ImageView coverView;
    private TextView descView;
    private TextView markView;
    public View rootView;
    private String clickSource;
    public View coverRoot;
    private String channelType;

    public VideoRootTwoItemHolder(View itemView, int type, String clickSource, String channelType) {
        super(itemView);
        this.clickSource = clickSource;
        this.channelType = channelType;
        descView = itemView.findViewById(R.id.tv_des);
        coverView = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);
        subTitleView = itemView.findViewById(R.id.tv_content);
        rootView = itemView.findViewById(R.id.rl_root_1);
        coverRoot = itemView.findViewById(R.id.cv_cover_root);
        markView = itemView.findViewById(R.id.iv_mark);
    }

    public void bindItem(Context context, int position, List<VideoThmeStyleModel> list) {
        // The guard checks the list and its first entry only, so index must still be a valid list
        // index for the get calls below.
        if (list == null || list.size() == 0 || list.get(0) == null) {

            return;
        }
        // -1 selects the full-width layout and reads entry 0. Any other position is used unchanged
        // for both data and layout.
        final int index = position == -1 ? 0 : position;

        if (!TextUtils.isEmpty(list.get(index).getSub_title())) {
            subTitleView.setText(list.get(index).getSub_title());
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
        // Here the subtitle is forced VISIBLE, overriding a GONE set just above, and its text is
        // replaced.
        if (TextUtils.equals("猜你喜欢", channelType)) {
            AppUtils.setCategoryLabel(markView,list.get(index).getNews_typeN());
            subTitleView.setVisibility(View.VISIBLE);
            // Without play_seconds, the subtitle shows comment if present, otherwise desc,
            // otherwise an empty string.
            if (TextUtils.isEmpty(list.get(index).getPlay_seconds())) {


                if (TextUtils.isEmpty(list.get(index).getComment())) {
                    if (!TextUtils.isEmpty(list.get(index).getDesc())) {
                        subTitleView.setText("" + list.get(index).getDesc());
                    } else {
                        subTitleView.setText("");
                    }
                } else {
                    subTitleView.setText("" + list.get(index).getComment());
                }

            } else {

                if (list.get(index).getNews_type().equals("11")) {
                    subTitleView.setText("观看至" + TimeUtils.formatDuration(Long.parseLong(list.get(index).getPlay_seconds())));
                } else {
                    // playlink_num is shown plus one, so a stored 0 displays as 第1集 before the
                    // formatted play time. Non-numeric playlink_num or play_seconds throw
                    // NumberFormatException from the parse calls.
                    int playNum = Integer.parseInt(list.get(index).getPlaylink_num()) + 1;

                    subTitleView.setText("观看至第" + playNum + "集" + "  " + TimeUtils.formatDuration(Long.parseLong(list.get(index).getPlay_seconds())));

                }
            }


        } else {
            LogUtil.d("打印剧名"+list.get(index).getTitle()+"--"+list.get(index).getMark());
            AppUtils.bindTextView(markView,list.get(index).getMark(),list.get(index).getMark_sizecolor(),list.get(index).getMark_bgcolor());
        }
        rootView.setVisibility(View.VISIBLE);

        VideoThmeStyleModel model = list.get(index);


        // getNews_type() is dereferenced directly, so a null type throws. Unlisted types clear
        // descView, unless a label_text is present.
        if (model.getNews_type().equals("12")) {
            LogUtil.d("条目展示类型--电视剧--" + model.getTitle());

            //电视剧
            descView.setTextColor(Color.parseColor("#ffffff"));
            // The counts are compared as strings: 40 with 40 gives 全40集, and 40 with 12 gives
            // 更新至第12集.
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
            LogUtil.d("条目展示类型--电影--" + model.getTitle());
            //电影
            descView.setTextColor(Color.parseColor("#FF7136"));
            descView.setText(model.getScore());
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            descView.setTextColor(Color.parseColor("#ffffff"));
            descView.setText("");
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // A non-empty label_text, parsed as HTML, replaces the text set by the type branch but
        // keeps that branch's color and typeface.
        if (!TextUtils.isEmpty(model.getLabel_text())) {
            descView.setText(Html.fromHtml(model.getLabel_text()));
        }

        titleView.setText(list.get(index).getTitle());
        // har_pic is preferred and ver_pic is used only when it is empty. No placeholder drawable
        // is passed.
        if (TextUtils.isEmpty(list.get(index).getHar_pic())) {
            BitmapLoader.ins().loadImage(context, list.get(index).getVer_pic(),coverView);
        } else {
            BitmapLoader.ins().loadImage(context, list.get(index).getHar_pic(),coverView);
        }


        // Two-column example: on a 1080px screen at density 3, 2dp = 6px, so width = (1080 - 6) /
        // 2 = 537 and height = 537 * 93 / 164 = 304 with integer division. rootView is resized
        // only in this branch.
        if (position != (-1)) {
            LogUtil.logObject("----------");
            rootView.getLayoutParams().width = (AppUtils.getScreenWidth() - DensityUtil.dpToPx(context, 2)) / 2;
            coverRoot.getLayoutParams().width = (AppUtils.getScreenWidth() - DensityUtil.dpToPx(context, 2)) / 2;
            coverRoot.getLayoutParams().height = (AppUtils.getScreenWidth() - DensityUtil.dpToPx(context, 2)) / 2 * 93 / 164;
        } else {
            LogUtil.d("----------");
            // Full width: a 1080px screen gives a height of 1080 * 211 / 375 = 607. rootView keeps
            // its current width.
            coverRoot.getLayoutParams().width = AppUtils.getScreenWidth();
            coverRoot.getLayoutParams().height = AppUtils.getScreenWidth() * 211 / 375;
        }
        // Both parities set the same 4dp margins. Position -1 gives -1 % 2 = -1 in Java and takes
        // the else branch.
        if (position % 2 == 0) {
            LogUtil.logObject("getTitle===" + list.get(index).getTitle());


            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();
            layoutParams2.setMargins(DensityUtil.dpToPx(context, 4), 0, DensityUtil.dpToPx(context, 4), 0);
            coverRoot.setLayoutParams(layoutParams2);

        } else {
            LogUtil.d("getTitle===" + list.get(index).getTitle());
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();
            layoutParams2.setMargins(DensityUtil.dpToPx(context, 4), 0, DensityUtil.dpToPx(context, 4), 0);
            coverRoot.setLayoutParams(layoutParams2);
        }
        // The listener captures list, index and position from this bind and replaces any earlier
        // listener on coverView.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.iv_cover) {
                    // null is passed as the channel argument here, not channelType.
                    ClickUtils.cliCkModelItem(clickSource, list.get(index), context, 1,null);
                    if (TextUtils.equals("猜你喜欢", channelType)) {
                        HashMap<String, String> map=new HashMap<>();
                        // position + 1 is logged, so position 0 reports 第1个位置播放量 and the
                        // full-width position -1 reports 第0个位置播放量.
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
