/*
 * Lays out one recommendation strip in which every row has the same style, fixed by the viewType
 * given at construction. onCreateViewHolder picks the layout for that style, VideoThmeStyleHolder
 * binds the model, and onBindViewHolder then sets the tile's margins and size from its position
 * and sends cover taps to ClickUtils. Subscription strips also read the subscribed ids stored as
 * JSON under the MAKE_LIVE preference, show each tile as subscribed or not, and reload them after
 * a successful subscription. For the channel named 猜你喜欢, each model is marked before binding and
 * each tap logs a play event with its position.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.util.DensityUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.VideoThmeStyleHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.LiveMakeUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//推荐自定义适配器
public class VideoThmeStyleAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";

    //推荐滑块样式
    public static final int TYPE_SLIDE = 101;
    //订阅滑块样式
    public static final int TYPE_SUBSCRIPTION = 1012;

    //拼接入口样式
    public static final int TYPE_JOINT = 102;
    //两列两个的样式
    public static final int TYPE_FOUR_FIGURE = 103;
    //稍微长一点的滑块样式
    public static final int TYPE_SLIDE_LONG = 104;

    private List<VideoThmeStyleModel> models = null;
    private Context context = null;
    /**
     * The one style for all rows; getItemViewType and onCreateViewHolder both use it.
     */
    private int viewType = -1;
    private String clickSource;
    private String channelName;
    /**
     * Ids parsed from the MAKE_LIVE preference; the bind code and the success callback both allow
     * it to be null.
     */
    private ArrayList<String> subscribedIds;

    public VideoThmeStyleAdapter(Context context, List<VideoThmeStyleModel> models, int viewType, String clickSource, String channelName) {
        this.models = models;
        this.context = context;
        this.viewType = viewType;
        this.clickSource = clickSource;
        this.channelName = channelName;
        // Read once here; later changes to the preference show up only after a successful
        // subscription reloads them.
        String make = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        subscribedIds = GsonUtils.jsonToList(make, String.class);
    }

    @Override
    public int getItemCount() {
        return null == models ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoThmeStyleHolder styleHolder = (VideoThmeStyleHolder) holder;
        if (TextUtils.equals("猜你喜欢", channelName)) {
            // Sets the flag on the shared model itself, so it stays set after this bind.
            models.get(position).setInterpositionType(1);
        }
        styleHolder.bind(context, viewType, models.get(position), position);

        styleHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes to ClickUtils with the click source, model, style and channel name.
                ClickUtils.cliCkModelItem(clickSource, models.get(position), context, viewType, channelName);
                if (TextUtils.equals("猜你喜欢", channelName)) {
                    HashMap<String, String> map = new HashMap<>();
                    // Positions are logged 1-based, so the third tile logs 第3个位置播放量.
                    map.put("title", "第" + (position + 1) + "个位置播放量");
                    map.put("column", "猜你喜欢所有播放量");
                    map.put("column_channel", "首页播放量");
                    map.put("title_home", "第" + (position + 1) + "个位置播放量");
                    UMUpLog.upLog(context, "add_you_like_play", map);
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) styleHolder.contentLayout.getLayoutParams();
        // Margins are 6 dp gaps. The last-item check runs first, so a strip with one item gives it
        // only a left margin.
        if (getItemViewType(position) == TYPE_JOINT) {
            if (position == models.size() - 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 6), 0, 0, 0);
            } else if (position == 0) {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 6), 0);
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 6), 0, DensityUtil.dip2px(context, 6), 0);
            }
            // The width is (screen - 6 dp) * 9 / 30 and the height is width * 174 / 143. On a 1080
            // px screen, where 6 dp is 18 px, that gives 1062 * 9 / 30 = 318 px wide and 318 * 174
            // / 143 = 386 px tall.
            layoutParams.width = (AppUtils.getScreenWidth() - DensityUtil.dip2px(context, 6)) * 9 / 30;
            layoutParams.height = (AppUtils.getScreenWidth() - DensityUtil.dip2px(context, 6)) * 9 / 30 * 174 / 143;
        } else if (getItemViewType(position) == TYPE_SLIDE_LONG) {
            // The first tile gets a gap on both sides and every later tile only on its right, so
            // neighbours are separated by one gap.
            if (position == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 6), 0, DensityUtil.dip2px(context, 6), 0);
            } else {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 6), 0);
            }
        } else if (getItemViewType(position) == TYPE_SLIDE) {
            if (position == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 6), 0, DensityUtil.dip2px(context, 6), 0);
            } else {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 6), 0);
            }
            // Same width formula as the joint style, so 318 px on a 1080 px screen at 18 px per 6
            // dp.
            layoutParams.width = (AppUtils.getScreenWidth() - DensityUtil.dip2px(context, 6)) * 9 / 30;

        } else if (getItemViewType(position) == TYPE_FOUR_FIGURE) {
            // Odd positions form the right column and get a left gap; even positions form the left
            // column and get a right gap.
            if (position % 2 == 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 6), 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 6), 0);
            }
        } else if (getItemViewType(position) == TYPE_SUBSCRIPTION) {
            if (position == models.size() - 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 6), 0, 0, 0);
            } else if (position == 0) {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 6), 0);
            } else {
                layoutParams.setMargins(DensityUtil.dip2px(context, 6), 0, DensityUtil.dip2px(context, 6), 0);
            }
            layoutParams.width = (AppUtils.getScreenWidth() - DensityUtil.dip2px(context, 6)) * 9 / 30;

            // A tile without a start time is hidden but keeps its space, and the early return
            // skips the setLayoutParams call at the end.
            if (TextUtils.isEmpty(models.get(position).getStart_time())) {
                holder.itemView.setVisibility(View.INVISIBLE);
                return;
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                // A tile counts as subscribed when its cont_id is among the stored ids.
                if (null != subscribedIds && subscribedIds.contains(models.get(position).getCont_id())) {
                    styleHolder.subscribeIcon.setImageResource(R.drawable.dingyue_succeed_ico);
                    styleHolder.subscribeText.setText("已订阅");
                } else {
                    styleHolder.subscribeIcon.setImageResource(R.drawable.dingyue_ico);
                    styleHolder.subscribeText.setText("订阅");
                }
                styleHolder.subscribeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(models.get(position).getStart_time())) {
                            // start_time is in seconds and must be numeric, since it is parsed and
                            // multiplied by 1000 to compare with the clock in milliseconds. Before
                            // the start, the tap subscribes. Afterwards it opens the details page
                            // for type 1 with a news id, or shows a toast for type 2.
                            if (System.currentTimeMillis() < (Long.parseLong(models.get(position).getStart_time()) * 1000L)) {
                                new LiveMakeUtils().setLiveMake(context, models.get(position), new LiveMakeUtils.LiveMackCall() {
                                    @Override
                                    public void succeed() {
                                        // Reloads the ids from the preference, reusing the
                                        // existing list when there is one, then redraws so every
                                        // tile shows its current state.
                                        String make = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
                                        if (null != subscribedIds) {
                                            subscribedIds.clear();
                                            subscribedIds.addAll(GsonUtils.jsonToList(make, String.class));
                                        } else {
                                            subscribedIds = GsonUtils.jsonToList(make, String.class);
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            } else {
                                if (models.get(position).getType() == 1 && !TextUtils.isEmpty(models.get(position).getNews_id())) {
                                    TVParticularsActivity.instens(context, models.get(position).getNews_id());
                                } else if (models.get(position).getType() == 2) {
                                    ToastUtil.showBottomToast("正在准备上映中..请通过搜索功能找到该剧，或下拉刷新此栏目进行更新;");
                                }
                            }
                        } else {
                            // With no start time, the tap opens the details page by news id, or
                            // shows an error toast when there is none.
                            if (!TextUtils.isEmpty(models.get(position).getNews_id())) {
                                TVParticularsActivity.instens(context, models.get(position).getNews_id());
                            } else {
                                ToastUtil.showBottomToast("抱歉，板块内容出错");
                            }
                        }
                    }
                });
            }
        }
        styleHolder.contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view_slide = null;
        // Switches on the stored style rather than the parameter; the two agree because
        // getItemViewType always returns the stored style.
        switch (this.viewType) {
            case TYPE_SLIDE:
                view_slide = LayoutInflater.from(context).inflate(R.layout.slide_layout, parent, false);
                break;
            case TYPE_SLIDE_LONG:
                view_slide = LayoutInflater.from(context).inflate(R.layout.slide_long_layout, parent, false);
                break;
            case TYPE_JOINT:
                view_slide = LayoutInflater.from(context).inflate(R.layout.joint_entry_layout, parent, false);
                break;
            case TYPE_FOUR_FIGURE:
                view_slide = LayoutInflater.from(context).inflate(R.layout.four_figure_layout, parent, false);
                break;
            case TYPE_SUBSCRIPTION:
                view_slide = LayoutInflater.from(context).inflate(R.layout.slide_subscription_ayout, parent, false);
                break;
        }
        return new VideoThmeStyleHolder(view_slide, viewType);
    }

    /**
     * The held list is cleared before copying, so the argument must be a different list; passing
     * the same instance would leave it empty.
     */
    public void replaceData(List<VideoThmeStyleModel> videoThmeStyleModels) {
        models.clear();
        models.addAll(videoThmeStyleModels);
        notifyDataSetChanged();
    }

}
