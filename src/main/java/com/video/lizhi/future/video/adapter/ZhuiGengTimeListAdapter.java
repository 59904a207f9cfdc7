/*
 * Shows a list of day entries with single selection: the row at selectedPosition is drawn
 * highlighted, and every other row uses colors that depend on night mode. A tap records the new
 * position, reports it to the listener, highlights the tapped row at once and then rebinds all
 * rows so the previous selection loses its highlight. setSelectedPosition lets the owner move the
 * selection from outside with the same full rebind.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.ChaseListInfo;

import java.util.ArrayList;

public class ZhuiGengTimeListAdapter extends BaseRecyclerAdapter<ZhuiGengTimeListAdapter.CategoryViewHolder, ChaseListInfo.DayList> {

    private Context context;
    private String tag = "YanZhiListAdapter";
    private final int screenWidth;
    private OnDaySelectListener listener;

    /**
     * Index of the highlighted day. It starts at 0, so the first entry is selected before any tap.
     * It is not compared with the list size, so a value outside the list highlights no row.
     */
    private int selectedPosition =0;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is used because both the old and the new selected rows must redraw.
        notifyDataSetChanged();
    }



    public ZhuiGengTimeListAdapter(Context context, ArrayList<ChaseListInfo.DayList> data ,OnDaySelectListener listener) {
        super(data);
        this.context = context;
        screenWidth = AppUtils.getScreenWidth();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int i, ChaseListInfo.DayList data) {
        if(data==null){
            return;
        }
        viewHolder.dayText.setText(data.getDay());
        viewHolder.weekText.setText(data.getWeek());
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is stored before the listener is called. The
                // tapped row is then highlighted directly, and the later notifyDataSetChanged
                // clears the old row's highlight when it rebinds.
                selectedPosition = i;
                listener.onDaySelected(i);
                // 选中项高亮
                viewHolder.dayText.setTextColor(Color.parseColor("#3B7DEB"));
                viewHolder.weekText.setTextColor(Color.parseColor("#3B7DEB"));
                viewHolder.itemRoot.setBackgroundResource(R.drawable.zhui_time_bg);
                notifyDataSetChanged();
            }
        });

        // Each branch sets the text colors and background on every bind, so a recycled holder
        // never keeps a previous row's highlight.
        if (i==selectedPosition){
            // 选中项高亮
            viewHolder.dayText.setTextColor(Color.parseColor("#3B7DEB"));
            viewHolder.weekText.setTextColor(Color.parseColor("#3B7DEB"));
            viewHolder.itemRoot.setBackgroundResource(R.drawable.zhui_time_bg);
        }else {
            // 未选中项按夜间模式设置颜色
            if(AppUtils.isNightMode(context)){
                viewHolder.dayText.setTextColor(Color.parseColor("#eeffffff"));
                viewHolder.weekText.setTextColor(Color.parseColor("#ffffff"));
            }else{
                viewHolder.dayText.setTextColor(Color.parseColor("#666666"));
                viewHolder.weekText.setTextColor(Color.parseColor("#000000"));
            }
            viewHolder.itemRoot.setBackgroundResource(R.drawable.zhui_time_bg_not);
        }

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_zhuigeng_time_item, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        TextView dayText;
        TextView weekText;
        View rootView;
        View itemRoot;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            dayText = (TextView) itemView.findViewById(R.id.tv_time);
            weekText = (TextView) itemView.findViewById(R.id.tv_time_bom);
            itemRoot = itemView.findViewById(R.id.rl_itm_root);
        }
    }

    public interface OnDaySelectListener {
        void onDaySelected(int position);
    }
}
