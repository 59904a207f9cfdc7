/*
 * Sets up a video detail screen: the window is made translucent under the status bar and kept
 * awake, and views are looked up, sized and given click handlers. initView works on the activity
 * layout, sizing the player and ad areas from the screen width and passing three WebViews to their
 * setup calls. initHeadView inflates a header layout, adds it to the rv_community list and pulls
 * most detail controls from it. The protected fields are the state open to subclasses once both
 * methods have run. initView must run before initHeadView, because initHeadView uses rv_community,
 * the share panel buttons and AD_JL, which only initView assigns.
 */
package com.video.lizhi.future.video.activity;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;

import com.jeffmony.videocache.m.h_2;
import com.jeffmony.videocache.m.i_2;
import com.jeffmony.videocache.m.j_2;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ProxyWanNengWebViewUtils;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

/**
 * Declares no onClick of its own, so the handler behind every setOnClickListener(this) call here
 * must come from BaseActivity or a subclass.
 */
public class TVLayoutActivity extends BaseActivity {
    /**
     * 头部提示广告
     */
    protected RelativeLayout advbb_rel;

    /**
     * 头部类似雪花的logo
     */
    protected ImageView float_game_bt;

    /**
     * 头部提示广告
     */
    protected ImageView advbb_image;
    /**
     * 头部提示广告关闭
     */
    protected ImageView advbb_close;

    //webView的缓存
    protected WebView ts_proxy;

    //网络的缓存
    protected WebView wanneng_proxy;

    //播放的缓存
    protected WebView stream_proxy;

    /**
     * Ad video container, sized in initView to the full screen width and the same 16:9 height as
     * rl_video_root.
     */
    protected FrameLayout rl_Ad_video;

    protected View rl_video_root;

    /**
     * 广告页面root
     */
    protected FrameLayout mAdSelectBom;
    /**
     * 头部滚动隐藏
     */
    public View v_title_bar;
    /**
     * 加头尾root
     */
    protected ViewGroup headRootView;
    /**
     * 播放view
     */
    protected MySuperPlayerView superVodPlayerView;
    /**
     * 解析点看广告后的倒计时秒数
     */
    protected TextView AD_timer;
    /**
     * 解析广告右上角的关闭按钮
     */
    protected TextView close_ad;
    /**
     * 点看广告总跟布局
     */
    protected RelativeLayout AD_JL;
    /**
     * 剧情类型
     */
    protected TextView tv_style;


    /**
     * 视频评论
     */
    protected TextView tv_comment_number;

    /**
     * 剧情时间
     */
    protected TextView tv_number;
    /**
     * 加载动画
     */
    protected AnimationDrawable loding_Animation;
    /**
     * 牌照方
     */
    protected ImageView iv_bofangyuan_ic;
    /**
     * 剧情标题
     */
    protected TextView tv_title;
    protected TextView tv_give_mark;
    /**
     * 切源
     */
    protected ImageView iv_qieyuan;
    /**
     * 供应商
     */
    protected View rl_qieyuan;

    /**
     * 供应商
     */
    protected View v_qieyuan;
    /**
     * 反馈
     */
    protected TextView txt_fankui;
    /**
     * 收藏
     */
    protected TextView txt_shoucang;
    /**
     * 分享
     */
    protected TextView txt_fenxiang;
    /**
     * 缓存
     */
    protected TextView txt_huancun;
    /**
     * 牌照方和分集切换
     */
    protected TextView tv_bofangyuan;
    protected TextView tv_pitch_title;
    protected View v_bofangyuan;
    protected View v_pitch;
    /**
     * 收藏按钮
     */
    protected ImageView iv_collect;
    /**
     * 关注按钮
     */
    protected CardView zhuigeng;
    /**
     * 关注按钮RelativeLayout
     */
    protected RelativeLayout zhuigeng_bg;
    /**
     * 关注按钮内容
     */
    protected TextView zhuigeng_text;
    /**
     * 关注按钮 v
     */
    protected View view_collect;
    /**
     * 收藏按钮 vl
     */
    protected RelativeLayout rl_collect;
    /**
     * 收藏、下载按钮
     */
    protected ImageView iv_dowload;
    protected ImageView iv_share;
    protected View rl_bug_up;
    /**
     * Feedback icon in the header; onResume uses its being null to tell whether initHeadView has
     * run yet.
     */
    protected ImageView tv_bug_up;
    protected ImageView tv_bug_up_red_point;
    /**
     * 分享按钮
     */
    protected View rl_share;
    /**
     * 缓存按钮
     */
    protected View rl_dowload;
    protected WrapRecyclerView rv_sign;
    protected WrapRecyclerView rv_series;
    protected CardView card_view;
    protected ViewFlipper vf_news;
    /**
     * 播放选集
     */
    protected WrapRecyclerView rv_pitch;
    protected View rl_pitch_root;
    protected WrapRecyclerView rv_community;
    protected WrapRecyclerView wrl_sources;
    /**
     * 返回播放界面
     */
    protected View iv_back;
    protected View rl_play_cover;
    /**
     * 返回播放界面
     */
    protected View iv_ad_back;
    protected View iv_loding_root;
    protected TextView up_dec;
    protected View dateRootView;
    protected TextView rebroad;
    /**
     * 分享按钮
     */
    protected LinearLayout share_wx;
    protected LinearLayout share_qq;
    protected LinearLayout share_qzone;
    protected LinearLayout share_wx_pyq;
    /**
     * 播放结束时的分享界面
     */
    protected View share_play_finally;
    protected RelativeLayout full_video_root;
    protected ImageView iv_jl_ad_ico;
    protected RelativeLayout ad_detail_float;
    protected RelativeLayout ad_detail_bottom_float;
    /**
     * 头部福利按钮
     */
    protected RelativeLayout rl_detile_top_ad;
    /**
     * 底部通栏按钮
     */
    protected View rl_detil_bom_ad;
    protected View vp_root;
    /**
     * 详情部分跟布局按钮
     */
    protected LinearLayout user_srcoll_hit;
    protected ImageView top_hit;
    protected LinearLayout ll_danmu_on;
    protected LinearLayout ll_danmu_off;
    protected LinearLayout img_danmu_on;
    protected TextView tv_danmu_send;
    protected LoadMoreRecycleViewContainer load_more;
    /**
     * The write and read external-storage permission names grouped in one array, the form
     * Android's runtime permission request takes.
     */
    protected String[] mStore = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    protected TextView tv_pitch_number;
    /**
     * 评论权限按钮
     */
    protected View rl_beroot;

    /**
     * Most lookups go through headRootView because these controls live in the header layout, not
     * in the activity layout that plain findViewById searches.
     */
    protected void initHeadView() {
        headRootView = (ViewGroup) View.inflate(this, R.layout.layout_particulars_hom_head, null);
        // Adding the inflated view as a header places all controls found below inside
        // rv_community's scrolling content.
        rv_community.addHeaderView(headRootView);
        dateRootView = headRootView.findViewById(R.id.ll_root);
        card_view = headRootView.findViewById(R.id.card_view);
        rl_detile_top_ad = (RelativeLayout) headRootView.findViewById(R.id.rl_detile_top_ad);
        rv_sign = (WrapRecyclerView) headRootView.findViewById(R.id.rv_sign);
        rv_pitch = (WrapRecyclerView) headRootView.findViewById(R.id.rv_pitch);
        tv_bug_up_red_point = (ImageView) headRootView.findViewById(R.id.tv_bug_up_red_point);
        tv_bug_up = (ImageView) headRootView.findViewById(R.id.tv_bug_up);
        wrl_sources = (WrapRecyclerView) headRootView.findViewById(R.id.wrl_sources);
        headRootView.findViewById(R.id.ll_intro).setOnClickListener(this);
        tv_title = (TextView) headRootView.findViewById(R.id.tv_title);
        tv_give_mark = (TextView) headRootView.findViewById(R.id.tv_give_mark);
        tv_style = (TextView) headRootView.findViewById(R.id.tv_style);
        tv_number = (TextView) headRootView.findViewById(R.id.tv_number);
        iv_collect = (ImageView) headRootView.findViewById(R.id.iv_collect);
        iv_dowload = (ImageView) headRootView.findViewById(R.id.iv_dowload);
        zhuigeng = (CardView) headRootView.findViewById(R.id.zhuigeng);
        zhuigeng_bg = (RelativeLayout) headRootView.findViewById(R.id.zhuigeng_bg);
        zhuigeng_text = (TextView) headRootView.findViewById(R.id.zhuigeng_text);

        view_collect = headRootView.findViewById(R.id.view_collect);

        rl_collect = headRootView.findViewById(R.id.rl_collect);
        vf_news = (ViewFlipper) headRootView.findViewById(R.id.vf_news);
        // The collect row is removed entirely (GONE, no space kept) when the applock preference is
        // 1, which is also its value when it was never stored, since the default is 1. It is also
        // removed when AppUtils.quality is "1"; TextUtils.equals returns false rather than
        // throwing if quality is null.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1 || TextUtils.equals(AppUtils.quality, "1")) {
            view_collect.setVisibility(View.GONE);
            rl_collect.setVisibility(View.GONE);
        }
        iv_share = (ImageView) headRootView.findViewById(R.id.iv_share);
        tv_pitch_number = (TextView) headRootView.findViewById(R.id.tv_pitch_number);
        iv_bofangyuan_ic = (ImageView) headRootView.findViewById(R.id.iv_bofangyuan_ic);
        tv_bofangyuan = (TextView) headRootView.findViewById(R.id.tv_bofangyuan);
        v_bofangyuan = headRootView.findViewById(R.id.v_bofangyuan);
        tv_pitch_title = (TextView) headRootView.findViewById(R.id.tv_pitch_title);
        v_pitch = headRootView.findViewById(R.id.v_pitch);
        // tv_comment_number, iv_loding_root, iv_ad_back, the loading image and rl_detil_bom_ad are
        // looked up on the activity, not the header, so they must be in the activity layout.
        tv_comment_number = (TextView) findViewById(R.id.tv_comment_number);
        iv_loding_root = findViewById(R.id.iv_loding_root);
        up_dec = (TextView) headRootView.findViewById(R.id.up_dec);
        iv_qieyuan = (ImageView) headRootView.findViewById(R.id.iv_qieyuan);
        rl_qieyuan = headRootView.findViewById(R.id.rl_qieyuan);
        v_qieyuan = headRootView.findViewById(R.id.v_qieyuan);
        txt_fankui = (TextView) headRootView.findViewById(R.id.txt_fankui);
        txt_shoucang = (TextView) headRootView.findViewById(R.id.txt_shoucang);
        txt_huancun = (TextView) headRootView.findViewById(R.id.txt_huancun);
        txt_fenxiang = (TextView) headRootView.findViewById(R.id.txt_fenxiang);

        rl_share = headRootView.findViewById(R.id.rl_share);
        rl_bug_up = headRootView.findViewById(R.id.rl_bug_up);
        rl_dowload = headRootView.findViewById(R.id.rl_dowload);

        iv_ad_back = findViewById(R.id.iv_ad_back);
        ll_danmu_on = headRootView.findViewById(R.id.ll_danmu_on);
        ll_danmu_off = headRootView.findViewById(R.id.ll_danmu_off);
        img_danmu_on = headRootView.findViewById(R.id.img_danmu_on);
        tv_danmu_send = headRootView.findViewById(R.id.tv_danmu_send);

        // The loading image's background must be an AnimationDrawable, or this cast throws
        // ClassCastException; the animation starts as soon as the header is built.
        loding_Animation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_loding)).getBackground();
        loding_Animation.start();
        rl_pitch_root = headRootView.findViewById(R.id.rl_pitch_root);

        headRootView.findViewById(R.id.rl_pitch_root).setOnClickListener(this);
        headRootView.findViewById(R.id.rl_recommend).setOnClickListener(this);
        headRootView.findViewById(R.id.ll_bofangyuan_root).setOnClickListener(this);


        zhuigeng.setOnClickListener(this);
        // With applock at 1 these controls become INVISIBLE and keep their layout space so
        // neighbouring items stay in place, while rl_bug_up is GONE and gives its space up.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            iv_dowload.setVisibility(View.INVISIBLE);
            txt_huancun.setVisibility(View.INVISIBLE);
            txt_shoucang.setVisibility(View.INVISIBLE);
            iv_collect.setVisibility(View.INVISIBLE);
            rl_bug_up.setVisibility(View.GONE);
        }
        // The row is shown only when AppUtils.debugEnabled is true; otherwise it is GONE, even
        // though a click listener is attached to it above.
        if (AppUtils.debugEnabled) {
            headRootView.findViewById(R.id.ll_bofangyuan_root).setVisibility(View.VISIBLE);
        } else {
            headRootView.findViewById(R.id.ll_bofangyuan_root).setVisibility(View.GONE);
        }

        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            rl_dowload.setVisibility(View.INVISIBLE);
        }
        rv_series = (WrapRecyclerView) headRootView.findViewById(R.id.rv_series);

        // Inflated with a null parent, so it is not attached to any view yet; removeAllViews drops
        // whatever children the layout declared, leaving an empty frame.
        mAdSelectBom = (FrameLayout) View.inflate(this, R.layout.adapter_tv_ad, null);
        mAdSelectBom.removeAllViews();
        rl_detil_bom_ad = findViewById(R.id.rl_detil_bom_ad);

        // Every listener here is the activity, so a single onClick has to tell these views apart
        // by id.
        iv_collect.setOnClickListener(this);
        iv_dowload.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_bug_up.setOnClickListener(this);

        share_wx.setOnClickListener(this);
        share_wx_pyq.setOnClickListener(this);

        iv_ad_back.setOnClickListener(this);
        share_play_finally.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        rebroad.setOnClickListener(this);


        iv_back.setOnClickListener(this);
        AD_JL.setOnClickListener(this);
        iv_qieyuan.setOnClickListener(this);
        txt_fankui.setOnClickListener(this);
        txt_shoucang.setOnClickListener(this);
        txt_huancun.setOnClickListener(this);
        txt_fenxiang.setOnClickListener(this);
        ll_danmu_off.setOnClickListener(this);
        img_danmu_on.setOnClickListener(this);
        tv_danmu_send.setOnClickListener(this);
        rl_qieyuan.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_bug_up.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_dowload.setOnClickListener(this);
    }

    /**
     * Calls super.initView first, then prepares the window before any lookups, because the
     * title-bar spacer below is sized from the status-bar height.
     */
    @Override
    public void initView() {
        super.initView();
        // From KitKat on, the status bar is made translucent so content draws beneath it;
        // v_title_bar is then given the status bar's height to take up that strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From Android P on, the window may lay out into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }


        int height = AppUtils.getStatusBarHeight(this);
        v_title_bar = findViewById(R.id.v_title_bar);
        v_title_bar.getLayoutParams().height = height;

        // Runs before the WebViews below are set up, so that directory is already emptied when
        // they are configured.
        FileUtils.deleteAllInDir(j_2.a(this));
        /**
         * 保持屏幕常亮
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rl_video_root = findViewById(R.id.rl_video_root);
        advbb_rel = (RelativeLayout) findViewById(R.id.advbb_rel);
        advbb_image = (ImageView) findViewById(R.id.advbb_image);
        advbb_close = (ImageView) findViewById(R.id.advbb_close);
        float_game_bt = (ImageView) findViewById(R.id.float_game_bt);
        advbb_rel.setOnClickListener(this);
        advbb_image.setOnClickListener(this);
        advbb_close.setOnClickListener(this);
        float_game_bt.setOnClickListener(this);
        // Each WebView goes to its setup call right after lookup, so all three ids must exist in
        // the activity layout, or null reaches those calls.
        ts_proxy = (WebView) findViewById(R.id.ts_proxy);
        wanneng_proxy = (WebView) findViewById(R.id.wanneng_proxy);
        stream_proxy = (WebView) findViewById(R.id.stream_proxy);
        h_2.a(this, stream_proxy);
        i_2.a(this, ts_proxy);
        ProxyWanNengWebViewUtils.setWebview(this, wanneng_proxy);

        rl_Ad_video = (FrameLayout) findViewById(com.zhui.hantv.R.id.rl_Ad_video);
        AD_JL = (RelativeLayout) findViewById(R.id.AD_JL);
        // The player and ad video areas get a 16:9 box at full screen width. With a width of 1080,
        // 1080 * 9 = 9720 and 9720 / 16 = 607 after integer division. Multiplying first keeps
        // precision: dividing first would give 1080 / 16 = 67, then 67 * 9 = 603.
        rl_video_root.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
        rl_Ad_video.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
        rl_Ad_video.getLayoutParams().width = AppUtils.getScreenWidth();
        rv_community = (WrapRecyclerView) findViewById(R.id.rv_community);
        // The community list starts GONE; no code in this class makes it visible again.
        rv_community.setVisibility(View.GONE);
        vp_root = findViewById(R.id.vp_root);
        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);
        iv_jl_ad_ico = (ImageView) findViewById(R.id.iv_jl_ad_ico);
        full_video_root = (RelativeLayout) findViewById(R.id.full_video_root);
        ad_detail_float = (RelativeLayout) findViewById(R.id.ad_detail_float);
        // Both float containers are cleared of their layout-declared children, then sized to full
        // width with heights of half and a quarter of the width, for example 540 and 270 px on a
        // 1080 px screen.
        ad_detail_float.removeAllViews();
        ad_detail_bottom_float = (RelativeLayout) findViewById(R.id.ad_detail_bottom_float);
        ad_detail_bottom_float.removeAllViews();
        ad_detail_float.getLayoutParams().width = AppUtils.getScreenWidth();
        ad_detail_float.getLayoutParams().height = AppUtils.getScreenWidth() * 1 / 2;
        ad_detail_bottom_float.getLayoutParams().width = AppUtils.getScreenWidth();
        ad_detail_bottom_float.getLayoutParams().height = AppUtils.getScreenWidth() * 1 / 4;

        // The share buttons, the replay button and iv_back are looked up inside
        // share_play_finally, so they must be its descendants; iv_back maps to the id
        // iv_back_share.
        share_play_finally = findViewById(R.id.share_play_finally);
        share_wx = share_play_finally.findViewById(R.id.share_wx);
        share_wx_pyq = share_play_finally.findViewById(R.id.share_wx_pyq);
        share_qq = share_play_finally.findViewById(R.id.share_qq);
        share_qzone = share_play_finally.findViewById(R.id.share_qzone);
        rebroad = share_play_finally.findViewById(R.id.rebroad);
        iv_back = share_play_finally.findViewById(R.id.iv_back_share);
        close_ad = (TextView) findViewById(com.zhui.hantv.R.id.close_ad);
        close_ad.setOnClickListener(this);
        AD_timer = (TextView) findViewById(R.id.timer);
        rl_beroot = findViewById(R.id.rl_beroot);
        superVodPlayerView = (MySuperPlayerView) findViewById(R.id.superVodPlayerView);
        user_srcoll_hit = (LinearLayout) findViewById(R.id.user_srcoll_hit);
        top_hit = (ImageView) findViewById(R.id.top_hit);
        user_srcoll_hit.setOnClickListener(this);
    }

    /**
     * The layout in which the activity-level findViewById calls in initView and initHeadView
     * expect to find their ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_particulars_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reapplies the feedback and share icon backgrounds on every resume, choosing by night mode.
     * The null check skips this until initHeadView has assigned tv_bug_up. iv_share is assigned in
     * that same method, so it is set whenever tv_bug_up is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tv_bug_up != null) {
            if (AppUtils.isNightMode(this)) {
                tv_bug_up.setBackgroundResource(R.drawable.video_fankui);
                iv_share.setBackgroundResource(R.drawable.video_share);
            } else {
                tv_bug_up.setBackgroundResource(R.drawable.video_fankui);
                iv_share.setBackgroundResource(R.drawable.video_share);
            }
        }
    }
}
