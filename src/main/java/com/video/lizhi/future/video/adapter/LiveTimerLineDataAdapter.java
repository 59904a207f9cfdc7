/*
 * Binds TvListBean programmes into timeline rows where the row at selectedPosition is drawn as the
 * one playing. The other rows show their now state: "0" as replay, "1" as live, anything else as
 * reservable. Reserved ids are read from the MAKE_LIVE preference in the constructor and reread by
 * reloadMakeLiveData. The adapter never changes the selection on its own; a row click only reports
 * the position through ItemClickListener, and the caller moves the highlight with selectPosition.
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
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

public class LiveTimerLineDataAdapter extends BaseRecyclerAdapter<LiveTimerLineDataAdapter.CategoryViewHolder, TvListBean> {

    /**
     * Index of the row drawn as playing; -1 or any out-of-range value highlights none.
     */
    private int selectedPosition = -1;
    private ItemClickListener listener;

    /**
     * Ids from the stored JSON string list, compared with each bean's cont_id to decide whether
     * the reserved marker shows.
     */
    private ArrayList<String> makeLiveIds;

    /**
     * Reads the reserved ids before any bind happens, so the first draw already marks reserved
     * programmes.
     */
    public LiveTimerLineDataAdapter(Context context, ArrayList<TvListBean> list, int selectedPosition, ItemClickListener listener){
        super(list);
        String liveData = PreferenceHelper.ins().getStringShareData("MAKE_LIVE","");

        if(makeLiveIds != null){
            makeLiveIds.clear();
            makeLiveIds.addAll(GsonUtils.jsonToList(liveData,String.class));
        }else {
            makeLiveIds = GsonUtils.jsonToList(liveData,String.class);
        }
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    /**
     * Moves the playing highlight and rebinds all rows, so the previous row drops back to its
     * state-based look.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Refreshes the reserved ids from the preference, reusing the list when present, then rebinds.
     */
    public void reloadMakeLiveData(){
        String liveData = PreferenceHelper.ins().getStringShareData("MAKE_LIVE","");
        if(makeLiveIds != null){
            makeLiveIds.clear();
            makeLiveIds.addAll(GsonUtils.jsonToList(liveData,String.class));
        }else {
           makeLiveIds = GsonUtils.jsonToList(liveData,String.class);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position, final TvListBean bean) {
        if(bean == null)
            return;
        // TextUtils.equals is used on this value below, so a null now falls through to the
        // reservable branch without throwing.
        final String now = bean.getNow();
        // The selected row hides every state control except the playing label; the live label
        // stays only if the programme is also live now.
        if (selectedPosition == position){
            holder.backPlayView.setVisibility(View.GONE);
            holder.makeView.setVisibility(View.GONE);
            holder.liveIngView.setVisibility(View.GONE);
            holder.playingView.setVisibility(View.VISIBLE);
            holder.makeNoView.setVisibility(View.GONE);
            holder.sportView.setBackgroundResource(R.drawable.sport_lue);
            holder.titleView.setTextColor(Color.parseColor("#557BE7"));
            if(TextUtils.equals(now,"1")){
                holder.livingView.setVisibility(View.VISIBLE);
            }else {
                holder.livingView.setVisibility(View.GONE);
            }

        }else {
            holder.playingView.setVisibility(View.GONE);
            holder.titleView.setTextColor(Color.parseColor("#666666"));
            holder.sportView.setBackgroundResource(R.drawable.sport_gray);
            if(TextUtils.equals(now,"0")){
                holder.backPlayView.setVisibility(View.VISIBLE);
                holder.makeView.setVisibility(View.GONE);
                holder.liveIngView.setVisibility(View.GONE);
                holder.livingView.setVisibility(View.GONE);
                holder.makeNoView.setVisibility(View.GONE);

            }else if(TextUtils.equals(now,"1")){
                holder.backPlayView.setVisibility(View.GONE);
                holder.livingView.setVisibility(View.VISIBLE);
                holder.makeView.setVisibility(View.GONE);
                holder.liveIngView.setVisibility(View.VISIBLE);
                holder.makeNoView.setVisibility(View.GONE);
            }else {
                // Any now other than "0" or "1" lands here and shows either the reserve action or,
                // if cont_id is in the stored list, the reserved marker.
                holder.backPlayView.setVisibility(View.GONE);
                if(makeLiveIds != null && makeLiveIds.contains(bean.getCont_id())){
                    holder.makeView.setVisibility(View.GONE);
                    holder.makeNoView.setVisibility(View.VISIBLE);
                }else {
                    holder.makeView.setVisibility(View.VISIBLE);
                    holder.makeNoView.setVisibility(View.GONE);
                }
                holder.livingView.setVisibility(View.GONE);
                holder.liveIngView.setVisibility(View.GONE);
            }
        }
        holder.titleView.setText(bean.getTitle());
        // start_time is seconds as text; the appended "000" gives milliseconds for
        // formatHourMinute, e.g. "90" becomes 90000.
        holder.timerView.setText(AppUtils.formatHourMinute(Long.parseLong(bean.getStart_time()+"000")));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The click only reports the position; highlighting changes when the caller calls
               // selectPosition.
               listener.click(position);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_line_dtata_item, null);
        return new CategoryViewHolder(view);
    }


    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private View backPlayView;

        private View makeNoView;


        private TextView liveIngView;

        private TextView livingView;


        private TextView playingView;


        private TextView makeView;

        private TextView titleView;


        private TextView timerView;

        private View sportView;

        private View rootView;

        public CategoryViewHolder(View view){
            super(view);
            // The whole row is the click target.
            this.rootView = view;
            this.timerView = (TextView) view.findViewById(R.id.tv_timer);
            this.makeNoView = view.findViewById(R.id.tv_make_no);
            this.sportView = view.findViewById(R.id.v_sport);
            this.livingView = (TextView) view.findViewById(R.id.tv_liveing);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.playingView = (TextView) view.findViewById(R.id.tv_play_ing);
            this.liveIngView = (TextView) view.findViewById(R.id.tv_live_ing);
            this.makeView = (TextView) view.findViewById(R.id.tv_make);
            this.backPlayView = view.findViewById(R.id.back_play);

        }
    }

    public interface ItemClickListener{
        void click(int position);
    }

}
