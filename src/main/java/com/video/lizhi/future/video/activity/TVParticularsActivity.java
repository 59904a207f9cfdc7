package com.video.lizhi.future.video.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import com.aldano.library.event.message.MessageListener;
import com.aldano.library.net.StringResponseCallback;
import com.aldano.library.widget.loadmore.LoadMoreListener;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareListener;
import com.video.lizhi.future.video.adapter.PichAdapter;
import com.video.lizhi.future.video.adapter.TVDetailHorizontalAdapter;
import com.video.lizhi.future.video.adapter.TVSeriesItemAdapter;
import com.video.lizhi.future.video.adapter.VideoRecommendStyleAdapter;
import com.video.lizhi.tv.projection.manager.ProjectionScreenManager;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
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
import com.video.lizhi.utils.ParseTVHelp;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ad.ADData;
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
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoPopup;
import com.video.lizhi.utils.views.popup.VerDanmuEditTextViewPopup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail and playback screen for one series: it loads the episode list and pages more items
 * through LoadMoreListener, handles clicks for the whole screen, and receives actor selections
 * from the episode adapter.
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreListener, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener {

    TVParticularsactorPop tvParticularsactorPopup;
    private UMShareUtil shareUtil;
    // 公共参数
    private TVParticularsBean mTVParticularsBean;
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private TVSeriesItemAdapter seriesListAdapter;//真正的集数列表适配器

    private GameWallWebPopup popup;

    /******** 选集 *********/
    private TVSelectVideoPopup tvSelectVideoPopup;
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;

    /******** 剧情简介 *********/
    private TVParticularsIntroPopup tvParticularsIntroPopup;


    /**
     * Together with news_id and news_url, this identifies the source page that the episode is
     * parsed from; keep the three consistent when switching episodes.
     */
    private String news_type;//是哪个平台
    private String news_id;//爬取平台的id
    private String news_url;//爬取网址
    private String subtitle_url;//字幕地址
    private String cp_id;//剧的id
    /**
     * Episode id, while cp_id is the series id; they are separate values and must not be swapped
     * when building requests.
     */
    private String pl_id;//集数的id
    private String web_url;//集数地址
    private String site_name;
    private FlvcdInfo cp_data;//解析用的数据
    private String TAG = "TVParticularsActivity";
    // 以下常量在构造方法中赋值
    private final int VIEW_PLAY_SELECT_VIDEO;//选集数
    private final int VIEW_PLAY_STRTAT_DOWLOAD;//开始下载
    private final int VIEW_PLAY_HIDE_BAR;//隐藏工具条
    private final int VIEW_PLAY_ISACROSS_HIDE_BAR;//隐藏工具条
    private final int VIEW_PLAY_GO_NEWXT;//播放下一 集
    private final int VIEW_PLAY_SHOW_CONSOLE;//显示控制条
    private final int SELECT_VIDEO_POSITION;//切换集数
    private final int SELECT_RECOMMEND_POSITION;//切换集数后 推荐
    private final int AD_OVER;//广告投放完毕 跳过广告了
    private final int QUANPING_AD;//视频开始广告
    private final int JILI_AD;//激励广告
    private final int QIANTIE_AD;
    private final int CLOSE_CHA;//隐藏取消按钮
    private final int AD_DISSMISS;
    private final int LODING_END;//视频缓冲重新播放
    private final int SHOW_HIT;//提示播放卡顿
    private final int AD_TIMER;//广告倒计时
    private final int AD_ERROR;//广告错误
    private final int AD_TIMER_VIDEO;//视频自带广告计时器
    private final int AD_TIMER_VIDEO_DURATION;//赋值广告时间
    private final int AD_BOTTOM_VIEW_SHOW;
    private final int AD_VIDEO_TOP_RIGHT;//右上角广告
    private final int SPIK_NEXT;//自动播放下一集
    private final int SPIK_SITE_AUTO;
    private final int SPIK_SITE;


    private int video_ad_refresh;
    private int source;
    /**
     * Episode id for the parse request only; it can differ from pl_id, so do not merge the two.
     */
    private String mpl_id;//解析接口用的
    private int comment_page;//评论 第几页
    private int vip_count;//vip等级

    private int isSucceed;
    private String site;
    private ArrayList<NewAdSubstituteAll> adBottom1;
    private ArrayList<NewAdSubstituteAll> adBottom2;
    private ArrayList<NewAdSubstituteAll> adTop;
    /**
     * Rotation index into the ad lists; keep it within the size of the list being shown, and treat
     * an empty list as having nothing to rotate.
     */
    private int listAdindex;//为了轮播的
    private HashMap<String, String> play_header;
    private HashMap<String, String> ts_header;
    private int preview_count;
    private int adTimer;//广告 开始计时器

    private double speed;
    private int next;
    private String normalMovie;
    /**
     * When true, a parse is treated as succeeding on its first attempt, which bypasses the retry
     * counters below.
     */
    private boolean upForceSucceed;//是否强制解析一次过
    /**
     * next_num, retry_num and retry count playback and parse attempts; reset them when the episode
     * changes so a new episode does not inherit exhausted retries.
     */
    private int next_num;
    private int retry_num;
    private int retry;
    /**
     * These four values are slider positions from the danmaku and playback settings, kept as ints
     * rather than the final speed or alpha values.
     */
    private int speedProgress; //播放速度
    private int lineProgress;//线路质量
    private int sizeProgress;//文字大小
    private int toumingProgress;//背景透明

    AESKeyResponseCallback getTVDateCallBack;


    private int playTVListPosition;
    private String current;
    boolean isProjetionPlay;

    private AlertDialog netWifiDialog;

    /**
     * Episode index to start from, zero-based as a list position.
     */
    int startPlayIndex;//从第几集开始播放
    private boolean playing;//是否正在播放
    private int miniPosition;
    private boolean isFirst;

    private boolean isWindowPlay;

    private ArrayList<PichVariethBean> pichs;
    private PichAdapter pichAdapter;
    PichSelectCallback myPichAdapterCallBack;

    /**
     * While the opening ad plays, the episode controls and auto-advance to the next episode are
     * expected to wait.
     */
    private boolean isADPlays;//是否在播放开场 广告


    private boolean isLoadAd;

    private String qqJumpUrl;
    private String is_off_close;
    private boolean isPlaySelecting;//选集的时候，是否播放中
    TVParticularsCallBack tvParticularsCallBack;
    private String defName;
    private FlvcdDefInfo defList;


    private boolean isError;
    private int videoAdDuration;//视频自带广告时间

    private boolean isAdTimer;
    private boolean isShowHitTost;

    private float toplayEndProportion;
    private int endPlay;


    private ADQtAndSteamAdutils mQtAdutils;


    private ADData mAddata;
    // 投屏
    private ProjectionScreenManager mPartiularsProjectionScreenManeger;

    StringResponseCallback getReportCallback;
    private String tidbitsFrom;
    private String reBackNewsId;
    private int reBackPlayPos;
    private SuperPlayerModel superPlayerModel;
    private boolean isOpenDanmu;
    Handler myHandler;

    private boolean alreadyWifiError;
    private boolean isWifiError;
    private int isPlayOk;
    private long schedule;
    /**
     * A boxed Boolean, so it stays null until first assigned; unboxing it before then throws a
     * NullPointerException.
     */
    private Boolean isLatching;
    private boolean isSubsection;
    private int selectPlayDates;
    private String play_form;
    private boolean isShowWifiTosat;

    private SeriesInfo info;
    private String lastnewsid;
    private GridLayoutManager linearLayoutManager;
    private int long_time;
    private PushAgent mPushAgent;
    private VideoRecommendStyleAdapter mVideoThmeStyleAdapter;
    private PlayShareDialog playShareDialog;
    private String qtAdType;
    private AlertDialog showHomCenterAlertDialog;
    private TVDetailHorizontalAdapter signAdapter;
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    /**
     * Play links for the current episode; reload them whenever the episode or line changes.
     */
    private ArrayList<TVPlayLinkItemBean.url_listItem> url_list;
    private List<VideoThmeStyleModel> videoThmeDates;
    private int playingPosition;
    private int seekTo;
    private String playNumber;
    private ArrayList<Integer> playPassword;
    private boolean isAdShowing;
    private long maxCurrent;
    private boolean isAdDestory;
    private boolean isShare;
    private boolean isLoadEspiAD;
    private int play_load_time;
    private int upLog;
    private int upTime;
    private boolean isFull;
    private String isShowParse;
    private ParseTVHelp mParseTVHelp;
    private ArrayList<SeriesInfo> seriesInfos;
    private int is_use_sever;
    private List<TvDetailSignBean.CatListBean> signBeanList;
    private boolean isPlayEnd;
    private boolean isUpLoadPlaylog;
    private boolean isshow;
    private boolean bottom_ad_isclose;
    private boolean top_right_ad_isclose;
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
    /**
     * Final with no initializer, so it must be assigned in every constructor path, unlike the
     * other callbacks, which may stay null until set.
     */
    final StringResponseCallback seriesCallBack;

    /**
     * Callback from the pich list; the position is the index of the tapped item in the list behind
     * that adapter.
     */
    public interface PichSelectCallback {
        void onPichSelected(int position);
    }
}
