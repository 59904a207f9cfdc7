/*
 * Runs a video detail page. Metadata, the episode list, series, tags and related titles arrive
 * through network callbacks built in the constructor, and the chosen episode's stream is resolved
 * and handed to the MySuperPlayerView. setSpik starts or restarts an episode: it clears per-play
 * fields, appends a random token to playPassword and requests the play link. tvParticularsCallBack
 * drops any result whose token is not the newest. myHandler's what-codes pace ad countdowns,
 * banner refreshes and deferred switches, while isAdShowing, isShare and isWifiError hold playback
 * paused. Progress reports from the player drive time logging, completion reports and
 * auto-advance.
 */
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
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.util.NetworkUtils;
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
import com.video.lizhi.projection.dlna.ProjectionScreenManager;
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
import android.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import com.umeng.message.PushAgent;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.dialog.XInKaDialog;
import com.aldano.library.util.VersionUtils;
import com.tencent.liteav.demo.play.danmu.DanmukuBean;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.server.entry.FgInfoBean;
import com.video.lizhi.server.entry.KxInfoBean;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.OffsetLinearLayoutManager;
import com.video.lizhi.utils.StorageUtils;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import jaygoo.library.m3u8downloader.g_2;
import jaygoo.library.m3u8downloader.bean.DefListBean;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.utils.SignCheck;
import com.video.lizhi.utils.ad.ADVideoPauseUtils;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.server.entry.UpLoadTimerData;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ad.ADJLVideoUtils;
import com.video.lizhi.utils.ad.ADQPVideoUtils;
import com.video.lizhi.utils.logic.UserManager;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.widget.ImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.video.lizhi.future.user.activity.HistoryActivity;
import org.json.JSONException;
import org.json.JSONObject;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.video.lizhi.utils.EvtRunManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.annotation.SuppressLint;
import android.view.KeyEvent;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.video.lizhi.rest.adapter.SelectVideoAdapter;
import com.video.lizhi.utils.views.tencentview.ScreenStatusController;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import java.util.Map;

/**
 * Serves as LoadMoreHandler for paging the related-titles grid, as the click listener for every
 * view routed into onClick, and as OnActorSelectListener for actor taps coming from the series
 * adapter. All three hooks read and write the same activity fields declared below.
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener {
    /**
     * Serves both as the log tag and as the HTTP request tag. goEliminate cancels every request
     * tagged with it, so a request made under any other tag keeps running after a title switch.
     */
    private String TAG = "TVParticularsActivity";
    /**
     * Holds a PichAdapter for type 12 and for unknown types, or a PichVarietyAdapter for types 11,
     * 13 and 18 (see initPicList). The episode-list callback casts it to PichVarietyAdapter, which
     * works because updatePicList requests that list only for those three types.
     */
    private PichAdapter pichAdapter;
    private TVDetailHorizontalAdapter signAdapter;
    TVParticularsactorPop tvParticularsactorPopup;
    /**
     * The game-wall popup. It is kept in a field so that onActivityResult can forward results to
     * it, and so that float_game_bt can reopen it.
     */
    private GameWallWebPopup popup;
    /**
     * 投射数据
     */
    private ProjectionScreenManager mPartiularsProjectionScreenManeger;
    /**
     * The first series entry when its style is 4, as set by seriesCallBack. loadNextPlay offers
     * the next title from its series_list, and initSeries inserts its style 100 placeholder after
     * it instead of at the top.
     */
    private SeriesInfo info;
    /**
     * Ad settings from the link response. loadAD switches on their type: 8 and 9 pick dedicated
     * loaders, and any other value falls back to the pre-roll list.
     */
    private ADData mAddata;
    /**
     * Created on first use in tpADlistload and reused for later pre-rolls. showTimer and
     * goneHongLuAd call into it only after checking that it exists.
     */
    private ADQtAndSteamAdutils mQtAdutils;
    /**
     * Fallback ad length taken from player_ad_data. showTimer substitutes it when a provider
     * reports a duration of five or less, and uses 15 when it is 0.
     */
    private int long_time;
    /**
     * The last model built by startPlayer. When casting ends (delect), local playback restarts
     * from it if it has a URL; otherwise the player simply resumes.
     */
    private SuperPlayerModel superPlayerModel;
    /**
     * News id of the title the user left for a series entry. The back key reopens that title once,
     * at reBackPlayPos, and then clears both values.
     */
    private String reBackNewsId;

/**
     * 拉取数据播放所需数据
     */
    private String pl_id;
/**
 * Definition entries from the link response. Play form 1 needs at least one entry, and
 * definitionSelect picks among them by def name.
 */
private ArrayList<TVPlayLinkItemBean.url_listItem> url_list;

    /**
     * Page URL from the link response. Definition switches (getTVCULAR), casting quality changes,
     * manual parsing and the H5 fallback all read it.
     */
    private String web_url;
    /**
     * In play form 3, selects which cp_data getter feeds play_header: 4 uses getPH, 5 uses getPh
     * and 2 uses getPLAYHEADER. Any other id leaves play_header as it was, and only ts_header is
     * taken from cp_data.
     */
    private String cp_id;
    /**
     * Format info parsed from the link or format response. Site, web URL and episode number are
     * written into it before it is passed to initForMatList.
     */
    private FlvcdInfo cp_data;
    /**
     * Subtitle URL from cp_data, copied into every model. setSpik clears it so a new episode does
     * not inherit the previous one's subtitles.
     */
    private String subtitle_url;

    /**
     * 其它
     */
    private TVParticularsBean mTVParticularsBean;
    private VideoRecommendStyleAdapter mVideoThmeStyleAdapter;
    /**
     * Related titles shown in the grid. initCommendList creates the list. Page 1 replaces its
     * contents, later pages append, and index 0 may be swapped for an ad entry with show type 121.
     */
    private List<VideoThmeStyleModel> videoThmeDates;

    /**
     * Series adapter, built once by initSeries. Later series responses only notify it of changes.
     */
    private TVSeriesItemAdapter seriesListAdapter;
    /******** 剧情简介 *********/
private TVParticularsIntroPopup tvParticularsIntroPopup;
    /******** 选集 *********/
private TVSelectVideoPopup tvSelectVideoPopup;
    /**
     * The last link response. The play, download, share, intro and report paths read it, and
     * several of them dereference it without a null check.
     */
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    /**
     * Definitions from the segmented path. The download popup lists their def names, or passes
     * null while this field is unset.
     */
    private FlvcdDefInfo defList;
/**
 * news_type picks the episode UI: 12 numbered episodes, 13 past issues, 11 album, 18 extras.
 * news_url is the URL currently handed to the player, and setSpik clears it for every load.
 */
private String news_id, news_type, news_url;
    /**
     * Seconds mark from the link response after which auto-play-next fires. setUpSchedule zeroes
     * it when it fires, so it triggers at most once per link response.
     */
    private int endPlay;

    /**
     * Handler what-codes. goEliminate, initCommendList, scheduleUp and several player callbacks
     * post or remove them by literal value (18001–18009, 1101–1106, 1701, 1702, 1887), so
     * renumbering a constant means changing those literals too.
     */
    private final int VIEW_PLAY_SELECT_VIDEO = 18001;//启用选中常看剧集播放
    private final int VIEW_PLAY_STRTAT_DOWLOAD = 18002;
    private final int VIEW_PLAY_HIDE_BAR = 18003;//隐藏bar
    private final int VIEW_PLAY_ISACROSS_HIDE_BAR = 18004;//非全屏时隐藏控制界面
    private final int VIEW_PLAY_GO_NEWXT = 18005;///播放下一集
    private final int VIEW_PLAY_SHOW_CONSOLE = 18006;//显示控制栏并关闭弹窗
    private final int SELECT_VIDEO_POSITION = 18007;//选中选中常看剧集的某一集播放
    private final int SELECT_RECOMMEND_POSITION = 18008;//选中推荐列表进行播放
    private final int AD_OVER = 18010;//广告结束

    /**
     * Ad type values. loadAD switches on the literals 8 and 9, which match QUANPING_AD and
     * JILI_AD.
     */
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
    /**
     * setSpik type values. Type 0 is ignored for the episode already playing. Type 2 reloads the
     * same episode with the pre-roll. Any other value, such as 1, reloads it without the pre-roll
     * and drops the share gate.
     */
    private final int SPIK_NEXT = 0;
    private final int SPIK_SITE_AUTO = 1;
    private final int SPIK_SITE = 2;
    private UMShareUtil shareUtil;

    /**
     * Index of the current episode. setSpik uses it to index pichs, or sends it plus one as the
     * episode number when no list exists; IntelligentJump loads it from playNumber.
     */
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
    /**
     * Episode count for the selector and the player. It is total_count when that equals up_count,
     * otherwise up_count plus preview_count. theNextSetOf and the SELECT_VIDEO_POSITION case
     * compare positions against it.
     */
    private int selectPlayDates;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    /**
     * Resume point in seconds. It is applied on the next playback start (event 2004) and then
     * reset to 0. IntelligentJump, force-skip starts, casting and definition switches set it.
     */
    private int seekTo = 0;
private String mpl_id = "0";
    /**
     * Resume position string from the detail response or the mini player. IntelligentJump parses
     * it into seekTo, so it must hold digits only.
     */
    private String current = "0";
    private String playNumber = "0";
/**
 * Episode requested by the playIndex of the launching bundle in onNewIntent. When it is 0 or more,
 * it overrides the server's resume episode, and playback starts from 0 seconds.
 */
int startPlayIndex = -1;
    /**
     * Name of the definition being played. It is sent with link and format requests, updated by
     * each definition pick, and goEliminate resets it to 高清.
     */
    private String defName = "高清";//播放正在哪一个定义的片源
    /**
     * isWifiError keeps playback paused on mobile data until the user agrees. alreadyWifiError,
     * set by clickGoPlay, stops the prompt from coming back on later loads.
     */
    private boolean isWifiError = false;
    private boolean alreadyWifiError = false;
    /**
     * How the link response is played. Form 1 uses url_list. Form 2 stops the player and shows the
     * parse panel or an H5 page. Form 3 resolves cp_data through tvParticularsFlvcdUtils. Form 4
     * loads a web page through MyWebVideoJXUtils.
     */
    private String play_form = "1";
    /**
     * Set by user episode picks and by error retries. In play form 2, startPlayer leaves the parse
     * panel's visibility alone while this flag is true.
     */
    private boolean isPlaySelecting = false;
    /**
     * Passed to the player, the chooser popup and the episode adapter. The SELECT_VIDEO_POSITION
     * case subtracts it from selectPlayDates to decide which picks to defer, and goEliminate
     * resets it to 0.
     */
    private int vip_count = 0;


    //评论
    private int comment_page = 1;


    /**
     * True while the segmented path (goflvcdPlay) feeds the player. Seeks, sharing, selection and
     * auto-next then check tvParticularsFlvcdUtils first.
     */
    private boolean isSubsection;
    /**
     * Latest playback position reported by setUpSchedule. Reports, NextPlAY, share and
     * theNextSetOf compare it with maxCurrent.
     */
    private long schedule = 0;

    private boolean isError = false;

    /**
     * Ensures the hint toast is scheduled only once per activity, even when the detail is loaded
     * again.
     */
    private boolean isShowHitTost = false;
/**
 * Controller lock state received from setIsSlewing. While it is true, the back key in full screen
 * only shows a toast.
 */
private Boolean isLatching = false;


    /**
     * Counts event 2003 so that the first-success statistics are sent once per title. goEliminate
     * resets it.
     */
    private int isSucceed = 0;
    /**
     * Episode position whose success was last reported. It is -1 after goEliminate, so the next
     * start reports again.
     */
    private int isPlayOk = -1;
    private String site = "";//播放源
    private String site_name = "";//播放源

    /**
     * One token per load request, drawn from Math.random() * 100 (0 to 99). tvParticularsCallBack
     * and the format requests compare against the last entry, so results of loads that were
     * superseded are dropped.
     */
    private ArrayList<Integer> playPassword = new ArrayList<>();//存储视频播放密码


    private boolean isAdShowing = false;//广告是否在显示
    /**
     * Gates the pre-roll in the link callback. setSpik raises it for a new episode or a type 2
     * reload, and the link callback clears it once loadAD runs.
     */
    private boolean isLoadAd = true;//是否需要加载广告
private int listAdindex = 0;
    /**
     * Seconds until the pre-roll may be closed. tpADload takes it from skip_time, and the
     * countdown case decrements it once per tick.
     */
    private int adTimer = 5;//广告倒计时
    /**
     * 1 when the link response, or the test_dowload preference, allows downloading. 0 makes the
     * download paths show a toast instead.
     */
    private int isDowload = 0;//是否能够下载视频
    /**
     * Headers sent with the video URL and with its segments. setSpik replaces both maps with empty
     * ones, so each episode starts without the previous headers.
     */
    private HashMap<String, String> play_header = new HashMap<>();
    private HashMap<String, String> ts_header = new HashMap<>();
/**
 * Set by setSpik for a new episode, so the next playback start reports success even when
 * playingPosition already equals isPlayOk.
 */
private boolean upForceSucceed = false;
    /**
     * next and retry are counters sent to the server with each link request. next_num and
     * retry_num are their limits from the link response; setSpik resets both limits to 0 until the
     * next response arrives.
     */
    private int next = 0;
    private int retry = 0;
private int next_num = 0;
    private int retry_num = 0;
    /**
     * Duration reported by setUpSchedule. It is compared with schedule for the end, share and
     * next-episode decisions.
     */
    private long maxCurrent = 0;

    /**
     * Gates the countdown. Events 2357 and 2360 set it, events 2358 and 2359 clear it, and
     * tpADlistload sets it. While it is false, the countdown messages keep rescheduling without
     * counting down.
     */
    private boolean isAdTimer = false;//广告是否在倒计时
    private boolean isAdDestory = false;
    /**
     * Ad length in seconds, set by showTimer and counted down once per second in the countdown
     * cases. A negative value hides the label.
     */
    private int videoAdDuration = 0;
    /**
     * While true, a playback start pauses the player and opens the share dialog. AD_DISSMISS and
     * need_share responses set it; the share dialog's ad and dismiss callbacks clear it.
     */
    private boolean isShare = false;//分享引导别停止标示符
    /**
     * True until the first setSpik after goEliminate, so the first load of a title takes the
     * new-episode path even for the same position.
     */
    private boolean isFirst = true;

    private boolean isLoadEspiAD = false;
    /**
     * Load time limit from the link response, copied into each model that startPlayer builds.
     */
    private int play_load_time = 5;
    /**
     * Playback second of the last time report. scheduleUp resyncs it on its first call, after
     * backward seeks and after large jumps.
     */
    private int upLog = 0;

    /**
     * Shows the mobile-data toast only on the first playback start of the activity.
     */
    private boolean isShowWifiTosat = true;

    /**
     * Reporting interval in seconds, taken from broadcast_reporting_time. scheduleUp reports when
     * the elapsed time just passes it.
     */
    private int upTime = 60;

    /**
     * Many paths branch on this flag. It changes only in EVT_FULLSCREEN, EVT_WINDOW and
     * setFullScreen.
     */
    private boolean isFull = false;//是否是全屏模式
    /**
     * Set in initView when the mini player was showing this same title. The next link response
     * then skips the pre-roll once and clears the flag.
     */
    private boolean isWindowPlay = false;

    /**
     * is_show_parse from the link response. A value of 1 shows the manual parse panel in play form
     * 2 and sends playH5 through ParseTVHelp.
     */
    private String isShowParse = "0";//是否能够解析
    private ParseTVHelp mParseTVHelp = new ParseTVHelp();
    /**
     * Speed handed over from the launch intent. It is applied at the first playback start and then
     * reset to 1.0.
     */
    private double speed = 1;//播放速度

    /**
     * Series lists from seriesCallBack, plus the style 100 placeholder that initSeries adds.
     * share() jumps to the first entry of the first or second list.
     */
    private ArrayList<SeriesInfo> seriesInfos = new ArrayList<>();//系列


    /**
     * 1 when the link response asks for server playback. It is copied into each model as
     * isSerVerPlay.
     */
    private int is_use_sever = 0;
    private List<TvDetailSignBean.CatListBean> signBeanList = new ArrayList<>();
    //seek最小时间
    private int miniPosition = 60;
/**
 * Set when a reported duration is below miniPosition. It is sent as 1 in error reports and cleared
 * for each new episode.
 */
private boolean isADPlays = false;//广告是否在播放


    /**
     * Marks that the completion report has been sent for this episode. setSpik clears it for a new
     * episode.
     */
    private boolean isPlayEnd = false;
    private float toplayEndProportion = 0.8f;//视频看完的最小百分比


    /**
     * Whether the current play has already sent its result report. setSpik and onDestroy send a
     * report of type 2 or 3 only while it is false.
     */
    private boolean isUpLoadPlaylog = false;
    /**
     * Jump URL from the link response, opened by event 615512. When it is empty, that event does
     * nothing.
     */
    private String qqJumpUrl = "";
    /**
     * A value of 1 from the link response makes showTimer use AD_TIMER instead of AD_TIMER_VIDEO.
     * Both codes run the same handler case.
     */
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
    /**
     * These four values are slider positions from the danmaku and playback settings, kept as ints
     * rather than the final speed or alpha values.
     */
//速度
    private int speedProgress = 2;
    /**
     * 预告数量
     */
    private int preview_count = 0;
    /**
     * Lets DialogShow open only one upgrade dialog per activity, whichever of getKxInfo and
     * getXinKa asks first.
     */
    private boolean isshow = false;

    private int video_ad_refresh = 3;
    /**
     * Bottom ad candidates from the detail response. AD_BOTTOM_VIEW_SHOW reloads the second list
     * into ad_detail_bottom_float.
     */
    private ArrayList<NewAdSubstituteAll> adBottom1 = new ArrayList<>();
    private ArrayList<NewAdSubstituteAll> adBottom2 = new ArrayList<>();

    /**
     * Builds the handler and every callback object before initView passes tvParticularsCallBack
     * and eventListener on. The fields assigned here are declared further down; they start with
     * these values, not with defaults.
     */
    public TVParticularsActivity() {
        adTop = new ArrayList<>();
        bottom_ad_isclose = false;
        top_right_ad_isclose = false;
        refresh_number = 0;
        reBackPlayPos = 0;
        tidbitsFrom = "其它";
        normalMovie = "";
        isOpenDanmu = false;

        // All UI timers and deferred actions run through this handler. onDestroy sets myHandler to
        // null, which is why most senders test it first, and each message is ignored once the
        // activity is finishing.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isFinishing()) return;
                switch (msg.what) {
                    // Scheduled 3 seconds after a detail response that carries a hint, so
                    // mTVParticularsBean is already set when it runs.
                    case SHOW_HIT:
                        ToastUtil.showCenterTopToast("" + mTVParticularsBean.getHint());
                        break;
                    case LODING_END:
                        // arg1 0, the default sent by the related-titles callback, hides the
                        // loading overlay and shows the page. Any other value, such as 1 from a
                        // failed detail request, shows the clickable retry view instead.
                        if (msg.arg1 == 0) {
                            loding_Animation.stop();
                            AnimatorUtis.showAlphaAnimation(iv_loding_root, 1f, 0f);
                            if (myHandler != null) {
                                // Chains 701 and then 702, so the episode selector fades in about
                                // 400 ms after the overlay starts fading, unless rl_date_ly_1 is
                                // already visible.
                                myHandler.sendEmptyMessageDelayed(701, 300);
                            }
                            // Scrolls the related grid back to the top with a large negative
                            // offset after a title loads.
                            rv_community.scrollBy(0, -10000);
                            findViewById(R.id.rl_error).setVisibility(View.GONE);
                            // The scroll hint appears once per install, because hitShow stores the
                            // flag.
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
                        if (headRootView.findViewById(R.id.rl_date_ly_1).getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (myHandler != null) {
                            myHandler.sendEmptyMessageDelayed(702, 100);
                        }
                        break;
                    case 702:
                        if (headRootView.findViewById(R.id.rl_pitch_root).getVisibility() == View.INVISIBLE) {
                            showAnimation(rl_pitch_root);
                        }
                        break;
                    // Ends the pre-roll: hides its layer, clears the countdown and resumes the
                    // player unless the end-of-video panel is showing. AD_DISSMISS is sent as
                    // well, so the share gate can engage.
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
                        if (share_play_finally.getVisibility() != View.VISIBLE) {
                            superVodPlayerView.onResume();
                        }
                        close_ad.setVisibility(View.INVISIBLE);
                        LogUtil.d("ADTIME---1100");
                        goneHongLuAd();
                        break;
                    case AD_TIMER_VIDEO://视频广告倒计时
                    // Pre-roll countdown, one tick per second. With adTimer 5 and videoAdDuration
                    // 15, the ticks show 15|5 down to 11|1, leaving 0 and 10. The next tick shows
                    // 10|关闭, reveals close_ad and hands over to AD_TIMER_VIDEO_DURATION. While
                    // isAdTimer is false, neither value moves and the tick is only re-sent.
                    case AD_TIMER://视频广告倒计时
                        if (isFinishing()) return;
                        AD_timer.setVisibility(View.VISIBLE);
                        LogUtil.print("测试remove", "isAdTimer==" + isAdTimer);
                        if (isAdTimer) {
                            if (adTimer <= 0) {
                                if (videoAdDuration >= 0)
                                    AD_timer.setText(videoAdDuration + " | 关闭");
                                else
                                    AD_timer.setVisibility(View.GONE);
                                videoAdDuration--;
                                if (myHandler != null) {
                                    // Removing both codes before sending keeps a single pending
                                    // tick, even when showTimer has started another countdown.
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
                    // Counts down the remaining ad seconds after the skip point. At 0 it clicks
                    // close_ad, whose onClick case ends the ad the same way a user close does.
                    case AD_TIMER_VIDEO_DURATION:
                        if (isFinishing()) return;
                        AD_timer.setVisibility(View.VISIBLE);
                        if (isAdTimer) {

                            if (videoAdDuration >= 0) {
                                AD_timer.setText(videoAdDuration + " | 关闭");
                            } else {
                                AD_timer.setVisibility(View.GONE);
                            }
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
                    // Provider failure. It restores playback like AD_OVER, but does not hide the
                    // back button or close mQtAdutils.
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
                        // Turns the share gate on only when the link response asked for sharing.
                        // The next playback start then pauses and opens the share dialog.
                        if (tvPlayLinkItemBean != null && tvPlayLinkItemBean.getNeed_share() == 1) {
                            isShare = true;
                        }
                        break;
                    case SELECT_VIDEO_POSITION:

                        // Deferred episode pick. Positions at or past selectPlayDates - vip_count
                        // drop to the small player and switch one second later through
                        // VIEW_PLAY_SELECT_VIDEO; earlier positions switch at once. Example: 40
                        // episodes with vip_count 2 defer picks 38 and above.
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
                        // The bound check covers a list that changed between the tap and this
                        // message, which arrives 100 ms later.
                        if (msg.arg1 < videoThmeDates.size()) {
                            startNewsPage(videoThmeDates.get(msg.arg1).getNews_id());
                        }
                        break;
                    case VIEW_PLAY_SHOW_CONSOLE:
                        // Shows the controller for the current mode and closes the intro, episode
                        // and actor popups. It arrives one second after a mode change.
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
                        // Download needs permission from the link response; without it the message
                        // is ignored.
                        if (isDowload == 0) {
                            return;
                        }
                        showDowLoadAD();
                        break;

                    case AD_VIDEO_TOP_RIGHT:
                        if (myHandler != null) {
                            // Top-right ad rotation in full screen. refresh_number counts
                            // refreshes left. At 0, the ad is cleared, refresh_number is reset to
                            // refresh_close_times and the next show waits delay_display_time;
                            // otherwise each show schedules the next after refresh_interval.
                            // Example: 3 times, interval 30, delay 300 shows at 0, 30 and 60,
                            // hides at 90, then restarts 300 seconds later.
                            if (isFull) {
                                if (mTVParticularsBean.getAd_play_full_up_right() != null) {
                                    myHandler.removeMessages(AD_VIDEO_TOP_RIGHT);
                                    if (refresh_number == 0) {
                                        if (mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time() != 0) {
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
                        // Bottom ad refresh. A slot the user closed stays empty. In the small
                        // player, the second list is reloaded and rescheduled when
                        // refresh_interval is not 0; full screen leaves the slot alone.
                        if (myHandler != null) {
                            if (bottom_ad_isclose) {
                                ad_detail_float.removeAllViews();
                                ad_detail_float.setVisibility(View.INVISIBLE);
                            } else if (!isFull) {
                                if (mTVParticularsBean.getAd_play_page_bottom_two() != null) {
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
                        // Hides the ad prompt that the scheduleUp callback shows for 3 seconds.
                        findViewById(R.id.look_ad_toast_root).setVisibility(View.GONE);
                        break;
                }
            }
        };

        // Share results are only logged.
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

        // Receives results from the segmented and web paths. Each method drops calls whose
        // password is not the newest playPassword entry, so a slow answer for an earlier episode
        // or definition cannot replace the current one.
        tvParticularsCallBack = new TVParticularsCallBack() {

            @Override
            public void flvcdError(int errcode, String msg, int password) {
                if (isFinishing() || playPassword.get(playPassword.size() - 1) != password)
                    return;
                LogUtil.d("pler_" + errcode);
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                // Errors that follow each other quickly, as judged by FastClickUtil, skip the
                // location report; the error cover is still shown.
                if (FastClickUtil.isFastClick()) return;

                upLoactionError(errcode, msg);
            }

            @Override
            public void flvcdPlay(String url, FlvcdDefInfo data, String web_url, int password) {
                if (isFinishing() || password != playPassword.get(playPassword.size() - 1))
                    return;
                // An empty URL is treated as error -10033, with the web URL as the message.
                if (TextUtils.isEmpty(url)) {
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    flvcdError(-10033, web_url, password);
                    return;
                }
                // Headers from earlier answers are kept when this answer sends none.
                if (data.getPlayHeader() != null && data.getPlayHeader().size() != 0)
                    play_header = data.getPlayHeader();
                if (data.getTsHeader() != null && data.getTsHeader().size() != 0)
                    ts_header = data.getTsHeader();
                // force_skip moves the start to data.getStart() only when no other resume point is
                // already set.
                if (data.getForce_skip() == 1)
                    if (data.getStart() > 0 && seekTo == 0) {
                        seekTo = data.getStart();
                    }

                defList = data;
                news_url = url;
                defName = data.getDef();
                playTVListPosition = data.getSelectPosition();
                // Rebuilds the definition entries from the def names with Utils.selectDef, then
                // plays with them.
                ArrayList<TVPlayLinkItemBean.url_listItem> definitionList = new ArrayList<>();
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
                // On mobile data without the stored OPERATOR_RAMIND consent, the model is not
                // played here. The Wi-Fi cover is raised unless the user already agreed once.
                if (!NetworkUtils.getNetworkType(TVParticularsActivity.this).equals("wifi") && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
                    if (!alreadyWifiError) {
                        isWifiError = true;
                        superVodPlayerView.setWIFIError();
                    }
                } else {
                    goflvcdPlay(mySuperPlayerModel, flvcdDefInfo);
                }
            }
        };

        // Handles the link answer requested by setSpik. It stores source settings and limits,
        // decides on the pre-roll, then dispatches by play_form. Forms 1, 2 and 4 end in
        // definitionSelect(url_list); form 3 returns early and continues in
        // tvParticularsFlvcdUtils.
        getTVDateCallBack = new AESKeyResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                if (isFinishing()) {
                    return false;
                }
                if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                    tvPlayLinkItemBean = GsonUtils.json2Bean(response, TVPlayLinkItemBean.class);
                    // Copies the response's ts values into static fields of d_2. Retry and seek
                    // are overwritten only when positive, so a 0 keeps the earlier value.
                    d_2.G = tvPlayLinkItemBean.getTs_input_seek();
                    if (tvPlayLinkItemBean.getTs_retry() > 0) {
                        d_2.E = tvPlayLinkItemBean.getTs_retry();
                    }
                    if (tvPlayLinkItemBean.getTs_seek() > 0) {
                        d_2.F = tvPlayLinkItemBean.getTs_seek();
                    }
                    is_off_close = tvPlayLinkItemBean.getIs_off_close();
                    // A playlink_num of 0 keeps the episode number already known.
                    if (!TextUtils.equals("0", tvPlayLinkItemBean.getPlaylink_num())) {
                        playNumber = tvPlayLinkItemBean.getPlaylink_num();
                    }
                    qqJumpUrl = tvPlayLinkItemBean.getQq_jump_url();
                    LogUtil.d("qq群跳转：" + qqJumpUrl);
                    site = tvPlayLinkItemBean.getSite();
                    site_name = TextUtils.isEmpty(tvPlayLinkItemBean.getSite_name()) ? "" : tvPlayLinkItemBean.getSite_name();
                    play_load_time = tvPlayLinkItemBean.getPlay_load_time();
                    // AppUtils.showRealSiteName chooses between the real site name and the display
                    // name for the source label.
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
                    // With no retries and no other sources, the switch-source icon shows its
                    // disabled drawable in both day and night mode.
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
                    // d_2.D is set true when this response carries stream JS data and false
                    // otherwise, so a value from an earlier title does not carry over.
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
                    // The pre-roll runs only when the form is not 2, isLoadAd is set and the title
                    // is not ad-free. A return from the mini player (isWindowPlay) skips it once.
                    // Form 2, or a cleared isLoadAd, cancels every countdown message and hides the
                    // ad layer.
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
                    // The floating-window button is offered only from API 23 on.
                    if (tvPlayLinkItemBean.getIs_show_float_window() == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        superVodPlayerView.setIsShowFloatingWindowBtn(true);
                    } else {
                        superVodPlayerView.setIsShowFloatingWindowBtn(false);
                    }
                    // The test_dowload preference forces download on for this response.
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
                    // applock at its default of 1, or quality 1, hides the download entry whatever
                    // is_down says.
                    if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1 || TextUtils.equals("1", AppUtils.quality)) {
                        rl_dowload.setVisibility(View.INVISIBLE);
                    }
                    if (tvPlayLinkItemBean.getIs_screen() == 1) {
                        superVodPlayerView.showProjectionBt(View.VISIBLE);
                    } else {
                        superVodPlayerView.showProjectionBt(View.GONE);
                    }
                    // Source label plus title. The episode suffix is added only for news_type 12.
                    superVodPlayerView.setSource(TextUtils.isEmpty(tvPlayLinkItemBean.getShow_wurl())
                                    ? "" : "来源:" + tvPlayLinkItemBean.getShow_wurl(),
                            mTVParticularsBean.getTitle() + " " + (mTVParticularsBean.getNews_type().equals("12")
                                    ? "第" + playNumber + "集" : ""));
                    // A resume point already set, from history or the mini player, takes
                    // precedence over the response's start.
                    if (seekTo == 0) {
                        seekTo = tvPlayLinkItemBean.getStart();
                    }
                    if (seekTo == 0 && TextUtils.equals("1", tvPlayLinkItemBean.getForce_skip())
                            && seekTo < tvPlayLinkItemBean.getStart()) {
                        seekTo = tvPlayLinkItemBean.getStart();
                    }
                    // need_share drops full screen and raises the share gate before playback
                    // starts.
                    if (tvPlayLinkItemBean.getNeed_share() == 1) {
                        if (isFull) {
                            LogUtil.d("竖屏显示");
                            superVodPlayerView.settingSmallVideo();
                        }
                        isShare = true;
                    }
                    mParseTVHelp.isParseUrl = false;
                    endPlay = tvPlayLinkItemBean.getEnd();
                    // Form 1 with no URLs cannot play. The NOT_URL cover is shown and the rest of
                    // the callback is skipped.
                    if ((url_list == null || url_list.size() < 1) && TextUtils.equals("1", play_form)) {
                        ToastUtil.showBottomToast("播放失败，请重试");
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.NOT_URL);
                        return false;
                    }
                    // Form 2 stops the native player and shows or hides the parse panel according
                    // to is_show_parse. videoOver sends AD_OVER to clear any ad layer. Execution
                    // still reaches definitionSelect(url_list) below.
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
                        if (play_form.equals("3")) {
                            // Form 3 resolves cp_data through tvParticularsFlvcdUtils. Its answer
                            // arrives at tvParticularsCallBack tagged with the current password.
                            // Any parse failure shows the error cover and resets the player.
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
                                tvParticularsFlvcdUtils.initForMatList(cp_data, seekTo > 0 ? seekTo : -1, cp_id,
                                        playPassword.get(playPassword.size() - 1), defName);
                                return false;
                            } catch (Exception e) {
                                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                                superVodPlayerView.resetPlayer();
                                return false;
                            }
                        }
                        // Form 4 loads the page in a web view helper, which reports back through
                        // tvParticularsCallBack with the current password.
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
                    // Failed link request. Two analytics events are logged and the error cover and
                    // a toast are shown; the limits and play_form keep the values setSpik left.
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

        // Share dialog callbacks. The ad and dismiss paths drop the share gate; defeated records a
        // failed share with flag 0.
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

        // Answer to a definition switch or a casting quality change. It reuses the newest
        // password, so it is accepted unless another load started in the meantime.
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

        // Taps in the episode strip switch through setSpik with type 0, so tapping the episode
        // already playing does nothing.
        myPichAdapterCallBack = new PichSelectCallback() {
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
                    // Episode list for types 11, 13 and 18; other types hide the strip. After
                    // filling pichs, it starts the current episode with setSpik type 1, which
                    // takes the new-episode path on the first load because isFirst is still set.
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
                        // A one-item album needs no selector.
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
                // Horizontal-mode danmaku are sent with a fixed color string; the vertical popup
                // passes its own color.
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

        // Each setting is stored so that the next DanmuSettingPopup, opened by event 615538,
        // starts at the same positions.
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

        // Connects ad providers to the countdown. showTimer starts it, showError ends the ad
        // through AD_ERROR, and videoOver ends it through AD_OVER.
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
                // Examples: a reported 3 becomes long_time, or 15 when long_time is 0; 30000
                // becomes 30 seconds; 20 stays 20.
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
                    // Type 1 or an is_off_close of 1 use AD_TIMER; the rest use AD_TIMER_VIDEO.
                    // Both run the same handler case, but only AD_TIMER_VIDEO is sent again.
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

        // Full-screen and reward ad results. Timeout and error both release the player through
        // adTimerOut; succeed does nothing.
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
                // Tag strip data. An empty or failed response hides the strip.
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
                // Shared by the play-end and error reports. A kx_info in the answer may open the
                // upgrade dialog through getKxInfo.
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
                // Ad close buttons. Type 1 clears the float and refreshes the bottom slot after
                // 100 ms; type 2 closes the bottom slot for the rest of the title. Type 3 clears
                // the top-right ad, then by detail_topright_adtype: 1 reloads after
                // delay_display_time, 2 uses refresh_interval while refreshes remain and the delay
                // once none do, any other value stops.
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
                // Detail response. It fills the header, derives the episode count and resume
                // point, builds the episode strip, starts type 12 playback, requests related
                // titles and queues the bottom ads. A failure shows the retry view through
                // LODING_END.
                if (!TextUtils.isEmpty(response) && statusCode == 200) {
                    rv_community.setVisibility(View.VISIBLE);
                    mTVParticularsBean = GsonUtils.json2Bean(response, TVParticularsBean.class);
                    upTime = mTVParticularsBean.getBroadcast_reporting_time();
                    tv_title.setText(mTVParticularsBean.getTitle());
                    String[] cats = mTVParticularsBean.getCat().split(",");
                    String catText = "";
                    // 只显示前两个分类
                    for (int i = 0; i < cats.length; i++) {
                        // Example: the categories A,B,C are shown as A / B.
                        if (i == 1) {
                            catText = catText + " / " + cats[i];
                        } else if (i == 0) {
                            catText = catText + cats[i];
                        }
                    }
                    tv_style.setText(catText);
                    tv_number.setText("");
                    if (Integer.parseInt(mTVParticularsBean.getComment_count()) > 0) {
                        tv_comment_number.setText(mTVParticularsBean.getComment_count());
                        tv_comment_number.setVisibility(View.VISIBLE);
                    } else {
                        tv_comment_number.setVisibility(View.GONE);
                    }
                    news_type = mTVParticularsBean.getNews_type();
                    // The follow button is hidden when disabled or for albums. Otherwise it shows
                    // the follow or followed state from is_traceup, using the server's colors when
                    // two valid gradient colors and a text color arrive.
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
                    // is_open_danmu 1 enables danmaku through openDanmu; getDanmuList then loads
                    // them after each success report.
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
                    // Examples: total 40 and up 40 show 全40集 and give 40. Total 40, up 12 and
                    // preview 2 give 14. A preview count that does not parse falls back to 12.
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
                    // A label_text from the server replaces the count text, rendered as HTML.
                    if (!TextUtils.isEmpty(mTVParticularsBean.getLabel_text())) {
                        tv_pitch_number.setText(Html.fromHtml(mTVParticularsBean.getLabel_text()));
                    }
                    String play_seconds = mTVParticularsBean.getPlay_seconds();
                    String playlink_num = mTVParticularsBean.getPlaylink_num();
                    // A 0 from the server keeps the resume values from the intent or the mini
                    // player. A startPlayIndex from the bundle overrides both and starts at 0
                    // seconds.
                    if (!TextUtils.equals("0", play_seconds)) {
                        current = play_seconds;
                    }
                    if (!TextUtils.equals("0", playlink_num)) {
                        playNumber = playlink_num;
                    }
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
                    // Examples: 90 gives 0.9; an empty value restores the 0.8 default. A value
                    // that does not parse throws here.
                    if (!TextUtils.isEmpty(complete_video_play)) {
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
                    // Order matters. initPicList reads news_type, selectPlayDates and
                    // preview_count set above, and IntelligentJump turns playNumber and current
                    // into playingPosition and seekTo before setSpik uses them.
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
                    // Type 12 starts playing here; the other types start once their episode list
                    // arrives.
                    if (news_type.equals("12")) {
                        LogUtil.d("spik_log_9");
                        setSpik(playingPosition, 1);
                    }
                    // Related titles are requested starting from page 1; their callback ends the
                    // loading overlay.
                    load_more.loadMoreFinish(false, false);
                    API_TV.ins().getVideoCorrelation(TVParticularsActivity.this.TAG, news_id, "", 1, getCorrelaCallBack);
                    DetilUtils.showDitBomAd(TVParticularsActivity.this, rl_detil_bom_ad);
                    // delect_select_site 1 removes the switch-source button and its divider.
                    if (mTVParticularsBean.getDelect_select_site() == 1) {
                        rl_qieyuan.setVisibility(View.GONE);
                        v_qieyuan.setVisibility(View.GONE);
                    }
                    // Half-screen banners go to the flipper; whole-screen banners go to the
                    // full-screen controller, where any failure is ignored.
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
                    // Ad lists are replaced only when the response carries them; otherwise the
                    // older lists stay.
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
                    // The failure is sent at the front of the queue, so it is handled before other
                    // pending messages.
                    Message message = new Message();
                    message.arg1 = 1;
                    message.what = LODING_END;
                    if (myHandler != null) {
                        myHandler.sendMessageAtFrontOfQueue(message);
                    }
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.NOT_URL);
                    ((TextView) findViewById(R.id.tv_error_video)).setText(errorString + "点我重试");
                    ToastUtil.showBottomToast(errorString);
                }
                return false;
            }
        };

        // App-wide event handler, registered in initView and removed in onDestroy. Codes are
        // matched by literal, and the type of obj depends on the code.
        eventListener = new MessageListener() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                switch (what) {
                    case 2377: {
                        SeriesInfo.SeriesListBean bean = (SeriesInfo.SeriesListBean) obj;
                        // A series entry for another title records the current title and position
                        // for the back key, then opens the entry at its playlink_num when one is
                        // given.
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
                    // Feedback: logs the device, prepares the extra info, then opens the feedback
                    // page.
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
                    // Opens another title by the news id carried in obj, if it is not empty.
                    case 2405:
                        if (obj != null) {
                            String newsId = (String) obj;
                            if (!TextUtils.isEmpty(newsId)) {
                                startNewsPage("" + newsId);
                            }
                        }
                        break;
                    // Network change. 101 restores playback through clickShoot; 102 raises the
                    // Wi-Fi cover unless consent is stored or was given.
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
                        // Posted by the share buttons in onClick. When the chosen platform's app
                        // is reported missing by checkWXInstalled, a toast is shown and nothing is
                        // shared.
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
                        // Opens qqJumpUrl with an implicit intent; if no app accepts it, a toast
                        // is shown.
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
                        // Error segment reports reach the server only when the detail enables that
                        // button; the statistic is sent either way.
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
                    // Events 2357 to 2360 start or stop the ad countdown through isAdTimer.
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
                        // Start casting. LoadFullVideo is called on every such event, but the
                        // player switches to the cast only while isProjetionPlay is false. The
                        // callbacks keep the cast in step, and delect restores local playback at
                        // the cast position.
                        if (mPartiularsProjectionScreenManeger != null && superVodPlayerView != null) {
                            ADTableScreenUtils.ins().LoadFullVideo(TVParticularsActivity.this, null,
                                    ADTableScreenUtils.TableType.SCREEN);
                            if (isProjetionPlay) {
                                return;
                            }
                            tvStatistics(true);
                            UMUpLog.upLog(TVParticularsActivity.this, "tv_play_success");
                            isProjetionPlay = true;
                            mPartiularsProjectionScreenManeger.dismissScreen();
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
                                    mPartiularsProjectionScreenManeger.dismissScreen();
                                    isProjetionPlay = false;
                                    mPartiularsProjectionScreenManeger.stopCast();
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
                                    mPartiularsProjectionScreenManeger.showScreen(TVParticularsActivity.this, vp_root);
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
                                        // While casting, volume is clamped to 0–100 and rounded
                                        // down to a multiple of 5; for example, 47 becomes 45 and
                                        // 130 becomes 100. When not casting, it is passed on as
                                        // received.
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
                        // Without a cast manager or a player, the event is ignored.
                        return;
                    case 67586:
                        objectionPlayStop();
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.stopCast();
                        }
                        isProjetionPlay = false;
                        break;
                    case 67587:
                        // arg1 0 stops casting, 1001 moves to the next episode, and any other
                        // value is ignored.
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
                        // obj carries a URL for GeneralWebActivity.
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
                        // Touch coordinates arrive as a list whose first two elements are Floats.
                        List list = (List) obj;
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
                // Related-titles page. Page 1 clears the list and may swap index 0 for an ad, and
                // an empty page stops load-more. Page 1 also ends the loading overlay after one
                // second, and the span lookup is rebuilt for the new size.
                if (!TextUtils.isEmpty(response) && statusCode == 200) {
                    ArrayList<VideoThmeStyleModel> list = new Gson().fromJson(response, GuessYouLikeInfo.class).getList();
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
                                    videoThmeDates.remove(0);
                                    videoThmeDates.add(0, model);
                                    mVideoThmeStyleAdapter.notifyDataSetChanged();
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
                if (comment_page == 1) {
                    if (myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(LODING_END, 1000);
                    }
                    if (mVideoThmeStyleAdapter != null) {
                        mVideoThmeStyleAdapter.notifyDataSetChanged();
                    }
                }
                setHeadPositionNoti(3, 1, videoThmeDates.size());
                return false;
            }
        };

        seriesCallBack = new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int statusCode, String errorString, int pos, boolean isDiskCache) {
                // Series lists are cleared on every answer, so a failure leaves only the
                // placeholder that initSeries adds.
                seriesInfos.clear();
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
    /**
     * Created lazily in dowloadPopupWindon and dropped by goEliminate. onDestroy calls
     * startDowload on it when it exists.
     */
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;
    /**
     * Top-right ad candidates. AD_VIDEO_TOP_RIGHT keeps the last list that was not null.
     */
    private ArrayList<NewAdSubstituteAll> adTop;
    /**
     * Title of the regular title that was left for an extras page. It is passed in the bundle once
     * and then cleared.
     */
    private String normalMovie;

    /**
     * Receives the getTvURL answers that setSpik requests.
     */
    AESKeyResponseCallback getTVDateCallBack;

    private AlertDialog netWifiDialog;
    PichSelectCallback myPichAdapterCallBack;
    TVParticularsCallBack tvParticularsCallBack;

    StringResponseCallback getReportCallback;
    private String tidbitsFrom;
    private int reBackPlayPos;
    private boolean isOpenDanmu;
    /**
     * Set to null at the end of onDestroy. Senders check it so that late callbacks do not post.
     */
    Handler myHandler;
    private String lastnewsid;
    private GridLayoutManager linearLayoutManager;
    private PushAgent mPushAgent;
    private String qtAdType;
    private AlertDialog showHomCenterAlertDialog;
    /**
     * Record user closes of the bottom and top-right slots; AD_BOTTOM_VIEW_SHOW keeps a closed
     * bottom slot empty.
     */
    private boolean bottom_ad_isclose;
    private boolean top_right_ad_isclose;
    /**
     * Remaining top-right ad refreshes before the longer pause; see AD_VIDEO_TOP_RIGHT.
     */
    private int refresh_number;
    UMShareListener shareListener;
    PlayShareDialog.ShareCallBack mShareCallBack;
    AESKeyResponseCallback getFormatCularTVDateCallBack;
    StringResponseCallback stringResponseCallback;
    DanmuEditTextViewPopup.EditTextCallback editTextCallback;
    VerDanmuEditTextViewPopup.EditTextCallback vereditTextCallback;
    DanmuSettingPopup.SettingCallback settingCallback;
    ADData player_ad_data;
    ADShowVideoChanger adShowVideoChanger;
    ADShowChanger adShowChanger;
    StringResponseCallback getVideoSignCallback;
    ADDeatailADutils.removeCall mremoveCall;
    StringResponseCallback getVideoDateCallback;
    MessageListener eventListener;
    StringResponseCallback getCorrelaCallBack;
    final StringResponseCallback seriesCallBack;

    /**
     * Item tap callback used by the episode and related-titles adapters; its argument is the
     * tapped position.
     */
    public interface PichSelectCallback {
        void onPichSelected(int position);
    }
    class GridSpaceDecoration extends RecyclerView.ItemDecoration {
        public GridSpaceDecoration(int space) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * 游戏显示
     */
    private void GameWallWebPopupShow() {
        // Shown one second after the page finishes loading, and only when the detail enables the
        // game wall and AppUtils.keyword is set. Failures are printed, not thrown.
        if (mTVParticularsBean != null && mTVParticularsBean.getIs_show_game_score_wall() == 1 && !TextUtils.isEmpty(AppUtils.keyword)) {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {
                        popup = new GameWallWebPopup(TVParticularsActivity.this, mTVParticularsBean.getIs_show_game_score_gid(), news_id);
                        popup.show(vp_root);
                        float_game_bt.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Turns the string resume values into playingPosition and seekTo. Example: playNumber 3 and
     * current 125 give episode index 3 at 125 seconds. Strings that are not numeric throw here.
     */
    private void IntelligentJump() {//智能跳转
        if (!TextUtils.isEmpty(playNumber)) {
            playingPosition = Integer.parseInt(playNumber);
        }
        if (!TextUtils.isEmpty(current)) {
            seekTo = Integer.parseInt(current);
        }
    }

    /**
     * Called when Wi-Fi returns or consent is given. Forms 1 and 3 clear the network cover and
     * dismiss the mobile-data dialog; form 2 only shows the parse panel again according to
     * is_show_parse.
     */
    private void clickShoot() {
        if (!TextUtils.isEmpty(play_form) && (play_form.equals("1") || play_form.equals("3"))) {
            superVodPlayerView.setIntNetConnect();
            if (netWifiDialog != null && netWifiDialog.isShowing())
                netWifiDialog.dismiss();
            isWifiError = false;
        } else if (!TextUtils.isEmpty(play_form) && play_form.equals("2")) {
            if (TextUtils.equals("1", isShowParse)) {
                superVodPlayerView.setPlayWlRootVisible(true);
            } else {
                superVodPlayerView.setPlayWlRootVisible(false);
            }
        }

    }

    /**
     * Returns the index of the first entry with this def name, or 0 when none matches. Example:
     * names A, B, C with B give 1, and with D give 0.
     */
    private int definitionLoader(ArrayList<TVPlayLinkItemBean.url_listItem> data, String definitionTitle) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDef_name().equals(definitionTitle)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Picks the definition saved as VideoDef, or 高清, and plays it. Because definitionLoader falls
     * back to 0, the else branch runs only for an empty list. On mobile data without consent the
     * model is still built, and the Wi-Fi cover holds it paused.
     */
    private void definitionSelect(ArrayList<TVPlayLinkItemBean.url_listItem> finalList) {
        String defaultQuality = PreferenceHelper.ins().getStringShareData("VideoDef",null);
        int indexQuality;
        if(TextUtils.isEmpty(defaultQuality)){
            indexQuality = definitionLoader(finalList, "高清");
        }else{
            indexQuality = definitionLoader(finalList, defaultQuality);
        }

        if (finalList.size() > indexQuality) {
            news_url = finalList.get(indexQuality).getSurl();
            defName = finalList.get(indexQuality).getDef_name();
            play_header = finalList.get(indexQuality).getPh();
        } else {
            if (play_form.equals("1") || play_form.equals("3"))
                ToastUtil.showCenterToast("视频拉取失败");
        }
        playTVListPosition = indexQuality;

        if (!NetworkUtils.getNetworkType(this).equals("wifi") && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND",false)) {
            superPlayerModel = startPlayer(news_url, finalList);
            if (!alreadyWifiError) {
                isWifiError = true;
                superVodPlayerView.setWIFIError();
            }
        } else {
            superPlayerModel = startPlayer(news_url, finalList);
        }
    }

    /**
     * 获取弹幕列表
     */
    private void getDanmuList() {
        // Loads danmaku for the current episode when the title enables them; it is called after
        // each success report. The request uses the literal tag "TAG", so cancelTag(TAG) in
        // goEliminate does not stop it.
        if (isOpenDanmu) {
            LogUtil.d("剧集id:" + news_id + "-----集数：" + playNumber);
            API_TV.ins().getDanmuList("TAG", news_id, playNumber, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String result, int code, String msg, int id, boolean formCache) {
                    if (code == 200 && !TextUtils.isEmpty(result)) {
                        List<DanmukuBean> list = GsonUtils.jsonToList(result, DanmukuBean.class);
                        if (list != null && list.size() > 0) {
                            superVodPlayerView.setDanmuList(list);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 当前版本低于下发版本时弹出升级对话框
     */
    private void getKxInfo(KxInfoBean bean) {
        // A target version that is not numeric becomes 0, so no dialog appears. Example: installed
        // code 120 with amx 121 opens it. The mds flag makes the dialog forced.
        if (bean != null) {
            boolean isforce = bean.getMds() == 1;
            String newVersion = bean.getAmx();
            String cancleBtn = bean.getDma();
            String content = bean.getXsm();
            String title = bean.getIkx();
            try {
                Integer.parseInt(newVersion);
            } catch (Exception e) {
                newVersion = "0";
            }
            if (VersionUtils.getVersionCode(this) < Integer.parseInt(newVersion)) {
                DialogShow(isforce, cancleBtn, content, title);
            }
        }
    }

    /**
     * 当前版本低于下发版本时弹出升级对话框
     */
    private void getXinKa(FgInfoBean bean) {
        // Same version check as getKxInfo, fed from the fg_info fields of the detail response.
        if (bean != null) {
            boolean isforce = bean.getEhx() == 1;
            String newVersion = bean.getOdm();
            String cancleBtn = bean.getLxs();
            String content = bean.getRum();
            String title = bean.getUms();
            try {
                Integer.parseInt(newVersion);
            } catch (Exception e) {
                newVersion = "0";
            }
            if (VersionUtils.getVersionCode(this) < Integer.parseInt(newVersion)) {
                DialogShow(isforce, cancleBtn, content, title);
            }
        }
    }

    /**
     * 初始化更多推荐列表
     */
    private void initCommendList() {
        // Three-column grid of related titles. A tap saves progress, tears down the current title,
        // and opens the tapped title 100 ms later through SELECT_RECOMMEND_POSITION. Any pending
        // pick is removed first, so a double tap opens one title.
        linearLayoutManager = new GridLayoutManager(this, 3);
        rv_community.setLayoutManager(linearLayoutManager);
        videoThmeDates = new ArrayList<VideoThmeStyleModel>();
        mVideoThmeStyleAdapter = new VideoRecommendStyleAdapter(this, videoThmeDates, 101, new PichSelectCallback() {
            @Override
            public void onPichSelected(int email) {
                isError = false;
                statistics(true);
                goEliminate();
                Message msg = new Message();
                msg.what = 18008;
                msg.arg1 = email;
                if (myHandler != null) {
                    myHandler.removeMessages(18008);
                    myHandler.sendMessageDelayed(msg, 100);
                }
                HashMap<String, String> parms = new HashMap<>();
                parms.put("position", "" + email);
                parms.put("newsid", "" + news_id);
                UMUpLog.upLog(TVParticularsActivity.this, "detail_recommend", parms);
            }
        });
        rv_community.addItemDecoration(new GridSpaceDecoration(10));
        rv_community.setAdapter(mVideoThmeStyleAdapter);
    }

    /**
     * 初始化选集列表
     */
    private void initPicList() {
        // Creates the strip adapter for news_type, then updatePicList(true) fills it. Numbered
        // types build from selectPlayDates; list types request the episode list.
        tv_pitch_number.setVisibility(View.VISIBLE);
        v_pitch.setVisibility(View.VISIBLE);
        OffsetLinearLayoutManager manager = new OffsetLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pitch.setLayoutManager(manager);
        if (news_type.equals("12")) {
            tv_pitch_title.setText("选集");
            rv_pitch.setVisibility(View.VISIBLE);
            pichAdapter = new PichAdapter(this, selectPlayDates, preview_count, myPichAdapterCallBack);
        } else if (news_type.equals("13")) {
            tv_pitch_title.setText("往期列表");
            pichAdapter = new PichVarietyAdapter(this, pichs, myPichAdapterCallBack, true);
        } else if (news_type.equals("11")) {//专辑
            tv_pitch_title.setText("专辑列表");
            pichAdapter = new PichVarietyAdapter(this, pichs, myPichAdapterCallBack, false);
            tv_pitch_number.setVisibility(View.GONE);
            v_pitch.setVisibility(View.GONE);
        } else if (news_type.equals("18")) {//花絮
            // Extras pages read their origin and the regular title from the launch bundle, for
            // statistics.
            Bundle bs = getIntent().getBundleExtra("bundle");
            if(bs!=null){
                tidbitsFrom = bs.getString("tidbitsFrom","其它");
                normalMovie = bs.getString("normalMovie","");
            }
            if(mTVParticularsBean.getTitle().endsWith("预告")){
                tv_pitch_title.setText("精彩预告");
            }else{
                tv_pitch_title.setText("精彩花絮");
            }
            pichAdapter = new PichVarietyAdapter(this, pichs, myPichAdapterCallBack, true);
        } else {
            tv_pitch_title.setText("选集");
            rv_pitch.setVisibility(View.VISIBLE);
            pichAdapter = new PichAdapter(this, selectPlayDates, preview_count, myPichAdapterCallBack);
        }
        rv_pitch.setAdapter(pichAdapter);
        updatePicList(true);
    }



    /**
     * 下载
     */
    private void dowloadPopupWindon() {
        // Needs download permission from the link response. The popup is created once per title
        // with the position current at that time. It lists the segmented path's definitions when
        // known, and pauses playback while it shows.
        if (isDowload == 0) {
            ToastUtil.showBottomToast("暂时不可下载");
        } else {
            String dirPath = StorageUtils.getCacheDirectory(this).getPath() + "/m3u8Downloader";
            g_2.a(getApplicationContext()).a(dirPath);
            //选集数据
            if (tvSelectVideoDowloadPopup == null)
                tvSelectVideoDowloadPopup = new TVSelectVideoDowloadPopup(this, !TextUtils.isEmpty(mTVParticularsBean.getVer_pic()) ? mTVParticularsBean.getVer_pic() : mTVParticularsBean.getHar_pic(), mTVParticularsBean.getTitle(), playingPosition, news_id, pl_id, pichs, news_type, play_header, site,1);
            playStatistics("click_dowload");
            if (tvSelectVideoDowloadPopup != null && !tvSelectVideoDowloadPopup.isShowing()) {
                if(defList != null) {
                    ArrayList<DefListBean> urlList=new ArrayList<>();
                    for(String defName:defList.getDefs()){
                        DefListBean defListBean=new DefListBean();
                        defListBean.setDef_name(defName);
                        urlList.add(defListBean);
                    }
                    tvSelectVideoDowloadPopup.show(rl_beroot, urlList,playingPosition,retry,next, site,true);
                }else{
                    tvSelectVideoDowloadPopup.show(rl_beroot, null,playingPosition,retry,next, site,true);
                }
                superVodPlayerView.onPause();
            }
            tvSelectVideoDowloadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    superVodPlayerView.onResume();
                }
            });
        }
    }

    /**
     * Tears down the current title before another loads. It cancels tagged requests, releases the
     * player unless its play mode is 3, clears caches and per-title counters, and removes pending
     * handler messages by literal code. Any exception is swallowed, so navigation continues.
     */
    private void goEliminate() {
        try {
            HttpUtils.ins().cancelTag(TAG);
            if (superVodPlayerView.getPlayMode() != 3) {
                superVodPlayerView.release();
                superVodPlayerView.resetPlayer();
                share_play_finally.setVisibility(View.GONE);
                superVodPlayerView.showProjectionBt(View.INVISIBLE);
            }
            mVideoThmeStyleAdapter.clearImageCache();
            try {
                if(TextUtils.equals("13",news_type)|TextUtils.equals("11",news_type)){
                    ((PichVarietyAdapter)pichAdapter).clearImageCache();
                }
            } catch (Exception a) {
            }
            if (seriesListAdapter != null)
                seriesListAdapter.clearImageCache();
            // The episode list, resume point, counters, limits and default definition go back to
            // their start values for the next title.
            pichs.clear();
            source = 0;
            schedule = 0l;
            isFirst = true;
            isLoadAd = false;
            comment_page=1;
            vip_count = 0;
            current = "0";
            seekTo = 0;
            isPlayOk = -1;
            tvSelectVideoDowloadPopup = null;
            isSucceed = 0;
            retry = 0;
            next = 0;
            next_num = 0;
            selectPlayDates = 0;
            retry_num = 0;
            site = "";
            playTVListPosition = 0;
            defName="高清";
            playShareDialog = null;
            if (myHandler != null) {
                myHandler.removeMessages(18001);
                myHandler.removeMessages(18002);
                myHandler.removeMessages(18003);
                myHandler.removeMessages(18004);
                myHandler.removeMessages(18005);
                myHandler.removeMessages(18006);
                myHandler.removeMessages(18007);
                myHandler.removeMessages(18008);
                myHandler.removeMessages(1887);
                myHandler.removeMessages(1701);
                myHandler.removeMessages(1702);
                myHandler.removeMessages(1101);
                myHandler.removeMessages(1102);
                myHandler.removeMessages(1103);
                myHandler.removeMessages(1104);
                myHandler.removeMessages(1105);
                myHandler.removeMessages(1106);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭广告
     */
    private void goneHongLuAd() {
        // Disables clicks on the ad layer and closes the pre-roll helper when one exists.
        rl_Ad_video.setClickable(false);
        if (mQtAdutils != null)
            mQtAdutils.close();
    }

    /**
     * The flag is committed before the half-second delay, so the hint is offered once even if the
     * view then fails. top_hit's height becomes rl_qieyuan's window y minus the status bar minus a
     * third of rl_qieyuan's height. Example: y 900, bar 60 and height 120 give 800.
     */
    private void hitShow() {
        PreferenceHelper.ins().storeIntShareData("hitIsShow", 1);
        PreferenceHelper.ins().commit();
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                try {
                    user_srcoll_hit.setVisibility(View.VISIBLE);
                    int[] intt = new int[2];
                    rl_qieyuan.getLocationInWindow(intt);
                    int inttt = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_hit.getLayoutParams();
                    params.width = AppUtils.getScreenWidth();
                    int wwww = rl_qieyuan.getHeight() / 3;
                    params.height = intt[1] - inttt - wwww;
                    top_hit.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Opens at most one upgrade dialog. A forced dialog cannot be cancelled, and its second button
     * also finishes MainActivity. Below Android 11 the update button first requests storage
     * permission and calls Utils.LocalIntent when the permission is denied.
     */
    private void DialogShow(boolean isforce, String cancleBtn, String content, String title) {
        if (isshow)
            return;
        isshow = true;
        XInKaDialog dialog = new XInKaDialog(TVParticularsActivity.this, title, isforce);
        if (isforce) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        dialog.setTextDes(content, cancleBtn);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            dialog.setButton1(new XInKaDialog.OnButtonClickListener() {
                @Override
                public boolean onClick() {
                    Dialog toastDialog = DialogUtils.toastDialogMain(TVParticularsActivity.this, true, "存储权限说明",
                            "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) + "下载的升级apk文件保存到本地，以供安装。如果您拒绝此权限，将会影响本次升级；");
                    PermissionUtil.requestPermission(TVParticularsActivity.this, mStore, new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            toastDialog.cancel();
                            dialog.updata();
                        }

                        @Override
                        public void onDenied() {
                            toastDialog.cancel();
                            ToastUtil.showBottomToast("下载时需要您打开存储权限！");
                            Utils.LocalIntent(TVParticularsActivity.this);
                        }
                    });
                    return true;
                }
            });
        } else {
            dialog.setButton1(new XInKaDialog.OnButtonClickListener() {
                @Override
                public boolean onClick() {
                    dialog.updata();
                    return true;
                }
            });
        }
        dialog.setButton2(isforce, new XInKaDialog.OnButtonClickListener() {
            @Override
            public boolean onClick() {
                dialog.cancel();
                if (isforce) {
                    if (MainActivity.instance != null)
                        MainActivity.instance.finish();
                }
                return true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //消失
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.mydialog);
        dialog.show();
    }

    /**
     * Connects controller actions and player events to the activity; initView calls it once.
     */
    private void initPlayVideChanged() {
        superVodPlayerView.setMyTCVodControllerLargeCallback(new MySuperPlayerView.MyTCVodControllerLargeCallback() {
            @Override
            public void NextPlAY() {
                // When no progress was ever reported, the next tap shows the error cover instead
                // of moving on.
                if (schedule == 0 && maxCurrent == 0) {
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    superVodPlayerView.resetPlayer();
                } else {
                    LogUtil.d("spik_log");
                    setSpik(playingPosition + 1, 0);
                }
            }

            @Override
            public void upError() {
                // Player failure. It reports the error, then either reports giving up when both
                // limits are used, or retries 500 ms later through clickErrorPlay(false). Example:
                // retry 1 of 2 retries again.
                isUpLoadPlaylog = true;
                TVParticularsActivity.this.upError(0);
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
                // A user retry checks the network, then goes to retryOrNextDing; the segmented or
                // URL-less path pauses first and sets is2003. With again true, the episode
                // restarts with both counters at 0, or the detail is fetched again when it is
                // missing.
                if (!again) {
                    playStatistics("click_error");
                    if (!TextUtils.isEmpty(news_url) && !isSubsection) {
                        if (NetworkUtils.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtils.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                            ToastUtil.showCenterToast("请先检查您的网络");
                        } else {
                            superVodPlayerView.hideLoding();
                            playing = false;
                            isPlaySelecting = true;
                            retryOrNextDing();
                        }
                    } else {
                        superVodPlayerView.onPause();
                        superVodPlayerView.is2003 = true;
                        retryOrNextDing();
                    }
                } else {
                    if (mTVParticularsBean != null) {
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
                // Keeps the current position as seekTo, then asks the server for the chosen
                // definition; the answer arrives at getFormatCularTVDateCallBack.
                defName = mPlayDef;
                seekTo = (int) schedule;
                superVodPlayerView.onPause();
                superVodPlayerView.is2003 = true;
                superVodPlayerView.setBgImagView();
                API_TV.ins().getTVCULAR(TAG, web_url, mPlayDef, retry, next, cp_id,site,mpl_id, getFormatCularTVDateCallBack);
            }

            @Override
            public void clickGoPlay() {
                // The user accepts mobile data. The Wi-Fi gate is lifted for the rest of the
                // activity, and playback resumes through playH5.
                if (NetworkUtils.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtils.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                    ToastUtil.showCenterToast("您的移动网络也失联了...");
                } else {
                    isWifiError = false;
                    playH5();
                    alreadyWifiError = true;
                }
            }

            @Override
            public void clickShare(MySuperPlayerView.shareType type) {
                if (mTVParticularsBean.getShare_info() != null) {
                    AppUtils.shareVideo(TVParticularsActivity.this, mTVParticularsBean, true, type);
                }
                if (myHandler != null) {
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
                // End of video. The end panel shows when the position is within 60 seconds of the
                // duration: 2650 of 2700 shows it, 2600 does not. Then the first entry of series
                // list 0, or else list 1, opens if it is a different title; otherwise the
                // next-title dialog and a pre-roll run.
                if (!isSubsection || !tvParticularsFlvcdUtils.playingSubsection()) {
                    if (maxCurrent >= schedule && maxCurrent - 60 < schedule) {
                        share_play_finally.setVisibility(View.VISIBLE);
                    }
                    LogUtil.d("打印获取系列列表" + new Gson().toJson(seriesInfos));

                    if (seriesInfos != null && seriesInfos.size() > 0 && seriesInfos.get(0).getStyle() != 3
                            && seriesInfos.get(0).getSeries_list() != null
                            && seriesInfos.get(0).getSeries_list().size() > 0
                            && seriesInfos.get(0).getSeries_list().get(0) != null
                            && !TextUtils.equals(seriesInfos.get(0).getSeries_list().get(0).getNews_id(), news_id)
                    ) {
                        TCVodControllerBase.mCurrent = 0;
                        SeriesInfo.SeriesListBean sre_bean = seriesInfos.get(0).getSeries_list().get(0);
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
                    mPartiularsProjectionScreenManeger.showScreen(TVParticularsActivity.this, vp_root);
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
                    // While segmented, only controller buttons, or picks made outside a segment,
                    // are passed on.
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
                if (isSubsection) {
                    tvParticularsFlvcdUtils.setCalculateSeek(seekTo, false);
                }
            }

            @Override
            public void setUpSchedule(long schedule, long maxCurrent) {
                // A known duration below miniPosition (60 by default) is treated as a failure: the
                // player pauses, the error cover is shown and isADPlays is set. Example: a
                // 45-second duration stops here.
                if (maxCurrent != 0 && maxCurrent < miniPosition) {
                    isADPlays = true;
                    superVodPlayerView.onPause();
                    superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                    return;
                }

                // scheduleUp receives maxCurrent as its type argument.
                scheduleUp((int) schedule, (int) maxCurrent);
                TVParticularsActivity.this.maxCurrent = maxCurrent;
                if (GameVideoApplication.mFinalCount == 0) {
                    superVodPlayerView.onPause();
                }
                TVParticularsActivity.this.schedule = schedule;
                // Auto next. With the preference on, past endPlay and not segmented, the small
                // player switches at once, while full screen drops to small and switches one
                // second later.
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
                if (schedule > 10 && isSubsection && tvParticularsFlvcdUtils.getModou() != null)
                    tvParticularsFlvcdUtils.getModou().indexDuration = (int) schedule;

                //播放进度超过设定比例，认为播放结束
                float proportion = (float) schedule / maxCurrent;
                if (!isPlayEnd & maxCurrent > 0 && schedule > 0 && proportion > toplayEndProportion && proportion < 1f) {
                    isPlayEnd = true;
                    API_TV.ins().getCompleteVideoPlay(TAG, news_id, tvPlayLinkItemBean.getPlaylink_num(), site, toplayEndProportion);
                }
            }

            @Override
            public void onPause() {
                // Pause ads. When AppUtils.retryCount is 0, the pause ad list fills rl_Ad_video;
                // otherwise a table-screen ad is loaded.
                LogUtil.d("播放器暂停----展示广告");
                if (mTVParticularsBean != null) {
                    if (AppUtils.retryCount == 0) {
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
                if (isFinishing()) {
                    return;
                }
                // Player event codes are matched by literal. The error codes show the error cover,
                // and -2305 also leaves full screen and sets isError.
                switch (code) {
                    case -2305:
                        isError = true;
                        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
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
                        if (NetworkUtils.getNetworkType(TVParticularsActivity.this).equals("not_net") || NetworkUtils.getNetworkType(TVParticularsActivity.this).equals("normal")) {
                            ToastUtil.showCenterToast("视频加载失败，请检查网络后重试");
                            superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                            superVodPlayerView.onPause();
                        }
                        break;
                    case 2003:
                        // Event 2003 pauses while an ad shows or another activity is on top;
                        // otherwise the first-success statistics run once per title.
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
                        // Start of playback. The gates run in order: casting sends the URL to the
                        // cast target, the share gate or a covering activity pauses (opening the
                        // share dialog when no ad shows), the Wi-Fi gate pauses, and an ad pauses
                        // on API levels above 23. A failed SignCheck ends the process.
                        if (isProjetionPlay) {
                            mPartiularsProjectionScreenManeger.castUrl(superVodPlayerView.videoURL, play_header);
                            superVodPlayerView.onPause();
                            return;
                        }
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
                        mPartiularsProjectionScreenManeger.setPlayUrl(superVodPlayerView.videoURL, play_header);

                        if (isAdShowing) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                superVodPlayerView.onPause();
                            }
                            return;
                        }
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
                        // Segmented playback seeks inside tvParticularsFlvcdUtils. Otherwise
                        // seekTo is applied directly, except for URLs that contain a fixed host
                        // string. seekTo is then cleared, so the next start begins at 0.
                        if (isSubsection && tvParticularsFlvcdUtils.getModou() != null) {
                            tvParticularsFlvcdUtils.subsectionSeek(seekTo);
                            if (tvParticularsFlvcdUtils.getModou().playPosition == 0) {
                                superVodPlayerView.showControl();
                            } else {
                                superVodPlayerView.hideControl();
                            }
                        } else {
                            superVodPlayerView.showControl();
                            if (seekTo > 0 && !isSubsection && !news_url.contains("tanshq.com")) {
                                LogUtil.d("跳转播放" + seekTo);
                                superVodPlayerView.seekTo(seekTo);
                            }
                        }
                        seekTo = 0;
                        if (myHandler != null) {
                            myHandler.sendEmptyMessageDelayed(18004, 3000);
                        }

                        if (GameVideoApplication.mFinalCount == 0 && superVodPlayerView.getPlayMode() != 3) {
                            superVodPlayerView.onPause();
                        }

                        if (speed != 1.0) {
                            superVodPlayerView.setSpeed(speed);
                            speed = 1.0;
                        }
                        // Success is reported once per episode position, or again when
                        // upForceSucceed is set; danmaku are loaded along with it.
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

                        if (!NetworkUtils.getNetworkType(TVParticularsActivity.this).equals("wifi") && isShowWifiTosat) {
                            ToastUtil.showTopToast("当前正在使用流量播放" + defName + "清晰度");
                            isShowWifiTosat = false;
                        }

                        break;
                    case SuperPlayerView.EVT_FULLSCREEN:
                        // Full screen clears the bottom ads and stops casting. The top-right ad
                        // rotation starts after delay_display_time, with refresh_number reset to
                        // refresh_close_times.
                        isFull = true;
                        rl_detil_bom_ad.setVisibility(View.GONE);
                        rl_video_root.getLayoutParams().height = AppUtils.getScreenWidth();
                        rl_video_root.getLayoutParams().width = AppUtils.getScreenHeight()
                                + AppUtils.getStatusBarHeight(TVParticularsActivity.this) + AppUtils.getNavigationBarHeight(TVParticularsActivity.this)+1000;

                        if (myHandler != null) {
                            // 18006 is delivered one second later.
                            myHandler.sendEmptyMessageDelayed(18006, 1000);
                        }
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.stopCast();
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
                        if(mTVParticularsBean.getAd_play_full_up_right()!=null){
                            refresh_number=mTVParticularsBean.getAd_play_full_up_right().getRefresh_close_times();
                            if(mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time()!=0){
                                ToastUtil.debugToast(mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time()+"秒后开始加载第一个广告");
                                if (myHandler!=null)
                                    myHandler.removeMessages(1106);
                                myHandler.sendEmptyMessageDelayed(1106,mTVParticularsBean.getAd_play_full_up_right().getDelay_display_time()*1000);
                            }
                        }
                        break;
                    case SuperPlayerView.EVT_WINDOW:
                        isFull = false;
                        // Back to portrait (2808): the height is 9/16 of getScreenHeight(). For
                        // example, 1920 gives 1080. The width goes back to the layout's match_parent.
                        rl_video_root.getLayoutParams().height = AppUtils.getScreenHeight() * 9 / 16;
                        rl_video_root.getLayoutParams().width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                        if (myHandler != null) {
                            myHandler.sendEmptyMessageDelayed(18006, 1000);
                        }

                        superVodPlayerView.hideControl();
                        if (mPartiularsProjectionScreenManeger != null) {
                            mPartiularsProjectionScreenManeger.stopCast();
                        }
                        UMUpLog.upLog(TVParticularsActivity.this, "play_sertting_window");
                        v_title_bar.setVisibility(View.VISIBLE);
                        rl_Ad_video.removeAllViews();
                        rl_Ad_video.removeAllViewsInLayout();

                        if (mTVParticularsBean != null) {
                            if (mTVParticularsBean.getIs_show_game_score_wall() == 1 && !TextUtils.isEmpty(AppUtils.keyword))
                                float_game_bt.setVisibility(View.VISIBLE);
                        }
                        // The top-right ad is cleared, and the bottom slot refreshes 100 ms later.
                        superVodPlayerView.mMyControllerlarge.clearAd();
                        myHandler.sendEmptyMessageDelayed(1105, 100);
                        break;
                }
            }
        });
    }

    /**
     * 跳转到详情页面
     *
     * @param context
     * @param news_id
     */
    public static void instens(Context context, String news_id, Bundle bundle) {
        // Starts the page with a bundle that may carry playIndex, tidbitsFrom and normalMovie.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context used
        // by startNewsPage, start it.
        Intent intent = new Intent(context, TVParticularsActivity.class);
        intent.putExtra("news_id", news_id);
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 系列视播  点击 系列视播
     */
    private void initSeries() {
        // Adds a style 100 placeholder, after the style 4 series when info is set and at the top
        // otherwise. The adapter is created once and only notified afterwards.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_series.setLayoutManager(gridLayoutManager);
        SeriesInfo infos = new SeriesInfo();
        infos.setStyle(100);
        if (info != null) {
            seriesInfos.add(1, infos);
        } else {
            seriesInfos.add(0, infos);
        }

        if (seriesListAdapter == null) {
            seriesListAdapter = new TVSeriesItemAdapter(this, seriesInfos, news_id, mAdSelectBom, "" + tv_title.getText().toString(), vp_root);
            seriesListAdapter.setActorSelectListener(this);
            rv_series.setAdapter(seriesListAdapter);
        } else {
            seriesListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 点击签
     */
    private void initSignList() {
        // Clears and attaches the tag adapter, then requests the tags for news_id;
        // getVideoSignCallback fills the adapter.
        LinearLayoutManager linearTagsLayoutManager = new LinearLayoutManager(this);
        linearTagsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sign.setLayoutManager(linearTagsLayoutManager);
        signBeanList.clear();
        if (signAdapter == null) {
            signAdapter = new TVDetailHorizontalAdapter(this, signBeanList, news_id);
        } else {

            signAdapter.notifyDataSetChanged();
        }
        rv_sign.setAdapter(signAdapter);
        API_TV.ins().getVideoSign(TAG, news_id, getVideoSignCallback);
    }


    /**
     * 当前是否为 列表视播
     *
     * @return
     */
    private boolean isPositionPlay() {
        // Titles that can play without an episode list: type 12, or types 11 and 13 with a single
        // episode. setSpik refuses other titles when pichs lacks the position.
        if (!TextUtils.isEmpty(news_type)) {
            if (mTVParticularsBean != null && !TextUtils.isEmpty(mTVParticularsBean.getUp_count())) {
                if ((news_type.equals("11") && mTVParticularsBean.getUp_count().equals("1"))
                        || (news_type.equals("12"))
                        || (news_type.equals("13") && mTVParticularsBean.getUp_count().equals("1"))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 加载广告
     */
    private void loadAD() {
        // Stops pending countdowns, pauses the player and marks the ad as showing. Types 8 and 9
        // show a toast, then load a full-screen or reward ad one second later; any other type runs
        // the pre-roll list.
        if (myHandler != null) {
            myHandler.removeMessages(1101);
            LogUtil.d("测试remove", "remove4");
            myHandler.removeMessages(1103);
            myHandler.removeMessages(1104);
        }
        AD_timer.setVisibility(View.GONE);
        rl_Ad_video.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();

        superVodPlayerView.onPause();
        isAdShowing = true;
        View lookjlad_toast = findViewById(R.id.look_jlad_toast);
        switch (mAddata.getType()) {
            case 8:
                lookjlad_toast.setVisibility(View.VISIBLE);
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.look_jlad_toast).setVisibility(View.GONE);
                        AD_JL.setVisibility(View.VISIBLE);
                        LogUtil.d("" + new Gson().toJson(mAddata));
                        ADQPVideoUtils.ins().LoadQPVideo(TVParticularsActivity.this, mAddata.getCode_list(), isFull ? 2 : 1, iv_jl_ad_ico, full_video_root, adShowChanger);
                    }
                }, 1000);
                break;
            case 9:
                findViewById(R.id.look_jlad_toast).setVisibility(View.VISIBLE);
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.look_jlad_toast).setVisibility(View.GONE);
                        AD_JL.setVisibility(View.VISIBLE);
                        ADJLVideoUtils.ins().LoadJLVideo(TVParticularsActivity.this, mAddata.getCode_list(), isFull ? 2 : 1, iv_jl_ad_ico, adShowChanger);
                    }
                }, 1000);
                break;
            default://投屏的广告
                tpADload(true);
                break;
        }
    }


    /**
     * 播放下个视播
     */
    private void loadNextPlay() {
        // Offers the series title after the current one. Example: four entries with this title at
        // index 1 offer index 2; when this title is last or absent, index 0 is offered. Only one
        // dialog shows at a time.
        if (showHomCenterAlertDialog != null && showHomCenterAlertDialog.isShowing()) {
            return;
        }
        if (info != null) { //通过series_list 来判断是否有下个推荐的视播
            if (info.getSeries_list() != null && info.getSeries_list().size() > 1) {
                int playTvPosition = 0; //播放的是第几个
                for (int i = 0; i < info.getSeries_list().size(); i++) {
                    if (info.getSeries_list().get(i).getNews_id().equals(news_id)) {
                        if (i + 1 < info.getSeries_list().size()) {
                            playTvPosition = i + 1;
                        }
                    }
                }
                SeriesInfo.SeriesListBean nextPlaySeries = info.getSeries_list().get(playTvPosition);
                UMUpLog.upLog(TVParticularsActivity.this, "show_next_play_dialog");
                showHomCenterAlertDialog = DialogUtils.showHomCenterDialog(TVParticularsActivity.this,
                        nextPlaySeries.getHar_pic(),
                        "为您推荐《" + nextPlaySeries.getTitle() + "》",
                        "好剧接连看，精彩不等待",
                        new DialogUtils.PrivacyBtCallBack() {
                            @Override
                            public void confirm() {
                                isError = false;
                                statistics(true);
                                goEliminate();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title", "" + nextPlaySeries.getTitle());
                                map.put("type", "弹窗推荐");
                                UMUpLog.upLog(TVParticularsActivity.this, "click_series_list_item", map);
                                startNewsPage(nextPlaySeries.getNews_id());
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            }
        }
    }


    /**
     * 直接下载
     */
    private void noPermissionDowload() {
        // Shows the full-screen ad first when the detail has one, and opens the download popup
        // once that ad errors or times out. Without an ad, the popup opens at once.
        if (mTVParticularsBean != null && mTVParticularsBean.getFullscreen_ad_data() != null && mTVParticularsBean.getFullscreen_ad_data().getCode_list() != null) {
            AD_JL.setVisibility(View.VISIBLE);
            ADQPVideoUtils.ins().LoadQPVideo(TVParticularsActivity.this,
                    mTVParticularsBean.getFullscreen_ad_data().getCode_list(),
                    isFull ? 2 : 1, iv_jl_ad_ico,
                    full_video_root, new ADShowChanger() {

                        @Override
                        public void succeed(String url, String type, boolean error) {

                        }

                        @Override
                        public void showError(String message) {
                            adTimerOut();
                            dowloadPopupWindon();
                        }

                        @Override
                        public void timerOut() {
                            adTimerOut();
                            dowloadPopupWindon();
                        }
                    });
        } else {
            dowloadPopupWindon();
        }

    }


    /**
     * 其他方式播放处理
     */
    private void playH5() {
        // Forms 1 and 3 resume after a one-time mobile-data prompt. Form 2 either parses the page
        // with a new password while a full-screen ad shows, or opens the H5 player when parsing is
        // off.
        if (play_form.equals("1") || play_form.equals("3")) {
            if (PreferenceHelper.ins().getBooleanShareData("WHETHER_PROMPT", false)) {
                clickShoot();
            } else {
                netWifiDialog = DialogUtils.networkPlayDialog(TVParticularsActivity.this, false);
                netWifiDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
                            clickShoot();
                            ToastUtil.showTopToast("当前正在使用流量播放" + defName + "清晰度");
                        }
                        PreferenceHelper.ins().storeBooleanShareData("WHETHER_PROMPT", true);
                        PreferenceHelper.ins().commit();
                    }
                });
            }
        } else if (play_form.equals("2")) {
            if (TextUtils.equals("1", isShowParse)) {// 网页解析 获取视播源(二级列表) 成功的情况
                AD_JL.setVisibility(View.VISIBLE);
                if (mTVParticularsBean != null && mTVParticularsBean.getFullscreen_ad_data() != null &&
                        mTVParticularsBean.getFullscreen_ad_data().getCode_list() != null) {
                    ADQPVideoUtils.ins().LoadQPVideo(TVParticularsActivity.this,
                            mTVParticularsBean.getFullscreen_ad_data().getCode_list(), isFull ? 2 : 1,
                            iv_jl_ad_ico, full_video_root, adShowChanger);

                }
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
                // The parse request gets a new token, so results from earlier parses are dropped.
                playPassword.add((int) (Math.random() * 100));
                LogUtil.d((Object) ("传入play---" + playPassword.get(playPassword.size() - 1)));
                if (pichs != null && pichs.size() > playingPosition) {
                    mParseTVHelp.initUrlList(TVParticularsActivity.this, news_id, pichs.get(playingPosition).getPlaylink_num(), web_url, playPassword.get(playPassword.size() - 1), tvParticularsCallBack);
                } else {
                    mParseTVHelp.initUrlList(TVParticularsActivity.this, news_id, "" + playNumber, web_url, playPassword.get(playPassword.size() - 1), tvParticularsCallBack);
                }
            } else {
                LogUtil.d("打印播放数据" + mTVParticularsBean.getTitle() + "----" + web_url);
                HashMap<String, String> map = new HashMap<>();
                map.put("title", mTVParticularsBean.getTitle());
                map.put("web_url", web_url);
                UMUpLog.upLog(TVParticularsActivity.this, "play_jump_h5", map);
                MyVideoPlayActivity.startVideoWebView(TVParticularsActivity.this, mTVParticularsBean.getTitle(), web_url);
            }
        }
    }

    /**
     * 重新播放
     * 自动重新播放下一个源或重试 当前视播源
     */
    private void restPlay(boolean isFull) {
        // Switch source. While sources remain, the episode reloads with retry 0 as a type 2 load
        // with a pre-roll. When next has reached next_num, it wraps to 0: next 3 of 3 starts again
        // from 0. The statistic name depends on the mode.
        try {
            if (next < next_num) {
                retry = 0;
                LogUtil.d("spik_log");
                setSpik(playingPosition, 2);
                tpADload(true);
            } else if (next_num > 0) {
                next = 0;
                LogUtil.d("spik_log");
                setSpik(playingPosition, 2);
                tpADload(true);
            } else {
                ToastUtil.showBottomToast("暂时没有其他播放源");
            }
            HashMap<String, String> map = new HashMap<>();
            if (isFull) {
                map.put("ver_news_name", mTVParticularsBean.getTitle());
                map.put("site_name", site_name);
                map.put("play_num", "" + playingPosition);
                map.put("name_site_num", mTVParticularsBean.getTitle() + "_" + site_name + "_" + playingPosition);
                UMUpLog.upLog(TVParticularsActivity.this, "large_rest_play", map);
            } else {
                map.put("news_name", mTVParticularsBean.getTitle());
                map.put("site_name", site_name);
                map.put("play_num", "" + playingPosition);
                map.put("name_site_num", mTVParticularsBean.getTitle() + "_" + site_name + "_" + playingPosition);
                UMUpLog.upLog(TVParticularsActivity.this, "rest_play", map);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 周期性上报数据
     *
     * @param position 获取播放的时长
     */
    private void scheduleUp(int position, int type) {
        // Time reports use speed-adjusted seconds: position 250 at speed 2.0 counts as 125. A
        // report goes out only when the gap since upLog is more than upTime and less than upTime +
        // 5, so a skip forward resyncs instead. Example with upTime 60: upLog 5 and s 67 send a
        // report; a seek from 100 to 400 only resyncs.
        double speed = superVodPlayerView.getSpeed();
        int s = (int) (((double) position / speed));//根据倍速来 进行播放时长的计算
        LogUtil.d("打印计时" + s);
        if (s - upLog > upTime) {
            if (s - upLog < upTime + 5) {
                LogUtil.d((Object) ("打印计时上报--" + upTime));
                upLog = s;
                final View lookadtoast = findViewById(R.id.look_ad_toast);
                AnimatorUtis.showScrollAnimation(lookadtoast, 0, lookadtoast.getHeight() + DeviceUtil.dipToPixel(80, TVParticularsActivity.this), null);
                API_User.ins().upTime(TAG, upTime,
                        news_id,
                        mTVParticularsBean.getTitle(),
                        site, mTVParticularsBean.getTongJiNews_type(),
                        playingPosition, isFull ? 1 : 0,
                        type, position, playingPosition,
                        new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(String string, int statusCode, String error_msg, int server_time, boolean isCache) {
                                // is_plaque 1 shows the ad prompt for 3 seconds and loads a
                                // table-screen ad.
                                if (statusCode == 200) {
                                    UpLoadTimerData upLoadTimerData = GsonUtils.json2Bean(string, UpLoadTimerData.class);

                                    // When json2Bean returns null, this block is skipped.
                                    if (upLoadTimerData != null && TextUtils.equals("1", upLoadTimerData.getIs_plaque())) {
                                        findViewById(R.id.look_ad_toast_root).setVisibility(View.VISIBLE);
                                        final View lookadtoast = findViewById(R.id.look_ad_toast);
                                        if (myHandler != null) {
                                            myHandler.sendEmptyMessageDelayed(18009, 3000);
                                        }

                                        AnimatorUtis.showScrollAnimation(lookadtoast, lookadtoast.getHeight() + DeviceUtil.dipToPixel(80, TVParticularsActivity.this), 0, null);
                                        if (upLoadTimerData != null) {
                                            ADTableScreenUtils.ins().LoadFullVideo(TVParticularsActivity.this, upLoadTimerData.getTable_enters_hom_page_ad_data(), ADTableScreenUtils.TableType.PLAYVIDEO);
                                        }
                                    }
                                }
                                return false;
                            }
                        });
            }
        }

        // Resyncs on the first call, after a backward seek, or after a jump beyond the report
        // window.
        if (s - upLog > upTime || (s - upLog) < 0 || upLog == 0) {
            upLog = s;
        }
    }



    /**
     * 视播收藏
     */
    private void setCollect() {
        // Login comes first. The current state is sent as the flag and flipped only after a 200
        // answer, with the icon and the player updated to match.
        if (UserManager.ins().isLoginStartAuto()) {
            LoginActivity.start(TVParticularsActivity.this, 10003);
            return;
        }
        API_User.ins().addCollect(TAG, news_id, TextUtils.equals("1", mTVParticularsBean.getIs_collect()) ? 1 : 0, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String s, int i, String s1, int i1, boolean b) {
                if (i == 200) {
                    if (TextUtils.equals("1", mTVParticularsBean.getIs_collect())) {
                        mTVParticularsBean.setIs_collect("0");
                        if (AppUtils.isNightMode(TVParticularsActivity.this)) {
                            iv_collect.setBackgroundResource(R.drawable.video_collet_no);
                        } else {
                            iv_collect.setBackgroundResource(R.drawable.video_collet_no);
                        }
                        superVodPlayerView.setCollect(0);
                    } else {
                        mTVParticularsBean.setIs_collect("1");
                        iv_collect.setBackgroundResource(R.drawable.video_collet);
                        superVodPlayerView.setCollect(1);
                        ToastUtil.showBottomToast("添加成功，请到 我的-我的收藏 查看记录");
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("collect_error", "errCode:" + i + ",errMsg:" + s1);
                    UMUpLog.upLog(TVParticularsActivity.this, "cy_list_click", map);
                    ToastUtil.showBottomToast("收藏失败，请稍后重试");
                }
                return false;
            }
        });
    }

    /**
     * 切换弹幕开关的显示
     * ll_danmu_on 和 ll_danmu_off
     */
    private void setDanmuShow(boolean isShow) {
        // isShow true shows the off control; false shows the on control.
        if (isShow) {
            ll_danmu_on.setVisibility(View.GONE);
            ll_danmu_off.setVisibility(View.VISIBLE);
        } else {
            ll_danmu_off.setVisibility(View.GONE);
            ll_danmu_on.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One flipper page per half-screen banner, flipping every 3 seconds. Banners with a link get
     * blue underlined titles and open GeneralWebActivity when tapped.
     */
    private void setFPViews(final List<TVParticularsBean.BannerListBean.HalfBean> halfBeans) {
        if(halfBeans != null && halfBeans.size() > 0){
            card_view.setVisibility(View.VISIBLE);
            if (halfBeans.size() > 0) {
                for (int i = 0; i < halfBeans.size(); i++) {
                    View view = View.inflate(this, R.layout.fipper_layout_new, null);
                    View ll_root = view.findViewById(R.id.ll_root);
                    ll_root.getLayoutParams().width = AppUtils.getScreenWidth();
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title1);
                    ImageView iv_ico = (ImageView) view.findViewById(R.id.iv_ico);
                    tv_title.setText(halfBeans.get(i).getTitle());
                    BitmapLoader.ins().loadImage(TVParticularsActivity.this,halfBeans.get(i).getImg_url() ,iv_ico);
                    if(!TextUtils.isEmpty(halfBeans.get(i).getJump_link())){
                        tv_title.setTextColor(Color.parseColor("#3597fa"));
                        tv_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    }
                    final int fi = i;
                    ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(halfBeans.get(fi).getJump_link())){
                                GeneralWebActivity.start(TVParticularsActivity.this, halfBeans.get(fi).getTitle(),
                                        halfBeans.get(fi).getJump_link());
                                HashMap<String,String> umMap = new HashMap<>();
                                umMap.put("type","竖屏点击");
                                UMUpLog.upLog(TVParticularsActivity.this, "play_detail_html_click",umMap);
                            }

                        }
                    });
                    vf_news.addView(view);
                }
                vf_news.setInAnimation(this, R.anim.new_in);
                vf_news.setOutAnimation(this, R.anim.new_out);
                vf_news.setAutoStart(true);
                vf_news.setFlipInterval(3000);
            }
        }else{
            card_view.setVisibility(View.GONE);
        }
    }
    private void setFeedBackInfo() {
        // Extra info for the feedback page: the channel from Walle or a fallback with default 4,
        // the news id, the title (or the text null), the source, the episode, os 1, and the stored
        // city (-1 when unknown).
        try {
            JSONObject extInfo = new JSONObject();
            if (!TextUtils.isEmpty(WalleChannelReader.getChannel(AppUtils.getContext()))){
                extInfo.put("channel", WalleChannelReader.getChannel(AppUtils.getContext()));
            }else {
                extInfo.put("channel", DeviceUtil.getChannelName(AppUtils.getContext(), "4"));
            }
            extInfo.put("newsid", news_id);
            if (mTVParticularsBean != null){
                extInfo.put("title", mTVParticularsBean.getTitle());
            }else {
                extInfo.put("title", "null");
            }
            extInfo.put("site_name", site_name);
            extInfo.put("number", playNumber);
            extInfo.put("os", 1);
            String city = PreferenceHelper.ins().getStringShareData("city_sort", "-1");
            extInfo.put("city", city);
            FeedbackAPI.setAppExtInfo(extInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setFullScreen(boolean fullScreen) {
        // Ignored while an ad shows. Entering sizes the video to the screen height plus the
        // navigation bar and hides the bottom ads after one second. Leaving restores a 16:9 box
        // based on the screen width. A repeated non-full call refreshes the bottom ad after one
        // second.
        if(isAdShowing){
            return;
        }
        superVodPlayerView.setPlayBespread(fullScreen);
        if (fullScreen && !isFull) {
            isFull = true;
            rl_video_root.getLayoutParams().height = AppUtils.getScreenHeight() + AppUtils.getNavigationBarHeight(this);
            hideNavigationBar();
            UMUpLog.upLog(this, "play_sertting_landscape");
            rl_Ad_video.removeAllViews();
            rl_Ad_video.removeAllViewsInLayout();
            ad_detail_bottom_float.postDelayed(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       if (myHandler != null) {
                                                           TVParticularsActivity.this.ad_detail_bottom_float.setVisibility(View.GONE);
                                                           TVParticularsActivity.this.ad_detail_float.setVisibility(View.GONE);
                                                           TVParticularsActivity.this.myHandler.removeMessages(1105);
                                                       }
                                                   }
                                               },
                    1000);
            LogUtil.d("隐藏底部广告");
        } else if (isFull) {
            isFull = false;
            rl_video_root.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
            superVodPlayerView.hideControl();
            showNavigationBar();
            UMUpLog.upLog(this, "play_sertting_window");
            rl_Ad_video.removeAllViews();
            rl_Ad_video.removeAllViewsInLayout();
            LogUtil.d("展示底部广告");

        }else if (!isFull) {
            ad_detail_bottom_float.postDelayed(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       if (myHandler != null) {
                                                           myHandler.sendEmptyMessageDelayed(1105, 0);
                                                       }
                                                   }
                                               },
                    1000);
        }
    }

    /**
     * Sets the grid span sizes: ad items and positions outside [start, end] take rid spans,
     * positions within the range take one span.
     */
    private void setHeadPositionNoti(final int rid, final int start, final int end) {

        // Called with rid 3, start 1 and end equal to the list size. Example with 10 items:
        // position 0 and positions past 10 span 3, positions 1–10 span 1, and a row that follows
        // an is_ad_item entry spans 3.
        if (linearLayoutManager != null)
            linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    rv_community.setItemAnimator(new DefaultItemAnimator());

                    if (position > 1 && position < videoThmeDates.size()
                            && TextUtils.equals("1", videoThmeDates.get(position - 1).getIs_ad_item())) {
                        return rid;
                    }

                    if (position >= start && position <= end) {
                        return 1;
                    } else {
                        return rid;
                    }
                }
            });
        if (mVideoThmeStyleAdapter != null)
            mVideoThmeStyleAdapter.notifyDataSetChanged();

    }

    /**
     * Logs which end-screen button was used.
     */
    private void setShareSource(String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", source);
        UMUpLog.upLog(this, "click_video_over_share_button", map);
    }

    /**
     * Starts or reloads an episode. It reports how the last play ended, clears headers and URLs,
     * resets counters for a new episode, and requests the link with a new password; the answer
     * goes to getTVDateCallBack.
     */
    private boolean setSpik(int position, int type) {
        if (isFinishing()) return false;
        LogUtil.d("打印下一集跳转" + position + "--" + playingPosition);

        if (position == playingPosition && type == 0) {
            return false;
        }
        // End report: 2 for another episode (or type 0), 3 for reloading the same one.
        if (position != playingPosition || type == 0) {
            uploadPlayEndNum(2);
        } else if (position == playingPosition && type != 0) {
            uploadPlayEndNum(3);
        }
        if (!isUpLoadPlaylog) {
            upError(2);
        }
        isUpLoadPlaylog = false;
        subtitle_url = null;
        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
        play_header = new HashMap<>();
        ts_header = new HashMap<>();
        subtitle_url = null;

        if (position != playingPosition || isFirst) {
            // A different episode (or the first play) starts from a clean state
            playingPosition = position;

            retry = 0;
            isADPlays = false;
            next = 0;
            // A resume point survives only when the target equals playNumber. A history resume at
            // playNumber 5 and position 5 keeps its second, while a picked episode starts at 0.
            if (!TextUtils.isEmpty(playNumber) && Integer.parseInt(playNumber) != position) {
                seekTo = 0;
            }
            playNumber = "0";
            retry_num = 0;
            next_num = 0;
            isPlayEnd = false;
            upForceSucceed = true;
            isLoadAd = true;
            play_form  = "";
            site = "";
        } else if (type == 2) {
            isLoadAd = true;
        } else {
            isLoadAd = false;
            isShare = false;
        }

        // These resets run on every call, retries and source switches included; the link response
        // restores the limits.
        schedule = 0;
        isFirst = false;
        retry_num = 0;
        next_num = 0;
        pl_id = "";
        mpl_id = "";
        news_url = "";
        playing = false;

        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CUT_URL);
        superVodPlayerView.onPause();
        superVodPlayerView.hideLoding();

        LogUtil.d("spk1");
        // With an episode list, the entry's playlink_num is sent; otherwise position + 1 is sent,
        // which is allowed only for isPositionPlay titles.
        if (pichs != null && pichs.size() > position) {
            LogUtil.d("spk2");
            playPassword.add((int) (Math.random() * 100));
            LogUtil.print((Object) ("传入play---" + playPassword.get(playPassword.size() - 1)));

            API_TV.ins().getTvURL(TAG, site, mTVParticularsBean.getNews_id(), retry, next,
                    pichs.get(position).getPlaylink_num(), defName, this, getTVDateCallBack);
        } else {
            LogUtil.d("spk3");
            if (!isPositionPlay()) {
                ToastUtil.showToast("没有找到该剧集，请重试");
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                return false;
            }
            LogUtil.d("spk4");
            playPassword.add((int) (Math.random() * 100));
            LogUtil.print((Object) ("传入play---" + playPassword.get(playPassword.size() - 1)));

            API_TV.ins().getTvURL(TAG, site, mTVParticularsBean.getNews_id(), retry, next,
                    "" + (position + 1), defName, this, getTVDateCallBack);
        }
        updatePicList(false);
        return true;
    }

    private void showAnimation(final View layout) {
        // Runs after layout through post. It fades the view in over 300 ms and hides wrl_sources.
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.VISIBLE);
                wrl_sources.setVisibility(View.GONE);
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(
                        layout, "alpha", 0.0f, 1.0f).setDuration(300);
                // The layout fades in over 300 ms.
                AnimatorSet s = new AnimatorSet();
                s.play(alphaAnimation);
                s.start();
            }
        });
    }

    private void showDowLoadAD() {
        // Explains the storage use, then asks for the permission. A grant, or from Android 11 on a
        // denial too, leads to noPermissionDowload; below 11 a denial stops with a toast.
        final Dialog dialog = DialogUtils.toastDialogMain(this, true, "存储权限说明", "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) + "将下载文件保存到本地，以供使用。如果您拒绝此权限，将会影响APP的视频下载功能；");
        PermissionUtil.requestPermission(this, mStore, new OnPermissionListener() {
            @Override
            public void onDenied() {
                dialog.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    noPermissionDowload();
                }else {
                    ToastUtil.showBottomToast("没有存储权限，无法下载~");
                }

            }

            @Override
            public void onGranted() {
                dialog.cancel();
                noPermissionDowload();
            }
        });


    }

    private void showShareWindow() {
        // Reports the share prompt and opens a new dialog, dismissing one that is already showing.
        UMUpLog.upLog(this, "showShraeDialog");
        API_User.ins().shraUpLoad(TAG, news_id, "1", mTVParticularsBean.getTitle(), String.valueOf(playingPosition), null);
        if (null != playShareDialog && playShareDialog.isShowing()) {

            LogUtil.d("强制分享222");
            playShareDialog.dismiss();
            playShareDialog = new PlayShareDialog(this, mTVParticularsBean, tvPlayLinkItemBean, mShareCallBack);
            playShareDialog.show();
        } else {
            LogUtil.d("强制分享333");
            playShareDialog = new PlayShareDialog(this, mTVParticularsBean, tvPlayLinkItemBean, mShareCallBack);
            playShareDialog.show();
        }
    }

    private void startNewsPage(String pl_id) {
        // -1 means the bundle carries no playIndex.
        startNewsPage(pl_id, -1);
    }

    private SuperPlayerModel startPlayer(String url, ArrayList<TVPlayLinkItemBean.url_listItem> listItems) {
        // Plays forms 1 and 3, or a parsed URL, and returns the model. Form 2 without a parsed URL
        // only updates the parse panel and returns null. The quality list is built from listItems
        // and selected at playTVListPosition.
        if (isFinishing()) return null;
        news_url = url;
        isSubsection = false;
        if (play_form.equals("1") || play_form.equals("3")
                || (mParseTVHelp.isParseUrl && !TextUtils.isEmpty(url))) {
            superVodPlayerView.resetPlayer();
            MySuperPlayerModel mSuperPlayerModel = new MySuperPlayerModel();
            mSuperPlayerModel.isNanguaIjkPlay = site;
            mSuperPlayerModel.playTimOut = tvPlayLinkItemBean.getPlay_timeout();
            mSuperPlayerModel.isAliPlay = tvPlayLinkItemBean.getIs_aliplay();
            mSuperPlayerModel.closeAutoPlayType = tvPlayLinkItemBean.getClose_auto_play_type();
            mSuperPlayerModel.title = mTVParticularsBean.getTitle();
            mSuperPlayerModel.videoURL = url;
            mSuperPlayerModel.newsid = news_id;
            mSuperPlayerModel.mpl_id = mpl_id;
            mSuperPlayerModel.definition = defName;
            mSuperPlayerModel.subtitleURL = subtitle_url;
            mSuperPlayerModel.isCloseSignUrl = tvPlayLinkItemBean.getIs_close_sign_url();
            mSuperPlayerModel.mTVPlayLinkItemBean = tvPlayLinkItemBean;
            mSuperPlayerModel.playindex = playingPosition;
            mSuperPlayerModel.play_load_time = play_load_time;
            mSuperPlayerModel.isSerVerPlay = is_use_sever == 1 ? true : false;
            mSuperPlayerModel.duration = -1;
            mSuperPlayerModel.isloadPlayOnServer = tvPlayLinkItemBean.getMaximal_compatible() == 1 ? true : false;
            mSuperPlayerModel.isStartH265 = tvPlayLinkItemBean.getIs_strat_h265();
            if(play_header != null && play_header.size() > 0){
                mSuperPlayerModel.mHeader = play_header;
            }
            if(ts_header != null && ts_header.size() > 0){
                mSuperPlayerModel.mTSHeader = ts_header;
            }
            mSuperPlayerModel.indexDuration = -1;
            mSuperPlayerModel.isCollect = Integer.parseInt(mTVParticularsBean.getIs_collect());
            ArrayList<TCVideoQulity> videoQualityList = new ArrayList<>();
            for (TVPlayLinkItemBean.url_listItem listItem : listItems) {
                TCVideoQulity videoQulity = new TCVideoQulity();
                videoQulity.name = listItem.getDef_rate();
                videoQulity.title = listItem.getDef_name();
                videoQulity.url = listItem.getSurl();
                videoQualityList.add(videoQulity);
            }
            superVodPlayerView.setVideoQualityList(videoQualityList, playTVListPosition, isDowload == 1);
            // Both branches play the same model; while casting, the controller position is zeroed
            // first.
            if (!isProjetionPlay) {
                superVodPlayerView.playWithMode(mSuperPlayerModel, selectPlayDates, playingPosition, vip_count, preview_count, true);
            } else {
                TCVodControllerBase.mCurrent = 0;
                superVodPlayerView.playWithMode(mSuperPlayerModel, selectPlayDates, playingPosition, vip_count, preview_count, true);
            }
            return mSuperPlayerModel;
        }
        if (play_form.equals("2") && !isPlaySelecting) {
            if(TextUtils.equals("1",isShowParse)){
                superVodPlayerView.setPlayWlRootVisible(true);
            }else{
                superVodPlayerView.setPlayWlRootVisible(false);
            }
        }
        return null;
    }

    private void statistics(boolean isRemain) {
        // Saves watch history and the server progress. The controller's position is used unless it
        // is 0, in which case current is used.
        if (mTVParticularsBean == null) return;
        String mCurrentTime = String.valueOf(TCVodControllerBase.mCurrent);
        API_TV.ins().addReadCollet(TAG, news_id, TextUtils.equals("0",mCurrentTime) ? current : mCurrentTime,
                playingPosition, mpl_id);
        HistoryActivity.addHisModle(news_id, mTVParticularsBean.getTitle(), "", mTVParticularsBean.getVer_pic(),
                mTVParticularsBean.getNews_type(), String.valueOf(playingPosition),
                TextUtils.equals("0",mCurrentTime) ? current : mCurrentTime, String.valueOf(maxCurrent));
    }

    public String getTimeQuantum() {

        // Returns the local quarter hour as HHmm_HHmm. Examples: 14:37 gives 1430_1445, and 23:50
        // gives 2345_0000. Any exception gives Nal.
        try {
            Calendar beginDate = Calendar.getInstance();
            beginDate.setTime(new Date());
            beginDate.set(Calendar.HOUR_OF_DAY, 0);
            beginDate.set(Calendar.MINUTE, 0);
            beginDate.set(Calendar.SECOND, 0);

            Long time = beginDate.getTime().getTime() / 1000;
            // 当天已过去的完整 15 分钟段数
            long quarters = (System.currentTimeMillis() / 1000 - time) / (15 * 60);
            time += (quarters * 15 * 60);
            long timesmap_start = (time) * 1000;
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
        // Keeps the player, the full-screen controller and the small-mode switches in step.
        if (superVodPlayerView != null) {
            superVodPlayerView.DanmuShow(bo);
            superVodPlayerView.mMyControllerlarge.setDanmuShow(bo);
            setDanmuShow(bo);
        }
    }

    public void VershowSoftInput() {
        // Vertical danmaku input at the current progress. The player stays paused until the
        // popup's dismiss callback resumes it.
        new VerDanmuEditTextViewPopup(this, news_id, playNumber, superVodPlayerView.getProgress()).show(vp_root, vereditTextCallback);
        superVodPlayerView.onPause();
    }

    public void objectionPlayStop() {
        // Leaves casting and resumes local playback.
        isProjetionPlay = false;
        superVodPlayerView.onResume();
        superVodPlayerView.delectProjection();
    }

    public void adErrorOrEnd(boolean isError) {
        // Clears every countdown message. With isError it also sends AD_ERROR, which resumes the
        // player.
        isAdShowing = false;
        if (myHandler != null) {
            LogUtil.d("测试remove", "remove6");
            // 清除所有待处理的广告消息
            myHandler.removeMessages(1102);
            myHandler.removeMessages(1101);
            myHandler.removeMessages(1103);
            myHandler.removeMessages(1104);
            if (isError) {
                myHandler.sendEmptyMessage(1102);
            }
        }

    }

    public void goflvcdPlay(MySuperPlayerModel playModel, FlvcdDefInfo info) {
        // Completes a segmented model with this title's settings and plays it. Its quality entries
        // have empty URLs; picks come back through selectDefinition, which requests the format
        // again.
        if (this.isFinishing()) {
            return;
        }
        playModel.newsid = news_id;
        playModel.mpl_id = mpl_id;
        playModel.playindex = playingPosition;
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
            tcVideoQulity.url = "";
            tcVideoQulityList.add(tcVideoQulity);
        }

        // Here playWithMode runs before the quality list is set, and with false as its last
        // argument, unlike startPlayer.
        superVodPlayerView.playWithMode(playModel, selectPlayDates, playingPosition, vip_count, preview_count, false);

        superVodPlayerView.setVideoQualityList(tcVideoQulityList, playTVListPosition, isDowload == 1);
    }

    public void adTimerOut() {
        // Posted so it runs on the handler's thread after the current message. It hides every ad
        // layer, resumes playback and clears the countdowns without sending AD_ERROR.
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
                    adErrorOrEnd(false);
                }
            });
        }
    }

    private void uploadPlayEndNum(int playTime) {
        // Sends the play-end reason with the counters: 0 success, 1 gave up after retries, 2 moved
        // to another play, 3 reloaded the same one. Exceptions are ignored.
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
        // Acts only in full screen. API 12–18 hide the navigation and status bars. From API 19,
        // immersive sticky is added, plus layout-fullscreen when the mode is not PLAYMODE_WINDOW,
        // and the background is set to black.
        if (isFull) {
            int uiOptions = -1;
            boolean isLand = superVodPlayerView.getPlayMode() == SuperPlayerView.PLAYMODE_WINDOW;
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                    View v = this.getWindow().getDecorView();
                    v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    v.setBackgroundColor(Color.parseColor("#000000"));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    View decorView = getWindow().getDecorView();
                    if (isLand) {
                        uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        decorView.setBackgroundColor(Color.parseColor("#000000"));
                    } else {
                        uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        decorView.setBackgroundColor(Color.parseColor("#000000"));
                    }
                    decorView.setSystemUiVisibility(uiOptions);

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the page: the detail and series requests first (a failure finishes the activity with a
     * toast), then tags and the top ad. The retry view and onNewIntent call it again.
     */
    @Override
    public void initData() {
        playStatistics("movie_read");
        try {
            API_TV.ins().getVideoDate(TAG, news_id, this, getVideoDateCallback);
            API_TV.ins().getSeriesList(TAG, news_id, seriesCallBack);
        } catch (java.lang.Exception ex) {
            LogUtil.d("界面异常信息" + ex.getMessage());
            if (!isFinishing()) {
                ToastUtil.showToast("界面加载异常，请重试！");
                finish();
            }
        }
        initSignList();
        //剧场顶部 广告位
        DetilUtils.showTvDetailTopAd(this, rl_detile_top_ad);
    }


    /**
     * Swipe-back is turned off, and the related grid is set up before the player is wired.
     */
    @Override
    protected void initHeadView() {
        super.initHeadView();
        setSwipeBackEnable(false);
        initCommendList();
    }

    /**
     * Reads news_id, the definition and the speed from the intent, takes over from the mini player
     * when it shows this title, then wires helpers and events. tvParticularsFlvcdUtils needs
     * superVodPlayerView and tvParticularsCallBack, so it is built after super.initView.
     */
    @Override
    public void initView() {
        super.initView();
        mPushAgent = PushAgent.getInstance(this.getApplication());
        AppUtils.seekTarget = 1;
        shareUtil = new UMShareUtil(this, shareListener);
        news_id = getIntent().getStringExtra("news_id");
        String defName2 = getIntent().getStringExtra("def");
        if (!TextUtils.isEmpty(defName2)) {
            defName = defName2;
        }
        speed = getIntent().getDoubleExtra("speed", 1.0);
        // The mini player is closed. For the same title, its position becomes the resume point and
        // the pre-roll is skipped once.
        if (AppUtils.player != null) {
            AppUtils.player.closeMiniView();
            if (TextUtils.equals(AppUtils.player.mCurrentSuperPlayerModel.newsid, news_id)) {
                current = String.valueOf(AppUtils.player.mMyControllerlarge.current);
                isWindowPlay = true;
            }
            AppUtils.player = null;
        }
        LogUtil.d("打印页面news_id" + news_id);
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
            // The scroll listener only tracks whether the first item has left the screen.
            @Override
            public void onScrollY(int y) {
                int sccrollDy = rv_community.computeVerticalScrollOffset();
                int firstItem = 0;
                if (linearLayoutManager != null) {
                    firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                }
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


        // applock 1 (the default) or quality 1 hides both download and bug report.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1 || TextUtils.equals("1", AppUtils.quality)) {
            rl_dowload.setVisibility(View.GONE);
            rl_bug_up.setVisibility(View.GONE);
        } else {
            rl_dowload.setVisibility(View.VISIBLE);
            rl_bug_up.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("打印code--" + requestCode + "resultCode" + resultCode);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (popup != null) popup.result(requestCode, resultCode, data);

    }

    /**
     * Type 12 updates the numbered adapter in place. List types fetch again with doFull, or only
     * reselect without it. The strip then scrolls to the episode.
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
        // Opens the actor page for entries that have an actor id, pausing playback first; fast
        // repeats are ignored.
        if (FastClickUtil.isFastClick() || isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getActor_id())) {
            if (superVodPlayerView != null) {
                superVodPlayerView.onPause();
            }
            Intent intent = new Intent(TVParticularsActivity.this, ActorDetailActivity.class);
            intent.putExtra("actorid", bean.getActor_id());
            intent.putExtra("title", mTVParticularsBean.getTitle());
            startActivity(intent);
        }
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Routes clicks by view id; several ids share a case.
        switch (view.getId()) {
            case R.id.rl_pitch_root:
                // Full episode chooser. A pick goes through setSpik with type 0 and scrolls the
                // strip from its start.
                tvSelectVideoPopup = new TVSelectVideoPopup(this,
                        selectPlayDates,
                        playingPosition,
                        preview_count,
                        new SelectVideoAdapter.SelectListener() {
                            @Override
                            public void select(int num) {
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
                // The back arrow leaves full screen first, and the page only after that.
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
                if (mTVParticularsBean.getShare_info() != null) {
                    AppUtils.shareVideo(this, mTVParticularsBean, false,null);
                }
                playStatistics("click_share");
                break;
            // Replay calls setSpik(0, 0). From a later episode it loads episode 0; when already at
            // 0, setSpik returns at once and only the resume runs.
            case R.id.rebroad://重播
                setShareSource("rebroad");
                playing = false;
                LogUtil.d("spik_log");
                setSpik(0, 0);
                superVodPlayerView.onResume();
                share_play_finally.setVisibility(View.GONE);
                break;

            // The share buttons post event 21776 with the platform, and eventListener performs the
            // share.
            case R.id.share_qq:
                EventBus.getInstance().post(21776, 0, 0, SHARE_MEDIA.QQ);
                setShareSource("qq");
                break;
            case R.id.share_qzone:
                EventBus.getInstance().post(21776, 0, 0, SHARE_MEDIA.QZONE);
                setShareSource("qzone");
                break;
            case R.id.share_wx:
                EventBus.getInstance().post(21776, 0, 0, SHARE_MEDIA.WEIXIN);
                setShareSource("wx");
                break;
            case R.id.share_wx_pyq:
                EventBus.getInstance().post(21776, 0, 0, SHARE_MEDIA.WEIXIN_CIRCLE);
                setShareSource("wx_pyq");
                break;

            // User close of the pre-roll, also reached from the countdown. It runs the same
            // teardown as AD_OVER and sends AD_DISSMISS.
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
            // The retry view reloads the whole page.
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
                // Without download rights, only fast repeats are dropped. The flow still reaches
                // dowloadPopupWindon, which shows the not-available toast.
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
                // Follow state 1 subscribes and 2 unsubscribes. On success, the button, the detail
                // state and the push tag are updated.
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
        // Runs after super. It reports leaving (3) unless this play has already reported, lets a
        // prepared download start, and either hands a floating player to AppUtils.player or
        // releases it. The events and the handler are cleared last.
        super.onDestroy();
        if (!isUpLoadPlaylog) {
            upError(3);
        }
        if (tvSelectVideoDowloadPopup != null) {
            tvSelectVideoDowloadPopup.startDowload();
        }
        try {
            if (superVodPlayerView.getPlayMode() == SuperPlayerView.PLAYMODE_FLOAT) {
                AppUtils.player = superVodPlayerView;
                ScreenStatusController.getInstance().startListen();
                HashMap map = new HashMap<String, String>();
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
        myHandler = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key. Full screen returns to the small player unless locked or an ad is showing.
        // Otherwise open popups close first, then a recorded series return reopens the earlier
        // title, and otherwise the page finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFull) {
                if (isLatching) {
                    ToastUtil.showToast("请先解除控制台锁");
                } else {
                    if (!isAdShowing) {
                        superVodPlayerView.settingSmallVideo();
                    }
                }
            } else {
                if (tvSelectVideoPopup != null && tvSelectVideoPopup.isShowing()) {
                    tvSelectVideoPopup.dismiss();
                } else if (tvParticularsIntroPopup != null && tvParticularsIntroPopup.isShowing()) {
                    tvParticularsIntroPopup.dismiss();
                } else if (tvSelectVideoDowloadPopup != null && tvSelectVideoDowloadPopup.isShowing()) {
                    tvSelectVideoDowloadPopup.dismiss();
                } else if (tvParticularsactorPopup != null && tvParticularsactorPopup.isShowing()) {
                    tvParticularsactorPopup.dismiss();
                } else {
                    if (!TextUtils.isEmpty(reBackNewsId)) {
                        // reBackPlayPos + 1 reaches startNewsPage, which stores playIndex as
                        // position - 1, so the earlier index comes back: 4 gives playIndex 4.
                        startNewsPage(reBackNewsId, reBackPlayPos + 1);
                        reBackNewsId = "";
                        reBackPlayPos = 0;
                    } else {
                        superVodPlayerView.onPause();
                        if (!isFinishing()) {
                            finish();
                        }
                        return super.onKeyDown(keyCode, event);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    public void onLoadMore(LoadMoreContainer moreParams) {
        // Next related page, keyed by the last item's news id. An empty id, as on an ad entry,
        // uses the id before it: the ids a, b and an empty one give b.
        comment_page++;
        if (TextUtils.isEmpty(videoThmeDates.get(videoThmeDates.size() - 1).getNews_id())) {
            try {
                lastnewsid = videoThmeDates.get(videoThmeDates.size() - 2).getNews_id();
            } catch (Exception e) {
                lastnewsid = videoThmeDates.get(videoThmeDates.size() - 1).getNews_id();
            }
        } else {
            lastnewsid = videoThmeDates.get(videoThmeDates.size() - 1).getNews_id();
        }
        API_TV.ins().getVideoCorrelation(TAG, news_id, lastnewsid, comment_page, getCorrelaCallBack);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses the page for another title. It shows the loading animation, reads the new id and
        // the bundle's playIndex, resets the episode, and reloads through initData. Nothing
        // happens before the views exist.
        super.onNewIntent(intent);
        setIntent(intent);
        if (iv_loding_root != null) {
            //loding动画展示
            TCVodControllerBase.mCurrent = 0;
            loding_Animation.start();
            AnimatorUtis.showAlphaAnimation(iv_loding_root, 0, 1);
            news_id = intent.getStringExtra("news_id");
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                startPlayIndex = bundle.getInt("playIndex", -1);
            }
            LogUtil.d("打印页面news_id" + news_id);
            playNumber = "0";
            playingPosition = 0;
            superVodPlayerView.resetPlayer();
            initData();
        }

    }

    @Override
    protected void onPause() {
        // Pauses playback and casting, and saves history.
        super.onPause();
        LogUtil.d("onpause_________detail");
        superVodPlayerView.onPause();
        if (mPartiularsProjectionScreenManeger != null) {
            mPartiularsProjectionScreenManeger.onPause();
        }

        statistics(true);

    }

    @Override
    protected void onRestart() {
        // Resumes one second later, and only when not casting, not held by the share gate, the end
        // panel or the Wi-Fi gate, not in form 2, with no download popup open, and while the page
        // is still on top.
        super.onRestart();
        AD_JL.setVisibility(View.GONE);
        if (!isProjetionPlay && !isShare && !(share_play_finally.getVisibility() == View.VISIBLE) && !isWifiError && !"2".equals(play_form)) {
            if (tvSelectVideoDowloadPopup == null || !tvSelectVideoDowloadPopup.isShowing()) {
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
        // A global HTTP error flag finishes the page.
        super.onResume();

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

    public void openDanmu() {
        // Danmaku are enabled in the controller but start hidden, and the on switch is shown.
        if (superVodPlayerView != null) {
            superVodPlayerView.DanmuShow(false);
            superVodPlayerView.mMyControllerlarge.openDanmu();
            ll_danmu_on.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放事件统计上报
     */
    public void playStatistics(String event) {

        // Without detail data, only the event name is logged, under movie_up_error_event.
        // Successes of extras (type 18) add a separate count with the title, the origin and the
        // regular title.
        LogUtil.d("MobclickAgent.onEvent--------" + event);
        Map<String, String> map = new HashMap<>();
        if (mTVParticularsBean == null) {
            map.put("event", event);
            UMUpLog.upLog(this, "movie_up_error_event", map);
            return;
        }
        map.put("type", mTVParticularsBean.getTongJiNews_type());
        map.put("movieid", news_id);
        map.put("site_name", site_name);
        map.put("title", mTVParticularsBean.getTitle());

        map.put("number", playNumber + "");
        map.put("next", next + "");
        map.put("retry", retry + "");
        map.put("info", mTVParticularsBean.getTitle() + "_" + site_name + "_" + playNumber);
        map.put("schedule", mTVParticularsBean.getTitle() + "_" + site_name + "_" + playNumber + "_" + maxCurrent + "_" + schedule);
        map.put("NextAndRetry", (next + retry) + "");
        LogUtil.d("点击---" + event);
        UMUpLog.upLog(this, event, map);
        LogUtil.d("playStatistics", map);

        if (news_type.equals("18") && event.equals("movie_read_succeed")) {
            Map<String, String> map1 = new HashMap<>();
            if (mTVParticularsBean.getTitle().endsWith("预告"))
                map1.put("variety_preview", "" + 1);
            if (!pichs.isEmpty() && playingPosition < pichs.size()) map1.put("tidbits_title", pichs.get(playingPosition).getTitle());
            map1.put("tidbits_from", tidbitsFrom);
            if (!normalMovie.isEmpty()) map1.put("normal_movie", normalMovie + "-" + mTVParticularsBean.getTitle());
            UMUpLog.upLog(this, "tidbits_play_count", map1);
            LogUtil.d("tidbits_play", map1);
        }
    }


    /**
     * 重试次数未达上限时重试当前集；
     * 否则在播放下一集次数未达上限时重置retry并重新播放，
     * 都已达上限则上报播放结束
     */
    public void retryOrNextDing() {
        // Example: retry_num 2, next_num 1 and next 0. Two retries reload the same episode; then
        // retry resets to 0 and the episode reloads again while next is below next_num. With both
        // limits used, it reports giving up (1).
        if (retry_num > 0) {
            if (retry < retry_num) {
                retry += 1;
                LogUtil.d("spik_log");
                setSpik(playingPosition, 1);
                LogUtil.d("retrylogB：" + retry);
            } else {
                if (next < next_num) {
                    retry = 0;//重试次数累计超过，则重置成初始状态
                    LogUtil.d("retrylogC：" + retry);
                    setSpik(playingPosition, 1);
                } else {
                    uploadPlayEndNum(1);
                }
            }
        } else {
            if (next < next_num) {
                retry = 0;//重试次数累计超过，则重置成初始状态
                LogUtil.d("retrylogD：" + retry);
                LogUtil.d("spik_log");
                setSpik(playingPosition, 1);
            } else {
                uploadPlayEndNum(1);
            }
        }
    }

    public void scrollToPosition(final int position, boolean notify) {
        // Example with 20 episodes: position 10 scrolls to 11, 19 scrolls to 19, and 20 scrolls to
        // 19; positions under 4 scroll to 0. Type 13 scrolls to the position after 500 ms.
        if (notify) {
            rv_pitch.scrollToPosition(0);
        }
        if (news_type.equals("12") || news_type.equals("11")) {
            if (position < 4) {
                rv_pitch.scrollToPosition(0);
            } else {
                rv_pitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int selectDate = selectPlayDates - position;
                        if (selectDate >= 2) {
                            rv_pitch.scrollToPosition(position + 1);
                        } else if (selectDate >= 1) {
                            rv_pitch.scrollToPosition(position);
                        } else if (selectDate >= 0) {
                            rv_pitch.scrollToPosition(position - 1);
                        }
                    }
                }, 300);
            }
        } else if (news_type.equals("13")) {
            //纯分页 从第一位进来如果选中的位置不是第一位的话 选中的集数要滑动在屏幕上
            rv_pitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("选择性滑动" + position);
                    rv_pitch.scrollToPosition(position);
                }
            }, 500);
        }
    }


    public void showNavigationBar() {
        // Clears all system UI flags on every supported API level.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(0);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        } catch (Exception e) {

        }
    }


    /**
     * 发送评论
     */
    public void showSoftInput() {
        // Horizontal danmaku input; playback stays paused until the popup is dismissed.
        DanmuEditTextViewPopup danmuEditTextViewPopup = new DanmuEditTextViewPopup(this, news_id, playNumber, superVodPlayerView.getProgress());
        danmuEditTextViewPopup.show(vp_root, editTextCallback);
        superVodPlayerView.onPause();
    }


    //下一集
    public void theNextSetOf() {
        // Moves on only when more than 120 seconds remain, or while casting. Example: with
        // duration 2700, position 2500 advances and position 2600 shows the error cover. On the
        // last episode, it leaves casting instead.
        if (schedule + 120 < maxCurrent || isProjetionPlay) {
            if (playingPosition + 1 >= selectPlayDates) {
                objectionPlayStop();
            } else {
                TCVodControllerBase.mCurrent = 0;
                //播放
                LogUtil.d("spik_log_11");
                setSpik(playingPosition + 1, 0);
                ToastUtil.showBottomToast("自动播放下一集");
            }
        } else {
            superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
        }
    }

    public void tpADlistload(final ADData data, final ArrayList<NewAdSubstituteAll> mAdList, ADRecursionCallHelper helper, boolean isFirstAd) {

        // Takes the first candidate off mAdList and loads it; helper.showError calls back here
        // with the rest. On registered test builds, the test_ad preference either forces the type
        // or skips candidates of other types. A null or empty list ends through showErrorEnd.
        if (mAdList == null) {
            helper.showErrorEnd();
            return;
        }
        if (mAdList.size() == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("ad_name", "前贴");
            UMUpLog.upLog(this, "AD_ALL_ERROR", map);
            helper.showErrorEnd();
            return;
        }
        NewAdSubstituteAll adSubstituteAll = mAdList.get(0);
        mAdList.remove(adSubstituteAll);
        qtAdType = adSubstituteAll.getAd_company_id();
        LogUtil.d("打印前贴广告" + qtAdType);
        if (AppUtils.isRegistered) {
            int test_ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (AdSdkUtils.adTypeA == 0) {
                if (test_ad > 0) {
                    qtAdType = String.valueOf(test_ad);
                    if (!TextUtils.equals(qtAdType, "19")) {
                        adSubstituteAll.setCode_id(null);
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + qtAdType);
                }
            } else {
                if (test_ad > 0) {
                    if (test_ad == Integer.parseInt(qtAdType)) {
                        LogUtil.d("logADs----当前设置为强制类型广告" + qtAdType);
                    } else {
                        tpADlistload(data, mAdList, helper, isFirstAd);
                        return;
                    }
                }
            }
        }

        // isAdTimer is set so the countdown runs as soon as showTimer starts it.
        if (mQtAdutils == null)
            mQtAdutils = new ADQtAndSteamAdutils();
        isAdTimer = true;
        isAdDestory = false;
        mQtAdutils.loadQtAds(this, qtAdType, adSubstituteAll, mAdList, data, helper, rl_Ad_video, isFull, isFirstAd);
    }

    //加载前贴广告
    public void tpADload(final boolean isFirstAd) {
        // Uses player_ad_data from the detail when present; without candidates, AD_ERROR resumes
        // playback. A copy of the code list is passed, so the removals in tpADlistload leave the
        // stored list intact.
        isAdShowing = true;
        if (!isFirstAd) iv_ad_back.setVisibility(View.VISIBLE);
        if (mTVParticularsBean != null) {
            if ((mTVParticularsBean.getPlayer_ad_data()) != null)
                player_ad_data = mTVParticularsBean.getPlayer_ad_data();
        }
        if (player_ad_data == null || player_ad_data.getCode_list() == null || player_ad_data.getCode_list().size() <= 0) {
            adErrorOrEnd(true);
            return;
        }

        // A skip_time of 0 allows closing at once; a negative value falls back to 5.
        if (player_ad_data != null && player_ad_data.getSkip_time() >= 0) {
            adTimer = player_ad_data.getSkip_time();
            long_time = player_ad_data.getLong_time();
        } else {
            adTimer = 5;
        }
        close_ad.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();
        rl_Ad_video.removeAllViewsInLayout();

        ADRecursionCallHelper adHelper = new ADRecursionCallHelper(null, player_ad_data.getCode_list()) {

            @Override
            public void showTimer(int arg0, int arg1) {
                super.showTimer(arg0, arg1);
                if (adShowVideoChanger != null)
                    adShowVideoChanger.showTimer(arg0, arg1);
            }

            @Override
            public void showError(String msg, String ad_company_id, NewAdSubstituteAll adSubstituteAll, ArrayList<NewAdSubstituteAll> mAdList) {
                super.showError(msg, ad_company_id, adSubstituteAll, mAdList);
                tpADlistload(player_ad_data, mAdList, this, isFirstAd);
            }

            @Override
            public void showErrorEnd() {
                super.showErrorEnd();
                if (adShowVideoChanger != null) {
                    adShowVideoChanger.showError("广告结束");
                }
            }

            @Override
            public void videoOver() {
                super.videoOver();
                if (adShowVideoChanger != null) {
                    adShowVideoChanger.videoOver();
                }
            }
        };

        tpADlistload(player_ad_data, new ArrayList<>(player_ad_data.getCode_list()), adHelper, isFirstAd);
    }

    /**
     * 视频播放统计
     */
    public void tvStatistics(boolean is_success) {
        // Cast success or failure statistics, with the episode and the URL.
        Map<String, String> map = new HashMap<>();
        map.put("newsid", news_id);
        map.put("playNumber", playNumber + "");
        map.put("playName", tv_title.getText().toString() + "");
        map.put("url", news_url + "");
        if (is_success)
            UMUpLog.upLog(this, "tv_play_success", map);
        else
            UMUpLog.upLog(this, "tv_play_error", map);
    }


    //上报错误
    public void upError(int errortype) {
        // Types: 0 playback error (also counted per site and time slot), 1 success, 2 leaving for
        // another play, 3 leaving the page. isUpLoadPlaylog is set first, so setSpik and onDestroy
        // do not send the report again.
        isUpLoadPlaylog = true;
        if (errortype == 0) {    //0表示播放错误
            if (!TextUtils.isEmpty(site)) {
                Map<String, String> map = new HashMap<>();
                try {
                    map.put(getTimeQuantum(), news_id + "_" + (TextUtils.isEmpty(cp_id) ? "cpidNal" : cp_id) + "_" + ((mTVParticularsBean == null || TextUtils.isEmpty(mTVParticularsBean.getTitle())) ? "titleNal" : mTVParticularsBean.getTitle()) + "_" + playNumber);
                } catch (Exception e) {
                    map.put(getTimeQuantum(), news_id + "_" + "Nal");
                }
                // The event name includes the site, so failures are counted per source.
                MobclickAgent.onEventValue(this, "movie_video_cv_faild_" + site, map, 1);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put(getTimeQuantum(), news_id);
                UMUpLog.upLog(this, "movie_error_not_site", map);
            }
            Map<String, String> map = new HashMap<>();
            map.put("cp_id", cp_id + "__" + is_use_sever);
            try {
                map.put(getTimeQuantum(), news_id + "_" + (TextUtils.isEmpty(cp_id) ? "cpidNal" : cp_id) + "_" + (TextUtils.isEmpty(site_name) ? "siteNal" : site_name) + "_" + ((mTVParticularsBean == null || TextUtils.isEmpty(mTVParticularsBean.getTitle())) ? "titleNal" : mTVParticularsBean.getTitle()) + "_" + playNumber);
            } catch (Exception e) {
                map.put(getTimeQuantum(), news_id + "_" + "Nal");
            }
            MobclickAgent.onEventValue(this, "movie_video_cv_faild", map, 1);
            playStatistics("movie_read_error");
        } else if (errortype == 1) {
            uploadPlayEndNum(0);
        }
        try {
            LogUtil.d("打印上报进度"+schedule);
            // This runs inside try because mTVParticularsBean and tvParticularsFlvcdUtils may be
            // null here; any exception is reported as movie_error_up_error instead of crashing.
            // The leave report (3) goes untagged: onDestroy's goEliminate cancels TAG right after.
            API_User.ins().playErrorUpdate(errortype == 3 ? null : TAG, news_id, pl_id, mpl_id, errortype, mTVParticularsBean != null ? mTVParticularsBean.getTitle() : "", site, playNumber, play_form, cp_id,
                    tvParticularsFlvcdUtils.getModou() != null ? tvParticularsFlvcdUtils.getModou().playPosition : 0, news_url, Utils.transMapToString(play_header), mTVParticularsBean.getTongJiNews_type(), retry, next, (int) schedule, isADPlays ? 1 : 0, getReportCallback);
        } catch (Exception e) {
            LogUtil.d("上报出错");
            Map<String, String> map1 = new HashMap<>();
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().length() > 220) {
                map1.put("exception", e.getMessage().substring(0, 200));
            } else if (!TextUtils.isEmpty(e.getMessage())) {
                map1.put("exception", e.getMessage());
            } else {
                map1.put("exception", "null");
            }
            map1.put(getTimeQuantum(), "" + news_id);
            UMUpLog.upLog(this, "movie_error_up_error", map1);
        }
    }

    public void upLoactionError(int code, String output) {
        //上报线路播放错误
        String errorcode = "";
        // Only outputs that mention error_code are forwarded as the error text; the episode is
        // sent one-based.
        if (!TextUtils.isEmpty(output)) {
            if (output.contains("error_code")) {
                errorcode = output;
            }
        }
        try {
            API_User.ins().playLocationErrorUpdate(TAG, news_id, pl_id, mpl_id, "0", mTVParticularsBean.getTitle(), site, playingPosition + 1, play_form, cp_id,
                    tvParticularsFlvcdUtils.getModou() == null ? 0 : tvParticularsFlvcdUtils.getModou().playPosition, code, errorcode, null);
        } catch (Exception e) {
            LogUtil.d("上报出错");
        }

    }

    /**
     * 重新启动跳转详情
     */
    private void startNewsPage(String news_id, int position) {
        // Tears down the current title, then starts the page again with a bundle: origin 详情页,
        // playIndex as position - 1 when given, and normalMovie once.
        goEliminate();
        Bundle bundle = new Bundle();
        bundle.putString("tidbitsFrom", "详情页");
        if (position != -1) bundle.putInt("playIndex", position - 1);
        if (!TextUtils.isEmpty(normalMovie)) {
            bundle.putString("normalMovie", normalMovie);
            normalMovie = "";
        }
        instens(getApplicationContext(), news_id, bundle);
    }


    /**
     * Plain launch; the resume point comes from the server.
     */
    public static void instens(Context mContext, String news_id) {
        Intent intent = new Intent(mContext, TVParticularsActivity.class);
        intent.putExtra("news_id", news_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void instens(Context mContext, String news_id, String pl_id, String current) {
        Intent intent = new Intent(mContext, TVParticularsActivity.class);
        intent.putExtra("news_id", news_id);
        intent.putExtra("current", current);
        intent.putExtra("plid", pl_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * initView reads speed and def from the intent.
     */
    public static void instens(Context mContext, String news_id, String pl_id, String current, Double speed, String def) {
        Intent intent = new Intent(mContext, TVParticularsActivity.class);
        intent.putExtra("news_id", news_id);
        intent.putExtra("current", current);
        intent.putExtra("plid", pl_id);
        intent.putExtra("speed", speed);
        intent.putExtra("def", def);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * 启动播放器，非WiFi且未允许流量播放时提示
     */
    private void definitionSelect(String url, ArrayList<TVPlayLinkItemBean.url_listItem> mReSolutionList) {
        // Both branches play the same model; the mobile-data branch also raises the Wi-Fi cover,
        // once.
        if (!NetworkUtils.getNetworkType(this).equals("wifi") && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
            superPlayerModel = startPlayer(url, mReSolutionList);
            if (!alreadyWifiError) {
                isWifiError = true;
                superVodPlayerView.setWIFIError();
            }
        } else {
            superPlayerModel = startPlayer(url, mReSolutionList);
        }
    }

    private void selectPlayAd() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
