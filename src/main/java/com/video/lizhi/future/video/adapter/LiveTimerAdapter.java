/*
 * Binds a list of TvListBean programmes into rows whose controls depend on the bean's now state:
 * "0" shows the replay view, "2" shows a reserve action or an already-reserved marker, and "1"
 * shows the playing layout. Reserved ids come from the MAKE_LIVE preference as a JSON string list,
 * and reloadMakeLiveData rereads them. Title colour follows selectedPosition and showingDefault,
 * which selectPosition and row clicks change before a full rebind. Clicks are passed to the
 * TimerActionListener.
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

public class LiveTimerAdapter extends BaseRecyclerAdapter<LiveTimerAdapter.CategoryViewHolder, TvListBean> {

    /**
     * Row to highlight once showingDefault is false; -1 matches no row.
     */
    private int selectedPosition = -1;
    /**
     * While true, highlighting follows the data, so every row in state "1" gets the blue title.
     * selectPosition and a click on a "0" row clear it, and a click on a "1" row sets it again.
     */
    private boolean showingDefault = true;
    private TimerActionListener listener;
    /**
     * Loaded once when the adapter is built; a null result is tolerated by the contains check in
     * onBindViewHolder.
     */
    private ArrayList<String> makeLiveIds = GsonUtils.jsonToList(PreferenceHelper.ins().getStringShareData("MAKE_LIVE",""),String.class);

    public LiveTimerAdapter(Context context, ArrayList<TvListBean> list, TimerActionListener listener){
        super(list);
        this.listener = listener;
    }

    /**
     * Switches to explicit highlighting so only this position's title turns blue, then rebinds
     * every row.
     */
    public void selectPosition(int position) {
        this.selectedPosition = position;
        this.showingDefault = false;
        notifyDataSetChanged();
    }

    /**
     * Rereads the reserved ids, refilling the existing list in place when there is one, so the
     * bind-time contains check sees the stored state; all rows are rebound afterwards.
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

    /**
     * Callbacks for row clicks, chosen by the bean's now state: onBookClick for "0", onPlayClick
     * for "1", onMakeClick for "2".
     */
    public interface TimerActionListener {
        void onPlayClick(int position);
        void onMakeClick(int position, TvListBean bean);
        void onBookClick(int position);
    }


    @Override
    public int getItemViewType(int position) {
        // The bean's type picks the layout in onCreateViewHolder: 1 gives the live_timer_item_move
        // layout, and any other value gives the standard one.
        return getDataList().get(position).getType();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_timer_item_move, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_timer_item, null);
        }

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, final TvListBean bean) {

        // Rows with a null bean or an empty title are not bound here.
        if(bean!= null && !TextUtils.isEmpty(bean.getTitle())) {
            holder.titleView.setText(bean.getTitle());
            // start_time holds seconds as text; appending "000" turns it into milliseconds, e.g.
            // "1600" becomes 1600000. A non-numeric value makes parseLong throw
            // NumberFormatException.
            holder.timeView.setText(AppUtils.formatPublishTime(Long.parseLong(bean.getStart_time()+"000")));
            // getNow() must not be null here, since equals is called on it.
            if (bean.getNow().equals("0")) {
                //回播
                holder.backPlayView.setVisibility(View.VISIBLE);
                holder.makeView.setVisibility(View.GONE);
                holder.playingLayout.setVisibility(View.GONE);
                holder.makeNoView.setVisibility(View.GONE);
                holder.titleView.setTextColor(Color.parseColor("#000000"));
            } else if (bean.getNow().equals("2")) {
                //预约
                holder.backPlayView.setVisibility(View.GONE);
                //判断是否已预约
                if(makeLiveIds != null && makeLiveIds.contains(bean.getCont_id())){
                    //已约
                    holder.makeNoView.setVisibility(View.VISIBLE);
                    holder.makeView.setVisibility(View.GONE);
                }else {
                    //还没有预约
                    holder.makeNoView.setVisibility(View.GONE);
                    holder.makeView.setVisibility(View.VISIBLE);
                }
                holder.playingLayout.setVisibility(View.GONE);
                holder.titleView.setTextColor(Color.parseColor("#000000"));
            } else if (bean.getNow().equals("1")) {
                //可播放
                holder.backPlayView.setVisibility(View.GONE);
                holder.makeView.setVisibility(View.GONE);
                holder.makeNoView.setVisibility(View.GONE);
                holder.playingLayout.setVisibility(View.VISIBLE);
                // In default mode a playing row is highlighted by its state alone.
                if (showingDefault) {
                    holder.titleView.setTextColor(Color.parseColor("#557BE6"));
                } else {
                    holder.titleView.setTextColor(Color.parseColor("#000000"));
                }
            }

            // Once a selection exists it overrides the colours set above: only the row at
            // selectedPosition is blue, whatever its state.
            if (!showingDefault) {
                if (selectedPosition == position) {
                    holder.titleView.setTextColor(Color.parseColor("#557BE6"));
                } else {
                    holder.titleView.setTextColor(Color.parseColor("#000000"));
                }
            }


            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Maps the now string to an action; any other value keeps -1, so the click
                    // does nothing.
                    int action = -1;
                    switch (bean.getNow()){
                        case "0":
                            action = 0;
                            break;
                        case "1":
                            action = 1;
                            break;
                        case "2":
                            action = 2;
                            break;
                    }
                    switch (action){
                        case 0:
                            // A replay click switches to explicit selection on this row before the
                            // listener runs and the list is rebound.
                            showingDefault = false;
                            selectedPosition = position;
                            listener.onBookClick(position);
                            notifyDataSetChanged();
                            break;
                        case 1:
                            // A play click returns to default mode, so after the rebind the title
                            // colour again follows each row's state; selectedPosition is still
                            // recorded.
                            showingDefault = true;
                            selectedPosition = position;
                            listener.onPlayClick(position);
                            notifyDataSetChanged();
                            break;
                        case 2:
                            // A reservation click leaves the highlight unchanged; the reserved
                            // marker only updates after reloadMakeLiveData.
                            listener.onMakeClick(position,bean);
                            break;
                    }

                }
            });

        }

    }


    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private TextView backPlayView;

        private View makeNoView;


        private TextView makeView;

        private TextView titleView;


        private TextView timeView;

        private View clickView,playingLayout;
        public CategoryViewHolder(View view){
            super(view);
            // The whole row receives clicks.
            this.clickView = view;

            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.timeView = (TextView) view.findViewById(R.id.tv_time);


            this.makeNoView = view.findViewById(R.id.tv_make_no);
            this.playingLayout = view.findViewById(R.id.ll_playing);

            this.makeView = (TextView) view.findViewById(R.id.tv_make);
            this.backPlayView = (TextView) view.findViewById(R.id.back_play);

        }
    }


}
