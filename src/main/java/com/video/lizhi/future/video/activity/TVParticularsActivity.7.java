package com.video.lizhi.future.video.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import com.aldano.library.event.listener.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.net.StringResponseCallback;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.widget.loadmore.LoadMoreListener;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.PichAdapter;
import com.video.lizhi.future.video.adapter.TVSeriesItemAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.DetilUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.umeng.UMShareUtil;
import com.video.lizhi.utils.views.popup.GameWallWebPopup;
import com.video.lizhi.utils.views.popup.VerDanmuEditTextViewPopup;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreListener, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener {

    private int next;
    private String news_type;
    private int retry;
    private String news_id;
    private String playNumber;
    private String pl_id;
    private int vip_count;
    private String mpl_id;
    private String defName;
    private String subtitle_url;
    private boolean isSubsection;
    private double speed;

    private GridLayoutManager linearLayoutManager;
    private PichAdapter pichAdapter;
    private TVParticularsBean mTVParticularsBean;

    private GameWallWebPopup popup;

    private int preview_count;
    private String current;

    private String TAG = "TVParticularsActivity";

    private PushAgent mPushAgent;
    private boolean isWindowPlay;
    private int selectPlayDates;

    private int playTVListPosition;//已选中的清晰度位置
    private int is_use_sever; //是否强制使用服务器是否为1 1为服务器编码 0 为客户端编码
    private int isDowload; //是否下载 1显示  0隐藏
    private String news_url;
    private int playingPosition;
    private String site;
    private boolean isLoadEspiAD;
    private boolean isAdShowing;
    boolean isProjetionPlay;

    private TVPlayLinkItemBean tvPlayLinkItemBean;

    //-------------------------分享------------------------------
    private UMShareUtil shareUtil;
    UMShareListener shareListener;

    StringResponseCallback stringResponseCallback;
    StringResponseCallback getReportCallback;
    StringResponseCallback getVideoDateCallback;
    MessageListener eventListener;

    /**
     * Returns the current 15-minute slot of the local day as "HHmm_HHmm", or "Nal" if anything
     * throws.
     */
    public String getTimeQuantum() {

        try {
            Calendar beginDate = Calendar.getInstance();
            beginDate.setTime(new Date());
            beginDate.set(Calendar.HOUR_OF_DAY, 0);
            beginDate.set(Calendar.MINUTE, 0);
            beginDate.set(Calendar.SECOND, 0);

            // Midnight today in whole seconds; the slot index below is counted from this point.
            Long time = beginDate.getTime().getTime() / 1000;
            // 当天已过去的完整 15 分钟段数
            long quarters = (System.currentTimeMillis() / 1000 - time) / (15 * 60);
            // At 10:37:20 there are 38240 s since midnight, 38240 / 900 = 42 whole slots, so the
            // slot starts at 10:30 and the result is "1030_1045".
            time += (quarters * 15 * 60);
            long timesmap_start = (time) * 1000;
            // In the last slot of the day the end is midnight of the next day, so the result is
            // "2345_0000".
            long timesmap_end = (time + 15 * 60) * 1000;
            String start = new SimpleDateFormat("HHmm").format(new Date(timesmap_start));
            String end = new SimpleDateFormat("HHmm").format(new Date(timesmap_end));
            return start + "_" + end;
        } catch (Exception e) {

        }
        return "Nal";
    }


    /**
     * @param bo 是否显示
     */
    public void DanmuIsShow(boolean bo) {
        if (superVodPlayerView != null) {
            superVodPlayerView.DanmuShow(bo);
            superVodPlayerView.mMyControllerlarge.setDanmuShow(bo);
            setDanmuShow(bo);
        }
    }

    public void VershowSoftInput() {
        new VerDanmuEditTextViewPopup(this, news_id, playNumber, superVodPlayerView.getProgress()).show(vp_root, vereditTextCallback);
        superVodPlayerView.onPause();
    }

    public void objectionPlayStop() {
        isProjetionPlay = false;
        superVodPlayerView.onResume();
        superVodPlayerView.delectProjection();
    }

    VerDanmuEditTextViewPopup.EditTextCallback vereditTextCallback;

    private boolean isFull;

    Handler myHandler;

    /**
     * Marks the ad as finished and drops every pending ad message on the handler.
     */
    public void adErrorOrEnd(boolean isError) {
        isAdShowing = false;
        if (myHandler != null) {
            LogUtil.d("测试remove", "remove6");
            // 清除所有待处理的广告消息
            myHandler.removeMessages(1102);
            myHandler.removeMessages(1101);
            myHandler.removeMessages(1103);
            myHandler.removeMessages(1104);
            // The 1102 message is sent again only after the removals above; sending it first would
            // let removeMessages(1102) cancel it.
            if (isError) {
                myHandler.sendEmptyMessage(1102);
            }
        }

    }

    /**
     * Fills the model from this page's state, starts playback, then hands the quality list to the
     * player. Nothing runs once the activity is finishing.
     */
    public void goflvcdPlay(MySuperPlayerModel playModel, FlvcdDefInfo info) {
        if (this.isFinishing()) {
            return;
        }
        playModel.newsid = news_id;
        playModel.mpl_id = mpl_id;
        playModel.playindex = playingPosition;
        // This takes defName before it is replaced with info.getDef() further down, so the model
        // carries the definition that was in use before this call.
        playModel.definition = defName;
        playModel.subtitleURL = subtitle_url;
        playModel.mTVPlayLinkItemBean = tvPlayLinkItemBean;
        playModel.isSerVerPlay = is_use_sever == 1;
        playModel.isStartH265 = tvPlayLinkItemBean.getIs_strat_h265();
        playModel.isNanguaIjkPlay = site;
        playModel.isCloseSignUrl = tvPlayLinkItemBean.getIs_close_sign_url();
        playModel.playTimOut = tvPlayLinkItemBean.getPlay_timeout();
        playModel.isAliPlay = tvPlayLinkItemBean.getIs_aliplay();
        playModel.closeAutoPlayType = tvPlayLinkItemBean.getClose_auto_play_type();
        playModel.isloadPlayOnServer = tvPlayLinkItemBean.getMaximal_compatible() == 1;
        isSubsection = true;
        defName = info.getDef();
        news_url = playModel.videoURL;
        playModel.title = mTVParticularsBean.getTitle();
        playTVListPosition = info.getSelectPosition();
        ArrayList<TCVideoQulity> tcVideoQulityList = new ArrayList<>();
        for (String def : info.getDefs()) {
            TVPlayLinkItemBean.url_listItem url_listItem = Utils.selectDef(def);
            TCVideoQulity tcVideoQulity = new TCVideoQulity();
            tcVideoQulity.name = url_listItem.getDef_rate();
            tcVideoQulity.title = url_listItem.getDef_name();
            // Entries carry only a name and title. The URL stays empty, so choosing a quality has
            // to resolve its address elsewhere.
            tcVideoQulity.url = "";
            tcVideoQulityList.add(tcVideoQulity);
        }

        superVodPlayerView.playWithMode(playModel, selectPlayDates, playingPosition, vip_count, preview_count, false);

        // This is called after playWithMode with the position from info. The download option
        // appears only when isDowload is 1.
        superVodPlayerView.setVideoQualityList(tcVideoQulityList, playTVListPosition, isDowload == 1);
    }

    /**
     * Posts the ad teardown to myHandler so the view changes run there. It does nothing when there
     * is no handler or the activity is finishing.
     */
    public void adTimerOut() {
        if (myHandler != null && !isFinishing()) {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    //广告倒计时结束
                    rl_Ad_video.setVisibility(View.INVISIBLE);
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.setClickable(false);
                    AD_timer.setVisibility(View.GONE);
                    AD_JL.setVisibility(View.GONE);
                    superVodPlayerView.onResume();
                    isAdShowing = false;
                    // isAdShowing is already false here. The call is still needed to clear the
                    // queued ad messages, and passing false means 1102 is not re-sent.
                    adErrorOrEnd(false);
                }
            });
        }
    }

    /**
     * Reports the actual watched time. Failures are swallowed so reporting never interrupts
     * playback, and the title is sent as "" until details have loaded.
     */
    private void uploadPlayEndNum(int playTime) {
        LogUtil.d("打印用户真实播放行为" + playTime);
        try {
            API_User.ins().playendUpdate(TAG, news_id, pl_id, mpl_id,
                    mTVParticularsBean != null ? mTVParticularsBean.getTitle() : "", playNumber, news_type, retry, next, playTime, getReportCallback);
        } catch (Exception e) {
        }
    }


    /**
     * 全屏时隐藏导航栏
     */
    public void hideNavigationBar() {
        // Runs only in full screen; otherwise the system bars are left as they are.
        if (isFull) {
            int uiOptions = -1;
            // Play mode 1 is handled as landscape and gets sticky immersive flags so the bars stay
            // hidden after a swipe.
            boolean isLand = superVodPlayerView.getPlayMode() == 1;
            try {
                // API 12 to 18 lack the immersive flags, so this branch only hides the decor
                // view's UI and paints it black.
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    View v = this.getWindow().getDecorView();
                    v.setSystemUiVisibility(View.GONE);
                    v.setBackgroundColor(Color.parseColor("#000000"));
                } else if (Build.VERSION.SDK_INT >= 19) {
                    View decorView = getWindow().getDecorView();
                    if (isLand) {
                        uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        decorView.setBackgroundColor(Color.parseColor("#000000"));
                    } else {
                        uiOptions = 5126;
                        decorView.setBackgroundColor(Color.parseColor("#000000"));
                    }
                    decorView.setSystemUiVisibility(uiOptions);

                }
            } catch (Exception e) {
            }
        }
    }

    TVParticularsCallBack tvParticularsCallBack;

    @Override
    public void initData() {
        // The read statistic is recorded before the requests, so it is counted even if they fail.
        playStatistics("movie_read");
        try {
            API_TV.ins().getVideoDate(TAG, news_id, this, getVideoDateCallback);
            API_TV.ins().getSeriesList(TAG, news_id, seriesCallBack);
        } catch (java.lang.Exception ex) {
            LogUtil.d("界面异常信息" + ex.getMessage());
            // If a request throws, the user is told and the page closes. initSignList and the top
            // ad still run in that case, unless the activity is already finishing.
            if (!isFinishing()) {
                ToastUtil.showToast("界面加载异常，请重试！");
                finish();
            }
        }
        initSignList();
        //剧场顶部 广告位
        DetilUtils.showTvDetailTopAd(this, rl_detile_top_ad);
    }


    @Override
    protected void initHeadView() {
        super.initHeadView();
        setSwipeBackEnable(false);
        initCommendList();
    }

    @Override
    public void initView() {
        super.initView();
        mPushAgent = PushAgent.getInstance(this.getApplication());
        initHeadView();
        // AppUtils.seekTarget is set here before any player setup.
        AppUtils.seekTarget = 1;
        shareUtil = new UMShareUtil(this, shareListener);
        news_id = getIntent().getStringExtra("news_id");
        String defName2 = getIntent().getStringExtra("def");
        if (!TextUtils.isEmpty(defName2)) {
            defName = defName2;
        }
        speed = getIntent().getDoubleExtra("speed", 1.0);
        // A floating player from an earlier page is closed. If it was playing the same news_id,
        // its position is kept in current so playback can resume there. The shared reference is
        // then cleared in either case.
        if (AppUtils.player != null) {
            AppUtils.player.closeMiniView();
            if (TextUtils.equals(AppUtils.player.mCurrentSuperPlayerModel.newsid, news_id)) {
                current = String.valueOf(AppUtils.player.mMyControllerlarge.current);
                isWindowPlay = true;
            }
            AppUtils.player = null;
        }
        LogUtil.d("打印页面news_id" + news_id);
        // This is created after super.initView(), so it gets the player view that already exists.
        tvParticularsFlvcdUtils = new TVParticularsFlvcdUtils(this, tvParticularsCallBack, superVodPlayerView);
        initHeadView();
        initPlayVideChanged();
        EvtRunManager.Companion.startEvent(eventListener);
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        load_more.loadMoreFinish(true, true);
        rv_community.setOnScrollYListener(new WrapRecyclerView.OnScrollYListener() {
            @Override
            public void onScrollY(int y) {
                int sccrollDy = rv_community.computeVerticalScrollOffset();
                int firstItem = 0;
                if (linearLayoutManager != null) {
                    firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                }
                // isLoadEspiAD becomes true once the list scrolls away from the top item. It is
                // reset only when the first item is visible again and details have loaded.
                if (sccrollDy != 0 && firstItem != 0 && !isLoadEspiAD) {
                    isLoadEspiAD = true;
                    LogUtil.d("rv_community", "广告消失");
                }
                if (firstItem == 0 && isLoadEspiAD && mTVParticularsBean != null) {
                    isLoadEspiAD = false;
                    LogUtil.d("rv_community", "重新加载csj选集广告");

                }


            }
        });


        // Download and bug-report entries stay hidden while the "applock" preference is 1 (its
        // default when unset) or AppUtils.quality is "1".
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1 || TextUtils.equals("1", AppUtils.quality)) {
            rl_dowload.setVisibility(View.GONE);
            rl_bug_up.setVisibility(View.GONE);
        } else {
            rl_dowload.setVisibility(View.VISIBLE);
            rl_bug_up.setVisibility(View.VISIBLE);
        }
    }

    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("打印code--" + requestCode + "resultCode" + resultCode);
        // The share SDK needs the result forwarded to deliver its share callbacks, and the web
        // popup gets the same result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (popup != null) popup.result(requestCode, resultCode, data);

    }

    /**
     * For type "12" the episode grid is refreshed in place. For types "13", "11" and "18" a full
     * refresh refetches the episode list, and otherwise only the selection moves. The list scrolls
     * to the playing item in every case.
     */
    private void updatePicList(boolean doFull) {
        if (pichAdapter != null) {
            if (news_type.equals("12")) {
                pichAdapter.selectedPosition = playingPosition;
                pichAdapter.vipCount = vip_count;
                pichAdapter.setEpisodeCount(selectPlayDates);
                pichAdapter.notifyDataSetChanged();
            } else if (news_type.equals("13") || news_type.equals("11") || news_type.equals("18")) {
                if (doFull) {
                    API_TV.ins().getEpisodeList(TAG, news_id, stringResponseCallback);
                } else {
                    pichAdapter.selectedPosition = playingPosition;
                    pichAdapter.notifyDataSetChanged();
                }
            }
        }
        scrollToPosition(playingPosition, false);
    }


    @Override
    public void onActorSelect(int position, SeriesInfo.SeriesListBean bean) {
        // Rapid repeat taps, and taps while the activity is closing, are ignored.
        if (FastClickUtil.isFastClick() || isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getActor_id())) {
            // Playback is paused before the actor page opens. Entries with no actor id do nothing.
            if (superVodPlayerView != null) {
                superVodPlayerView.onPause();
            }
            Intent intent = new Intent(TVParticularsActivity.this, ActorDetailActivity.class);
            intent.putExtra("actorid", bean.getActor_id());
            intent.putExtra("title", mTVParticularsBean.getTitle());
            startActivity(intent);
        }
    }


    final StringResponseCallback seriesCallBack;

}
