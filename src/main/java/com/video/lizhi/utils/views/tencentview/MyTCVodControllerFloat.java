/*
 * Floating mini-window controller for the video player: it sizes the window to half the screen
 * width at 16:9, fades its control layer in on touch and hides it three seconds later, and handles
 * the close, expand and back clicks. Close records watch progress through API_TV and tears the
 * player down, while expand or back reopens the detail activity at the current episode, position,
 * speed and definition. initPlay must be called first, because the click and close paths read the
 * MySuperPlayerView it stores. While screen events are being listened to, turning the screen off
 * pauses float-mode playback, and unlocking resumes it only if that pause came from the screen
 * going off.
 */
package com.video.lizhi.utils.views.tencentview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCVodControllerFloat;
import com.tencent.liteav.demo.play.utils.AnimatorUtis;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.Map;

public class MyTCVodControllerFloat extends TCVodControllerFloat {

    private MySuperPlayerView mySuperPlayerView;

    /**
     * Set only when onScreenOff paused playback, so userPresent resumes only a pause this class
     * made and never a pause the user made.
     */
    private boolean pausedByScreenOff;

    public MyTCVodControllerFloat(Context context) {
        super(context);
    }

    public MyTCVodControllerFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTCVodControllerFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sends the news id, the current episode and the current playback position, with the position
     * from mMyControllerlarge.current turned into a string. Any failure, including a null player
     * view before initPlay, is printed and ignored.
     */
    public void addReadCollete() {
        try {
            API_TV.ins().addReadCollet("", mySuperPlayerView.mCurrentSuperPlayerModel.newsid, String.valueOf(mySuperPlayerView.mMyControllerlarge.current), mySuperPlayerView.mCurrentSuperPlayerModel.playindex, mySuperPlayerView.mCurrentSuperPlayerModel.mpl_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the close button, this tears the player down without reporting progress. The teardown
     * runs only when a controller is attached, but screen listening is stopped in every case.
     */
    public void closeView() {
        if (mVodController != null) {
            mySuperPlayerView.onPause(true);
            mySuperPlayerView.release();
            mySuperPlayerView.removeMiniView();
        }
        stopScreen();
    }

    @Override
    protected int getLayout() {
        return R.layout.vod_controller_float;
    }

    public void initPlay(MySuperPlayerView mySuperPlayerView) {
        this.mySuperPlayerView = mySuperPlayerView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(R.id.iv_expand).setOnClickListener(this);

        rl_root = findViewById(R.id.rl_root);
        tv_back = findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        View rl_root_bg = findViewById(R.id.rl_root_bg);
        // Width is half the screen and height keeps 16:9 on that width with integer division: a
        // 1080 px screen gives 540 by 540*9/16 = 303.
        rl_root_bg.getLayoutParams().width = AppUtils.getScreenWidth() / 2;
        rl_root_bg.getLayoutParams().height = AppUtils.getScreenWidth() / 2 * 9 / 16;
        // Registering replaces any listener set earlier on the shared singleton, and the callbacks
        // fire only while ScreenStatusController is listening.
        ScreenStatusController.getInstance().setScreenStatusListener(new ScreenStatusController.ScreenStatusListener() {
            @Override
            public void onScreenOff() {
                LogUtil.d("ScreenStatus", "锁屏");
                try {
                    // Pauses only when playback is actually running in float mode, with the mode
                    // read from the global AppUtils.player. Exceptions are swallowed so a
                    // broadcast cannot crash the app.
                    if (mVodController != null && AppUtils.player != null && AppUtils.player.getPlayMode() == SuperPlayerView.PLAYMODE_FLOAT && mVodController.isPlaying()) {
                        changePlayState();
                        pausedByScreenOff = true;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onScreenOn() {
                LogUtil.d("ScreenStatus", "开屏");
            }

            @Override
            public void userPresent() {
                LogUtil.d("ScreenStatus", "解锁");
                try {
                    // The flag is cleared before the check, so a single unlock resumes playback at
                    // most once.
                    boolean resume = pausedByScreenOff;
                    pausedByScreenOff = false;
                    // The !isPlaying check keeps the toggle from pausing playback again if it
                    // already resumed some other way.
                    if (resume && mVodController != null && AppUtils.player != null && AppUtils.player.getPlayMode() == SuperPlayerView.PLAYMODE_FLOAT && !mVodController.isPlaying()) {
                        changePlayState();
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    public void onBack() {
        if (mVodController != null) {
            mVodController.onRequestPlayMode(SuperPlayerView.PLAYMODE_FLOAT);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Listening stops before teardown, so no screen event toggles a player that is being
            // released.
            stopScreen();
            if (mVodController != null) {
                // Progress is reported before release, while the player view still holds the model
                // and the position.
                addReadCollete();
                mySuperPlayerView.onPause(true);
                mySuperPlayerView.release();
                mySuperPlayerView.removeMiniView();
                UMUpLog.upLog(getContext(), "close_suspend_window");
            }
        } else if (id == R.id.iv_expand || id == R.id.tv_back) {
            // Without a context the activity cannot be started, so the user is told to return to
            // the app by hand.
            if (getContext() == null) {
                ToastUtil.showBottomToast("界面已被后台删除，请手动回到应用");
                return;
            }
            stopScreen();
            // Speed is boxed as a Double, while the episode index and the current position are
            // passed as strings.
            TVParticularsActivity.instens(getContext(), mySuperPlayerView.mCurrentSuperPlayerModel.newsid, String.valueOf(mySuperPlayerView.mCurrentSuperPlayerModel.playindex), String.valueOf(mySuperPlayerView.mMyControllerlarge.current), Double.valueOf(mySuperPlayerView.mCurrentSuperPlayerModel.speed), mySuperPlayerView.mCurrentSuperPlayerModel.definition);
            Map<String, String> map = new HashMap<>();
            map.put("id", mySuperPlayerView.mCurrentSuperPlayerModel.newsid);
            UMUpLog.upLog(getContext(), "close_suspend_window");
        }
    }

    private View tv_back;
    private View rl_root;
    // Message 1001 hides the control layer again
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                rl_root.setVisibility(View.GONE);
                AnimatorUtis.showAlphaAnimation(rl_root, 1, 0);
            }
        }
    };

    @Override
    public void showAutoView() {
        // Taps that come too quickly are ignored, so they neither fade the layer in nor reset the
        // hide timer.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (rl_root.getVisibility() == View.GONE) {
            AnimatorUtis.showAlphaAnimation(rl_root, 0, 1);
        }
        // Dropping any pending 1001 message restarts the countdown, so the layer hides three
        // seconds after the last accepted tap.
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 3000);
    }

    @Override
    public void showDissMIssView(boolean dissmis) {
        // true hides the back control and false shows it.
        if (dissmis) {
            tv_back.setVisibility(View.GONE);
        } else {
            tv_back.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Calling this while not listening does nothing, because stopListen checks its registration
     * flag first.
     */
    void stopScreen() {
        ScreenStatusController.getInstance().stopListen();
    }
}
