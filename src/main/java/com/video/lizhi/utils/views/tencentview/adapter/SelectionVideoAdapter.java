/*
 * Shows episode number buttons, optionally split into pages of 50, and marks the selected episode.
 * The button count and labels come from size and from the page index selectLists. vip_count and
 * preview_count flag the last episodes of the series with a VIP icon and a preview label. A tap
 * reports the global episode index and whether it is a VIP episode. select and sclectposition are
 * static, so every instance shares them. setSelectNumber changes the page without a refresh, so
 * the new page only appears on the next notifyDataSetChanged, for example one triggered by
 * setVideoList.
 */
package com.video.lizhi.utils.views.tencentview.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;

public class SelectionVideoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private int size = 0;
    private int vip_count = 0;
    private int preview_count = 0;
    /**
     * Static, yet written by the constructor and by setVideoList, so the value set most recently
     * by any instance applies to all of them.
     */
    public static int select = 0;
    private MyCallback mCallback;
    public static int sclectposition = -1;
    /**
     * Page index, with each page holding 50 episodes; -1 puts every episode on one page.
     */
    private int selectLists = -1;

    public interface MyCallback {
        void onQualitySelect(int position,boolean isvip);
    }
    public void setCallback(MyCallback mCallback) {
        this.mCallback = mCallback;
    }
    public SelectionVideoAdapter(Context context, int size,int select,int vip, int preview,int selectLists) {
        mContext=context;
        this.vip_count = vip;
        this.select = select;
        this.size = size;
        this.selectLists = selectLists;
        this.preview_count = preview;
    }

    @Override
    public int getItemCount() {
        // Example with size 120: page -1 gives 120, page 0 gives 50, and page 2 gives 120-100 =
        // 20, because 3*50 = 150 exceeds 120.
        if(selectLists == -1) {
            return size ;
        }else if((selectLists+1)*50>size){
            return size-selectLists*50 ;
        }else{
            return 50 ;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        // Global index is page*50+position, displayed 1-based. With selectLists -1 every episode
        // is on one page, so the global index is position.
        final int base = selectLists == -1 ? 0 : selectLists*50;
        holder.tv_item.setText(""+(base+position + 1));

        // The global index is compared, not position, so the highlight appears only on the page
        // that holds the selected episode.
        if(select == base+position) {
            holder.tv_item.setBackgroundResource(R.drawable.selection_video_bg_red);
            holder.tv_item.setTextColor(Color.parseColor("#FD5C94"));

        } else {
            holder.tv_item.setBackgroundResource(R.drawable.selection_video_bg_white);
            holder.tv_item.setTextColor(Color.parseColor("#ffffff"));
        }

        // The last vip_count episodes are VIP. With size 120 and vip_count 10, indices 110 to 119
        // (episodes 111 to 120) show the icon and report true.
        if (base+position >= size-vip_count) {
            holder.iv_vip.setVisibility(View.VISIBLE);
            holder.tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The red background is set at once as feedback. The full refresh then redraws
                    // every button from select, which the callback may update through
                    // setVideoList.
                    holder.tv_item.setBackgroundResource(R.drawable.selection_video_bg_red);
                    mCallback.onQualitySelect(base+position,true);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.iv_vip.setVisibility(View.GONE);
            holder.tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.tv_item.setBackgroundResource(R.drawable.selection_video_bg_red);
                    mCallback.onQualitySelect(base+position,false);
                    notifyDataSetChanged();
                }
            });

        }
        // Preview flags the tail of the range in the same way. With preview_count 0 the test
        // becomes index >= size, which no shown index meets.
        if((base+position) >= size-preview_count) {
            holder.tv_foreshow.setVisibility(View.VISIBLE);
        } else {
            holder.tv_foreshow.setVisibility(View.GONE);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attach false applies the layout's own sizing while
        // leaving attachment to RecyclerView.
        final CategoryViewHolder viewHolder = new CategoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.selection_video_item, viewGroup,false));
        return viewHolder;
    }

    public void setSelectNumber(int i){
        this.selectLists = i;
    }
    /**
     * Only the episode count and the selection change. vip_count, preview_count and the page keep
     * their earlier values.
     */
    public void setVideoList(int size,int select) {
        this.size = size;

        this.select = select;
        notifyDataSetChanged();

    }
    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private TextView tv_item;
        private View iv_vip;
        private TextView tv_foreshow;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            iv_vip = (View) itemView.findViewById(R.id.iv_vip);
            tv_foreshow = (TextView) itemView.findViewById(R.id.tv_foreshow);

        }
    }

}
