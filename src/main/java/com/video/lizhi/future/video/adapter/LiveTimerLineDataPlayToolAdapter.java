/*
 * Applies the same row binding as the timeline list, but with white unselected titles and with
 * click handling inside the adapter. A click on a row whose now is "2" asks LiveMakeUtils to
 * reserve the programme. On success the adapter rereads the MAKE_LIVE ids, rebinds and posts event
 * 6231 through the library's EventBus. Any other click posts event 6153 carrying the position
 * through postDelayed with a zero delay, then reports the position to PlayToolClickListener.
 * Selection moves only through selectPosition or refreshSelection, which act identically.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.LiveMakeUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

public class LiveTimerLineDataPlayToolAdapter extends BaseRecyclerAdapter<LiveTimerLineDataPlayToolAdapter.CategoryViewHolder, TvListBean> {

    /**
     * Row drawn as the playing one; -1 highlights none.
     */
    private int selectedPosition = -1;
    private PlayToolClickListener listener;

    private ArrayList<String> makeLiveIds;
    /**
     * Kept for the reservation call made from row clicks.
     */
    private Context context;

    /**
     * Loads the reserved ids from the preference before the first bind.
     */
    public LiveTimerLineDataPlayToolAdapter(Context context, ArrayList<TvListBean> list, int selectedPosition, PlayToolClickListener listener){
        super(list);
        this.context = context;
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

    public void selectPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Same effect as selectPosition: stores the index and rebinds every row.
     */
    public void refreshSelection(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Also called from the reservation success callback, so the reserved marker appears on the
     * rebind that follows.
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
        final String now = bean.getNow();

        // The selected row shows only the playing label, plus the live label when now is "1"; its
        // state controls are hidden even if it is reservable.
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
            // Unselected titles are white in this list.
            holder.titleView.setTextColor(Color.parseColor("#ffffff"));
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
                holder.backPlayView.setVisibility(View.GONE);
                holder.makeView.setVisibility(View.VISIBLE);
                // The reserved check decides the final visibility: a cont_id present in the stored
                // list shows the reserved marker instead of the reserve action.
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
        // start_time seconds become milliseconds by appending "000", e.g. "60" becomes 60000;
        // non-numeric text makes parseLong throw.
        holder.timerView.setText(AppUtils.formatHourMinute(Long.parseLong(bean.getStart_time()+"000")));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact "2" takes the reservation path; every other value, including null,
                // is handled as a play click.
                if(TextUtils.equals(now,"2")){
                    //预约
                    LiveMakeUtils utils = new LiveMakeUtils();
                    utils.setLiveMake(context, bean,
                            new LiveMakeUtils.LiveMackCall() {
                                @Override
                                public void succeed() {
                                    // Refreshes the local reserved ids first so this list redraws
                                    // with the marker, then notifies other subscribers through the
                                    // event.
                                    reloadMakeLiveData();
                                    EventBus.getInstance().post(6231, 0, 0, null);
                                }
                            });

                }else {
                    //播放
                    EventBus.getInstance().postDelayed(6153, position, 0, null, 0L);
                    // The event is posted before the listener call; the adapter itself does not
                    // move the highlight.
                    listener.click(position);
                }


            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_line_dtata_play_tool_item, null);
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
            this.rootView = view;
            this.makeNoView = view.findViewById(R.id.tv_make_no);
            this.timerView = (TextView) view.findViewById(R.id.tv_timer);
            this.sportView = view.findViewById(R.id.v_sport);
            this.livingView = (TextView) view.findViewById(R.id.tv_liveing);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.playingView = (TextView) view.findViewById(R.id.tv_play_ing);
            this.liveIngView = (TextView) view.findViewById(R.id.tv_live_ing);
            this.makeView = (TextView) view.findViewById(R.id.tv_make);
            this.backPlayView = view.findViewById(R.id.back_play);

        }
    }

    public interface PlayToolClickListener {
        void click(int position);
    }

}
