/*
 * Renders search results in a RecyclerView, choosing each row's layout from the tab type code
 * given to the constructor, except that an item flagged as the end becomes a footer row with a
 * request button. getItemViewType maps the type code to a view-type constant, onCreateViewHolder
 * inflates the matching layout, and SearchItemHolder.bindItem fills it. Album rows are sized from
 * the screen width and open one of two album pages. Other rows show a cover, title, category,
 * actors and description, and their click either opens a guide dialog or opens the video detail
 * page and logs a play event. The keyword from the four-argument constructor feeds the guide
 * dialog and the "other sources" card text.
 */
package com.video.lizhi.future.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDateAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    private Context context; // 上下文
    /**
     * Stored as given rather than copied, so changes the caller makes appear once it notifies the
     * adapter; it also holds the end marker items.
     */
    private ArrayList<PichVariethBean> Video_array; // 电影类型集合
    /**
     * Tab type code, compared against "11" to "17" in getItemViewType and against "0" for the type
     * label; it must be non-null because getItemViewType calls equals on it.
     */
    private String type; // 类型
    private final static int FILM_TYPE = 1001; // 电影类型
    private final static int TELEPLAY_TYPE = 1002;// 电视剧类型
    /**
     * FILM_TYPE_2 and ANIME_TYPE inflate the same layout as FILM_TYPE but keep separate view-type
     * ids, so only FILM_TYPE rows get the guide card views.
     */
    private final static int FILM_TYPE_2 = 1003; // 综艺类型
    private final static int END_TYPE = 1004; // 底部疑问展示
    private final static int ALBUM_TYPE = 1005;// 专辑类型
    private final static int ANIME_TYPE = 1006; //动漫类型
    private static String defaultType = "all";
    /**
     * Screen width in pixels, read once at construction and used only to size album rows.
     */
    private final int screenWidth;
    /**
     * Defaults to empty, so rows built through the three-argument constructor never fill the guide
     * card's keyword text.
     */
    private String keyword = "";//搜索的关键字

    /**
     * 构造函数
     */
    public SearchDateAdapter(Context context, ArrayList<PichVariethBean> video_array, String type) {
        this.context = context;
        this.Video_array = video_array;
        this.type = type;
        LogUtil.d("打印类型" + type);
        screenWidth = AppUtils.getScreenWidth();
    }

    /**
     * Same as the first constructor, but also records the keyword used for guide items.
     */
    public SearchDateAdapter(Context context, ArrayList<PichVariethBean> video_array, String type, String keyword) {
        this.context = context;
        this.Video_array = video_array;
        this.type = type;
        this.keyword = keyword;
        LogUtil.d("打印类型" + type);
        screenWidth = AppUtils.getScreenWidth();
    }

    @Override
    public int getItemCount() {
        // Includes any end marker items, which render as the footer row.
        return Video_array.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The end check runs first, so a footer shows whatever the tab type is. Otherwise, for
        // example, "12" and "15" both give the teleplay layout, while unlisted codes such as "14"
        // or "0" fall through to FILM_TYPE.
        if (Video_array.get(position).isEnd())
            return END_TYPE;
        if (type.equals("11"))
            return FILM_TYPE; // 电影
        else if (type.equals("12"))
            return TELEPLAY_TYPE; // 电视剧
        else if (type.equals("13"))
            return FILM_TYPE_2; //综艺
        else if (type.equals("15"))
            return TELEPLAY_TYPE; //动漫
        else if (type.equals("16"))
            return ALBUM_TYPE; //专辑
        else if (type.equals("17"))
            return ANIME_TYPE; //动漫
        return FILM_TYPE;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchItemHolder itemHolder = (SearchItemHolder) holder;
        PichVariethBean bean = Video_array.get(position);
        // bindItem also recomputes the view type from the position for its footer and album
        // checks; the first argument is the view type, not the tab code.
        itemHolder.bindItem(getItemViewType(position), bean, type, position);
    }

    /**
     * 创建视图
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each value getItemViewType can return has a branch here, so view is set for every type
        // this adapter produces.
        View view = null;
        if (viewType == FILM_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.srarch_date_item_film, parent, false);
        } else if (viewType == TELEPLAY_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.srarch_date_item_teleplay, parent, false);
        } else if (viewType == FILM_TYPE_2) {
            view = LayoutInflater.from(context).inflate(R.layout.srarch_date_item_film, parent, false);
        } else if (viewType == END_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.srarch_date_item_end, parent, false);
        } else if (viewType == ALBUM_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_album, parent, false);
        } else if (viewType == ANIME_TYPE) {
            view = LayoutInflater.from(context).inflate(R.layout.srarch_date_item_film, parent, false);
        }
        return new SearchItemHolder(view, viewType);
    }

    /**
     * Collects every view id any search layout might hold; a lookup whose id is absent from the
     * inflated layout yields null, which is why later code checks some fields for null.
     */
    class SearchItemHolder extends RecyclerItemBaseHolder {
        private int viewType;
        private ImageView adIcon; // 视频或电视剧或综艺 icon 图标
        private View rootView; // 跟布局 转跳到详情页
        private TextView titleView; // 视频或电视数的名称或综艺名称
        private TextView formView; // 组成视频的名称信息介绍
        private TextView describeView; // 视频描述
        private TextView styleView; //视频类目
        private TextView actorView; //主演
        private View lineView; // 分割线
        private TextView styleContentView; //类型
        private LinearLayout bottomLayout; // 电视剧底部底部背景
        private TextView keywordView; //为您搜索的关键字
        private TextView flowFormView; //影片的来源
        private RelativeLayout searchItemLayout; //整个item布局的背景
        private LinearLayout flowLayout; //为你搜索到的卡片
        private View forumButton;//去求片按钮
        private RelativeLayout relLayout;
        private ImageView imageView;
        private TextView textView;

        private TextView des1View;
        private TextView des2View;
        private TextView des3View;

        public SearchItemHolder(View itemView, int viewType) {
            super(itemView);
            this.rootView = itemView;
            this.viewType = viewType;
            this.adIcon = itemView.findViewById(R.id.iv_advert);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.styleView = itemView.findViewById(R.id.tv_style);
            this.formView = itemView.findViewById(R.id.tv_form);
            this.forumButton = itemView.findViewById(R.id.tv_go_forum);
            this.describeView = itemView.findViewById(R.id.tv_describe);
            this.lineView = itemView.findViewById(R.id.v_line);
            this.actorView = itemView.findViewById(R.id.tv_actor);
            this.styleContentView = itemView.findViewById(R.id.tv_style_content);
            // bottomLayout is looked up only for teleplay rows and the guide card views only for
            // FILM_TYPE rows; bindItem reads the guide views only when the view type is FILM_TYPE.
            if (viewType == TELEPLAY_TYPE)
                this.bottomLayout = itemView.findViewById(R.id.ll_root_bom);

            if (viewType == FILM_TYPE) {
                this.keywordView = itemView.findViewById(R.id.tv_keyword);
                this.flowFormView = itemView.findViewById(R.id.tv_flow_form);
                this.flowLayout = itemView.findViewById(R.id.ll_flow);
                this.searchItemLayout = itemView.findViewById(R.id.rl_search_item);
            }

            this.des1View = itemView.findViewById(R.id.tv_des1);
            this.des2View = itemView.findViewById(R.id.tv_des2);
            this.des3View = itemView.findViewById(R.id.tv_des3);

            this.relLayout = itemView.findViewById(R.id.rel);
            this.imageView = itemView.findViewById(R.id.image);
            this.textView = itemView.findViewById(R.id.text);
        }

        /**
         * Binds one of three shapes: a footer that wires only its button, an album card, or a
         * regular result. Each of the first two returns early, so the result-row code below never
         * runs for them.
         */
        public void bindItem(int type, PichVariethBean bean, String thistype, int position) {
            if (SearchDateAdapter.this.getItemViewType(position) == END_TYPE) {
                // The footer's button logs an "enter_qiupian" event tagged as the bottom of the
                // search list, then opens ForumEarnestlyActivity.
                forumButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("type", "搜索列表底部");
                        UMUpLog.upLog(context, "enter_qiupian", map);
                        ForumEarnestlyActivity.statrt(context);
                    }
                });
                return;
            } else if (SearchDateAdapter.this.getItemViewType(position) == ALBUM_TYPE) {
                // The card is screen-wide, and the image is the screen width minus 25dp with a
                // 355:145 aspect ratio. For example, at 1080px wide and a density where 25dp is
                // 75px, the image is 1005px wide and 1005*145/355 = 410px tall after integer
                // division.
                relLayout.getLayoutParams().width = screenWidth;
                relLayout.getLayoutParams().height = (screenWidth - DensityUtil.dip2px(context, 25.0F)) * 145 / 355;
                imageView.getLayoutParams().width = screenWidth - DensityUtil.dip2px(context, 25.0F);
                imageView.getLayoutParams().height = (screenWidth - DensityUtil.dip2px(context, 25.0F)) * 145 / 355;

                // Images are tried in order pic, horizontal pic, vertical pic; if all are empty,
                // the default image is shown.
                if (!TextUtils.isEmpty(bean.getPic())) {
                    BitmapLoader.ins().loadTagImage(context, bean.getPic(), R.drawable.def_fanqie, imageView);
                } else if (!TextUtils.isEmpty(bean.getHar_pic())) {
                    BitmapLoader.ins().loadTagImage(context, bean.getHar_pic(), R.drawable.def_fanqie, imageView);
                } else if (!TextUtils.isEmpty(bean.getVer_pic())) {
                    BitmapLoader.ins().loadTagImage(context, bean.getVer_pic(), R.drawable.def_fanqie, imageView);
                } else {
                    imageView.setImageResource(R.drawable.def_fanqie);
                }

                textView.setText(bean.getTitle());

                // is_new == 1 opens AllBumNewActivity and any other value opens
                // AlbumDetailActivity; either way the click is then logged with id, title and
                // "搜索"-prefixed column fields.
                relLayout.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("speccial_id", bean.getId());
                        map.put("title", bean.getTitle());
                        map.put("column_name", "搜索");
                        map.put("column_name_id", "搜索" + bean.getId());
                        map.put("column_name_title", "搜索" + bean.getTitle());
                        map.put("column_click_location", "搜索_专题列表");
                        if (bean.getIs_new() == 1) {
                            map.put("is_new", "新版");
                            AllBumNewActivity.startActivity(context, bean.getId(), "搜索");
                        } else {
                            map.put("is_new", "老版");
                            AlbumDetailActivity.startActivity(context, bean.getId(), "搜索");
                        }
                        UMUpLog.upLog(context, "click_album_list_item", map);
                    }
                }));
                return;
            }

            // Regular result rows start here; the divider is hidden for each of them.
            lineView.setVisibility(View.GONE);
            String actor = bean.getAct();
            String actor_string = "";
            // Commas between actors become two spaces, so "A,B" shows as "主演：A  B", and an empty
            // value shows "主演：无".
            if (TextUtils.isEmpty(actor)) {
                actor_string = "主演：无";
            } else {
                actor_string = "主演：" + actor.replaceAll(",", "  ");
            }

            if (bean == null) return;
            styleView.setVisibility(View.GONE);
            // The cover always uses the vertical poster, with def_fanqie_v as the placeholder.
            BitmapLoader.ins().loadImage(context, bean.getVer_pic(), R.drawable.def_fanqie_v, adIcon);
            String style = bean.getCat(); // 类目
            if (!TextUtils.isEmpty(bean.getDesc())) { // 描述
                describeView.setText(bean.getDesc());
            } else {
                describeView.setText("简介：无");
            }
            if (!TextUtils.isEmpty(style)) { // 格式
                formView.setVisibility(View.VISIBLE);
                // "a,b" becomes "a · b"; the string is then parsed as HTML so any markup in it is
                // rendered.
                style = style.replace(",", " · ");
                // API 24 and up use the flag overload of fromHtml; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    formView.setText(Html.fromHtml(style, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    formView.setText(Html.fromHtml(style));
                }
            } else {
                formView.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getTitle())) { // 电视剧名称
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleView.setText(Html.fromHtml(bean.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    String title = bean.getTitle();
                    // Before API 24 the red highlight span in the title is rewritten into a font
                    // tag with a fixed color, so the legacy parser still shows the highlight.
                    title = title.replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>");
                    titleView.setText(Html.fromHtml(title));
                }
            } else {
                titleView.setText("");
            }
            // actor_string always starts with the "主演：" prefix here, so this branch always runs.
            if (!TextUtils.isEmpty(actor_string)) { //演员表
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    actorView.setText(Html.fromHtml(actor_string, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    String title = actor_string;
                    title = title.replace("<span style=\"color:red\">", "<font color='#ff0033'>").replace("</span>", "</font>");
                    actorView.setText(Html.fromHtml(title));
                }
            }
            // On the mixed "0" tab each row shows its own kind, taken from news_type: for example
            // "14" shows 少儿. Unknown kinds, and every other tab, hide the label.
            if (styleContentView != null) {
                if (TextUtils.equals(SearchDateAdapter.this.type, "0")) {
                    if (TextUtils.equals("11", bean.getNews_type())) {
                        styleContentView.setVisibility(View.VISIBLE);
                        styleContentView.setText("类型：电影");
                    } else if (TextUtils.equals("12", bean.getNews_type())) {
                        styleContentView.setVisibility(View.VISIBLE);
                        styleContentView.setText("类型：电视剧");
                    } else if (TextUtils.equals("13", bean.getNews_type())) {
                        styleContentView.setVisibility(View.VISIBLE);
                        styleContentView.setText("类型：综艺");
                    } else if (TextUtils.equals("14", bean.getNews_type())) {
                        styleContentView.setVisibility(View.VISIBLE);
                        styleContentView.setText("类型：少儿");
                    } else if (TextUtils.equals("15", bean.getNews_type())) {
                        styleContentView.setVisibility(View.VISIBLE);
                        styleContentView.setText("类型：动漫");
                    } else if (TextUtils.equals("18", bean.getNews_type())) {
                        styleContentView.setVisibility(View.VISIBLE);
                        styleContentView.setText("类型：花絮");
                    } else {
                        styleContentView.setVisibility(View.GONE);
                    }
                } else {
                    styleContentView.setVisibility(View.GONE);
                }
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guide items open FLowDialog with the keyword instead of a detail page; the
                    // cast means the adapter must be built with an Activity context.
                    if (bean.getIs_guide() == 1) {
                        DialogUtils.FLowDialog((Activity) context, 7, keyword);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("tidbitsFrom", "搜索");
                        // Non-guide items open the detail page with "搜索" as the tidbitsFrom
                        // origin, then log the play.
                        TVParticularsActivity.instens(context, bean.getNews_id(), bundle);
                        reportPlay(bean);
                    }
                }
            });

            // Net effect: the three description lines are hidden only for FILM and ANIME rows,
            // while teleplay and variety rows keep them as laid out.
            if (type != TELEPLAY_TYPE && type != FILM_TYPE_2) {
                if (type == FILM_TYPE || type == ANIME_TYPE) {
                    // Checked once for des1View; the three des views are then hidden together.
                    if (des1View != null) {
                        des1View.setVisibility(View.GONE);
                        des2View.setVisibility(View.GONE);
                        des3View.setVisibility(View.GONE);
                    }
                }
            }
            // The guide card exists only in FILM_TYPE rows, whose views the constructor looked up.
            if (type == FILM_TYPE) {
                if (bean.getIs_guide() == 1) {
                    try {
                        flowLayout.setVisibility(View.VISIBLE);
                        keywordView.setVisibility(View.VISIBLE);
                        // A grey background marks the guide card; white is set back in the else
                        // branch because holders are recycled across items.
                        searchItemLayout.setBackgroundColor(Color.parseColor("#f3f3f3"));
                        if (!TextUtils.isEmpty(bean.getSource_name())) {
                            flowFormView.setText("来源:" + bean.getSource_name());
                        } else {
                            flowFormView.setText("");
                        }
                        // With no keyword the method ends here, leaving keywordView with whatever
                        // text it already had.
                        if (TextUtils.isEmpty(keyword)) {
                            return;
                        }
                        // If the HTML-formatted text fails, a plain string without the colored
                        // keyword is used instead.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                keywordView.setText(Html.fromHtml("为您搜索到“<font color='#557CE7'>" + keyword + "</font>”其他可播放来源", Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                keywordView.setText(Html.fromHtml("为您搜索到“<font color='#557CE7'>" + keyword + "</font>”其他可播放来源"));
                            }
                        } catch (Exception e) {
                            keywordView.setText("为您搜索到" + keyword + "其他可播放来源");
                        }
                    } catch (Exception e) {
                        // 卡片显示失败时保持原样
                    }
                } else {
                    // Resets a recycled holder that may still show an earlier item's guide card.
                    flowLayout.setVisibility(View.GONE);
                    keywordView.setVisibility(View.GONE);
                    searchItemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        }

        //搜索列表的播放动作
        public void reportPlay(PichVariethBean video) {
            // Logs a "search_play" event with the video id and original title; the "" +
            // concatenation turns a null title into the text "null" instead of a null map value.
            HashMap<String, String> map = new HashMap<>();
            map.put("movieid", video.getNews_id());
            map.put("origin_title", "" + video.getOrigin_title());
            map.put("type", "搜索结果页");
            UMUpLog.upLog(context, "search_play", map);
            LogUtil.d("MobclickAgent.onEvent--------search_play");
        }
    }
}
