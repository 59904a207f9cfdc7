/*
 * Binds the entry at a given position of a VideoThmeStyleModel list into a half-screen-width grid
 * cell. bind first fills the subtitle. When channelName equals the channel literal checked below,
 * it then shows watch progress or comment text; otherwise it shows the server mark. Next come a
 * description chosen by news type, the title, the cover image, the cell and cover sizes, margins
 * and an optional label override. Last, a click listener on the cover opens the item through
 * ClickUtils and, for that same channel, passes an event map to UMUpLog.upLog. pageName and
 * channelName are fixed at construction and read by that click path.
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
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

public class VideoTwoItemHolder extends RecyclerItemBaseHolder {
    private String pageName;
    private String channelName;
    private TextView descText;
    public ImageView coverImage;
    private TextView titleText;
    private TextView contentText;
    public View itemRoot;
    public View coverRoot;
    private TextView markText;

    public VideoTwoItemHolder(View itemView, int type, String pageName, String channelName) {
        super(itemView);
        this.pageName = pageName;
        this.channelName = channelName;
        descText = (TextView) itemView.findViewById(R.id.tv_des);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        itemRoot = itemView.findViewById(R.id.rl_root_1);
        coverRoot = itemView.findViewById(R.id.cv_cover_root);
        markText = (TextView) itemView.findViewById(R.id.iv_mark);
    }
    public void bind(final Context context, final int position, final List<VideoThmeStyleModel> models) {
        // The guard checks only the list and its first element. position must still be a valid
        // index and its model non-null, because every later step dereferences
        // models.get(position).
        if (models == null || models.size() == 0 || models.get(0) == null) {
            return;
        }
        if (!TextUtils.isEmpty(models.get(position).getSub_title())) {
            contentText.setText(models.get(position).getSub_title());
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // For this channel the mark becomes a category label and contentText is forced visible,
        // overriding the visibility chosen from the subtitle above.
        if (TextUtils.equals("猜你喜欢",channelName)){
            AppUtils.setCategoryLabel(markText, models.get(position).getNews_typeN());
            contentText.setVisibility(View.VISIBLE);
            // With play_seconds set, code "11" shows only the time. Other codes add a 1-based
            // episode from playlink_num, so "0" shows 第1集.
            if (!TextUtils.isEmpty(models.get(position).getPlay_seconds())){
                if(models.get(position).getNews_type().equals("11")){
                    contentText.setText("观看至" + TimeUtils.formatDuration(Long.parseLong(models.get(position).getPlay_seconds())));
                }else {
                    try {
                        contentText.setText("观看至第" + (Integer.parseInt(models.get(position).getPlaylink_num()) + 1) + "集  " + TimeUtils.formatDuration(Long.parseLong(models.get(position).getPlay_seconds())));
                    } catch (NumberFormatException e) {
                        contentText.setText("观看至" + TimeUtils.formatDuration(Long.parseLong(models.get(position).getPlay_seconds())));
                    }
                }
            }else {
                if (TextUtils.isEmpty(models.get(position).getComment())) {
                    if (!TextUtils.isEmpty(models.get(position).getDesc())) {
                        contentText.setText("" + models.get(position).getDesc());
                    } else {
                        contentText.setText("");
                    }
                } else {
                    contentText.setText("" + models.get(position).getComment());
                }
            }

        }else {
            LogUtil.d("打印剧名" + models.get(position).getTitle() + "--" + models.get(position).getMark());
            AppUtils.bindTextView(markText, models.get(position).getMark(), models.get(position).getMark_sizecolor(), models.get(position).getMark_bgcolor());
        }
        // The cell root is made visible on every bind that passes the guard.
        itemRoot.setVisibility(View.VISIBLE);
        final VideoThmeStyleModel item = models.get(position);
        // getNews_type() must be non-null here. Unknown codes reset colour, text and typeface to
        // white, empty and normal, so no values from an earlier bind remain.
        if (item.getNews_type().equals("12")) {
            LogUtil.d("条目展示类型--电视剧--" + item.getTitle());
            //电视剧
            descText.setTextColor(Color.parseColor("#ffffff"));
            if (!TextUtils.isEmpty(item.getTotal_count()) && !TextUtils.isEmpty(item.getUp_count())) {
                if (TextUtils.equals(item.getTotal_count(), item.getUp_count())) {
                    descText.setText("全" + item.getTotal_count() + "集");
                } else {
                    descText.setText("更新至第" + item.getUp_count() + "集");
                }
            } else {
                descText.setText("");
            }
            descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (item.getNews_type().equals("13")) {
            //综艺
            descText.setTextColor(Color.parseColor("#ffffff"));
            if (item.getOnline_time() == 0) {
                if (!TextUtils.isEmpty(item.getTotal_count()) && !TextUtils.isEmpty(item.getUp_count())) {
                    if (TextUtils.equals(item.getTotal_count(), item.getUp_count())) {
                        descText.setText("全" + item.getTotal_count() + "期");
                    } else {
                        descText.setText("更新至第" + item.getUp_count() + "期");
                    }
                } else {
                    descText.setText("");
                }
            } else {
                descText.setText(TimeUtils.formatDate(item.getOnline_time()) + " ");
            }
            descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (item.getNews_type().equals("11")) {
            LogUtil.d("条目展示类型--电影--" + item.getTitle());
            //电影
            descText.setTextColor(Color.parseColor("#FF7136"));
            descText.setText(item.getScore());
            descText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            descText.setTextColor(Color.parseColor("#ffffff"));
            descText.setText("");
            descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        LogUtil.d("剧集名称：" + item.getTitle() + " 竖图链接：" + item.getVer_pic() + "-- 横图链接：" + item.getHar_pic());
        titleText.setText(models.get(position).getTitle());
        if (TextUtils.isEmpty(models.get(position).getHar_pic())) {
            BitmapLoader.ins().loadImage(context, models.get(position).getVer_pic(), coverImage);
        } else {
            BitmapLoader.ins().loadImage(context, models.get(position).getHar_pic(), coverImage);
        }
        // The cell and cover take half the screen less 2dp. On 1080px with 2dp = 6px that is 537
        // wide and 537*93/164 = 304 high. The -1 branch sizes the cover to full width at 375:211,
        // so 1080 gives 607.
        if (position != -1) {
            LogUtil.log((Object) "----------");
            itemRoot.getLayoutParams().width = (AppUtils.getScreenWidth() - DensityUtil.dipToPx(context,2.0F)) / 2;
            coverRoot.getLayoutParams().width = (AppUtils.getScreenWidth() - DensityUtil.dipToPx(context,2.0F)) / 2;
            coverRoot.getLayoutParams().height = ((AppUtils.getScreenWidth() - DensityUtil.dipToPx(context,2.0F)) / 2) * 93 / 164;
        } else {
            LogUtil.d("----------");
            coverRoot.getLayoutParams().width = AppUtils.getScreenWidth();
            coverRoot.getLayoutParams().height = (AppUtils.getScreenWidth()) * 211 / 375;
        }
        // Both parities set the same 4dp left and right margins. setLayoutParams applies the
        // changed margins.
        if (position % 2 == 0) {
            LogUtil.log((Object) ("getTitle===" + models.get(position).getTitle()));
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();
            rlp.setMargins(DensityUtil.dipToPx(context,4.0F), 0, DensityUtil.dipToPx(context,4.0F), 0);
            coverRoot.setLayoutParams(rlp);
        } else {
            LogUtil.d("getTitle===" + models.get(position).getTitle());
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();
            rlp.setMargins(DensityUtil.dipToPx(context,4.0F), 0, DensityUtil.dipToPx(context,4.0F), 0);
            coverRoot.setLayoutParams(rlp);
        }
        // Set last, a non-empty label_text overrides the description chosen by news type and is
        // rendered as HTML.
        if(!TextUtils.isEmpty(item.getLabel_text())){
            descText.setText(Html.fromHtml(item.getLabel_text()));
        }
        // The listener is created on each bind and captures this position and list. Only the
        // cover's id is handled. The event map reports the position 1-based, so position 0 is
        // reported as 第1个.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_cover:
                        ClickUtils.cliCkModelItem(pageName, models.get(position), context,1,channelName+"_二级页面");
                        if (TextUtils.equals("猜你喜欢",channelName)){
                            HashMap<String, String> objectObjectHashMap = new HashMap<>();
                            objectObjectHashMap.put("title", "第" + (position + 1) + "个位置播放量");
                            objectObjectHashMap.put("column", "猜你喜欢所有播放量");
                            objectObjectHashMap.put("column_channel", "二级页面播放量");
                            objectObjectHashMap.put("title_child", "第" + (position + 1) + "个位置播放量");
                            UMUpLog.upLog(context,"add_you_like_play",objectObjectHashMap);
                        }
                        break;

                }
            }
        };
        // This replaces any earlier listener, so a reused cover opens only the item bound most
        // recently.
        coverImage.setOnClickListener(clickListener);
    }
}
