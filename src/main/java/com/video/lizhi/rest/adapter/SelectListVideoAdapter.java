/*
 * Splits a run of episodes into groups of fifty and lists each group as a "start-end" label. The
 * group holding currentIndex is shown in pink until the user taps a group; from then on only the
 * tapped group is pink. A tap stores the group, redraws the list and passes the group's position
 * to the SelectListener. That listener must be set with setOnSelectListener before any tap.
 */
package com.video.lizhi.rest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;

/**
 * 剧集分段(每50集一段)列表适配器
 */
public class SelectListVideoAdapter extends RecyclerView.Adapter {
    private final static String TAG = "PichAdapter";
    private int totalCount = 0;
    private int currentIndex = 0;
    private boolean lightTheme;
    private Context context;
    private SelectListener listener;
    /**
     * -1 means no group has been tapped yet, so highlighting follows currentIndex.
     */
    private int selectedIndex = -1;

    public SelectListVideoAdapter(Context context, int totalCount, int currentIndex, boolean lightTheme) {
        this.context = context;
        this.totalCount = totalCount;
        this.currentIndex = currentIndex;
        this.lightTheme = lightTheme;
    }

    /**
     * Only stores the value; neither this setter nor setIndex redraws, so a change shows on the
     * next bind or notify.
     */
    public void setPosition(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    public int getItemCount() {
        LogUtil.d("打印当前最大集数" + totalCount + "---" + (totalCount / 50));
        // Rounds up: 120 episodes give 120 / 50 = 2 with a remainder of 20, so 3 groups; 100
        // episodes give exactly 2.
        if (totalCount % 50 != 0) {
            return totalCount / 50 + 1;
        }
        return totalCount / 50;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TitleHolder titleHolder = (TitleHolder) holder;
        int start, end;
        // The last group ends at totalCount instead of a multiple of 50: with 120 episodes,
        // position 2 gives "101-120" while position 0 gives "1-50".
        if ((position + 1) * 50 >= totalCount) {
            start = position * 50 + 1;
            end = totalCount;
            titleHolder.titleView.setText(start + "-" + end);
        } else {
            start = position * 50 + 1;
            end = (position + 1) * 50;
            titleHolder.titleView.setText(start + "-" + end);
        }
        // currentIndex is compared as a zero-based episode index: group 1 covers 50 to 99,
        // labelled "51-100".
        if ((position * 50 <= currentIndex && currentIndex < (position + 1) * 50 && selectedIndex == -1) ||
                position == selectedIndex) {
            titleHolder.titleView.setTextColor(Color.parseColor("#FD5C94"));
        } else {
            if (lightTheme) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    titleHolder.titleView.setTextColor(context.getColor(R.color.black0));
                } else {
                    titleHolder.titleView.setTextColor(Color.parseColor("#000000"));
                }
            } else {
                titleHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // 设置item 点击事件
        titleHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds every row, so the group that was pink before
                // returns to the theme colour.
                selectedIndex = position;
                titleHolder.titleView.setTextColor(Color.parseColor("#FD5C94"));
                notifyDataSetChanged();
                listener.select(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The light and dark layouts must both contain tv_select.
        View view;
        if (lightTheme) {
            view = LayoutInflater.from(context).inflate(R.layout.select_video_title_list_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.select_video_title_list_item_black, parent, false);
        }
        TitleHolder holder = new TitleHolder(view);
        return holder;
    }

    public void setOnSelectListener(SelectListener selectListener) {
        listener = selectListener;
    }

    public interface SelectListener {
        void select(int number);
    }

    public interface PositionCallback {
        void onPosition(int position);
    }

    class TitleHolder extends RecyclerItemBaseHolder {
        private TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_select);
        }
    }

}
