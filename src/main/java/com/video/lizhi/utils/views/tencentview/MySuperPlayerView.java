/*
 * Wraps the base Tencent super player view with a fullscreen controller, a windowed controller and
 * a floating one, and forwards most settings, such as speed, source, collect count, quality list,
 * live times and projection, to the first two so they stay in step. Playback enters through the
 * six-argument playWithMode, which may first classify the URL by signing it, then either plays
 * directly or routes the URL through PoxyUtils, whose result comes back through setPoxyUrl. Player
 * events in onPlayEvent, tCVodControllerBaseCallBack and onNetStatus drive the loading indicator,
 * a snapshot background shown during seeks and quality changes, a stall timer that posts an
 * EventBus event, a rate re-apply check and the speed and aspect readouts. Many forwarding methods
 * treat a null large controller as a failed setup, showing a toast and finishing the host, so the
 * view must be built with an Activity context.
 */
package com.video.lizhi.utils.views.tencentview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.NetworkUtils;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.danmu.DanmukuBean;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.dowload.SignPlayUrlUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MySuperPlayerView extends SuperPlayerView implements View.OnClickListener {
    /**
     * The three controller fields are filled in init() by casting the base class's controllers, so
     * they are null until initView has run and stay null if the layout supplies other controller
     * types.
     */
    public MyTCVodControllerLarge mMyControllerlarge;
    public MyTCVodControllerSmall mMyTCVodControllerSmall;
    public MyTCVodControllerFloat myTCVodControllerFloat;
    /**
     * True while a seek or quality switch is pending and a snapshot background is shown; while
     * set, event 2004 does not remove the background, and event 2003 or mMyClaenBgSeek clears it.
     */
    public boolean is2003 = false;
    private MyTCVodControllerLargeCallback mMyTCVodControllerLargeCallback;//回调
    private projetionCallBack mprojetionCallBack;//投屏
    /**
     * Set false by events 2007 and 2106 and true by 2014 and 2004; the delayed 2106 message reads
     * it to decide whether playback recovered in time.
     */
    private boolean isPlaying = false; //是否正在播放
    private Context mContext;
    public TCVodControllerBase.ScreenControlCallBack mScreenControlCallBack;
    /**
     * Model kept by playVideo when playback goes through PoxyUtils, so setPoxyUrl can put the
     * resolved URL into it; setPoxyUrl therefore needs playVideo to have run first.
     */
    private SuperPlayerModel poXysuperPlayerModel;
    private PoxyUtils poxyUtils = null;


    /**
     * Uses the no-argument Handler constructor, so messages and posted runnables run on the thread
     * that built this view.
     */
    Handler superHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 2106 is scheduled by tCVodControllerBaseCallBack after 5000 ms (state 2007)
            // or 2000 ms (state 2106); if isPlaying is still false when it fires, event 21876 is
            // posted on the EventBus, and if playback started meanwhile nothing happens.
            if (msg.what == 2106) {
                if (!isPlaying) {
                    LogUtil.d("TXVodPlayer onPlayEvent----执行重连");
                    EventBus.getInstance().post(21876, 0, 0, null);
                }
            }
        }
    };

    /**
     * Keeps the callback here for the screen-control relay built in initScreenCallBack and hands
     * the type and callback to both controllers.
     */
    public void setProjection(String qtype, projetionCallBack mprojetionCallBack) {
        this.mprojetionCallBack = mprojetionCallBack;
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setProjection(qtype, mprojetionCallBack);
            mMyTCVodControllerSmall.setProjection(qtype, mprojetionCallBack);
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }

    public void delectProjection() {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.delectProjecttion();

            mMyTCVodControllerSmall.delectProjecttion();
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * Each constructor stores the context and creates PoxyUtils with this view, so setPoxyUrl can
     * later be reached from it.
     */
    public MySuperPlayerView(Context context) {
        super(context);
        mContext = context;
        poxyUtils = new PoxyUtils(mContext, this);
    }

    public MySuperPlayerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mContext = context;
        poxyUtils = new PoxyUtils(mContext, this);
    }

    public MySuperPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        poxyUtils = new PoxyUtils(mContext, this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_mytencent_play;
    }

    @Override
    protected void initView(Context context) {
        // init() has to run before initScreenCallBack, which only registers the relay when both
        // controllers are already set.
        super.initView(context);
        mContext = context;
        init();
        initScreenCallBack();
        TXCLog.setLevel(100);
        TXCLog.setConsoleEnabled(false);
        TXCLog.log(10, "testHttp", "http:");

    }

    private void init() {
        TXCLog.setConsoleEnabled(false);
        TXCLog.setLevel(100);
        // Casting is skipped when both controllers are already set, so repeated initView calls do
        // not rebind them or call initPlay again.
        if (mMyControllerlarge == null || mMyTCVodControllerSmall == null) {
            try {
                mMyControllerlarge = (MyTCVodControllerLarge) mVodControllerLarge;
                mMyTCVodControllerSmall = (MyTCVodControllerSmall) mVodControllerSmall;
                mMyControllerlarge.setSmall(mMyTCVodControllerSmall);
                myTCVodControllerFloat = (MyTCVodControllerFloat) mVodControllerFloat;
                myTCVodControllerFloat.initPlay(this);
            } catch (Exception e) {
                ToastUtil.showToast("页面初始化出错，请重试");
                ((Activity) mContext).finish();
                return;
            }
        }
        if (mMyControllerlarge == null || mMyTCVodControllerSmall == null) {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }

    }


    private void initScreenCallBack() {
        // Relays schedule and volume changes from either controller to the projection callback;
        // with no projection set they are dropped.
        mScreenControlCallBack = new TCVodControllerBase.ScreenControlCallBack() {
            @Override
            public void schedule(int pass) {
                if (mprojetionCallBack != null) {
                    mprojetionCallBack.schedule(pass);
                }
            }

            @Override
            public void volume(int pass) {
                if (mprojetionCallBack != null) {
                    mprojetionCallBack.volume(pass);
                }
            }
        };
        if (mMyControllerlarge != null && mMyTCVodControllerSmall != null && mScreenControlCallBack != null) {
            mMyControllerlarge.setControlCallBack(mScreenControlCallBack);
            mMyTCVodControllerSmall.setControlCallBack(mScreenControlCallBack);
        }
    }

    public void sendDanmu(String danmu, String color) {
        if (myDanMuView != null) {
            myDanMuView.sendDanmu(danmu, color);
        }
    }
    public void setIsShowFloatingWindowBtn(boolean isShow) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setIsShowFloatingWindowBtn(isShow);
            mMyTCVodControllerSmall.setIsShowFloatingWindowBtn(isShow);
        }
    }

    /**
     * Keeps the speed in both controllers and the current model in step; disPosition later reads
     * the controller's speed to judge playback progress.
     */
    public void setSpeed(double speed) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.speed = speed;
            mMyTCVodControllerSmall.speed = speed;
            mCurrentSuperPlayerModel.speed=speed;
        }
    }


    public void setDanmuList(List<DanmukuBean> data) {
        if (myDanMuView != null) {
            myDanMuView.danmuStart(data);
        }
    }

    public void setSource(String title, String img) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setSource(title, img);
            mMyTCVodControllerSmall.setSource(title, img);
        }
    }

    public void setGC() {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setGC();
            mMyTCVodControllerSmall.setGC();
        }
    }

    public void setLocalView() {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setLocalView();
        }
    }

    /**
     * Fully stops the player before showing the cover, so the controllers show the error state
     * instead of a paused frame.
     */
    public void setVideoCover(PlayError cover) {
        resetPlayer();
        release();
        hideLoding();
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setloading(cover);
            mMyTCVodControllerSmall.setloading(cover);
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * Hides the network caution overlay in both controllers and resumes playback once connectivity
     * is back.
     */
    public void setIntNetConnect() {
        if (mMyControllerlarge != null) {
            View view = mMyTCVodControllerSmall.findViewById(R.id.rl_intnet_caution_rootview);
            view.setVisibility(GONE);
            view = mMyControllerlarge.findViewById(R.id.rl_intnet_caution_rootview);
            view.setVisibility(GONE);
            onResume();

        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }

    public void setCollect(int num) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setCollect(num);
            mMyTCVodControllerSmall.setCollect(num);
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }



    /**
     * An empty URL shows the NOT_URL cover without playing. When isCloseSignUrl is 0 the URL is
     * first checked by SignPlayUrlUtils and the outcome is stored in type as "error", "m3u8" or
     * "mp4" before playVideo runs; any other value plays at once with the model unchanged.
     */
    public void playWithMode(SuperPlayerModel superPlayerModel, int size, int position, int vip_acount, int preview_account, boolean type) {
        if (TextUtils.isEmpty(superPlayerModel.videoURL)) {
            setVideoCover(PlayError.NOT_URL);
            return;
        }
        if(superPlayerModel.isCloseSignUrl==0) {
            SignPlayUrlUtils.signUrl(superPlayerModel.videoURL, superPlayerModel.mHeader, new SignPlayUrlUtils.PlaySignCall() {
                @Override
                public void onError() {
                    superPlayerModel.type = "error";
                    playVideo(superPlayerModel, size, position, vip_acount, preview_account, type);
                    LogUtil.d("验证为error 地址：" + superPlayerModel.videoURL);

                }

                @Override
                public void onM3u8() {
                    superPlayerModel.type = "m3u8";
                    playVideo(superPlayerModel, size, position, vip_acount, preview_account, type);
                    LogUtil.d("验证为m3u8 地址：" + superPlayerModel.videoURL);
                }

                @Override
                public void onMp4() {
                    superPlayerModel.type = "mp4";
                    // The mp4 outcome clears isSerVerPlay, so playVideo plays it directly instead
                    // of going through PoxyUtils.
                    superPlayerModel.isSerVerPlay = false;
                    playVideo(superPlayerModel, size, position, vip_acount, preview_account, type);
                    LogUtil.d("验证为MP4 地址：" + superPlayerModel.videoURL);
                }
            });
        } else {
            playVideo(superPlayerModel, size, position, vip_acount, preview_account, type);
        }

    }

    /**
     * Runs the base playback, then copies the model's collect state to both controllers.
     */
    @Override
    public void playWithMode(SuperPlayerModel superPlayerModel, boolean type) {
        super.playWithMode(superPlayerModel, type);
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setCollect(superPlayerModel.isCollect);
            mMyTCVodControllerSmall.setCollect(superPlayerModel.isCollect);
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }

    }

    private void playVideo(SuperPlayerModel superPlayerModel, int size, int position, int vip_acount, int preview_account, boolean type) {
        // Posting onto superHandler moves the work to the handler's thread, since the sign
        // callbacks that reach here may come from elsewhere.
        superHandler.post(new Runnable() {
            @Override
            public void run() {
                // Proxy path: the model is parked and PoxyUtils gets the URL and headers; actual
                // playback starts later, when setPoxyUrl receives a URL.
                if(superPlayerModel.isSerVerPlay){
                    poXysuperPlayerModel = superPlayerModel;
                    poxyUtils.setData(superPlayerModel.videoURL, superPlayerModel.mHeader, superPlayerModel.mTSHeader);
                }else{
                    MySuperPlayerView.this.playWithMode(superPlayerModel, type);
                }
                if (mMyControllerlarge != null) {
                    // Position info is pushed to the controllers on both paths, even when playback
                    // is still waiting for the proxy URL.
                    mMyControllerlarge.setPlayPosition(size, position, superPlayerModel.placeholderImage, vip_acount, preview_account);
                    mMyTCVodControllerSmall.setPlayPosition(size, position, superPlayerModel.placeholderImage, vip_acount, preview_account);
                } else {
                    ToastUtil.showToast("页面初始化出错，请重试");
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    /**
     * Called back with the proxy URL; an empty one shows the NOT_URL cover, otherwise the parked
     * model is replayed with the new URL.
     */
    public void setPoxyUrl(String videoURL) {
        if (TextUtils.isEmpty(videoURL)) {
            setVideoCover(PlayError.NOT_URL);
            return;
        }
        poXysuperPlayerModel.videoURL = videoURL;
        playWithMode(poXysuperPlayerModel);
    }

    public void setPlayWlRootVisible(boolean isVisible) {
        // Unlike its neighbours this does not check for null, so it needs init() to have set the
        // small controller.
        mMyTCVodControllerSmall.setPlayWlRootVisible(isVisible);
    }

    public void setPlayBespread(boolean isbespread) {
        if (mMyTCVodControllerSmall != null) {
            mMyTCVodControllerSmall.setPlayBespread(isbespread);
        }
    }

    public void setSize(int size)
    {
        if (myDanMuView != null) {
            myDanMuView.setTextSize(size);
        }
    }

    public void setTouMing(int touming){
        if (myDanMuView != null) {
            myDanMuView.setTouMing(touming);
        }
    }

    public void setTextSpeed(int textSpeed){
        if (myDanMuView != null) {
            myDanMuView.setTextSpeed(textSpeed);
        }
    }

    public void setTextLine(int textLine){
        if (myDanMuView != null) {
            myDanMuView.setTextLine(textLine);
        }
    }

    public void setTouch(float x,float y){
        if (myDanMuView != null) {
            myDanMuView.setSimulateClick(x, y);
        }
    }

    /**
     * Returns the value onNetStatus stores in the small controller, 0 for wide video and 1 for
     * narrow video, or 0 when there is no small controller.
     */
    public int getRedio() {
        if (mMyTCVodControllerSmall != null) {
            return mMyTCVodControllerSmall.getLargeRode();
        } else {
            return 0;
        }
    }

    public void upDataMuti(ArrayList<PichVariethBean> acountList) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.upDataMuti(acountList);
        }
    }

    public void setLiveTimes(int status, String start_time, String end_time) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setLiveTimes(status, start_time, end_time);
            mMyTCVodControllerSmall.setLiveTimes(status, start_time, end_time);
        }
    }

    /**
     * Only the large controller receives the channel list and phase; the small one gets just the
     * type.
     */
    public void setLiveType(int type, ArrayList<TvListBean> list, int phase) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setLiveType(type, list, phase);
            mMyTCVodControllerSmall.setLiveType(type);
        }
    }

    public double getSpeed(){
        return speed;
    }

    /**
     * Last EVT_PLAY_DURATION_MS seen in onPlayEvent, after any override; getDuration turns it into
     * seconds.
     */
    int duration = 0;
    /**
     * Progress from the previous event 2005, used to get the step between two progress events.
     */
    int local_progress_ms = 0;
    /**
     * Count of consecutive short progress steps; see disPosition.
     */
    int disNumber = 0;
    /**
     * Last speed passed to disPosition, returned by getSpeed.
     */
    double speed=1.0;

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (param != null) {
            // For a model with a duration of 0 or more (in seconds), progress is shifted by
            // indexDuration seconds and the reported duration replaced, e.g. indexDuration 600 and
            // progress 5000 ms give 605000 ms, duration 45 gives 45000 ms. This branch skips the
            // step check below.
            if (superPlayerModel != null && superPlayerModel.duration > -1) {
                param.putInt("EVT_PLAY_PROGRESS_MS",param.getInt("EVT_PLAY_PROGRESS_MS")+superPlayerModel.indexDuration*1000);
                param.putInt("EVT_PLAY_DURATION_MS",superPlayerModel.duration*1000);
            } else if (event == 2005) {//播放进度
                int progress_ms = param.getInt("EVT_PLAY_PROGRESS_MS");
                // The step is measured only when progress moved forward; a backward jump after a
                // seek only resets local_progress_ms.
                if(progress_ms-local_progress_ms>0) {
                    int progress_new = progress_ms - local_progress_ms;
                    // The speed is read from the controller of the current mode; in float mode no
                    // check is done.
                    if (mMyControllerlarge != null && getPlayMode() == PLAYMODE_FULLSCREEN) {
                        disPosition(progress_new,mMyControllerlarge.speed);
                    } else if (mMyTCVodControllerSmall != null && getPlayMode() == PLAYMODE_WINDOW) {
                        disPosition(progress_new,mMyTCVodControllerSmall.speed);
                    }
                }
                local_progress_ms = progress_ms;
            }
        }
        // The base class gets the possibly rewritten bundle, so its progress and duration show the
        // shifted values.
        super.onPlayEvent(player, event, param);
        if (param != null) {
            // Read after the rewrite, so duration holds the overridden value when one applies.
            duration = param.getInt("EVT_PLAY_DURATION_MS");
        }
    }


    /**
     * Counts progress steps shorter than 450 ms times speed, e.g. at speed 2.0 the limit is 900
     * ms, so a 500 ms step counts. On the sixth short step in a row the count resets and the rate
     * is set again on the player; any longer step resets the count.
     */
    public void  disPosition(int progress_new,double speed) {
        this.speed=speed;
        if (progress_new < 450 * speed) {
            disNumber++;
            if (disNumber > 5) {
                disNumber = 0;
                if (mVodPlayer != null) {
                    mVodPlayer.setRate((float) speed);
                }
            }
        } else {
            disNumber = 0;
        }
    }

    /**
     * Integer division drops the remainder, e.g. 125900 ms gives 125 seconds.
     */
    public int  getDuration() {
        return duration / 1000;
    }

    /**
     * Both controllers get the same callback and the same MyPlayCall, so speed and fill changes
     * from either one reach this view. mMyQualitySelect and onPauseLet use this callback without a
     * null check, so it must be set before they run.
     */
    public void setMyTCVodControllerLargeCallback(MyTCVodControllerLargeCallback mMyTCVodControllerLargeCallback) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setMyTCVodControllerLargeCallback(mMyTCVodControllerLargeCallback);
            mMyTCVodControllerSmall.setMyTCVodControllerLargeCallback(mMyTCVodControllerLargeCallback);
            mMyTCVodControllerSmall.setPlayCall(mMyPlayCall);
            mMyControllerlarge.setPlayCall(mMyPlayCall);
            this.mMyTCVodControllerLargeCallback = mMyTCVodControllerLargeCallback;
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * Relays controller requests back to this view; setSeed does what setSpeed does and also sets
     * the speed on the Ali player when it is active.
     */
    MyPlayCall mMyPlayCall = new MyPlayCall() {
        @Override
        public void setPlayBespread(boolean isbespread) {
            MySuperPlayerView.this.setPlayBespread(isbespread);
        }

        @Override
        public void setSeed(double speed) {
            if (mMyControllerlarge!=null) {
                mMyControllerlarge.speed = speed;
                mMyTCVodControllerSmall.speed = speed;
                mCurrentSuperPlayerModel.speed=speed;
            }
            if (isStartAliPlay) {
                aliPlayUtils.setSpeed((float) speed);
            }
        }
    };

    public void setVideoQualityList(ArrayList<TCVideoQulity> videoQualities, int deaviteDefiniti, boolean b) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setMyVideoQualityList(videoQualities, deaviteDefiniti, b);
            mMyTCVodControllerSmall.setMyVideoQualityList(videoQualities, deaviteDefiniti, b);
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * Pauses first, then shows the network error overlay in both controllers; setIntNetConnect
     * undoes this.
     */
    public void setWIFIError() {
        onPause();
        if (mMyControllerlarge != null) {
            mMyTCVodControllerSmall.setIntNetError();
            mMyControllerlarge.setIntNetError();
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }

    /**
     * isshow goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
     */
    public void showProjectionBt(int isshow) {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.iv_tv_ic_white.setVisibility(isshow);
            mMyTCVodControllerSmall.iv_tv_ic_white.setVisibility(isshow);
        }
    }

    @Override
    protected void setMyTCVodControllerLarge(int state) {
        super.setMyTCVodControllerLarge(state);
        if (mMyControllerlarge != null) {
            mMyControllerlarge.setMyTCVodStratCallBack(state);
            mMyTCVodControllerSmall.setMyTCVodStratCallBack(state);
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }

    }

    @Override
    public void mMyCalculateSeek(int time) {
        // With no callback set the seek is dropped, and no snapshot is taken and is2003 is not
        // set.
        if (mMyTCVodControllerLargeCallback != null) {
            // A snapshot background covers the view until the seek finishes; the callback decides
            // the final seek, which then arrives through mMyClaenBgSeek.
            is2003 = true;//拖动位置的时候
            setBgImagView();
            mMyTCVodControllerLargeCallback.setCalculateSeek(time);
        }
    }

    /**
     * Ends the pending-seek state before seeking, so the next 2004 event can remove the background
     * again.
     */
    public void mMyClaenBgSeek(int time) {
        is2003 = false;
        super.seekTo(time);
    }

    @Override
    protected void mMyQualitySelect(TCVideoQulity videoQulity, boolean is) {
        super.mMyQualitySelect(videoQulity, is);
        // When is is false the switch is treated like a seek, with a snapshot background and
        // is2003 set until event 2003 clears it.
        if (is) {
            mMyTCVodControllerLargeCallback.selectDefinition(videoQulity.title);
        } else {
            is2003 = true;
            setBgImagView();
        }
    }

    @Override
    protected void onPauseLet() {
        mMyTCVodControllerLargeCallback.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void tCVodControllerBaseCallBack(int state) {
        super.tCVodControllerBaseCallBack(state);
        switch (state) {
            case -2301:
                if (mMyControllerlarge != null) {
                    mMyControllerlarge.hidePlayLoding();
                    mMyTCVodControllerSmall.hidePlayLoding();
                }
                break;
            case 2007:
                if (mMyControllerlarge != null) {
                    LogUtil.log("super----error8");
                    mMyControllerlarge.showPlayLoding();
                    mMyTCVodControllerSmall.showPlayLoding();
                }
                isPlaying = false;
                // Removing a pending 2106 first keeps a single stall timer alive, so repeated
                // events only restart the 5 second wait.
                superHandler.removeMessages(2106);
                superHandler.sendEmptyMessageDelayed(2106, 5000);
                break;
            case 2014:
                isPlaying = true;
                if (mMyControllerlarge != null) {
                    mMyControllerlarge.hidePlayLoding();
                    mMyTCVodControllerSmall.hidePlayLoding();
                }
                break;
            case 2103:
                // The loading indicator is hidden only for these two network types; any other type
                // leaves it showing.
                if (NetworkUtils.getNetworkType(mContext).equals("not_net") || NetworkUtils.getNetworkType(mContext).equals("normal")) {
                    if (mMyControllerlarge != null) {
                        mMyControllerlarge.hidePlayLoding();
                        mMyTCVodControllerSmall.hidePlayLoding();
                    }
                }
                break;
            case 2106:
                isPlaying = false;
                superHandler.removeMessages(2106);
                // Same single-timer rule as 2007, but with a shorter 2000 ms wait.
                superHandler.sendEmptyMessageDelayed(2106, 2000);
                break;
            case 2003:
                LogUtil.log("super----error1");
                if (mMyTCVodControllerSmall != null) {
                    LogUtil.log("super----error2");
                    mMyTCVodControllerSmall.hidePlayLoding();
                } else {
                    LogUtil.log("super----error3");
                }
                if (mMyControllerlarge != null) {
                    LogUtil.log("super----error22");
                    mMyControllerlarge.hidePlayLoding();
                } else {
                    LogUtil.log("super----error33");
                }
                // Posted so the background is removed and the seek flag cleared after the current
                // callback returns.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeBgImagView();
                        is2003 = false;
                    }
                });
                break;
            case 2004:
                TXCLog.setLevel(100);
                TXCLog.setConsoleEnabled(false);
                isPlaying = true;
                if (mMyControllerlarge != null) {
                    mMyControllerlarge.hidePlayLoding();
                    mMyTCVodControllerSmall.hidePlayLoding();
                }
                // While a seek or quality switch is pending the snapshot stays up; otherwise it is
                // removed after 200 ms.
                if (!is2003) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeBgImagView();
                        }
                    }, 200);

                }
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle param) {
        super.onNetStatus(player, param);
        try {
            // NET_SPEED is treated as KB/s: above 1024 it is shown in MB/s with one decimal, e.g.
            // 1536 becomes "1.5MB/S", while 500 becomes "500KB/S".
            int netSpeed = param.getInt("NET_SPEED");
            String speedText;
            if (netSpeed > 1024) {
                speedText = new DecimalFormat(".0").format(netSpeed / 1024.0F) + "MB/S";
            } else {
                speedText = netSpeed + "KB/S";
            }
            if (mMyControllerlarge != null && mMyTCVodControllerSmall != null) {
                // A speed of 0 clears the label in both controllers instead of showing "0KB/S".
                if (!TextUtils.equals("0KB/S", speedText)) {
                    mMyControllerlarge.tv_internet_speed.setText(speedText);
                    mMyTCVodControllerSmall.tv_internet_speed.setText(speedText);
                } else {
                    mMyControllerlarge.tv_internet_speed.setText("");
                    mMyTCVodControllerSmall.tv_internet_speed.setText("");
                }
                mMyControllerlarge.updata();
                mMyTCVodControllerSmall.updata();
            }
            int videoWidth = param.getInt("VIDEO_WIDTH");
            int videoHeight = param.getInt("VIDEO_HEIGHT");
            if (mMyTCVodControllerLargeCallback != null) {
                // Video counts as wide (0) when width exceeds 11/16 of height, e.g. 1920x1080
                // gives 1920 > 742, so 0, while 1080x1920 gives 1080 <= 1320, so 1. This only runs
                // once the large-controller callback is set.
                if (videoWidth > videoHeight * 11 / 16) {
                    if (mMyTCVodControllerSmall != null) {
                        mMyTCVodControllerSmall.setLargeRode(0);
                    }
                } else if (mMyTCVodControllerSmall != null) {
                    mMyTCVodControllerSmall.setLargeRode(1);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a pause the replay state is cleared in both base controllers.
        if (mVodControllerLarge != null && mVodControllerSmall != null) {
            mVodControllerLarge.updateReplay(false);
            mVodControllerSmall.updateReplay(false);
        }
    }

    @Override
    protected void initVod() {
        super.initVod();
        if (mMyControllerlarge != null) {
            // The large controller also gets aliPlayUtils; the small one gets only the Tencent
            // player.
            mMyControllerlarge.setVodPlayer(mVodPlayer, aliPlayUtils);
            mMyTCVodControllerSmall.setVodPlayer(mVodPlayer);
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }


    /**
     * 设置横屏
     */

    public void settingLargeVideo() {
        // Going fullscreen goes through the small controller, which handles the switch from
        // windowed mode.
        if (mMyControllerlarge != null) {
            mMyTCVodControllerSmall.fullScreen();
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();
        }
    }


    /**
     * 设置小窗口
     */

    public void settingSmallVideo() {
        if (mMyControllerlarge != null) {

            // Steps back one level by mode: fullscreen closes its window, windowed mode asks the
            // callback to leave fullscreen, and float mode returns from the floating window.
            if (getPlayMode() == PLAYMODE_FULLSCREEN) {
                mMyControllerlarge.deletWindow();
            } else if (getPlayMode() == PLAYMODE_WINDOW) {
                // Does not check the callback for null, so in windowed mode
                // setMyTCVodControllerLargeCallback must have run first.
                MySuperPlayerView.this.mMyTCVodControllerLargeCallback.fullScreen(false);
            } else if (getPlayMode() == PLAYMODE_FLOAT) {
                if(myTCVodControllerFloat!=null){
                    myTCVodControllerFloat.onBack();
                }
            }
        } else {
            ToastUtil.showToast("页面初始化出错，请重试");
            ((Activity) mContext).finish();

        }
    }


    public void setBgImagView() {
        // Only the Tencent player is snapshotted; with the Ali player active no background or
        // loading indicator is shown. The bitmap arrives asynchronously, and both controllers get
        // the loading indicator and the background when it does.
        if (!isStartAliPlay) {
            mVodPlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    if (mMyControllerlarge != null) {
                        LogUtil.log("super----error11");
                        mMyControllerlarge.showPlayLoding();
                        mMyTCVodControllerSmall.showPlayLoding();
                    }
                    if (mMyControllerlarge != null) {
                        mMyControllerlarge.setBgImag(bitmap);
                        mMyTCVodControllerSmall.setBgImag(bitmap);
                    }
                }
            });
        }
    }

    public void removeBgImagView() {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.reMoveBgImag();
            mMyTCVodControllerSmall.reMoveBgImag();
        }
    }

    public void hideLoding() {
        if (mMyControllerlarge != null) {
            mMyControllerlarge.hidePlayLoding();
            mMyTCVodControllerSmall.hidePlayLoding();
        }
    }

    /**
     * Windowed mode uses the small controller; fullscreen and float both use the large one.
     */
    public void showControl() {
        if (mMyControllerlarge != null) {
            if (getPlayMode() == PLAYMODE_WINDOW) {
                mMyTCVodControllerSmall.show();
            } else {
                mMyControllerlarge.show();
            }
        }
    }

    public void hideControl() {
        if (mMyControllerlarge != null) {
            if (getPlayMode() == PLAYMODE_WINDOW) {
                mMyTCVodControllerSmall.hide();
            } else {
                mMyControllerlarge.hide();
            }
        }
    }

    public void closeMiniView() {
        if(myTCVodControllerFloat!=null){
            myTCVodControllerFloat.closeView();
        }
    }

    public void DanmuShow(boolean isShow){
        if (myDanMuView!=null){
            myDanMuView.Show(isShow);
        }
    }

    /**
     * Nulling the view after release makes every later danmu call here do nothing.
     */
    public void DanmuRelease(){
        if (myDanMuView != null) {
            myDanMuView.release();
            myDanMuView=null;
        }
    }

    /**
     * Host callback shared by both controllers; this view itself uses only setCalculateSeek,
     * selectDefinition, onPause and fullScreen.
     */
    public interface MyTCVodControllerLargeCallback {
        void upError();

        void clickShare(shareType type);

        void share();

        void collect();

        void dowload();

        void feedback();

        void hide();

        void fullScreen(boolean is);

        void setUpSchedule(long x, long y);

        void setCalculateSeek(int time);

        void selectDefinition(String Definition);

        void selectVideo(int i, boolean is);

        void setIsSlewing(boolean is);

        void onPause();

        void NextPlAY();

        void clickErrorPlay(boolean is);

        void projectionScreen();

        void clickGoPlay();
    }

    /**
     * Projection callback; schedule and volume are also fed from the controllers through
     * mScreenControlCallBack.
     */
    public interface projetionCallBack {
        void selectDeiv();

        void selectMalv(TCVideoQulity qulity);

        void backDeiv(TCVideoQulity qulity);

        void delect();

        void schedule(int schedule);

        void volume(int schedule);
    }

    /**
     * Passed to setVideoCover and from there to both controllers' setloading.
     */
    public enum PlayError {
        NOT_URL, CUT_URL, PLAY_ERROR, CLEAN_ERROR
    }

    public enum shareType {
        QQ, QQZM, WX, PYQ, ROOT, FZ
    }

    /**
     * Set on both controllers through setMyTCVodControllerLargeCallback so they can call back into
     * this view.
     */
    public interface MyPlayCall {
        void setPlayBespread(boolean isbespread);

        void setSeed(double speed);
    }
}
