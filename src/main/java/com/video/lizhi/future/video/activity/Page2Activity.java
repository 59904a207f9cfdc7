/*
 * Shows a vertically paged, full-screen feed of short videos in which one shared TXVodPlayer is
 * moved onto whichever page snaps into view. initView reads the starting list, position and page
 * number from the intent, builds the RecyclerView with a PagerSnapHelper, then calls addListener,
 * which registers the scroll and player listeners and posts a delayed message that starts the
 * first video. Each time a scroll settles on a new page, the activity fetches that item's play
 * URL, starts it and logs an analytics event. Near the end of the list it also loads the next page
 * and swaps some entries for ad placeholders marked with adtype 120. The activity and VideoAdapter
 * share currentPosition, loadPosition, seekbar_progress and the item list, and playback failures
 * are reported through upLoadError.
 */
package com.video.lizhi.future.video.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StringUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.ShortMovieBean;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADBaseUtils;
import com.video.lizhi.utils.ad.AdDrawUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 全屏滚动页面
 */
public class Page2Activity extends BaseActivity {
    private View iv_back;
    // 当前播放视频的位置
    private int currentPosition = 0;
    /**
     * Snaps the list one page at a time; its findSnapView is how both PLAYINIT and the scroll
     * listener find the page to attach the player to.
     */
    private PagerSnapHelper snapHelper;
    /**
     * A single player for the whole screen, re-targeted with setPlayerView whenever the current
     * page changes.
     */
    private TXVodPlayer txVodPlayer;
    private RecyclerView rvPage2;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    private VideoAdapter videoAdapter;
    /**
     * The same list object is handed to VideoAdapter as its movies, so appends and ad swaps made
     * here are what the adapter binds after notifyDataSetChanged.
     */
    private List<ShortMovieBean.ShortMovie> listdetail;
    /**
     * Index the screen opens on, read from the intent; ad insertion in changeDataMore and
     * changelist skips this index so the opened item is not replaced.
     */
    private int KeyPosition;
    /**
     * Last page number requested; it is incremented before each next-page request, so the first
     * request asks for the intent's pager plus one.
     */
    private int pager;
    /**
     * Position of the last ad slot whose load was started by onBindViewHolder, used there to avoid
     * starting a second load when the same slot is rebound straight away.
     */
    int loadPosition;
    /**
     * Message code for starting the first video after the list has had time to lay out.
     */
    private final int PLAYINIT = 101;
    /**
     * Message code that restores the slim progress bar once the 3-second timer started by a touch
     * runs out.
     */
    private final int VISIBLE_TL = 102;
    /**
     * Last play URL fetched; it is restarted on player event 2006 and sent with error reports, and
     * it is cleared to empty when a URL request fails.
     */
    private String play_url = "";
    private String posId = "";
    /**
     * Seek bar of the page currently playing, captured in onBindViewHolder when playPosition
     * matches; the player listener writes progress into it and VISIBLE_TL resets its look.
     */
    private SeekBar seekbar_progress;
    private String adName = "adShuaYiShuaDraw";
    /**
     * Feed type from the intent, defaulting to 4; it is sent with next-page requests and error
     * reports.
     */
    private int showType = 4;

    /**
     * Runs on the main thread, so the view and player work in both cases happens on the UI thread;
     * onDestroy clears its pending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted 50 ms after addListener so the list has had a chance to lay out the
                // scrolled-to item; findSnapView only looks among attached children.
                case PLAYINIT:
                    if (snapHelper == null) return;
                    // Any exception in this block, such as no snap view yet or a holder of another
                    // type, silently skips the initial play.
                    try {
                        // Scrolls again to KeyPosition before reading the snap view, so the page
                        // found is the one the screen was opened on.
                        rvPage2.scrollToPosition(KeyPosition);
                        videoAdapter.setLoadingPosition(KeyPosition);
                        View view = snapHelper
                                .findSnapView(layoutManager);
                        VideoViewHolder viewHolder = (VideoViewHolder) rvPage2
                                .getChildViewHolder(view);

                        // The player must be bound to this page's view before the URL arrives,
                        // because the response callback only calls startPlay.
                        txVodPlayer.setPlayerView(viewHolder.playerView);
                        // The response is handled asynchronously; on status 200 it plays the
                        // returned play_url and logs an event, otherwise it clears play_url,
                        // reports the error and shows a toast.
                        API_TV.ins().getPlayurl("", listdetail.get(KeyPosition).getId(),
                                new JsonResponseCallback() {
                                    @Override
                                    public boolean onJsonResponse(JSONObject response, int errorNo, String message, int id, boolean fromCache) {
                                        if (response != null && errorNo == 200) {
                                            play_url = response.optString("play_url");
                                            LogUtil.d("AAAPL11111");
                                            txVodPlayer.startPlay(play_url);
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("type", "抖音热搜");
                                            map.put("typetitle", "抖音热搜_" + listdetail.get(KeyPosition).getNews_title());
                                            map.put("info", "抖音热搜_" + listdetail.get(KeyPosition).getNews_title() + "_" + listdetail.get(KeyPosition).getNews_id());
                                            UMUpLog.upLog(Page2Activity.this, "click_shua_movie", map);
                                        } else {
                                            play_url = "";
                                            upLoadError();
                                            ToastUtil.showBottomToast("网络出错");
                                        }
                                        return false;
                                    }
                                });
                        // currentPosition is set right after the request is sent, not when it
                        // answers, so the scroll listener treats this page as already playing.
                        currentPosition = KeyPosition;
                    } catch (Exception e) {

                    }

                    break;
                case VISIBLE_TL:

                    // Puts the current seek bar back to its thin look, without a thumb, after the
                    // touch handlers below changed it.
                    if (seekbar_progress != null) {
                        seekbar_progress.setThumb(null);
                        seekbar_progress.setProgressDrawable(getResources().getDrawable(R.drawable.biz_video_progressbar));
                    }
                    break;
            }
        }
    };

    /**
     * 监听滚动到了底部，就在网络请求获取下一页数据
     */
    private void addListener() {
        // Does all page-change work when scrolling comes to rest, not while the finger moves, so
        // only the page that finally snaps gets a URL request.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a snap, the snap view is the single page filling the screen; its
                    // adapter position decides what plays next.
                    View view = snapHelper.findSnapView(layoutManager);
                    int position = recyclerView.getChildAdapterPosition(view);
                    // Settling back on the same page changes nothing, so playback continues
                    // without a new request.
                    if (currentPosition != position) {
                        // Pauses the old video first, so it does not keep playing while the next
                        // URL is fetched.
                        txVodPlayer.pause();
                        // Shows the loading spinner on the new page; the adapter rebinds every
                        // item to apply it.
                        videoAdapter.setLoadingPosition(position);
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                        if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                            txVodPlayer.setPlayerView(((VideoViewHolder) viewHolder).playerView);
                            // Guards the listdetail lookups below; returning here also skips
                            // updating currentPosition.
                            if (position >= listdetail.size())
                                return;
                            // Ad placeholders (adtype 120) have no video, so no play URL is
                            // fetched for them, but the next-page check below still runs.
                            if (listdetail.get(position).getAdtype() != 120) {
                                API_TV.ins().getPlayurl("", listdetail.get(position).getId(),
                                        new JsonResponseCallback() {
                                            @Override
                                            public boolean onJsonResponse(JSONObject response, int errorNo, String message, int id, boolean fromCache) {

                                                if (response != null && errorNo == 200) {

                                                    play_url = response.optString("play_url");
                                                    LogUtil.d("AAAPL222");
                                                    txVodPlayer.startPlay(play_url);
                                                    txVodPlayer.resume();
                                                    HashMap<String, String> map = new HashMap<>();
                                                    map.put("type", "抖音热搜");
                                                    map.put("typetitle", "抖音热搜_" + listdetail.get(position).getNews_title());
                                                    map.put("info", "抖音热搜_" + listdetail.get(position).getNews_title() + "_" + listdetail.get(position).getNews_id());
                                                    UMUpLog.upLog(Page2Activity.this, "click_shua_movie", map);


                                                } else {
                                                    play_url = "";
                                                    upLoadError();

                                                    ToastUtil.showBottomToast("网络出错");
                                                }
                                                return false;
                                            }
                                        });
                            }

                            // Prefetches when the page is among the last two; for example, with 20
                            // items, landing on position 18 gives 18 > 17 and requests page pager
                            // + 1.
                            if (position > listdetail.size() - 3) {
                                pager++;
                                API_TV.ins().getShortMovieList("", pager, showType, 0,
                                        new StringResponseCallback() {
                                            @Override
                                            public boolean onStringResponse(String response, int errorNo, String message, int id, boolean fromCache) {
                                                if (response != null && errorNo == 200) {
                                                    ShortMovieBean shortMatchBean = GsonUtils.json2Bean(response.toString(), ShortMovieBean.class);
                                                    // Ad placeholders are only swapped in when the new
                                                    // page has more than adposition items; a smaller
                                                    // page is appended unchanged.
                                                    if (shortMatchBean != null && shortMatchBean.getList() != null && shortMatchBean.getList().size() > adposition) {
                                                        // key is the index where the new page starts in
                                                        // listdetail, captured before addAll so
                                                        // changeDataMore can place ads relative to the page.
                                                        int key = listdetail.size();
                                                        List<ShortMovieBean.ShortMovie> shortMovies = shortMatchBean.getList();
                                                        listdetail.addAll(shortMovies);
                                                        changeDataMore(shortMovies, key);
                                                    } else if (shortMatchBean != null && shortMatchBean.getList() != null) {
                                                        listdetail.addAll(shortMatchBean.getList());
                                                    }
                                                    // Runs on any successful response, even one that
                                                    // adds nothing, so the adapter rebinds all items.
                                                    videoAdapter.notifyDataSetChanged();

                                                }
                                                return false;
                                            }
                                        });


                            }
                        }
                    }
                    // Records the settled page even when it was unchanged or the holder was of
                    // another type, so the next comparison starts from here.
                    currentPosition = position; // 当前位置
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

        };
        rvPage2.addOnScrollListener(onScrollListener);

        // Replaces the error-only listener set in initView with one that also drives progress and
        // restarts.
        txVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // These two event codes are treated as failures and reported through upLoadError
                // before any other handling.
                if (event == -2301 || event == -2305) {
                    upLoadError();
                }
                // The player is kept paused while the current page is an ad placeholder, and no
                // progress is shown for it.
                if (listdetail.get(currentPosition).getAdtype() == 120) {
                    player.pause();
                    return;
                }
                // Both values are in milliseconds and are read for every event, though only event
                // 2005 uses them.
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");

                // Setting playPosition makes the adapter hide the cover and spinner on the playing
                // page and capture its seek bar as seekbar_progress.
                if (event == 2004 || event == 2013) {
                    // 开始播放或准备完成时刷新播放位置
                    videoAdapter.refreshPlayPosition();
                } else if (event == 2006) {

                    LogUtil.d("AAAPL3333");
                    // Starts the same URL again from the beginning; play_url still holds the last
                    // URL fetched.
                    player.startPlay(play_url);

                } else if (event == 2005) {
                    if (seekbar_progress != null) {
                        // The bar counts whole seconds; for example, a duration of 125400 ms and
                        // progress of 61999 ms give max 125 and progress 61, which is also the
                        // unit passed to seek in onStopTrackingTouch.
                        seekbar_progress.setMax(duration / 1000);
                        seekbar_progress.setProgress(progress / 1000);
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });

        // 在第一次进来的时候需要播放第一条
        handler.sendEmptyMessageDelayed(PLAYINIT, 50);
    }

    /**
     * Swaps entries of a freshly appended page for ad placeholders at every adposition-th slot of
     * that page. The swap is a remove then add at the same index, so the list size is unchanged.
     * For example, with key 10 and a page of 10 items, i runs 1 to 3 and indexes 12, 15 and 18 are
     * replaced; i = 4 stops because 12 is not below 10.
     */
    private void changeDataMore(List<ShortMovieBean.ShortMovie> shortMovies, int key) {
        for (int i = 1; (i * adposition) < shortMovies.size(); i++) {
            LogUtil.d("dsdada===onSuccess==More" + ((i * adposition) + key) + "------" + KeyPosition);
            // An index is skipped when it falls outside listdetail or equals KeyPosition, so the
            // item the screen opened on is never swapped out.
            if ((i * adposition) + key - 1 < listdetail.size() && (i * adposition) + key - 1 != KeyPosition) {
                LogUtil.d("插入广告---" + ((i * adposition) + key - 1));
                ShortMovieBean.ShortMovie shortMovie = new ShortMovieBean.ShortMovie();
                shortMovie.setAdtype(120);
                // The video that was at this index is dropped, not shifted, so the placeholder
                // takes its place in the feed.
                listdetail.remove((i * adposition) + key - 1);
                listdetail.add((i * adposition) + key - 1, shortMovie);
            }
        }
    }

    /**
     * Spacing for ad placeholders: one every adposition items of each new page.
     */
    private int adposition = 3;

    /**
     * Replaces every size-th item of the given list with an ad placeholder and returns the same
     * list; while posId is empty, the list is returned untouched.
     */
    private List<ShortMovieBean.ShortMovie> changelist(List<ShortMovieBean.ShortMovie> shortMovies, int size) {

        if (!TextUtils.isEmpty(posId)) {
            for (int i = 1; (i * size) < shortMovies.size(); i++) {
                // The index for step i is i * size - 1; with size 3, these are 2, 5, 8 and so on,
                // each while i * size is below the list size.
                if ((i * size) - 1 != KeyPosition) {
                    ShortMovieBean.ShortMovie shortMovie = new ShortMovieBean.ShortMovie();
                    shortMovie.setAdtype(120);
                    shortMovies.remove((i * size) - 1);
                    // An index of 0, which only occurs when size is 1, gets the removal but no
                    // placeholder.
                    if ((i * size) - 1 != 0)
                        shortMovies.add((i * size) - 1, shortMovie);

                }
            }
        }

        return shortMovies;
    }

    /**
     * Reports a playback failure for the item at the adapter's bindPosition, sending its ids,
     * title, the current play_url and showType. Placeholder items are not reported, and any
     * exception, such as an out-of-range index, is swallowed.
     */
    private void upLoadError() {
        try {
            if (listdetail.get(videoAdapter.getBindPosition()).getAdtype() == 120)
                return;
            ShortMovieBean.ShortMovie shortMovie = listdetail.get(videoAdapter.getBindPosition());
            API_TV.ins().getUploadVideoSmall("Page2Activity", shortMovie.getId(), shortMovie.getNews_id(), "0", shortMovie.getVideo_title(), play_url, String.valueOf(showType),
                    new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(String response, int errorNo, String message, int id, boolean fromCache) {
                            return false;
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));//底部导航栏
        }
        // Keeps the display awake while this screen is in front, since videos play without touch
        // input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置该Activity不支持侧滑关闭
        setSwipeBackEnable(false);
        // The starting list comes from the intent's serializable extra; type defaults to 4,
        // position to 0 and pager to 1.
        listdetail = (List<ShortMovieBean.ShortMovie>) getIntent().getSerializableExtra("data");
        showType = getIntent().getIntExtra("type", 4);
        KeyPosition = getIntent().getIntExtra("position", 0);
        pager = getIntent().getIntExtra("pager", 1);
        rvPage2 = (RecyclerView) findViewById(R.id.rv_page2);
        iv_back = findViewById(R.id.iv_back);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPage2);

        View hitView = findViewById(R.id.rl_hit);

        // The swipe hint stays visible until it is tapped once; the tap stores the flag so the
        // hint stays hidden on later visits.
        if (!PreferenceHelper.ins().getBooleanShareData("user_srcoll_hit_page2", false)) {
            hitView.setVisibility(View.VISIBLE);
        }

        hitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.ins().storeBooleanShareData("user_srcoll_hit_page2", true);
                PreferenceHelper.ins().commit();
                hitView.setVisibility(View.GONE);
            }
        });

        // Both the player and the adapter must exist before addListener runs, because that method
        // uses them immediately.
        txVodPlayer = new TXVodPlayer(this);
        videoAdapter = new VideoAdapter(listdetail);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
        // Shows the opened item first; playback for it starts from PLAYINIT.
        rvPage2.scrollToPosition(KeyPosition);
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Until addListener, called at the end of this method, sets the fuller listener, only the
        // two failure events are acted on.
        txVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

                if (event == -2301 || event == -2305) {
                    upLoadError();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
        txVodPlayer.setRenderMode(1);

        // The isFinishing check stops a second tap from calling finish again.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing())
                    finish();
            }
        });
        // 添加滚动播放监听
        addListener();

    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Drops pending PLAYINIT and VISIBLE_TL messages, so neither runs against views or a
        // player of a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        // Stops playback so the player does not keep working after the screen is gone.
        txVodPlayer.stopPlay(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whenever the screen leaves the foreground; onResume and onRestart resume it.
        txVodPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        txVodPlayer.resume();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes on restart as well, which pairs with the pause in onPause when the user comes
        // back to this page.
        txVodPlayer.resume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_page2;
    }


    /**
     * Binds two item kinds over the shared movie list: normal video pages and ad placeholders
     * (adtype 120), each with its own layout. Which page shows the spinner and which counts as
     * playing is driven by setLoadingPosition and refreshPlayPosition, each of which rebinds all
     * items.
     */
    class VideoAdapter extends BaseRecyclerAdapter<VideoViewHolder, ShortMovieBean.ShortMovie> {
        /**
         * Index of the page reported as playing by the player; -1 until the first
         * refreshPlayPosition.
         */
        private int playPosition = -1;
        /**
         * Index of the page that shows the loading spinner; -1 until setLoadingPosition is first
         * called.
         */
        private int loadingPosition = -1;
        private int normalViewType = 0;
        private final int adViewType = 1;
        private List<ShortMovieBean.ShortMovie> movies = null;
        /**
         * Position most recently passed to onBindViewHolder; upLoadError reads the item to report
         * from it.
         */
        private int bindPosition = 0;

        /**
         * The log line prints the activity's currentPosition, not the argument.
         */
        public void setLoadingPosition(int playPosition) {
            LogUtil.d("正在加载条数111--" + currentPosition);
            loadingPosition = playPosition;
            notifyDataSetChanged();
        }

        public int getBindPosition() {
            return bindPosition;
        }

        public VideoAdapter(List<ShortMovieBean.ShortMovie> mList) {
            super(mList);
            movies = mList;
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the movies list, not the item passed to onBindViewHolder, so it reflects ad
            // swaps made directly on listdetail.
            if (movies.get(position).getAdtype() == 120) {
                //广告
                return adViewType;

            }
            return normalViewType;


        }


        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both layouts use VideoViewHolder; fields whose ids are not in the inflated layout
            // stay null.
            if (viewType == adViewType)
                return new VideoViewHolder(
                        LayoutInflater.from(Page2Activity.this)
                                .inflate(R.layout.item_page2_ad, parent, false));
            else
                return new VideoViewHolder(
                        LayoutInflater.from(Page2Activity.this)
                                .inflate(R.layout.item_page2, parent, false));

        }

        /**
         * Copies currentPosition rather than taking an argument, so it marks whichever page the
         * activity last recorded as current.
         */
        public void refreshPlayPosition() {
            playPosition = currentPosition;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, int position,
                                     ShortMovieBean.ShortMovie item) {
            bindPosition = position;
            ShortMovieBean.ShortMovie entry = movies.get(position);
            LogUtil.d("打印加载的position ----" + position + "---" + getItemViewType(position));
            if (getItemViewType(position) == adViewType) {
                // Rebinding the same ad slot right after it started loading returns early; for
                // example, binding 5 twice loads once, but binding 5, then 8, then 5 loads slot 5
                // again.
                if (position == loadPosition) {
                    LogUtil.d("抖音广告加载开始----" + position);
                    return;
                }
                loadPosition = position;
                LogUtil.d("A抖音广告加载开始----");
                // Loads a draw ad and renders it into this holder's container. If either the load
                // or the render fails, the placeholder entry is removed from the data list, so
                // later items move up by one.
                AdDrawUtil.getInstance().getCSJDrawAd(Page2Activity.this, new AdDrawUtil.onCsjListener() {
                    @Override
                    public void onSuccess(TTNativeExpressAd bean) {
                        LogUtil.d("B抖音广告加载开始----");
                        bindAd(bean, holder.adContainer, position, new AdDrawUtil.onCsjListener() {
                            @Override
                            public void onError() {

                                // Removes by object rather than index, so the right placeholder
                                // goes even if positions shifted while the ad was loading.
                                getDataList().remove(entry);
                                notifyDataSetChanged();
                                LogUtil.d("C抖音广告加载失败----");
                            }

                            @Override
                            public void onSuccess(TTNativeExpressAd bean) {
                            }
                        });
                    }

                    @Override
                    public void onError() {

                        getDataList().remove(entry);
                        notifyDataSetChanged();
                        LogUtil.d("D抖音广告加载失败----");
                    }
                });

                // The spinner and black cover show while the ad loads; onRenderSuccess replaces
                // the container's children with the ad view.
                holder.loadingView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.loadingView.getBackground()).start();
                holder.coverImage.setBackgroundColor(Color.parseColor("#000000"));
            } else {


                // Items without a news title are left unbound, so a recycled holder keeps what it
                // last showed.
                if (TextUtils.isEmpty(entry.getNews_title())) return;
                // 设置背景图片
                BitmapLoader.ins().loadImage(Page2Activity.this,
                        entry.getVideo_img(), holder.coverImage);


                // The spinner shows only on the page being loaded, and the play button is faded
                // out there.
                if (loadingPosition == position) {
                    if (holder.playButton.getVisibility() == View.VISIBLE) {
                        AnimatorUtis.showAlphaColor(holder.playButton, false);
                    }
                    holder.loadingView.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) holder.loadingView.getBackground()).start();
                } else {
                    holder.loadingView.setVisibility(View.GONE);

                }
                // On the playing page the cover and spinner are hidden and its seek bar becomes
                // the one the player listener updates; every other page keeps its cover.
                if (playPosition == position) {

                    if (holder.playButton.getVisibility() == View.VISIBLE) {
                        AnimatorUtis.showAlphaColor(holder.playButton, false);
                    }
                    seekbar_progress = holder.progressSeekBar;
                    holder.coverRoot.setVisibility(View.GONE);
                    holder.loadingView.setVisibility(View.GONE);
                } else {

                    holder.coverRoot.setVisibility(View.VISIBLE);
                }
                // Tapping the video toggles the shared player; only pausing shows the play button,
                // and a later bind on the playing page fades it out.
                holder.playerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        {
                            if (txVodPlayer.isPlaying()) {
                                txVodPlayer.pause();
                                AnimatorUtis.showAlphaColor(holder.playButton, true);
                            } else {
                                txVodPlayer.resume();
                            }
                        }
                    }
                });
                // The liked state is a stored boolean keyed by "newsid" plus the item's news id,
                // shared by the icon, the count and the click handler below.
                if (!PreferenceHelper.ins().getBooleanShareData("newsid" + entry.getNews_id(), false)) {
                    holder.likeIcon.setImageResource(R.drawable.dianzan_dou_ico);
                } else {
                    holder.likeIcon.setImageResource(R.drawable.dianzan_dou_select_ico);

                }
                if (!PreferenceHelper.ins().getBooleanShareData("newsid" + entry.getNews_id(), false)) {
                    // The like count is derived, not fetched: ((position % 3) + 1) * title length
                    // * 55 + position * (position % 500), plus 1 when liked. For example, position
                    // 4 with a 10-character title gives 2 * 10 * 55 + 4 * 4 = 1116, or 1117 when
                    // liked, before StringUtil.formatWan formats it.
                    holder.likeCountText.setText(StringUtil.formatWan((((position % 3) + 1) * entry.getVideo_title().length() * 55) + position * (position % 500)));
                } else {
                    holder.likeCountText.setText(StringUtil.formatWan((((position % 3) + 1) * entry.getVideo_title().length() * 55) + 1 + position * (position % 500)));
                }
                // Toggles the stored liked flag, adds or deletes the HistoryActivity collect
                // entry, and redraws the icon and count with the same formula, then commits the
                // preference.
                holder.likeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newsid = entry.getNews_id();
                        if (!PreferenceHelper.ins().getBooleanShareData("newsid" + newsid, false)) {
                            PreferenceHelper.ins().storeBooleanShareData("newsid" + newsid, true);
                            HistoryActivity.addCollectModle(newsid, entry.getNews_title(), "", entry.getVideo_img(), entry.getNews_type() + "", "0", "0");
                            holder.likeIcon.setImageResource(R.drawable.dianzan_dou_select_ico);
                            holder.likeCountText.setText(StringUtil.formatWan((((position % 3) + 1) * entry.getVideo_title().length() * 55) + 1 + position * (position % 500)));
                        } else {
                            PreferenceHelper.ins().storeBooleanShareData("newsid" + newsid, false);
                            HistoryActivity.deleteCollect(newsid);
                            holder.likeIcon.setImageResource(R.drawable.dianzan_dou_ico);
                            holder.likeCountText.setText(StringUtil.formatWan((((position % 3) + 1) * entry.getVideo_title().length() * 55) + position * (position % 500)));
                        }
                        PreferenceHelper.ins().commit();
                    }
                });


                holder.contentText.setText(entry.getVideo_title());
                holder.videoNameText.setText(entry.getNews_title());
                holder.videoInfoText.setText(entry.getNews_cat());
                BitmapLoader.ins().loadImage(Page2Activity.this,
                        entry.getVideo_img(), holder.avatarImage);

                // A usable news id (non-empty and not "0") opens the detail screen with that id;
                // otherwise, it opens ForumEarnestlyActivity with the title. Each branch logs its
                // own analytics event.
                holder.finishedBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(entry.getNews_id()) && !TextUtils.equals("0", entry.getNews_id())) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("title", "抖音热搜_底部_" + entry.getNews_title());
                            map.put("newsid", "抖音热搜_底部_" + entry.getNews_id());
                            map.put("type", "抖音热搜_底部");
                            map.put("columnname", "抖音热搜");
                            UMUpLog.upLog(Page2Activity.this, "movie_list_enter_play", map);

                            TVParticularsActivity.instens(Page2Activity.this, entry.getNews_id());
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "抖音热搜_影视列表_点击立即播放");
                            map.put("columnname", "抖音热搜");
                            UMUpLog.upLog(Page2Activity.this, "enter_qiupian", map);
                            ForumEarnestlyActivity.statrt(Page2Activity.this, entry.getNews_title());
                        }
                    }
                });
                // Sharing is skipped when the news id is empty; the id is copied into the item's
                // share info before it is passed on.
                holder.shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(entry.getNews_id())) {
                            VideoModel.ShareInfo shareInfo = entry.getShare_info();
                            shareInfo.setNews_id(entry.getNews_id());
                            AppUtils.shareVideoInfo(Page2Activity.this, shareInfo, false, null);
                        }
                    }
                });
                // Touching the caption enlarges the seek bar with a thumb; returning false leaves
                // the touch for other handlers.
                holder.contentText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        holder.progressSeekBar.setThumb(getResources().getDrawable(R.drawable.shape_video_thumb));
                        holder.progressSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.biz_video_progressbar_h));

                        // Removing the pending message first restarts the 3-second timer on each
                        // touch, so the bar stays large while the user keeps interacting.
                        handler.removeMessages(VISIBLE_TL);
                        handler.sendEmptyMessageDelayed(VISIBLE_TL, 3000);
                        return false;
                    }
                });

                holder.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        holder.progressSeekBar.setThumb(getResources().getDrawable(R.drawable.shape_video_thumb));
                        holder.progressSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.biz_video_progressbar_h));

                        handler.removeMessages(VISIBLE_TL);
                        handler.sendEmptyMessageDelayed(VISIBLE_TL, 3000);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        holder.progressSeekBar.setThumb(getResources().getDrawable(R.drawable.shape_video_thumb));
                        holder.progressSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.biz_video_progressbar_h));

                        handler.removeMessages(VISIBLE_TL);
                        handler.sendEmptyMessageDelayed(VISIBLE_TL, 3000);

                        // The bar's progress is in seconds, as set by the player listener, and is
                        // passed to seek as is.
                        txVodPlayer.seek((int) seekBar.getProgress());
                    }
                });
            }
        }


        /**
         * Clears the container, then renders the ad. Only onRenderSuccess adds the ad view, and
         * render failures go to listener.onError, which removes the placeholder. Clicks and shows
         * are reported to ad statistics under adName and posId.
         */
        private void bindAd(TTNativeExpressAd ad, ViewGroup adContainer, int position, AdDrawUtil.onCsjListener listener) {

            adContainer.removeAllViews();
            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                    LogUtil.d("SSTTonAdClicked");
                    ADBaseUtils.ins().adStatistics(Page2Activity.this, adName, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ, posId);

                }

                @Override
                public void onAdShow(View view, int type) {

                    LogUtil.d("SSTTonAdShow");
                    ADBaseUtils.ins().adStatistics(Page2Activity.this, adName, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ, posId);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                    LogUtil.d("SSTTonRenderFail");
                    listener.onError();
                    ADBaseUtils.ins().adStatistics(Page2Activity.this, adName, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ, posId);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    LogUtil.d("SSTTonRenderSuccess");
                    // Sizes the container to a 9:16 portrait frame from the screen width; for
                    // example, a width of 1080 gives a height of 1920.
                    adContainer.getLayoutParams().height = AppUtils.getScreenWidth() * 16 / 9;
                    adContainer.removeAllViews();
                    adContainer.addView(view);

                }

                @Override
                public void onAdDismiss() {
                    LogUtil.d("SSTTonAdDismiss");

                }


            });
            // 展示广告
            ad.render();
        }
    }

    /**
     * Holds the views of both item layouts; the activity reads its private fields directly since
     * it is an inner class.
     */
    public class VideoViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private TXCloudVideoView playerView;
        private ImageView coverImage, avatarImage, likeIcon;
        private View loadingView, playButton, rlRoot, coverRoot, likeLayout, bottomLayout, shareView, finishedBanner;
        private TextView contentText, videoNameText, videoInfoText, likeCountText;
        private SeekBar progressSeekBar;
        public View rootView;
        private ViewGroup adContainer;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            playerView = (TXCloudVideoView) itemView
                    .findViewById(R.id.superVodPlayerView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            rlRoot = itemView.findViewById(R.id.rl_root);
            loadingView = itemView.findViewById(R.id.iv_loding);
            bottomLayout = itemView.findViewById(R.id.bm_rl);
            videoInfoText = (TextView) itemView.findViewById(R.id.video_info);
            shareView = itemView.findViewById(R.id.iv_zhuanfa);
            coverRoot = itemView.findViewById(R.id.iv_cover_root);
            progressSeekBar = (SeekBar) itemView.findViewById(R.id.seekbar_progress);
            playButton = itemView.findViewById(R.id.iv_play);
            likeLayout = itemView.findViewById(R.id.ll_xin);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_avatar);
            videoNameText = (TextView) itemView.findViewById(R.id.videoname);
            finishedBanner = itemView.findViewById(R.id.wanzhengban);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_xin);
            likeCountText = (TextView) itemView.findViewById(R.id.tv_xin_num);
            adContainer = (ViewGroup) itemView.findViewById(R.id.fl_ad);

        }
    }

    interface LoadCallback {
        void onSuccess2();

        void onError2();
    }

}
