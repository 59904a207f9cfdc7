/*
 * Extends PichAdapter to list PichVariethBean entries, either as cards with a cover, title and
 * online date or as title-only text rows. The mode is fixed by isCardLayout at construction. It
 * reuses the parent's selectedPosition and selection callback but takes its row count from
 * varietyList instead of episodeCount. Because it replaces both bind and create, the parent's
 * preview, VIP and padding rules do not apply here. Covers bound in card mode are tracked so
 * clearImageCache can blank them.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.TimeUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

public class PichVarietyAdapter extends PichAdapter {
    private Context context;
    private boolean isCardLayout;
    private ArrayList<PichVariethBean> varietyList;
    private static final String TAG = "PichAdapter";
    private TVParticularsActivity.PichSelectCallback listener;
    public int clickedIndex = 0;
    /**
     * Each cover bound in card mode is appended once; recycled views already tracked are not
     * added again until clearImageCache runs.
     */
    private ArrayList<ImageView> loadedCovers = new ArrayList<>();//已经加载了封面图

    public PichVarietyAdapter(Context context, ArrayList<PichVariethBean> varietyList, TVParticularsActivity.PichSelectCallback callback,boolean isCardLayout){
        // The parent gets the list size and zero previews. The count this adapter reports still
        // comes from the getItemCount override below.
        super(context,varietyList.size(),0,callback);
        this.varietyList = varietyList;
        this.context = context;
        this.isCardLayout = isCardLayout;
        this.listener = callback;
    }

    /**
     * Resets both the background and the image of each tracked cover, then empties the list. A
     * cover bound again afterwards loads its image again and is re-added.
     */
    public void clearImageCache(){
        for(int i=0;i<loadedCovers.size();i++){
            ImageView imageView = loadedCovers.get(i);
            if(imageView != null){
                imageView.setBackgroundResource(0);
                imageView.setImageResource(0);
                LogUtil.d("PichVarietyAdapter清除图片缓存"+i);
            }
        }
        loadedCovers.clear();
    }

    @Override
    public int getItemCount() {
        return varietyList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final VarietyViewHolder holder = (VarietyViewHolder) viewHolder;
        // Both roots exist in the same layout, and the mode only toggles which one is visible.
        if(isCardLayout){
            holder.varietyRoot.setVisibility(View.VISIBLE);
            holder.tvRoot.setVisibility(View.GONE);
            holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPichSelected(position);
                    selectedPosition = position;
                    holder.descText.setTextColor(Color.parseColor("#DA0F38"));
                    notifyDataSetChanged();
                }
            });
            // Only the first row gets 12dp of left padding; the rest are reset because holders are
            // recycled.
            if(position == 0 ){
                holder.itemRoot.setPadding(DeviceUtil.dipToPixel(12f,context),0,0,0);
            }else {
                holder.itemRoot.setPadding(0,0,0,0);
            }
            if(selectedPosition == position){
                holder.descText.setTextColor(Color.parseColor("#DA0F38"));
                holder.playingText.setVisibility(View.VISIBLE);
            }else {
                // In card mode an unselected title follows night mode. The text-row branch always
                // uses the dark colour.
                if(AppUtils.isNightMode(context)){
                    holder.descText.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    holder.descText.setTextColor(Color.parseColor("#333333"));
                }
                holder.playingText.setVisibility(View.GONE);
            }
            holder.descText.setText(varietyList.get(position).getTitle());
            BitmapLoader.ins().loadImage(context,varietyList.get(position).getVer_pic(),R.drawable.def_fanqie,holder.cover);
            // The contains check is a linear scan, so the list stays at one entry per distinct
            // holder created.
            if(!loadedCovers.contains(holder.cover)){
                loadedCovers.add(holder.cover);
            }
            // news_type "18" shows no date. Other types parse online_time as a long; a missing or
            // non-numeric one shows no date either.
            if(TextUtils.equals(varietyList.get(position).getNews_type(),"18"))
                holder. dataText.setText("");
            else {
                try {
                    holder.dataText.setText(""+TimeUtils.formatTime(Long.parseLong(varietyList.get(position).getOnline_time())));
                } catch (NumberFormatException e) {
                    holder.dataText.setText("");
                }
            }
        }else {
            holder.varietyRoot.setVisibility(View.GONE);
            holder.tvRoot.setVisibility(View.VISIBLE);
            holder.titleText.setText(varietyList.get(position).getTitle());
            if(position == 0 ){
                holder.tvRoot.setPadding(DeviceUtil.dipToPixel(12f,context),0,0,0);
            }else {
                holder.tvRoot.setPadding(0,0,0,0);
            }
            if(selectedPosition == position){
                holder.titleText.setTextColor(Color.parseColor("#DA0F38"));
            }else {
                holder.titleText.setTextColor(Color.parseColor("#333333"));
            }
            // In text mode only the title is tappable, not the whole row.
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPichSelected(position);
                    selectedPosition = position;
                    holder.titleText.setTextColor(Color.parseColor("#DA0F38"));
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_variety_pich_item,viewGroup,false);
        VarietyViewHolder holder = new VarietyViewHolder(view);
        return holder;
    }

    class VarietyViewHolder extends RecyclerItemBaseHolder{
        private View itemRoot;
        private View vipIcon;
        private TextView descText;
        private ImageView cover;
        private TextView dataText;
        private View playingText;
        private View varietyRoot;
        private View vipIcon1;
        private TextView titleText;
        private View tvRoot;
        public VarietyViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            vipIcon = itemView.findViewById(R.id.iv_vip);
            descText = (TextView) itemView.findViewById(R.id.tv_des);
            cover = (ImageView) itemView.findViewById(R.id.iv_def);
            dataText = (TextView) itemView.findViewById(R.id.tv_data);
            playingText = itemView.findViewById(R.id.tv_playing);
            varietyRoot = itemView.findViewById(R.id.rl_variety_root);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            tvRoot = itemView.findViewById(R.id.rl_tv_root);
            vipIcon1 = itemView.findViewById(R.id.iv_vip1);
        }
    }

    /**
     * Swaps the list reference and rebinds every row. The parent's episodeCount keeps the size
     * given at construction.
     */
    public void setVarietyList(ArrayList<PichVariethBean> varietyList) {
        this.varietyList = varietyList;
        notifyDataSetChanged();
    }
}
