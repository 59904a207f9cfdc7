/*
 * Lists episodes for selection in a popup, in one of two forms. With a non-empty items list each
 * row shows a variety entry's title, cover, date and VIP badge. Otherwise rows are numbered
 * episodes, with VIP and preview marks on the last tailCount and previewCount episodes. When
 * selectedGroup is not -1, rows cover only that group of fifty, and positions are turned into
 * absolute episode indexes. A tap stores the absolute index as selectedIndex, reports it to the
 * listener, redraws and closes the popup.
 */
package com.video.lizhi.rest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.util.TimeUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

/**
 * 选集列表适配器
 */
public class SelectVideoAdapter extends RecyclerView.Adapter {
    private final static String TAG = "PichAdapter";
    private int totalCount = 0;
    /**
     * Absolute, zero-based index of the chosen episode, compared with group-adjusted indexes in
     * the grouped numbered form.
     */
    private int selectedIndex = -1;
    private int previewCount = 0;
    private int tailCount = 0;
    private Context context;
    private SelectListener listener;
    private PopupWindow popup;
    /**
     * -1 shows all totalCount rows; any other value is a zero-based group of fifty episodes.
     */
    private int selectedGroup;
    private ArrayList<PichVariethBean> items;

    public SelectVideoAdapter(Context context, int totalCount, int selectedIndex, int previewCount,
                              SelectListener listener, PopupWindow popup, int tailCount,
                              ArrayList<PichVariethBean> items, int selectedGroup) {
        this.context = context;
        this.items = items;
        this.selectedGroup = selectedGroup;
        this.totalCount = totalCount;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        this.popup = popup;
        this.tailCount = tailCount;
        this.previewCount = previewCount;
    }

    @Override
    public int getItemCount() {
        // The row count follows totalCount in both forms; items does not set it.
        if (selectedGroup == -1) {
            return totalCount;
        } else {
            // The last group is partial: with totalCount 120, group 2 gives 150 > 120, so 120 -
            // 100 = 20 rows, while group 1 gives 50.
            if ((selectedGroup + 1) * 50 > totalCount) {
                return totalCount - selectedGroup * 50;
            }
            return 50;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final GridHolder gridHolder = (GridHolder) holder;
        // A null or empty items list selects the numbered-episode form.
        if (items != null && items.size() != 0) {
            gridHolder.varietyRoot.setVisibility(View.VISIBLE);
            gridHolder.videoRoot.setVisibility(View.GONE);
            // In this form selectedIndex is compared with the row position directly, without the
            // group offset.
            if (selectedIndex == position) {
                gridHolder.descView.setTextColor(Color.parseColor("#FD5C94"));
                gridHolder.playingView.setVisibility(View.VISIBLE);
            } else {
                // Unselected rows use the black0 colour from API 23 on, where Context.getColor
                // exists, and plain black before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    gridHolder.descView.setTextColor(context.getColor(R.color.black0));
                } else {
                    gridHolder.descView.setTextColor(Color.parseColor("#000000"));
                }
                gridHolder.playingView.setVisibility(View.GONE);
            }
            // Each field is filled in its own try block, so a missing or malformed value blanks
            // just that field; an online_time that is not a number leaves the date empty.
            try {
                gridHolder.descView.setText(items.get(position).getTitle());
            } catch (Exception ignored) {
                gridHolder.descView.setText("");
            }

            try {
                BitmapLoader.ins().loadImage(context, items.get(position).getVer_pic(), R.drawable.def_fanqie,
                        gridHolder.defImage);
            } catch (Exception ignored) {

            }
            try {
                gridHolder.dataView.setText("" + TimeUtils.formatTime(Long.parseLong(items.get(position).getOnline_time())));
            } catch (Exception ignored) {
                gridHolder.dataView.setText("");
            }
            // Guards getType for rows beyond the end of items, which exist when totalCount is
            // larger; type "1" shows the second VIP badge.
            if(position<items.size()){
                if(items.get(position).getType().equals("1")){
                    gridHolder.vipIcon2.setVisibility(View.VISIBLE);
                }else{
                    gridHolder.vipIcon2.setVisibility(View.GONE);
                }
            }
        } else {
            if (selectedGroup == -1) {
                gridHolder.videoRoot.setVisibility(View.VISIBLE);
                gridHolder.varietyRoot.setVisibility(View.GONE);
                gridHolder.numberView.setText((position + 1) + "");
                if (position == selectedIndex) {
                    gridHolder.numberView.setTextColor(Color.parseColor("#FD5C94"));
                } else {
                    if (AppUtils.isNightMode(context)) {
                        gridHolder.numberView.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        gridHolder.numberView.setTextColor(Color.parseColor("#333333"));
                    }
                }
                // Marks the last tailCount episodes: with totalCount 30 and tailCount 3, positions
                // 27, 28 and 29 show the VIP icon.
                if (position >= totalCount - tailCount) {
                    gridHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    gridHolder.vipIcon.setVisibility(View.GONE);
                }
                // Marks the last previewCount episodes as previews: with totalCount 30 and
                // previewCount 2, position + 1 must exceed 28, so positions 28 and 29 qualify.
                if (position + 1 > totalCount - previewCount) {
                    gridHolder.foreshowView.setVisibility(View.VISIBLE);
                } else {
                    gridHolder.foreshowView.setVisibility(View.GONE);
                }
            } else {
                // Converts the row to an absolute episode: group 1, row 4 gives index 54, shown as
                // "55".
                int index = selectedGroup * 50 + position;
                gridHolder.videoRoot.setVisibility(View.VISIBLE);
                gridHolder.varietyRoot.setVisibility(View.GONE);
                gridHolder.numberView.setText(index + 1 + "");
                if (index == selectedIndex) {
                    gridHolder.numberView.setTextColor(Color.parseColor("#FD5C94"));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        gridHolder.numberView.setTextColor(context.getColor(R.color.black0));
                    } else {
                        gridHolder.numberView.setTextColor(Color.parseColor("#000000"));
                    }
                }
                if (index >= totalCount - tailCount) {
                    gridHolder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    gridHolder.vipIcon.setVisibility(View.GONE);
                }
                if (index + 1 > totalCount - previewCount) {
                    gridHolder.foreshowView.setVisibility(View.VISIBLE);
                } else {
                    gridHolder.foreshowView.setVisibility(View.GONE);
                }
            }
        }

        // 设置item 点击事件
        gridHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This colour is set at once; notifyDataSetChanged below rebinds the rows with the
                // colours from onBindViewHolder.
                gridHolder.numberView.setTextColor(Color.parseColor("#557CE7"));
                if (selectedGroup == -1) {
                    selectedIndex = position;
                    listener.select(position);
                } else {
                    // The listener always receives the absolute index, so group 2, row 5 reports
                    // 105.
                    selectedIndex = position + selectedGroup * 50;
                    listener.select(position + selectedGroup * 50);
                }
                notifyDataSetChanged();
                // popup and listener are used without null checks, so both must be supplied to the
                // constructor.
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_item, parent, false);
        GridHolder holder = new GridHolder(view);
        return holder;
    }

    class GridHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private TextView numberView;
        private View vipIcon,vipIcon2;
        private View videoRoot, varietyRoot;
        private View playingView;
        private TextView foreshowView;
        private TextView descView, dataView;
        private ImageView defImage;

        /**
         * Both forms share one layout; onBindViewHolder shows videoRoot or varietyRoot and hides
         * the other.
         */
        public GridHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            videoRoot = itemView.findViewById(R.id.rl_video_root);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            numberView = itemView.findViewById(R.id.tv_number);
            varietyRoot = itemView.findViewById(R.id.rl_variety_root);
            vipIcon2 =  itemView.findViewById(R.id.iv_vip2);
            descView = itemView.findViewById(R.id.tv_des);
            defImage = itemView.findViewById(R.id.iv_def);
            dataView = itemView.findViewById(R.id.tv_data);
            playingView = itemView.findViewById(R.id.tv_playing);
            foreshowView = itemView.findViewById(R.id.tv_foreshow);
        }
    }

    public interface SelectListener {
        void select(int position);
    }

    public interface PositionCallback {
        void onPosition(int position);
    }

    /**
     * Sets selectedGroup; no redraw happens here, so the caller must notify the adapter for the
     * new group's rows and count to appear.
     */
    public void setSelectNumber(int position) {
        selectedGroup = position;
    }

}
