/*
 * Shows a list of TCVideoQulity entries as rows for picking a playback quality. The row whose
 * position equals the public sclectposition field gets the accent colour and the v_bom marker.
 * Each row shows the entry's title, plus either its name or a resolution label worked out from the
 * title. A tap passes the tapped entry to the registered MyCallback and then redraws every row.
 * This class never writes sclectposition, so the highlight moves only when the caller changes it.
 */
package com.video.lizhi.utils.views.tencentview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.video.lizhi.R;

import java.util.ArrayList;

public class ReteListAdapter extends BaseRecyclerAdapter<ReteListAdapter.CategoryViewHolder, TCVideoQulity> {

    private ArrayList<TCVideoQulity> mDataList;

    private Context mContext;
    boolean isRemove;
    private MyCallback mCallback;
    /**
     * Position of the highlighted row. The default -1 matches no position, so no row is
     * highlighted until a caller sets it.
     */
    public int  sclectposition = -1;



    /**
     * Receives the tapped entry. It must be registered through setCallback before any row can be
     * tapped, because onClick calls it without a check.
     */
    public interface MyCallback {
        void onQualitySelect(TCVideoQulity data);
    }
    public void setCallback(MyCallback mCallback) {
        this.mCallback = mCallback;
    }
    public ReteListAdapter(Context mContext, ArrayList<TCVideoQulity> mDataList) {
        super(mDataList);
        this.mContext = mContext;
        this.isRemove = isRemove;
        this.mDataList = mDataList;
    }

    /**
     * The list is replaced both here and in the base adapter, then every row is redrawn, because
     * the item count may change.
     */
    public void setVideoQualityList(ArrayList<TCVideoQulity> dataList) {
        this.mDataList = dataList;
        setmDataList(dataList);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, TCVideoQulity data) {
        // A null entry returns early, so a recycled row keeps whatever it showed before.
        if(data == null) return;
        LogUtil.d("打印播放器指定清晰度"+sclectposition);
        // Both branches set the colours and the marker, so a recycled row never keeps another
        // row's highlight.
        if(position ==  sclectposition) {
            holder.v_bom.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(  Color.parseColor("#FD5C94"));
            holder.tv_number.setTextColor( Color.parseColor("#FD5C94"));
        } else {
            holder.v_bom.setVisibility(View.GONE);
            holder.tv_name.setTextColor(  Color.parseColor("#ffffff"));
            holder.tv_number.setTextColor( Color.parseColor("#ffffff"));
        }
        holder.tv_name.setText(  data.title);
        // With no name, the title picks the second label. For example, the title "超清" shows "720P"
        // under the bold title. An unknown title is moved into tv_number and tv_name is hidden, so
        // the text is not shown twice.
        if(TextUtils.isEmpty(data.name)) {
            holder.tv_name.setVisibility(View.VISIBLE);
            switch (data.title) {
                case "标清":
                    holder.tv_number.setText("360P");
                    holder.tv_number.setVisibility(View.VISIBLE);
                    break;
                case "流畅":
                    holder.tv_number.setText("270P");
                    holder.tv_number.setVisibility(View.VISIBLE);
                    break;
                case "蓝光":
                    holder.tv_number.setText("1080P");
                    holder.tv_number.setVisibility(View.VISIBLE);
                    break;
                case "高清":
                    holder.tv_number.setText("480P");
                    holder.tv_number.setVisibility(View.VISIBLE);
                    break;
                case "超清":
                    holder.tv_number.setText("720P");
                    holder.tv_number.setVisibility(View.VISIBLE);
                    break;
                case "原画":
                    holder.tv_number.setText("MAX");
                    holder.tv_number.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tv_number.setText( data.title);
                    holder.tv_name.setVisibility(View.GONE);
                    break;

            }
            // Bold marks rows described only by their title. The other branch sets NORMAL so that
            // a recycled row loses the bold.
            holder.tv_name.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        } else {
            // tv_name visibility is reset on this branch too, so a recycled row hidden by the
            // default case is shown again.
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setText(   data.name);
            holder.tv_name.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);

        }



        // The listener is rebuilt on each bind so it captures this row's entry. The full refresh
        // afterwards shows any sclectposition change the callback made.
        holder.rootItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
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
