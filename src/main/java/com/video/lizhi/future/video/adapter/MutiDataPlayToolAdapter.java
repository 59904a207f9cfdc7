/*
 * Lists PichVariethBean entries, each with a cover, a formatted online time and a title. The entry
 * at selectedIndex gets a pink title and a visible playing label. A tap reports its position to
 * the ItemClickListener given at construction, and callers move the highlight through either
 * setter, which both redraw the whole list.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.util.TimeUtils;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class MutiDataPlayToolAdapter extends BaseRecyclerAdapter<MutiDataPlayToolAdapter.CategoryViewHolder, PichVariethBean> {

    private ItemClickListener clickListener;
    private Context context;
    private int selectedIndex;

    public MutiDataPlayToolAdapter(Context context, ArrayList<PichVariethBean> dataList, int mSelectedIndex, ItemClickListener itemClickListener) {
        super(dataList);
        this.context = context;
        this.selectedIndex = mSelectedIndex;
        this.clickListener = itemClickListener;
    }

    /**
     * Same effect as setSelectedIndex: stores the index and rebinds every row.
     */
    public void setSelectedPosition(int p) {
        this.selectedIndex = p;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, PichVariethBean entity) {
        if (null == entity) {
            return;
        }
        // An image load failure is swallowed so the row's text still binds.
        try {
            BitmapLoader.ins().loadImage(context, entity.getVer_pic(), R.drawable.def_fanqie, holder.cover);
        } catch (Exception e) {

        }
        try {
            // online_time is parsed as a long. If it is null, non-numeric or fails to format, the
            // time is left blank instead of failing the bind.
            holder.timeText.setText("" + TimeUtils.formatTime(Long.parseLong(entity.getOnline_time())));
        } catch (Exception e) {
            holder.timeText.setText("");
        }
        try {
            holder.titleText.setText(entity.getTitle());
        } catch (Exception e) {
            holder.titleText.setText("");
        }
        // selectedIndex holds the constructor's value until a setter is called.
        if (selectedIndex == position) {
            holder.titleText.setTextColor(Color.parseColor("#FD5C94"));
            holder.playingText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setTextColor(Color.parseColor("#ffffff"));
            holder.playingText.setVisibility(View.GONE);
        }
        // The listener captures this bind's position and is replaced on each rebind.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.click(position);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_muti_data_item, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private View itemRoot;
        private ImageView cover;
        private TextView titleText;
        private TextView timeText;
        private TextView playingText;

        public CategoryViewHolder(View view) {
            super(view);
            itemRoot = view;
            cover = (ImageView) view.findViewById(R.id.iv_def);
            timeText = (TextView) view.findViewById(R.id.tv_data);
            titleText = (TextView) view.findViewById(R.id.tv_des);
            playingText = (TextView) view.findViewById(R.id.tv_playing);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        public void click(int index);
    }
}
