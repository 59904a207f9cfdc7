/*
 * Shows a list of time labels and highlights the selected one in a pink colour, with the others in
 * grey. A tap reports the position to the SearchTabAdapter.TabSelectListener, stores it as
 * selectedPosition and rebinds every row, so the highlight moves to that label.
 * setSelectedPosition and setTimeList change the same state from code without calling the
 * listener.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.search.adapter.SearchTabAdapter;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

public class TimerSelectAdapter extends RecyclerView.Adapter {
    private ArrayList<String> timeList;
    /**
     * -1 matches no position, so no label is highlighted.
     */
    private int selectedPosition = -1;
    private SearchTabAdapter.TabSelectListener itemClickListener;
    private Context context;
    /**
     * Label size in dip, applied to every row on each bind.
     */
    private int textSize = 15;
    private static final String LOG_TAG = "PichAdapter";

    /**
     * selectedPosition is not checked against the list size. A value out of range simply
     * highlights nothing.
     */
    public TimerSelectAdapter(Context context, ArrayList<String> timeList, int selectedPosition, SearchTabAdapter.TabSelectListener listener, int size) {
        this.selectedPosition = selectedPosition;
        this.textSize = size;
        this.itemClickListener = listener;
        this.context = context;
        this.timeList = timeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false keeps the layout params from the item XML, which the
        // margin code below casts and edits.
        View view = LayoutInflater.from(context).inflate(R.layout.timer_select_item, parent, false);
        return new TimerSelectAdapter.TimerItemHolder(view);
    }

    /**
     * Selects a row from code, without calling the listener.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        TimerItemHolder timerHolder = (TimerItemHolder) holder;
        timerHolder.timeText.setText(timeList.get(position));
        if (selectedPosition == position) {
            timerHolder.timeText.setTextColor(Color.parseColor("#FD5C94"));
        } else {
            timerHolder.timeText.setTextColor(Color.parseColor("#999999"));

        }
        ((TimerItemHolder) holder).timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // The cast assumes that timeText's parent in the item layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timerHolder.timeText.getLayoutParams();
        // The first label gets a 10 dip left margin and the others 18 dip, so the row starts
        // closer to the edge. The right margin is 18 dip on every label.
        if (position == 0) {
            params.setMargins(DeviceUtil.dipToPixel(10, context), 0, DeviceUtil.dipToPixel(18, context), 0);
        } else {
            params.setMargins(DeviceUtil.dipToPixel(18, context), 0, DeviceUtil.dipToPixel(18, context), 0);
        }
        timerHolder.timeText.setLayoutParams(params);
        // A new listener on each bind captures this bind's position. Because every tap rebinds all
        // rows, the captured position stays current.
        timerHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the adapter's own state changes and is not
                // null-checked, so the constructor must receive one.
                itemClickListener.onTabSelected(position);
                ((TimerItemHolder) holder).timeText.setTextSize(DeviceUtil.dipToPixel(17, context));
                selectedPosition = position;
                timerHolder.timeText.setTextColor(Color.parseColor("#FD5C94"));
                // The rebind turns the other labels back to grey and applies textSize to every row
                // again, including the tapped one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    /**
     * selectedPosition is kept, so after the swap it may point at a different label or at none.
     */
    public void setTimeList(ArrayList<String> timeList) {
        this.timeList = timeList;
        notifyDataSetChanged();
    }

    public interface OnItemSelectListener {
        void onItemSelected(int pos);
    }

    class TimerItemHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private TextView timeText;

        public TimerItemHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
