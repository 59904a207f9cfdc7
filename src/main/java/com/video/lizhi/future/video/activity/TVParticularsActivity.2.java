package com.video.lizhi.future.video.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.jeffmony.videocache.k.b.d_2;
import com.jeffmony.videocache.m.i_2;
import com.aldano.library.event.listener.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.net.StringResponseCallback;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.util.NetworkUtils2;
import com.aldano.library.widget.loadmore.LoadMoreListener;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.adapter.PichAdapter;
import com.video.lizhi.future.video.adapter.PichVarietyAdapter;
import com.video.lizhi.future.video.adapter.TVDetailHorizontalAdapter;
import com.video.lizhi.future.video.adapter.TVSeriesItemAdapter;
import com.video.lizhi.future.video.adapter.VideoRecommendStyleAdapter;
import com.video.lizhi.tv.screen.projection.ProjectionScreenManager;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.DetilAdShowBean;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.GuessYouLikeInfo;
import com.video.lizhi.server.entry.LogReportBean;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.TvDetailSignBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.ADQtAndSteamAdutils;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.ADShowVideoChanger;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DetilUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.MyWebVideoJXUtils;
import com.video.lizhi.utils.ParseTVHelp;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.ad.ADData;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.ad.detailbomitem.ADDeatailADutils;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.umeng.UMShareUtil;
import com.video.lizhi.utils.views.dialog.PlayShareDialog;
import com.video.lizhi.utils.views.popup.DanmuEditTextViewPopup;
import com.video.lizhi.utils.views.popup.DanmuSettingPopup;
import com.video.lizhi.utils.views.popup.GameWallWebPopup;
import com.video.lizhi.utils.views.popup.TVParticularsIntroPopup;
import com.video.lizhi.utils.views.popup.TVParticularsactorPop;
import com.video.lizhi.utils.views.popup.TVSelectVideoPopup;
import com.video.lizhi.utils.views.popup.VerDanmuEditTextViewPopup;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerModel;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;
import com.video.lizhi.utils.views.tencentview.MyTCVodControllerSmall;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Video detail page that loads show metadata, resolves a play link, runs pre-roll and banner ads,
 * and plays the current episode; all callbacks are built in the constructor so they exist before
 * any request is sent.
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreListener, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener {
    private String TAG = "TVParticularsActivity";
    private PichAdapter pichAdapter;
    private TVDetailHorizontalAdapter signAdapter;
    TVParticularsactorPop tvParticularsactorPopup;
    private GameWallWebPopup popup;
    /**
     * 投射数据
     */
    private ProjectionScreenManager mPartiularsProjectionScreenManeger;
    private SeriesInfo info;
    private ADData mAddata;
    private ADQtAndSteamAdutils mQtAdutils;
    private int long_time;
    private SuperPlayerModel superPlayerModel;
    private String reBackNewsId;

    /**
     * 拉取数据播放所需数据
     */
    private String pl_id;
    private ArrayList<TVPlayLinkItemBean.url_listItem> url_list;

    private String web_url;
    private String cp_id;
    private FlvcdInfo cp_data;
    private String subtitle_url;

    /**
     * 其它
     */
    private TVParticularsBean mTVParticularsBean;
    private VideoRecommendStyleAdapter mVideoThmeStyleAdapter;
    private List<VideoThmeStyleModel> videoThmeDates;

    private TVSeriesItemAdapter seriesListAdapter;
    private TVParticularsIntroPopup tvParticularsIntroPopup;
    private TVSelectVideoPopup tvSelectVideoPopup;
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private FlvcdDefInfo defList;
    private String news_id, news_type, news_url;
    private int endPlay;

    private final int VIEW_PLAY_SELECT_VIDEO = 18001;//启用选中常看剧集播放
    private final int VIEW_PLAY_STRTAT_DOWLOAD = 18002;
    private final int VIEW_PLAY_HIDE_BAR = 18003;//隐藏bar
    private final int VIEW_PLAY_ISACROSS_HIDE_BAR = 18004;//非全屏时隐藏控制界面
    private final int VIEW_PLAY_GO_NEWXT = 18005;///播放下一集
    private final int VIEW_PLAY_SHOW_CONSOLE = 18006;//显示控制栏并关闭弹窗
    private final int SELECT_VIDEO_POSITION = 18007;//选中选中常看剧集的某一集播放
    private final int SELECT_RECOMMEND_POSITION = 18008;//选中推荐列表进行播放
    private final int AD_OVER = 18010;//广告结束

    private final int QUANPING_AD = 8;
    private final int JILI_AD = 9;//激励视频
    private final int QIANTIE_AD = 7;


    private final int CLOSE_CHA = 18009;

    private final int AD_DISSMISS = 1887;

    private final int LODING_END = 1701;//加载结束
    private final int SHOW_HIT = 1702;//显示提示
    private final int AD_TIMER = 1101;//广告倒计时
    private final int AD_ERROR = 1102;//广告出错处理
    private final int AD_TIMER_VIDEO = 1103;//视频广告倒计时
    private final int AD_TIMER_VIDEO_DURATION = 1104;//广告倒计时视频播放
    private final int AD_BOTTOM_VIEW_SHOW = 1105;//底部广告刷新
    private final int AD_VIDEO_TOP_RIGHT = 1106;//全屏右上角广告
    private final int SPIK_NEXT = 0;
    private final int SPIK_SITE_AUTO = 1;
    private final int SPIK_SITE = 2;
    private UMShareUtil shareUtil;

    private int playingPosition = 0;//当前播放集数
    private int source = 0;


    private ArrayList<PichVariethBean> pichs = new ArrayList<>();
    private boolean playing = false;
    private PlayShareDialog playShareDialog;
    private int playTVListPosition = 0;
    /**
     * 记录进行投射播放
     */
    boolean isProjetionPlay = false;
    private int selectPlayDates;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    private int seekTo = 0;
    private String mpl_id = "0";
    private String current = "0";
    private String playNumber = "0";
    int startPlayIndex = -1;
    private String defName = "高清";//播放正在哪一个定义的片源
    private boolean isWifiError = false;
    private boolean alreadyWifiError = false;
    private String play_form = "1";
    private boolean isPlaySelecting = false;
    private int vip_count = 0;


    //评论
    private int comment_page = 1;


    private boolean isSubsection;
    private long schedule = 0;

    private boolean isError = false;

    private boolean isShowHitTost = false;
    private Boolean isLatching = false;


    private int isSucceed = 0;
    private int isPlayOk = -1;
    private String site = "";//播放源
    private String site_name = "";//播放源

    private ArrayList<Integer> playPassword = new ArrayList<>();//存储视频播放密码


    private boolean isAdShowing = false;//广告是否在显示
    private boolean isLoadAd = true;//是否需要加载广告
    private int listAdindex = 0;
    private int adTimer = 5;//广告倒计时
    private int isDowload = 0;//是否能够下载视频
    private HashMap<String, String> play_header = new HashMap<>();
    private HashMap<String, String> ts_header = new HashMap<>();
    private boolean upForceSucceed = false;
    private int next = 0;
    private int retry = 0;
    private int next_num = 0;
    private int retry_num = 0;
    private long maxCurrent = 0;

    private boolean isAdTimer = false;//广告是否在倒计时
    private boolean isAdDestory = false;
    private int videoAdDuration = 0;
    private boolean isShare = false;//分享引导别停止标示符
    private boolean isFirst = true;

    private boolean isLoadEspiAD = false;
    private int play_load_time = 5;
    private int upLog = 0;

    private boolean isShowWifiTosat = true;

    private int upTime = 60;

    private boolean isFull = false;//是否是全屏模式
    private boolean isWindowPlay = false;

    private String isShowParse = "0";//是否能够解析
    private ParseTVHelp mParseTVHelp = new ParseTVHelp();
    private double speed = 1;//播放速度

    private ArrayList<SeriesInfo> seriesInfos = new ArrayList<>();//系列


    private int is_use_sever = 0;
    private List<TvDetailSignBean.CatListBean> signBeanList = new ArrayList<>();
    //seek最小时间
    private int miniPosition = 60;
    private boolean isADPlays = false;//广告是否在播放


    private boolean isPlayEnd = false;
    private float toplayEndProportion = 0.8f;//视频看完的最小百分比


    private boolean isUpLoadPlaylog = false;
    private String qqJumpUrl = "";
    private String is_off_close = "0";
    /**
     * 下面为弹幕
     */
    //透明度
    private int toumingProgress = 0;
    //大小
    private int sizeProgress = 1;
    //行高
    private int lineProgress = 0;
    //速度
    private int speedProgress = 2;
    /**
     * 预告数量
     */
    private int preview_count = 0;
    private boolean isshow = false;

    private int video_ad_refresh = 3;
    private ArrayList<NewAdSubstituteAll> adBottom1 = new ArrayList<>();
    private ArrayList<NewAdSubstituteAll> adBottom2 = new ArrayList<>();

    public TVParticularsActivity() {
        adTop = new ArrayList<>();
        bottom_ad_isclose = false;
        top_right_ad_isclose = false;
        refresh_number = 0;
        reBackPlayPos = 0;
        tidbitsFrom = "其它";
        normalMovie = "";
        isOpenDanmu = false;

        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Delayed messages can arrive after the page starts closing; every case below
                // touches views, so they are dropped once finishing.
                if (isFinishing()) return;
                switch (msg.what) {
                    case SHOW_HIT:
                        ToastUtil.showCenterTopToast("" + mTVParticularsBean.getHint());
                        break;
                    case LODING_END:
                        if (msg.arg1 == 0) {
                            loding_Animation.stop();
                            AnimatorUtis.showAlphaAnimation(iv_loding_root, 1f, 0f);
                            if (myHandler != null) {
                                // Message 701 runs 300 ms after the loading overlay fades, then
                                // chains to 702 after another 100 ms, so the episode strip
                                // animates in only after the fade.
                                myHandler.sendEmptyMessageDelayed(701, 300);
                            }
                            // Scrolling up by a large fixed amount puts the list back at its top
                            // after the first page loads.
                            rv_community.scrollBy(0, -10000);
                            findViewById(R.id.rl_error).setVisibility(View.GONE);
                            if (PreferenceHelper.ins().getIntShareData("hitIsShow", 0) == 0) {
                                hitShow();
                            }
                            GameWallWebPopupShow();
                        } else {
                            findViewById(R.id.rl_error).setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_error).setOnClickListener(TVParticularsActivity.this);
                        }
                        break;
                    case 701:
                        // 701 stops the chain when the first date row is already visible, so 702
                        // is never queued in that case.
                        if (headRootView.findViewById(R.id.rl_date_ly_1).getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (myHandler != null) {
                            myHandler.sendEmptyMessageDelayed(702, 100);
                        }
                        break;
                    case 702:
                        // The episode strip is animated only from INVISIBLE; GONE means it is
                        // meant to stay hidden, as for a single-episode show of type 11.
                        if (headRootView.findViewById(R.id.rl_pitch_root).getVisibility() == View.INVISIBLE) {
                            showAnimation(rl_pitch_root);
                        }
                        break;
                    case AD_OVER:
                        iv_ad_back.setVisibility(View.GONE);
                        if (myHandler != null) {
                            myHandler.sendEmptyMessage(AD_DISSMISS);
                        }
                        isAdShowing = false;
                        isAdDestory = true;
                        AD_timer.setVisibility(View.GONE);
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.setClickable(false);
                        // Playback resumes after an ad only when the share end card is not
                        // showing, so the ad never starts the video behind that card.
                        if (share_play_finally.getVisibility() != View.VISIBLE) {
                            superVodPlayerView.onResume();
                        }
                        close_ad.setVisibility(View.INVISIBLE);
                        LogUtil.d("ADTIME---1100");
                        goneHongLuAd();
                        break;
                    // Both countdown messages share one body; the two ids only let other code
                    // cancel one kind without the other.
                    case AD_TIMER_VIDEO://视频广告倒计时
                    case AD_TIMER://视频广告倒计时
                        if (isFinishing()) return;
                        AD_timer.setVisibility(View.VISIBLE);
                        LogUtil.print("测试remove", "isAdTimer==" + isAdTimer);
                        if (isAdTimer) {
                            // Once the skip wait reaches zero, the display switches to the
                            // remaining-duration countdown. For example, with adTimer 5 and
                            // videoAdDuration 15, the label shows "15 | 5秒可关闭" and counts down for
                            // five ticks, then changes to "10 | 关闭".
                            if (adTimer <= 0) {
                                if (videoAdDuration >= 0)
                                    AD_timer.setText(videoAdDuration + " | 关闭");
                                else
                                    AD_timer.setVisibility(View.GONE);
                                videoAdDuration--;
                                if (myHandler != null) {
                                    // Removing both messages before posting the next one keeps
                                    // only one tick pending, so the countdown cannot run at double
                                    // speed.
                                    myHandler.removeMessages(AD_TIMER_VIDEO);
                                    myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
                                    myHandler.sendEmptyMessageDelayed(AD_TIMER_VIDEO_DURATION, (1000));
                                    close_ad.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            AD_timer.setText(videoAdDuration + " | " + adTimer + "秒可关闭");
                            adTimer--;
                            videoAdDuration--;
                        }
                        LogUtil.d("测试remove", "remove2");
                        if (myHandler != null) {
                            myHandler.removeMessages(AD_TIMER_VIDEO);
                            LogUtil.d("测试remove", "send1");
                            myHandler.sendEmptyMessageDelayed(AD_TIMER_VIDEO, 1000);
                        }
                        break;
                    case AD_TIMER_VIDEO_DURATION:
                        if (isFinishing()) return;
                        AD_timer.setVisibility(View.VISIBLE);
                        // When isAdTimer is false the tick is rescheduled without changing the
                        // counter, which pauses the countdown while keeping it alive.
                        if (isAdTimer) {

                            if (videoAdDuration >= 0) {
                                AD_timer.setText(videoAdDuration + " | 关闭");
                            } else {
                                AD_timer.setVisibility(View.GONE);
                            }
                            // At zero the close button is clicked in code, so the ad closes by
                            // itself when its duration runs out.
                            if (videoAdDuration <= 0) {
                                AD_timer.setText("0 | 关闭");
                                if (myHandler != null) {
                                    myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
                                }
                                close_ad.performClick();
                                return;
                            }
                            videoAdDuration--;
                        }
                        if (myHandler != null) {
                            myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
                            myHandler.sendEmptyMessageDelayed(AD_TIMER_VIDEO_DURATION, (1000));
                        }
                        break;
                    case AD_ERROR://广告异常
                        if (myHandler != null) {
                            myHandler.sendEmptyMessage(AD_DISSMISS);
                        }
                        AD_timer.setVisibility(View.GONE);
                        isAdShowing = false;
                        LogUtil.d("ADTIME---1133");
                        rl_Ad_video.removeAllViews();
                        if (share_play_finally.getVisibility() != View.VISIBLE) {
                            superVodPlayerView.onResume();
                        }
                        break;
                    case AD_DISSMISS:
                        LogUtil.d("ADTIME--强行弹窗--");
                        if (tvPlayLinkItemBean != null && tvPlayLinkItemBean.getNeed_share() == 1) {
                            isShare = true;
                        }
                        break;
                    case SELECT_VIDEO_POSITION:

                        // Positions at or above selectPlayDates minus vip_count go through the
                        // small player and a one-second delay before playing; lower positions are
                        // played at once. For example, with 30 selectable episodes and 2 VIP
                        // episodes, positions 28 and 29 take the delayed path.
                        if (msg.arg1 >= (selectPlayDates - vip_count)) {
                            seekTo = 0;
                            isPlaySelecting = true;
                            superVodPlayerView.settingSmallVideo();
                            Message m = new Message();
                            m.arg1 = msg.arg1;
                            m.what = VIEW_PLAY_SELECT_VIDEO;

                            if (myHandler != null) {
                                myHandler.sendMessageDelayed(m, 1000);
                            }
                        } else {
                            LogUtil.d("spik_log");
                            setSpik(msg.arg1, SPIK_NEXT);

                        }
                        break;
                    case SELECT_RECOMMEND_POSITION:
                        // The bounds check skips taps on positions that are no longer in the list
                        // after it has been refreshed.
                        if (msg.arg1 < videoThmeDates.size()) {
                            startNewsPage(videoThmeDates.get(msg.arg1).getNews_id());
                        }
                        break;
                    case VIEW_PLAY_SHOW_CONSOLE:
                        if (isFull) {
                            superVodPlayerView.mMyControllerlarge.show();
                        } else
                            superVodPlayerView.mMyTCVodControllerSmall.show();

                        if (tvParticularsIntroPopup != null && tvParticularsIntroPopup.isShowing()) {
                            tvParticularsIntroPopup.dismiss();
                        }
                        if (tvSelectVideoPopup != null && tvSelectVideoPopup.isShowing()) {
                            tvSelectVideoPopup.dismiss();
                        }
                        if (tvParticularsactorPopup != null) {
                            if (tvParticularsactorPopup.isShowing()) {
                                tvParticularsactorPopup.dismiss();
                            }
                        }
                        break;
                    case VIEW_PLAY_SELECT_VIDEO:
                        LogUtil.d("spik_log");
                        setSpik(msg.arg1, SPIK_NEXT);
                        break;
                    case VIEW_PLAY_GO_NEWXT://播放下一集
                        theNextSetOf();
                        break;
                    case VIEW_PLAY_HIDE_BAR:
                        hideNavigationBar();
                        break;
                    case VIEW_PLAY_ISACROSS_HIDE_BAR:
                        if (!isFull)
                            if (superVodPlayerView != null)
                                superVodPlayerView.hideControl();
                        break;
                    case VIEW_PLAY_STRTAT_DOWLOAD:
                        // A value of 0 in isDowload means the current link does not allow
                        // downloads, so the download ad is not shown.
                        if (isDowload == 0) {
                            return;
                        }
                        showDowLoadAD();
                        break;

                    case AD_VIDEO_TOP_RIGHT:
                        if (myHandler != null) {
                            if (isFull) {
                                if (mTVParticularsBean.getAd_play_full_up_right() != null) {
                                    myHandler.removeMessages(AD_VIDEO_TOP_RIGHT);
                                    // A refresh_number of 0 starts a new round: the ad stays
                                    // hidden for the delay time, then refresh_number is set to the
                                    // number of refreshes allowed, and each later tick uses one of
                                    // them.
                                    if (refresh_number == 0) {
                                        if (mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time() != 0) {
                                            // Server times are given in seconds, so they are
                                            // multiplied by 1000 for the handler.
                                            myHandler.sendEmptyMessageDelayed(AD_VIDEO_TOP_RIGHT, mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time() * 1000);
                                            superVodPlayerView.mMyControllerlarge.clearAd();
                                            refresh_number = mTVParticularsBean.getAd_play_full_up_right().getRefresh_close_times();
                                            return;
                                        }
                                    } else if (mTVParticularsBean.getAd_play_full_up_right().getRefresh_interval() != 0) {
                                        myHandler.sendEmptyMessageDelayed(AD_VIDEO_TOP_RIGHT, mTVParticularsBean.getAd_play_full_up_right().getRefresh_interval() * 1000);
                                        refresh_number--;
                                    }
                                    superVodPlayerView.mMyControllerlarge.clearAd();
                                    if (mTVParticularsBean.getAd_play_full_up_right().getCode_list() != null)
                                        adTop = mTVParticularsBean.getAd_play_full_up_right().getCode_list();
                                    ToastUtil.debugToast("开始加载广告");
                                    superVodPlayerView.mMyControllerlarge.setAdShow(mremoveCall, adTop);
                                } else
                                    superVodPlayerView.mMyControllerlarge.clearAd();
                            } else
                                superVodPlayerView.mMyControllerlarge.clearAd();
                        }
                        break;
                    case AD_BOTTOM_VIEW_SHOW:
                        if (myHandler != null) {
                            // After the user closes the bottom ad, this message only clears the
                            // other float slot and does not reschedule itself.
                            if (bottom_ad_isclose) {
                                ad_detail_float.removeAllViews();
                                ad_detail_float.setVisibility(View.INVISIBLE);
                            } else if (!isFull) {
                                if (mTVParticularsBean.getAd_play_page_bottom_two() != null) {
                                    // Any pending refresh is removed before scheduling a new one,
                                    // so there is only ever one refresh loop. A refresh interval
                                    // of 0 means the ad loads once and is never refreshed.
                                    myHandler.removeMessages(AD_BOTTOM_VIEW_SHOW);
                                    if (mTVParticularsBean.getAd_play_page_bottom_two().getRefresh_interval() != 0) {
                                        LogUtil.d("ad__底部广告刷新");
                                        myHandler.sendEmptyMessageDelayed(AD_BOTTOM_VIEW_SHOW, mTVParticularsBean.getAd_play_page_bottom_two().getRefresh_interval() * 1000);
                                    }
                                    ad_detail_float.removeAllViews();
                                    ad_detail_float.setVisibility(View.INVISIBLE);
                                    if (mTVParticularsBean.getAd_play_page_bottom_two().getCode_list() != null)
                                        adBottom2 = mTVParticularsBean.getAd_play_page_bottom_two().getCode_list();
                                    ad_detail_bottom_float.removeAllViews();
                                    ADDeatailADutils.ins().loadAllAdList(TVParticularsActivity.this, ad_detail_bottom_float,
                                            mremoveCall, adBottom2, true, 2);

                                }
                            }
                        }
                        break;
                    case CLOSE_CHA:
                        findViewById(R.id.look_ad_toast_root).setVisibility(View.GONE);
                        break;
                }
            }
        };

        shareListener = new UMShareListener() {
            @Override
            public void onCancel(SHARE_MEDIA media) {
                LogUtil.d("onCancel(SHARE_MEDIA");
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                LogUtil.d("onError(SHARE_MEDIA");
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                LogUtil.d("onResult(SHARE_MEDIA");
            }

            @Override
            public void onStart(SHARE_MEDIA media) {
                LogUtil.d("onStart(SHARE_MEDIA");
            }
        };

        tvParticularsCallBack = new TVParticularsCallBack() {

            @Override
            public void flvcdError(int errcode, String msg, int password) {
                // Each play request pushes a new password, and only the most recent one counts.
                // Callbacks that carry an older password belong to a request that has been
                // replaced and are ignored. The list must not be empty when a callback arrives.
                if (isFinishing() || playPassword.get(playPassword.size() - 1) != password)
                    return;
                LogUtil.d("pler_" + errcode);
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                // A fast repeat error still shows the error cover but is not reported again.
                if (FastClickUtil.isFastClick()) return;

                upLoactionError(errcode, msg);
            }

            @Override
            public void flvcdPlay(String url, FlvcdDefInfo data, String web_url, int password) {
                if (isFinishing() || password != playPassword.get(playPassword.size() - 1))
                    return;
                if (TextUtils.isEmpty(url)) {
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    // An empty URL is treated as an error with its own code. The web URL is passed
                    // as the message so it appears in the report.
                    flvcdError(-10033, web_url, password);
                    return;
                }
                // Headers from the response replace the stored ones only when they are present and
                // not empty, so earlier headers are kept otherwise.
                if (data.getPlayHeader() != null && data.getPlayHeader().size() != 0)
                    play_header = data.getPlayHeader();
                if (data.getTsHeader() != null && data.getTsHeader().size() != 0)
                    ts_header = data.getTsHeader();
                if (data.getForce_skip() == 1)
                    if (data.getStart() > 0 && seekTo == 0) {
                        seekTo = data.getStart();
                    }

                defList = data;
                news_url = url;
                defName = data.getDef();
                playTVListPosition = data.getSelectPosition();
                ArrayList<String> definitionList = new ArrayList<>();
                for (int s = 0; s < data.getDefs().size(); s++)
                    definitionList.add(Utils.selectDef(data.getDefs().get(s)));
                definitionSelect(news_url, definitionList);

            }

            @Override
            public void flvcdPlay(MySuperPlayerModel mySuperPlayerModel, FlvcdDefInfo flvcdDefInfo, String weburl, int password) {
                if (isFinishing() || password != playPassword.get(playPassword.size() - 1))
                    return;
                defName = flvcdDefInfo.getDef();
                defList = flvcdDefInfo;
                // On mobile data, unless the user has turned the reminder off, playback stops at
                // the WIFI warning. alreadyWifiError keeps the warning from appearing again after
                // the user has dismissed it once.
                if (!NetworkUtils2.getNetworkType(TVParticularsActivity.this).equals("wifi") && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
                    if (!alreadyWifiError) {
                        isWifiError = true;
                        superVodPlayerView.setWIFIError();
                    }
                } else {
                    goflvcdPlay(mySuperPlayerModel, flvcdDefInfo);
                }
            }
        };

        getTVDateCallBack = new AESKeyResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                if (isFinishing()) {
                    return false;
                }
                if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                    tvPlayLinkItemBean = GsonUtils.json2Bean(response, TVPlayLinkItemBean.class);
                    // These static fields set retry and seek behaviour for the video cache. Retry
                    // and seek values replace the current ones only when they are positive. The
                    // input-seek value is always replaced.
                    d_2.G = tvPlayLinkItemBean.getTs_input_seek();
                    if (tvPlayLinkItemBean.getTs_retry() > 0) {
                        d_2.E = tvPlayLinkItemBean.getTs_retry();
                    }
                    if (tvPlayLinkItemBean.getTs_seek() > 0) {
                        d_2.F = tvPlayLinkItemBean.getTs_seek();
                    }
                    is_off_close = tvPlayLinkItemBean.getIs_off_close();
                    // The episode number "0" means none was chosen, so the existing playNumber
                    // stays.
                    if (!TextUtils.equals("0", tvPlayLinkItemBean.getPlaylink_num())) {
                        playNumber = tvPlayLinkItemBean.getPlaylink_num();
                    }
                    qqJumpUrl = tvPlayLinkItemBean.getQq_jump_url();
                    LogUtil.d("qq群跳转：" + qqJumpUrl);
                    site = tvPlayLinkItemBean.getSite();
                    site_name = TextUtils.isEmpty(tvPlayLinkItemBean.getSite_name()) ? "" : tvPlayLinkItemBean.getSite_name();
                    play_load_time = tvPlayLinkItemBean.getPlay_load_time();
                    if (AppUtils.showRealSiteName) {
                        tv_bofangyuan.setText(TextUtils.isEmpty(tvPlayLinkItemBean.getSite_name())
                                ? "" : tvPlayLinkItemBean.getSite_name());
                    } else {
                        tv_bofangyuan.setText(TextUtils.isEmpty(tvPlayLinkItemBean.getShow_site_name())
                                ? "" : tvPlayLinkItemBean.getShow_site_name());
                    }
                    if (!TextUtils.isEmpty(tvPlayLinkItemBean.getShow_site_logo())) {
                        BitmapLoader.ins().loadImage(TVParticularsActivity.this, tvPlayLinkItemBean.getShow_site_logo(),
                                iv_bofangyuan_ic);
                    }
                    is_use_sever = tvPlayLinkItemBean.getIs_use_server();
                    miniPosition = tvPlayLinkItemBean.getShortest_time();
                    retry_num = tvPlayLinkItemBean.getRetry_num();
                    next_num = tvPlayLinkItemBean.getNext_num();
                    next = tvPlayLinkItemBean.getNext();
                    if (retry_num == 0 && next_num == 0) {
                        if (AppUtils.isNightMode((Context) TVParticularsActivity.this)) {
                            iv_qieyuan.setBackgroundResource(R.drawable.yuan_change_no);
                        } else {
                            iv_qieyuan.setBackgroundResource(R.drawable.yuan_change_no);
                        }
                    } else if (AppUtils.isNightMode((Context) TVParticularsActivity.this)) {
                        iv_qieyuan.setBackgroundResource(R.drawable.yunan_change);
                    } else {
                        iv_qieyuan.setBackgroundResource(R.drawable.yunan_change);
                    }
                    if (!TextUtils.isEmpty(tvPlayLinkItemBean.getLoad_ts_jsdata())) {
                        i_2.b(tvPlayLinkItemBean.getLoad_ts_jsdata(), tvPlayLinkItemBean.getLoad_ts_web_url());
                    }
                    if (!TextUtils.isEmpty(tvPlayLinkItemBean.getLoad_ts_stream_jsdata())) {
                        d_2.D = true;
                        com.jeffmony.videocache.m.h_2.b(tvPlayLinkItemBean.getLoad_ts_stream_jsdata(),
                                tvPlayLinkItemBean.getLoad_ts_stream_web_url());
                    } else {
                        d_2.D = false;
                    }
                    pl_id = tvPlayLinkItemBean.getPl_id();
                    url_list = tvPlayLinkItemBean.getUrl_list();
                    mpl_id = tvPlayLinkItemBean.getMpl_id();
                    play_form = tvPlayLinkItemBean.getPlay_form();
                    web_url = tvPlayLinkItemBean.getWurl();
                    mAddata = tvPlayLinkItemBean.getAd_data();
                    selectPlayAd();
                    // play_form "2" means the page shows parse controls instead of streaming, so
                    // no pre-roll ad is loaded. A window-play return skips the ad once and then
                    // clears its flag.
                    if (!TextUtils.equals("2", play_form) && isLoadAd && tvPlayLinkItemBean.getIs_free_ad() == 0) {
                        if (!isWindowPlay) {
                            loadAD();
                            isLoadAd = false;
                        } else {
                            isWindowPlay = false;
                        }
                    } else if (TextUtils.equals("2", play_form) || !isLoadAd) {
                        if (myHandler != null) {
                            myHandler.removeMessages(AD_ERROR);
                            myHandler.removeMessages(AD_TIMER);
                            myHandler.removeMessages(AD_TIMER_VIDEO);
                            myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
                            AD_timer.setVisibility(View.GONE);
                        }
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.setVisibility(View.GONE);
                    }
                    if (tvPlayLinkItemBean.getIs_show_float_window() == 1 && Build.VERSION.SDK_INT >= 23) {
                        superVodPlayerView.setIsShowFloatingWindowBtn(true);
                    } else {
                        superVodPlayerView.setIsShowFloatingWindowBtn(false);
                    }
                    // The "test_dowload" preference forces downloads on, whatever the server
                    // returns.
                    if (PreferenceHelper.ins().getBooleanShareData("test_dowload", false)) {
                        tvPlayLinkItemBean.setIs_down(1);
                        isDowload = 1;
                    } else {
                        isDowload = tvPlayLinkItemBean.getIs_down();
                    }
                    if (AppUtils.isNightMode((Context) TVParticularsActivity.this)) {
                        if (tvPlayLinkItemBean.getIs_down() == 1) {
                            iv_dowload.setBackgroundResource(R.drawable.video_download);
                        } else {
                            iv_dowload.setBackgroundResource(R.drawable.video_down_no);
                        }
                    } else if (tvPlayLinkItemBean.getIs_down() == 1) {
                        iv_dowload.setBackgroundResource(R.drawable.video_download);
                    } else {
                        iv_dowload.setBackgroundResource(R.drawable.video_down_no);
                    }
                    if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1 || TextUtils.equals("1", AppUtils.hideDownload)) {
                        rl_dowload.setVisibility(View.INVISIBLE);
                    }
                    if (tvPlayLinkItemBean.getIs_screen() == 1) {
                        superVodPlayerView.showProjectionBt(View.VISIBLE);
                    } else {
                        superVodPlayerView.showProjectionBt(View.GONE);
                    }
                    superVodPlayerView.setSource(TextUtils.isEmpty(tvPlayLinkItemBean.getShow_wurl())
                                    ? "" : "来源:" + tvPlayLinkItemBean.getShow_wurl(),
                            mTVParticularsBean.getTitle() + " " + (mTVParticularsBean.getNews_type().equals("12")
                                    ? "第" + playNumber + "集" : ""));
                    // The server start point is used only when there is no resume position yet.
                    if (seekTo == 0) {
                        seekTo = tvPlayLinkItemBean.getStart();
                    }
                    if (seekTo == 0 && TextUtils.equals("1", tvPlayLinkItemBean.getForce_skip())
                            && seekTo < tvPlayLinkItemBean.getStart()) {
                        seekTo = tvPlayLinkItemBean.getStart();
                    }
                    if (tvPlayLinkItemBean.getNeed_share() == 1) {
                        if (isFull) {
                            LogUtil.d("竖屏显示");
                            superVodPlayerView.settingSmallVideo();
                        }
                        isShare = true;
                    }
                    mParseTVHelp.isParseUrl = false;
                    endPlay = tvPlayLinkItemBean.getEnd();
                    // Form "1" plays straight from url_list, so an empty list stops playback here
                    // with a NOT_URL cover.
                    if ((url_list == null || url_list.size() < 1) && TextUtils.equals("1", play_form)) {
                        ToastUtil.showBottomToast("播放失败，请重试");
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.NOT_URL);
                        return false;
                    }
                    // Form "2" releases the player and shows either a manual-parse panel or an ad
                    // view. It plays nothing itself, and it sends videoOver to end any ad that is
                    // showing.
                    if (play_form.equals("2")) {
                        superVodPlayerView.resetPlayer();
                        superVodPlayerView.release();
                        superVodPlayerView.settingSmallVideo();
                        HashMap<String, String> map = new HashMap<>();
                        isShowParse = tvPlayLinkItemBean.getIs_show_parse();
                        if (TextUtils.equals("1", isShowParse)) {
                            mParseTVHelp.isParseUrl = true;
                            superVodPlayerView.setPlayWlRootVisible(true);
                            map.put("play_type", "可进行手动解析");
                            map.put("parse_id", "id:" + news_id);
                        } else {
                            superVodPlayerView.setPlayWlRootVisible(false);
                            map.put("play_type", "不可进行手动解析");
                            map.put("not_parse_id", "id:" + news_id);
                            try {
                                MyTCVodControllerSmall.setAdView();
                            } catch (Exception e) {
                            }
                        }
                        adShowVideoChanger.videoOver();
                        UMUpLog.upLog(TVParticularsActivity.this, "paly_parse_log", map);
                    } else {
                        // Form "3" reads cp_data, picks headers by cp_id, and hands off to
                        // tvParticularsFlvcdUtils. It returns before definitionSelect because
                        // playback continues through the flvcd callbacks. cp_data is turned back
                        // into JSON and parsed again to change it into FlvcdInfo.
                        if (play_form.equals("3")) {
                            cp_id = tvPlayLinkItemBean.getCp_id();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("cp_id", cp_id + "__" + is_use_sever + "__" + tvPlayLinkItemBean.getIs_aliplay());
                            UMUpLog.upLog(TVParticularsActivity.this, "movie_video_type", map);
                            try {
                                String cpJson = new Gson().toJson((Object) tvPlayLinkItemBean.getCp_data());
                                cp_data = GsonUtils.json2Bean(cpJson, FlvcdInfo.class);
                                if (cp_data == null) {
                                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                                    superVodPlayerView.resetPlayer();
                                    return false;
                                }
                                if (cp_id.equals("4")) {
                                    play_header = cp_data.getPH();
                                } else if (cp_id.equals("5")) {
                                    play_header = cp_data.getPh();
                                } else if (cp_id.equals("2")) {
                                    play_header = cp_data.getPLAYHEADER();
                                    LogUtil.d("打印播放header" + String.valueOf(play_header));
                                }
                                ts_header = cp_data.getTSHEADER();
                                subtitle_url = cp_data.getSubtitle_url();
                                cp_data.setSite(site);
                                cp_data.setWeburl(tvPlayLinkItemBean.getWurl());
                                cp_data.setPlay_index(tvPlayLinkItemBean.getPlaylink_num());
                                // A seek position of -1 means start from the beginning. The newest
                                // password is passed along so the result can be matched in
                                // flvcdPlay.
                                tvParticularsFlvcdUtils.initForMatList(cp_data, seekTo > 0 ? seekTo : -1, cp_id,
                                        playPassword.get(playPassword.size() - 1), defName);
                                return false;
                            } catch (Exception e) {
                                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                                superVodPlayerView.resetPlayer();
                                return false;
                            }
                        }
                        // Form "4" loads the video in a WebView helper. It still continues to
                        // definitionSelect(url_list) below.
                        if (play_form.equals("4")) {
                            new MyWebVideoJXUtils(TVParticularsActivity.this)
                                    .initWebView(tvPlayLinkItemBean.getWeb_load_video_info().getRequest_url(),
                                            tvPlayLinkItemBean.getWeb_load_video_info().getHost(),
                                            tvPlayLinkItemBean.getWeb_load_video_info().getUa(),
                                            tvPlayLinkItemBean.getWeb_load_video_info().getFeature(),
                                            tvPlayLinkItemBean,
                                            tvPlayLinkItemBean.getWeb_load_video_info().getLoad_time_out(),
                                            playPassword.get(playPassword.size() - 1), tvParticularsCallBack);
                        }
                    }
                    definitionSelect(url_list);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("errorcode", statusCode + "_" + news_id);
                    UMUpLog.upLog(TVParticularsActivity.this, "video_parse_error", map);
                    HashMap<String, String> signMap = new HashMap<>();
                    signMap.put("type", "2");
                    signMap.put("dvid_xw", PhoneInfoUtil.getOneDeviceId(AppUtils.getContext()) + "____T4");
                    UMUpLog.upLog(TVParticularsActivity.this, "um_sign_yz", signMap);
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    superVodPlayerView.resetPlayer();
                    ToastUtil.showBottomToast(errorString);
                }
                return false;
            }
        };

        mShareCallBack = new PlayShareDialog.ShareCallBack() {
            @Override
            public void clickAd() {
                isShare = false;
                if (playShareDialog != null && playShareDialog.isShowing()) {
                    playShareDialog.dismiss();
                }
                adTimerOut();
            }

            @Override
            public void defeated() {
                API_User.ins().shraUpLoad(TVParticularsActivity.this.TAG, news_id, "0",
                        mTVParticularsBean.getTitle(), String.valueOf(playingPosition), null);
            }

            @Override
            public void dissMiss() {
                isShare = false;
                superVodPlayerView.onResume();
            }

            @Override
            public void shareSucceed() {
            }
        };

        getFormatCularTVDateCallBack = new AESKeyResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                if (isFinishing()) {
                    return false;
                }
                if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        cp_data = GsonUtils.json2Bean(response, FlvcdInfo.class);
                        cp_data.setWeburl(web_url);
                        cp_data.setSite(site);
                        cp_data.setPlay_index(playNumber);
                        tvParticularsFlvcdUtils.initForMatList(cp_data, seekTo > 0 ? seekTo : -1, cp_id,
                                playPassword.get(playPassword.size() - 1), defName);
                    } catch (Exception e) {
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                        superVodPlayerView.resetPlayer();
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("errorcode", statusCode + "_" + news_id);
                    UMUpLog.upLog(TVParticularsActivity.this, "video_format_parse_error", map);
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    superVodPlayerView.resetPlayer();
                    ToastUtil.showBottomToast(errorString);
                }
                return false;
            }
        };

        myPichAdapterCallBack = new MyPichAdapterCallBack() {
            @Override
            public void onPichSelected(int position) {
                superVodPlayerView.hideLoding();
                isPlaySelecting = true;
                LogUtil.d("spik_log_5");
                setSpik(position, SPIK_NEXT);
                share_play_finally.setVisibility(View.GONE);
            }
        };

        stringResponseCallback = new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                if (isFinishing()) {
                    return false;
                }
                if (!TextUtils.isEmpty(response)) {
                    if (!TextUtils.equals("11", news_type) && !TextUtils.equals("13", news_type)
                            && !TextUtils.equals("18", news_type)) {
                        rv_pitch.setVisibility(View.GONE);
                    } else {
                        pichs.clear();
                        pichs.addAll(GsonUtils.jsonToList(response, PichVariethBean.class));
                        superVodPlayerView.upDataMuti(pichs);
                        if (pichAdapter != null) {
                            ((PichVarietyAdapter) pichAdapter).setVarietyList(pichs);
                            pichAdapter.selectedPosition = playingPosition;
                            pichAdapter.notifyDataSetChanged();
                        }
                        rv_pitch.setVisibility(View.VISIBLE);
                        if (news_type.equals("11") && mTVParticularsBean.getUp_count().equals("1")) {
                            rl_pitch_root.setVisibility(View.GONE);
                        } else {
                            rl_pitch_root.setVisibility(View.INVISIBLE);
                            if (headRootView.findViewById(R.id.rl_date_ly_1).getVisibility() == View.VISIBLE) {
                                if (myHandler != null) {
                                    myHandler.sendEmptyMessageDelayed(702, 0);
                                }
                            }
                        }
                        LogUtil.d("spik_log_6");
                        setSpik(playingPosition, 1);
                    }
                } else {
                    rv_pitch.setVisibility(View.GONE);
                    ToastUtil.showCenterToast("集数列表请求失败，请检查网络");
                }
                return false;
            }
        };

        editTextCallback = new DanmuEditTextViewPopup.EditTextCallback() {
            @Override
            public void dismiss() {
                superVodPlayerView.onResume();
            }

            @Override
            public void sendTextReply(String text) {
                superVodPlayerView.sendDanmu(text, "167772150");
            }

            @Override
            public void changeEditText(String text) {
            }
        };

        vereditTextCallback = new VerDanmuEditTextViewPopup.EditTextCallback() {
            @Override
            public void dismiss() {
                superVodPlayerView.onResume();
            }

            @Override
            public void sendTextReply(String text, String color) {
                superVodPlayerView.sendDanmu(text, color);
            }

            @Override
            public void changeEditText(String text) {
            }
        };

        settingCallback = new DanmuSettingPopup.SettingCallback() {
            @Override
            public void setLine(int progress) {
                lineProgress = progress;
                superVodPlayerView.setTextLine(progress);
            }

            @Override
            public void setSize(int progress) {
                sizeProgress = progress;
                superVodPlayerView.setSize(progress);
            }

            @Override
            public void setSpeed(int progress) {
                speedProgress = progress;
                superVodPlayerView.setTextSpeed(progress);
            }

            @Override
            public void setTouMing(int progress) {
                toumingProgress = progress;
                superVodPlayerView.setTouMing(progress);
            }
        };

        player_ad_data = null;

        adShowVideoChanger = new ADShowVideoChanger() {
            @Override
            public void showError(String error) {
                iv_ad_back.setVisibility(View.GONE);
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(AD_DISSMISS);
                }
                adErrorOrEnd(true);
                LogUtil.d("ADTIME---12");
            }

            @Override
            public void showTimer(int type, int duration) {
                LogUtil.d("ADTIME---10");
                // Durations of 5 or less are replaced by long_time, or by 15 seconds when
                // long_time is not set.
                if (duration <= 5) {
                    if (long_time > 0) {
                        duration = long_time;
                    } else {
                        duration = 15;
                    }
                }
                if (mQtAdutils != null) {
                    mQtAdutils.setAdIco();
                }
                if (mQtAdutils != null) {
                    mQtAdutils.setAdIco();
                }
                // 大于1000时按毫秒处理
                if (duration > 1000) {
                    videoAdDuration = duration / 1000;
                } else {
                    videoAdDuration = duration;
                }
                isAdShowing = true;
                if (myHandler != null) {
                    myHandler.removeMessages(AD_TIMER_VIDEO_DURATION);
                    LogUtil.d("测试remove", "remove5==,type" + type + ",videotime=" + duration);
                    myHandler.removeMessages(AD_TIMER_VIDEO);
                    myHandler.removeMessages(AD_ERROR);
                    myHandler.removeMessages(AD_TIMER);
                    // Only type 1 ads, or when is_off_close is "1", use the AD_TIMER path; other
                    // ads use AD_TIMER_VIDEO. Both paths run the same tick code.
                    if (type != 1 && !TextUtils.equals(is_off_close, "1")) {
                        LogUtil.d("测试remove", "send2");
                        myHandler.sendEmptyMessage(AD_TIMER_VIDEO);
                    } else {
                        myHandler.sendEmptyMessage(AD_TIMER);
                    }
                }
                close_ad.setVisibility(View.INVISIBLE);
                LogUtil.d("广告倒计时---" + type + "-" + duration);
            }

            @Override
            public void videoOver() {
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(AD_OVER);
                }
            }
        };

        adShowChanger = new ADShowChanger() {
            @Override
            public void succeed(String cost, String ecpm, boolean is_ksad) {
            }

            @Override
            public void timerOut() {
                if (isFinishing()) return;
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(AD_DISSMISS);
                }
                adTimerOut();
                LogUtil.d("ADTIME---142");
            }

            @Override
            public void showError(String error) {
                LogUtil.d("logADs----全屏/激励广告失败原因：" + error);
                if (isFinishing()) return;
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(AD_DISSMISS);
                }
                adTimerOut();
                LogUtil.d("ADTIME---141");
            }
        };

        getVideoSignCallback = new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                if (isFinishing()) {
                    return false;
                }
                if (!TextUtils.isEmpty(response) && statusCode == 200) {
                    rv_sign.setVisibility(View.VISIBLE);
                    TvDetailSignBean bean = new Gson().fromJson(response, TvDetailSignBean.class);
                    signBeanList = bean.getCatlist();
                    if (signAdapter != null) {
                        signAdapter.setmDataList(signBeanList);
                        signAdapter.setSignBean(bean);
                        signAdapter.notifyDataSetChanged();
                    }
                } else {
                    rv_sign.setVisibility(View.GONE);
                }
                return false;
            }
        };

        getReportCallback = new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                if (!TextUtils.isEmpty(response) && statusCode == 200) {
                    LogReportBean bean = new Gson().fromJson(response, LogReportBean.class);
                    if (bean != null) {
                        getKxInfo(bean.getKx_info());
                    }
                }
                return false;
            }
        };

        mremoveCall = new ADDeatailADutils.removeCall() {
            @Override
            public void remove(int type) {
                if (type == 1) {
                    ad_detail_float.removeAllViews();
                    ad_detail_float.setVisibility(View.INVISIBLE);
                    if (myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(AD_BOTTOM_VIEW_SHOW, 100);
                    }
                } else if (type == 2) {
                    bottom_ad_isclose = true;
                    ad_detail_bottom_float.removeAllViews();
                    ad_detail_bottom_float.setVisibility(View.INVISIBLE);
                } else if (type == 3) {
                    top_right_ad_isclose = true;
                    superVodPlayerView.mMyControllerlarge.clearAd();
                    if (mTVParticularsBean.getAd_play_full_up_right() != null) {
                        int detail_topright_adtype = mTVParticularsBean.getAd_play_full_up_right().getDetail_topright_adtype();
                        if (detail_topright_adtype == 1 && myHandler != null) {
                            LogUtil.d("打印右上角广告请求---方案1："
                                    + new Gson().toJson(mTVParticularsBean.getAd_play_full_up_right()));
                            refresh_number = 0;
                            ToastUtil.debugToast("5分钟后重新加载");
                            myHandler.removeMessages(AD_VIDEO_TOP_RIGHT);
                            myHandler.sendEmptyMessageDelayed(AD_VIDEO_TOP_RIGHT,
                                    mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time() * 1000);
                        } else if (detail_topright_adtype == 2 && myHandler != null) {
                            LogUtil.d("打印右上角广告请求---方案2"
                                    + new Gson().toJson(mTVParticularsBean.getAd_play_full_up_right()));
                            if (mTVParticularsBean.getAd_play_full_up_right().getRefresh_interval() != 0 && refresh_number != 0) {
                                ToastUtil.debugToast("30秒后重新加载本组广告剩余" + refresh_number);
                                myHandler.removeMessages(AD_VIDEO_TOP_RIGHT);
                                myHandler.sendEmptyMessageDelayed(AD_VIDEO_TOP_RIGHT,
                                        mTVParticularsBean.getAd_play_full_up_right().getRefresh_interval() * 1000);
                            } else if (mTVParticularsBean.getAd_play_full_up_right() != null
                                    && mTVParticularsBean.getAd_play_full_up_right().getRefresh_interval() != 0 && refresh_number == 0) {
                                refresh_number = 0;
                                ToastUtil.debugToast("5分钟后重新加载");
                                myHandler.removeMessages(AD_VIDEO_TOP_RIGHT);
                                myHandler.sendEmptyMessageDelayed(AD_VIDEO_TOP_RIGHT,
                                        mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time() * 1000);
                            }
                        } else if (myHandler != null) {
                            LogUtil.d("打印右上角广告请求---方案3");
                            refresh_number = 0;
                            ToastUtil.debugToast("停止加载");
                            myHandler.removeMessages(AD_VIDEO_TOP_RIGHT);
                        }
                    }
                }
            }
        };

        getVideoDateCallback = new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                if (isFinishing()) {
                    return false;
                }
                if (!TextUtils.isEmpty(response) && statusCode == 200) {
                    rv_community.setVisibility(View.VISIBLE);
                    mTVParticularsBean = GsonUtils.json2Bean(response, TVParticularsBean.class);
                    upTime = mTVParticularsBean.getBroadcast_reporting_time();
                    tv_title.setText(mTVParticularsBean.getTitle());
                    // The category string is split on commas and only the first two parts are
                    // shown. For example, "Drama,Crime,Mystery" becomes "Drama / Crime".
                    String[] cats = mTVParticularsBean.getCat().split(",");
                    String catText = "";
                    // 只显示前两个分类
                    for (int i = 0; i < cats.length; i++) {
                        if (i == 1) {
                            catText = catText + " / " + cats[i];
                        } else if (i == 0) {
                            catText = catText + cats[i];
                        }
                    }
                    tv_style.setText(catText);
                    tv_number.setText("");
                    // comment_count must be a number; if it is not, parseInt throws here.
                    if (Integer.parseInt(mTVParticularsBean.getComment_count()) > 0) {
                        tv_comment_number.setText(mTVParticularsBean.getComment_count());
                        tv_comment_number.setVisibility(View.VISIBLE);
                    } else {
                        tv_comment_number.setVisibility(View.GONE);
                    }
                    news_type = mTVParticularsBean.getNews_type();
                    if (mTVParticularsBean.getIs_show_traceup_btn() == 0) {
                        zhuigeng.setVisibility(View.GONE);
                    } else if (news_type.equals("11")) {
                        zhuigeng.setVisibility(View.GONE);
                    } else {
                        zhuigeng.setVisibility(View.VISIBLE);
                        if (TextUtils.equals("0", mTVParticularsBean.getIs_traceup())) {
                            if (mTVParticularsBean.getTraceup_btn_bg_color() != null
                                    && mTVParticularsBean.getTraceup_btn_bg_color().size() >= 2
                                    && !TextUtils.isEmpty(mTVParticularsBean.getTraceup_btn_color())) {
                                try {
                                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                            new int[]{Color.parseColor(mTVParticularsBean.getTraceup_btn_bg_color().get(0)),
                                                    Color.parseColor(mTVParticularsBean.getTraceup_btn_bg_color().get(1))});
                                    zhuigeng_bg.setBackground(drawable);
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
                        } else {
                            zhuigeng_bg.setBackgroundColor(Color.parseColor("#f0f0f0"));
                            zhuigeng_text.setTextColor(Color.parseColor("#999999"));
                            zhuigeng_text.setText("已追");
                        }
                    }
                    if (mTVParticularsBean.getIs_open_danmu().equals("1")) {
                        isOpenDanmu = true;
                        openDanmu();
                    } else {
                        isOpenDanmu = false;
                    }
                    if (TextUtils.equals(mTVParticularsBean.getIs_collect(), "1")) {
                        iv_collect.setBackgroundResource(R.drawable.video_collet);
                    } else if (AppUtils.isNightMode((Context) TVParticularsActivity.this)) {
                        iv_collect.setBackgroundResource(R.drawable.video_collet_no);
                    } else {
                        iv_collect.setBackgroundResource(R.drawable.video_collet_no);
                    }
                    if (!TextUtils.isEmpty(mTVParticularsBean.getHint()) && !isShowHitTost) {
                        isShowHitTost = true;
                        if (myHandler != null) {
                            myHandler.sendEmptyMessageDelayed(SHOW_HIT, 3000);
                        }
                    }
                    // When the show is finished, the selectable count is the total count.
                    // Otherwise it is the episodes released so far plus the previews, or only the
                    // released episodes if preview_count cannot be parsed. For example, 20
                    // released and 2 previews gives 22.
                    if (TextUtils.equals(mTVParticularsBean.getTotal_count(), mTVParticularsBean.getUp_count())) {
                        tv_pitch_number.setText("全" + mTVParticularsBean.getTotal_count() + "集");
                        selectPlayDates = Integer.parseInt(mTVParticularsBean.getTotal_count());
                    } else {
                        tv_pitch_number.setText("更新至第" + mTVParticularsBean.getUp_count() + "集");
                        try {
                            selectPlayDates = Integer.parseInt(mTVParticularsBean.getUp_count())
                                    + Integer.parseInt(mTVParticularsBean.getPreview_count());
                        } catch (Exception e) {
                            selectPlayDates = Integer.parseInt(mTVParticularsBean.getUp_count());
                        }
                    }
                    if (!TextUtils.isEmpty(mTVParticularsBean.getLabel_text())) {
                        tv_pitch_number.setText(Html.fromHtml(mTVParticularsBean.getLabel_text()));
                    }
                    String play_seconds = mTVParticularsBean.getPlay_seconds();
                    String playlink_num = mTVParticularsBean.getPlaylink_num();
                    if (!TextUtils.equals("0", play_seconds)) {
                        current = play_seconds;
                    }
                    if (!TextUtils.equals("0", playlink_num)) {
                        playNumber = playlink_num;
                    }
                    // An episode index given when the page is opened overrides the server resume
                    // point and starts that episode from 0.
                    if (startPlayIndex >= 0) {
                        playNumber = "" + startPlayIndex;
                        current = "0";
                    }
                    String track_desc = mTVParticularsBean.getTrack_desc();
                    if (!TextUtils.isEmpty(track_desc)) {
                        up_dec.setText(track_desc);
                        up_dec.setVisibility(View.VISIBLE);
                    } else {
                        up_dec.setVisibility(View.GONE);
                    }
                    String complete_video_play = mTVParticularsBean.getComplete_video_play();
                    if (!TextUtils.isEmpty(complete_video_play)) {
                        // complete_video_play is a whole percentage. For example, "90" gives 0.9.
                        // It must parse as an integer.
                        float percent = Integer.parseInt(complete_video_play);
                        toplayEndProportion = percent / 100.0F;
                    } else {
                        toplayEndProportion = 0.8F;
                    }
                    if (!TextUtils.isEmpty(mTVParticularsBean.getPreview_count())) {
                        try {
                            preview_count = Integer.parseInt(mTVParticularsBean.getPreview_count());
                        } catch (Exception e) {
                            preview_count = 0;
                        }
                    }
                    initPicList();
                    IntelligentJump();
                    if (news_type.equals("11") && Integer.parseInt(mTVParticularsBean.getUp_count()) == 1) {
                        rl_pitch_root.setVisibility(View.GONE);
                    } else {
                        if (news_type.equals("11")) {
                            rl_pitch_root.setClickable(false);
                        } else {
                            rl_pitch_root.setClickable(true);
                        }
                        rl_pitch_root.setVisibility(View.INVISIBLE);
                        if (myHandler != null
                                && headRootView.findViewById(R.id.rl_date_ly_1).getVisibility() == View.VISIBLE) {
                            myHandler.sendEmptyMessageDelayed(702, 0);
                        }
                    }
                    if (news_type.equals("12")) {
                        LogUtil.d("spik_log_9");
                        setSpik(playingPosition, 1);
                    }
                    load_more.loadMoreFinish(false, false);
                    API_TV.ins().getVideoCorrelation(TVParticularsActivity.this.TAG, news_id, "", 1, getCorrelaCallBack);
                    DetilUtils.showDitBomAd(TVParticularsActivity.this, rl_detil_bom_ad);
                    if (mTVParticularsBean.getDelect_select_site() == 1) {
                        rl_qieyuan.setVisibility(View.GONE);
                        v_qieyuan.setVisibility(View.GONE);
                    }
                    if (mTVParticularsBean.getBanner_list() != null) {
                        if (mTVParticularsBean.getBanner_list().getHalf() != null
                                && mTVParticularsBean.getBanner_list().getHalf().size() > 0) {
                            setFPViews(mTVParticularsBean.getBanner_list().getHalf());
                        }
                        if (mTVParticularsBean.getBanner_list().getWhole() != null
                                && mTVParticularsBean.getBanner_list().getWhole().size() > 0) {
                            try {
                                superVodPlayerView.mMyControllerlarge.setFPViews(mTVParticularsBean.getBanner_list().getWhole());
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (mTVParticularsBean.getFg_info() != null) {
                        getXinKa(mTVParticularsBean.getFg_info());
                    }
                    if (mTVParticularsBean.getAd_play_page_bottom_one() != null
                            && mTVParticularsBean.getAd_play_page_bottom_one().getCode_list() != null) {
                        adBottom1 = mTVParticularsBean.getAd_play_page_bottom_one().getCode_list();
                    }
                    if (mTVParticularsBean.getAd_play_page_bottom_two() != null
                            && mTVParticularsBean.getAd_play_page_bottom_two().getCode_list() != null) {
                        adBottom2 = mTVParticularsBean.getAd_play_page_bottom_two().getCode_list();
                    }
                    if (mTVParticularsBean.getAd_play_full_up_right() != null
                            && mTVParticularsBean.getAd_play_full_up_right().getCode_list() != null) {
                        adTop = mTVParticularsBean.getAd_play_full_up_right().getCode_list();
                    }
                    ad_detail_float.removeAllViews();
                    ad_detail_bottom_float.removeAllViews();
                    if (myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(AD_BOTTOM_VIEW_SHOW, 0);
                    }
                } else {
                    Message message = new Message();
                    message.arg1 = 1;
                    message.what = LODING_END;
                    if (myHandler != null) {
                        // The failure LODING_END is put at the front of the queue, so it runs
                        // before any success message already waiting.
                        myHandler.sendMessageAtFrontOfQueue(message);
                    }
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.NOT_URL);
                    ((TextView) findViewById(R.id.tv_error_video)).setText(errorString + "点我重试");
                    ToastUtil.showBottomToast(errorString);
                }
                return false;
            }
        };

        eventListener = new MessageListener() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                switch (what) {
                    case 2377: {
                        SeriesInfo.SeriesListBean bean = (SeriesInfo.SeriesListBean) obj;
                        if (bean != null && !TextUtils.isEmpty(bean.getNews_id())
                                && !TextUtils.equals(news_id, bean.getNews_id())) {
                            isError = false;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", "详情模块推荐" + bean.getName());
                            map.put("new_series_name", mTVParticularsBean.getTitle() + "_" + bean.getName().toString().trim());
                            map.put("new_series_date", mTVParticularsBean.getTitle() + "_"
                                    + bean.getName().toString().trim() + "_" + bean.getTitle());
                            UMUpLog.upLog(TVParticularsActivity.this, "click_series_list_item", map);
                            reBackNewsId = new String(news_id);
                            reBackPlayPos = playingPosition;
                            normalMovie = mTVParticularsBean.getTitle();
                            if (bean.getPlaylink_num() != -1) {
                                startNewsPage(bean.getNews_id(), bean.getPlaylink_num());
                            } else {
                                startNewsPage(bean.getNews_id());
                            }
                            if (seriesListAdapter != null) {
                                seriesListAdapter.setSelectedVid(bean.getNews_id());
                            }
                        }
                        break;
                    }
                    case 2385: {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("MANUFACTURER", Build.MANUFACTURER);
                        map.put("MODEL", Build.MODEL);
                        map.put("MANUFACTURER_MODEL", Build.MANUFACTURER + "_" + Build.MODEL);
                        UMUpLog.upLog(TVParticularsActivity.this, "click_feedback", map);
                        setFeedBackInfo();
                        FeedBackActivity.startActivity(TVParticularsActivity.this);
                        break;
                    }
                    case 2403: {
                        Activity instance = ActorDetailActivity.instance;
                        if (instance != null) {
                            instance.finish();
                        }
                        break;
                    }
                    case 2405:
                        if (obj != null) {
                            String newsId = (String) obj;
                            if (!TextUtils.isEmpty(newsId)) {
                                startNewsPage("" + newsId);
                            }
                        }
                        break;
                    case 20487:
                        if (arg1 == 101) {
                            if (superVodPlayerView != null) {
                                clickShoot();
                                ToastUtil.showCenterToast("wifi已经连接");
                            }
                        } else if (arg1 == 102) {
                            ToastUtil.showCenterToast("wifi已经断开，有可能消耗4G流量");
                            if (superVodPlayerView != null && !alreadyWifiError
                                    && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
                                isWifiError = true;
                                superVodPlayerView.setWIFIError();
                            }
                        }
                        break;
                    case 21776: {
                        SHARE_MEDIA media = (SHARE_MEDIA) obj;
                        if (media == SHARE_MEDIA.WEIXIN && !shareUtil.checkWXInstalled()) {
                            ToastUtil.showToast(AppUtils.getStringById(R.string.uninstallWx));
                            return;
                        }
                        shareUtil.shareWeb(media,
                                mTVParticularsBean.getShare_info().getShare_title(),
                                mTVParticularsBean.getShare_info().getShare_desc(),
                                mTVParticularsBean.getShare_info().getShare_image(),
                                mTVParticularsBean.getShare_info().getShare_url());
                        break;
                    }
                    case 615512: {
                        if (TextUtils.isEmpty(qqJumpUrl)) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(qqJumpUrl));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showBottomToast("请检查是否安装了QQ软件");
                        }
                        break;
                    }
                    case 615525:
                        adTimerOut();
                        break;
                    case 615529: {
                        String errorInfo = (String) obj;
                        if (mTVParticularsBean != null
                                && TextUtils.equals("1", mTVParticularsBean.getIs_open_carb_button())) {
                            String tongJiNews_type = mTVParticularsBean.getTongJiNews_type();
                            String newsId = mTVParticularsBean.getNews_id();
                            String title = mTVParticularsBean.getTitle();
                            String mplId = null;
                            String plId;
                            String playSite;
                            if (tvPlayLinkItemBean != null) {
                                mplId = tvPlayLinkItemBean.getMpl_id();
                                plId = tvPlayLinkItemBean.getPl_id();
                                playSite = tvPlayLinkItemBean.getSite();
                            } else {
                                plId = null;
                                playSite = null;
                            }
                            API_TV.ins().upLoadErrorTs("", plId, mplId, title, tongJiNews_type, newsId,
                                    String.valueOf(playingPosition + 1), playSite, errorInfo);
                        }
                        playStatistics("paly_error_seek");
                        break;
                    }
                    case 2356:
                        TVParticularsActivity.this.onRestart();
                        break;
                    case 2357:
                        LogUtil.print("测试remove", "true");
                        isAdTimer = true;
                        LogUtil.d("ADPlayerUtils", "打开计时" + AD_timer.getText().toString().trim());
                        break;
                    case 2358:
                        LogUtil.print("测试remove", "false");
                        LogUtil.d("ADPlayerUtils", "暂停计时" + AD_timer.getText().toString().trim());
                        isAdTimer = false;
                        break;
                    case 2359:
                        LogUtil.print("测试remove", "false");
                        isAdTimer = false;
                        break;
                    case 2360:
                        LogUtil.print("测试remove", "true");
                        isAdTimer = true;
                        break;
                    case 67585:
                        if (mPartiularsProjectionScreenManeger != null && superVodPlayerView != null) {
                            ADTableScreenUtils.ins().LoadFullVideo(TVParticularsActivity.this, null,
                                    ADTableScreenUtils.TableType.SCREEN);
                            if (isProjetionPlay) {
                                return;
                            }
                            tvStatistics(true);
                            UMUpLog.upLog(TVParticularsActivity.this, "tv_play_success");
                            isProjetionPlay = true;
                            mPartiularsProjectionScreenManeger.dismissDevicePopup();
                            superVodPlayerView.resetPlayer();
                            superVodPlayerView.setProjection((String) obj, new MySuperPlayerView.projetionCallBack() {
                                @Override
                                public void backDeiv(TCVideoQulity qulity) {
                                    isProjetionPlay = true;
                                }

                                @Override
                                public void delect() {
                                    long position = mPartiularsProjectionScreenManeger.getPosition();
                                    seekTo = (int) position;
                                    if (superPlayerModel != null && !TextUtils.isEmpty(superPlayerModel.videoURL)) {
                                        superVodPlayerView.playWithMode(superPlayerModel, selectPlayDates,
                                                playingPosition, vip_count, preview_count, true);
                                        superVodPlayerView.delectProjection();
                                    } else {
                                        superVodPlayerView.onResume();
                                    }
                                    mPartiularsProjectionScreenManeger.dismissDevicePopup();
                                    isProjetionPlay = false;
                                    mPartiularsProjectionScreenManeger.stopProjection();
                                    ToastUtil.showBottomToast("投射关闭");
                                }

                                @Override
                                public void schedule(int progress) {
                                    if (isProjetionPlay) {
                                        mPartiularsProjectionScreenManeger.seekTo(progress);
                                    }
                                }

                                @Override
                                public void selectDeiv() {
                                    mPartiularsProjectionScreenManeger.showDevicePopup(TVParticularsActivity.this, vp_root);
                                    isProjetionPlay = true;
                                }

                                @Override
                                public void selectMalv(TCVideoQulity qulity) {
                                    LogUtil.d("投屏选择清晰度" + play_form);
                                    ToastUtil.showToast("正在为您切换清晰度...");
                                    isProjetionPlay = true;
                                    API_TV.ins().getTVCULAR(TVParticularsActivity.this.TAG, web_url, qulity.name, retry, next,
                                            cp_id, site, mpl_id, getFormatCularTVDateCallBack);
                                }

                                @Override
                                public void volume(int volume) {
                                    if (isProjetionPlay) {
                                        // Projected volume is kept between 0 and 100. Values
                                        // inside the range are rounded down to a multiple of 5;
                                        // for example, 47 becomes 45.
                                        if (volume > 100) {
                                            volume = 100;
                                        } else if (volume < 0) {
                                            volume = 0;
                                        } else {
                                            volume = volume / 5 * 5;
                                        }
                                    }
                                    mPartiularsProjectionScreenManeger.setVolume(volume);
                                }
                            });
                            break;
                        }
                        // Without a projection manager or a player there is nothing to cast to, so
                        // the event is dropped.
                        return;
                    case 67586:
                        objectionPlayStop();
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.stopProjection();
                        }
                        isProjetionPlay = false;
                        break;
                    case 67587:
                        // For arg1, 0 stops projected playback, 1001 moves to the next episode,
                        // and any other value is ignored.
                        if (arg1 != 0) {
                            if (arg1 != 1001) {
                                break;
                            }
                            theNextSetOf();
                            break;
                        }
                        objectionPlayStop();
                        break;
                    case 615536:
                        restPlay(true);
                        break;
                    case 615537:
                        VershowSoftInput();
                        break;
                    case 615538: {
                        DanmuSettingPopup settingPopup = new DanmuSettingPopup(TVParticularsActivity.this);
                        settingPopup.show(vp_root, toumingProgress, lineProgress, sizeProgress, speedProgress,
                                settingCallback);
                        break;
                    }
                    case 615539:
                        if (!TextUtils.isEmpty(obj.toString())) {
                            GeneralWebActivity.start(TVParticularsActivity.this, "", obj.toString());
                        }
                        break;
                    case 615540:
                        DanmuIsShow(true);
                        break;
                    case 615541:
                        DanmuIsShow(false);
                        break;
                    case 615542: {
                        List list = (List) obj;
                        // The touch point is read as two Float values from the list, so the list
                        // needs at least two items.
                        if (list != null && list.size() > 0) {
                            superVodPlayerView.setTouch((Float) list.get(0), (Float) list.get(1));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        getCorrelaCallBack = new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                if (!TextUtils.isEmpty(response) && statusCode == 200) {
                    ArrayList<VideoThmeStyleModel> list = new Gson().fromJson(response, GuessYouLikeInfo.class).getList();
                    // Page 1 replaces the recommendations instead of adding to them, and only page
                    // 1 may swap its first item for an ad.
                    if (comment_page == 1) {
                        videoThmeDates.clear();
                    }
                    if (list != null && list.size() > 0) {
                        videoThmeDates.addAll(list);
                        if (comment_page == 1) {
                            DetilUtils.showListData(TVParticularsActivity.this, new DetilUtils.GetDeBean() {
                                @Override
                                public void call(DetilAdShowBean bean) {
                                    if (bean == null) {
                                        return;
                                    }
                                    // 用广告替换第一条推荐
                                    VideoThmeStyleModel model = new VideoThmeStyleModel();
                                    model.setShowType(121);
                                    model.setTitle(bean.getTitle());
                                    model.setId(bean.getId());
                                    model.setVer_pic(bean.getImage());
                                    model.setTag(bean.getUrl());
                                    // The ad callback replaces the first item, so it relies on
                                    // page 1 having at least one item, which the size check above
                                    // guarantees.
                                    videoThmeDates.remove(0);
                                    videoThmeDates.add(0, model);
                                }
                            });
                        }
                        mVideoThmeStyleAdapter.notifyDataSetChanged();
                        load_more.loadMoreFinish(true, true);
                    } else {
                        load_more.loadMoreFinish(false, false);
                    }
                } else {
                    load_more.loadMoreFinish(false, false);
                }
                // The loading overlay is dismissed one second after the first recommendation page,
                // whether it succeeded or failed.
                if (comment_page == 1) {
                    if (myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(LODING_END, 1000);
                    }
                    if (mVideoThmeStyleAdapter != null) {
                        mVideoThmeStyleAdapter.notifyFirstPage();
                    }
                }
                setHeadPositionNoti(3, 1, videoThmeDates.size());
                return false;
            }
        };

        seriesCallBack = new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                seriesInfos.clear();
                // Series data is reset before parsing so a failed response leaves no stale series.
                // Only a style-4 first entry sets info.
                info = null;
                if (response != null && statusCode == 200) {
                    seriesInfos.addAll(GsonUtils.jsonToList(response, SeriesInfo.class));
                    LogUtil.d("打印获取系列列表" + new Gson().toJson(seriesInfos));
                    if (seriesInfos.size() >= 1 && seriesInfos.get(0).getStyle() == 4) {
                        info = seriesInfos.get(0);
                    }
                }
                initSeries();
                return false;
            }
        };
    }
}
