package com.video.lizhi.future.video.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.listener.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.NetworkUtils2;
import com.aldano.library.widget.loadmore.LoadMoreListener;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.AppUtils;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.future.video.adapter.TVSeriesItemAdapter;
import com.video.lizhi.player.projection.screen.ProjectionScreenManager;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.SignCheck;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.ad.ADVideoPauseUtils;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * description : 视频播放器逻辑
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreListener, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener {
    private String TAG = "TVParticularsActivity";

    private int playingPosition;
    private boolean playing;
    boolean isProjetionPlay;
    private int seekTo;
    private String mpl_id;
    private String defName;
    private boolean isWifiError;
    private boolean alreadyWifiError;//wifi条提示已消失
    private boolean isPlaySelecting;//默认不是选集点击跳过的广告
    private boolean isSubsection;//默认不是分段广告
    private long schedule;//播放的当前进度
    private boolean isError;//默认不是播放错误
    private Boolean isLatching;//默认没有切段拖动进度条
    private int isSucceed;//默认0，首次出画面后加1
    private int isPlayOk;//上次播放成功的集数位置
    private String site;
    private boolean isAdShowing;
    private HashMap<String, String> play_header;
    private boolean upForceSucceed;
    private int next;
    private int retry;
    private int next_num;
    private int retry_num;
    private long maxCurrent;
    private boolean isShare;
    private int upLog;
    private boolean isShowWifiTosat;//是否需要提示wifi
    private boolean isFull;
    private double speed;

    private ArrayList<SeriesInfo> seriesInfos;

    private int miniPosition;//有效播放的最小进度
    private boolean isADPlays;
    private boolean isPlayEnd;//是否已上报播放完成
    private float toplayEndProportion;//满多少比例认为播放结束
    private boolean isUpLoadPlaylog;//广告以后第一次打开才上报播放日志
    private int refresh_number;//横屏刷新次数

    private String cp_id;
    private int endPlay;
    private ProjectionScreenManager mPartiularsProjectionScreenManeger;
    private TVParticularsBean mTVParticularsBean;
    private String news_id;
    private String news_url;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private String web_url;

    Handler myHandler;
    AESKeyResponseCallback getFormatCularTVDateCallBack;
    StringResponseCallback getVideoDateCallback;
    MessageListener eventListener;

    /**
     * Wires the player's controller callbacks and playback event codes to this screen's state.
     * Callbacks run on the player's events, so the fields below are read and written from those
     * paths and from myHandler messages.
     */
    private void initPlayVideChanged() {
        superVodPlayerView.setMyTCVodControllerLargeCallback(new MySuperPlayerView.MyTCVodControllerLargeCallback() {
            @Override
            public void NextPlAY() {
                // Zero progress and zero duration mean nothing ever played, so skipping ahead is
                // refused and the error cover is shown instead of jumping to the next episode.
                if (schedule == 0 && maxCurrent == 0) {
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    superVodPlayerView.resetPlayer();
                } else {
                    LogUtil.d("spik_log");
                    // Next episode is playingPosition + 1; the second argument 0 marks a normal
                    // skip, while the retry path in clickErrorPlay passes 1 for the same position.
                    setSpik(playingPosition + 1, 0);
                }
            }

            @Override
            public void upError() {
                // Set before reporting so the next successful start is logged again after this
                // error.
                isUpLoadPlaylog = true;
                TVParticularsActivity.this.upError(0);
                // Retry while both counters are within their limits (next <= next_num and retry <=
                // retry_num, inclusive). Once either is exceeded, the cover is cleared and a
                // user-style error click is simulated after 500 ms.
                if (next_num <= next && retry_num <= retry) {
                    uploadPlayEndNum(1);
                } else {
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
                    if (myHandler != null) {
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clickErrorPlay(false);
                                LogUtil.d("重试逻辑---当前retry：" + retry + ",当前next" + next + ",当前nextNum" + next_num + ",当前retryNum" + retry_num);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void clickErrorPlay(boolean again) {
                // again == false is the automatic or first error path; again == true restarts the
                // current episode with counters reset, or reloads the whole detail when it never
                // arrived.
                if (!again) {
                    playStatistics("click_error");
                    // A direct news_url that is not segmented is retried only when a usable
                    // network exists; "not_net" and "normal" are both treated as no connection
                    // here.
                    if (!TextUtils.isEmpty(news_url) && !isSubsection) {
                        if (NetworkUtils2.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtils2.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                            ToastUtil.showCenterToast("请先检查您的网络");
                        } else {
                            superVodPlayerView.hideLoding();
                            playing = false;
                            isPlaySelecting = true;
                            retryOrNextDing();
                        }
                    } else {
                        superVodPlayerView.onPause();
                        // is2003 is set together with onPause whenever a new source is about to be
                        // requested, here and in selectDefinition.
                        superVodPlayerView.is2003 = true;
                        retryOrNextDing();
                    }
                } else {
                    if (mTVParticularsBean != null) {
                        // Resetting next and retry to 0 lets the retry budget start over for a
                        // manual retry.
                        next = 0;
                        retry = 0;
                        LogUtil.d("spik_log");
                        setSpik(playingPosition, 1);
                    } else {
                        API_TV.ins().getVideoDate(TAG, news_id, TVParticularsActivity.this, getVideoDateCallback);
                    }
                }

            }

            @Override
            public void selectDefinition(String mPlayDef) {
                defName = mPlayDef;
                // Current progress is kept so playback resumes at the same point after the new
                // definition loads; the 2004 handler consumes seekTo and sets it back to 0.
                seekTo = (int) schedule;
                superVodPlayerView.onPause();
                superVodPlayerView.is2003 = true;
                superVodPlayerView.setBgImagView();
                // retry and next are sent with the request, so a definition switch carries the
                // current retry state.
                API_TV.ins().getTVCULAR(TAG, web_url, mPlayDef, retry, next, cp_id,site,mpl_id, getFormatCularTVDateCallBack);
            }

            @Override
            public void clickGoPlay() {
                if (NetworkUtils2.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtils2.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                    ToastUtil.showCenterToast("您的移动网络也失联了...");
                } else {
                    isWifiError = false;
                    playH5();
                    // Marks the wifi prompt as dismissed once the user chose to continue on mobile
                    // data.
                    alreadyWifiError = true;
                }
            }

            @Override
            public void clickShare(MySuperPlayerView.shareType type) {
                // Assumes mTVParticularsBean is already loaded; share is only offered from the
                // player after detail data exists.
                if (mTVParticularsBean.getShare_info() != null) {
                    AppUtils.shareVideo(TVParticularsActivity.this, mTVParticularsBean, true, type);
                }
                if (myHandler != null) {
                    // Delayed message 18003 is handled by myHandler after the share action.
                    myHandler.sendEmptyMessageDelayed(18003, 500);
                }
            }

            @Override
            public void hide() {
                hideNavigationBar();
            }

            @Override
            public void setIsSlewing(boolean isSlewing) {
                isLatching = isSlewing;
            }

            @Override
            public void share() {
                // Runs only when not in segmented playback, or when segmented playback has
                // finished its segments.
                if (!isSubsection || !tvParticularsFlvcdUtils.playingSubsection()) {
                    // The end-of-video share panel shows only within the last 60 units of
                    // duration: e.g. duration 1800 and progress 1750 shows it, progress 1700 does
                    // not.
                    if (maxCurrent >= schedule && maxCurrent - 60 < schedule) {
                        share_play_finally.setVisibility(View.VISIBLE);
                    }
                    LogUtil.d("打印获取系列列表" + new Gson().toJson(seriesInfos));

                    // Tries the first series, then the second, to pick its first item as next
                    // content. Style 3 lists are skipped, and an item that is the current news_id
                    // is skipped to avoid replaying it. If neither qualifies, it falls back to
                    // loadNextPlay.
                    if (seriesInfos != null && seriesInfos.size() > 0 && seriesInfos.get(0).getStyle() != 3
                            && seriesInfos.get(0).getSeries_list() != null
                            && seriesInfos.get(0).getSeries_list().size() > 0
                            && seriesInfos.get(0).getSeries_list().get(0) != null
                            && !TextUtils.equals(seriesInfos.get(0).getSeries_list().get(0).getNews_id(), news_id)
                    ) {
                        // Clears the shared static progress so the next item does not start at the
                        // old position.
                        TCVodControllerBase.mCurrent = 0;
                        SeriesInfo.SeriesListBean sre_bean = seriesInfos.get(0).getSeries_list().get(0);
                        // Copies the series name onto the item before posting event 2377, since
                        // the listener reads the name from the bean.
                        sre_bean.setName(seriesInfos.get(0).getSeries_name());
                        eventListener.handleMessage(2377, 0, 0, sre_bean);
                    } else if (seriesInfos != null && seriesInfos.size() > 1 && seriesInfos.get(1).getStyle() != 3
                            && seriesInfos.get(1).getSeries_list() != null
                            && seriesInfos.get(1).getSeries_list().size() > 0
                            && seriesInfos.get(1).getSeries_list().get(0) != null
                            && !TextUtils.equals(seriesInfos.get(1).getSeries_list().get(0).getNews_id(), news_id)) {
                        TCVodControllerBase.mCurrent = 0;
                        SeriesInfo.SeriesListBean sre_bean = seriesInfos.get(1).getSeries_list().get(0);
                        sre_bean.setName(seriesInfos.get(1).getSeries_name());
                        eventListener.handleMessage(2377, 0, 0, sre_bean);
                    } else {
                        loadNextPlay();
                        tpADload(true);
                    }
                }
            }

            @Override
            public void dowload() {
                superVodPlayerView.settingSmallVideo();
                if (myHandler != null) {
                    myHandler.sendEmptyMessageDelayed(18002, 500);
                }
            }

            @Override
            public void collect() {
                setCollect();
            }

            @Override
            public void projectionScreen() {
                if (TextUtils.isEmpty(news_url)) {
                    return;
                }
                if (mPartiularsProjectionScreenManeger != null) {
                    mPartiularsProjectionScreenManeger.startProjection(TVParticularsActivity.this, vp_root);
                }

            }

            @Override
            public void feedback() {
                setFeedBackInfo();
                FeedBackActivity.startActivity(TVParticularsActivity.this);

                HashMap<String, String> map = new HashMap<>();
                map.put("MANUFACTURER", android.os.Build.MANUFACTURER);
                map.put("MODEL", android.os.Build.MODEL);
                map.put("MANUFACTURER_MODEL", Build.MANUFACTURER + "_" + Build.MODEL);

                UMUpLog.upLog(TVParticularsActivity.this, "click_feedback", map);
            }

            @Override
            public void fullScreen(boolean isFullScreen) {
                setFullScreen(isFullScreen);

            }

            @Override
            public void selectVideo(int position, boolean isBt) {
                Message msg = new Message();
                msg.what = 18007;
                msg.arg1 = position;

                if (myHandler != null) {
                    // In segmented mode, an episode change from a button (isBt) always goes
                    // through. Other sources are ignored while a segment is still playing.
                    if (isSubsection) {
                        if (isBt) {
                            myHandler.sendMessage(msg);
                        } else if (!tvParticularsFlvcdUtils.playingSubsection()) {
                            myHandler.sendMessage(msg);
                        }
                    } else {
                        myHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void setCalculateSeek(int seekTo) {
                LogUtil.d("腾讯seek----" + isSubsection + seekTo);
                // Seek positions from the player are remapped only for segmented playback, where
                // the player position is local to one segment.
                if (isSubsection) {
                    tvParticularsFlvcdUtils.setCalculateSeek(seekTo, false);
                }
            }

            @Override
            public void setUpSchedule(long schedule, long maxCurrent) {
                // A reported duration shorter than miniPosition is treated as an ad or preview
                // clip rather than the real video. Playback is stopped and marked as an error, and
                // no progress is recorded.
                if (maxCurrent != 0 && maxCurrent < miniPosition) {
                    isADPlays = true;
                    superVodPlayerView.onPause();
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    return;
                }

                scheduleUp((int) schedule, (int) maxCurrent);
                TVParticularsActivity.this.maxCurrent = maxCurrent;
                // mFinalCount == 0 is used as "app not in foreground", so progress updates pause
                // playback there.
                if (GameVideoApplication.mFinalCount == 0) {
                    superVodPlayerView.onPause();
                }
                TVParticularsActivity.this.schedule = schedule;
                // Auto-next requires the user setting, an endPlay mark inside both duration and
                // position, and non-segmented playback. endPlay is zeroed first so it fires once.
                if (PreferenceHelper.ins().getBooleanShareData("auto_play_next", false) &&

                        endPlay > 0 && maxCurrent > endPlay && schedule > endPlay && !isSubsection) {
                    endPlay = 0;
                    if (!isFull)
                        theNextSetOf();
                    else {
                        superVodPlayerView.settingSmallVideo();
                        if (myHandler != null) {
                            myHandler.sendEmptyMessageDelayed(18005, 1000);
                        }
                    }
                }
                // Stores progress above 10 on the segment model, so later segments can resume from
                // it.
                if (schedule > 10 && isSubsection && tvParticularsFlvcdUtils.getModou() != null)
                    tvParticularsFlvcdUtils.getModou().indexDuration = (int) schedule;

                //播放进度超过设定比例，认为播放结束
                float proportion = (float) schedule / maxCurrent;
                // Completion is reported once per item, only while the proportion is strictly
                // between toplayEndProportion and 1. For example, with a 0.9 threshold, 950/1000
                // reports and 1000/1000 does not.
                if (!isPlayEnd & maxCurrent > 0 && schedule > 0 && proportion > toplayEndProportion && proportion < 1f) {
                    isPlayEnd = true;
                    API_TV.ins().getCompleteVideoPlay(TAG, news_id, tvPlayLinkItemBean.getPlaylink_num(), site, toplayEndProportion);
                }
            }

            @Override
            public void onPause() {
                LogUtil.d("播放器暂停----展示广告");
                if (mTVParticularsBean != null) {
                    // retryCount == 0 shows the in-player pause ad list; otherwise a table or
                    // interstitial ad of type PUSEVIDEO is loaded.
                    if (AppUtils.retryCount == 0) {
                        // Old pause ad views are removed first so ads do not stack on repeated
                        // pauses.
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();
                        if (mTVParticularsBean.getVideopause_ad_data() != null) {
                            ADVideoPauseUtils.ins().loadAllAdList(TVParticularsActivity.this, rl_Ad_video, mTVParticularsBean.getVideopause_ad_data().getCode_list());
                        }
                    } else {
                        ADTableScreenUtils.ins().LoadFullVideo(TVParticularsActivity.this, mTVParticularsBean.getTable_plaque_ad_data(), ADTableScreenUtils.TableType.PUSEVIDEO);
                    }
                }
            }

        });
        superVodPlayerView.setSuperPlayEvt(new SuperPlayerView.SuperPlayEvt() {
            @Override
            public void playChangger(int code) {
                // Events arriving after finish are dropped so no views are touched.
                if (isFinishing()) {
                    return;
                }
                switch (code) {
                    case -2305:
                        isError = true;
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                        // After a -2305 error in fullscreen, the player is forced back to the
                        // small window so the error cover is visible in portrait.
                        if (isFull){
                            LogUtil.d("先强行转换为竖屏显示");
                            superVodPlayerView.settingSmallVideo();
                        }
                        break;
                    case -2304:
                    case -2301:
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                        break;
                    case 2103:
                        if (NetworkUtils2.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtils2.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                            ToastUtil.showCenterToast("视频加载失败，请检查网络后重试");
                            superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                            superVodPlayerView.onPause();
                        }
                        break;
                    case 2003:
                        // First-frame event 2003. Playback is paused when an ad is showing or
                        // another activity is on top, and first-frame statistics are sent only
                        // once per screen, guarded by isSucceed.
                        if (isAdShowing || !AppUtils.isTopActivity(TVParticularsActivity.this)) {
                            superVodPlayerView.onPause();
                            return;
                        }
                        if (isSucceed == 0) {
                            playStatistics("movie_read_succeed_first");
                            statistics(false);
                            isSucceed++;
                        }
                        break;
                    case 2004://正常播放走这里
                        // While casting, the resolved URL is sent to the cast device and local
                        // playback is paused.
                        if (isProjetionPlay) {
                            mPartiularsProjectionScreenManeger.castVideo(superVodPlayerView.videoURL, play_header);
                            superVodPlayerView.onPause();
                            return;
                        }
                        // When backgrounded or sharing, playback is held. The share window opens
                        // only if no ad covers it.
                        if (!AppUtils.isTopActivity(TVParticularsActivity.this) || isShare) {
                            if (isShare && !isAdShowing) {
                                showShareWindow();
                            }
                            superVodPlayerView.onPause();
                            return;
                        }
                        if (isWifiError) {
                            superVodPlayerView.onPause();
                            return;
                        }

                        if (mPartiularsProjectionScreenManeger == null) {
                            mPartiularsProjectionScreenManeger = AppUtils.playerHelper;
                        }
                        // Needs a non-null manager; AppUtils.playerHelper is used when none was
                        // set.
                        mPartiularsProjectionScreenManeger.resumeVideo(superVodPlayerView.videoURL, play_header);

                        if (isAdShowing) {
                            // On SDK levels above M, playback is explicitly paused behind an ad;
                            // on older levels it only returns.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                superVodPlayerView.onPause();
                            }
                            return;
                        }
                        // A failed signature check logs the device and terminates the process.
                        if (!SignCheck.getInstance(TVParticularsActivity.this).check()) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "1");
                            map.put("dvid_xw", PhoneInfoUtil.getOneDeviceId(AppUtils.getContext()) + "____T3");

                            UMUpLog.upLog(TVParticularsActivity.this, "um_sign_yz", map);
                            System.exit(0);
                            return;
                        }
                        LogUtil.d("关闭暂停广告");
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();


                        playing = true;
                        // Segmented playback seeks through the segment helper. Controls are shown
                        // only on the first segment (playPosition 0).
                        if (isSubsection && tvParticularsFlvcdUtils.getModou() != null) {
                            tvParticularsFlvcdUtils.subsectionSeek(seekTo);
                            if (tvParticularsFlvcdUtils.getModou().playPosition == 0) {
                                superVodPlayerView.showControl();
                            } else {
                                superVodPlayerView.hideControl();
                            }
                        } else {
                            superVodPlayerView.showControl();
                            // A direct seek applies only to non-segmented sources whose URL lacks
                            // the listed host; that host's links start from 0.
                            if (seekTo > 0 && !isSubsection && !news_url.contains("tanshq.com")) {
                                LogUtil.d("跳转播放" + seekTo);
                                superVodPlayerView.seekTo(seekTo);
                            }
                        }
                        // seekTo is single use, so a later restart of the stream does not jump
                        // again.
                        seekTo = 0;
                        if (myHandler != null) {
                            myHandler.sendEmptyMessageDelayed(18004, 3000);
                        }

                        if (GameVideoApplication.mFinalCount == 0 && superVodPlayerView.getPlayMode() != 3) {
                            superVodPlayerView.onPause();
                        }

                        // A pending speed is applied once, then reset to 1.0 so it is not
                        // reapplied on the next start.
                        if (speed != 1.0) {
                            superVodPlayerView.setSpeed(speed);
                            speed = 1.0;
                        }
                        // Success is reported only for a new episode position, or when forced by
                        // upForceSucceed. Replays of the same episode do not count twice.
                        if (playingPosition != isPlayOk || upForceSucceed) {
                            isUpLoadPlaylog = true;
                            upForceSucceed = false;
                            isPlayOk = playingPosition;
                            LogUtil.d("上报--成功");
                            upForceSucceed = false;
                            upError(1);//上报成功
                            playStatistics("movie_read_succeed");
                            getDanmuList();

                            MobclickAgent.onEventValue(TVParticularsActivity.this, "movie_video_cv", new HashMap(), 1);
                        }

                        // The mobile-data toast is shown once; isShowWifiTosat is cleared after
                        // it.
                        if (!NetworkUtils2.getNetworkType(TVParticularsActivity.this).equals("wifi") && isShowWifiTosat) {
                            ToastUtil.showTopToast("当前正在使用流量播放" + defName + "清晰度");
                            isShowWifiTosat = false;
                        }

                        break;
                    case 2807:
                        isFull = true;
                        rl_detil_bom_ad.setVisibility(View.GONE);
                        // Entering landscape (2807): the width and height are swapped from
                        // portrait. The extra 1000 px width is added on top of the screen height
                        // plus the bars.
                        rl_video_root.getLayoutParams().height = AppUtils.getScreenWidth();
                        rl_video_root.getLayoutParams().width = AppUtils.getScreenHeight()
                                + AppUtils.getStatusBarHeight(TVParticularsActivity.this) + AppUtils.getNavigationBarHeight(TVParticularsActivity.this)+1000;

                        if (myHandler != null) {
                            // sendEmptyMessageAtTime takes an absolute uptime of 1000 ms, not a
                            // delay, so 18006 is effectively delivered at once.
                            myHandler.sendEmptyMessageAtTime(18006, 1000);
                        }
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.stopProjection();
                        }

                        hideNavigationBar();
                        v_title_bar.setVisibility(View.GONE);
                        UMUpLog.upLog(TVParticularsActivity.this, "play_sertting_landscape");

                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();

                        if (mTVParticularsBean != null) {
                            if (mTVParticularsBean.getIs_show_game_score_wall() == 1 && !TextUtils.isEmpty(AppUtils.keyword))
                                float_game_bt.setVisibility(View.GONE);
                        }
                        ad_detail_bottom_float.removeAllViews();
                        ad_detail_float.removeAllViews();
                        ad_detail_float.setVisibility(View.INVISIBLE);
                        ad_detail_bottom_float.setVisibility(View.INVISIBLE);
                        // The top-right fullscreen ad is first loaded after
                        // getDelay_display_time() seconds, through message 1106. For example, 5
                        // gives a delay of 5000 ms. Any pending 1106 is removed first so only one
                        // timer runs.
                        if(mTVParticularsBean.getAd_play_full_up_right()!=null){
                            // Sets how many landscape refreshes the top-right ad allows before it
                            // closes.
                            refresh_number=mTVParticularsBean.getAd_play_full_up_right().getRefresh_close_times();
                            if(mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time()!=0){
                                ToastUtil.debugToast(mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time()+"秒后开始加载第一个广告");
                                if (myHandler!=null)
                                    myHandler.removeMessages(1106);
                                myHandler.sendEmptyMessageDelayed(1106,mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time()*1000);
                            }
                        }
                        break;
                    case 2808:
                        isFull = false;
                        // Back to portrait (2808): the height is 9/16 of getScreenHeight(). For
                        // example, 1920 gives 1080.
                        rl_video_root.getLayoutParams().height = AppUtils.getScreenHeight() * 9 / 16;
                        if (myHandler != null) {
                            myHandler.sendEmptyMessageAtTime(18006, 1000);
                        }

                        superVodPlayerView.hideControl();
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.stopProjection();
                        }
                        UMUpLog.upLog(TVParticularsActivity.this, "play_sertting_window");
                        v_title_bar.setVisibility(View.VISIBLE);
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();

                        if (mTVParticularsBean != null) {
                            if (mTVParticularsBean.getIs_show_game_score_wall() == 1 && !TextUtils.isEmpty(AppUtils.keyword))
                                float_game_bt.setVisibility(View.VISIBLE);
                        }
                        // Fullscreen controller ads are cleared. Message 1105 follows 100 ms later
                        // to rebuild the portrait layout.
                        superVodPlayerView.mMyControllerlarge.clearAd();
                        myHandler.sendEmptyMessageDelayed(1105, 100);
                        break;
                }
            }
        });
    }

}
