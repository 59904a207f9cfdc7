package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.aldano.library.net.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.NetworkUtils2;
import com.aldano.library.widget.loadmore.LoadMoreListener;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.umeng.analytics.MobclickAgent;
import com.video.lizhi.AppUtils;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.future.video.adapter.TVSeriesItemAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.ADQtAndSteamAdutils;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.ADShowVideoChanger;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.TVParticularsFlvcdUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.ad.ADData;
import com.video.lizhi.utils.views.popup.DanmuEditTextViewPopup;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreListener, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener{

    private TVParticularsBean mTVParticularsBean;
    private String news_id;
    private String cp_id;    //当前源id
    //投屏
    boolean isProjetionPlay = false;

    private String pl_id;
    private String mpl_id;
    private String playNumber;
    private String news_url;
    private String play_form;
    private long maxCurrent;     //最大进度时长
    private long schedule;       //进度
    private String site;
    private String site_name;

    private int playingPosition;
    //自动播放下一集广告和拉取广告代码
    private ADQtAndSteamAdutils mQtAdutils;
    private boolean isAdShowing, isFull;
    private String qtAdType;
    private int adTimer,long_time;
    private boolean isAdTimer, isAdDestory, alreadyWifiError, isWifiError;
    private String TAG = "TVParticularsActivity";
    private TVParticularsFlvcdUtils tvParticularsFlvcdUtils;
    private boolean isADPlays;
    private HashMap<String, String> play_header;                          //视频加载播放的header
    ADData player_ad_data;
    ADShowVideoChanger adShowVideoChanger;
    private SuperPlayerModel superPlayerModel;
    private int selectPlayDates;
    private ArrayList<PichVariethBean> pichs;    //合集的数据
    private int next;         //自动播放下一集次数
    private int retry;        //自动重试次数
    private boolean isUpLoadPlaylog;
    private String news_type;
    private String tidbitsFrom;
    private String normalMovie;                            //一般视频
    private int retry_num, next_num, is_use_sever;          //重试次数，播放下一次多少次

    DanmuEditTextViewPopup.EditTextCallback editTextCallback;

    /**
     * 播放事件统计上报
     */
    public void playStatistics(String event) {

        LogUtil.d("MobclickAgent.onEvent--------" + event);
        Map<String, String> map = new HashMap<>();
        // With no details loaded, only the event name is reported under a separate error event,
        // since every other field comes from the bean.
        if (mTVParticularsBean == null) {
            map.put("event", event);
            UMUpLog.upLog(this, "movie_up_error_event", map);
            return;
        }
        map.put("type", mTVParticularsBean.getTongJiNews_type());
        map.put("movieid", news_id);
        map.put("site_name", site_name);
        map.put("title", mTVParticularsBean.getTitle());

        map.put("number", playNumber + "");
        map.put("next", next + "");
        map.put("retry", retry + "");
        map.put("info", mTVParticularsBean.getTitle() + "_" + site_name + "_" + playNumber);
        map.put("schedule", mTVParticularsBean.getTitle() + "_" + site_name + "_" + playNumber + "_" + maxCurrent + "_" + schedule);
        map.put("NextAndRetry", (next + retry) + "");
        LogUtil.d("点击---" + event);
        UMUpLog.upLog(this, event, map);
        LogUtil.d("playStatistics", map);

        // news_type is compared without a null check, so it must be set before the success event
        // is sent. pichs and normalMovie must also be non-null in this branch.
        if (news_type.equals("18") && event.equals("movie_read_succeed")) {
            Map<String, String> map1 = new HashMap<>();
            if (mTVParticularsBean.getTitle().endsWith("预告"))
                map1.put("variety_preview", "" + 1);
            // The bounds check keeps a stale playingPosition from indexing past the end of the
            // collection list.
            if (!pichs.isEmpty() && playingPosition < pichs.size()) map1.put("tidbits_title", pichs.get(playingPosition).getTitle());
            map1.put("tidbits_from", tidbitsFrom);
            if (!normalMovie.isEmpty()) map1.put("normal_movie", normalMovie + "-" + mTVParticularsBean.getTitle());
            UMUpLog.upLog(this, "tidbits_play_count", map1);
            LogUtil.d("tidbits_play", map1);
        }
    }


    /**
     * 重试次数未达上限时重试当前集；
     * 否则在播放下一集次数未达上限时重置retry并重新播放，
     * 都已达上限则上报播放结束
     */
    public void retryOrNextDing() {
        // retry_num of 0 or less disables same-episode retries entirely, so each failure goes
        // straight to the next-episode budget in the else branch.
        if (retry_num > 0) {
            if (retry < retry_num) {
                retry += 1;
                LogUtil.d("spik_log");
                // The second argument 1 marks this as a retry of the same position, unlike the 0
                // passed when advancing to the next episode.
                setSpik(playingPosition, 1);
                LogUtil.d("retrylogB：" + retry);
            } else {
                if (next < next_num) {
                    // The retry counter is cleared so a later failure gets a full round of retries
                    // again; next itself is not changed here, so next_num is only reached if
                    // setSpik or other code increments it.
                    retry = 0;//重试次数累计超过，则重置成初始状态
                    LogUtil.d("retrylogC：" + retry);
                    setSpik(playingPosition, 1);
                } else {
                    // Both budgets are used up, so the end of playback is reported instead of
                    // trying again.
                    uploadPlayEndNum(1);
                }
            }
        } else {
            if (next < next_num) {
                retry = 0;//重试次数累计超过，则重置成初始状态
                LogUtil.d("retrylogD：" + retry);
                LogUtil.d("spik_log");
                setSpik(playingPosition, 1);
            } else {
                uploadPlayEndNum(1);
            }
        }
    }

    public void scrollToPosition(final int position, boolean notify) {
        if (notify) {
            rv_pitch.scrollToPosition(0);
        }
        if (news_type.equals("12") || news_type.equals("11")) {
            // The first four episodes are already visible, so the list just scrolls to the top.
            if (position < 4) {
                rv_pitch.scrollToPosition(0);
            } else {
                // The scroll is delayed so the list can finish laying out first.
                rv_pitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The offset depends on how many episodes are left after the selection, so
                        // the selected item stays on screen. A selectDate below 0 does not scroll
                        // at all.
                        int selectDate = selectPlayDates - position;
                        if (selectDate >= 2) {
                            rv_pitch.scrollToPosition(position + 1);
                        } else if (selectDate >= 1) {
                            rv_pitch.scrollToPosition(position);
                        } else if (selectDate >= 0) {
                            rv_pitch.scrollToPosition(position - 1);
                        }
                    }
                }, 300);
            }
        } else if (news_type.equals("13")) {
            //纯分页 从第一位进来如果选中的位置不是第一位的话 选中的集数要滑动在屏幕上
            rv_pitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("选择性滑动" + position);
                    rv_pitch.scrollToPosition(position);
                }
            }, 500);
        }
    }


    public void showNavigationBar() {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                getWindow().getDecorView().setSystemUiVisibility(0);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        } catch (Exception e) {

        }
    }


    /**
     * 发送评论
     */
    public void showSoftInput() {
        // Playback pauses while the danmaku input is open; the current progress is attached so the
        // comment can be tied to that moment.
        DanmuEditTextViewPopup danmuEditTextViewPopup = new DanmuEditTextViewPopup(this, news_id, playNumber, superVodPlayerView.getProgress());
        danmuEditTextViewPopup.show(vp_root, editTextCallback);
        superVodPlayerView.onPause();
    }


    //下一集
    public void theNextSetOf() {
        // Only moves on when the current position is at least 120 units short of maxCurrent, or
        // while casting; otherwise playback is treated as having failed near the end. For example,
        // schedule 500 and maxCurrent 700 advance (620 < 700), but schedule 600 does not (720 is
        // not less than 700).
        if (schedule + 120 < maxCurrent || isProjetionPlay) {
            // playingPosition is zero-based and selectPlayDates is the episode count, so position
            // 9 of 10 episodes is the last one and stops playback instead of advancing.
            if (playingPosition + 1 >= selectPlayDates) {
                objectionPlayStop();
            } else {
                // Resets the shared static progress so the next episode starts from the beginning
                // rather than at the previous episode's offset.
                TCVodControllerBase.mCurrent = 0;
                //播放
                LogUtil.d("spik_log_11");
                setSpik(playingPosition + 1, 0);
                ToastUtil.showBottomToast("自动播放下一集");
            }
        } else {
            superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
        }
    }

    public void tpADlistload(final ADData data, final ArrayList<NewAdSubstituteAll> mAdList, ADRecursionCallHelper helper, boolean isFirstAd) {

        // A null list ends the ad chain without reporting; only an empty list, meaning every
        // source failed, is logged as AD_ALL_ERROR.
        if (mAdList == null) {
            helper.showErrorEnd();
            return;
        }
        if (mAdList.size() == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("ad_name", "前贴");
            UMUpLog.upLog(this, "AD_ALL_ERROR", map);
            helper.showErrorEnd();
            return;
        }
        // Takes the head of the list and removes it, so each call consumes one ad source; a
        // failure feeds the shortened list back in here until it is empty.
        NewAdSubstituteAll adSubstituteAll = mAdList.get(0);
        mAdList.remove(adSubstituteAll);
        qtAdType = adSubstituteAll.getAd_company_id();
        LogUtil.d("打印前贴广告" + qtAdType);
        // In registered test mode, the preference test_ad forces an ad type. With adTypeA 0 it
        // overrides the type, and it clears the code id unless the forced type is "19"; otherwise,
        // sources whose type does not match test_ad are skipped recursively.
        if (AppUtils.isRegistered) {
            int test_ad = PreferenceHelper.ins().getIntShareData("test_ad", 0);
            if (AdSdkUtils.adTypeA == 0) {
                if (test_ad > 0) {
                    qtAdType = String.valueOf(test_ad);
                    if (!TextUtils.equals(qtAdType, "19")) {
                        adSubstituteAll.setCode_id(null);
                    }
                    LogUtil.d("logADs----当前设置为强制类型广告" + qtAdType);
                }
            } else {
                if (test_ad > 0) {
                    // parseInt throws if the company id is not numeric; the recursion ends because
                    // every call shrinks mList and returns at size 0.
                    if (test_ad == Integer.parseInt(qtAdType)) {
                        LogUtil.d("logADs----当前设置为强制类型广告" + qtAdType);
                    } else {
                        tpADlistload(data, mAdList, helper, isFirstAd);
                        return;
                    }
                }
            }
        }

        if (mQtAdutils == null)
            mQtAdutils = new ADQtAndSteamAdutils();
        // These flags are set before loading so the countdown and destroy state belong to the ad
        // source that is about to be shown.
        isAdTimer = true;
        isAdDestory = false;
        mQtAdutils.loadQtAds(this, qtAdType, adSubstituteAll, mAdList, data, helper, rl_Ad_video, isFull, isFirstAd);
    }

    //加载前贴广告
    public void tpADload(final boolean isFirstAd) {
        isAdShowing = true;
        if (!isFirstAd) iv_ad_back.setVisibility(View.VISIBLE);
        if (mTVParticularsBean != null) {
            if ((mTVParticularsBean.getPlayer_ad_data()) != null)
                player_ad_data = mTVParticularsBean.getPlayer_ad_data();
        }
        // Without ad codes there is nothing to show, so the ad stage is finished at once and
        // playback can continue.
        if (player_ad_data == null || player_ad_data.getCode_list() == null || player_ad_data.getCode_list().size() <= 0) {
            adErrorOrEnd(true);
            return;
        }

        // A negative skip_time falls back to a 5 second skip timer; in that case long_time keeps
        // whatever value it had before.
        if (player_ad_data != null && player_ad_data.getSkip_time() >= 0) {
            adTimer = player_ad_data.getSkip_time();
            long_time = player_ad_data.getLong_time();
        } else {
            adTimer = 5;
        }
        // The close button stays hidden, and old ad views are removed before a new ad is attached
        // to the container.
        close_ad.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();
        rl_Ad_video.removeAllViewsInLayout();

        // The helper forwards timer, error and end events to adShowVideoChanger when one is set,
        // and a null changer is skipped.
        ADRecursionCallHelper adHelper = new ADRecursionCallHelper(null, player_ad_data.getCode_list()) {

            @Override
            public void showTimer(int arg0, int arg1) {
                super.showTimer(arg0, arg1);
                if (adShowVideoChanger != null)
                    adShowVideoChanger.showTimer(arg0, arg1);
            }

            @Override
            public void showError(String msg, String ad_company_id, NewAdSubstituteAll adSubstituteAll, ArrayList<NewAdSubstituteAll> mAdList) {
                super.showError(msg, ad_company_id, adSubstituteAll, mAdList);
                // Each ad load error retries with the remaining sources, which tpADlistload has
                // already trimmed.
                tpADlistload(player_ad_data, mAdList, this, isFirstAd);
            }

            @Override
            public void showErrorEnd() {
                super.showErrorEnd();
                if (adShowVideoChanger != null) {
                    adShowVideoChanger.showError("广告结束");
                }
            }

            @Override
            public void videoOver() {
                super.videoOver();
                if (adShowVideoChanger != null) {
                    adShowVideoChanger.videoOver();
                }
            }
        };

        tpADlistload(player_ad_data, player_ad_data.getCode_list(), adHelper, isFirstAd);
    }

    /**
     * 视频播放统计
     */
    public void tvStatistics(boolean is_success) {
        Map<String, String> map = new HashMap<>();
        map.put("newsid", news_id);
        map.put("playNumber", playNumber + "");
        map.put("playName", tv_title.getText().toString() + "");
        map.put("url", news_url + "");
        if (is_success)
            UMUpLog.upLog(this, "tv_play_success", map);
        else
            UMUpLog.upLog(this, "tv_play_error", map);
    }


    //上报错误
    public void upError(int errortype) {
        // The flag is set first, so the play log is marked as uploaded even if the report below
        // fails.
        isUpLoadPlaylog = true;
        if (errortype == 0) {    //0表示播放错误
            if (!TextUtils.isEmpty(site)) {
                Map<String, String> map = new HashMap<>();
                try {
                    // Each part falls back to a placeholder such as cpidNal or titleNal, so that
                    // the key stays readable when data is missing.
                    map.put(getTimeQuantum(), news_id + "_" + (TextUtils.isEmpty(cp_id) ? "cpidNal" : cp_id) + "_" + ((mTVParticularsBean == null || TextUtils.isEmpty(mTVParticularsBean.getTitle())) ? "titleNal" : mTVParticularsBean.getTitle()) + "_" + playNumber);
                } catch (Exception e) {
                    map.put(getTimeQuantum(), news_id + "_" + "Nal");
                }
                MobclickAgent.onEventValue(this, "movie_video_cv_faild_" + site, map, 1);
            } else {
                Map<String, String> map = new HashMap<>();
                map.put(getTimeQuantum(), news_id);
                UMUpLog.upLog(this, "movie_error_not_site", map);
            }
            Map<String, String> map = new HashMap<>();
            map.put("cp_id", cp_id + "__" + is_use_sever);
            try {
                map.put(getTimeQuantum(), news_id + "_" + (TextUtils.isEmpty(cp_id) ? "cpidNal" : cp_id) + "_" + (TextUtils.isEmpty(site_name) ? "siteNal" : site_name) + "_" + ((mTVParticularsBean == null || TextUtils.isEmpty(mTVParticularsBean.getTitle())) ? "titleNal" : mTVParticularsBean.getTitle()) + "_" + playNumber);
            } catch (Exception e) {
                map.put(getTimeQuantum(), news_id + "_" + "Nal");
            }
            MobclickAgent.onEventValue(this, "movie_video_cv_faild", map, 1);
            playStatistics("movie_read_error");
        } else if (errortype == 1) {
            uploadPlayEndNum(0);
        }
        try {
            LogUtil.d("打印上报进度"+schedule);
            // This runs inside try because mTVParticularsBean and tvParticularsFlvcdUtils may be
            // null here; any exception is reported as movie_error_up_error instead of crashing.
            API_User.ins().playErrorUpdate(TAG, news_id, pl_id, mpl_id, errortype, mTVParticularsBean != null ? mTVParticularsBean.getTitle() : "", site, playNumber, play_form, cp_id,
                    tvParticularsFlvcdUtils.getModou() != null ? tvParticularsFlvcdUtils.getModou().playPosition : 0, news_url, Utils.transMapToString(play_header), mTVParticularsBean.getTongJiNews_type(), retry, next, (int) schedule, isADPlays ? 1 : 0, getReportCallback);
        } catch (Exception e) {
            LogUtil.d("上报出错");
            Map<String, String> map1 = new HashMap<>();
            // Messages longer than 220 characters are cut to their first 200 before being
            // uploaded.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().length() > 220) {
                map1.put("exception", e.getMessage().substring(0, 200));
            } else if (!TextUtils.isEmpty(e.getMessage())) {
                map1.put("exception", e.getMessage());
            } else {
                map1.put("exception", "null");
            }
            map1.put(getTimeQuantum(), "" + news_id);
            UMUpLog.upLog(this, "movie_error_up_error", map1);
        }
    }

    StringResponseCallback getReportCallback;

    public void upLoactionError(int code, String output) {
        //上报线路播放错误
        String errorcode = "";
        if (!TextUtils.isEmpty(output)) {
            // The output is only forwarded when it carries an error_code marker; otherwise an
            // empty code is sent.
            if (output.contains("error_code")) {
                errorcode = output;
            }
        }
        try {
            // The episode number is sent as a one-based value, playingPosition + 1.
            API_User.ins().playLocationErrorUpdate(TAG, news_id, pl_id, mpl_id, "0", mTVParticularsBean.getTitle(), site, playingPosition + 1, play_form, cp_id,
                    tvParticularsFlvcdUtils.getModou() == null ? 0 : tvParticularsFlvcdUtils.getModou().playPosition, code, errorcode, null);
        } catch (Exception e) {
            LogUtil.d("上报出错");
        }

    }

    /**
     * 重新启动跳转详情
     */
    private void startNewsPage(String news_id, int position) {
        goEliminate();
        Bundle bundle = new Bundle();
        bundle.putString("tidbitsFrom", "详情页");
        // The target page reads playIndex as zero-based, so the one-based position is decremented;
        // -1 means no episode is selected.
        if (position != -1) bundle.putInt("playIndex", position - 1);
        if (!TextUtils.isEmpty(normalMovie)) {
            bundle.putString("normalMovie", normalMovie);
            // normalMovie is passed on once and then cleared, so a later restart does not repeat
            // it.
            normalMovie = "";
        }
        instens(getApplicationContext(), news_id, bundle);
    }


    public static void instens(Context mContext, String news_id) {
        Intent intent = new Intent(mContext, TVParticularsActivity.class);
        intent.putExtra("news_id", news_id);
        // NEW_TASK is needed because callers may pass an application context, as startNewsPage
        // does.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void instens(Context mContext, String news_id, String pl_id, String current) {
        Intent intent = new Intent(mContext, TVParticularsActivity.class);
        intent.putExtra("news_id", news_id);
        intent.putExtra("current", current);
        intent.putExtra("plid", pl_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void instens(Context mContext, String news_id, String pl_id, String current, Double speed, String def) {
        Intent intent = new Intent(mContext, TVParticularsActivity.class);
        intent.putExtra("news_id", news_id);
        intent.putExtra("current", current);
        intent.putExtra("plid", pl_id);
        intent.putExtra("speed", speed);
        intent.putExtra("def", def);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * 启动播放器，非WiFi且未允许流量播放时提示
     */
    private void definitionSelect(String url, ArrayList<TVPlayLinkItemBean.url_listItem> mReSolutionList) {
        // Off WiFi, and unless mobile data playback was allowed, the player still starts but shows
        // a data warning, at most once, controlled by alreadyWifiError.
        if (!NetworkUtils2.getNetworkType(this).equals("wifi") && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
            superPlayerModel = startPlayer(url, mReSolutionList);
            if (!alreadyWifiError) {
                isWifiError = true;
                superVodPlayerView.setWIFIError();
            }
        } else {
            superPlayerModel = startPlayer(url, mReSolutionList);
        }
    }

    private void selectPlayAd() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public interface PichSelectCallback {
        void onPichSelected(int postion);
    }

    class GridSpaceDecoration extends RecyclerView.ItemDecoration {

        public GridSpaceDecoration(int spans) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

}
