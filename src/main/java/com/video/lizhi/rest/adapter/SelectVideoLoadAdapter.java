/*
 * Shows a RecyclerView of numbered episode cells for one video in a download picker, marking the
 * playing episode and each episode's download state. The constructor takes the saved download
 * records that match newsId once and turns their one-based episode numbers into zero-based
 * positions. onBindViewHolder picks each cell's icon from those records and from positions added
 * after a successful click. A click on a cell with no visible status icon is handed, one post
 * later, to the host's DownloadCallBack, which answers through a DownloadResultListener.
 */
package com.video.lizhi.rest.adapter;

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
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.DownloadEPsBean;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

import jaygoo.library.m3u8downloader.bean.DownBean;

public class SelectVideoLoadAdapter extends RecyclerView.Adapter{


    private static final String TAG = "PichAdapter";
    /**
     * -1 matches no position, so no cell is highlighted as playing.
     */
    private int playingPosition = -1;
    View animationTarget;
    /**
     * Positions whose download the host reported as successful while this adapter was alive; this
     * class only ever adds to it.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Number of cells, fixed at construction and independent of how many download records exist.
     */
    private int count;
    Context context;
    private ArrayList<DownBean> downloadBeans = new ArrayList<>();
    private String newsId;
    /**
     * Zero-based positions of the matched records, added in the same order as downloadBeans.
     */
    private ArrayList<Integer>downloadedPositions=new ArrayList<Integer>();
    private DownloadCallBack downloadOddListener;

    class ItemViewHolder extends RecyclerItemBaseHolder {

        private int index = 0;
        private View vipIcon;
        private View playIcon;
        private View rootView;
        private TextView numberText;
        View multipleChoiceIcon;
        ImageView radioIcon;
        View animationView;

        public ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            numberText = view.findViewById(R.id.tv_number);
            playIcon = view.findViewById(R.id.iv_play_ico);
            multipleChoiceIcon=view.findViewById(R.id.iv_multiple_choice);
            radioIcon=view.findViewById(R.id.iv_radio);
            animationView=view.findViewById(R.id.iv_animation);
            vipIcon=view.findViewById(R.id.iv_vip);
        }
    }
    public SelectVideoLoadAdapter(Context context, int count, int playingPosition,String newsId,DownloadCallBack downloadOddListener,View animationTarget) {
        this.count = count;
        this.context = context;
        this.downloadOddListener=downloadOddListener;
        this.newsId=newsId;
        this.animationTarget=animationTarget;
        this.playingPosition = playingPosition;
        for (DownBean downBean:DLUtils.ins().getDownLoadInfo()){
            if (downBean!=null){
                if (TextUtils.equals(downBean.getNewsid(),this.newsId)){
                    downloadBeans.add(downBean);
                    // vsch holds a one-based episode number, so "3" maps to position 2; a
                    // non-numeric value throws NumberFormatException and aborts construction.
                    downloadedPositions.add(Integer.parseInt(downBean.getVsch())-1);
                }

            }
        }
    }



    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Cells show one-based numbers, so position 0 displays 1.
        itemHolder.numberText.setText("" + (position + 1));
        // Both branches set the text colour and the play icon, since a recycled holder keeps the
        // previous cell's state.
        if (position == playingPosition) {
            LogUtil.d("下载正在播放的B---" + playingPosition);
            itemHolder.numberText.setTextColor(Color.parseColor("#FD5C94"));
            itemHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            if (AppUtils.isNightMode(context)){
                itemHolder.numberText.setTextColor(Color.parseColor("#ffffff"));
            }else {
                itemHolder.numberText.setTextColor(Color.parseColor("#333333"));
            }
            itemHolder.playIcon.setVisibility(View.GONE);
        }
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio icon's visibility doubles as the cell's state, so a cell already
                // marked as downloading or done only shows a toast and starts nothing.
                if (itemHolder.radioIcon.getVisibility()==View.VISIBLE){
                    ToastUtil.showBottomToast("已经在缓存中");
                }else if (itemHolder.multipleChoiceIcon.getVisibility()==View.VISIBLE){
                    ToastUtil.showBottomToast("已经加入到列队中");
                }else {


                    DownloadResultListener downloadResultListener = new DownloadResultListener() {
                        @Override
                        public void onResult(boolean downloadResult) {
                            if (downloadResult){
                                // On success the cell animates toward animationTarget with its
                                // one-based number and records the position so later rebinds keep
                                // the icon. It also shows the downloading icon at once.
                                AnimatorUtis.slectVideoAnnimantion(itemHolder.animationView,context,animationTarget,position+1);
                                selectedPositions.add(position);
                                itemHolder.radioIcon.setVisibility(View.VISIBLE);
                                itemHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);
                            }
                        }
                    };
                    // Dispatch is posted to the view's queue with a 1 ms delay, so the host's
                    // callback runs after this click handler returns.
                    itemHolder.radioIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchDownloadOdd(downloadResultListener,position);
                        }
                    },1);

                }
            }
        });
        // Positions come from the records read at construction, so downloads started later are
        // only shown through selectedPositions, filled by the result listener.
        if (downloadedPositions.contains(position)){
            // Cleared first so that a record with a status outside 0 to 3 leaves no icon behind
            // from a recycled cell.
            itemHolder.radioIcon.setVisibility(View.GONE);
            itemHolder.radioIcon.setBackground(null);

            for (DownBean downBean:downloadBeans){
                // Matches the one-based episode number against position + 1; statuses 0 to 2 show
                // the downloading icon and 3 the finished icon, any other status leaves the icon
                // hidden.
                if (Integer.parseInt(downBean.getVsch())==position+1){
                    if (downBean.getStatus()==0||downBean.getStatus()==1||downBean.getStatus()==2){
                        itemHolder.radioIcon.setVisibility(View.VISIBLE);
                        itemHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);

                    }else if (downBean.getStatus()==3){
                        itemHolder.radioIcon.setVisibility(View.VISIBLE);
                        itemHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ok_ico);
                    }


                }
            }





        }else if (selectedPositions.contains(position)){
            itemHolder.radioIcon.setVisibility(View.VISIBLE);
            itemHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);
        }else {
            itemHolder.radioIcon.setVisibility(View.GONE);
            itemHolder.radioIcon.setBackground(null);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every cell uses the same layout, and the view type argument is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public interface OnPositionListener {
        void onPosition(int position);
    }

    public interface OnSelectListener{
        void select(int position);
    }
    private void dispatchDownloadOdd(DownloadResultListener listener,int position){
        // Without a host callback the click does nothing and the result listener is never called.
        if ( downloadOddListener!= null) {
            downloadOddListener.downloadOdd(listener,position);

        }

    }

    /**
     * Implemented by the host to act on a clicked zero-based position and report success or
     * failure through the given listener.
     */
    public interface DownloadCallBack{

        void downloadOdd(DownloadResultListener downloadResultListener, int position);
    }

    /**
     * A true result marks the cell as downloading; false leaves it unchanged so it can be clicked
     * again.
     */
    public interface  DownloadResultListener{
        void onResult(boolean downloadResult);
    }

    /**
     * Turns the popup's multi-select on or off and hands back the episodes picked for download in
     * this popup, for the caller to clear once the choice is confirmed.
     */
    public ArrayList<Integer> setSelectMode(boolean selectMode, boolean confirmed) {
        notifyDataSetChanged();
        return selectedPositions;
    }

    public ArrayList<DownloadEPsBean> getDownloadEpisodes(boolean first_body_part_need_vip, boolean all_need_vip) {
        return null;
    }
}
