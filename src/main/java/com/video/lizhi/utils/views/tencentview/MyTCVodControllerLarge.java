/*
 * Provides the landscape control layer for a video player: it wires the layout's buttons to the
 * player, to a host callback and to an app-wide event bus, and it drives slide-in panels for
 * settings, speed, quality, episode choice and screen projection. The host is expected to supply a
 * TXVodPlayer through setVodPlayer, the two callbacks through setMyTCVodControllerLargeCallback
 * and setPlayCall, and episode and quality data through setPlayPosition and setMyVideoQualityList.
 * Playback speed, the chosen quality, the episode position and projection mode live in fields that
 * click handlers and adapter callbacks share, so a panel opened later reflects the current state.
 * Progress ticks from the base class are cached in onCurrent and passed on to the host callback.
 */
package com.video.lizhi.utils.views.tencentview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.AliPlayUtils;
import com.aldano.library.util.OverScrollView;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCVodControllerLarge;
import com.tencent.liteav.demo.play.view.TCPointSeekBar;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.liteav.demo.play.view.TCVolumeBrightnessProgressLayout;
import com.tencent.rtmp.TXVodPlayer;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.adapter.LiveTimerLineDataPlayToolAdapter;
import com.video.lizhi.future.video.adapter.MutiDataPlayToolAdapter;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.rest.adapter.SelectListVideoAdapter;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.OffsetLinearLayoutManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.detailbomitem.ADDeatailADutils;
import com.video.lizhi.utils.views.BatteryView;
import com.video.lizhi.utils.views.tencentview.adapter.ReteListAdapter;
import com.video.lizhi.utils.views.tencentview.adapter.SelectionVideoAdapter;
import com.video.lizhi.utils.views.tencentview.adapter.SpeedListAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most overridden hooks call super before their own work; the inherited fields read here
 * (mVodController, mTvQuality, mIvPause, isLatching, isStart, mFirstShowQuality and the standard
 * seek widgets) belong to TCVodControllerLarge.
 */
public class MyTCVodControllerLarge  extends TCVodControllerLarge {
    private BatteryView horizontalBattery;
    private Context     context;
    private ImageView     iv_play_coer;
    private ImageView     iv_cut_out;
    private ImageView     img_setting;
    private ImageView     img_danmu_off;
    private ImageView     img_danmu_on;
    private ImageView     iv_brief_share_big_white;
    private ImageView     iv_dowload_ic_white;
    private View iv_rato;
    private View rl_loding;
    private View     rl_play_cover;
    private View     icu_speed_root;
    private View     rl_root;
    private View     icu_qualiy_root;
    private View     rl_select_video_root;
    private View     in_speed;
    private View     rl_play_error;
    public View    iv_tv_ic_white;
    private View ll_setting;
    private TextView tv_current_live;
    private TextView tv_speed;
    private TextView tv_duration_live;
    private TextView txt_send_danmu;
    private TextView tv_source;
    private TextView tv_wd_speed;
    private TextView tv_timed;

    private TextView tv_pow;

    private ViewFlipper vf_news;
    private View     iv_srcco_ic_white;
    private View     iv_phone_rato;
    private View     iv_setting;
    private ImageView    collect;
    private LinearLayout ll_video_fill;
    private ImageView iv_video_fill;
    private TextView tv_video_fill;
    /**
     * Whether the picture is in fill-screen mode; it starts false, which matches the render mode 1
     * that setVodPlayer applies, and the fill buttons toggle it.
     */
    private boolean        bespread               = false;

    private WrapRecyclerView hs_slelct;
    private TextView tv_malv;
    /**
     * Private copy of the latest list given to setMyVideoQualityList; the quality panels and
     * setProjection read from it, and while it is empty both show-quality methods return before
     * opening the panel.
     */
    private ArrayList<TCVideoQulity> videoQualityList1      = new ArrayList<>();
    /**
     * Quality last chosen: set from the initial index in setMyVideoQualityList and from choices
     * made during projection, and sent back to the player when projection ends in
     * delectProjecttion.
     */
    private        TCVideoQulity     mTCVideoQulity         = null;
    private        ReteListAdapter   reteListAdapter        = null;
    private        SelectionVideoAdapter      selectionVideoAdapter;
    private        SelectListVideoAdapter     selectListVideoAdapter;
    private        TCPointSeekBar    seekbar_progress_live;
    /**
     * Set by setMyVideoQualityList; a download click reaches the host only while this is true.
     */
    private        boolean           isDowload              = false;
    private        boolean           isLocal                = false;
    private        TextView          tv_rest_play;
    private        Window            window;
    /**
     * Becomes true in setLiveType or upDataMuti and is not cleared anywhere here; while true, the
     * next-episode button wraps from the last item back to index 0.
     */
    private        Boolean           isLivePlay             = false;
    private        WrapRecyclerView  wrl_rate_list;
    private        WrapRecyclerView  wrl_selection_list;
    private        AliPlayUtils      mAliPlayUtils;
    private        WrapRecyclerView  wrl_speed_list;
    private final  int               OP_SYSTEM_ALERT_WINDOW = 24;//AppOpsManager 中 SYSTEM_ALERT_WINDOW 的操作码
    private        AudioManager      mAudioManager;
    /**
     * Maximum volume of the music stream, read in settingInit and used to convert between the
     * 0–100 volume bar and absolute volume.
     */
    private        float             streamMaxVolume        = 0.0f;
    private        WindowManager.LayoutParams attributes;
    protected      TXVodPlayer       mVodPlayer;
    private             ArrayList<TvListBean>  liveTvListBeans = new ArrayList<>();
    private             RelativeLayout         ad_video_top;
    private LinearLayout ll_danmu_on;
    private MyTCVodControllerSmall mTCVodControllerSmall;
    public TextView         tv_internet_speed;
    /**
     * Episode count and zero-based index of the current episode, both written by setPlayPosition;
     * next-episode and replay logic compare position + 1 with the count.
     */
    public int    SELECT_LENTH                = 0;
    public int    SELECT_VIDEO_POSITION       = 0;
    private        LiveTimerLineDataPlayToolAdapter liveTimerLineDataPlayToolAdapter;
    private        MutiDataPlayToolAdapter          mutiDataPlayToolAdapter;
    /**
     * Last playback position received in onCurrent, kept public for callers.
     */
    public         long              current                = 0;
    /**
     * Seven speed choices filled in initViews; the settings buttons bs_1..bs_6 map to indices 0–5,
     * so 3.0 is reachable only through the speed list panel.
     */
    public         ArrayList<Double> speeds;
    /**
     * Holds the speed in use when a long press begins, so endLongClick can restore it after the
     * temporary 2x.
     */
    double      mGeSeepd = 1.0;
    /**
     * Current playback rate shared by the speed list, the settings buttons and the long-press
     * handlers; it also marks the selected choice whenever those panels open.
     */
    public double speed  = 1.0;
    /**
     * Index of the 50-episode block shown in the episode grid: computed as position / 50 in
     * setPlayPosition or set by a tap in the block strip.
     */
    int selectItems = 0;
    /**
     * Render rotation in degrees, cycling through 0, 90, 180 and 270 on the rotate button.
     */
    int rato        = 0;

    public MyTCVodControllerLarge(Context context) {
        super(context);
    }

    public MyTCVodControllerLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTCVodControllerLarge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both callbacks come from the host through setters; the lock, error-retry and next-play paths
     * call mMyTCVodControllerLargeCallback without a null check, and the speed paths call
     * mMyPlayCall the same way, so both are expected to be set before the controls are used.
     */
    private MySuperPlayerView.MyTCVodControllerLargeCallback  mMyTCVodControllerLargeCallback;
    private MySuperPlayerView.MyPlayCall mMyPlayCall;

    @Override
    protected int getLayout() {
        LogUtil.d("打印横屏布局---");
        return R.layout.layout_vod_controller_large;
    }

    @Override
    public void hide() {
        super.hide();
        // After the base class hides the controls, the host callback is notified as well when one
        // is set.
        if (null != mMyTCVodControllerLargeCallback) {
            mMyTCVodControllerLargeCallback.hide();

        }
    }

    @Override
    protected void initViews(Context context) {
        // Runs the base setup first, then binds this class's views; nearly every clickable view
        // gets this controller as its listener, so all their taps arrive in onClick.
        super.initViews(context);
        this.context = context;
        ll_setting = findViewById(R.id.ll_setting);
        horizontalBattery = (BatteryView) findViewById(R.id.horizontalBattery);
        tv_internet_speed = (TextView) findViewById(R.id.tv_internet_speed);
        iv_rato = findViewById(R.id.iv_rato);
        projection_root = findViewById(R.id.projection_root);
        collect = (ImageView) findViewById(R.id.collect);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_pow = (TextView) findViewById(R.id.tv_pow);
        tv_timed = (TextView) findViewById(R.id.tv_timed);
        iv_tv_ic_white = findViewById(R.id.iv_tv_ic_white);
        iv_dowload_ic_white = (ImageView) findViewById(R.id.iv_dowload_ic_white);
        iv_brief_share_big_white = (ImageView) findViewById(R.id.iv_brief_share_big_white);
        wrl_rate_list = (WrapRecyclerView) findViewById(R.id.wrl_rate_list);
        rl_select_video_root = findViewById(R.id.rl_select_video_root);
        wrl_selection_list = (WrapRecyclerView) findViewById(R.id.wrl_selection_list);
        iv_setting = findViewById(R.id.iv_setting);
        findViewById(R.id.tv_select_ji).setOnClickListener(this);
        findViewById(R.id.dele_click).setOnClickListener(this);
        findViewById(R.id.bs_7).setOnClickListener(this);
        findViewById(R.id.rl_projection_content_bg).setOnClickListener(this);
        rl_play_error = findViewById(R.id.rl_play_error);
        rl_play_error.setOnClickListener(this);
        rl_play_cover = findViewById(R.id.rl_play_cover);
        iv_play_coer = (ImageView) findViewById(R.id.iv_play_coer);
        rl_loding = findViewById(R.id.rl_loding);
        iv_cut_out = (ImageView) findViewById(R.id.iv_cut_out);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
        hs_slelct = (WrapRecyclerView) findViewById(R.id.hs_slelct);
        in_speed = findViewById(R.id.in_speed);
        tv_wd_speed = (TextView) findViewById(R.id.tv_wd_speed);
        iv_srcco_ic_white = findViewById(R.id.iv_srcco_ic_white);
        iv_srcco_ic_white.setOnClickListener(this);
        rl_root = findViewById(R.id.rl_root);
        txt_send_danmu = (TextView) findViewById(R.id.txt_send_danmu);
        img_setting = (ImageView) findViewById(R.id.img_setting);
        iv_phone_rato = findViewById(R.id.iv_phone_rato);
        img_danmu_on = (ImageView) findViewById(R.id.img_danmu_on);
        img_danmu_off = (ImageView) findViewById(R.id.img_danmu_off);
        ll_danmu_on = (LinearLayout) findViewById(R.id.ll_danmu_on);
        vf_news = (ViewFlipper) findViewById(R.id.vf_news);

        ad_video_top = (RelativeLayout) findViewById(R.id.ad_video_top);
        // Clears any earlier ad views and sizes the slot from the screen height: one third of it
        // wide with a 320:80 shape, e.g. a height of 1080 gives 360 × 90 pixels.
        ad_video_top.removeAllViews();
        ad_video_top.getLayoutParams().width = AppUtils.getScreenHeight() / 3;
        ad_video_top.getLayoutParams().height = AppUtils.getScreenHeight() / 3 * 80 / 320;
        img_danmu_off.setOnClickListener(this);
        img_danmu_on.setOnClickListener(this);
        iv_phone_rato.setOnClickListener(this);
        tv_current_live = (TextView) findViewById(R.id.tv_current_live);
        tv_duration_live = (TextView) findViewById(R.id.tv_duration_live);
        seekbar_progress_live = (TCPointSeekBar) findViewById(R.id.seekbar_progress_live);
        // The live seek bar uses a 0–100 scale, so positions passed to setLiveTimes are read
        // against a maximum of 100.
        seekbar_progress_live.setMax(100);
        // Order matters: settingInit addresses these by index both for its buttons and for
        // highlighting the current speed.
        speeds = new ArrayList<>();
        speeds.add(0.5);
        speeds.add(0.75);
        speeds.add(1.0);
        speeds.add(1.25);
        speeds.add(1.5);
        speeds.add(2.0);
        speeds.add(3.0);
        ll_setting.findViewById(R.id.iv_feedback).setOnClickListener(this);
        ll_setting.findViewById(R.id.ll_share_setting).setOnClickListener(this);

        wrl_speed_list = (WrapRecyclerView) findViewById(R.id.wrl_speed_list);
        icu_speed_root = findViewById(R.id.icu_speed_root);
        findViewById(R.id.iv_next_set).setOnClickListener(this);

        // 选集列表使用四列网格布局
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        wrl_selection_list.setLayoutManager(mLayoutManager);
        tv_rest_play = (TextView) findViewById(R.id.tv_rest_play);
        tv_rest_play.setOnClickListener(this);
        // The cover is sized from the screen width: as tall as that width and 75/42 of it wide,
        // e.g. 1080 gives 1080 × 1928 after integer division.
        iv_play_coer.getLayoutParams().height = AppUtils.getScreenWidth();
        iv_play_coer.getLayoutParams().width = AppUtils.getScreenWidth() * 75 / 42;
        OffsetLinearLayoutManager mLayoutManager1 = new OffsetLinearLayoutManager(context);
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        wrl_rate_list.setLayoutManager(mLayoutManager1);
        // A fresh layout manager is needed for the speed list because a RecyclerView layout
        // manager can be attached to only one RecyclerView at a time.
        mLayoutManager1 = new OffsetLinearLayoutManager(context);
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        wrl_speed_list.setLayoutManager(mLayoutManager1);
        icu_qualiy_root = findViewById(R.id.icu_qualiy_root);
        findViewById(R.id.t1).setOnClickListener(this);
        ll_video_fill = (LinearLayout) ll_setting.findViewById(R.id.ll_video_fill);
        iv_video_fill = (ImageView) ll_setting.findViewById(R.id.iv_video_fill);
        tv_video_fill = (TextView) ll_setting.findViewById(R.id.tv_video_fill);
        iv_video_fill.setOnClickListener(this);
        findViewById(R.id.rl_volume_root).setOnClickListener(this);
        findViewById(R.id.rl_luminance_root).setOnClickListener(this);
        findViewById(R.id.ll_speed).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.bt_feedback).setOnClickListener(this);
        findViewById(R.id.bt_rengong).setOnClickListener(this);
        icu_qualiy_root.setOnClickListener(this);

        collect.setOnClickListener(this);
        ll_video_fill.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tv_speed.setOnClickListener(this);
        icu_speed_root.setOnClickListener(this);

        iv_tv_ic_white.setOnClickListener(this);
        findViewById(R.id.iv_back_error).setOnClickListener(this);
        findViewById(R.id.iv_back_notnet).setOnClickListener(this);
        iv_dowload_ic_white.setOnClickListener(this);
        findViewById(R.id.bt_error).setOnClickListener(this);
        iv_brief_share_big_white.setOnClickListener(this);
        rl_select_video_root.setOnClickListener(this);
        iv_play_coer.setOnClickListener(this);
        iv_rato.setOnClickListener(this);
        txt_send_danmu.setOnClickListener(this);
        img_setting.setOnClickListener(this);
        // Starts the cover's frame animation; if the background is not an AnimationDrawable the
        // cast throws and the exception is swallowed, leaving a static background.
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_play_coer.getBackground();
            animationDrawable.start();
        }catch (Exception e){

        }

        // Long press on the gesture layout switches playback to 2x until release; both handlers do
        // nothing while the screen lock (isLatching) is on, and any exception, including one from
        // an unset mMyPlayCall, is swallowed.
        mGestureVolumeBrightnessProgressLayout.setLongClick(new TCVolumeBrightnessProgressLayout.LongClickCall() {
            @Override
            public void endLongClick() {
                LogUtil.d("设置倍速结束--");
                try {

                    // Hides the 2x overlay, restores the speed saved by startLongClick, tells the
                    // host, and applies it to the player if one is attached.
                    if (!isLatching) {
                        in_speed.setVisibility(View.GONE);
                        speed = mGeSeepd;
                        mMyPlayCall.setSeed(speed);
                        if (mVodPlayer != null) {
                            mVodPlayer.setRate((float) speed);
                        }
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void startLongClick() {
                try {
                    // Saves the current speed before forcing 2x so endLongClick can put it back;
                    // the overlay fades in over 300 ms.
                    if (!isLatching) {
                        AnimatorUtis.showAlphaAnimation(in_speed, 0.0f, 1.0f, 300);
                        mGeSeepd = speed;
                        mMyPlayCall.setSeed(2.00);
                        tv_wd_speed.setText("快进 x2");
                        if (mVodPlayer != null) {
                            mVodPlayer.setRate(2f);
                        }
                    }
                }catch (Exception e){

                }
            }
        });

        View ll_collect  = findViewById(R.id.ll_collect);
        View rl_4g_net = findViewById(R.id.rl_4g_net);
        View ll_dowload = findViewById(R.id.ll_dowload);
        // Collect, mobile-network and download entries are hidden when the stored "applock" value
        // is 1, which is also its default when unset, or when AppUtils.quality equals "1".
        if(PreferenceHelper.ins().getIntShareData("applock",1) == 1||TextUtils.equals("1", AppUtils.quality)){
            ll_collect.setVisibility(View.GONE);
            rl_4g_net.setVisibility(View.GONE);
            ll_dowload.setVisibility(View.GONE);
        }
        // The top bars and the lock button get left and right margins equal to the status bar
        // height; the lock gets an extra 30 dp on the left.
        RelativeLayout.LayoutParams top_root1LP = (RelativeLayout.LayoutParams) findViewById(R.id.top_root1).getLayoutParams();
        LinearLayout.LayoutParams top_root3LP = (LinearLayout.LayoutParams) findViewById(R.id.top_root3).getLayoutParams();
        RelativeLayout.LayoutParams iv_lockLP = (RelativeLayout.LayoutParams) findViewById(R.id.iv_lock).getLayoutParams();
        top_root1LP.setMargins(AppUtils.getStatusBarHeight(getContext()), 0, AppUtils.getStatusBarHeight(getContext()), 0);
        top_root3LP.setMargins(AppUtils.getStatusBarHeight(getContext()), 0, AppUtils.getStatusBarHeight(getContext()), 0);
        iv_lockLP.setMargins(AppUtils.getStatusBarHeight(getContext())+ DeviceUtil.dipToPixel(30,getContext()), 0, AppUtils.getStatusBarHeight(getContext()), 0);
    }


    /**
     * 通过反射调用 AppOpsManager.checkOp 检查应用是否被允许执行指定操作，反射失败时按允许处理。
     *
     * @param context       context
     * @param op            操作码，参照AppOpsManager.OP_XXX
     */

    private boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        // On API 19 and above, AppOpsManager.checkOp(op, uid, package) is found by reflection and
        // the result counts as allowed only when it equals MODE_ALLOWED; Binder.getCallingUid()
        // outside an incoming binder call returns this process's own uid.
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                if (property == AppOpsManager.MODE_ALLOWED) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return true;
            }
        }
        // Below API 19 there is no AppOpsManager, so the check always reports allowed.
        return true;
    }


    /**
     * The parameter named top is the starting translationX and bottom the ending one; the view is
     * made visible first so a slide-in shows, and a slide that starts at 0 sets the view INVISIBLE
     * when it ends. Example: (panel, 0, 374 dp) slides the episode panel out to the right and
     * hides it, while (panel, 374 dp, 0) brings it back.
     */
    private void showScrollAnimation(final View view, int top, int bottom) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", top, bottom);  //设置属性动画及其属性值的变化范围
        objectAnimator.setDuration(350);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
        if (top == 0) {
            objectAnimator.setInterpolator(new DecelerateInterpolator());//表现为该动画在其执行时长时间内，从一开始就以最大的速度值来执行动画，随后速度逐渐减小，最后减为0；
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            objectAnimator.setInterpolator(new DecelerateInterpolator());//表现为该动画在其执行时长时间内，从一开始就以最大的速度值来执行动画，随后速度逐渐减小，最后减为0；
        }
    }

    public void ViewHide() {
        // The null check lets this run harmlessly before initViews has bound the view.
        if (tv_rest_play != null) {
            tv_rest_play.setVisibility(View.GONE);
        }
    }

    public void backWindow() {
        // Back works in two steps: if the settings, speed or quality panel is visible, the first
        // press only closes all three; only when none is visible is onBackPress(2) forwarded to
        // mVodController.
        if (ll_setting.getVisibility() != View.VISIBLE && icu_speed_root.getVisibility() != View.VISIBLE && icu_qualiy_root.getVisibility() != View.VISIBLE) {
            mVodController.onBackPress(2);
        } else {
            ll_setting.setVisibility(View.GONE);
            icu_speed_root.setVisibility(View.GONE);
            icu_qualiy_root.setVisibility(View.GONE);
        }
    }

    public void clearAd() {
        // Empties the slot filled by setAdShow and keeps its space, since INVISIBLE still takes
        // part in layout.
        ad_video_top.removeAllViews();
        ad_video_top.setVisibility(View.INVISIBLE);
    }

    public void delectProjecttion() {
        // Undoes setProjection: pause becomes clickable again, the overlay is hidden, and the
        // callback is cleared so later quality choices go to the player; the last chosen quality
        // is then re-sent through onQualitySelect.
        mIvPause.setClickable(true);
        findViewById(R.id.projection_root).setVisibility(View.GONE);
        mprojetionCallBack = null;
        mVodController.onQualitySelect(mTCVideoQulity);
    }

    public void deletWindow() {
        // Unlike backWindow, closes every panel and calls onBackPress(2) in one step.
        ll_setting.setVisibility(View.GONE);
        icu_speed_root.setVisibility(View.GONE);
        icu_qualiy_root.setVisibility(View.GONE);
        mVodController.onBackPress(2);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs for every click before this switch handles the ids of this layout.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_rato:
                // Each tap adds 90 degrees and 270 wraps to 0: 0 → 90 → 180 → 270 → 0.
                if (rato < 270) {
                    rato = rato + 90;

                } else {
                    rato = 0;

                }
                mVodPlayer.setRenderRotation(rato);
                break;
            // No break here, so this id falls through to the same toggle as iv_video_fill.
            case R.id.ll_video_fill:
                //填充画面  在全屏
            case R.id.iv_video_fill:
                // Leaving fill mode applies render mode 1 with the original-ratio toast and the
                // "铺满" label; entering it applies mode 0 with the "恢复" label; mAliPlayUtils
                // receives the same flag so both players stay in step.
                if (bespread) {

                    bespread = false;
                    ToastUtil.showToast("原始比例");

                    if (mVodPlayer != null)
                        mVodPlayer.setRenderMode(1);
                    tv_video_fill.setText("铺满");
                    iv_video_fill.setBackgroundResource(R.drawable.video_fill);
                    mAliPlayUtils.setFillScreen(false);
                } else {
                    bespread = true;

                    ToastUtil.showToast("铺满全屏");
                    if (mVodPlayer != null)
                        mVodPlayer.setRenderMode(0);
                    tv_video_fill.setText("恢复");
                    iv_video_fill.setBackgroundResource(R.drawable.video_recover);
                    mAliPlayUtils.setFillScreen(true);
                }
                ll_setting.setVisibility(View.GONE);
                hide();
                break;
            case R.id.bt_feedback:
                EventBus.getInstance().post(2385, 0, 0, null);
                break;
            case R.id.iv_feedback:
                // Controls are hidden before the feedback callback runs, and the settings panel is
                // closed afterwards.
                hide();
                if (mMyTCVodControllerLargeCallback != null) {
                    mMyTCVodControllerLargeCallback.feedback();
                }
                ll_setting.setVisibility(View.GONE);
                break;
            case R.id.bt_rengong:
                EventBus.getInstance().post(615512, 0, 0, null);
                break;
            case R.id.iv_dowload_ic_white:
                // Download reaches the host only when the current item allows it (isDowload) and a
                // callback exists; otherwise the click is ignored and nothing is logged.
                if (mMyTCVodControllerLargeCallback != null && isDowload) {
                    mMyTCVodControllerLargeCallback.dowload();
                    UMUpLog.upLog(context, "click_dowload");
                }
                break;
            case R.id.iv_brief_share_big_white:
            case R.id.ll_share_setting:
                // The bar's share button and the settings share entry both call clickShare(null),
                // with no share target, then close the panel and the controls.
                if (mMyTCVodControllerLargeCallback != null) {
                    mMyTCVodControllerLargeCallback.clickShare(null);
                }
                ll_setting.setVisibility(View.GONE);
                hide();
                break;
            case R.id.t1:
                ll_setting.setVisibility(View.GONE);
                break;
            case R.id.collect:
                if (mMyTCVodControllerLargeCallback != null) {
                    mMyTCVodControllerLargeCallback.collect();
                }
                break;
            case R.id.iv_phone_rato:
                // While the screen is locked, the switch to portrait is refused with a toast.
                if (isLatching) {
                    Toast.makeText(context, "请先解除屏幕锁", Toast.LENGTH_SHORT).show();
                } else {
                    // Logs the switch, forwards onBackPress(2) and sets bespread on the play call;
                    // fullScreen(true) is posted 500 ms later on the current thread's Looper, so
                    // it runs after this handler has returned.
                    HashMap<String, String> content = new HashMap<String, String>();
                    content.put("type", "横——竖");
                    UMUpLog.upLog(context, "click_full_btn", content);
                    mVodController.onBackPress(2);
                    mMyPlayCall.setPlayBespread(true);
                    if (mMyTCVodControllerLargeCallback != null) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mMyTCVodControllerLargeCallback.fullScreen(true);
                            }
                        }, 500);
                    }
                }
                break;
            case R.id.ll_share:
            case R.id.bs_7:
            case R.id.ll_speed:
            case R.id.ll_setting:
            case R.id.dele_click:
                // These ids only close the settings panel.
                ll_setting.setVisibility(View.GONE);
                break;
            //投屏
            case R.id.rl_projection_content_bg:
                // The projection hint changes in two taps: the first swaps the first image for the
                // second, and the next restores the first and hides the whole hint layer.
                if (findViewById(R.id.iv_content_1).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.iv_content_1).setVisibility(View.GONE);
                    findViewById(R.id.iv_content_2).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_content_1).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_content_2).setVisibility(View.GONE);
                    findViewById(R.id.rl_projection_content_bg).setVisibility(View.GONE);
                }
                break;
            //悬浮窗播放
            case R.id.iv_srcco_ic_white:
                // On API 23 and above the overlay permission is checked with canDrawOverlays; if
                // it is missing, a dialog offers the system overlay settings for this package and
                // the click ends without changing mode. Below 23 the reflective app-op check
                // decides; float mode is requested only once the check passes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getContext())) {
                        // getContext() must be an Activity here, or the cast throws.
                        DialogUtils.privacyDialog((Activity) getContext(), true, new DialogUtils.PrivacyBtCallBack() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                                getContext().startActivity(intent);
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "开启浮窗将需要您手动开启应用浮窗权限，是否进入设置页面？");
                        return;
                    }
                } else {
                    if (!checkOp(getContext(), OP_SYSTEM_ALERT_WINDOW)) {
                        Toast.makeText(getContext(), "进入设置页面失败,请手动开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                mVodController.onRequestPlayMode(SuperPlayerView.PLAYMODE_FLOAT);
                break;
            case R.id.iv_setting:
                // Controls are hidden and the settings panel is rebuilt from current values each
                // time it opens.
                hide();
                settingInit();
                break;
            //下一集
            case R.id.iv_next_set:
                if (null != mMyTCVodControllerLargeCallback) {
                    // Example: index 4 of 10 plays index 5; at index 9 nothing happens unless live
                    // or multi-part mode is on, which wraps to index 0.
                    if (SELECT_VIDEO_POSITION + 1 < SELECT_LENTH) {
                        LogUtil.d("log2播放剧集");
                        mMyTCVodControllerLargeCallback.selectVideo(SELECT_VIDEO_POSITION + 1, true);
                    } else if (isLivePlay) {
                        mMyTCVodControllerLargeCallback.selectVideo(0, true);
                    }
                }
                break;
            case R.id.iv_lock:
                changeLockState();
                // The lock state as it stands after changeLockState is reported to the host.
                mMyTCVodControllerLargeCallback.setIsSlewing(isLatching);
                break;
            case R.id.iv_tv_ic_white:
                if (null != mMyTCVodControllerLargeCallback) {
                    mMyTCVodControllerLargeCallback.projectionScreen();
                }
                hide();
                break;
            case R.id.rl_select_video_root:
                // Tapping the panel background slides it out by 374 dp and scrolls the grid to the
                // adapter's static selected position.
                showScrollAnimation(rl_select_video_root, 0, DeviceUtil.dipToPixel(374, context));
                wrl_selection_list.scrollToPosition(SelectionVideoAdapter.sclectposition);
                hide();
                break;
            case R.id.tv_select_ji:
                // The episode button slides the panel in from 374 dp to 0.
                showScrollAnimation(rl_select_video_root, DeviceUtil.dipToPixel(374, context), 0);
                hide();
                break;
            case R.id.img_danmu_on:
                // Danmaku buttons are not handled here; each one posts its own event id with zero
                // arguments to the EventBus for subscribers.
                EventBus.getInstance().post(615540, 0, 0, null);
                break;
            case R.id.img_danmu_off:
                EventBus.getInstance().post(615541, 0, 0, null);
                break;
            case R.id.txt_send_danmu:
                EventBus.getInstance().post(615537, 0, 0, null);

                break;
            case R.id.img_setting:
                EventBus.getInstance().post(615538, 0, 0, null);
                break;
            case R.id.bt_error://播放错误
                // The error layer is hidden before the host is asked to retry.
                rl_play_error.setVisibility(View.GONE);
                mMyTCVodControllerLargeCallback.clickErrorPlay(true);
                break;
            case R.id.iv_back_error:
            case R.id.iv_back_notnet:
                backWindow();
                break;
            case R.id.tv_rest_play:
                EventBus.getInstance().post(615536, 0, 0, null);
                break;
            case R.id.icu_qualiy_root:   //   清晰度
                // Tapping the quality or speed panel's root closes that panel with the 1 → 0
                // animation over 300 ms and hides the controls.
                AnimatorUtis.showAlphaOrScrollAnimation(icu_qualiy_root, 1, 0, 300);
                hide();
                break;
            case R.id.icu_speed_root:   //   倍速

                AnimatorUtis.showAlphaOrScrollAnimation(icu_speed_root, 1, 0, 300);
                hide();
                break;
            case R.id.tv_speed:

                // The speed picker opens only when a player is attached; the early return also
                // skips hide().
                if (mVodPlayer == null)
                    return;
                setPlaySpeed();
                hide();
                break;

        }
    }

    public void reMoveBgImag() {
        // Hides the snapshot set by setBgImag.
        iv_cut_out.setVisibility(View.GONE);
    }

    public void setAdShow(ADDeatailADutils.removeCall r, ArrayList<NewAdSubstituteAll> allSfAds) {
        // Fills ad_video_top through ADDeatailADutils with the given ads and removal callback;
        // clearAd empties the slot again.
        ADDeatailADutils.ins().loadAllAdList(context, ad_video_top, r, allSfAds, true, 3);
    }

    public void setBgImag(Bitmap drawable) {
        // Only the first bitmap after the view was hidden is used; while it is visible, further
        // calls are ignored until reMoveBgImag hides it.
        if (iv_cut_out.getVisibility() != View.VISIBLE) {
            iv_cut_out.setVisibility(View.VISIBLE);
            iv_cut_out.setImageBitmap(drawable);
        }
    }

    private int getBatteryLevel() {
        // Above API 23 the capacity percentage is read directly. Otherwise the sticky
        // ACTION_BATTERY_CHANGED intent is read (registerReceiver with a null receiver returns it
        // without registering anything) and scaled, multiplying before dividing: level 45 of scale
        // 100 gives 45, level 3 of scale 4 gives 75.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            int intProperty = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            return intProperty;
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            Intent intent = contextWrapper.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int mBattery = batteryLevel * 100 / batteryScale;
            return mBattery;
        }

    }

    public void setCollect(int isSafe) {
        // 0 shows the white icon; any other value shows the selected icon.
        if (isSafe == 0) {
            collect.setBackgroundResource(R.drawable.collect_ic_white);
        } else {
            collect.setBackgroundResource(R.drawable.collect_ic_select);
        }
    }

    private int getBrightness() {
        // System brightness on a 0–255 scale; 255 when the setting is absent or no content
        // resolver is available.
        if (context.getContentResolver() != null) {
            return Settings.System.getInt(context.getContentResolver(), "screen_brightness", 255);
        }
        return 255;
    }

    public void setDanmuShow(boolean isDanmu) {
        // true hides the on button and shows the off button, dimming the send and settings buttons
        // to 50% and making them unclickable; false reverses all of this.
        if (isDanmu) {
            img_danmu_on.setVisibility(View.GONE);
            txt_send_danmu.setClickable(false);
            txt_send_danmu.setAlpha(0.5f);
            img_setting.setClickable(false);
            img_setting.setAlpha(0.5f);
            img_danmu_off.setVisibility(View.VISIBLE);
        } else {
            img_danmu_on.setVisibility(View.VISIBLE);
            txt_send_danmu.setClickable(true);
            txt_send_danmu.setAlpha(1f);
            img_setting.setClickable(true);
            img_setting.setAlpha(1f);
            img_danmu_off.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one flipper page per entry, each as wide as the screen; pages are appended, so
     * repeated calls add to what the flipper already holds. Entries with a jump link are drawn
     * blue and underlined, and tapping one opens GeneralWebActivity and logs an analytics event.
     * Pages flip every 3 s with the custom in and out animations; a null or empty list hides the
     * flipper.
     */
    public void setFPViews(final List<TVParticularsBean.BannerListBean.WholeBean> list) {
        if (list != null && list.size() > 0) {
            if (list.size() > 0) {
                vf_news.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    // The loop index is copied into a final local so each click listener opens its
                    // own entry.
                    final int                   index = i;
                    View view = View.inflate(context, R.layout.fipper_layout_ver, null);
                    View   ll_root   =  view.findViewById(R.id.ll_root);
                    ll_root.getLayoutParams().width =   AppUtils.getScreenWidth();
                    TextView vif_ntext = (TextView) view.findViewById(R.id.tv_title1);
                    ImageView iv_ico = (ImageView) view.findViewById(R.id.iv_ico);
                    vif_ntext.setText(list.get(i).getTitle());
                    BitmapLoader.ins().loadImage(context, list.get(i).getImg_url(), iv_ico);
                    if (!TextUtils.isEmpty(list.get(i).getJump_link())) {
                        vif_ntext.setTextColor(Color.parseColor("#3597fa"));
                        vif_ntext.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
                    }
                    ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (list != null && list.size() > 0) {
                                if (!TextUtils.isEmpty(list.get(index).getJump_link())) {
                                    GeneralWebActivity.start(context,list.get(index).getTitle(),list.get(index).getJump_link());
                                    HashMap<String, String> content = new HashMap<String, String>();
                                    content.put("type", "横屏点击");
                                    UMUpLog.upLog(context, "play_detail_html_click", content);
                                }
                            }
                        }
                    });

                    vf_news.addView(view);
                }


                vf_news.setInAnimation(context, R.anim.new_in);
                vf_news.setOutAnimation(context, R.anim.new_out);
                vf_news.setAutoStart(true);
                vf_news.setFlipInterval(3 * 1000);
            }

        } else {
            vf_news.setVisibility(View.GONE);
        }
    }

    public void setGC() {
        // Stops the cover animation and drops references to the context, the episode adapter and
        // the player; the nulling lines run only if the cast and stop succeed, because any
        // exception skips the rest of the block.
        try {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_play_coer.getBackground();
            animationDrawable.stop();
            iv_play_coer.setBackgroundResource(0);
            context = null;
            selectionVideoAdapter = null;
            mVodPlayer = null;
        }catch (Exception e){

        }
    }

    public void setIntNetError() {
        // Shows the network warning layer; its empty click listener consumes taps so they do not
        // reach the controls beneath, and setMyVideoQualityList hides the layer again.
        findViewById(R.id.rl_intnet_caution_rootview).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_intnet_caution_rootview).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The play button on the warning asks the host to go on playing.
        findViewById(R.id.tv_caution_play).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyTCVodControllerLargeCallback != null) {
                    mMyTCVodControllerLargeCallback.clickGoPlay();
                }
            }
        });
    }

    public void setIsShowFloatingWindowBtn(boolean isShow) {
        if (isShow) {
            iv_srcco_ic_white.setVisibility(View.VISIBLE);
        } else {
            iv_srcco_ic_white.setVisibility(View.GONE);
        }
    }

    public void setLiveTimes(final int position, final String currentTime, final String csDuringTime) {
        // Updates only while the inherited isStart flag is set; the times arrive preformatted and
        // the position is read on the 0–100 scale set in initViews.
        if (isStart) {
            seekbar_progress_live.setProgress(position);
            tv_current_live.setText(currentTime);
            tv_duration_live.setText(csDuringTime);
        }

    }

    /**
     * Replaces the live list with a copy of treeMap, enters live mode and hides the share entries.
     * Type 1 shows the live position widgets and hides speed and the normal seek bar; any other
     * value shows the normal set. The episode panel switches to the live list.
     */
    public void setLiveType(final int livePlayType, ArrayList<TvListBean> treeMap, int listPos) {
        //初始化界面
        liveTvListBeans.clear();
        isLivePlay = true;
        liveTvListBeans.addAll(treeMap);
        iv_brief_share_big_white.setVisibility(View.GONE);
        findViewById(R.id.ll_share).setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_share_setting).setVisibility(View.INVISIBLE);

        //直播回看
        if (livePlayType == 1) {
            iv_phone_rato.setVisibility(View.GONE);
            mTvCurrent.setVisibility(View.INVISIBLE);
            mSeekBarProgress.setVisibility(View.INVISIBLE);
            mTvDuration.setVisibility(View.INVISIBLE);
            tv_speed.setVisibility(View.INVISIBLE);
            tv_current_live.setVisibility(View.VISIBLE);
            tv_duration_live.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_speed).setVisibility(View.GONE);
            findViewById(R.id.ll_play_position).setVisibility(View.GONE);
            findViewById(R.id.ll_live_prosition).setVisibility(View.VISIBLE);

        } else {  //直播
            iv_phone_rato.setVisibility(View.VISIBLE);
            mTvCurrent.setVisibility(View.VISIBLE);
            mSeekBarProgress.setVisibility(View.VISIBLE);
            mTvDuration.setVisibility(View.VISIBLE);
            tv_speed.setVisibility(View.VISIBLE);
            tv_current_live.setVisibility(View.GONE);
            tv_duration_live.setVisibility(View.GONE);
            findViewById(R.id.ll_speed).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_play_position).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_live_prosition).setVisibility(View.GONE);
        }
        findViewById(R.id.rl_select_video_root_play).setVisibility(View.GONE);
        findViewById(R.id.rl_select_video_root_live).setVisibility(View.VISIBLE);
        WrapRecyclerView wrl_selection_live_list = (WrapRecyclerView) findViewById(R.id.wrl_selection_live_list);
        // The adapter is created only once, holding liveTvListBeans, which was refilled above;
        // later calls only move its selection, and its click callback here only slides the panel
        // out.
        if (liveTimerLineDataPlayToolAdapter != null) {
            liveTimerLineDataPlayToolAdapter.selectPosition(listPos);
        } else {
            liveTimerLineDataPlayToolAdapter = new LiveTimerLineDataPlayToolAdapter(context, liveTvListBeans, listPos, new LiveTimerLineDataPlayToolAdapter.PlayToolClickListener() {
                @Override
                public void click(int i) {
                    showScrollAnimation(rl_select_video_root, 0, DeviceUtil.dipToPixel(374, context));
                }
            });
            wrl_selection_live_list.setLayoutManager(new LinearLayoutManager(context));
            wrl_selection_live_list.setAdapter(liveTimerLineDataPlayToolAdapter);
        }
        wrl_selection_live_list.scrollToPosition(listPos);

    }

    public void setLocalView() {
        // Local playback: network, projection, share, settings and episode controls are hidden and
        // rotation is shown; the back button's listener is replaced so it posts event 21880 to the
        // EventBus.
        isLocal = true;
        findViewById(R.id.iv_tv_ic_white).setVisibility(View.GONE);
        findViewById(R.id.iv_brief_share_big_white).setVisibility(View.GONE);
        findViewById(R.id.iv_setting).setVisibility(View.GONE);
        findViewById(R.id.iv_phone_rato).setVisibility(View.GONE);
        findViewById(R.id.tv_quality).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_select_ji).setVisibility(View.GONE);
        findViewById(R.id.iv_next_set).setVisibility(View.GONE);
        findViewById(R.id.iv_srcco_ic_white).setVisibility(View.GONE);
        iv_rato.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post(21880, 0, 0, 0);
            }
        });
    }

    public void setMyTCVodControllerLargeCallback(MySuperPlayerView.MyTCVodControllerLargeCallback myTCVodControllerLargeCallback) {
        mMyTCVodControllerLargeCallback = myTCVodControllerLargeCallback;
    }

    public void setMyTCVodStratCallBack(int code) {
        // 收到首帧或开始播放事件时隐藏封面
        if (code == 2003 || code == 2004) {
            rl_play_cover.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the network warning and records the download flag with its icon. The adapter is built
     * only on the first call, with that call's list, while videoQualityList1 is refreshed every
     * time. An index of -1 leaves the selection and label unchanged; otherwise the label shows the
     * name, or the title when the name is empty. The selection callback is replaced on each call.
     */
    public void setMyVideoQualityList(ArrayList<TCVideoQulity> videoQualityList, int sclectposition, boolean isDowload) {
        LogUtil.d("设置码率" + videoQualityList.size() + "---" + sclectposition);
        findViewById(R.id.rl_intnet_caution_rootview).setVisibility(View.GONE);
        this.isDowload = isDowload;
        if (isDowload) {
            iv_dowload_ic_white.setBackgroundResource(R.drawable.dowload_ic_white);
        } else {
            iv_dowload_ic_white.setBackgroundResource(R.drawable.dowload_ic_not_white);
        }
        if (reteListAdapter == null) {
            reteListAdapter = new ReteListAdapter(context, videoQualityList);
            wrl_rate_list.setAdapter(reteListAdapter);
        }
        videoQualityList1.clear();
        videoQualityList1.addAll(videoQualityList);
        if (sclectposition != -1) {
            reteListAdapter.sclectposition = sclectposition;
            // sclectposition indexes the list directly when it is set.
            mTCVideoQulity = videoQualityList.get(sclectposition);
            mTvQuality.setText(TextUtils.isEmpty(videoQualityList.get(sclectposition).name) ? videoQualityList.get(sclectposition).title : videoQualityList.get(sclectposition).name);
        }
        reteListAdapter.notifyDataSetChanged();
        reteListAdapter.setCallback(new ReteListAdapter.MyCallback() {
            @Override
            public void onQualitySelect(TCVideoQulity quality) {
                // A choice is acted on when both name and title are empty, when it matches the
                // current label by neither title nor name, or whenever projection is active;
                // picking the quality already shown does nothing in normal mode.
                if (TextUtils.isEmpty(quality.name) && TextUtils.isEmpty(quality.title) ||
                        (!mTvQuality.getText().equals(quality.title) && !mTvQuality.getText().equals(quality.name) || mprojetionCallBack != null)) {
                    // During projection the choice is recorded, forwarded to the projection
                    // callback, shown in tv_malv, and mirrored to the small controller with the
                    // adapter's index.
                    if (mprojetionCallBack != null) {
                        mTCVideoQulity = quality;
                        mprojetionCallBack.selectMalv(quality);
                        tv_malv.setText(quality.title);
                        showObjectionQualityView();
                        AnimatorUtis.showAlphaOrScrollAnimation(icu_qualiy_root, 1, 0, 300);
                        if (mTCVodControllerSmall != null) {
                            mTCVodControllerSmall.updateFormat(quality, reteListAdapter.sclectposition);
                        }
                    } else {
                        // In normal mode the label is updated, the panel closed, the title stored
                        // under "VideoDef", and the choice forwarded to mVodController.
                        mTvQuality.setText(TextUtils.isEmpty(quality.name) ? quality.title : quality.name);
                        AnimatorUtis.showAlphaOrScrollAnimation(icu_qualiy_root, 1, 0, 300);
                        PreferenceHelper.ins().storeShareStringData("VideoDef", quality.title);
                        PreferenceHelper.ins().commit();
                        mVodController.onQualitySelect(quality);
                    }
                }
            }
        });
    }


    public void setPlayCall(MySuperPlayerView.MyPlayCall myPlayCall) {
        mMyPlayCall = myPlayCall;
    }

    public void setPlayPosition(int l, int v, String coverUrl, int min, int max) {
        // l is the episode count and v the zero-based current index; the error layer is cleared
        // and the cover is shown whether or not coverUrl is empty, until setMyTCVodStratCallBack
        // hides it.
        rl_play_error.setVisibility(View.GONE);
        SELECT_LENTH = l;
        SELECT_VIDEO_POSITION = v;
        if (mutiDataPlayToolAdapter != null)
            mutiDataPlayToolAdapter.setSelectedPosition(v);
        if (TextUtils.isEmpty(coverUrl)) {
            rl_play_cover.setVisibility(View.VISIBLE);

        } else {
            rl_play_cover.setVisibility(View.VISIBLE);
        }
        if (selectionVideoAdapter == null) {
            // With more than 50 episodes a horizontal block strip is added above the grid; tapping
            // a block only changes which 50 entries the grid shows.
            if (l > 50) {//进行分段显示
                hs_slelct.setVisibility(View.VISIBLE);
                OffsetLinearLayoutManager mLayoutManager = new OffsetLinearLayoutManager(context);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                hs_slelct.setLayoutManager(mLayoutManager);
                selectListVideoAdapter = new SelectListVideoAdapter(context, l, v, false);
                hs_slelct.setAdapter(selectListVideoAdapter);
                selectListVideoAdapter.setOnSelectListener(new SelectListVideoAdapter.SelectListener() {
                    @Override
                    public void select(int selectItem) {
                        selectItems = selectItem;
                        selectionVideoAdapter.setSelectNumber(selectItems);
                        selectionVideoAdapter.notifyDataSetChanged();
                    }
                });

                // Block = v / 50, e.g. v = 123 gives block 2; blocks 0 and 1 scroll the strip to
                // themselves, while block 2 and above scroll to the block before.
                selectItems = (int) ((double) v / 50d);
                if (selectItems > 1) {
                    hs_slelct.scrollToPosition(selectItems - 1);
                } else {
                    hs_slelct.scrollToPosition(selectItems);
                }
            }
            // First call only: the grid adapter gets the count, index, min, max and block, and a
            // tap selects the episode through the host, then slides the panel out.
            selectionVideoAdapter = new SelectionVideoAdapter(context, l, v, min, max, selectItems);

            SelectionVideoAdapter.MyCallback myCallback = new SelectionVideoAdapter.MyCallback() {
                @Override
                public void onQualitySelect(int position, boolean isUser) {
                    if (mMyTCVodControllerLargeCallback != null) {
                        LogUtil.d("log1播放剧集");
                        mMyTCVodControllerLargeCallback.selectVideo(position, true);
                    }
                    showScrollAnimation(rl_select_video_root, 0, DeviceUtil.dipToPixel(374, context));
                }
            };
            selectionVideoAdapter.setCallback(myCallback);
            wrl_selection_list.setAdapter(selectionVideoAdapter);
        } else {
            // Later calls reuse both adapters: the block is recomputed and the strip index and
            // grid contents are updated.
            selectItems = (int) ((double) v / 50d);
            if (selectItems > 1) {
                hs_slelct.scrollToPosition(selectItems - 1);
            } else {
                hs_slelct.scrollToPosition(selectItems);
            }
            if (selectListVideoAdapter != null) {
                selectListVideoAdapter.setIndex(v);
                selectListVideoAdapter.notifyDataSetChanged();
            }
            selectionVideoAdapter.setVideoList(l, v);
            selectionVideoAdapter.setSelectNumber(selectItems);
        }

        // The grid scrolls to the index within its block: v = 123 scrolls to 23.
        wrl_selection_list.scrollToPosition(v % 50);
    }

    public void setPlaySpeed() {
        // A new adapter is built on each opening with the current speed marked. Choosing closes
        // the panel, applies the rate, labels the button "1.5X" style or "倍速" for 1, informs the
        // play call and shows a toast.
        AnimatorUtis.showAlphaOrScrollAnimation(icu_speed_root, 0, 1, 300);

        SpeedListAdapter speedListAdapter = new SpeedListAdapter(context, speeds, speed);
        wrl_speed_list.setAdapter(speedListAdapter);
        speedListAdapter.notifyDataSetChanged();
        speedListAdapter.setCallback(new SpeedListAdapter.MyCallback() {
            @Override
            public void onQualitySelect(Double speede) {
                AnimatorUtis.showAlphaOrScrollAnimation(icu_speed_root, 1, 0, 300);
                speed = speede;
                if (mVodPlayer != null) {
                    mVodPlayer.setRate((float) speed);
                }
                if (speed != 1) {
                    tv_speed.setText(speed + "X");
                } else {
                    tv_speed.setText("倍速");
                }
                mMyPlayCall.setSeed(speed);
                ToastUtil.showBottomToast(speede + " 倍速");
            }
        });
    }

    /**
     * Non-null only while projection is active: set in setProjection and cleared in
     * delectProjecttion; the quality callback uses it to decide where a choice goes.
     */
    private MySuperPlayerView.projetionCallBack mprojetionCallBack;

    public void setProjection(final String name, final MySuperPlayerView.projetionCallBack mprojetionCallBack) {
        // The projection hint is shown on the first two calls, counted under
        // "VIDEO_OBJECTION_HELP" (0 → 1, 1 → 2), and hidden from the third call on.
        int projectionnum =  PreferenceHelper.ins().getIntShareData("VIDEO_OBJECTION_HELP",0);
        if(projectionnum>=2){
            findViewById(R.id.rl_projection_content_bg).setVisibility(View.GONE);
        }else{
            PreferenceHelper.ins().storeIntShareData("VIDEO_OBJECTION_HELP",++projectionnum);
            PreferenceHelper.ins().commit();
        }
        // Pause is unclickable while projecting; delectProjecttion makes it clickable again.
        mIvPause.setClickable(false);
        this.mprojetionCallBack = mprojetionCallBack;
        findViewById(R.id.projection_root).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from projection forwards onBackPress(2) and then hands the last chosen
                // quality to the projection callback.
                mVodController.onBackPress(2);
                mprojetionCallBack.backDeiv(mTCVideoQulity);
            }
        });
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_malv = (TextView) findViewById(R.id.tv_malv);
        findViewById(R.id.iv_delect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mprojetionCallBack.delect();
            }
        });
        findViewById(R.id.tv_change).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mprojetionCallBack.selectDeiv();
            }
        });
        tv_malv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showQualityView();
            }
        });
        tv_name.setText(name);
        // Reads videoQualityList1 at the adapter's selected index, so setMyVideoQualityList must
        // already have run with a non-empty list.
        tv_malv.setText(videoQualityList1.get(reteListAdapter.sclectposition).title);
    }

    public void setSmall(MyTCVodControllerSmall myTCVodControllerSmall) {
        mTCVodControllerSmall = myTCVodControllerSmall;
    }

    public void setSource(String source, String title) {
        // The label is hidden when the source is empty, but its text is set either way; the title
        // always goes to the inherited title view.
        if (TextUtils.isEmpty(source)) {
            tv_source.setVisibility(View.GONE);
        } else {
            tv_source.setVisibility(View.VISIBLE);
        }
        tv_source.setText(source);

        mTvTitle.setText(title);
    }

    public void setVodPlayer(TXVodPlayer mVodPlayer, AliPlayUtils aliPlayUtils) {
        // A newly attached player is reset to rate 1 before it is stored; null is allowed and just
        // clears the reference.
        if (mVodPlayer != null) {
            mVodPlayer.setRate(1);
            // The render mode is set under the same null check as the rate.
            mVodPlayer.setRenderMode(1);
        }
        this.mVodPlayer = mVodPlayer;
        mAliPlayUtils = aliPlayUtils;
    }

    public void setloading(MySuperPlayerView.PlayError playError) {

        // Calls from any thread other than the main one are ignored, so callers must post to the
        // main thread.
        if (Looper.getMainLooper() != Looper.myLooper())
            return;
        // NOT_URL and PLAY_ERROR show the error layer, CUT_URL shows the cover, CLEAN_ERROR hides
        // the error layer; any other value changes nothing.
        if (playError == MySuperPlayerView.PlayError.NOT_URL || playError == MySuperPlayerView.PlayError.PLAY_ERROR) {
            rl_play_error.setVisibility(View.VISIBLE);
        } else if (playError == MySuperPlayerView.PlayError.CUT_URL) {
            rl_play_cover.setVisibility(View.VISIBLE);
        } else if (playError == MySuperPlayerView.PlayError.CLEAN_ERROR) {
            rl_play_error.setVisibility(View.GONE);
        }
    }

    protected void showObjectionQualityView() {
        // Projection-mode opener: after super and the same empty-list guard, it marks the row
        // whose title equals mTCVideoQulity's title and sets mFirstShowQuality, which makes
        // showQualityView skip its label matching afterwards.
        super.showQualityView();

        if (videoQualityList1 == null || videoQualityList1.size() == 0)
            return;
        AnimatorUtis.showAlphaOrScrollAnimation(icu_qualiy_root, 0, 1, 300);
        if (mTCVideoQulity != null) {

            for (int i = 0; i < videoQualityList1.size(); i++) {
                TCVideoQulity quality = videoQualityList1.get(i);
                if (quality == null || quality.title == null)
                    continue;
                if (quality.title.equals(mTCVideoQulity.title)) {
                    reteListAdapter.sclectposition = i;
                    reteListAdapter.notifyDataSetChanged();
                    break;
                }
            }
            mFirstShowQuality = true;

        }

    }

    public void showPlayLoding() {
        rl_loding.setVisibility(View.VISIBLE);
    }

    public void hidePlayLoding() {
        rl_loding.setVisibility(View.GONE);
    }

    @Override
    protected void showQualityView() {
        // Marks the row whose title or name equals the current label; this runs only if
        // mFirstShowQuality is false and a default quality exists, and when mTvQuality is null the
        // default's title is used instead. The adapter then gets the list copy.
        super.showQualityView();
        if (videoQualityList1 == null || videoQualityList1.size() == 0)
            return;
        AnimatorUtis.showAlphaOrScrollAnimation(icu_qualiy_root, 0, 1, 300);
        if (!mFirstShowQuality && mDefaultVideoQuality != null) {
            String mChooseQualityTitle = mTvQuality != null ? mTvQuality.getText().toString() : mDefaultVideoQuality.title;
            LogUtil.d("打印显示FBL" + mDefaultVideoQuality.title);
            for (int i = 0; i < videoQualityList1.size(); i++) {
                TCVideoQulity quality = videoQualityList1.get(i);
                if (quality == null || quality.title == null)
                    continue;
                if (quality.title.equals(mChooseQualityTitle) || TextUtils.equals(quality.name, mChooseQualityTitle)) {
                    LogUtil.d("打印显示FBL2222222" + quality.title);
                    reteListAdapter.sclectposition = i;
                    break;
                }
            }
        }
        reteListAdapter.setVideoQualityList(videoQualityList1);
    }

    /**
     * Copy of the multi-part list passed to upDataMuti.
     */
    private ArrayList<PichVariethBean> upDataMuti = new ArrayList<>();

    /**
     * Multi-part lists reuse the live episode panel with the normal seek and speed layout.
     * Selection comes from SELECT_VIDEO_POSITION, so setPlayPosition must run first for the right
     * item to be marked; tapping an item selects that episode through the host and slides the
     * panel out.
     */
    public void upDataMuti(ArrayList<PichVariethBean> multistageVarietyBeans) {

        //初始化界面
        upDataMuti.clear();
        isLivePlay = true;
        upDataMuti.addAll(multistageVarietyBeans);
        iv_brief_share_big_white.setVisibility(View.GONE);
        findViewById(R.id.ll_share).setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_share_setting).setVisibility(View.INVISIBLE);

            iv_phone_rato.setVisibility(View.VISIBLE);
            mTvCurrent.setVisibility(View.VISIBLE);
            mSeekBarProgress.setVisibility(View.VISIBLE);
            mTvDuration.setVisibility(View.VISIBLE);
            tv_speed.setVisibility(View.VISIBLE);
            tv_current_live.setVisibility(View.GONE);
            tv_duration_live.setVisibility(View.GONE);
            findViewById(R.id.ll_speed).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_live_prosition).setVisibility(View.GONE);
        findViewById(R.id.rl_select_video_root_play).setVisibility(View.GONE);
        findViewById(R.id.rl_select_video_root_live).setVisibility(View.VISIBLE);
        WrapRecyclerView wrl_selection_live_list = (WrapRecyclerView) findViewById(R.id.wrl_selection_live_list);
        if (mutiDataPlayToolAdapter != null) {
            mutiDataPlayToolAdapter.setSelectedPosition(SELECT_VIDEO_POSITION);
        } else {
            mutiDataPlayToolAdapter = new MutiDataPlayToolAdapter(context, multistageVarietyBeans,SELECT_VIDEO_POSITION, new MutiDataPlayToolAdapter.ItemClickListener() {
                @Override
                public void click(int i) {
                    if (null != mMyTCVodControllerLargeCallback) {
                        LogUtil.d("log1播放剧集");
                        mMyTCVodControllerLargeCallback.selectVideo(i, true);
                    }
                    showScrollAnimation(rl_select_video_root, 0, DeviceUtil.dipToPixel(374, context));
                }
            });
            wrl_selection_live_list.setLayoutManager(new LinearLayoutManager(context));
            wrl_selection_live_list.setAdapter(mutiDataPlayToolAdapter);
        }
        wrl_selection_live_list.scrollToPosition(SELECT_VIDEO_POSITION);
    }

    public void updata() {
        try {
            // Joins the inherited time labels, e.g. "12:05/45:00"; any exception leaves the text
            // as it was.
            tv_timed.setText(mTvCurrent.getText() + "/" + mTvDuration.getText());
        } catch (Exception e) {
        }
    }

    @Override
    public void updateReplay(boolean isReplay) {
        // When replay is signalled and more episodes follow, the host is asked to play the next
        // one; at the last episode it is asked to share instead. false does nothing beyond super.
        super.updateReplay(isReplay);
        if (SELECT_VIDEO_POSITION + 1 < SELECT_LENTH) {
            if (isReplay) {
                LogUtil.d("log3播放剧集");
                mMyTCVodControllerLargeCallback.NextPlAY();
            }
        } else if (isReplay) {
            if (null != mMyTCVodControllerLargeCallback) {
                mMyTCVodControllerLargeCallback.share();
            }
        }
    }

    private void settingInit() {
        // The panel is shown and its scroll reset, then volume and brightness are read afresh each
        // time; if any lookup throws, the values stay at 0.
        ll_setting.setVisibility(View.VISIBLE);
        final OverScrollView scrollView = ((OverScrollView) ll_setting.findViewById(R.id.ll_ov));
        scrollView.reset();
        //获取设备信息
        float maxVolume = 0;
        float brightNess = 0;
        try {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            maxVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            window = ((Activity) context).getWindow();
            attributes = window.getAttributes();
            brightNess = attributes.screenBrightness;
            // A window brightness of -1 means no override, so the system setting is used instead:
            // 128 gives 0.50 and the bar shows 50.
            if (brightNess == -1) {
                brightNess = getBrightness() / 255f;
            }

        } catch (Exception e) {

        }

        //初始化音量和亮度
        SeekBar voicleBar = (SeekBar) ll_setting.findViewById(R.id.volume_progressBar);
        // Example: current 6 of maximum 15 gives 40; if the lookup failed, both values are 0 and
        // the NaN result casts to 0.
        voicleBar.setProgress((int) (maxVolume / streamMaxVolume * 100));
        voicleBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 40 with maximum 15 gives 6.0, set as 6; the volume changes without the
                // system volume UI.
                float absoluteVolume = streamMaxVolume * progress / 100f;

                if (mAudioManager != null) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) absoluteVolume,
                            AudioManager.FLAG_VIBRATE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SeekBar LuminanceBar = (SeekBar) ll_setting.findViewById(R.id.luminance_progressBar);
        LuminanceBar.setProgress((int) (brightNess * 100));
        LuminanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 75 sets this window's brightness to 0.75 and leaves the system setting
                // untouched.
                float bfb = progress / 100f;
                if (attributes != null) {
                    attributes.screenBrightness = bfb;
                    LogUtil.d("");
                }
                if (window != null)
                    window.setAttributes(attributes);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The switch with id skip_title reads and writes the key "auto_play_next", while the
        // switch with id auto_play_next uses "OPERATOR_RAMIND"; each change is committed at once.
        Switch qiepian = (Switch) ll_setting.findViewById(R.id.skip_title);
        qiepian.setChecked(PreferenceHelper.ins().getBooleanShareData("auto_play_next", false));
        qiepian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.ins().storeBooleanShareData("auto_play_next", isChecked);
                PreferenceHelper.ins().commit();
            }
        });
        //播放完成自动跳转下一集
        Switch autuoplay = (Switch) ll_setting.findViewById(R.id.auto_play_next);
        autuoplay.setChecked(PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false));
        autuoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.ins().storeBooleanShareData("OPERATOR_RAMIND", isChecked);
                PreferenceHelper.ins().commit();
            }
        });
        // Closes the panel, then maps bs_1..bs_6 to speeds 0–5; 1.0 (bs_3) shows "倍速" instead of a
        // number. The rate goes to the play call and to the player if one is attached.
        OnClickListener rateClickLintener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_setting.setVisibility(View.GONE);
                switch (v.getId()) {
                    case R.id.bs_1:
                        speed = speeds.get(0);
                        tv_speed.setText(speed + "X");
                        break;
                    case R.id.bs_2:
                        speed = speeds.get(1);
                        tv_speed.setText(speed + "X");

                        break;
                    case R.id.bs_3:
                        speed = speeds.get(2);
                        tv_speed.setText("倍速");
                        break;
                    case R.id.bs_4:
                        speed = speeds.get(3);
                        tv_speed.setText(speed + "X");
                        break;
                    case R.id.bs_5:
                        speed = speeds.get(4);
                        tv_speed.setText(speed + "X");
                        break;
                    case R.id.bs_6:
                        speed = speeds.get(5);
                        tv_speed.setText(speed + "X");
                        break;
                }
                mMyPlayCall.setSeed(speed);
                if (mVodPlayer != null) {
                    mVodPlayer.setRate((float) speed);
                }
            }
        };
        // Compared with Double.equals, so 3.0 (index 6) or a value not in the list (-1) leaves
        // every button white.
        int indexOf = speeds.indexOf(speed);
        TextView bs_1 = (TextView) ll_setting.findViewById(R.id.bs_1);
        // All six buttons are reset to white each time before the current speed is highlighted in
        // pink.
        bs_1.setText(speeds.get(0) + "X");
        bs_1.setTextColor(Color.parseColor("#ffffff"));
        bs_1.setOnClickListener(rateClickLintener);
        TextView bs_2 = (TextView) ll_setting.findViewById(R.id.bs_2);
        bs_2.setTextColor(Color.parseColor("#ffffff"));
        bs_2.setText(speeds.get(1) + "X");
        bs_2.setOnClickListener(rateClickLintener);
        TextView bs_3 = (TextView) ll_setting.findViewById(R.id.bs_3);
        bs_3.setTextColor(Color.parseColor("#ffffff"));
        bs_3.setText(speeds.get(2) + "X");
        bs_3.setOnClickListener(rateClickLintener);
        TextView bs_4 = (TextView) ll_setting.findViewById(R.id.bs_4);
        bs_4.setTextColor(Color.parseColor("#ffffff"));
        bs_4.setText(speeds.get(3) + "X");
        bs_4.setOnClickListener(rateClickLintener);
        TextView bs_5 = (TextView) ll_setting.findViewById(R.id.bs_5);
        bs_5.setTextColor(Color.parseColor("#ffffff"));
        bs_5.setText(speeds.get(4) + "X");
        bs_5.setOnClickListener(rateClickLintener);
        TextView bs_6 = (TextView) ll_setting.findViewById(R.id.bs_6);
        bs_6.setTextColor(Color.parseColor("#ffffff"));
        bs_6.setText(speeds.get(5) + "X");
        bs_6.setOnClickListener(rateClickLintener);
        switch (indexOf) {
            case 0:
                bs_1.setTextColor(Color.parseColor("#FD5C94"));
                break;
            case 1:
                bs_2.setTextColor(Color.parseColor("#FD5C94"));
                break;
            case 2:
                bs_3.setTextColor(Color.parseColor("#FD5C94"));
                break;
            case 3:
                bs_4.setTextColor(Color.parseColor("#FD5C94"));
                break;
            case 4:
                bs_5.setTextColor(Color.parseColor("#FD5C94"));
                break;
            case 5:
                bs_6.setTextColor(Color.parseColor("#FD5C94"));
                break;
        }
        // Each share id closes the panel and calls clickShare with its own share type; nothing
        // happens when no callback is set.
        OnClickListener shareclickLintener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyTCVodControllerLargeCallback != null) {
                    switch (v.getId()) {
                        case R.id.wx_pyq_share:
                            ll_setting.setVisibility(View.GONE);
                            mMyTCVodControllerLargeCallback.clickShare(MySuperPlayerView.shareType.PYQ);
                            break;
                        case R.id.wx_root_share:
                            ll_setting.setVisibility(View.GONE);
                            mMyTCVodControllerLargeCallback.clickShare(MySuperPlayerView.shareType.WX);
                            break;
                        case R.id.qq_root_share:
                            ll_setting.setVisibility(View.GONE);
                            mMyTCVodControllerLargeCallback.clickShare(MySuperPlayerView.shareType.QQ);
                            break;
                        case R.id.qq_kj_share:
                            ll_setting.setVisibility(View.GONE);
                            mMyTCVodControllerLargeCallback.clickShare(MySuperPlayerView.shareType.QQZM);
                            break;
                        case R.id.root_share:
                            ll_setting.setVisibility(View.GONE);
                            mMyTCVodControllerLargeCallback.clickShare(MySuperPlayerView.shareType.ROOT);
                            break;
                        case R.id.fz_share:
                            ll_setting.setVisibility(View.GONE);
                            mMyTCVodControllerLargeCallback.clickShare(MySuperPlayerView.shareType.FZ);
                            break;
                    }
                }
            }
        };
        ll_setting.findViewById(R.id.wx_pyq_share).setOnClickListener(shareclickLintener);
        ll_setting.findViewById(R.id.wx_root_share).setOnClickListener(shareclickLintener);
        ll_setting.findViewById(R.id.qq_root_share).setOnClickListener(shareclickLintener);
        ll_setting.findViewById(R.id.qq_kj_share).setOnClickListener(shareclickLintener);
        ll_setting.findViewById(R.id.root_share).setOnClickListener(shareclickLintener);
        ll_setting.findViewById(R.id.fz_share).setOnClickListener(shareclickLintener);
    }

    @Override
    protected void onCurrent(long current, long duration) {

        // The position is cached before super runs and then passed to the host on every tick.
        this.current = current;
        super.onCurrent(current, duration);

        if (null != mMyTCVodControllerLargeCallback) {
            mMyTCVodControllerLargeCallback.setUpSchedule(current, duration);
        }
    }

    @Override
    protected void onShowTop() {
        // Battery is refreshed each time the top bar is shown, with the text as a percentage such
        // as "45%"; any failure keeps the previous values.
        super.onShowTop();
        try {
            int batteryLevel = getBatteryLevel();
            horizontalBattery.setPower(batteryLevel);
            tv_pow.setText(batteryLevel + "%");
        } catch (Exception e) {
        }
    }

    public void openDanmu() {

        // Shows the danmaku layer; nothing in this class hides it again.
        ll_danmu_on.setVisibility(View.VISIBLE);
    }
}
