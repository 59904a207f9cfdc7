/*
 * Loads, caches and plays one rewarded video ad in an activity, reporting each stage both to a
 * static IGromoreAdListener and to API_AD uploads. initView reads adPosId from the intent and
 * starts the load. The SDK listener asks for caching once the ad loads, and the cache callback
 * calls showAd, which places the SDK's player in the container. When playback starts, a countdown
 * on tvTime takes over: its text decides when the ad can be skipped or closed, and the back key
 * and onResume read that same text. Callbacks reach a caller only if SETIGROMOREADLISTENER was
 * called before the activity loads.
 */
package com.video.lizhi.utils.ad.jlActivity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.shu.priory.IFLYVideoAd;
import com.shu.priory.config.AdError;
import com.shu.priory.conn.VideoDataRef;
import com.shu.priory.listener.IFLYVideoListener;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.PreferenceHelper;

public class XunFeiVideoAdActivity extends BaseActivity {
    private RelativeLayout rlXunFeiVideoView;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     */
    public static IGromoreAdListener iGromoreAdListener;
    private VideoDataRef videoADDataRef;
    private TextView tvTime;
    private IFLYVideoAd iflyVideoAd;
    private String adPosId;
    private String adName;
    /**
     * Reset to false on each load and set by onVideoCached; it gates the show call made from
     * inside onAdLoaded.
     */
    private boolean hasCached = false;
    /**
     * Seconds of video. The 10 is used only until onAdLoaded replaces it with the SDK's duration,
     * and it sizes the countdown in showXunFeiJumpView.
     */
    public int adDuration = 10;
    public boolean isFourCircle = false;
    public int types = 0;
    public String extraData;
    public String positionId;
    private float rewardAmount;
    private String rewardName;
    /**
     * Set when onVideoComplete reports the reward, so that a later skip click does not report
     * verify and complete a second time.
     */
    private boolean rewardReported = false;

    public static void SETIGROMOREADLISTENER(IGromoreAdListener iAdListener) {
        iGromoreAdListener = iAdListener;
    }

    private void loadXunFeiVideoAd() {
        // Reports stage code 3 before the request is built; onAdLoaded, onAdFailed, onVideoStart
        // and onAdClick report codes 4, 5, 1 and 2.
        API_AD.ins().fxAdUpload("XF_VIDEO", 3, adPosId, null);
        hasCached = false;
        // Nothing is loaded when the layout lacks the container view, and then no listener
        // callback ever fires.
        if (rlXunFeiVideoView != null) {
            iflyVideoAd = new IFLYVideoAd(XunFeiVideoAdActivity.this, adPosId, 1, new IFLYVideoListener() {
                //广告请求成功
                @Override
                public void onAdLoaded(VideoDataRef videoADDataRef) {
                    LogUtil.d("xunfei激励视频 onAdLoaded 视频请求成功开始缓存");
                    XunFeiVideoAdActivity.this.videoADDataRef = videoADDataRef;
                    // The SDK duration replaces the default before the countdown is built, so the
                    // timer length follows the real ad.
                    adDuration = XunFeiVideoAdActivity.this.videoADDataRef.getDuration();
                    API_AD.ins().fxAdUpload("XF_VIDEO", 4, adPosId, null);
                    // Caching is only requested when a listener is registered. The hasCached check
                    // below passes only if cacheVideo already set it before returning; otherwise
                    // playback starts later from onVideoCached.
                    if (null != iflyVideoAd && null != XunFeiVideoAdActivity.this.videoADDataRef) {
                        if (null != iGromoreAdListener) {
                            iGromoreAdListener.callLoadSuccess();
                            iflyVideoAd.cacheVideo();
                            if (null != iflyVideoAd && null != XunFeiVideoAdActivity.this.videoADDataRef && hasCached) {
                                LogUtil.d("xunfei激励视频 onAdLoaded 开始缓存");
                                if (null != iGromoreAdListener) {
                                    iGromoreAdListener.callRewardedAdShow(iflyVideoAd, XunFeiVideoAdActivity.this.videoADDataRef, hasCached,rlXunFeiVideoView);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAdFailed(AdError adError) {
                    LogUtil.d("xunfei激励视频 onAdFailed 视频加载失败 errorCode="+adError.getErrorCode()+"errorMsg="+adError.getMessage());
                    API_AD.ins().fxAdUpload("XF_VIDEO", 5, adPosId, null);
                    // A null error still produces a load-fail callback, with code 400 and a fixed
                    // message.
                    if (null != adError) {
                        if (null != iGromoreAdListener) {
                            iGromoreAdListener.callLoadFail(adError.getErrorCode(), adError.getMessage());
                        }
                    } else {
                        if (null != iGromoreAdListener) {
                            iGromoreAdListener.callLoadFail(400, "xunfei激励视频 onError 加载失败");
                        }
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (!isFinishing()) {
                        LogUtil.d("xunfei激励视频 onVideoComplete 视频播放完成");
                        if (null != iGromoreAdListener) {
                            // Marked before the callbacks so the skip handler will not repeat
                            // them.
                            rewardReported = true;
                            iGromoreAdListener.callRewardVerify();
                            iGromoreAdListener.callRewardVideoComplete();
                        }
                    }
                }

                //缓存成功代表视频可以播放了
                @Override
                public void onVideoCached() {
                    LogUtil.d("xunfei激励视频 onVideoCached 缓存成功准备播放");
                    // Set before showAd so the state is already true once playback begins.
                    hasCached = true;
                    if (null != iGromoreAdListener) {
                        iGromoreAdListener.callAdVideoCache();
                    }
                    // Caching finishing is what starts playback; there is no separate call to show
                    // the ad.
                    showAd();
                }

                //视频开始播放
                @Override
                public void onVideoStart() {
                    LogUtil.d("xunfei激励视频 onVideoStart 视频开始播放");
                    // The countdown starts at playback start, not at load, so its length covers
                    // the video plus two seconds.
                    showXunFeiJumpView();
                    API_AD.ins().fxAdUpload("XF_VIDEO", 1, adPosId, null);
                    // Exposure is reported against the container, while the click at onAdClick is
                    // reported against the SDK's own video view.
                    videoADDataRef.onExposure(rlXunFeiVideoView);
                    if (null != iGromoreAdListener) {
                        iGromoreAdListener.videoStart();
                    }
                }

                //广告点击
                @Override
                public void onAdClick() {
                    LogUtil.d("xunfei激励视频 onAdClick 点击");
                    videoADDataRef.onClick(iflyVideoAd.getVideoView());
                    API_AD.ins().fxAdUpload("XF_VIDEO", 2, adPosId, null);
                    if (null != iGromoreAdListener) {
                        iGromoreAdListener.callRewardClick();
                    }
                }

                @Override
                public void onVideoReplay() {
                    LogUtil.d("xunfei激励视频 onVideoComplete 视频重新播放");
                }

                @Override
                public void onAdPlayError() {
                    LogUtil.d("xunfei激励视频 onVideoComplete 视频播放出错");
                    if (null != iGromoreAdListener) {
                        iGromoreAdListener.callRewardVideoError();
                    }
                }

                @Override
                public void onCancel() {
                    LogUtil.d("xunfei激励视频 onCancel 取消");
                }

                @Override
                public void onConfirm() {
                    LogUtil.d("xunfei激励视频 onConfirm 确认");
                }

                @Override
                public void onDownloading() {
                    LogUtil.d("xunfei激励视频 onDownloading 下载");
                }
            });
            if (null != iflyVideoAd) {
                // Passes the stored oaid preference, or "0" when none is stored.
                iflyVideoAd.setParameter("oaid", PreferenceHelper.ins().getStringShareData("oaid", "0"));
                iflyVideoAd.loadAd();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xunfei_ad_video;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        rlXunFeiVideoView = findViewById(R.id.patch_video_ad_view);
        // Read here but not used elsewhere in this activity.
        adName = getIntent().getStringExtra("adName");
        adPosId = getIntent().getStringExtra("adPosId");
        tvTime = findViewById(R.id.video_tv_jump);
        // Loading starts as soon as the views are bound, so the container and tvTime must exist
        // before any callback uses them.
        loadXunFeiVideoAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed until the countdown label reads "关闭", which happens in the
        // last second or less.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.equals(tvTime.getText(), "关闭")) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the label already shows "关闭" on return to the activity, it finishes without calling
        // callClose.
        if (!(isFinishing())) {
            if (TextUtils.equals(tvTime.getText(), "关闭")) {
                finish();
            }
        }
    }

    public void showAd() {
        LogUtil.d("xunfei激励视频 111");
        // Clears any earlier player so a repeated call does not add the SDK view twice.
        rlXunFeiVideoView.removeAllViews();
        rlXunFeiVideoView.setVisibility(View.VISIBLE);
        ViewGroup videoView = iflyVideoAd.getVideoView();  //获取视频播放器
        if (null != videoView) {
            LogUtil.d("xunfei激励视频 videoView is not null");
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(layoutParams);
            rlXunFeiVideoView.addView(videoView);  //将视频播放器添加到自己的容器
            iflyVideoAd.showAd(1);
        } else {
            LogUtil.d("xunfei激励视频 videoView is null");
        }
    }

    public void showXunFeiJumpView() {
        LogUtil.d("xunfei激励视频 开始倒计时");
        // The timer runs two seconds longer than the ad. For example, a 15-second ad gives a 17000
        // ms timer ticking every 1000 ms.
        CountDownTimer mCountDownTimer = new CountDownTimer((adDuration + 2) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {  //毫秒
                // Integer division truncates. For example, 5999 ms gives 5 and the label "跳过  5",
                // and anything below 1000 ms gives 0 and "关闭"; above 5 seconds only the number is
                // shown.
                String secondsFinishA = millisUntilFinished / 1000 + "";
                int i = Integer.parseInt(secondsFinishA);
                if (i <= 5) {
                    tvTime.setText(i > 0 ? ("跳过  " + secondsFinishA) : "关闭");
                } else {
                    tvTime.setText(secondsFinishA);
                }
            }

            @Override
            public void onFinish() {
                // A natural end closes the activity after callClose; this path does not report a
                // reward itself.
                if (null != iGromoreAdListener) {
                    iGromoreAdListener.callClose();
                }
                XunFeiVideoAdActivity.this.finish();
            }
        };
        mCountDownTimer.start();

        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks take effect only once the label shows the skip or close text, that is, in
                // the last five seconds or fewer.
                if (tvTime.getText().toString().contains("跳过") || tvTime.getText().toString().contains("关闭")) {
                    LogUtil.d("xunfei激励视频 移除");
                    if (null != iGromoreAdListener && !rewardReported) {
                        iGromoreAdListener.callRewardVerify();
                        iGromoreAdListener.callRewardVideoComplete();
                    }
                    // Cancelling stops onFinish from also calling callClose and finish.
                    mCountDownTimer.cancel();
                    // Closes after a 500 ms delay rather than at once after the reward callbacks.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != iGromoreAdListener) {
                                iGromoreAdListener.callClose();
                            }
                            XunFeiVideoAdActivity.this.finish();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Callbacks that a host supplies through SETIGROMOREADLISTENER. callRewardedAdShow receives
     * the SDK ad, its data, the cache flag and the container.
     */
    public interface IGromoreAdListener {
        void callLoadSuccess();

        void callAdVideoCache();

        void callRewardVideoError();

        void callRewardedAdShow(IFLYVideoAd iflyVideoAd, VideoDataRef videoDataRef, boolean hasCached,RelativeLayout rlXunFeiVideoviews);

        void callRewardVideoComplete();

        void callClose();

        void callRewardVerify();

        void callRewardClick();

        void callLoadFail(int code, String message);

        void videoStart();
    }
}
