/*
 * Renders VideoModel rows with a vertical cover, a title, a watch-progress line chosen by news
 * type, and, only for list type 3, an update-status label. The type field (1, 2 or 3) fixes that
 * label logic and the "runs" value of the click analytics event. In edit mode a tap toggles the
 * row in the static HistoryVideoFragment.selectedIds, storing both the news id and getUmeng_tag()
 * when the tag is non-empty. Outside edit mode a tap sends a "cy_list_click" event through
 * UMUpLog.upLog and opens TVParticularsActivity for the news id. setEditMode switches modes and
 * rebinds every row.
 */
package com.video.lizhi.future.user.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.roundimg.RoundedImageView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.user.fragment.HistoryVideoFragment;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class HisVideoAdapter extends BaseRecyclerAdapter<HisVideoAdapter.CategoryViewHolder, VideoModel> {

    /**
     * Screen width is captured once at construction and applied to each row's relLayout.
     */
    private final int itemWidth;
    /**
     * While true, every row's remove area is visible. That visibility is what the click handler
     * uses to choose between selecting a row and opening its details.
     */
    boolean editMode;
    private int type;//1是历史 2是收藏 3是追更
    private Context context;

    public HisVideoAdapter(Context context, ArrayList<VideoModel> dataList, boolean editMode,int type) {
        super(dataList);
        this.context=context;
        this.editMode = editMode;
        this.type = type;
        itemWidth = AppUtils.getScreenWidth();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position, final VideoModel item) {
        if(item==null){
            return;
        }
        holder.relLayout.getLayoutParams().width= itemWidth;
        if(editMode){
            holder.removeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.removeLayout.setVisibility(View.GONE);
        }
        holder.relLayout.getLayoutParams().width= itemWidth;
        if(editMode){
            holder.removeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.removeLayout.setVisibility(View.GONE);
        }

        // getVer_pic() is passed straight to BitmapLoader without a null check, with def_fanqie as
        // the default image.
        BitmapLoader.ins().loadImage(context,item.getVer_pic(),R.drawable.def_fanqie, holder.coverImage);

        holder. titleText.setText(  item.getTitle() );

        // Types 12, 13, 15 and 18 show the episode reached plus play position; 11 and 14 show only
        // the position. Any other type clears the description.
        if(TextUtils.equals(item.getNews_type(),"12")
                ||TextUtils.equals(item.getNews_type(),"13")||TextUtils.equals(item.getNews_type(),"15")
                ||TextUtils.equals(item.getNews_type(),"18")){
            // The episode shown is playlink_num plus one; for example, "4" shows episode 5.
            // playlink_num goes through Integer.parseInt and play_seconds through Long.parseLong,
            // so a null or non-numeric value throws during binding.
            holder.descText.setText("观看至第"+(Integer.parseInt(item.getPlaylink_num())+1)+"集  "+ TimeUtils.formatPlayTime(Long.parseLong(item.getPlay_seconds())) );
        } else if(TextUtils.equals(item.getNews_type(),"11")||TextUtils.equals(item.getNews_type(),"14")){
            holder.descText.setText( "观看至"+TimeUtils.formatPlayTime(Long.parseLong(item.getPlay_seconds())) );

        } else {
            holder.descText.setText("");
        }

        // Only type 3 with news type 12 or 15 makes espText visible; every other combination sets
        // it INVISIBLE, which, unlike GONE, keeps its space in the layout. The counts are compared
        // as strings. For example, up_count "8" with total_count "24" shows the
        // updated-to-episode-8 text, while equal counts show the total with the finished note.
        if(type==3){
            if(TextUtils.equals("12",item.getNews_type())||TextUtils.equals("15",item.getNews_type())){
                if(!TextUtils.equals(item.getUp_count(),item.getTotal_count())){
                    ((TextView)holder. espText).setText("更新至第"+item.getUp_count()+"集" );
                }else {
                    ((TextView)holder. espText).setText("全"+item.getUp_count()+"集  已完结");
                }
                ((TextView)holder. espText).setVisibility(View.VISIBLE);

            }else if(TextUtils.equals("13",item.getNews_type())){
                ((TextView)holder. espText).setVisibility(View.INVISIBLE);
            }else {
                ((TextView)holder. espText).setVisibility(View.INVISIBLE);
            }
        }else {
            ((TextView)holder. espText).setVisibility(View.INVISIBLE);
        }



        // On rebind the icon is chosen by news id alone; the click handler adds the news id in
        // every branch, so a row it selected binds as selected.
        if(HistoryVideoFragment.selectedIds.contains(item.getNews_id())){
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        }else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }


        holder.relLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.removeLayout.getVisibility()==View.VISIBLE){
                    // A row counts as selected if either its news id or its tag is present. When
                    // the tag is non-empty, both entries are removed together, matching how they
                    // were added below.
                    if(HistoryVideoFragment.selectedIds.contains(item.getNews_id())||HistoryVideoFragment.selectedIds.contains(item.getUmeng_tag())){
                        if(!TextUtils.isEmpty(item.getUmeng_tag()) ){
                            HistoryVideoFragment.selectedIds.remove(item.getUmeng_tag());
                            HistoryVideoFragment.selectedIds.remove(item.getNews_id());
                        }else {
                            HistoryVideoFragment.selectedIds.remove(item.getNews_id());
                        }
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                    }else {
                        if(!TextUtils.isEmpty(item.getUmeng_tag()) ){
                            HistoryVideoFragment.selectedIds.add(item.getUmeng_tag());
                            HistoryVideoFragment.selectedIds.add(item.getNews_id());
                        }else {
                            HistoryVideoFragment.selectedIds.add(item.getNews_id());
                        }
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                    }
                }else {
                    // The map gets a "runs" entry only for types 1 to 3, so any other type sends
                    // the event without that key. "nmruns" carries the title, and concatenating
                    // with "" turns a null title into the text null. The map is logged as JSON
                    // before upLog, and then the details screen opens by news id.
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    switch (type){
                        case 1:
                            hashMap.put("runs", "历史");
                            break;
                        case 2:
                            hashMap.put("runs", "收藏");
                            break;
                        case 3:
                            hashMap.put("runs", "追更");
                            break;
                    }
                    hashMap.put("nmruns", "" + item.getTitle());
                    LogUtil.d("打印友盟统计" + new Gson().toJson(hashMap));
                    UMUpLog.upLog(context, "cy_list_click", hashMap);
                    TVParticularsActivity.instens(context, item.getNews_id());
                }
            }
        });




    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout_ attributes are not applied.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_his_video,null ));
    }


    /**
     * Looks up the row's views by id once per inflated layout; only onBindViewHolder reads the
     * fields.
     */
    public static  class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder{

        private final RelativeLayout relLayout;
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final RoundedImageView coverImage;
        private final TextView descText;
        private final TextView titleText;
        private final TextView espText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            relLayout= itemView.findViewById(R.id.rel);
            removeIcon= itemView.findViewById(R.id.item_remove);
            removeLayout= itemView.findViewById(R.id.item_remove_rel);
            coverImage= itemView.findViewById(R.id.image_cover);
            descText= itemView.findViewById(R.id.des);
            titleText= itemView.findViewById(R.id.title);
            espText= itemView.findViewById(R.id.esp);

        }
    }


    /**
     * notifyDataSetChanged rebinds every visible row; entries already in selectedIds are kept.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


}
