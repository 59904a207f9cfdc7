/*
 * Lists the episodes of one title for caching, marking the playing episode and showing a status
 * icon for episodes already downloading or downloaded. The constructor reads every download record
 * from DLUtils and keeps those whose news id matches newsId. A tap on an episode with no status
 * icon and no check mark is handed to the DownloadCallBack on a later turn of the main message
 * queue. When that reports success, the episode is animated toward anchorView, remembered in
 * finishedIndexes and shown as downloading. Episodes already marked only produce a toast.
 */
package com.video.lizhi.rest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.DownloadEPsBean;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

import jaygoo.library.m3u8downloader.bean.DownBean;

/**
 * 选集缓存列表适配器
 */
public class SelectVarietyLoadAdapter extends RecyclerView.Adapter {
    private final static String TAG = "PichAdapter";
    Context context;
    ArrayList<String> episodes;
    /**
     * Position of the episode being played; -1 marks none.
     */
    private int currentIndex = -1;
    private SelectVideoLoadAdapter.DownloadCallBack downloadCallback;
    private String newsId;
    /**
     * The matching download records, kept to look up each episode's status while binding.
     */
    private ArrayList<DownBean> downloadInfos = new ArrayList<>();
    private ArrayList<Integer> downloadedIndexes = new ArrayList<>();
    View anchorView;

    public SelectVarietyLoadAdapter(Context context,
                                    ArrayList<String> episodes, int currentIndex,
                                    String newsId,SelectVideoLoadAdapter.DownloadCallBack downloadCallback
                                    , View anchorView) {
        // episodes is kept by reference, and its size sets the row count.
        this.episodes = episodes;
        this.context = context;
        this.downloadCallback = downloadCallback;
        this.newsId = newsId;
        this.anchorView = anchorView;
        this.currentIndex = currentIndex;
        for (DownBean downLoadBean : DLUtils.ins().getDownLoadInfo()) {
            // getNewsid() is the receiver of equals, so each download record must carry a non-null
            // news id.
            if (downLoadBean.getNewsid().equals(newsId)) {
                //获取已下载集数信息
                downloadInfos.add(downLoadBean);
                //获取已下载集数索引
                downloadedIndexes.add(Integer.parseInt(downLoadBean.getVsch()) - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EpisodeHolder episodeHolder = (EpisodeHolder) holder;
        // Each label is the episode string as given, not a generated number.
        episodeHolder.numberView.setText(episodes.get(position) + "");
        if (position == currentIndex) {
            episodeHolder.numberView.setTextColor(Color.parseColor("#FD5C94"));
            episodeHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            if (AppUtils.isNightMode(context)) {
                episodeHolder.numberView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                episodeHolder.numberView.setTextColor(Color.parseColor("#333333"));
            }
            episodeHolder.playIcon.setVisibility(View.GONE);
        }
        //设置单击事件
        episodeHolder.rootView.setOnClickListener(new EpisodeClickListener(this, episodeHolder, position));
        //改变已下载icon
        if (downloadedIndexes.contains(position)) {
            episodeHolder.radioIcon.setVisibility(View.GONE);
            episodeHolder.radioIcon.setBackground(null);
            for (DownBean downBean : downloadInfos) {
                if (Integer.parseInt(downBean.getVsch()) == position + 1) {
                    if (downBean.getStatus() == 0 || downBean.getStatus()== 1 || downBean.getStatus() == 2){
                        episodeHolder.radioIcon.setVisibility(View.VISIBLE);
                        episodeHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);
                    }else if (downBean.getStatus() == 3) {
                        episodeHolder.radioIcon.setVisibility(View.VISIBLE);
                        episodeHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ok_ico);
                    }
                }
            }
        } else if (finishedIndexes.contains(position)) {
            episodeHolder.radioIcon.setVisibility(View.VISIBLE);
            episodeHolder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);
        } else {
            episodeHolder.radioIcon.setVisibility(View.GONE);
            episodeHolder.radioIcon.setBackground(null);
        }
    }

    /**
     * Holds the adapter, holder and bound position explicitly because it is a static class; the
     * nested handlers reach back through it to the adapter's fields.
     */
    static class EpisodeClickListener implements View.OnClickListener {
        final SelectVarietyLoadAdapter adapter;
        final EpisodeHolder holder;
        final int position;

        EpisodeClickListener(SelectVarietyLoadAdapter adapter, EpisodeHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The visible icons serve as the state: a shown radio icon means a download record or
            // an earlier successful queue, and a shown check mark means the episode is already
            // chosen.
            if (holder.radioIcon.getVisibility() == View.VISIBLE) {
                //已经缓存中或已下载的视频
                ToastUtil.showBottomToast("已经在缓存中");
                return;
            } else if (holder.checkIcon.getVisibility() == View.VISIBLE) {
                //代表已经选择
                ToastUtil.showBottomToast("已经加入到列队中");
                return;
            } else {
                DownloadFinishHandler downloadFinishHandler = new DownloadFinishHandler(this);
                // postDelayed with 1 ms runs startDownload from the main thread's queue after this
                // click returns, rather than inside it.
                holder.radioIcon.postDelayed(new DelayedDownloadTask(this, downloadFinishHandler), 1);
            }
        }
        static class DownloadFinishHandler implements SelectVideoLoadAdapter.DownloadResultListener {
            final EpisodeClickListener EpisodeClickListener;
            DownloadFinishHandler(EpisodeClickListener EpisodeClickListener) {
                this.EpisodeClickListener = EpisodeClickListener;
            }
            @Override
            public void onResult(boolean success) {
                // A false result changes nothing, so the episode stays tappable.
                if (success) {
                    // The animation starts from this row's animationView, targets anchorView and
                    // carries the episode's label.
                    AnimatorUtis.slectVideoAnnimantionNew(EpisodeClickListener.holder.animationView,
                            EpisodeClickListener.adapter.context, EpisodeClickListener.adapter.anchorView,
                            "" + EpisodeClickListener.adapter.episodes.get(EpisodeClickListener.position));
                    // Recording the position here is what keeps the icon after the row is recycled
                    // and rebound.
                    EpisodeClickListener.adapter.finishedIndexes.add(EpisodeClickListener.position);
                    EpisodeClickListener.holder.radioIcon.setVisibility(View.VISIBLE);
                    EpisodeClickListener.holder.radioIcon.setBackgroundResource(R.drawable.dowloding_ico);
                }
            }
        }
        static class DelayedDownloadTask implements Runnable {
            final EpisodeClickListener EpisodeClickListener;
            final SelectVideoLoadAdapter.DownloadResultListener resultListener;
            DelayedDownloadTask(EpisodeClickListener EpisodeClickListener, SelectVideoLoadAdapter.DownloadResultListener resultListener) {
                this.EpisodeClickListener = EpisodeClickListener;
                this.resultListener = resultListener;
            }
            @Override
            public void run() {
                EpisodeClickListener.adapter.startDownload(this.resultListener, EpisodeClickListener.position);
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_var_select_item, parent, false);
        EpisodeHolder holder = new EpisodeHolder(view);
        return holder;
    }


    /**
     * Positions queued successfully in this adapter; only DownloadFinishHandler adds to it.
     */
    ArrayList<Integer> finishedIndexes = new ArrayList<>();

    /**
     * With no downloadCallback the request is dropped and resultListener is never called, so no
     * icon appears.
     */
    private void startDownload(SelectVideoLoadAdapter.DownloadResultListener resultListener, int position) {
        if(downloadCallback!=null)
            downloadCallback.downloadOdd(resultListener, position);
    }

    public ArrayList<DownloadEPsBean> getDownloadEpisodes(boolean All, boolean downloadOnly) {
        return null;
    }

    public interface SelectListener {
        void select(int position);
    }

    public interface PositionCallback {
        void onPositionClicked(int position);
    }

    class EpisodeHolder extends RecyclerItemBaseHolder {
        private int position = 0;
        private View rootView;
        private TextView numberView;
        private View playIcon;
        View checkIcon;
        View animationView;
        ImageView radioIcon;
        private View vipIcon;

        /**
         * The item layout must provide each id looked up here; checkIcon, radioIcon and
         * animationView are read by the click handlers.
         */
        public EpisodeHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            numberView = itemView.findViewById(R.id.tv_number);
            playIcon = itemView.findViewById(R.id.iv_play_ico);
            checkIcon = itemView.findViewById(R.id.iv_multiple_choice);
            radioIcon = itemView.findViewById(R.id.iv_radio);
            animationView = itemView.findViewById(R.id.iv_animation);
            vipIcon = itemView.findViewById(R.id.iv_vip);
        }
    }

}
