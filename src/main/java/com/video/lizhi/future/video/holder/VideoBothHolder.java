/*
 * Binds one row of a two-per-row video list from a shared model list, or a single full-width item
 * when position is -1. Row p reads model p*2+1 for the left cell and p*2+2 for the right, so index
 * 0 is shown only in the -1 case. bind first chooses the single or paired path and fills title,
 * subtitle, cover, mark and a type-dependent description line. It then sizes the cells from the
 * screen width and installs one click listener on both covers.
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

import com.aldano.library.util.TimeUtils;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.DeviceUtil;

import java.util.List;

/**
 * @描述 并排列表
 */
public class VideoBothHolder extends RecyclerItemBaseHolder {

    /**
     * Left-cell views, filled from model p*2+1, or from model 0 when position is -1.
     */
    private TextView descView;
    private ImageView coverView;
    private TextView titleView;
    private TextView contentView;


    /**
     * Right-cell views, filled only on the paired path from model p*2+2.
     */
    private TextView descView1;
    private ImageView coverView1;
    private TextView titleView1;
    private TextView contentView1;
    private final View coverRoot;

    private TextView markView;
    private TextView markView1;
    private final View coverRoot1;
    /**
     * rootView1 holds rl_root_2 and is the cell hidden when a single model is shown; rootView2
     * holds rl_root_1 and is always made visible.
     */
    View rootView1, rootView2;
    /**
     * Both are passed unchanged to ClickUtils.cliCkModelItem when a cover is clicked.
     */
    private String columnName;
    private String sourceTag;

    /**
     * Each view is looked up once per holder here, and bind reuses these references on every
     * rebind.
     */
    public VideoBothHolder(View itemView, int type, String mSourceTag, String columnName) {
        super(itemView);
        this.sourceTag = mSourceTag;
        this.columnName = columnName;
        descView = (TextView) itemView.findViewById(R.id.tv_des);
        coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        markView = (TextView) itemView.findViewById(R.id.iv_mark);

        descView1 = (TextView) itemView.findViewById(R.id.tv_des1);
        coverView1 = (ImageView) itemView.findViewById(R.id.iv_cover1);
        titleView1 = (TextView) itemView.findViewById(R.id.tv_title1);
        contentView1 = (TextView) itemView.findViewById(R.id.tv_content1);
        markView1 = (TextView) itemView.findViewById(R.id.iv_mark1);
        rootView1 = (View) itemView.findViewById(R.id.rl_root_2);
        rootView2 = (View) itemView.findViewById(R.id.rl_root_1);


        coverRoot = itemView.findViewById(R.id.cv_cover_root);
        coverRoot1 = itemView.findViewById(R.id.cv_cover_root1);

    }

    /**
     * Precondition: when position is not -1, models must hold index position*2+1, or get throws
     * IndexOutOfBoundsException. A null or empty list, or a null first element, returns early and
     * leaves the views as the previous bind left them.
     */
    public void bind(final Context context, final int position, final List<VideoThmeStyleModel> models) {
        if (models == null || models.size() == 0 || models.get(0) == null) {
            return;
        }
        // The single path is taken when the right index p*2+2 is past the end. Example: with 4
        // models, row 0 pairs indices 1 and 2 (4 > 2), while row 1 shows only index 3 because 4 <=
        // 4.
        if (models.size() <= (position * 2 + 2) || position == -1) {
            // INVISIBLE keeps the hidden cell's space in the layout; GONE, used for the -1 item,
            // removes it.
            if (position != -1) {
                rootView1.setVisibility(View.INVISIBLE);
            } else {
                rootView1.setVisibility(View.GONE);
            }
            rootView2.setVisibility(View.VISIBLE);
            final VideoThmeStyleModel model = models.get(position == -1 ? 0 : (position * 2 + 1));
            // news_type must be non-null, since equals is called on it. Type 12 clears the text if
            // either count is empty. Equal count strings give 全N集, for example total 40 and up 40
            // show 全40集; otherwise the text is 更新至第N集, for example up 12 shows 更新至第12集. The counts
            // are compared as strings.
            if (model.getNews_type().equals("12")) {//电视剧
                descView.setTextColor(Color.parseColor("#ffffff"));
                if (TextUtils.isEmpty(model.getTotal_count()) || TextUtils.isEmpty(model.getUp_count())) {
                    descView.setText("");
                } else if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    descView.setText("全" + model.getTotal_count() + "集");
                } else {
                    descView.setText("更新至第" + model.getUp_count() + "集");
                }
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // A non-empty label_text, parsed as HTML, replaces the count text set above; color
                // and typeface stay as set.
                if (!TextUtils.isEmpty(model.getLabel_text())) {
                    descView.setText(Html.fromHtml(model.getLabel_text()));
                }
            } else if (model.getNews_type().equals("13")) {//综艺
                descView.setTextColor(Color.parseColor("#ffffff"));
                // Type 13 uses the counts only when online_time is 0. Any other value is shown
                // through TimeUtils.formatTime with a trailing space, and the count fields are
                // ignored.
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
                if (!TextUtils.isEmpty(model.getLabel_text())) {
                    descView.setText(Html.fromHtml(model.getLabel_text()));
                }
            } else if (model.getNews_type().equals("11")) {//电影
                // Type 11 shows the score in bold orange.
                descView.setTextColor(Color.parseColor("#FF7136"));
                descView.setText(model.getScore());
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (!TextUtils.isEmpty(model.getLabel_text())) {
                    descView.setText(Html.fromHtml(model.getLabel_text()));
                }
            } else {
                // Only the text is reset here; color and typeface keep whatever an earlier bind of
                // this holder set.
                descView.setText("");
            }
            // Mark text and colors go to AppUtils.bindTextView for the left cell only; markView1
            // is not touched on this path.
            AppUtils.bindTextView(markView, model.getMark(), model.getMark_sizecolor(), model.getMark_bgcolor());

            // Both subtitle views are set from the left model here, including contentView1 of the
            // hidden cell; titleView1, descView1 and coverView1 keep their earlier content.
            if (!TextUtils.isEmpty(model.getSub_title())) {
                contentView1.setText(model.getSub_title());
                contentView1.setVisibility(View.VISIBLE);
                contentView.setText(model.getSub_title());
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView1.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
            }
            titleView.setText(model.getTitle());
            // The cover prefers har_pic and falls back to ver_pic when it is empty, with
            // def_fanqie as the placeholder.
            if (TextUtils.isEmpty(model.getHar_pic())) {
                BitmapLoader.ins().loadImage(context, model.getVer_pic(), R.drawable.def_fanqie, coverView);
            } else {
                BitmapLoader.ins().loadImage(context, model.getHar_pic(), R.drawable.def_fanqie, coverView);
            }

        } else {
            rootView2.setVisibility(View.VISIBLE);
            rootView1.setVisibility(View.VISIBLE);
            // Paired path: row p binds indices p*2+1 and p*2+2, so row 2, for example, shows
            // models 5 and 6.
            final VideoThmeStyleModel model = models.get(position * 2 + 1);
            if (model.getNews_type().equals("12")) {//电视剧
                descView.setTextColor(Color.parseColor("#ffffff"));
                // As in the single-cell path, missing counts leave the text empty.
                if (TextUtils.isEmpty(model.getTotal_count()) || TextUtils.isEmpty(model.getUp_count())) {
                    descView.setText("");
                } else if (TextUtils.equals(model.getTotal_count(), model.getUp_count())) {
                    descView.setText("全" + model.getTotal_count() + "集");
                } else {
                    descView.setText("更新至第" + model.getUp_count() + "集");
                }
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (!TextUtils.isEmpty(model.getLabel_text())) {
                    descView.setText(Html.fromHtml(model.getLabel_text()));
                }
            } else if (model.getNews_type().equals("13")) {//综艺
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
                if (!TextUtils.isEmpty(model.getLabel_text())) {
                    descView.setText(Html.fromHtml(model.getLabel_text()));
                }
            } else if (model.getNews_type().equals("11")) {//电影
                // A non-empty label_text overrides the movie score for the left cell.
                descView.setTextColor(Color.parseColor("#FF7136"));
                descView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                descView.setText(model.getScore());
                if (!TextUtils.isEmpty(model.getLabel_text())) {
                    descView.setText(Html.fromHtml(model.getLabel_text()));
                }
            } else {
                descView.setText("");
            }
            AppUtils.bindTextView(markView, model.getMark(), model.getMark_sizecolor(), model.getMark_bgcolor());

            // This index is in range because the branch requires models.size() > p*2+2.
            final VideoThmeStyleModel model1 = models.get(position * 2 + 2);
            if (model1.getNews_type().equals("12")) {//电视剧
                descView1.setTextColor(Color.parseColor("#ffffff"));
                if (TextUtils.isEmpty(model1.getTotal_count()) || TextUtils.isEmpty(model1.getUp_count())) {
                    descView1.setText("");
                } else if (TextUtils.equals(model1.getTotal_count(), model1.getUp_count())) {
                    descView1.setText("全" + model1.getTotal_count() + "集");
                } else {
                    descView1.setText("更新至第" + model1.getUp_count() + "集");
                }
                descView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (!TextUtils.isEmpty(model1.getLabel_text())) {
                    descView1.setText(Html.fromHtml(model1.getLabel_text()));
                }
            } else if (model1.getNews_type().equals("13")) {//综艺
                descView1.setTextColor(Color.parseColor("#ffffff"));
                if (model1.getOnline_time() == 0) {
                    if (TextUtils.isEmpty(model1.getTotal_count()) || TextUtils.isEmpty(model1.getUp_count())) {
                        descView1.setText("");
                    } else if (TextUtils.equals(model1.getTotal_count(), model1.getUp_count())) {
                        descView1.setText("全" + model1.getTotal_count() + "期");
                    } else {
                        descView1.setText("更新至第" + model1.getUp_count() + "期");
                    }
                } else {
                    descView1.setText(TimeUtils.formatTime(model1.getOnline_time()) + " ");
                }
                descView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (!TextUtils.isEmpty(model1.getLabel_text())) {
                    descView1.setText(Html.fromHtml(model1.getLabel_text()));
                }
            } else if (model1.getNews_type().equals("11")) {//电影
                descView1.setTextColor(Color.parseColor("#FF7136"));
                descView1.setText(model1.getScore());
                descView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (!TextUtils.isEmpty(model1.getLabel_text())) {
                    descView1.setText(Html.fromHtml(model1.getLabel_text()));
                }
            } else {
                descView1.setText("");
            }
            AppUtils.bindTextView(markView1, model1.getMark(), model1.getMark_sizecolor(), model1.getMark_bgcolor());

            // The subtitle is written before the emptiness check, so an empty value still replaces
            // the previous row's text even when the view is then hidden.
            contentView.setText(models.get(position * 2 + 1).getSub_title());
            if (!TextUtils.isEmpty(models.get(position * 2 + 1).getSub_title())) {
                contentView.setText(models.get(position * 2 + 1).getSub_title());
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
            titleView.setText(models.get(position * 2 + 1).getTitle());
            if (TextUtils.isEmpty(models.get(position * 2 + 1).getHar_pic())) {
                BitmapLoader.ins().loadImage(context, models.get(position * 2 + 1).getVer_pic(), R.drawable.def_fanqie, coverView);
            } else {
                BitmapLoader.ins().loadImage(context, models.get(position * 2 + 1).getHar_pic(), R.drawable.def_fanqie, coverView);
            }
            // The right cover uses the same har_pic-then-ver_pic choice as the left.
            if (TextUtils.isEmpty(models.get(position * 2 + 2).getHar_pic())) {
                BitmapLoader.ins().loadImage(context, models.get(position * 2 + 2).getVer_pic(), R.drawable.def_fanqie, coverView1);
            } else {
                BitmapLoader.ins().loadImage(context, models.get(position * 2 + 2).getHar_pic(), R.drawable.def_fanqie, coverView1);
            }
            if (!TextUtils.isEmpty(models.get(position * 2 + 2).getSub_title())) {
                contentView1.setText(models.get(position * 2 + 2).getSub_title());
                contentView1.setVisibility(View.VISIBLE);
            } else {
                contentView1.setVisibility(View.GONE);
            }
            titleView1.setText(models.get(position * 2 + 2).getTitle());

        }
        // Rows, including a trailing single item, split the screen in half. Each cell gets half of
        // AppUtils.getScreenWidth(), and each cover root gets that width minus 1 dp, with height
        // scaled by 105/186 using integer division. Example: a width of 1080 px and 1 dp = 3 px
        // give 540 px cells and 537 x 303 px covers (537*105/186 = 303.1).
        if (position != -1) {
            rootView2.getLayoutParams().width = AppUtils.getScreenWidth() / 2;
            rootView1.getLayoutParams().width = AppUtils.getScreenWidth() / 2;
            coverRoot.getLayoutParams().width = ((AppUtils.getScreenWidth()) / 2) - (DensityUtil.dip2px(context, 1));
            coverRoot1.getLayoutParams().width = ((AppUtils.getScreenWidth()) / 2) - (DensityUtil.dip2px(context, 1));
            coverRoot.getLayoutParams().height = (((AppUtils.getScreenWidth()) / 2) - (DensityUtil.dip2px(context, 1))) * 105 / 186;
            coverRoot1.getLayoutParams().height = (((AppUtils.getScreenWidth()) / 2) - (DensityUtil.dip2px(context, 1))) * 105 / 186;
            // The casts require the cover roots' parents to use RelativeLayout.LayoutParams, or
            // they throw ClassCastException. The left cover gets a 3 dp top margin and the right
            // none; both get 4 dp side margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverRoot.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 4), 0);
            coverRoot.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) coverRoot1.getLayoutParams();
            layoutParams1.setMargins(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 0), DensityUtil.dip2px(context, 4), 0);
            coverRoot1.setLayoutParams(layoutParams1);
        } else {
            // Full-width item: the cover image itself spans the full width at a 211/375 ratio, so
            // 1080 px wide gives 607 px high after integer division, and descView gets extra
            // padding. The paired branch does not reset these sizes or the padding, so they stay
            // on this holder if it is later rebound with another position.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            layoutParams.width = AppUtils.getScreenWidth();
            layoutParams.height = (AppUtils.getScreenWidth()) * 211 / 375;
            layoutParams.setMargins(DensityUtil.dip2px(context, 4), 0, DensityUtil.dip2px(context, 4), 0);
            coverView.setLayoutParams(layoutParams);
            descView.setPadding(0, 0, DeviceUtil.dipToPixel(7, context), DeviceUtil.dipToPixel(12, context));
        }
        // One listener serves both covers. For -1, any click opens model 0; otherwise the view id
        // selects p*2+1 for iv_cover or p*2+2 for iv_cover1. position and models are captured at
        // bind time, and each rebind installs a new listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == -1) {
                    ClickUtils.cliCkModelItem(sourceTag, models.get(0), context, 1, columnName);
                } else {
                    switch (v.getId()) {
                        case R.id.iv_cover:
                            ClickUtils.cliCkModelItem(sourceTag, models.get(position * 2 + 1), context, 1, columnName);
                            break;
                        case R.id.iv_cover1:
                            ClickUtils.cliCkModelItem(sourceTag, models.get(position * 2 + 2), context, 1, columnName);
                            break;
                    }
                }
            }
        };
        coverView.setOnClickListener(onClickListener);
        coverView1.setOnClickListener(onClickListener);
    }
}
