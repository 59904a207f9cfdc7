/*
 * Shows the items of a themed collection in a grid of two or three columns. Each row is a
 * VideoThmeStyleHolder that binds itself, and this adapter then sizes it and sets its margins by
 * column. Type 1 items open the detail screen and type 2 items open the collection screen. Both
 * log an event built from column, channel and the bum_title entry of extraParams. Each position
 * has its own view type, so a holder is reused only for the same position.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.VideoThmeStyleHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BumStyleAdapter extends RecyclerView.Adapter {

    private static final String TAG = "VideoThmeStyleAdapter";

    private List<VideoThmeStyleModel> models = null;

    private HashMap extraParams;

    private Context context = null;

    private String column;

    private String titleColor;

    private String subtitleColor;

    private String channel;

    private int spanCount = 3;

    private   ArrayList<String> liveIdList;

    public BumStyleAdapter(Context context, List<VideoThmeStyleModel> models,String column,String channel,String subtitleColor,String titleColor,int spanCount,HashMap extraParams) {
        this.models = models;
        this.context = context;
        this.column = column;
        this.channel = channel;
        this.extraParams = extraParams;
        this.subtitleColor = subtitleColor;
        this.titleColor = titleColor;
        this.spanCount = spanCount;
        // Parses the JSON string list stored under the MAKE_LIVE preference key.
        liveIdList = GsonUtils.jsonToList(PreferenceHelper.ins().getStringShareData("MAKE_LIVE", ""), String.class);
    }


    @Override
    public int getItemCount() {
        if (models == null) {
            return 0;
        }
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VideoThmeStyleHolder viewHolder = (VideoThmeStyleHolder) holder;
        // Only type 1 items show the description text; every other type hides it.
        if (models.get(position).getType() == 1) {
            viewHolder.descText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.descText.setVisibility(View.GONE);
        }
        viewHolder.bind(context, 101, models.get(position), position);
        viewHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the bound position, and with one view type per position, that
                // position still matches this holder.
                if (models.get(position).getType() == 1) {
                    LogUtil.d("video_name",column+"_"+channel);
                    // The event is logged only when both column and channel are non-empty, but the
                    // detail screen opens either way.
                    if (!TextUtils.isEmpty(column)&&!TextUtils.isEmpty(channel)){
                        HashMap valueMap = new HashMap();
                        // Any exception while filling the map is dropped, keeping whatever was
                        // already put, and the event is still sent.
                        try {
                            valueMap.put("column",column);
                            // The combined name keys are added only when news_name_usname is
                            // present, and the other keys are added even without it. For example,
                            // column A, bum_title B, channel C and title D give A_B_C_D.
                            if (!TextUtils.isEmpty((String) extraParams.get("news_name_usname"))){
                                valueMap.put("newsname_usname_bumname",(String) extraParams.get("news_name_usname")+"_"+(String) extraParams.get("bum_title"));
                                valueMap.put("newsname_usname",""+(String) extraParams.get("news_name_usname"));
                            }
                            valueMap.put("bum_name",(String) extraParams.get("bum_title"));
                            valueMap.put("bum_enter_bumname_series_newsname",column+"_"+(String) extraParams.get("bum_title")+"_"+channel+"_"+models.get(position).getTitle());
                            valueMap.put("column_channel",column+"_"+channel);
                            valueMap.put("newsid",models.get(position).getNews_id());
                            valueMap.put("video_title",models.get(position).getTitle());
                            valueMap.put("video_all",column+"_"+channel+"_"+models.get(position).getTitle());
                        }catch (Exception e){

                        }
                        UMUpLog.upLog(context,"click_bum_style",valueMap);
                    }
                    TVParticularsActivity.instens(context, models.get(position).getNews_id());
                }else if (models.get(position).getType()==2){
                    HashMap valueMap = new HashMap();
                    valueMap.put("bum_bum",(String) extraParams.get("bum_title")+"_"+models.get(position).getTitle());
                    UMUpLog.upLog(context,"click_bum_bum",valueMap);
                    AllBumNewActivity.startActivity(context,models.get(position).getSpecial_id(),"专题");
                }

            }
        });
        // Three columns: each cell is a third of the screen wide. The first column gets 12dp left
        // and 7dp right, the middle column 7dp right, and the last column 12dp right.
        if (spanCount==3){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
            layoutParams.width = AppUtils.getScreenWidth()/3;
            if (position%3==0){
                layoutParams.setMargins(DensityUtil.dp2px(context,12),0,DensityUtil.dp2px(context,7),0);
            }else if (position%3==1){
                layoutParams.setMargins(0,0,DensityUtil.dp2px(context,7),0);
            }else if (position%3==2){
                layoutParams.setMargins(0,0,DensityUtil.dp2px(context,12),0);
            }
            viewHolder.contentLayout.setLayoutParams(layoutParams);
        }else if (spanCount == 2) {
            // Two columns: the cover is half the screen wide at 16:9. A 1080px screen gives 540
            // wide and 540*9/16 = 303 high after integer division.
            viewHolder.coverRoot.getLayoutParams().height = (AppUtils.getScreenWidth() / 2) *9 /16;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.contentLayout.getLayoutParams();
            layoutParams.width = AppUtils.getScreenWidth()/2;
            viewHolder.coverRoot.getLayoutParams().width = AppUtils.getScreenWidth()/2;
            // The left column gets 12dp left and 7dp right, and the right column gets 12dp right.
            if (position%2==0){
                layoutParams.setMargins(DensityUtil.dp2px(context,12),0,DensityUtil.dp2px(context,7),0);
            }else if (position%2==1){
                layoutParams.setMargins(0,0,DensityUtil.dp2px(context,12),0);
            }
            viewHolder.contentLayout.setLayoutParams(layoutParams);

            // The horizontal picture is preferred, and an empty one falls back to the vertical
            // picture. This load runs only in the two-column layout.
            if (TextUtils.isEmpty(models.get(position).getHar_pic())){
                BitmapLoader.ins().loadImage(context, models.get(position).getVer_pic(), viewHolder.coverImage);
            }else {
                BitmapLoader.ins().loadImage(context, models.get(position).getHar_pic(), viewHolder.coverImage);
            }
        }
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so these
        // colours must be strings such as #RRGGBB.
        if (!TextUtils.isEmpty(titleColor)){
             viewHolder.titleText.setTextColor(Color.parseColor(titleColor));
        }
        if (!TextUtils.isEmpty(subtitleColor)){
            viewHolder.contentText.setTextColor(Color.parseColor(subtitleColor));
        }


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, and passes the view
        // type, which equals the position, to the holder.
        View view = LayoutInflater.from(context).inflate(R.layout.slide_bum_layout, parent, false);
        VideoThmeStyleHolder viewHolder = new VideoThmeStyleHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
