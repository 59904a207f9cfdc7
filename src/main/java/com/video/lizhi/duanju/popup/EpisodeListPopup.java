/*
 * Bottom popup listing a drama's episodes in tabs of 30. The constructor builds the range labels
 * in stringArrayList from dpDrama.total, then initNavigator sets up the tab strip through
 * EpisodeTabAdapter and fills tabList with the first range for a three-column VideoListAdapter.
 * Tapping a tab makes EpisodeTabClickListener call fillEpisodes for that range and refresh the
 * adapter. showAtBottom sizes the popup to the anchor's height, shows it from the bottom and logs
 * a "number_list_show" event.
 */
package com.video.lizhi.duanju.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPDrama;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.duanju.adapter.VideoListAdapter;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class EpisodeListPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter mAdapter;
    /**
     * Range labels such as "1-30", one per tab; EpisodeTabAdapter takes its count and titles from
     * this list.
     */
    ArrayList<String> stringArrayList = new ArrayList<String>();
    MagicIndicator magicIndicator;
    private TextView tv_title;
    private TextView tv_number;

    private ImageView img_close;

    private RecyclerView ry_video;
    /**
     * Package-visible so EpisodeTabClickListener can refresh it after tabList changes.
     */
    VideoListAdapter videoAdapter;

    /**
     * Episode numbers of the selected range; the same list object is given to VideoListAdapter and
     * refilled in place by fillEpisodes.
     */
    private ArrayList<Integer> tabList = new ArrayList<Integer>();
    private DPDrama dpDrama;
    private int type = 1;
    private int videoType = 0;

    public void onClick(View view) {
        int id = view.getId();
    }

    public EpisodeListPopup(Context context, DPDrama dramas, FragmentManager fragmentManager, int videoType, int type) {
        this.context = context;
        this.dpDrama = dramas;
        this.type = type;
        this.videoType = videoType;
        contentView = LayoutInflater.from(context).inflate(R.layout.video_pop_layout, null);
        // Width is the full screen width; the height is set later in showAtBottom.
        int h = AppUtils.getScreenWidth();
        setWidth(h);
        // Not focusable, but an outside touch closes it; the empty ColorDrawable background is set
        // alongside.
        setFocusable(false);
        setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable();
        setBackgroundDrawable(colorDrawable);
        ry_video = contentView.findViewById(R.id.ry_video);
        magicIndicator = contentView.findViewById(R.id.magic_indicator);
        tv_title = contentView.findViewById(R.id.tv_title);
        tv_number = contentView.findViewById(R.id.tv_number);
        int maxNumber = 0;
        img_close = contentView.findViewById(R.id.img_close);
        // Example: total 75 gives maxNumber 2, labels "1-30" and "31-60", and the remainder adds
        // "61-75"; total 60 adds no remainder tab. Total 30 or less gives one "1-total" tab and
        // maxNumber stays 0.
        if (dramas.total > 30) {
            // 每30集一个分段
            maxNumber = dramas.total / 30;
            for (int i = 1; i <= maxNumber; i++) {
                int index = (i - 1) * 30 + 1;
                stringArrayList.add(index + "-" + (i * 30));
            }

            if (dramas.total - 30 * maxNumber != 0) {
                int index = 30 * maxNumber + 1;
                stringArrayList.add(index + "-" + dramas.total);
            }

        } else {
            stringArrayList.add(1 + "-" + dramas.total);
        }

        // maxNumber, the count of full 30-episode ranges, travels on as number to fillEpisodes.
        initViews(maxNumber, fragmentManager);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EpisodeListPopup.this.dismiss();
            }
        });

        setContentView(contentView);
    }

    public void dismiss() {
        super.dismiss();
    }

    private void initViews(int maxNumber, FragmentManager fragmentManager) {

        DPDrama dramas = dpDrama;
        if (dramas != null) {
            tv_title.setText(dramas.title);
            tv_number.setText("共" + dpDrama.total + "集");
        }

        initNavigator(maxNumber);

    }

    public void showAtBottom(View target) {
        // 设置动画效果
        setAnimationStyle(R.style.popwin_anim_style);
        setHeight(target.getHeight());
        // Shown only if not already showing, but the log event is sent on every call.
        if (!isShowing()) {
            // 始终从父布局底部显示
            showAtLocation(target, Gravity.BOTTOM, 0, 0);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("title", dpDrama.title);
        UMUpLog.upLog(context, "number_list_show", map);
    }


    private void initNavigator(int number) {
        navigator = new CommonNavigator(context);
        mAdapter = new EpisodeTabAdapter(this, number);
        navigator.setAdapter(mAdapter);
        magicIndicator.setNavigator(navigator);

        // The constructor always adds at least one label, so this branch loads the first range and
        // builds the grid.
        if (stringArrayList != null && stringArrayList.size() != 0) {
            fillEpisodes(number, 1);
            videoAdapter = new VideoListAdapter(context, tabList, dpDrama.coverImage, videoType, type, dpDrama.title);
            ry_video.setLayoutManager(new GridLayoutManager(context, 3));
            ry_video.setAdapter(videoAdapter);
        }

    }

    // 按分段位置（从1开始）填充该分段的集数
    void fillEpisodes(int number, int position) {
        // position counts from 1. Any tab but the last gets the 30 numbers from (position-1)*30+1.
        // The last tab also gets 30 numbers when number*30+1 exceeds total, as when total is a
        // multiple of 30 above 30; otherwise it gets number*30+1 up to total. Examples: total 75,
        // tab 3 gives 61..75; total 60, tab 2 gives 31..60; total 20 gives 1..20.
        tabList.clear();
        if (position != stringArrayList.size()) {
            for (int j = (position - 1) * 30 + 1; j <= position * 30; j++) {
                tabList.add(j);
            }

        } else {
            if (number * 30 + 1 > dpDrama.total) {
                for (int j = (position - 1) * 30 + 1; j <= position * 30; j++) {
                    tabList.add(j);
                }
            } else {
                for (int j = number * 30 + 1; j <= dpDrama.total; j++) {
                    tabList.add(j);
                }
            }
        }
    }

}
