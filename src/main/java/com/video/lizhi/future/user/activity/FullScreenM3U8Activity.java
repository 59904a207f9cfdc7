/*
 * Plays a downloaded video full screen from a PlayBean passed in the intent, either as a single
 * file or as a list of numbered segment files played one after another. initView reads the bean,
 * loads a saved resume position from preferences, chooses the file source and starts
 * MySuperPlayerView, then wires the player callbacks: status events apply pending seeks, the share
 * callback moves to the next segment, and setCalculateSeek maps a whole-video second onto a
 * segment and an offset. Progress reported by the controller is kept in schedule and written to
 * preferences in onPause. Closing goes through dissmiss, which releases the player and finishes
 * after a short delay posted on the handler.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.GSYVideoModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.compress.FileUtil;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.PlayBean;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;

public class FullScreenM3U8Activity  extends BaseActivity {

    private MySuperPlayerView location_view;
    private View rl_root;

    /**
     * 当前播放的视频信息
     */
    private PlayBean mDownBean;

    /***
     *  播放地址集合
     */
    private ArrayList<String> models;
    /***
     *   当前播放的下标位置
     *
     */
    private int playPosition = 0;
    /**
     * Offset in seconds within the segment just started; it is applied once when the player
     * reports status 2004 and is then reset to 0.
     */
    private int seek = 0;
    /**
     * Resume position read from preferences in initView; when it is above 60 the user is asked
     * whether to jump there, and it is cleared either way.
     */
    private int toSeek = 0;
    /**
     * Preference key for the resume position, taken from the bean's path before initView may
     * replace that path, so onPause always writes under the path the screen was opened with.
     */
    private String seekKey;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fullscreen_m3u8;
    }

    /**
     * Latest progress and maximum reported through setUpSchedule; schedule also serves as the
     * starting indexDuration when a segment is played with index -1.
     */
    private long schedule = 0l;
    private long maxSchedule;


    @Override
    public void initView() {
        // 进入全屏播放界面,有可能小窗口在播放，这里时关闭小窗口
        if (AppUtils.player != null) {
            // A global mini-window player is released and cleared first, so only this screen's
            // player is left running.
            AppUtils.player.release();
            AppUtils.player.closeMiniView();
            AppUtils.player = null;
        }
        // 这里禁止侧滑
        setSwipeBackEnable(false);
        EvtRunManager.Companion.startEvent(mEventListener);
        // Keeps the display awake for the whole time this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        location_view = findViewById(R.id.location_view);
       location_view.setLocalView();
        rl_root = findViewById(R.id.rl_root);
        //注意了这个是你 顶部 留出多少位置作为 状态栏 的
        View v_title = findViewById(R.id.v_title);
        // The spacer takes the status bar height, and the root is sized to the full screen so the
        // video covers the area behind the translucent status bar.
        v_title.getLayoutParams().height = AppUtils.getStatusBarHeight(this);
        rl_root.getLayoutParams().height = AppUtils.getScreenHeight();
        rl_root.getLayoutParams().width = AppUtils.getScreenWidth();
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightStatusBar(this, true);
        try {
            // A ClassCastException or other failure here is treated the same as a missing bean: a
            // toast, then the delayed close through dissmiss.
            mDownBean = (PlayBean) getIntent().getSerializableExtra("mDownBean");
        } catch (Exception e) {
            if (isFinishing() == false) {
                ToastUtil.showToast("播放失败,请重试!");
                dissmiss();
            }
            return;
        }
        if (mDownBean == null) {
            ToastUtil.showToast("播放失败,请重试!");
            dissmiss();
            return;
        }

        seekKey = mDownBean.getPath();
        // An empty default means no saved position; otherwise the stored string is parsed as whole
        // seconds, as the prompt text below shows.
        String Calculateseek = PreferenceHelper.ins().getStringShareData(seekKey, "");
        if (!TextUtils.isEmpty(Calculateseek)) {
            toSeek = Integer.parseInt(Calculateseek);
        }
        // Download type 0 goes through the single-file branch; any other value is treated as
        // numbered segment files in a directory.
        if (mDownBean.getDloadtype() == 0) {
            //M3U8
            try {
                // When the path contains both the vname and the vmname, the bean's surl is used as
                // the source instead.
                if (mDownBean.getPath().contains(mDownBean.getVname()) && mDownBean.getPath().contains(mDownBean.getVmname())) {
                    mDownBean.setPath(mDownBean.getSurl());
                }

            if (TextUtils.isEmpty(mDownBean.getPath())) {
                ToastUtil.showToast("播放失败,文件未找到");
                finish();
                return;
            }
                isSubsection = false;
                if (TextUtils.isEmpty(mDownBean.getPath())) {
                    ToastUtil.showToast("加载异常请重试");
                    finish();
                    return;
                }
                // The string returned by f_2.f().c for the path is what gets played; it has to
                // exist as a local file.
                String playUrl = f_2.f().c(mDownBean.getPath());
                LogUtil.d("获取播放地址--" + playUrl);

                if (!FileUtil.isFileExists(playUrl)) {
                    // Message 100 shows a long "file not found" toast after two seconds and
                    // finishes; return skips the callback setup below.
                    handler.sendEmptyMessageDelayed(100, 2000);
                    return;
                }
                playVideo(playUrl);

            } catch (Exception e) {
                ToastUtil.showToast("播放失败");
                if (isFinishing() == false) {
                    finish();
                }
            }

        } else {
            //MP4 处理

            try {
                isSubsection = true;
                models = new ArrayList<>();
                // The bean's own directory is tried first; the directory built from g_2.c(), vname
                // and vmname is listed up front so it can stand in when the first listing is null
                // or empty.
                List<File> urllist = FileUtils.listFilesInDir(mDownBean.getPath());
                // 再找默认路径
                List<File> listFilesInDir = FileUtils.listFilesInDir(g_2.c() + "/" + mDownBean.getVname() + "/" + mDownBean.getVmname());
                if (urllist == null || urllist.size() == 0) {
                    if (listFilesInDir == null || listFilesInDir.size() == 0) {
                        // 未找到文件
                        handler.sendEmptyMessageDelayed(100, 2000);
                        return;
                    }else{
                        // 当前路径无法查到文件，但默认路径找的到
                        mDownBean.setPath(g_2.c() + "/" + mDownBean.getVname() + "/" + mDownBean.getVmname());
                        urllist = listFilesInDir;
                    }
                }
                // The directory's file count only sets how many names are tried: with 3 files the
                // names vmname_1, vmname_2 and vmname_3 are checked, and any missing name is
                // logged and skipped, so models can end up shorter than the listing.
                for (int i = 1; i < urllist.size() + 1; i++) {
                    GSYVideoModel videoModel = new GSYVideoModel();
                    String filepath = mDownBean.getPath() + "/" + mDownBean.getVmname() + "_" + i;
                    File file = new File(filepath);
                    if (FileUtils.isFile(file)) {
                        videoModel.setUrl(mDownBean.getPath() + "/" + mDownBean.getVmname() + "_" + i);
                        models.add(filepath);
                        LogUtil.d("打印文件J" + mDownBean.getPath() + "/" + mDownBean.getVmname() + "_" + i);
                    } else {
                        LogUtil.d("打印文件J" + mDownBean.getPath() + "/" + mDownBean.getVmname() + "_" + i + "---不存在");
                    }
                }
                // A single segment is played as an ordinary video with duration -1; several start
                // at playPosition with index -1, so indexDuration takes schedule, which is 0 on
                // first entry.
                if (models.size() == 1) {
                    playVideo(models.get(0));

                } else {
                    if (models.size() > playPosition) {
                        playVideoFenduan(models.get(playPosition), -1);
                    } else {

                        ToastUtil.showBottomToast("播放失败，请重试");
                    }
                }


            } catch (Exception e) {
                if (isFinishing() == false) {
                    ToastUtil.showBottomToast("播放失败，请重试");
                    finish();
                }
            }
        }

        // The player calls back here on status changes; the fullscreen event can bring the system
        // bars back, so they are hidden again.
        location_view.setSuperPlayEvt(new SuperPlayerView.SuperPlayEvt() {
            @Override
            public void playChangger(int status) {

                switch (status) {
                    case SuperPlayerView.EVT_FULLSCREEN:
                        //开启 状态栏和 手机底部那个按键栏了 赶紧调整 成 我们 要的
                        hideNavigationBar();
                        break;
                    // Pending seeks run only once the player reports status 2004; seeking before
                    // that would have no loaded video to act on.
                    case 2004:
                        location_view.settingLargeVideo();// 设置播放详情
                        if (playPosition == 0) {
                            /**
                             *  这里判断如果不是分段顺序播放，排除隐藏播放器直接进入暂停被隐藏的情况，先展示播放器
                             */
                            location_view.showControl();
                        } else {
                            location_view.hideControl();
                        }

                        //  判断是否播放过
                        if (toSeek > 60) {
                            DialogUtils.privacyDialog(FullScreenM3U8Activity.this, true, new DialogUtils.PrivacyBtCallBack() {
                                @Override
                                public void confirm() {
                                    // 跳转指定位置
                                    location_view.seekTo(toSeek);
                                    toSeek = 0;
                                }

                                @Override
                                public void cancel() {
                                    toSeek = 0;
                                }
                            }, "您上次播放到第" + toSeek + "秒,是否跳转至这个播放进度？");
                        }

                        // seek is only set by toSeek(int), so this branch applies the in-segment
                        // offset after a jump into another segment.
                        if (seek > 0) {
                            location_view.seekTo(seek);
                        }
                        seek = 0;
                        break;
                }

            }
        });
        location_view.setMyTCVodControllerLargeCallback(new MySuperPlayerView.MyTCVodControllerLargeCallback() {

            @Override
            public void clickErrorPlay(boolean isnetError) {

            }

            @Override
            public void fullScreen(boolean isfullScreen) {

            }

            @Override
            public void projectionScreen() {

            }

            @Override
            public void clickShare(MySuperPlayerView.shareType shareType) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void hide() {

            }

            @Override
            public void selectVideo(int width, boolean screen) {

            }

            @Override
            public void clickGoPlay() {

            }

            @Override
            public void selectDefinition(String def) {

            }

            // Used here to move through the playlist: segmented downloads advance playPosition and
            // play the next file, and the final segment or a single file closes the screen.
            @Override
            public void share() {
                // 判断是否分段视频，如果是。这里处理播放列表播放下一个

                if (mDownBean.getDloadtype() != 0) {
                    // Advances only when a later segment exists; for example with 3 segments,
                    // positions 0 and 1 advance and position 2 closes.
                    if (models.size() > playPosition + 1) {
                        // 当前播放小于播放列表时
                        location_view.setBgImagView();
                        playPosition = playPosition + 1;
                        if (models.size() > playPosition) {
                            playVideoFenduan(models.get(playPosition), -1);
                        }
                    } else {
                        ToastUtil.showBottomToast("播放完成");
                        dissmiss();
                    }
                } else {
                    ToastUtil.showBottomToast("播放完成");
                    dissmiss();
                }
            }

            @Override
            public void upError() {

            }

            @Override
            public void feedback() {

            }

            @Override
            public void collect() {

            }

            @Override
            public void dowload() {

            }

            @Override
            public void NextPlAY() {

            }

            @Override
            public void setIsSlewing(boolean isSlewing) {

            }

            @Override
            public void setUpSchedule(long Schedule, long maxSchedule) {
                // Stored without further work; onPause persists these values and playVideoFenduan
                // reads schedule.
                schedule = Schedule;
                FullScreenM3U8Activity.this.maxSchedule = maxSchedule;
            }

            @Override
            public void setCalculateSeek(int second) {
                // The controller reports a target second for the whole video, and the helper turns
                // it into a segment and an offset.
                toSeek(second);
            }
        });

        // The controller is hidden once everything is wired, before the first playback status
        // arrives.
        if (location_view != null && location_view.mMyControllerlarge != null) {
            location_view.mMyControllerlarge.ViewHide();
        }

    }

    /***
     *  初始化地址
     * @param mp4Url
     */
    private void playVideo(String mp4Url) {
        // Duration and indexDuration of -1 mark a plain single video; the true argument to
        // playWithMode differs from the segmented path, which passes false.
        SuperPlayerModel model = new SuperPlayerModel();

        model.title = mDownBean.getVmname();
        model.videoURL = mp4Url;
        model.duration = -1;
        model.indexDuration = -1;
        location_view.playWithMode(model, true);
    }

    private boolean isSubsection = false;

    /***
     *  视频显示索引，方便显示是分段视频
     * @param mp4Url
     */
    private void playVideoFenduan(String mp4Url, int index) {

        SuperPlayerModel model = new SuperPlayerModel();

        model.title = mDownBean.getVmname();
        model.videoURL = mp4Url;
        // The bean's total length is given as the duration so the controller can show progress
        // across all segments.
        model.duration = (int) mDownBean.getMaxSchedule();
        // indexDuration is the start second of this segment within the whole video plus one; for
        // example index 300 gives 301, and -1 falls back to the last reported schedule.
        if (index != -1) {
            model.indexDuration = index + 1;

        } else {
            model.indexDuration = (int) schedule;
        }
        location_view.playWithMode(model, false);
    }

    /**
     * The bean is put under the same "mDownBean" key that initView reads back with
     * getSerializableExtra.
     */
    public static void startActivit(Context mContext, PlayBean md5) {
        Intent mIntent = new Intent(mContext, FullScreenM3U8Activity.class);
        mIntent.putExtra("mDownBean", md5);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        hideNavigationBar();
    }

    private void toSeek(int second) {

        // Without per-segment durations there is no mapping, so the stored resume value toSeek is
        // used directly.
        if (mDownBean == null || mDownBean.getSchedules() == null) {
            location_view.seekTo(toSeek);
            return;
        }


        double sum = 0;
        // Adds up segment durations until the running total passes the target; with durations
        // [300, 300, 300] and second 450, the total reaches 600 at i = 1, 300 is taken back off,
        // seek becomes 150 and segment 1 starts with index 300.
        for (int i = 0; i < models.size(); i++) {
            Double choice = mDownBean.getSchedules().get(i);
            sum += choice;

            if (sum > second) {
                sum -= choice;  // 当前分段之前所有分段的总秒数
                double v = second;
                seek = (int) (v - sum);
                int    finalSum = (int) sum;
                playVideoFenduan(models.get(i), finalSum);
                // playPosition is updated so the next share callback continues from the segment
                // that was jumped to.
                playPosition = i;
                break;
            }
        }


    }

    public void dissmiss() {
        // The player is paused and released at once, and the loading view covers the screen while
        // the finish waits.
        location_view.onPause();
        location_view.release();
        findViewById(R.id.ll_loding).setVisibility(View.VISIBLE);
        // Removing any queued 101 first means repeated calls, such as several back presses, leave
        // only one pending finish.
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 200);
    }

    /**
     * Created on the main thread along with the activity, so it runs on that thread's looper;
     * onDestroy clears its queue so no delayed finish fires afterwards.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    Toast.makeText(FullScreenM3U8Activity.this, "文件不存在，可能已被系统自动清理；", Toast.LENGTH_LONG).show();

                    if (!isFinishing()) {
                        finish();
                    }
                    break;
                case 101:
                    if (location_view != null) {
                        // Released a second time here in case anything is still held when the
                        // delayed finish runs.
                        location_view.release();

                    }
                    finish();
                    break;
            }

        }
    };

    /**
     * Called again on focus change, restart, fullscreen events and initData, because the system
     * can show the bars again at those times.
     */
    public void hideNavigationBar() {
        try {
            // Versions 12 to 18 lack the immersive flags and only get the bars hidden, without sticky mode.
            // Version 19 and later use sticky immersive mode, so the bars hide again after a
            // swipe.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                // Below KitKat only the hide flags are set, so the bars can reappear after user
                // interaction until this method runs again.
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                // 设置 navigation bar 背景颜色为黑色
                v.setBackgroundColor(Color.parseColor("#000000"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                // LAYOUT_FULLSCREEN lets the content lay out under the hidden bars, so the video
                // does not move when they appear and vanish.
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
                // 设置 navigation bar 背景颜色为黑色
                decorView.setBackgroundColor(Color.parseColor("#000000"));
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Registered with EvtRunManager in initView and removed in onDestroy; event 21880 closes the
     * screen the same way the back key does.
     */
    MessageListener mEventListener = new MessageListener() {
        @Override
        public void handleMessage(int evtID, int p1, int p2, Object p3) {
            switch (evtID) {

                case 21880:
                    dissmiss();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the manager from calling dissmiss on a destroyed activity.
        EvtRunManager.Companion.delect(mEventListener);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default immediate finish is skipped and
            // the delayed close in dissmiss runs instead.
            dissmiss();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNavigationBar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        hideNavigationBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because onResume can run before initView has found the view.
        if (location_view != null) {
            location_view.onResume();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (location_view != null) {
            location_view.onPause();

        }
        // A null bean means initView bailed out before seekKey was set, so there is nothing to
        // save.
        if (mDownBean == null) {
            return;
        }
        // The resume point is keyed by the file path read at startup, the key 112 reads back. A second entry
        // uses the position itself as the key and stores the maximum.
        PreferenceHelper.ins().storeShareStringData(seekKey, schedule + "");
        PreferenceHelper.ins().storeShareStringData(schedule + "", maxSchedule + "");
        PreferenceHelper.ins().commit();
    }


}
