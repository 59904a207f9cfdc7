/*
 * Shows an episode number grid with episodeCount rows. Each row shows its 1-based number, or a
 * play icon when it is selectedPosition. The last previewCount numbers get a preview label, the
 * last vipCount get a VIP icon, and the final row gets extra right padding. A tap calls
 * PichSelectCallback, moves selectedPosition and redraws every row. selectedPosition and vipCount
 * are public fields that take effect on the next bind.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.DeviceUtil;

public class PichAdapter extends RecyclerView.Adapter {
    private static final String TAG = "PichAdapter";
    private Context context;
    private int episodeCount;//总集数
    private TVParticularsActivity.PichSelectCallback selectListener;
    public int selectedPosition = 0;
    public int vipCount = 0;//vip的集数
    private int previewCount = 0;//预告片的集数

    public PichAdapter(Context context,int count,int previewCount,TVParticularsActivity.PichSelectCallback selectCallback){
        this.episodeCount = count;
        this.context = context;
        this.previewCount = previewCount;
        this.selectListener = selectCallback;
        LogUtil.d("打印集数"+count);
    }

    /**
     * Changes the row count without notifying the adapter, so the list updates only after the
     * caller triggers a notify.
     */
    public void setEpisodeCount(int count){
        this.episodeCount = count;
        LogUtil.d("22打印集数"+episodeCount);
    }

    @Override
    public int getItemCount() {
        return episodeCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PichViewHolder holder = (PichViewHolder) viewHolder;
        holder.numberText.setText((position + 1)+"");
        // With 20 episodes and 2 previews, numbers 19 and 20 show the label because they exceed
        // 18. A previewCount of 0 labels none.
        if((position + 1) > episodeCount-previewCount){
            holder.foreshowText.setVisibility(View.VISIBLE);
        }else {
            holder.foreshowText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before selectedPosition moves. The direct icon swap is then
                // superseded by the full redraw, which also restores the old row's number.
                selectListener.onPichSelected(position);
                selectedPosition = position;
                holder.numberText.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });
        if(selectedPosition == position){
            holder.numberText.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
        }else {
            holder.numberText.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
        }
        // With 20 episodes and vipCount 3, positions 17 to 19 show the VIP icon. A vipCount of 0
        // shows none.
        if(position >= (episodeCount - vipCount)){
            holder.vipIcon.setVisibility(View.VISIBLE);
        }else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // Only the last row gets 14dp of right padding; every other row is reset because holders
        // are recycled.
        if(position == episodeCount-1){
            holder.rootLayout.setPadding(0,0,DeviceUtil.dipToPixel(14f,context),0);
        }else {
            holder.rootLayout.setPadding(0,0,0,0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pich_item,viewGroup,false);
        PichViewHolder holder = new PichViewHolder(view);
        return holder;
    }

    class PichViewHolder extends RecyclerItemBaseHolder{
        private View itemView;
        private View vipIcon;
        private TextView numberText;
        private RelativeLayout rootLayout;
        private ImageView playIcon;//当前播放
        private TextView foreshowText;
        public PichViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vipIcon = itemView.findViewById(R.id.iv_vip);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            playIcon = (ImageView) itemView.findViewById(R.id.img_play);
            foreshowText = (TextView) itemView.findViewById(R.id.tv_foreshow);
        }
    }
}
