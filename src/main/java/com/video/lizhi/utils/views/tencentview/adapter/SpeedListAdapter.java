/*
 * Lists playback speeds as rows labelled with the value followed by "X". The row whose value
 * equals seed, the speed passed to the constructor, is highlighted. A tap stores the row's
 * position in sclectposition, hands the Double to MyCallback and redraws all rows. seed is not
 * changed here, so the highlight stays on the speed given at construction. The row layout and
 * holder match those in ReteListAdapter.
 */
package com.video.lizhi.utils.views.tencentview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;

import java.util.ArrayList;

public class SpeedListAdapter extends BaseRecyclerAdapter<SpeedListAdapter.CategoryViewHolder, Double> {

    private ArrayList<Double> mDataList;

    private Context mContext;
    boolean isRemove;
    private MyCallback mCallback;
    public int  sclectposition = -1;
    /**
     * The speed to highlight. The constructor always overwrites the 1.0 default.
     */
    private double seed = 1.0;



    public interface MyCallback {
        void onQualitySelect(Double data);
    }
    public void setCallback(MyCallback mCallback) {
        this.mCallback = mCallback;
    }
    public SpeedListAdapter(Context mContext, ArrayList<Double> mDataList, double seed) {
        super(mDataList);
        this.mContext = mContext;
        this.isRemove = isRemove;
        this.mDataList = mDataList;
        this.seed = seed;
        LogUtil.d("11打印播放器指定清晰度"+seed);
    }

    public void setVideoQualityList(ArrayList<Double> dataList) {
        this.mDataList = dataList;
        setmDataList(dataList);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, Double data) {
        if(data == null) return;
        LogUtil.d("打印播放器指定清晰度"+seed);
        // data is unboxed and compared exactly. A list entry of 1.0 matches a seed of 1.0, but a
        // computed value such as 0.1+0.2 would not match an entry of 0.3.
        if(seed ==  data) {
            holder.v_bom.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(  Color.parseColor("#FD5C94"));
            holder.tv_number.setTextColor( Color.parseColor("#FD5C94"));
        } else {
            holder.v_bom.setVisibility(View.GONE);
            holder.tv_name.setTextColor(  Color.parseColor("#ffffff"));
            holder.tv_number.setTextColor( Color.parseColor("#ffffff"));
        }
        // Concatenation uses Double.toString, so 2.0 shows as "2.0X" and 1.25 as "1.25X".
        holder.tv_number.setText(   data+"X");
        // A speed needs only one label, so tv_name is hidden on every bind.
        holder.tv_name.setVisibility(View.GONE);

        holder.rootItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped position is recorded, but binding highlights by seed, so
                // sclectposition does not affect which row is coloured.
                sclectposition = position;
                mCallback.onQualitySelect(data);
                notifyDataSetChanged();
            }

        });

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CategoryViewHolder viewHolder = new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_sate_item, null));
        return viewHolder;
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_name;
        private TextView tv_number;
        private View v_bom;
        private View rootItemView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.v_bom = (View) itemView.findViewById(R.id.v_bom);
            this.rootItemView = itemView;
        }
    }


}
