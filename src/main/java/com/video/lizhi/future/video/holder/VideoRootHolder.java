/*
 * Binds one cell of a three-column video grid from models[position]: the mark, a type-dependent
 * description line, the subtitle, the title and the vertical cover. It then sizes the cover to a
 * third of the screen width. A click on the cover opens that model through ClickUtils; in the 猜你喜欢
 * column it also reports a UMUpLog event tagged with the 1-based position.
 */
package com.video.lizhi.future.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

public class VideoRootHolder extends RecyclerItemBaseHolder {

    private TextView descView;
    private ImageView coverView;
    private TextView titleView;
    private TextView contentView;
    private final View coverRoot;
    private TextView markView;
    private String columnName;
    private String sourceTag;
    public ViewGroup adContainer;

    public VideoRootHolder(View itemView, int type, String mSourceTag, String columnName) {
        super(itemView);
        this.sourceTag = mSourceTag;
        this.columnName = columnName;
        descView = (TextView) itemView.findViewById(R.id.tv_des);
        coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        adContainer = (ViewGroup) itemView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
        coverRoot = itemView.findViewById(R.id.cv_cover_root);
        markView = (TextView) itemView.findViewById(R.id.iv_mark);
    }

    public void bind(final Context context, final int position, final List<VideoThmeStyleModel> models) {
        // models.get throws if models is null or position is out of range; a null element returns
        // early and leaves the previous content in place.
        if (models.get(position) == null) {
            return;
        }
        // In the 猜你喜欢 column, the mark shows a category label from getNews_typeN instead of the
        // model's own mark fields.
        if (TextUtils.equals("猜你喜欢", columnName)) {
            AppUtils.setCategoryLabel(markView, models.get(position).getNews_typeN());
        } else {
            AppUtils.bindTextView(markView, models.get(position).getMark(), models.get(position).getMark_sizecolor(), models.get(position).getMark_bgcolor());
        }
        final VideoThmeStyleModel model = models.get(position);
        // TextUtils.equals accepts a null news_type, which falls through to the last branch. Count
        // text follows the usual rule: empty if a count is missing, 全N集 when both counts match,
        // otherwise 更新至第N集.
        if (TextUtils.equals("12", model.getNews_type())) {//电视剧
            descView.setTextColor(Color.parseColor("#ffffff"));
            if (TextUtils.isEmpty(model.getTotal_count()) || TextUtils.isEmpty(model.getUp_count())) {
                descView.setText("");
            } else if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                descView.setText("全" + model.getTotal_count() + "集");
            } else {
                descView.setText("更新至第" + model.getUp_count() + "集");
            }
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (TextUtils.equals("13", model.getNews_type())) {//综艺
            descView.setTextColor(Color.parseColor("#ffffff"));
            if (model.getOnline_time() == 0) {
                if (TextUtils.isEmpty(model.getTotal_count()) || TextUtils.isEmpty(model.getUp_count())) {
                    descView.setText("");
                } else if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    descView.setText("全" + model.getTotal_count() + "期");
                } else {
                    descView.setText("更新至第" + model.getUp_count() + "期");
                }
            } else {
                descView.setText(TimeUtils.formatTime(model.getOnline_time()) + " ");
            }
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (TextUtils.equals("11", model.getNews_type())) {//电影
            descView.setTextColor(Color.parseColor("#FF7136"));
            descView.setText(model.getScore());
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // This branch resets color and typeface as well as text, so a recycled holder keeps no
            // earlier style here.
            descView.setTextColor(Color.parseColor("#ffffff"));
            descView.setText("");
            descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // label_text is applied after every branch, the unknown-type one included, so a non-empty
        // value replaces the count, date or score text.
        if (!TextUtils.isEmpty(model.getLabel_text())) {
            descView.setText(Html.fromHtml(model.getLabel_text()));
        }
        if (!TextUtils.isEmpty(models.get(position).getSub_title())) {
            contentView.setText(models.get(position).getSub_title());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        titleView.setText(models.get(position).getTitle());

        LogUtil.d("剧集名称：" + models.get(position).getTitle() + " 竖图链接：" + models.get(position).getVer_pic() + "-- 横图链接：" + models.get(position).getHar_pic());
        // Only ver_pic is loaded here, with the vertical placeholder def_fanqie_v.
        BitmapLoader.ins().loadImage(context, models.get(position).getVer_pic(), R.drawable.def_fanqie_v, coverView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();
        // Every value of position % 3 gets the same 4 dp side margins and no top or bottom margin.
        if (position % 3 == 0) {
            layoutParams.setMargins(DensityUtil.dip2px(context, 4f), 0, DensityUtil.dip2px(context, 4), 0);
        } else if (position % 3 == 2) {
            layoutParams.setMargins(DensityUtil.dip2px(context, 4f), 0, DensityUtil.dip2px(context, 4), 0);
        } else {
            layoutParams.setMargins(DensityUtil.dip2px(context, 4f), 0, DensityUtil.dip2px(context, 4), 0);
        }
        coverRoot.setLayoutParams(layoutParams);
        // Width and height are set on the params object just passed to setLayoutParams. Example: a
        // width of 1080 px with 4 dp = 12 px gives (1080-12)/3 = 356 px wide and 356*174/143 = 433
        // px high after integer division.
        coverRoot.getLayoutParams().width = (AppUtils.getScreenWidth() - (DensityUtil.dip2px(context, 4))) / 3;
        coverRoot.getLayoutParams().height = ((AppUtils.getScreenWidth() - (DensityUtil.dip2px(context, 4))) / 3) * 174 / 143;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only iv_cover is handled, and the listener is attached to coverView alone.
                switch (v.getId()) {
                    case R.id.iv_cover:
                        ClickUtils.cliCkModelItem(sourceTag, models.get(position), context, 1, columnName);
                        //统计
                        if (TextUtils.equals("猜你喜欢", columnName)) {
                            // The event labels use the 1-based slot, so position 0 is reported as
                            // 第1个位置播放量.
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            hashMap.put("title", "第" + (position + 1) + "个位置播放量");
                            hashMap.put("column", "猜你喜欢所有播放量");
                            hashMap.put("column_channel", "首页播放量");
                            hashMap.put("title_home", "第" + (position + 1) + "个位置播放量");
                            UMUpLog.upLog(context, "add_you_like_play", hashMap);
                        }
                        break;
                }
            }
        };
        coverView.setOnClickListener(onClickListener);
    }
}
