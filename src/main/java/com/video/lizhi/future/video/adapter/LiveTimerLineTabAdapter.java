/*
 * Shows a row of date strings as tabs with one tab highlighted. It reports the initial match and
 * each click to TabActionListener, and logs each click as a tv_click_data analytics event carrying
 * the date. The highlighted index starts at the position of selectedDate in the list, or stays -1
 * when the date is absent, so no tab is highlighted.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveTimerLineTabAdapter extends BaseRecyclerAdapter<LiveTimerLineTabAdapter.CategoryViewHolder, String> {

    private int selectedPosition = -1;
    private TabActionListener listener;
    private Context context;
    private String selectedDate;

    public LiveTimerLineTabAdapter(Context context, ArrayList<String> list, TabActionListener listener, String selectedDate){
        super(list);
        this.context = context;
        // Each entry equal to selectedDate becomes the selection and triggers selectItem on the
        // listener argument, since the field is only set after the loop; with duplicates the last
        // match stays selected.
        for(int i = 0; i < list.size(); i++){
            if(TextUtils.equals(selectedDate,list.get(i))){
                selectedPosition = i;
                listener.selectItem(i);
            }
        }
        this.listener = listener;
        this.selectedDate = selectedDate;

    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position, final String date) {
        holder.titleView.setText(date);
        if(selectedPosition == position){
            holder.titleView.setTextColor(Color.parseColor("#557BE7"));
            holder.selectedIndicator.setVisibility(View.VISIBLE);
        }else {
            holder.titleView.setTextColor(Color.parseColor("#666666"));
            holder.selectedIndicator.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Colours the tapped tab at once; the rebind below then repaints every tab from
                // selectedPosition.
                holder.titleView.setTextColor(Color.parseColor("#557BE7"));
                holder.selectedIndicator.setVisibility(View.VISIBLE);

                selectedPosition = position;
                notifyDataSetChanged();
                // The listener hears the click after the rebind has been requested.
                listener.clickItem(position);

                // Logs the tapped date under the tv_click_data event key.
                HashMap<String, String> maps = new HashMap<>();
                maps.put("date",date);

                UMUpLog.upLog(context,"tv_click_data",maps);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_line_tab_item, null);
        return new CategoryViewHolder(view);
    }


    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        TextView titleView;

        View selectedIndicator;

        View rootView;

        public CategoryViewHolder(View view){
            super(view);
            this.rootView = view;
            this.titleView = (TextView) view.findViewById(R.id.tv_time);
            this.selectedIndicator = view.findViewById(R.id.v_time);

        }
    }

    public interface TabActionListener {
        void selectItem(int position);
        void clickItem(int position);
    }

}
