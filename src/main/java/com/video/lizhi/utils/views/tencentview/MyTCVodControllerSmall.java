package com.video.lizhi.utils.views.tencentview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCVodControllerSmall;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.rtmp.TXVodPlayer;
import com.video.lizhi.R;

import java.util.ArrayList;

/**
 * The small window's control layer on the detail screen: full screen, collect, cast, the floating
 * window, the cover and loading views, the play error and no-network warnings, the cast bar, the
 * definition now playing and the manual-parse hint. It mirrors what MyTCVodControllerLarge shows
 * of the same state.
 */
public class MyTCVodControllerSmall extends TCVodControllerSmall {
    /** The small window shown last, whose ad slot setAdView opens. */
    private static MyTCVodControllerSmall shown;

    public double speed = 1.0;
    public TextView tv_internet_speed;
    public View iv_tv_ic_white;
    private View iv_srcco_ic_white;
    private View rl_loding;
    private View rl_play_cover;
    private View rl_play_error;
    private View rl_play_wl_root;
    private View projection_root;
    private View ad_video_small;
    private ImageView collect;
    private ImageView iv_cut_out;
    private TextView tv_source;
    private TextView tv_timed;
    private TextView tv_quality;
    private TextView tv_malv;
    /** 1 for a portrait video, 0 for a landscape one. */
    private int largeRode;
    private TCVideoQulity mTCVideoQulity;
    private TXVodPlayer mVodPlayer;
    private MySuperPlayerView.MyTCVodControllerLargeCallback mMyTCVodControllerLargeCallback;
    private MySuperPlayerView.MyPlayCall mMyPlayCall;
    private MySuperPlayerView.projetionCallBack mprojetionCallBack;

    public MyTCVodControllerSmall(Context context) {
        super(context);
    }

    public MyTCVodControllerSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTCVodControllerSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_vod_controller_small;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        shown = this;
        tv_internet_speed = (TextView) findViewById(R.id.tv_internet_speed);
        iv_tv_ic_white = findViewById(R.id.iv_tv_ic_white);
        iv_srcco_ic_white = findViewById(R.id.iv_srcco_ic_white);
        rl_loding = findViewById(R.id.rl_loding);
        rl_play_cover = findViewById(R.id.rl_play_cover);
        rl_play_error = findViewById(R.id.rl_play_error);
        rl_play_wl_root = findViewById(R.id.rl_play_wl_root);
        projection_root = findViewById(R.id.projection_root);
        ad_video_small = findViewById(R.id.ad_video_small);
        collect = (ImageView) findViewById(R.id.collect);
        iv_cut_out = (ImageView) findViewById(R.id.iv_cut_out);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_timed = (TextView) findViewById(R.id.tv_timed);
        tv_quality = (TextView) findViewById(R.id.tv_quality);
        tv_malv = (TextView) findViewById(R.id.tv_malv);
        for (int id : new int[]{R.id.iv_fullscreen, R.id.collect, R.id.iv_tv_ic_white, R.id.iv_srcco_ic_white,
                R.id.bt_error, R.id.tv_caution_play, R.id.iv_delect, R.id.tv_change}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shown = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shown == this) {
            shown = null;
        }
    }

    /** Opens the small window's ad slot, in place of a video that can't be parsed by hand. */
    public static void setAdView() {
        if (shown != null) {
            shown.ad_video_small.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_fullscreen) {
            fullScreen();
        } else if (id == R.id.iv_srcco_ic_white) {
            mVodController.onRequestPlayMode(SuperPlayerView.PLAYMODE_FLOAT);
        } else if (id == R.id.iv_delect && mprojetionCallBack != null) {
            mprojetionCallBack.delect();
        } else if (id == R.id.tv_change && mprojetionCallBack != null) {
            mprojetionCallBack.selectDeiv();
        } else if (mMyTCVodControllerLargeCallback != null) {
            if (id == R.id.collect) {
                mMyTCVodControllerLargeCallback.collect();
            } else if (id == R.id.iv_tv_ic_white) {
                mMyTCVodControllerLargeCallback.projectionScreen();
                hide();
            } else if (id == R.id.bt_error) {
                rl_play_error.setVisibility(GONE);
                mMyTCVodControllerLargeCallback.clickErrorPlay(true);
            } else if (id == R.id.tv_caution_play) {
                mMyTCVodControllerLargeCallback.clickGoPlay();
            }
        }
    }

    /** Full screen: the landscape control layer takes over. */
    public void fullScreen() {
        mVodController.onRequestPlayMode(SuperPlayerView.PLAYMODE_FULLSCREEN);
    }

    public void setProjection(String name, MySuperPlayerView.projetionCallBack mprojetionCallBack) {
        this.mprojetionCallBack = mprojetionCallBack;
        mIvPause.setClickable(false);
        projection_root.setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        if (mTCVideoQulity != null) {
            tv_malv.setText(mTCVideoQulity.title);
        }
    }

    public void delectProjecttion() {
        mIvPause.setClickable(true);
        projection_root.setVisibility(GONE);
        mprojetionCallBack = null;
    }

    /** The definition picked on the full-screen layer while casting. */
    public void updateFormat(TCVideoQulity quality, int position) {
        mTCVideoQulity = quality;
        tv_malv.setText(quality.title);
        tv_quality.setText(TextUtils.isEmpty(quality.name) ? quality.title : quality.name);
    }

    public void setIsShowFloatingWindowBtn(boolean isShow) {
        iv_srcco_ic_white.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setSource(String source, String title) {
        if (TextUtils.isEmpty(source)) {
            tv_source.setVisibility(GONE);
        } else {
            tv_source.setVisibility(VISIBLE);
        }
        tv_source.setText(source);
        mTvTitle.setText(title);
    }

    /** Drops the player: the screen is going away. */
    public void setGC() {
        mVodPlayer = null;
    }

    public void setloading(MySuperPlayerView.PlayError playError) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        if (playError == MySuperPlayerView.PlayError.NOT_URL || playError == MySuperPlayerView.PlayError.PLAY_ERROR) {
            rl_play_error.setVisibility(VISIBLE);
        } else if (playError == MySuperPlayerView.PlayError.CUT_URL) {
            rl_play_cover.setVisibility(VISIBLE);
        } else if (playError == MySuperPlayerView.PlayError.CLEAN_ERROR) {
            rl_play_error.setVisibility(GONE);
        }
    }

    public void setCollect(int isSafe) {
        collect.setBackgroundResource(isSafe == 0 ? R.drawable.collect_ic_white : R.drawable.collect_ic_select);
    }

    /** A new episode: the error goes and the cover shows until it plays. */
    public void setPlayPosition(int length, int position, String coverUrl, int min, int max) {
        rl_play_error.setVisibility(GONE);
        rl_play_cover.setVisibility(VISIBLE);
    }

    /** The hint that the video can be parsed by hand. */
    public void setPlayWlRootVisible(boolean isVisible) {
        rl_play_wl_root.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setPlayBespread(boolean isbespread) {
        if (mVodPlayer != null) {
            mVodPlayer.setRenderMode(isbespread ? 0 : 1);
        }
    }

    public int getLargeRode() {
        return largeRode;
    }

    public void setLargeRode(int largeRode) {
        this.largeRode = largeRode;
    }

    public void setLiveTimes(int position, String currentTime, String csDuringTime) {
        if (isStart) {
            mSeekBarProgress.setProgress(position);
            mTvCurrent.setText(currentTime);
            mTvDuration.setText(csDuringTime);
        }
    }

    /** 1: a live replay, which has no speed and no seeking here; else live. */
    public void setLiveType(int type) {
        mSeekBarProgress.setEnabled(type != 1);
    }

    public void setMyTCVodControllerLargeCallback(MySuperPlayerView.MyTCVodControllerLargeCallback myTCVodControllerLargeCallback) {
        mMyTCVodControllerLargeCallback = myTCVodControllerLargeCallback;
    }

    public void setPlayCall(MySuperPlayerView.MyPlayCall myPlayCall) {
        mMyPlayCall = myPlayCall;
    }

    public void setMyVideoQualityList(ArrayList<TCVideoQulity> videoQualityList, int sclectposition, boolean isDowload) {
        findViewById(R.id.rl_intnet_caution_rootview).setVisibility(GONE);
        if (sclectposition >= 0 && sclectposition < videoQualityList.size()) {
            updateFormat(videoQualityList.get(sclectposition), sclectposition);
        }
    }

    public void setIntNetError() {
        findViewById(R.id.rl_intnet_caution_rootview).setVisibility(VISIBLE);
    }

    public void setMyTCVodStratCallBack(int code) {
        // 收到首帧或开始播放事件时隐藏封面
        if (code == 2003 || code == 2004) {
            rl_play_cover.setVisibility(GONE);
        }
    }

    public void showPlayLoding() {
        rl_loding.setVisibility(VISIBLE);
    }

    public void hidePlayLoding() {
        rl_loding.setVisibility(GONE);
    }

    public void updata() {
        tv_timed.setText(mTvCurrent.getText() + "/" + mTvDuration.getText());
    }

    public void setVodPlayer(TXVodPlayer mVodPlayer) {
        this.mVodPlayer = mVodPlayer;
    }

    public void setBgImag(Bitmap bitmap) {
        if (iv_cut_out.getVisibility() != VISIBLE) {
            iv_cut_out.setVisibility(VISIBLE);
            iv_cut_out.setImageBitmap(bitmap);
        }
    }

    public void reMoveBgImag() {
        iv_cut_out.setVisibility(GONE);
    }
}
