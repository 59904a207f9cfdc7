/*
 * A full-screen reward video player view that adds ad controls on top of VideoPlayerUtils: a
 * volume toggle, a close button, a start/pause control and the detail buttons of a bottom banner,
 * each reporting an integer tracking key. Playback callbacks drive the flow. Preparing loads the
 * ad record from HjRewardVideoManager and starts the countdown. Playing builds the banner once and
 * fires onAdShow once. Progress fires one-time trackers near 25, 50 and 75 percent, and completion
 * swaps the banner panels. The static VideoStateChangeListener passed to startFullscreen is
 * notified on the first completion and then cleared; once it has been notified, close finishes the
 * activity at once instead of asking through a dialog.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briririx.ssp.base.media.video.player.PlayerManager;
import com.briririx.ssp.base.media.video.player.ResourceUtils;
import com.briririx.ssp.base.media.video.player.VideoPlayerUtils;
import com.briririx.ssp.base.media.video.player.VideoSource;
import com.briririx.ssp.base.core.common.SdkInfo;
import com.briririx.ssp.base.core.overlay.TipsDialog;
import com.briririx.ssp.base.core.overlay.image.ImageLoader;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.listener.RewardVideoListener;
import com.ssp.sdk.R;

import ad.core.AdControllerFactory;
import ad.click.AdClickStateListener;
import ad.bid.request.TrackingRecord;
import ad.cache.ErrorMsgCache;
import ad.cache.TrackRecord;
import ad.track.TrackReporter;
import ad.click.AdController;

public class HlCustomView extends VideoPlayerUtils {
    ImageView mIvVolumn;
    TextView mTvClose;
    private boolean isVolumn = true;
    ProgressBar mProgressBar;
    private boolean videoClose = false;
    /**
     * Static, so it is shared by all instances: startFullscreen stores it before the view exists
     * and onCompletion clears it.
     */
    private static VideoStateChangeListener mVideoStateChangeListener;

    public interface VideoStateChangeListener{
        void videoClose();
    }
    public HlCustomView(Context context) {
        super(context);
        // The context must be an Activity or this cast throws; close and the tips dialog later
        // call finish() on it.
        mContext = (Activity) context;
        // Init must run before getController; the click listener passed on pauses and resumes
        // playback when the controller reports click states.
        AdControllerFactory.init(mContext);
        mAdController = AdControllerFactory.getController(mContext);
        mAdController.setClickListener(mClickAdStateChangListener);
        // Views are found by resource name at runtime, so the layout from getLayoutId must hold
        // these ids, or findViewById returns null and the setOnClickListener calls below throw.
        mIvVolumn = (ImageView) findViewById(ResourceUtils.getResourceId("hj_iv_volume", "id"));
        mProgressBar = (ProgressBar) findViewById(ResourceUtils.getResourceId("hj_progress", "id"));
        mTvTime = (TextView) findViewById(ResourceUtils.getResourceId("tv_time", "id"));
        mTvClose = (TextView) findViewById(ResourceUtils.getResourceId("tv_close", "id"));
        mTvAd = (TextView) findViewById(ResourceUtils.getResourceId("tv_ad", "id"));
        mImageAd = (ImageView) findViewById(ResourceUtils.getResourceId("image_ad", "id"));
        mIvVolumn.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        // Read once at construction; the close paths skip the listener when none was registered
        // before this view was built.
        mRewardVideoListener = HjRewardVideoManager.getInstance().getListener();
    }

    private CountDownTimer timer = null;

    @Override
    public int getLayoutId() {
        return ResourceUtils.getResourceId("hj_custom_video", "layout");
    }

    @Override
    public void setUp(VideoSource videoSource, int screen) {
        super.setUp(videoSource, screen );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getResourceId("hj_iv_volume", "id")) {
            // isVolumn tracks the button; onStatePlaying applies the volume it describes.
            if (isVolumn) {
                PlayerManager.getInstance().player.setVolume(0.0F, 0.0F);
                // Key 16 is reported on mute and key 17 on unmute.
                reportTracker(16);
                ((ImageView) v).setImageResource(ResourceUtils.getResourceId("hj_mute", "drawable"));
                isVolumn = false;
            } else {
                PlayerManager.getInstance().player.setVolume(1.0F, 1.0F);
                reportTracker(17);
                ((ImageView) v).setImageResource(ResourceUtils.getResourceId("hj_unmute", "drawable"));
                isVolumn = true;
            }
        } else if (id == ResourceUtils.getResourceId("hj_iv_start", "id")) {
            // Ignores the start button when the source has no URL to play.
            if (jzDataSource.urlMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                return;
            }
            // State 0 starts playback, 3 pauses it, and 5 resumes it and re-runs onStatePlaying so
            // the saved volume is applied again. State 6, set by onStateAutoComplete, plays the
            // video again; any other state does nothing.
            if (currentState == 0) {
                startVideo();
                onEvent(0);
            } else if (currentState == 3) {
                onEvent(3);
                Log.d("RewardVideo:JZVD", "pauseVideo [" + HlCustomView.this.hashCode() + "] ");
                PlayerManager.pause();
            } else if (currentState == 5) {
                onEvent(4);
                PlayerManager.resume();
                onStatePlaying();
            } else if (currentState == 6) {
                onEvent(2);
                startVideo();
            }
        } else if (id == ResourceUtils.getResourceId("tv_close", "id")) {
            // videoClose becomes true only after onCompletion has notified a state listener; until
            // then, close asks for confirmation first.
            if(videoClose){
                if (mRewardVideoListener != null) {
                    mRewardVideoListener.onAdClose();
                }
                mContext.finish();
            }else{
                showTipsDialog();
            }

        } else if (id == ResourceUtils.getResourceId("hj_tv_detail", "id") ||
                id == ResourceUtils.getResourceId("hj_por_tv_detail", "id") ||
                id == ResourceUtils.getResourceId("hj_tv_sub_detail", "id")) {
            // All three detail buttons in the banner go through the same click path.
            onclickDetail();
        }
    }

    View bannerView;
    /**
     * The three banner panels live in one inflated layout; the completion callbacks hide the small
     * one and show the big or the center one.
     */
    private RelativeLayout relative_small;
    private RelativeLayout relative_big;
    private RelativeLayout relative_center;


    private void initBanner() {
        // With no material or an empty versionName, no banner is built and bannerView stays null,
        // so onStatePlaying tries again on each play.
        if (mAd.materialInfo == null || TextUtils.isEmpty(mAd.materialInfo.versionName)) {
            return;
        }
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // An iconUrl of "1" picks the full-width layout with a 120 px bottom margin. Any other
        // value picks the second layout at half the screen width with a 60 px margin, e.g. 540 px
        // on a 1080 px screen.
        if ("1".equals(mAd.materialInfo.iconUrl)) {
            bannerView = LayoutInflater.from(getContext()).inflate(ResourceUtils.getResourceId("hj_banner_layout", "layout"), null);
            lp.width = ResourceUtils.getScreenWidth(mContext);
            lp.bottomMargin = 120;
        } else {
            bannerView = LayoutInflater.from(getContext()).inflate(ResourceUtils.getResourceId("hj_banner_orien_layout", "layout"), null);
            lp.width = ResourceUtils.getScreenWidth(mContext) / 2;
            lp.bottomMargin = 60;
        }
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // The small-panel views are filled from the material fields below.
        relative_small = bannerView.findViewById(ResourceUtils.getResourceId("relative_small_banner", "id"));

        ImageView ivIcon = bannerView.findViewById(ResourceUtils.getResourceId("hj_iv_icon", "id"));
        TextView tvTitle = bannerView.findViewById(ResourceUtils.getResourceId("hj_tv_title", "id"));
        TextView tvSubTitle = bannerView.findViewById(ResourceUtils.getResourceId("hj_tv_sub_title", "id"));
        TextView tvDetail = bannerView.findViewById(ResourceUtils.getResourceId("hj_tv_detail", "id"));
        tvDetail.setOnClickListener(this);

        relative_big = bannerView.findViewById(ResourceUtils.getResourceId("relative_big_banner", "id"));
        ImageView ivIcon2 = bannerView.findViewById(ResourceUtils.getResourceId("hj_por_iv_icon", "id"));
        TextView tvTitle2 = bannerView.findViewById(ResourceUtils.getResourceId("hj_por_tv_title", "id"));
        TextView tvSubTitle2 = bannerView.findViewById(ResourceUtils.getResourceId("hj_por_tv_sub_title", "id"));
        TextView tvDetail2 = bannerView.findViewById(ResourceUtils.getResourceId("hj_por_tv_detail", "id"));
        tvDetail2.setOnClickListener(this);

        relative_center = bannerView.findViewById(ResourceUtils.getResourceId("relative_center_banner", "id"));
        TextView tvDetail3 = bannerView.findViewById(ResourceUtils.getResourceId("hj_tv_sub_detail", "id"));
        tvDetail3.setOnClickListener(this);

        if (!TextUtils.isEmpty(mAd.materialInfo.versionName)) {
            tvTitle.setText(mAd.materialInfo.versionName);
            tvTitle2.setText(mAd.materialInfo.versionName);
        }
        // The md5 field fills both subtitles and the size field is loaded as the image of both
        // icons, as the code reads them.
        if (!TextUtils.isEmpty(mAd.materialInfo.md5)) {
            tvSubTitle.setText(mAd.materialInfo.md5);
            tvSubTitle2.setText(mAd.materialInfo.md5);
        }
        if (!TextUtils.isEmpty(mAd.materialInfo.size)) {
            ImageLoader.load(ivIcon, mAd.materialInfo.size);
            ImageLoader.load(ivIcon2, mAd.materialInfo.size);
        }
        // For fitMode 2 the small panel is shown during playback and the button text of the big
        // panel is set for when completion swaps it in.
        if (mAd.fitMode == 2) {
            relative_small.setVisibility(View.VISIBLE);
            tvDetail2.setText("立即下载");
        }
        addView(bannerView, lp);

    }

    @Override
    public void onStatePreparing() {
        LogUtils.e("fza" +
                "onStatePreparing: ");
        // mAd is fetched again from the shared manager each time preparation starts;
        // startCountDown must come after this because it reads mAd.
        mAd = HjRewardVideoManager.getInstance().mAd;
        startCountDown();
        // The label shows templateUrl only for preloaded ads whose templateUrl is not "gdt".
        if (mAd != null && mAd.preload && !"gdt".equals(mAd.templateUrl)) {
            mTvAd.setText(mAd.templateUrl);
        }
        if (mAd != null && !TextUtils.isEmpty(mAd.title)) {
            ImageLoader.load(mImageAd, mAd.title);
        }
        // super runs last, after the ad record and labels are in place.
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        LogUtils.e("fza" + "onStatePlaying: ");
        super.onStatePlaying();
        // Once bannerView is set, a resume or replay does not add a second banner.
        if (bannerView == null) {
            initBanner();
        }

        // Applies the choice kept in isVolumn on every entry into playing.
        PlayerManager.getInstance().player.setVolume(isVolumn ? 1.0F : 0.0F, isVolumn ? 1.0F : 0.0F);
        // isCallOnAdShow keeps onAdShow to one call across resumes and replays.
        if (mRewardVideoListener != null && !isCallOnAdShow) {
            mRewardVideoListener.onAdShow();
            isCallOnAdShow = true;
        }
        // Keys 0 and 23 are reported on every entry into playing; reportTracker removes each key
        // from trackingUrls after sending.
        reportTracker(0);
        reportTracker(23);
        mProgressBar.setVisibility(GONE);

    }

    @Override
    public void onStatePause() {
        LogUtils.e("fza" + "onStatePause: ");
        reportTracker(20);
        super.onStatePause();
    }

    public static void startFullscreen(Context context, Class _class, String dataSource, String videoTitle,
                                       String screen, VideoStateChangeListener mVideoStateChangeListener) {
        HlCustomView.mVideoStateChangeListener = mVideoStateChangeListener;
        VideoPlayerUtils.startFullscreen(context, _class, new VideoSource(dataSource, videoTitle), screen);

    }

    @Override
    public void setBufferProgress(int bufferProgress) {
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        if (mAd != null) {
            // Progress 0 reports key 18. In the else-if chain, the windows 23–27, 48–52 and 73–77
            // each set a boolean field on mAd so their key (24, 25, 32) fires once. For example,
            // progress 50 with loopPlay false sets it and sends 25, and progress 51 then sends
            // nothing.
            if (progress == 0) {
                reportTracker(18);
            } else if (!mAd.rewardable && progress > 22 && progress < 28) {
                mAd.rewardable = true;
                reportTracker(24);
            } else if (!mAd.loopPlay && progress > 47 && progress < 53) {
                mAd.loopPlay = true;
                reportTracker(25);
            } else if (!mAd.deepLinkEnabled && progress > 72 && progress < 78) {
                mAd.deepLinkEnabled = true;
                reportTracker(32);
            } else if (progress >= 99) {
                reportTracker(21);
            }
        }
    }

    private RewardVideoListener mRewardVideoListener;
    /**
     * 是否通知onAdShow()，如果已通知将不再回调此事件
     */
    private boolean isCallOnAdShow;

    @Override
    public void onStateError(int what, int extra) {
        String msg = "激励视频播放失败:onStateError  what:" + what + " extra:" + extra;
        LogUtils.e("fza" + msg);
        TrackRecord tr = new TrackRecord();
        tr.content = SdkInfo.userAgent;
        tr.url = null;
        ErrorMsgCache.getInstance();
        // onCompletion runs first, so the state listener is told and the end panel shown before
        // error code 1026 goes to the reward listener.
        onCompletion();
        if (null != mRewardVideoListener) {
            mRewardVideoListener.onError(1026, msg);
        }
        super.onStateError(what, extra);
    }

    @Override
    public void onStateAutoComplete() {
        // State 6 is what the start button treats as finished and replays.
        currentState = 6;
        cancelProgressTimer();
    }

    /**
     * Package-private so CountDownTicker can update and hide it.
     */
    TextView mTvTime;
    private final TextView mTvAd;
    private final ImageView mImageAd;


    private void startCountDown() {
        // The countdown length comes from materialInfo.packageName as a count of seconds; "15"
        // gives a 15,000 ms timer. A non-numeric value makes parseInt throw NumberFormatException.
        if (mAd == null || mAd.materialInfo == null) {
            return;
        }
        String countTime = mAd.materialInfo.packageName;
        if (TextUtils.isEmpty(countTime)) {
            return;
        }
        timer = new CountDownTicker(this, Integer.parseInt(countTime) * 1000, countTime);
        timer.start();
    }

    @Override
    public void onAutoCompletion() {
        LogUtils.e("fza" + "onAutoCompletion");
        // On a natural end, keys 33 and 34 are reported, the end panel is shown, onPlayEnd is
        // called, and super runs last.
        reportTracker(33);
        reportTracker(34);
        // The panels exist only once initBanner has built the banner, hence the null checks.
        if (mAd != null && relative_small != null && relative_big != null && relative_center != null) {
            if (mAd.fitMode == 2) {
                relative_small.setVisibility(View.GONE);
                relative_big.setVisibility(View.VISIBLE);
            } else {
                relative_center.setVisibility(View.VISIBLE);
            }
        }
        if(mRewardVideoListener!=null){
            mRewardVideoListener.onPlayEnd();
        }
        super.onAutoCompletion();
    }

    @Override
    public void onCompletion() {
        LogUtils.e("fza" + "onCompletion:"+"  mVideoStateChangeListener"+(mVideoStateChangeListener == null));
        // Only the first completion after startFullscreen finds a listener; that sets videoClose,
        // so the close button then finishes the activity at once.
        if (mVideoStateChangeListener != null) {
            mVideoStateChangeListener.videoClose();
            videoClose = true;
        }
        if (mAd != null && relative_small != null && relative_big != null && relative_center != null) {
            if (mAd.fitMode == 2) {
                relative_small.setVisibility(View.GONE);
                relative_big.setVisibility(View.VISIBLE);
            } else {
                relative_center.setVisibility(View.VISIBLE);
            }
        }
        super.onCompletion();
        // Cleared after super has run; because the field is static, later completions of any
        // instance notify nobody until startFullscreen sets it again.
        mVideoStateChangeListener = null;
    }

    /**
     * 释放timer
     */
    public void releaseTimer() {
        // timer stays null until startCountDown runs with a usable duration.
        if (timer != null) {
            timer.cancel();
        }
    }


    @Override
    public void resetProgressAndTime() {
    }

    private AdController mAdController;
    private AdClickStateListener mClickAdStateChangListener = new AdClickStateListener() {
        @Override
        public void onClickAdStateChang(int state) {
            // Controller state 1 pauses playback and 2 resumes it; any other state is ignored.
            switch (state) {
                case 1:
                    VideoPlayerUtils.goOnPlayOnPause();
                    break;
                case 2:
                    VideoPlayerUtils.goOnPlayOnResume();
                    break;
            }
        }
    };
    private Activity mContext;

    private void onclickDetail() {
        // Runs on the UI thread in this order: controller click handling, then onAdClick, then key
        // 19. It does nothing when the controller, ad or activity is null.
        if (mAdController != null && mAd != null && mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdController.onAdClicked(mAd);
                    if (null != mRewardVideoListener) {
                        mRewardVideoListener.onAdClick();
                    }
                    reportTracker(19);
                }
            });
        }
    }

    /**
     * Sends the URLs built for the key and then removes that key from trackingUrls. Any exception
     * is printed and swallowed, so a tracking failure never reaches the playback callbacks.
     */
    private void reportTracker(int key) {
        try {
            if (null != mAd) {
                TrackReporter.getInstance();
                TrackReporter.send(mAd.buildTrackingUrls(key));
                mAd.trackingUrls.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad record read by every tracker, the banner and the countdown; null until the first
     * onStatePreparing.
     */
    TrackingRecord mAd;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                Utils.getScreenSize(true);
                event.getY();
                onclickDetail();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return false;
    }

    private void onDestroy() {
        mAd = null;
    }


    private void showTipsDialog() {
        // Confirm calls onAdClose, reports key 2 and finishes the activity; cancel leaves playback
        // as it is.
        TipsDialog mDialog = new TipsDialog(mContext, R.style.dialog);
        mDialog.setListener(new TipsDialog.Listener() {
            @Override
            public void onConfirm() {
                // Notifies mRewardVideoListener when one is registered.
                if (mRewardVideoListener != null) {
                    mRewardVideoListener.onAdClose();
                }
                reportTracker(2);
                mContext.finish();
            }

            @Override
            public void onCancel() {

            }
        });
        mDialog.show();
    }

}
