/*
 * Hosts a full-screen short-drama player built from the DPSdk drama widget and gates episodes
 * beyond the unlocked count behind an unlock dialog. The drama arrives as JSON in the "drama"
 * intent extra, and the server's unlock info (canLookIndex, max_num) must load before initVideo
 * builds the player. The widget's callbacks drive play-time ticking on the handler, play,
 * completion and ad reports, and the episode counters. App-wide events sent through eventListener
 * switch episodes, close the episode popup, and trigger unlocking. The reward is then delivered at
 * once, or held in isRewardArrived until the page is visible again.
 */
package com.video.lizhi.duanju.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.google.gson.Gson;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.JsonUtils2;
import com.video.lizhi.R;
import com.video.lizhi.duanju.popup.EpisodeListPopup;
import com.video.lizhi.duanju.popup.JieSuoDialog;
import com.video.lizhi.server.api.API_Activity;
import com.video.lizhi.server.api.API_Domain;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.entry.ADDataBean;
import com.video.lizhi.server.entry.AdIdBean;
import com.video.lizhi.server.entry.RedBean;
import com.video.lizhi.server.entry.VIdeoDetailBean;
import com.video.lizhi.utils.AddVideoHistoryUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoDetailActivity extends BaseActivity   {

    private final Gson mGson = new Gson();
    private IDPWidget idpWidget;
    private TextView pop_tv_title;
    private LinearLayout pop_tv_back;
    private TextView tv_title;
    private TextView tv_number;
    private View view;
    /**
     * Episode reported as currently playing; set from the "index" extra in onDPVideoPlay and used
     * by every report and by saveHistory.
     */
    private int lastIndex = 1;
    /**
     * Episode the widget last asked about in isNeedBlock, which may be a locked one the user
     * scrolled to.
     */
    private int scrollIndex = 1;
    /**
     * Highest episode the user may watch, from the server's unlocking_number; any episode above it
     * is blocked.
     */
    private int canLookIndex = 1;
    /**
     * Server max_num, passed to the unlock dialog and the episode popup, and reported as
     * unlock_number for type 1 unlocks.
     */
    private int max_num = 1;
    private boolean canPlay = true;
    private JieSuoDialog jieSuoDialog;
    private DPDrama drama;
    /**
     * Seconds of playback counted by the handler since the last play-time report; kept across
     * pauses.
     */
    private int time = 0;
    private EpisodeListPopup videoListPopup;

    private void ActivityCheck(long id, int index) {
    }

    private void VideoClickUp() {
        if (drama == null) {
            return;
        }
    }

    /**
     * 完成上报
     */
    private void VideoComplete( long id, int index) {
        // Fire-and-forget completion report; the response is ignored.
        API_Activity.ins().VideoComplete("", id, index, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errcode, String errmsg, int objTag, boolean cancel) {

                return false;
            }
        });

    }

    /**
     * 解锁之后回调
     */
    private void VideoUnluck(int index) {
        // After the server confirms the unlock, unlock info is reloaded with isFirstLoad false, so
        // canLookIndex grows and the reward is delivered instead of building a second player.
        API_Stting.ins().VideoUnluck("", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errcode, String errmsg, int objTag, boolean cancel) {
                if (errcode == 200) {
                    initVideoDetail(false);
                }
                return false;
            }
        }, drama.id, index);
    }

    private void VideoGold(int unlock, AdIdBean idBean) {
    }

    private void VideoLock() {
    }

    /**
     * 拉取解锁信息；首次加载时创建播放器，之后发放激励（页面不可见时延后发放）
     */
    private void initVideoDetail(boolean isFirstLoad) {
        // Nothing changes on a non-200 code or an empty body, so no player is created on first
        // load if this request fails.
        API_Stting.ins().VideoInit("", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errcode, String errmsg, int objTag, boolean cancel) {
                if (errcode == 200 && !TextUtils.isEmpty(response)) {
                    VIdeoDetailBean bean = new Gson().fromJson(response, VIdeoDetailBean.class);
                    // Updating canLookIndex here is what lets isNeedBlock pass newly unlocked
                    // episodes, e.g. 5 becomes 10 and episode 6 plays.
                    canLookIndex = bean.getUnlocking_number();
                    max_num = bean.getMax_num();
                    if (isFirstLoad) {
                        initVideo();
                    } else {
                        // When the page is hidden the reward is only flagged; mContinueVideo
                        // delivers it and clears the flag on the next resume.
                        if (!isShowIng) {
                            isRewardArrived = true;
                        } else {
                            videoRewardArrived();
                        }
                    }
                }
                return false;
            }
        }, drama.id);
    }

    @SuppressLint("SetTextI18n")
    private void initVideo() {
        // Starts at drama.index with zero elapsed time, and attaches dramaListener so every
        // episode change goes through isNeedBlock.
        idpWidget = DPSdk.factory().createDramaDetail(DPWidgetDramaDetailParams.obtain()
                .detailConfig(DPDramaDetailConfig.obtain("specific").bottomOffset(20).scriptTipsTopMargin(-1).bottomOffset(1).listener(dramaListener).hideMore(true))
                .id(drama.id).index(drama.index).currentDuration(0).from(DPWidgetDramaDetailParams.DPDramaEnterFrom.DEFAULT));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, idpWidget.getFragment());
        // Runs the replace synchronously and tolerates a saved instance state, so the widget
        // fragment exists before the title views are filled.
        fragmentTransaction.commitNowAllowingStateLoss();
        // Both title views show the drama title and total episode count; tv_number is refreshed
        // per episode in isNeedBlock.
        pop_tv_title.setText(drama.title + ".共" + drama.total + "集");
        tv_title.setText(drama.title + ".共" + drama.total + "集");
        tv_number.setText("第" + drama.index + "集|已完结");
    }

    /**
     * Registered in initView and removed in onDestroy; each branch is chosen by the event type
     * code alone.
     */
    private final MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int type, int msg, int param, Object message) {
            if (type == 6233) {
                try {
                    // Jumps to the episode number carried in msg, then closes the episode popup;
                    // the widget call is wrapped so a failure here is swallowed.
                    idpWidget.setCurrentDramaIndex(msg);
                    if (videoListPopup != null && videoListPopup.isShowing()) {
                        videoListPopup.dismiss();
                    }
                } catch (Exception e) {
                }
            } else if (type == 6241) {
                if (videoListPopup != null && videoListPopup.isShowing()) {
                    videoListPopup.dismiss();
                }
            } else if (type == 6240) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", "" + drama.id);
                map.put("name", "" + drama.title);
                UMUpLog.upLog(ShortVideoDetailActivity.this, "shop_unlock_detail", map);
                // Reports the unlock request with msg as the episode index, then passes param and
                // the AdIdBean payload on to VideoGold.
                VideoUnluck(msg);
                VideoGold(param, (AdIdBean) message);
            } else if (type == 6256) {
                // Returns playback to the last unlocked episode, then resumes if the page is
                // visible.
                idpWidget.setCurrentDramaIndex(canLookIndex);
                mContinueVideo();
            } else if (type == 6242) {
                // Only acts while the user sits on a locked episode: pauses if the page is hidden,
                // otherwise resumes.
                if (scrollIndex > canLookIndex) {
                    if (!isShowIng) {
                        mPauseVideo();
                    } else {
                        mContinueVideo();
                    }
                }
            } else if (type == 6246) {
                unlockClick();
            } else if (type == 6247) {
                jlADReport((ADDataBean) message);
            } else if (type == 6248) {
                // The message payload must be a RedBean; its fields feed unlockUp.
                RedBean bean = (RedBean) message;
                unlockUp(bean.getStatus(), bean.getErrcode(), bean.getGoldnum(), bean.getType());
            }
        }
    };

    /**
     * Posts an ad event for the current drama and lastIndex, with a fixed position_type of 45.
     */
    private void jlADReport(ADDataBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("position_id", bean.getPositionid());
        map.put("code_id", bean.getCodeid());
        map.put("action_type", bean.getType());
        map.put("video_id", drama.id);
        map.put("number", lastIndex);
        map.put("video_title", drama.title);
        map.put("position_type", 45);
        // err_code is added to the report and the log only for action type 3.
        if (bean.getType() == 3) {
            map.put("err_code", bean.getErrcode());
        }
        if (bean.getType() == 3) {
            LogUtil.d("广告上报：positionid" + bean.getPositionid() + "---code_id" + bean.getCodeid() + "---type" + bean.getType() + "---err_code" + bean.getErrcode());
        } else {
            LogUtil.d("广告上报：positionid" + bean.getPositionid() + "---code_id" + bean.getCodeid() + "---type" + bean.getType());
        }

        API_Domain.ins().videoAdReport("", map, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errcode, String errmsg, int objTag, boolean cancel) {
                if (errcode == 200) {
                    LogUtil.d("广告上报：请求成功");
                } else {
                    LogUtil.d("广告上报：失败---code" + errcode + "---msg" + errmsg);
                }
                return false;
            }
        });
    }

    /**
     * Callback the widget hands to showAdIfNeeded; kept so videoRewardArrived can tell the widget
     * the reward arrived.
     */
    private IDPDramaListener.Callback back;
    @SuppressLint("SetTextI18n")
    private final IDPDramaListener dramaListener = new IDPDramaListener() {
        // Returning true stops the widget from playing the episode. For example, with canLookIndex
        // 5, scrolling to episode 6 pauses playback, opens the unlock dialog and stops the timer.
        @Override
        public boolean isNeedBlock(DPDrama drama, int index, @Nullable Map<String, Object> extraMap) {
            // The episode label is updated before the lock check, so it shows a locked episode's
            // number too.
            tv_number.setText("第" + index + "集|已完结");
            scrollIndex = index;
            if (index > canLookIndex) {
                mPauseVideo();
                showJieSuoDialog();
                pauseTime();
                return true;
            } else {
                // With canPlay false an unlocked episode is also blocked, but without opening the
                // dialog.
                if (!canPlay) {
                    return true;
                } else {
                    if (extraMap.get("drama_id") != null && extraMap.get("index") != null) {
                        // The extras are cast straight to Long and Integer, so they must be stored
                        // with those boxed types.
                        ActivityCheck((long) extraMap.get("drama_id"), (int) extraMap.get("index"));
                    }
                    // For unlocked episodes the final decision is left to the SDK's default
                    // behaviour.
                    return super.isNeedBlock(drama, index, extraMap);
                }
            }
        }

        @Override
        public void onDPSeekTo(int position, long duration) {
            super.onDPSeekTo(position, duration);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> extraMap) {
            super.onDPVideoCompletion(extraMap);
            LogUtil.d("Videoplay___视频播放结束");
            if (extraMap.get("drama_id") != null && extraMap.get("index") != null) {
                LogUtil.d("短剧集数 结束回调:" + extraMap.get("drama_id") + "---" + extraMap.get("index"));
                // Completion sends three reports: the server completion call, an "end" play click,
                // and a "video_end" log tagged title_number.
                VideoComplete((long) extraMap.get("drama_id"), (int) extraMap.get("index"));
                playClick("end");
                HashMap<String, String> map = new HashMap<>();
                map.put("title_number", drama.title + "_" + (int) extraMap.get("index"));
                UMUpLog.upLog(ShortVideoDetailActivity.this, "video_end", map);
            }
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> extraMap) {
            super.onDPVideoContinue(extraMap);
            LogUtil.d("Videoplay___视频继续播放");
            // Resuming playback restarts the one-second ticking; the time counter keeps its
            // partial value.
            startTime();
        }


        @Override
        public void onDPVideoPause(Map<String, Object> extraMap) {
            super.onDPVideoPause(extraMap);
            // Stops ticking without resetting time, so seconds watched before the pause still
            // count toward the next report.
            pauseTime();
            LogUtil.d("Videoplay___视频暂停");
        }


        @Override
        public void onDPVideoPlay(Map<String, Object> extraMap) {
            super.onDPVideoPlay(extraMap);
            startTime();
            LogUtil.d("Videoplay___视频开始播放");
            if (extraMap.get("index") != null) {
                // lastIndex only changes on actual play, not on scroll, so reports made while a
                // locked episode is shown still name the last played one.
                lastIndex = (int) extraMap.get("index");
                HashMap<String, String> map = new HashMap<>();
                map.put("标题_集数", drama.title + "_" + lastIndex);
                map.put("title_number", drama.title + "_" + lastIndex);
                UMUpLog.upLog(ShortVideoDetailActivity.this, "video_start", map);
                playClick("start");
            }
        }

        @Override
        public void showAdIfNeeded(DPDrama drama, Callback callback, @Nullable Map<String, Object> extraMap) {
            super.showAdIfNeeded(drama, callback, extraMap);
            // The SDK's default runs first; the callback is then kept for later reward delivery.
            back = callback;
        }
    };

    /**
     * Saves a copy of the drama whose index is lastIndex, so the history entry records the last
     * played episode; called from onPause.
     */
    private void saveHistory() {
        if (this.drama == null) {
            return;
        }
        DPDrama drama = new DPDrama();
        drama.id = this.drama.id;
        drama.status = this.drama.status;
        drama.total = this.drama.total;
        drama.title = this.drama.title;
        drama.coverImage = this.drama.coverImage;
        drama.index = lastIndex;
        drama.type = this.drama.type;
        drama.desc = this.drama.desc;
        AddVideoHistoryUtils.addVideo(drama);
    }

    private void setHistoryList() {
        String stringShareData = PreferenceHelper.ins().getStringShareData("video_history", "");
        if (!TextUtils.isEmpty(stringShareData)) {
            ArrayList<DPDrama> dramas = JsonUtils2.fromJsonToArrayList(stringShareData, DPDrama.class);
            if (dramas != null && dramas.size() > 0) {
                for (int i = 0; i < dramas.size(); i++) {
                    if (drama.id == dramas.get(i).id) {
                        drama.index = dramas.get(i).index;
                    }
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (handler != null) {
                        // Checked before incrementing: starting from 0 the first report fires on
                        // the 11th tick, and every 10 ticks after that, since time is 1 after the
                        // reset tick.
                        if (time >= 10) {
                            time = 0;
                            timeUp();
                        }
                        time++;
                        LogUtil.print("计时上报____" + time);
                        // Removing before re-posting keeps at most one pending tick, so calls to
                        // startTime cannot stack parallel loops.
                        handler.removeMessages(100);
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                    break;
                case 200:
                    if (handler != null) {
                        handler.removeMessages(100);
                    }
                    break;
            }
        }
    };

    private void pauseTime() {
        if (handler != null) {
            LogUtil.d("time____暂停计时上报");
            handler.removeMessages(100);
            // Pausing removes the pending tick at once and, 100 ms later, removes any tick queued
            // in between unless playback started again. The counter is not reset, so a pause carries the partial count into the
            // next play.
            handler.sendEmptyMessageDelayed(200, 100);
        }
    }

    /**
     * Cancels a pending stop from pauseTime and any queued tick, then schedules the first tick one
     * second later.
     */
    private void startTime() {
        if (handler != null) {
            LogUtil.d("time____开始计时上报");
            handler.removeMessages(200);
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 1000);
        }
    }

    /**
     * Each report claims 10 seconds for lastIndex, matching the tick count between reports.
     */
    private void timeUp() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_id", drama.id);
        map.put("number", lastIndex);
        map.put("seconds", 10);
        map.put("video_title", drama.title);
        API_Domain.ins().playTime("", map, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errcode, String errmsg, int objTag, boolean cancel) {
                if (errcode == 200) {
                    LogUtil.d("计时上报成功");
                }
                return false;
            }
        });
    }

    /**
     * Posts a play event of the given type ("start" or "end") for lastIndex.
     */
    private void playClick(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_id", drama.id);
        map.put("number", lastIndex);
        map.put("type", type);
        map.put("video_title", drama.title);
        API_Domain.ins().playClick("", map, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errcode, String errmsg, int objTag, boolean cancel) {
                if (errcode == 200) {
                    LogUtil.d("点播上报成功");
                }
                return false;
            }
        });
    }

    /**
     * Reports that the unlock action was tapped for the current episode.
     */
    private void unlockClick() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_id", drama.id);
        map.put("number", lastIndex);
        map.put("video_title", drama.title);
        API_Domain.ins().unlockClick("", map, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errcode, String errmsg, int objTag, boolean cancel) {
                if (errcode == 200) {
                    LogUtil.d("点击解锁上报成功");
                }
                return false;
            }
        });
    }

    /**
     * Builds an unlock result record for the current episode from the RedBean fields.
     */
    private void unlockUp(String status, String errcode, String gold, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_id", drama.id);
        map.put("number", lastIndex);
        // unlock_number is max_num only for type 1, otherwise 0.
        if (type == 1) {
            map.put("unlock_number", max_num);
        } else {
            map.put("unlock_number", 0);
        }
        map.put("status", status);
        map.put("video_title", drama.title);
        map.put("type", type);
        // Status "1" adds only gold; any other status also adds the error code.
        if (status.equals("1")) {
            map.put("gold", gold);
        } else {
            map.put("err_code", errcode);
            map.put("gold", gold);
        }

    }

    private void showJieSuoDialog() {
        // A new dialog is made only when none is showing, so repeated block checks do not stack
        // dialogs; it takes the current canLookIndex and max_num each time.
        if (jieSuoDialog == null || !jieSuoDialog.isShowing()) {
            jieSuoDialog = new JieSuoDialog(this, canLookIndex, max_num, drama.title);
            jieSuoDialog.getWindow().setWindowAnimations(R.style.mydialog);
            jieSuoDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.short_video_layout;
    }

    @Override
    public void initData() {
        // First load: fetching unlock info leads to initVideo, so the player is built only after
        // canLookIndex is known.
        initVideoDetail(true);

    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        pop_tv_title = (TextView) findViewById(R.id.pop_tv_title);
        pop_tv_back = (LinearLayout) findViewById(R.id.pop_tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_number = (TextView) findViewById(R.id.tv_number);
        view = (View) findViewById(R.id.view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pop_tv_back.setOnClickListener(this);
        // The drama comes as Gson JSON from instens; if it is missing the method stops before
        // registering eventListener.
        String json = getIntent().getStringExtra("drama");
        drama = mGson.fromJson(json, DPDrama.class);
        if (drama == null) {
            return;
        }
        EvtRunManager.Companion.startEvent(eventListener);
        VideoClickUp();
    }

    /**
     * 继续播放
     */
    public void mContinueVideo() {
        if (handler == null) {
            return;
        }
        // Posted instead of run inline, so the resume happens after the current message. It also
        // runs after onResume has set isShowIng.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (idpWidget != null) {
                    if (isShowIng) {
                        // A reward held while the page was hidden is delivered instead of resuming
                        // the fragment, and is delivered once because the flag is then cleared.
                        if (isRewardArrived) {
                            videoRewardArrived();
                            isRewardArrived = false;
                        } else {
                            idpWidget.getFragment().onResume();
                        }
                    }
                }
            }
        });
    }


    /**
     * 视频激励发放
     */
    private void videoRewardArrived() {
        if (back != null) {
            back.onDramaRewardArrived();
        }
    }

    /**
     * 暂停播放
     */
    public void mPauseVideo() {
        if (handler == null) {
            return;
        }
        // Pauses the widget fragment only while the page counts as visible; onPause clears
        // isShowIng before calling this, so its posted run finds it false.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (idpWidget != null) {
                    if (isShowIng) {
                        idpWidget.getFragment().onPause();
                    }
                }
            }
        });
    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onClick(View view) {
        // Builds a new popup on each tap, seeded with the current unlock counts, anchored at the
        // bottom of the bar view.
        if (view.getId() == R.id.pop_tv_back) {
            videoListPopup = new EpisodeListPopup(this, drama, getSupportFragmentManager(), canLookIndex, max_num);
            videoListPopup.showAtBottom(this.view);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the event listener so broadcasts no longer reach this activity once it is
        // destroyed.
        EvtRunManager.Companion.delect(eventListener);
        if (videoListPopup != null) {
            videoListPopup.dismiss();
            videoListPopup = null;
        }
        if (handler != null) {
            handler.removeMessages(100);
            handler.removeMessages(200);
            // Clearing the field after removing both message types makes mPauseVideo,
            // mContinueVideo and the timer methods do nothing from here on.
            handler = null;
        }
    }

    /**
     * True between onResume and onPause; gates fragment pause and resume and decides whether a
     * reward is delivered now or deferred.
     */
    boolean isShowIng = true;

    @Override
    protected void onPause() {
        super.onPause();
        isShowIng = false;
        mPauseVideo();
        // Saves history on every pause, so leaving the page records the last played episode.
        saveHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateGold();
        // Visibility is set before mContinueVideo, so its posted run sees the page as shown.
        isShowIng = true;
        mContinueVideo();
    }

    private void updateGold() {
    }

    /**
     * Set when an unlock reward comes back while the page is hidden; consumed by mContinueVideo.
     */
    boolean isRewardArrived = false;

    @SuppressLint("WrongConstant")
    public static void instens(Context context, DPDrama d) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ToastUtil.showBottomToast("由于系统版本过低，此功能暂不支持");
                return;
            }
        } catch (Exception e) {

        }
        Intent detailsIntent = new Intent(context, ShortVideoDetailActivity.class);
        detailsIntent.putExtra("drama", new Gson().toJson(d));
        // NEW_TASK lets this start from a Context that is not an Activity.
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + d.id);
        map.put("name", "" + d.title);
        UMUpLog.upLog(context, "shop_start_detail", map);
        context.startActivity(detailsIntent);
    }

    @SuppressLint("WrongConstant")
    public static void instens(Context context, String id) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ToastUtil.showBottomToast("由于系统版本过低，此功能暂不支持");
                return;
            }
        } catch (Exception e) {

        }
        ArrayList<Long> list = new ArrayList<>();
        list.add(Long.valueOf(id));
        // Loads the drama by id through DPSdk before opening. Long.valueOf throws
        // NumberFormatException for a non-numeric id.
        DPSdk.factory().requestDrama(list, new IDPWidgetFactory.DramaCallback() {
            @Override
            public void onError(int i, String s) {
                // Both results are posted to a Handler built on the calling thread's looper before
                // the toast or launch runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showBottomToast("开启失败，请重新尝试");
                    }
                }, 0);
            }

            @Override
            public void onSuccess(List<? extends DPDrama> list, Map<String, Object> map) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first returned drama is opened; an empty or null list shows a
                        // retry toast.
                        if (list != null && list.size() > 0) {
                            DPDrama drama = list.get(0);
                            Intent detailsIntent = new Intent(context, ShortVideoDetailActivity.class);
                            detailsIntent.putExtra("drama", new Gson().toJson(drama));
                            detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", "" + drama.id);
                            map.put("name", "" + drama.title);
                            UMUpLog.upLog(context, "shop_start_detail", map);
                            context.startActivity(detailsIntent);
                        } else {
                            ToastUtil.showBottomToast("开启失败，请重试");
                        }
                    }
                }, 0);

            }
        });
    }


}
