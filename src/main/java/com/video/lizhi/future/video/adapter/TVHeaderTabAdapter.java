/*
 * Binds navigation tab cells, each an icon with an optional name, for a RecyclerView from
 * NavbarTabListModle items, and turns each tap into navigation chosen by the item's url_type.
 * Binding sizes the icon from the item's icon_resolution and from the column, then loads its
 * image. On a tap, rapid repeat clicks are dropped and the url_type code picks a screen to start
 * or an EventBus message to post. A video_nav_classify event tagged with columnName is then
 * logged, unless the login check returned early.
 */
package com.video.lizhi.future.video.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.doustore.activity.DouStoreHomActivity;
import com.video.lizhi.duanju.activity.ShortVideoDetailActivity;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.ChaseCalendarActivity;
import com.video.lizhi.future.main.acitivity.DiscoverActivity;
import com.video.lizhi.future.rankalbum.activity.AlbumDetailActivity;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.future.video.activity.FangYingTingActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.entry.NavbarTabListModle;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.HashMap;

public class TVHeaderTabAdapter extends BaseRecyclerAdapter<TVHeaderTabAdapter.CategoryViewHolder, NavbarTabListModle> {
    private Context context;
    /**
     * Column label. It picks the icon width ("综艺" gets a wider icon) and is the prefix in
     * analytics values.
     */
    private String columnName;

    public TVHeaderTabAdapter(Context mContext, ArrayList<NavbarTabListModle> headTabModleList, String columnName) {
        super(headTabModleList);
        this.context = mContext;
        this.columnName = columnName;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int listPosition, final NavbarTabListModle item) {

        // A null item returns before anything is set, so the holder keeps whatever it showed last.
        if (null == item) {
            return;
        }

        if (TextUtils.isEmpty(item.getName())) {
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
        }

        // The text is set even when the label is hidden, so a null or empty name gives an empty
        // label with visibility GONE.
        holder.nameView.setText(item.getName());

        // Only a two-element icon_resolution resizes things: the cell becomes a third of the
        // screen width, and the icon takes width and height from the two dp values.
        if (item.getIcon_resolution() != null && item.getIcon_resolution().length == 2) {
            holder.relativeLayout.getLayoutParams().width = AppUtils.getScreenWidth() / 3;
            holder.iconView.getLayoutParams().width = DeviceUtil.dipToPixel(item.getIcon_resolution()[0], context);
            holder.iconView.getLayoutParams().height = DeviceUtil.dipToPixel(item.getIcon_resolution()[1], context);
        }
        // This runs after the resolution step and always overwrites the icon width: 60dp for "综艺",
        // 48dp for anything else. Only the resolution's height survives. For example, {40, 30}
        // ends up as 48dp wide and 30dp high in another column.
        if (TextUtils.equals("综艺",columnName)) {
            holder.iconView.getLayoutParams().width = DensityUtil.dip2px(context, 60.0F);
        }else
        {
            holder.iconView.getLayoutParams().width = DensityUtil.dip2px(context, 48.0F);
        }

        BitmapLoader.ins().loadImage(context, item.getIcon_url(), holder.iconView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid click returns before both the navigation and the final analytics event.
                if (FastClickUtil.isRapidClick())
                    return;


                if (TextUtils.equals(item.getUrl_type(), "1")) {
                    //原生 activiaty跳转

                    try {

                        // When is_login is "1" and no user is logged in, the login screen opens
                        // and the method returns, which skips the final event.
                        if (TextUtils.equals("1", item.getIs_login())) {
                            if (!UserManager.ins().isLogin()) {
                                LoginActivity.start(context);
                                return;
                            }
                        }
                        // url_params is used as a full activity class name inside this app's
                        // package. Any exception in this block, such as an unknown class, shows a
                        // configuration-error toast instead.
                        ComponentName comp = new ComponentName(context.getPackageName(), item.getUrl_params());
                        Intent intent = new Intent();
                        intent.setComponent(comp);
                        context.startActivity(intent);
                    }catch (Exception e){
                        ToastUtil.showBottomToast("配置错误");
                    }


                } else if (TextUtils.equals(item.getUrl_type(), "2")) {
                    // Type "2" opens the all-video list filtered by skip_condition. Type "3" opens
                    // a web page titled with the item's name.
                    AllVideoActivity.startActivity(context, item.getSkip_condition());
                } else if (TextUtils.equals(item.getUrl_type(), "3")) {
                    GeneralWebActivity.start(context, item.getName(), item.getUrl_params());
                } else if (TextUtils.equals(item.getUrl_type(), "4")) {
                    //专辑列表 0老专辑 1新专辑
                    if (TextUtils.equals("0", item.getSpecical_is_new())) {
                        // Only "0" opens the old album screen; any other value, including null,
                        // opens the new one. The source is tagged as columnName plus "_TAB".
                        AlbumDetailActivity.startActivity(context, item.getUrl_params(), columnName+"_TAB");

                    } else {
                        AllBumNewActivity.startActivity(context, item.getUrl_params(), columnName+"_TAB");
                    }

                    HashMap map = new HashMap();

                    map.put("column_name", columnName);
                    map.put("column_click_location",  columnName+"_导航栏");

                    UMUpLog.upLog(context, "click_album_list_item", map);


                } else if (TextUtils.equals(item.getUrl_type(), "5")) {
                    // Type "5" opens the detail page first, then logs channel events tagged with
                    // "_tab". The pinyin-named event follows the same pattern as the banner
                    // adapter's.
                    TVParticularsActivity.instens(context, item.getUrl_params());
                    HashMap channelMap = new HashMap();
                    channelMap.put("column", columnName);
                    channelMap.put("column_channel", columnName + "_tab");// 频道名称
                    try {
                        channelMap.put("newsid", item.getUrl_params());
                        channelMap.put("video_title", item.getName() + "");

                        UMUpLog.upLog(context, "home_column_channel_click", channelMap);
                        UMUpLog.upLog(context, "home_column_channel_click_" + Pinyin.toPinyin(columnName, "").toLowerCase(), channelMap);

                    }catch (Exception e){

                    }


                } else if (TextUtils.equals(item.getUrl_type(), "6")) {
                    // Types "6", "7" and "12" only post EventBus messages with fixed numeric ids.
                    // Type "12" posts with a delay argument of 10.
                    EventBus.getInstance().post(20518, 0, 0, null);
                } else if (TextUtils.equals(item.getUrl_type(), "7")) {
                    EventBus.getInstance().post(2371, 0, 0, null);
                }else if (TextUtils.equals(item.getUrl_type(), "8")) {
                    FangYingTingActivity.startActivity(context, item.getName());

                }else if (TextUtils.equals(item.getUrl_type(), "9")) {
                    // The chase-calendar event carries columnName plus "_追更日历".
                    ChaseCalendarActivity.statActivity(context);
                    HashMap map = new HashMap();
                    StringBuilder builder = new StringBuilder();
                    builder.append(columnName);
                    builder.append("_追更日历");
                    map.put("column_chasename", builder.toString());
                    // The chase-calendar map carries the column name with this event.
                    UMUpLog.upLog(context, "start_chase_page", map);
                }else if (TextUtils.equals(item.getUrl_type(), "10")) {
                    DiscoverActivity.statrt(context);
                } else if(TextUtils.equals(item.getUrl_type(), "11")){
                    DouStoreHomActivity.start(context);
                }else if(TextUtils.equals(item.getUrl_type(), "12")){
                    EventBus.getInstance().postDelayed(6249, 0, 0, 0, 10L);
                }else if(TextUtils.equals(item.getUrl_type(), "13")){
                    ShortVideoDetailActivity.instens(context, item.getUrl_params());

                }

                // Reached for every url_type, including codes that match no branch, so unknown
                // codes still log a click.
                HashMap map = new HashMap();
                map.put("column_name", columnName);
                map.put("column_name_item", columnName + "_" + item.getName());
                UMUpLog.upLog(context, "video_nav_classify", map);
            }
        });

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header_tab_item, null));
    }

    /**
     * Caches the three views that binding sizes and fills. relativeLayout is only resized when
     * icon_resolution has two values.
     */
    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final RelativeLayout relativeLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            nameView = (TextView) itemView.findViewById(R.id.name);

        }


    }
}
