package com.video.lizhi.future.video.activity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.event.bus.EventManager;
import com.aldano.library.event.bus.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreListener;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.TVSeriesItemAdapter;
import com.video.lizhi.projection.screen.manager.ProjectionScreenManager;
import com.video.lizhi.rest.adapter.SelectVideoAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.popup.GameWallWebPopup;
import com.video.lizhi.utils.views.popup.TVParticularsIntroPopup;
import com.video.lizhi.utils.views.popup.TVParticularsactorPop;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoPopup;
import com.video.lizhi.utils.views.tencentview.ScreenStatusController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail and playback page for a video item. It handles clicks, the back key, related-list paging
 * and player lifecycle on top of TVLayoutActivity.
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreListener, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener {
    private String TAG = "TVParticularsActivity";

    Handler myHandler;

    private String playNumber;
    private String news_id;
    private String site_name;
    private String lastnewsid;
    private int comment_page;
    private int selectPlayDates;
    private boolean playing; //当前是否是播放状态
    private GameWallWebPopup popup;
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;
    private TVParticularsBean mTVParticularsBean;
    private TVParticularsIntroPopup tvParticularsIntroPopup;
    private PushAgent mPushAgent;
    private String play_form;
    private ProjectionScreenManager mPartiularsProjectionScreenManeger;
    private String reBackNewsId;
    TVParticularsactorPop tvParticularsactorPopup;
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private TVSelectVideoPopup tvSelectVideoPopup;
    private int playingPosition;
    private ArrayList<PichVariethBean> pichs;
    int startPlayIndex;
    private boolean isWifiError;
    private boolean isPlaySelecting;
    private Boolean isLatching;
    private int isDowload;
    private int next;
    private int retry;
    private int upLog;
    private boolean isUpLoadPlaylog;
    private int reBackPlayPos;
    MessageListener eventListener;

    StringResponseCallback getCorrelaCallBack;

    private List<VideoThmeStyleModel> videoThmeDates;


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pitch_root:
                tvSelectVideoPopup = new TVSelectVideoPopup(this,
                        selectPlayDates,
                        playingPosition,
                        preview_count,
                        new SelectVideoAdapter.SelectListener() {
                            @Override
                            public void select(int num) {
                                // The flag is set before seeking, so code reacting to the seek can
                                // tell it came from the episode picker.
                                isPlaySelecting=true;
                                LogUtil.d("spik_log_7");
                                setSpik(num, 0);
                                scrollToPosition(num, true);
                            }
                        },
                        vip_count,pichs);

                tvSelectVideoPopup.show(vp_root);
                playStatistics("click_preference");

                break;
            case R.id.ll_danmu_off:
                DanmuIsShow(false);
                break;
            case R.id.img_danmu_on:
                DanmuIsShow(true);
                break;
            case R.id.iv_back_share:
                // In full screen the top back button only leaves full screen; it finishes the page
                // only in small-window mode.
                if (isFull) {
                    superVodPlayerView.settingSmallVideo();
                } else {
                    if (!isFinishing()) {
                        finish();
                    }
                }
                break;

            case R.id.iv_qieyuan:
            case R.id.rl_qieyuan:
                restPlay(false);
                break;
            case R.id.iv_share:
            case R.id.share:
            case R.id.rl_share:
            case R.id.txt_fenxiang:
                // Sharing happens only when the bean has share info, but the click is counted
                // either way.
                if (mTVParticularsBean.getShare_info() != null) {
                    AppUtils.shareVideo(this, mTVParticularsBean, false,null);
                }
                playStatistics("click_share");
                break;
            // Replay restarts from position 0 through setSpik, then resumes the player and hides
            // the end panel.
            case R.id.rebroad://重播
                setShareSource("rebroad");
                playing = false;
                LogUtil.d("spik_log");
                setSpik(0, 0);
                superVodPlayerView.onResume();
                share_play_finally.setVisibility(View.GONE);
                break;

            case R.id.share_qq:
                EventManager.getInstance().sendEvent(21776, 0, 0, SHARE_MEDIA.QQ);
                setShareSource("qq");
                break;
            case R.id.share_qzone:
                EventManager.getInstance().sendEvent(21776, 0, 0, SHARE_MEDIA.QZONE);
                setShareSource("qzone");
                break;
            case R.id.share_wx:
                EventManager.getInstance().sendEvent(21776, 0, 0, SHARE_MEDIA.WEIXIN);
                setShareSource("wx");
                break;
            case R.id.share_wx_pyq:
                EventManager.getInstance().sendEvent(21776, 0, 0, SHARE_MEDIA.WEIXIN_CIRCLE);
                setShareSource("wx_pyq");
                break;

            case com.zhui.hantv.R.id.close_ad:
                //点击广告x关闭
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(1887);
                    close_ad.setVisibility(View.INVISIBLE);
                    isAdShowing = false;
                    LogUtil.d("ADTIME---1177");
                    myHandler.removeMessages(1104);
                    AD_timer.setVisibility(View.GONE);
                    rl_Ad_video.removeAllViews();
                    rl_Ad_video.setClickable(false);
                    // Playback resumes after the ad only if the end-of-play share panel is hidden.
                    // Otherwise video would play behind that panel.
                    if (share_play_finally.getVisibility() != View.VISIBLE) {
                        superVodPlayerView.onResume();

                    }
                    goneHongLuAd();
                }
                break;
            case R.id.iv_ad_back:
                //点击广告界面返回键
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.rl_error:
                findViewById(R.id.rl_error).setVisibility(View.GONE);
                initData();
                playStatistics("click_error");

                break;
            case R.id.tv_danmu_send:
                showSoftInput();
                break;

            case R.id.float_game_bt:
                popup = new GameWallWebPopup(this,mTVParticularsBean.getIs_show_game_score_gid(),news_id);
                popup.show(vp_root);
                break;
            //点击简介pop
            case R.id.ll_intro:
                if (mTVParticularsBean != null) {
                    tvParticularsIntroPopup = new TVParticularsIntroPopup(this, mTVParticularsBean, tvPlayLinkItemBean);
                    tvParticularsIntroPopup.show(vp_root);
                }
                playStatistics("click_synopsis");
                break;
            case R.id.iv_dowload:
            case R.id.txt_huancun:
            case R.id.rl_dowload:
                // The fast-click guard applies only while isDowload is 0. For any other value,
                // every tap reaches showDowLoadAD.
                if (isDowload == 0) {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                }
                showDowLoadAD();
                break;
            case R.id.iv_collect://收藏

            case R.id.txt_shoucang://收藏
            case R.id.collect:

            case R.id.rl_collect:
                setCollect();
                break;
            case R.id.rl_bug_up://错误上报

            case R.id.txt_fankui:
            case R.id.tv_bug_up:
                HashMap<String, String> map = new HashMap<>();
                map.put("MANUFACTURER", android.os.Build.MANUFACTURER);
                map.put("MODEL", android.os.Build.MODEL);
                map.put("MANUFACTURER_MODEL", android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL);
                UMUpLog.upLog(this, "click_feedback", map);

                setFeedBackInfo();
                FeedBackActivity.startActivity(this);
                break;
            case R.id.user_srcoll_hit:
                if (user_srcoll_hit != null) {
                    user_srcoll_hit.setVisibility(View.GONE);
                }
                break;
            case R.id.zhuigeng:
                // Trace-up state "0" sends action 1; any other value sends action 2, through the
                // same endpoint. Only a response tag of 200 changes the button, the stored state
                // and the push tag. Any other tag only shows the server message.
                if (TextUtils.equals("0", mTVParticularsBean.getIs_traceup())) {
                    API_TV.ins().setCalendarState("", 1, mTVParticularsBean.getNews_id(), new StringResponseCallback() {

                        @Override
                        public boolean onStringResponse(String response, int tag, String message, int netErrType, boolean isCache) {
                            if (tag == 200) {
                                zhuigeng_bg.setBackgroundColor(Color.parseColor("#f0f0f0"));
                                zhuigeng_text.setTextColor(Color.parseColor("#999999"));
                                zhuigeng_text.setText("已追");
                                DialogUtils.zhuigengDialog(TVParticularsActivity.this);
                                mTVParticularsBean.setIs_traceup("1");

                                //友盟打上标签
                                mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                                        LogUtil.d("打印tag添加状态" + isSuccess + result.status);
                                    }
                                }, mTVParticularsBean.getUmeng_tag());
                                HashMap<String, String> trace_up = new HashMap<String, String>();
                                trace_up.put("state", "追更");
                                trace_up.put("trace_up", mTVParticularsBean.getTitle() + "_" + "追更");
                                UMUpLog.upLog(TVParticularsActivity.this, "play_trace_up", trace_up);
                            } else {
                                ToastUtil.showBottomToast(message);
                            }
                            return false;
                        }
                    });
                } else {
                    //                    追更 + 取消追更同接口
                    API_TV.ins().setCalendarState("", 2, mTVParticularsBean.getNews_id(), new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(String response, int tag, String message, int netErrType, boolean isCache) {
                            if (tag == 200) {
                                // Server colors are used only when there are at least two gradient
                                // colors and a text color. A bad color string throws inside the
                                // try and falls back to the fixed default colors.
                                if (mTVParticularsBean.getTraceup_btn_bg_color() != null && mTVParticularsBean.getTraceup_btn_bg_color().size() >= 2 && !TextUtils.isEmpty(mTVParticularsBean.getTraceup_btn_color())) {
                                    try {
                                        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,//设置渐变的方向
                                                new int[]{Color.parseColor(mTVParticularsBean.getTraceup_btn_bg_color().get(0)), Color.parseColor(mTVParticularsBean.getTraceup_btn_bg_color().get(1))});
                                        zhuigeng_bg.setBackground(bg);
                                        zhuigeng_text.setTextColor(Color.parseColor(mTVParticularsBean.getTraceup_btn_color()));
                                    } catch (Exception e) {
                                        zhuigeng_bg.setBackgroundColor(Color.parseColor("#222222"));
                                        zhuigeng_text.setTextColor(Color.parseColor("#05fbe7"));
                                    }
                                } else {
                                    zhuigeng_bg.setBackgroundColor(Color.parseColor("#222222"));
                                    zhuigeng_text.setTextColor(Color.parseColor("#05fbe7"));
                                }
                                zhuigeng_text.setText("+追更");
                                mTVParticularsBean.setIs_traceup("0");
                                //                                刪除
                                mPushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                                        LogUtil.d("打印tag删除状态" + isSuccess + result.status);
                                    }
                                }, mTVParticularsBean.getUmeng_tag());
                                HashMap<String, String> trace_up = new HashMap<String, String>();
                                trace_up.put("state", "取消追更");
                                trace_up.put("trace_up_cancel", mTVParticularsBean.getTitle() + "_" + "取消追更");
                                UMUpLog.upLog(TVParticularsActivity.this, "play_trace_up", trace_up);
                            } else {
                                ToastUtil.showBottomToast(message);
                            }
                            return false;

                        }
                    });
                }
                break;

        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the play log was never uploaded during this visit, upError(3) reports it on the way
        // out.
        if (!isUpLoadPlaylog) {
            upError(3);
        }
        // A download selection still pending in the popup is started on destroy, so it is not lost
        // when the page closes.
        if (tvSelectVideoDowloadPopup != null) {
            tvSelectVideoDowloadPopup.startDowload();
        }
        try {
            // Play mode 3 keeps the player alive after the activity ends. It is handed to
            // AppUtils.player, and the screen listener is started. Every other mode fully resets
            // and releases the player. The whole block is wrapped, so a failure here cannot stop
            // the cleanup below.
            if (superVodPlayerView.getPlayMode() == 3) {
                AppUtils.player = superVodPlayerView;
                ScreenStatusController.getInstance().startListen();
                HashMap map = new HashMap<String, String>();
                // Stats fields are filled one by one inside a try, so a null bean stops the
                // filling but the event is still logged with whatever was added.
                try {
                    map.put("type", mTVParticularsBean.getTongJiNews_type());
                    map.put("movieid", news_id);
                    map.put("site_name", site_name);
                    map.put("title", mTVParticularsBean.getTitle());
                    map.put("number", playNumber + "");
                    map.put("next", next + "");
                    map.put("retry", retry + "");
                    map.put("NextAndRetry", (next + retry) + "");
                    map.put("info", mTVParticularsBean.getTitle() + "_" + site_name + "_" + playNumber);


                } catch (Exception e) {

                }
                UMUpLog.upLog(this, "click_suspend_window", map);
            } else {
                superVodPlayerView.resetPlayer();
                superVodPlayerView.release();
                superVodPlayerView.resetPlayer();
                superVodPlayerView.setGC();
            }
        } catch (Exception e) {

        }


        //  释放事件
        if (superVodPlayerView != null) {
            EvtRunManager.Companion.delect(eventListener);
            goEliminate();
            System.gc();
            superVodPlayerView.DanmuRelease();
        }
        // Clearing the handler makes the close-ad branch in onClick a no-op after destroy.
        myHandler = null;
    }

    boolean isProjetionPlay;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFull) {
                // Full screen with the console lock on: back only shows a toast. The user must
                // unlock before leaving full screen.
                if (isLatching) {
                    ToastUtil.showToast("请先解除控制台锁");
                } else {
                    // While an ad is showing in full screen, back does nothing, yet the key is
                    // still consumed by the return true below.
                    if (!isAdShowing) {
                        superVodPlayerView.settingSmallVideo();
                    }
                }
            } else {
                // Open popups are dismissed one per back press, in this priority order, before the
                // page itself may close.
                if (tvSelectVideoPopup != null && tvSelectVideoPopup.isShowing()) {
                    tvSelectVideoPopup.dismiss();
                } else if (tvParticularsIntroPopup != null && tvParticularsIntroPopup.isShowing()) {
                    tvParticularsIntroPopup.dismiss();
                } else if (tvSelectVideoDowloadPopup != null && tvSelectVideoDowloadPopup.isShowing()) {
                    tvSelectVideoDowloadPopup.dismiss();
                } else if (tvParticularsactorPopup != null && tvParticularsactorPopup.isShowing()) {
                    tvParticularsactorPopup.dismiss();
                } else {
                    // A pending return target reopens that item instead of finishing. The stored
                    // position is zero-based, so it is passed plus one: a saved position of 2
                    // opens episode 3. Both fields are then reset, so the next back press finishes
                    // normally.
                    if (!TextUtils.isEmpty(reBackNewsId)) {
                        startNewsPage(reBackNewsId, reBackPlayPos + 1);
                        reBackNewsId = "";
                        reBackPlayPos = 0;
                    } else {
                        superVodPlayerView.onPause();
                        if (!isFinishing()) {
                            finish();
                        }
                        // After finish, the key is handed to the superclass rather than returning
                        // true, so default back handling still runs.
                        return super.onKeyDown(keyCode, event);
                    }
                }
            }
            // Every other back path is consumed here, so the activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    public void onLoadMore(LoadMoreContainer moreParams) {
        // The page is advanced before the request is sent, so the request asks for the next page,
        // not the one already shown.
        comment_page++;
        // The last related item may carry an empty news_id. In that case the cursor is taken from
        // the item before it. With a one-item list, size() - 2 is -1, so the get throws and the
        // catch falls back to the last item. The list must not be empty here, because even the
        // fallback reads index size() - 1.
        if (TextUtils.isEmpty(videoThmeDates.get(videoThmeDates.size() - 1).getNews_id())) {
            try {
                lastnewsid = videoThmeDates.get(videoThmeDates.size() - 2).getNews_id();
            } catch (Exception e) {
                lastnewsid = videoThmeDates.get(videoThmeDates.size() - 1).getNews_id();
            }
        } else {
            lastnewsid = videoThmeDates.get(videoThmeDates.size() - 1).getNews_id();
        }
        // lastnewsid is passed along with the page number as a cursor. Results go to
        // getCorrelaCallBack, which must be assigned before load-more can fire.
        API_TV.ins().getVideoCorrelation(TAG, news_id, lastnewsid, comment_page, getCorrelaCallBack);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // All of this runs only once the views exist; otherwise the new intent is just stored.
        if (iv_loding_root != null) {
            //loding动画展示
            TCVodControllerBase.mCurrent = 0;
            loding_Animation.start();
            AnimatorUtis.showAlphaAnimation(iv_loding_root, 0, 1);
            // A new intent reuses this instance. The id, episode counter and position are reset
            // and the player is cleared before initData loads the new item.
            news_id = intent.getStringExtra("news_id");
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                // Without a bundle, startPlayIndex keeps its old value. With a bundle lacking the
                // key it becomes -1.
                startPlayIndex = bundle.getInt("playIndex", -1);
            }
            LogUtil.d("打印页面news_id" + news_id);
            playNumber = "0";
            playingPosition = 0;
            superVodPlayerView.resetPlayer();
            initData();
        }

    }

    private int preview_count;
    private int vip_count;
    private boolean isAdShowing;

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("onpause_________detail");
        superVodPlayerView.onPause();
        if (mPartiularsProjectionScreenManeger != null) {
            mPartiularsProjectionScreenManeger.onPause();
        }

        // Each pause records the viewing statistics, so time is counted per visible session.
        statistics(true);

    }

    private boolean isShare;

    @Override
    protected void onRestart() {
        super.onRestart();
        AD_JL.setVisibility(View.GONE);
        // Auto-resume is skipped while projecting, sharing, on a wifi error, while the end panel
        // shows, or when play_form is "2".
        if (!isProjetionPlay && !isShare && !(share_play_finally.getVisibility() == View.VISIBLE) && !isWifiError && !"2".equals(play_form)) {
            if (tvSelectVideoDowloadPopup == null || !tvSelectVideoDowloadPopup.isShowing()) {
                // Resume is delayed 1000 ms and rechecks that this activity is on top, so a page
                // opened in the meantime does not hear this player.
                superVodPlayerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.isTopActivity((Activity) TVParticularsActivity.this)) {
                            superVodPlayerView.onResume();
                        }


                    }
                }, 1000);
            }
        }
        if (isFull)
            hideNavigationBar();  //隐藏虚拟导航栏
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A global HTTP error flag closes the page as soon as it becomes visible again.
        if (HttpUtils.isHttpError) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //隐藏虚拟导航栏
        if (superVodPlayerView != null && isFull) {
            hideNavigationBar();
        }
    }

    private boolean isFull;

    public void openDanmu() {
        if (superVodPlayerView != null) {
            superVodPlayerView.DanmuShow(false);
            superVodPlayerView.mMyControllerlarge.openDanmu();
            ll_danmu_on.setVisibility(View.VISIBLE);
        }
    }
}
