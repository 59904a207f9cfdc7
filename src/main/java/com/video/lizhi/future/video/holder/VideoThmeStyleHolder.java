/*
 * Binds one VideoThmeStyleModel into a list item whose layout depends on an int type (101, 102,
 * 103, 104 or 1012). The constructor looks up the views that every layout has, plus extra views
 * that only some layouts have: the score panel for 102 and the rank badge for 101 and 1012. Those
 * extra fields stay null for the other types. bind then writes the mark, score, subtitle, a
 * per-type description and cover size, an optional label override, the title and the cover image,
 * in that order. bind reads views that exist only for the constructor's type, so it must be called
 * with that same type.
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
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;

public class VideoThmeStyleHolder extends RecyclerItemBaseHolder {
    public int displayMode = 0;
    public View rootView;
    public TextView clausesText;
    public TextView episodeText;
    private View desRoot;
    private TextView rankText;
    public View subscribeLayout;
    public ImageView subscribeIcon;
    public TextView subscribeText;
    public RelativeLayout contentLayout;
    public TextView descText;
    public ImageView coverImage;
    public TextView titleText;
    public TextView contentText;
    public ViewGroup adContainer;
    private boolean checked = false;
    public View coverRoot;
    private TextView markText;

    /**
     * The type decides which optional views are looked up. For any other type those fields remain
     * null, and bind must not reach them.
     */
    public VideoThmeStyleHolder(View itemView, int type) {
        super(itemView);
        rootView = itemView;
        if (type == 102) {
            desRoot = itemView.findViewById(R.id.tv_des_root);
            episodeText = (TextView) itemView.findViewById(R.id.tv_episode);
            clausesText = (TextView) itemView.findViewById(R.id.tv_clauses);
        }
        if (type == 1012) {
            subscribeLayout = itemView.findViewById(R.id.ll_dingyue);
            subscribeIcon = (ImageView) itemView.findViewById(R.id.iv_dingyue);
            subscribeText = (TextView) itemView.findViewById(R.id.tv_dingyue);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
        }
        if (type == 101) {
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
        }
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.rel);
        descText = (TextView) itemView.findViewById(R.id.tv_des);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        adContainer = (ViewGroup) itemView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
        coverRoot = itemView.findViewById(R.id.cv_cover_root);
        markText = (TextView) itemView.findViewById(R.id.iv_mark);
    }

    public void setChecked(boolean b) {
        this.checked = b;
    }

    public boolean getChecked() {
        return checked;
    }

    public void bind(Context context, final int type, final VideoThmeStyleModel item, final int position) {
        // A null item or an empty title returns before anything is written, so the views keep
        // whatever an earlier bind left in them.
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }
        // The mark is bound before any type branching, so it applies to every type. Type 104 may
        // later overwrite it with a category label.
        AppUtils.bindTextView(markText, item.getMark(),item.getMark_sizecolor(),item.getMark_bgcolor());
        // A score of "0.0" counts as missing, the same as an empty one. Both go to the else
        // branch, which blanks the description and, for 102, hides the whole score panel.
        if (!TextUtils.isEmpty(item.getScore()) && !item.getScore().equals("0.0")) {
            if (type == 102) {
                desRoot.setVisibility(View.VISIBLE);
                String score = item.getScore();
                // Worked example: "8.5" has length 3, so "8" is wrapped in <big> and ".5" follows
                // at normal size. "10.0" has length 4 and is cut to "10". Any other length is
                // shown unchanged.
                if (!TextUtils.isEmpty(score) && score.length() == 3) {
                    String headStr = score.substring(0, 1);//头
                    String lastStr = score.substring(1, score.length());//尾
                    descText.setText(Html.fromHtml("<big>" + headStr + "</big>" + lastStr));
                } else if (!TextUtils.isEmpty(score) && score.length() == 4) {
                    String headStr = score.substring(0, 2);//头
                    descText.setText(headStr);
                } else {
                    descText.setText(score + "");
                }
            } else {
                descText.setText(item.getScore());
            }
        } else {
            descText.setText(" ");
            if (type == 102) {
                desRoot.setVisibility(View.GONE);
            }
        }


        LogUtil.d("打印副标题--" + item.getSub_title() + "-----" + position);
        // The subtitle is shown only when it is non-empty. The 104 path may later force
        // contentText visible and replace its text.
        if (!TextUtils.isEmpty(item.getSub_title())) {
            contentText.setText(item.getSub_title());
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // For type 101 the cover is a third of the screen width less 2dp, with height in a 305:240
        // ratio. On a 1080px screen where 2dp is 6px, that gives 354 wide and 354*305/240 = 449
        // high. Multiplying before dividing keeps the integer division from dropping the ratio.
        if (type == 101) {
            rootView.findViewById(R.id.cv_cover_root).getLayoutParams().width = (AppUtils.getScreenWidth() / 3) - DeviceUtil.dipToPixel(2.0F, context);
            rootView.findViewById(R.id.cv_cover_root).getLayoutParams().height = ((AppUtils.getScreenWidth() / 3) - DeviceUtil.dipToPixel(2.0F, context)) * 305 / 240;

            if (rankText != null) {
                // The badge is shown only for the first three positions and only when is_show_rank
                // is 1. It is 1-based, so position 0 shows "1". Otherwise it is hidden, which
                // clears a badge left by an earlier bind.
                if (position < 3 && item.getIs_show_rank() == 1) {
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setText((position + 1) + "");
                } else {
                    rankText.setVisibility(View.GONE);
                }
            }
            // A non-empty id hides the description entirely. An item without an id makes it
            // visible again.
            if (!TextUtils.isEmpty(item.getId())) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                // getNews_type() must be non-null from here on, because equals is called on it
                // directly. A code other than "12", "13" or "11" keeps the score text set above
                // and the colour and typeface from the previous bind.
                if (item.getNews_type().equals("12")) {
                    //电视剧
                    descText.setTextColor(Color.parseColor("#ffffff"));
                    // Equal counts produce the complete form. Total "30" with up "30" shows 全30集,
                    // while up "12" shows 更新至第12集.
                    if (TextUtils.equals(item.getTotal_count(), item.getUp_count())) {
                        descText.setText("全" + item.getTotal_count() + "集");
                    } else {
                        descText.setText("更新至第" + item.getUp_count() + "集");
                    }
                    descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else if (item.getNews_type().equals("13")) {
                    //综艺
                    descText.setTextColor(Color.parseColor("#ffffff"));
                    // When online_time is 0, the text falls back to the counts and is blank if
                    // either count is empty. Otherwise the formatted date is shown with a trailing
                    // space.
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
                    //电影
                    descText.setTextColor(Color.parseColor("#FF7136"));
                    descText.setText(item.getScore());
                    descText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        } else {
            // Every type except 101 ends up here. Type 102 uses the same formats as the 101 path,
            // but for "12" it also requires both counts to be non-empty before comparing them.
            if (type == 102) {
                if (item.getNews_type().equals("12")) {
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
                    //电影
                    descText.setTextColor(Color.parseColor("#FF7136"));
                    descText.setText(item.getScore());
                    descText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else if (type == 103) {
                // For type 103 the cover is half the screen width less 1dp, in a 164:93 ratio.
                // With 1080px and 1dp = 3px, that is 537 wide and 537*93/164 = 304 high. Code "11"
                // gets a blank description and other non-"13" codes get episode counts. "13"
                // always shows the formatted date, even when online_time is 0.
                descText.setTextColor(Color.parseColor("#ffffff"));
                rootView.findViewById(R.id.cv_cover_root).getLayoutParams().width = (AppUtils.getScreenWidth() / 2) - DeviceUtil.dipToPixel(1.0F, context);
                rootView.findViewById(R.id.cv_cover_root).getLayoutParams().height = ((AppUtils.getScreenWidth() / 2) - DeviceUtil.dipToPixel(1.0F, context)) * 93 / 164;
                if (!item.getNews_type().equals("13")) {
                    if (item.getNews_type().equals("11")) {
                        descText.setText("");
                    } else {
                        if (TextUtils.equals(item.getTotal_count(), item.getUp_count())) {
                            descText.setText("全" + item.getTotal_count() + "集");
                        } else {
                            descText.setText("更新至第" + item.getUp_count() + "集");
                        }
                    }
                } else {
                    descText.setText(TimeUtils.formatDate(item.getOnline_time()) + "   ");
                }
            } else if (type == 104) {
                descText.setTextColor(Color.parseColor("#ffffff"));
                // This follows the same id rule as the 101 path: a non-empty id hides the
                // description, and otherwise it is shown.
                if (!TextUtils.isEmpty(item.getId())) {
                    descText.setVisibility(View.GONE);
                } else {
                    descText.setVisibility(View.VISIBLE);
                    if (!item.getNews_type().equals("13")) {
                        if (item.getNews_type().equals("11")) {
                            descText.setText("");
                        } else {
                            if (TextUtils.equals(item.getTotal_count(), item.getUp_count())) {
                                // The counts are equal here, so up_count gives the same digits as
                                // total_count.
                                descText.setText("全" + item.getUp_count() + "集");
                            } else {
                                descText.setText("更新至第" + item.getUp_count() + "集");
                            }
                        }
                    } else {
                        descText.setText(TimeUtils.formatDate(item.getOnline_time()) + "   ");
                    }
                }
                // When interpositionType is 1, the mark becomes a category label and contentText
                // is forced visible, replacing the subtitle. If play_seconds and playlink_num are
                // both set, it shows watch progress with playlink_num plus one, so "2" shows 第3集.
                // Both values must parse as numbers, because a NumberFormatException is not caught
                // inside bind.
                if (item.getInterpositionType() == 1) {
                    AppUtils.setCategoryLabel(markText, item.getNews_typeN());
                    contentText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getPlay_seconds()) && !TextUtils.isEmpty(item.getPlaylink_num())) {
                        if (item.getNews_type().equals("11")) {
                            contentText.setText("观看至" + TimeUtils.formatDuration(Long.parseLong(item.getPlay_seconds())));
                        } else {
                            contentText.setText("观看至第" + (Integer.parseInt(item.getPlaylink_num()) + 1) + "集  " + TimeUtils.formatDuration(Long.parseLong(item.getPlay_seconds())));
                        }
                    } else {
                        // Without progress data, the comment takes priority over desc. If both are
                        // empty, the text is cleared.
                        if (TextUtils.isEmpty(item.getComment())) {
                            if (!TextUtils.isEmpty(item.getDesc())) {
                                contentText.setText("" + item.getDesc());
                            } else {
                                contentText.setText("");
                            }
                        } else {
                            contentText.setText("" + item.getComment());
                        }
                    }
                }
            } else if (type == 1012) {
                // For type 1012 the cover is a third of the screen width less 2dp, in a 228:315
                // ratio. A width of 354 gives 354*315/228 = 489 high.
                rootView.findViewById(R.id.cv_cover_root).getLayoutParams().width = (AppUtils.getScreenWidth() / 3) - DeviceUtil.dipToPixel(2.0F, context);
                rootView.findViewById(R.id.cv_cover_root).getLayoutParams().height = ((AppUtils.getScreenWidth() / 3) - DeviceUtil.dipToPixel(2.0F, context)) * 315 / 228;
                if (item.getNews_type().equals("12")) {
                    //电视剧
                    descText.setTextColor(Color.parseColor("#ffffff"));
                    if (TextUtils.equals(item.getTotal_count(), item.getUp_count())) {
                        descText.setText("全" + item.getTotal_count() + "集");
                    } else {
                        descText.setText("更新至第" + item.getUp_count() + "集");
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
                    //电影
                    descText.setTextColor(Color.parseColor("#FF7136"));
                    descText.setText(item.getScore());
                    descText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }
        // This runs after every branch, so a non-empty label_text replaces whatever description
        // was set and is parsed as HTML. Colour, typeface and visibility keep the values the
        // branches set.
        if(!TextUtils.isEmpty(item.getLabel_text())){
            descText.setText(Html.fromHtml(item.getLabel_text()));
        }


        LogUtil.d("剧集名称：" + item.getTitle() + " 竖图链接：" + item.getVer_pic() + "-- 横图链接：" + item.getHar_pic());

        titleText.setText(item.getTitle());

        // Types 103 and 104 prefer the horizontal picture and fall back to the vertical one when
        // it is empty. All other types always load ver_pic.
        if (type == 104 || type == 103) {
            if (TextUtils.isEmpty(item.getHar_pic())) {
                BitmapLoader.ins().loadImage(context, item.getVer_pic(), coverImage);
            } else {
                BitmapLoader.ins().loadImage(context, item.getHar_pic(), coverImage);
            }
        } else {
            BitmapLoader.ins().loadImage(context, item.getVer_pic(), coverImage);
        }
    }
}
