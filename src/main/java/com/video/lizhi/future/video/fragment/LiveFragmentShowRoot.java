/*
 * Hosts the channel tab of a live-TV screen: it fetches a channel's schedule, shows it as a
 * horizontal timeline and requests play data for the chosen item, then hands the stream URL and
 * headers to the PlayerCallback given by its owner. Picks from the timeline adapter, the schedule
 * popup or onEvent all go through switchTo, which sets currentIndex and calls loadLiveData;
 * liveDataCallback then fills the title views and starts playback. tvList, currentIndex, isLive
 * and autoPlay are shared by every callback. updateProgress and reportPlay are driven from
 * outside. load and loadTvList must run after onCreateView, because their callbacks use the
 * inflated views.
 */
package com.video.lizhi.future.video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.adapter.LiveTimerAdapter;
import com.video.lizhi.future.video.holder.EndlessRecyclerOnScrollListener;
import com.video.lizhi.server.api.API_Live;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.LiveFlvcdInfo;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.server.entry.TvLiveBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.LiveMakeUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.ad.ADData;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.LiveTimerPopup;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 直播间tab布局页面
 */
@SuppressLint("ValidFragment")
public class LiveFragmentShowRoot extends BaseFragment implements View.OnClickListener {
    private View rootView;
    /*时间线*/
    private WrapRecyclerView recyclerView;
    private LiveTimerAdapter adapter;
    private ArrayList<TvListBean> tvList;
    /*当前播放index*/
    private int currentIndex;
    /**
     * True while the selected item is a live broadcast rather than a replay; it chooses how
     * loadLiveData requests data, whether seeking is allowed and how progress is computed.
     */
    private boolean isLive;
    private View loadingView;
    private View errorView;
    private TextView titleView;
    private ImageView titleIcon;
    private TvLiveBean liveBean;
    private LiveTimerPopup popup;
    private View tvListButton;
    private View anchorView;
    /**
     * Flips on each scroll to the end of the timeline, so that ends alternate between adding the
     * placeholder item and opening the popup.
     */
    private boolean placeholderShown = true;//判断布局是否被占位了
    private String dateFilter = "今天";//当前过滤的日期
    private String tvId = "";
    /**
     * Set when updateProgress finds the live item outside its time window, so the schedule is
     * fetched again only once until a later tick falls back inside the window.
     */
    private boolean reloading = false;
    private PlayerCallback playerCallback;
    private MySuperPlayerView playerView;
    /**
     * Sent with every play-data request; setDefinition changes it and reloads the current item.
     */
    private String definition = "1080p";
    /**
     * "1" means the channel is collected; any other value is treated as not collected by
     * updateCollectIcon, and the click handler only sends a collect request when the value is
     * exactly "0".
     */
    private String collectState = "0";
    /**
     * When false, the next play-data response updates the views and starts the stream but does not
     * post message 1180 to the handler.
     */
    private boolean autoPlay = true;
    private String title = "";
    private ImageView collectButton;
    private FrameLayout adContainer;
    private ADData adData; //广告信息
    private Handler handler;
    private String reportExtra = "";
    /**
     * Both methods set autoPlay before switching, so the response from the popup pick posts the
     * handler message.
     */
    LiveTimerPopup.PopupSelectCall popupCallback = new LiveTimerPopup.PopupSelectCall() {
        @Override
        public void selectVideo(int index) {
            adapter.selectPosition(index);
            autoPlay = true;
            switchTo(index);
        }

        @Override
        public void selectVideoList(String date, ArrayList<TvListBean> list, int index) {
            LogUtil.d("时间线选择--" + date);
            tvList.clear();
            tvList.addAll(list);
            adapter.selectPosition(index);
            isLive = false;
            autoPlay = true;
            // Resetting currentIndex to -1 stops switchTo from returning early when the picked
            // index equals the old one in a list that has just been replaced.
            currentIndex = -1;
            switchTo(index);
            // Stored after switching, so the next popup opens on the date that was chosen.
            dateFilter = date;
        }
    };
    LiveTimerAdapter.TimerActionListener adapterCallback = new LiveTimerAdapter.TimerActionListener() {
        @Override
        public void onPlayClick(int index) {
            autoPlay = true;
            switchTo(index);
        }

        @Override
        public void onBookClick(int index) {
            autoPlay = true;
            switchTo(index);
        }

        // A reserve tap does not switch playback; it only books the item and refreshes the
        // timeline.
        @Override
        public void onMakeClick(int index, TvListBean bean) {
            makeLive(bean);
        }
    };
    /**
     * 获取电视列表回调
     */
    StringResponseCallback tvListCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String res, int code, String msg, int type, boolean flag) {
            LogUtil.d("打印剧集列表反馈" + res);
            try {
                if (!TextUtils.isEmpty(res) && code == 200) {
                    // When the adapter exists, the list is refilled in place, because the adapter
                    // was built with this same list object.
                    if (adapter != null) {
                        tvList.clear();
                        tvList.addAll(GsonUtils.jsonToList(res, TvListBean.class));
                        adapter.reloadMakeLiveData();
                    } else {
                        tvList = GsonUtils.jsonToList(res, TvListBean.class);
                        adapter = new LiveTimerAdapter(getActivity(), tvList, adapterCallback);// 时间线
                        recyclerView.setAdapter(adapter);
                    }
                    // A fresh schedule always starts on today's date and on the item currently
                    // airing: scrollToIndex(-1) moves currentIndex to that item, and switchTo(-1)
                    // then loads it.
                    dateFilter = "今天";
                    scrollToIndex(-1);
                    isLive = true;
                    switchTo(-1);
                } else {
                    // A non-200 or empty response reports 1123; an exception while parsing reports
                    // 1122.
                    errorView.setVisibility(View.VISIBLE);
                    ToastUtil.showBottomToast("请求剧集列表失败");
                    playerCallback.onPlayError(1123);
                }
            } catch (Exception e) {
                playerCallback.onPlayError(1122);
            }
            return false;
        }
    };
    /**
     * 获取数据回调
     */
    StringResponseCallback liveDataCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String res, int code, String msg, int type, boolean flag) {
            try {
                if (!TextUtils.isEmpty(res) && code == 200) {
                    try {
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        liveBean = new Gson().fromJson(res, TvLiveBean.class);
                        // The source label is shown only when show_wurl is non-empty, for example
                        // "来源:" followed by that value.
                        playerView.setSource(TextUtils.isEmpty(liveBean.getShow_wurl()) ? "" : "来源:" + liveBean.getShow_wurl(), liveBean.getTitle());
                        BitmapLoader.ins().loadImage(getActivity(), liveBean.getHar_pic(), titleIcon);
                        titleView.setText(liveBean.getTitle());
                        title = liveBean.getTitle();
                        // 1=直播
                        String isLiveStr = liveBean.getLive_type();
                        // parseInt throws on a non-numeric live_type; the inner catch then shows
                        // the error view and reports -1209.
                        playerView.setLiveType(Integer.parseInt(isLiveStr), tvList, currentIndex);
                        // skipNextPlay is false only after switchTo(-2) stayed on the same live
                        // item; that response then skips posting the message and re-arms the flag
                        // for later responses.
                        if (autoPlay && skipNextPlay) {
                            handler.sendEmptyMessageDelayed(1180, 0L);
                        } else {
                            skipNextPlay = true;
                        }
                        adData = liveBean.getPlayer_ad_data();
                        if (TextUtils.equals(isLiveStr, "1")) {
                            isLive = true;
                        } else {
                            isLive = false;
                        }
                        playerView.showProjectionBt(View.GONE);
                        if (liveBean.getIs_screen() == 1) {
                            playerView.showProjectionBt(View.VISIBLE);
                        } else {
                            playerView.showProjectionBt(View.GONE);
                        }

                        // cp_data is turned back into JSON so it can be parsed again as
                        // LiveFlvcdInfo, which supplies the quality list, the stream URL and both
                        // header maps.
                        String was = new Gson().toJson(liveBean.getCp_data());
                        LiveFlvcdInfo iWas = GsonUtils.json2Bean(was, LiveFlvcdInfo.class);

                        FlvcdDefInfo info = Utils.getDefList(iWas);
                        info.setTitle(liveBean.getTitle());
                        // Plays the first entry of V; an empty or missing list throws and ends in
                        // the -1209 error path.
                        String url = iWas.getV().get(0).getU();
                        String isUseSever = liveBean.getIs_use_sever();
                        HashMap<String, String> playerHeader = iWas.getPLAYHEADER();
                        HashMap<String, String> loadHeader = iWas.getTs_header();
                        playerCallback.startPlay(url, playerHeader, loadHeader, info, isUseSever);
                        // Scrolls the timeline to the item just loaded, which also keeps
                        // currentIndex in step with it.
                        scrollToIndex(currentIndex);
                    } catch (Exception e) {
                        errorView.setVisibility(View.VISIBLE);
                        playerCallback.onPlayError(-1209);
                    }
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    playerCallback.onPlayError(-1208);
                }
            } catch (Exception e) {
                playerCallback.onPlayError(1126);
            }
            return false;
        }
    };
    private long position = 0;
    private int lastReportedIndex = -1;
    private int lastStoppedIndex = -1;
    private long progress;//进度
    private boolean skipNextPlay = true; //防止重复发起播放链接请求

    @SuppressLint("ValidFragment")
    public LiveFragmentShowRoot(PlayerCallback playerCallback, MySuperPlayerView playerView, String isCollect, Handler handler) {
        this.playerCallback = playerCallback;
        this.collectState = isCollect;
        this.playerView = playerView;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect:
                onCollectClick();
                break;
            case R.id.tv_tvlist:
                // A new popup is built on each click, so it always shows the current item, date
                // and schedule data.
                popup = new LiveTimerPopup(getActivity(), liveBean, dateFilter, currentIndex, popupCallback);
                popup.show(anchorView);
                break;
            case R.id.rl_error:
                // Tapping the error view fetches the schedule again for the same channel.
                API_Live.ins().getTvTimerList("", tvId, "", tvListCallback);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tv_root, null);
        recyclerView = rootView.findViewById(R.id.wl_pl_list);
        titleView = rootView.findViewById(R.id.tv_title);
        adContainer = rootView.findViewById(R.id.rl_ad);
        errorView = rootView.findViewById(R.id.rl_error);
        tvListButton = rootView.findViewById(R.id.tv_tvlist);
        loadingView = rootView.findViewById(R.id.iv_loding_root);
        titleIcon = rootView.findViewById(R.id.iv_title_ico);
        anchorView = rootView.findViewById(R.id.root_pant);
        collectButton = rootView.findViewById(R.id.collect);
        // collectButton must be found before updateCollectIcon runs, because that method sets its
        // image.
        collectButton.setOnClickListener(this);
        updateCollectIcon(collectState);
        errorView.setOnClickListener(this);
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        // The timeline scrolls sideways, so reaching the end means its right edge.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(ms);
        // One placeholder instance serves every loadMore call, so the object that was appended is
        // the one removed later.
        TvListBean data = new TvListBean();
        data.setType(1);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void loadMore() {
                // The flag toggles on each time the list is scrolled to its end. The first time, a
                // type-1 placeholder item is appended. The second time, the timeline popup opens
                // and the placeholder is removed if it is still in the list.
                if (placeholderShown) {//未被占位
                    placeholderShown = false;
                    tvList.add(data);
                    adapter.reloadMakeLiveData();
                } else {
                    placeholderShown = true;
                    popup = new LiveTimerPopup(getActivity(), liveBean, dateFilter, currentIndex, popupCallback);
                    popup.show(anchorView);
                    tvList.remove(data);
                    adapter.reloadMakeLiveData();
                    scrollToIndex(currentIndex);
                }
            }
        });
        tvListButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays are left alone on resume; for live items the schedule is fetched again with
        // autoPlay off, so the data reloads without posting the play message.
        if (isLive) {
            autoPlay = false;
            if (playerView != null)
                playerView.setBgImagView();
            API_Live.ins().getTvTimerList("", tvId, "", tvListCallback);
        }
    }

    /**
     * 加载电视列表
     *
     * @param tvId
     */
    public void loadTvList(String tvId) {
        this.tvId = tvId;
        // Used both by callers and on its own to refresh the schedule when a broadcast has ended.
        API_Live.ins().getTvTimerList("", tvId, "", tvListCallback);
    }

    //获取广告容器
    public FrameLayout getAdContainer() {
        return adContainer;
    }

    //获取广告数据
    public ADData getAdData() {
        return adData;
    }

    //获取选择列表popu
    public LiveTimerPopup getPopup() {
        return popup;
    }

    /**
     * 重新加载
     */
    public void reload() {
        autoPlay = false;
        // Setting both markers to 0 means that while item 0 is current, the next start report and
        // the next stop report are both suppressed by reportPlay.
        lastReportedIndex = lastStoppedIndex = 0;
        loadLiveData(currentIndex);
    }

    /**
     * 点击收藏
     */
    public void onCollectClick() {
        // Guests are sent to the login screen and nothing is sent to the server.
        if (!UserManager.ins().isLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        if (collectState.equals("0")) {
            // 收藏
            API_Live.ins().tvLiveCollect("LiveFragmentShowRoot", tvId, 1, new JsonResponseCallback() {
                @Override
                public boolean onJsonResponse(JSONObject res, int code, String msg, int type, boolean succeed) {
                    if (code != 200) {
                        return false;
                    }
                    collectState = "1";
                    updateCollectIcon(collectState);
                    ToastUtil.showBottomToast("收藏成功，可在 直播-收藏中 查看频道");
                    return false;
                }
            });
        } else {
            // 取消收藏
            API_Live.ins().tvLiveCollect("LiveFragmentShowRoot", tvId, 2, new JsonResponseCallback() {
                @Override
                public boolean onJsonResponse(JSONObject res, int code, String msg, int type, boolean succeed) {
                    if (code != 200) {
                        return false;
                    }
                    collectState = "0";
                    updateCollectIcon(collectState);
                    return false;
                }
            });
        }
    }

    /**
     * 设置播放清晰度
     */
    public void setDefinition(String vod_def) {
        definition = vod_def;
        // The current item is requested again at the new quality without posting the play message.
        autoPlay = false;
        loadLiveData(currentIndex);
    }

    /**
     * 加载数据
     *
     * @param index
     */
    private void loadLiveData(int index) {
        try {
            // An index past the end returns quietly; a negative index throws in get and is
            // reported as 1120.
            if (tvList == null || tvList.size() <= index) {
                return;
            }
            // A live item is requested by channel id with no content id; a replay or upcoming item
            // is requested by its content id with no channel id.
            if (tvList.get(index).getNow().equals("1")) {
                isLive = true;
                API_Live.ins().getLiveData("LiveActivity", tvId, "", definition, liveDataCallback);
            } else {
                isLive = false;
                API_Live.ins().getLiveData("LiveActivity", "", tvList.get(index).getCont_id(), definition, liveDataCallback);
            }
        } catch (Exception e) {
            playerCallback.onPlayError(1120);
        }
    }

    /**
     * seek
     *
     * @param msec
     */
    public void seekPlayer(int msec) {
        // Live streams cannot be seeked, so the request is ignored for them.
        if (!isLive) {
            playerView.seekTo(msec);
        }
    }

    /**
     * 更新收藏图标
     */
    public void updateCollectIcon(String isCollect) {
        // Keeps the button icon and the player's own collect state in step; other values show the
        // unselected icon, picked for day or night mode.
        if (isCollect.equals("1")) {
            collectButton.setImageResource(R.drawable.collect_ic_select);
            playerView.setCollect(1);
        } else {
            if (AppUtils.isNightMode(getActivity()))
                collectButton.setImageResource(R.drawable.collect_ic_w);
            else
                collectButton.setImageResource(R.drawable.collect_ic);
            playerView.setCollect(0);
        }
    }

    /**
     * 切换到指定播放项
     */
    public void switchTo(int index) {
        // These resets and the cover clear run before the same-index check, so even reselecting
        // the current item clears the progress, title and report extra.
        progress = 0;//切换的时候初始化记录视频进度
        title = "";//切换的时候初始化标题
        reportExtra = "";//切换的时候初始化上报信息
        playerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
        if (index == currentIndex) {
            return;
        }
        // -1 means reload whatever is current; if currentIndex is also -1, the check above has
        // already returned.
        if (index == -1) {
            index = currentIndex;
        } else if (index == -2) {  // -2 表示切换到下一项
            if (!isLive) {
                // For a replay, -2 moves to the next item, e.g. from index 3 to 4; loadLiveData
                // returns quietly if 4 is past the end.
                index = currentIndex + 1;
                currentIndex = index;
            } else {
                String etime = tvList.get(currentIndex).getEnd_time();
                long thisTime = Long.parseLong(etime);
                // end_time is compared in seconds since the epoch: once the clock passes it, the
                // schedule is fetched again and item 0 is loaded; otherwise the same live item is
                // requested again without the play message.
                long currentTime = System.currentTimeMillis() / 1000;
                if (currentTime > thisTime) {   //直播已结束，重新加载播放列表
                    index = 0;
                    loadTvList(tvId);
                } else {
                    index = currentIndex;
                    skipNextPlay = false;
                }
            }
        } else {
            currentIndex = index;
        }
        // Before the first schedule arrives there is no adapter, so only the data request is made.
        if (adapter != null) {
            adapter.selectPosition(currentIndex);
            adapter.reloadMakeLiveData();
            scrollToIndex(index);
        }
        loadLiveData(index);
    }

    /**
     * 加载数据
     */
    public void load(String id, String collectState) {
        tvId = id;
        this.collectState = collectState;
        updateCollectIcon(collectState);
        // The button state is updated right away, before the schedule response arrives.
        API_Live.ins().getTvTimerList("", id, "", tvListCallback);
    }

    /**
     * 跳转到播放选项
     */
    public void scrollToIndex(int index) {
        try {
            // With -1 the loop finds the last item whose now is "1", since it does not break; if
            // none matches, currentIndex is left as it was and no scroll happens.
            if (index == -1) {
                for (int i = 0; i < tvList.size(); i++) {
                    if (TextUtils.equals(tvList.get(i).getNow(), "1")) {
                        currentIndex = i;
                        index = i;
                    }
                }
            } else {
                currentIndex = index;
            }
            if (index == -1) {
                return;
            }
            if (index + 1 >= tvList.size()) {
                recyclerView.scrollToPosition(index);
            } else {
                // Both branches scroll to the same position, and any exception, such as a null
                // list, is ignored.
                recyclerView.scrollToPosition(index);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 上报播放状态
     *
     * @param playbackState
     */
    public void reportPlay(boolean playbackState) {
        try {
            if (playbackState) {
                // Start and stop are each sent once per item: a start report clears the stop
                // marker and a stop report clears the start marker, so start, stop, start on item
                // 2 sends three reports, but a second start in a row sends nothing.
                if (lastReportedIndex == currentIndex)
                    return;
                lastReportedIndex = currentIndex;
                lastStoppedIndex = -1;
                // Live items are reported by channel id and replays by content id; status "1"
                // means started and "0" stopped, with progress sent as text.
                API_Live.ins().upLiveReport("LiveFragmentShowRoot", isLive ? tvId : "",
                        isLive ? "" : tvList != null ? tvList.get(currentIndex).getCont_id() : "", title, "1", reportExtra, "", progress + "");
                uploadPlayEvent(true, null);
            } else {
                if (lastStoppedIndex == currentIndex)
                    return;
                lastStoppedIndex = currentIndex;
                lastReportedIndex = -1;
                API_Live.ins()
                        .upLiveReport("LiveFragmentShowRoot", isLive ? tvId : "",
                                isLive ? "" : tvList != null ? tvList.get(currentIndex).getCont_id() : "", title, "0", reportExtra, "", progress + "");
                uploadPlayEvent(false, null);
            }
        } catch (Exception e) {
            // A failure while building the report, such as an index outside tvList, is logged as
            // an upload error together with its message.
            uploadPlayEvent(false, e);
        }
    }

    /**
     * 上报播放情况-友盟事件
     *
     * @param isSuccess
     * @param e
     */
    public void uploadPlayEvent(boolean isSuccess, Exception e) {
        HashMap<String, String> m = new HashMap<>();
        try {
            if (liveBean == null) {
                // The label comes from the last play-data response; with no response yet it
                // records that the details were empty.
                m.put("isLive", "详情接口返回为空");
            } else {
                if (TextUtils.equals(liveBean.getLive_type(), "1")) {
                    m.put("isLive", "直播");
                } else {
                    m.put("isLive", "回放");
                }
            }
            m.put("title", tvList.get(currentIndex).getTitle());
        } catch (Exception es) {
            // Any exception while reading the label or title, such as a null list or a bad index,
            // leaves the title as "Nal".
            m.put("title", "Nal");
        }
        if (isSuccess) {
            MobclickAgent.onEventValue(getActivity(), "tv_player_success_cv", new HashMap<String, String>(), 1);
            UMUpLog.upLog(getActivity(), "tv_player_success", m);
        } else {
            // A failure with no exception sends both the counter event and the log; one with an
            // exception sends only the log with its message.
            if (e == null) {
                MobclickAgent.onEventValue(getActivity(), "tv_player_faild_cv", new HashMap<String, String>(), 1);
                UMUpLog.upLog(getActivity(), "tv_player_faild", m);
            } else {
                m.put("message", e.getMessage());
                UMUpLog.upLog(getActivity(), "tv_player_upload_error", m);
            }
        }

    }

    /**
     * 事件回调
     */
    public void onEvent(int code, int index, int index2, Object object) {
        switch (code) {
            case 6230:
                // Same refresh as onResume: the live schedule is fetched again without posting the
                // play message.
                if (isLive) {
                    autoPlay = false;
                    if (playerView != null)
                        playerView.setBgImagView();
                    API_Live.ins().getTvTimerList("", tvId, "", tvListCallback);
                }
                break;
            case 6231:
                adapter.reloadMakeLiveData();
                break;
            case 6153:
                if (tvList != null && tvList.size() > index) {
                    // now "0" and "1" start playback of that item, "2" books it, and other values
                    // do nothing.
                    switch (tvList.get(index).getNow()) {
                        case "0"://回放
                            autoPlay = true;
                            switchTo(index);
                            break;
                        case "1"://正在直播
                            autoPlay = true;
                            switchTo(index);
                            break;
                        case "2"://预约
                            makeLive(tvList.get(index));
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 更新播放进度
     *
     * @param position
     * @param duration
     */
    public void updateProgress(long position, long duration) {
        this.position = position;
        try {
            // For replays the player position is kept as the progress to report, and no time bar
            // is drawn here.
            if (!isLive) {
                progress = position;
                return;
            }
        } catch (Exception e) {
            return;
        }
        if (isLive && tvList != null && tvList.size() > currentIndex) {
            try {
                String etime = tvList.get(currentIndex).getEnd_time();
                String btime = tvList.get(currentIndex).getStart_time();
                if (TextUtils.isEmpty(etime) || TextUtils.isEmpty(btime)) {
                    playerView.setLiveTimes(0, "00:00", "00:00");
                    return;
                }
                // Times are seconds since the epoch, and the end gets a 10-second grace. Example:
                // start 1000, end 4600 and now 2805 give a length of 3610, 1805 elapsed, and a bar
                // at 50 percent.
                long thisTime = Long.parseLong(etime) + 10;
                long startTime = Long.parseLong(btime);
                long currentTime = System.currentTimeMillis() / 1000;
                if (thisTime > currentTime && currentTime > startTime) {
                    double lengthTime = thisTime - startTime;
                    double haveTime = currentTime - startTime;
                    double current = (haveTime / lengthTime) * 100;
                    try {
                        String thisTimeString = TimeUtils.formatTime((long) lengthTime);
                        String currentString = TimeUtils.formatTime((long) haveTime);
                        // For live items the reported progress is the seconds elapsed since the
                        // broadcast started.
                        progress = (long) haveTime;
                        playerView.setLiveTimes((int) current, currentString, thisTimeString);
                        reloading = false;
                    } catch (Exception e) {
                    }
                } else {
                    // Outside the window the schedule is fetched only once; reloading is cleared
                    // only when a later tick falls inside the window again.
                    if (!reloading) {
                        if (isLive) {
                            reloading = true;
                            loadTvList(tvId);
                        }
                    }
                    playerView.setLiveTimes(0, "00:00", "00:00");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 预约直播
     *
     * @param data
     */
    private void makeLive(TvListBean data) {
        // On a successful booking the timeline is redrawn so it shows the new state.
        new LiveMakeUtils().setLiveMake(getActivity(), data, new LiveMakeUtils.LiveMackCall() {
            @Override
            public void succeed() {
                adapter.reloadMakeLiveData();
            }
        });
    }

    //播放回调
    public interface PlayerCallback {
        void onPlayError(int what);

        void startPlay(String url, HashMap<String, String> headers, HashMap<String, String> loadHeaders, FlvcdDefInfo info, String isUseSever);
    }
}
