package com.video.lizhi.future.video.activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.gson.Gson;
import com.aldano.library.net.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.loadmore.LoadMoreListener;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.adapter.TVDetailHorizontalAdapter;
import com.video.lizhi.future.video.adapter.TVSeriesItemAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TvDetailSignBean;
import com.video.lizhi.server.entry.UpLoadTimerData;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ParseTVHelp;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADData;
import com.video.lizhi.utils.ad.ADJLVideoUtils;
import com.video.lizhi.utils.ad.ADQPVideoUtils;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc   : 视播详情
 */
public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreListener, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener {
    private String TAG = "TVParticularsActivity";
    private String news_id;//视播id 上个页面传递过来的
    private String news_type;//视播 类型
    private boolean isFull;//是否为全屏状态
    private TVParticularsBean mTVParticularsBean;
    private AlertDialog netWifiDialog;
    private ArrayList<SeriesInfo> seriesInfos; //系列视播
    private SeriesInfo info;
    private TVSeriesItemAdapter seriesListAdapter;
    private List<TvDetailSignBean.CatListBean> signBeanList; //签
    private TVDetailHorizontalAdapter signAdapter;
    private String site;//当前播放的视播源
    private String site_name;//当前播放的视播源名称
    private ArrayList<Integer> playPassword; //每次播放传入的播放凭证
    private String isShowParse; //网页解析视播二级列表 数据返回成功
    private ParseTVHelp mParseTVHelp;
    private AlertDialog showHomCenterAlertDialog;
    private int next, retry;//下一集播放 当前源自动播放失败重试播放
    private int next_num;
    private String play_form;
    private ADData mAddata;
    private boolean isError;// 网页解析播放 是否出现 错误
    private boolean isAdShowing;
    private String web_url;
    private int playingPosition;
    private ArrayList<PichVariethBean> pichs;
    private String playNumber;

    private String defName;

    Handler myHandler;
    TVParticularsCallBack tvParticularsCallBack;
    ADShowChanger adShowChanger;
    StringResponseCallback getVideoSignCallback;

    /**
     * 跳转到详情页面
     *
     * @param context
     * @param news_id
     */
    public static void instens(Context context, String news_id, Bundle bundle) {
        Intent intent = new Intent(context, TVParticularsActivity.class);
        intent.putExtra("news_id", news_id);
        intent.putExtra("bundle", bundle);
        // NEW_TASK is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 系列视播  点击 系列视播
     */
    private void initSeries() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_series.setLayoutManager(gridLayoutManager);
        SeriesInfo infos = new SeriesInfo();
        infos.setStyle(100);
        // The style-100 placeholder goes at index 1 when info is present, so index 0 must already
        // exist. Inserting at 1 into an empty seriesInfos throws IndexOutOfBoundsException.
        if (info != null) {
            seriesInfos.add(1, infos);
        } else {
            seriesInfos.add(0, infos);
        }

        // The adapter is created once and shares the seriesInfos list. Later calls only notify it,
        // so each call adds one more placeholder to that same list.
        if (seriesListAdapter == null) {
            seriesListAdapter = new TVSeriesItemAdapter(this, seriesInfos, news_id, mAdSelectBom, "" + tv_title.getText().toString(), vp_root);
            seriesListAdapter.setActorSelectListener(this);
            rv_series.setAdapter(seriesListAdapter);
        } else {
            seriesListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 点击签
     */
    private void initSignList() {
        LinearLayoutManager linearTagsLayoutManager = new LinearLayoutManager(this);
        linearTagsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sign.setLayoutManager(linearTagsLayoutManager);
        // The list is cleared before the request so stale signs are not shown. The adapter holds
        // this same list, so the callback must refill it rather than replace it.
        signBeanList.clear();
        if (signAdapter == null) {
            signAdapter = new TVDetailHorizontalAdapter(this, signBeanList, news_id);
        } else {

            signAdapter.notifyDataSetChanged();
        }
        rv_sign.setAdapter(signAdapter);
        API_TV.ins().getVideoSign(TAG, news_id, getVideoSignCallback);
    }


    /**
     * 当前是否为 列表视播
     *
     * @return
     */
    private boolean isPositionPlay() {
        if (!TextUtils.isEmpty(news_type)) {
            if (mTVParticularsBean != null && !TextUtils.isEmpty(mTVParticularsBean.getUp_count())) {
                // Type 12 always counts as list playback. Types 11 and 13 count only when up_count
                // is "1".
                if ((news_type.equals("11") && mTVParticularsBean.getUp_count().equals("1"))
                        || (news_type.equals("12"))
                        || (news_type.equals("13") && mTVParticularsBean.getUp_count().equals("1"))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 加载广告
     */
    private void loadAD() {
        // Pending messages 1101, 1103 and 1104 are cancelled before the ad replaces the player
        // view. myHandler is still used unguarded below for types 8 and 9.
        if (myHandler != null) {
            myHandler.removeMessages(1101);
            LogUtil.d("测试remove", "remove4");
            myHandler.removeMessages(1103);
            myHandler.removeMessages(1104);
        }
        AD_timer.setVisibility(View.GONE);
        rl_Ad_video.setVisibility(View.INVISIBLE);
        rl_Ad_video.removeAllViews();

        // Playback is paused and isAdShowing is set before the ad loads.
        superVodPlayerView.onPause();
        isAdShowing = true;
        View lookjlad_toast = findViewById(R.id.look_jlad_toast);
        // Types 8 and 9 show the look_jlad_toast hint for 1 second before the ad loads. Type 8
        // uses the fullscreen loader with full_video_root. Type 9 uses the JL loader. Any other
        // type goes through tpADload.
        switch (mAddata.getType()) {
            case 8:
                lookjlad_toast.setVisibility(View.VISIBLE);
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.look_jlad_toast).setVisibility(View.GONE);
                        AD_JL.setVisibility(View.VISIBLE);
                        LogUtil.d("" + new Gson().toJson(mAddata));
                        // The orientation argument is 2 in fullscreen and 1 otherwise.
                        ADQPVideoUtils.ins().LoadQPVideo(TVParticularsActivity.this, mAddata.getCode_list(), isFull ? 2 : 1, iv_jl_ad_ico, full_video_root, adShowChanger);
                    }
                }, 1000);
                break;
            case 9:
                findViewById(R.id.look_jlad_toast).setVisibility(View.VISIBLE);
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.look_jlad_toast).setVisibility(View.GONE);
                        AD_JL.setVisibility(View.VISIBLE);
                        ADJLVideoUtils.ins().LoadJLVideo(TVParticularsActivity.this, mAddata.getCode_list(), isFull ? 2 : 1, iv_jl_ad_ico, adShowChanger);
                    }
                }, 1000);
                break;
            default://投屏的广告
                tpADload(true);
                break;
        }
    }


    /**
     * 播放下个视播
     */
    private void loadNextPlay() {
        // This avoids stacking a second recommendation dialog while one is already showing.
        if (showHomCenterAlertDialog != null && showHomCenterAlertDialog.isShowing()) {
            return;
        }
        if (info != null) { //通过series_list 来判断是否有下个推荐的视播
            // A recommendation needs at least two series entries. The target is the entry after
            // the current news_id. If the current entry is last or not found, playTvPosition stays
            // 0 and the first entry is offered.
            if (info.getSeries_list() != null && info.getSeries_list().size() > 1) {
                int playTvPosition = 0; //播放的是第几个
                for (int i = 0; i < info.getSeries_list().size(); i++) {
                    // getNews_id() must not be null for any entry, or this comparison throws.
                    if (info.getSeries_list().get(i).getNews_id().equals(news_id)) {
                        if (i + 1 < info.getSeries_list().size()) {
                            playTvPosition = i + 1;
                        }
                    }
                }
                SeriesInfo.SeriesListBean nextPlaySeries = info.getSeries_list().get(playTvPosition);
                UMUpLog.upLog(TVParticularsActivity.this, "show_next_play_dialog");
                showHomCenterAlertDialog = DialogUtils.showHomCenterDialog(TVParticularsActivity.this,
                        nextPlaySeries.getHar_pic(),
                        "为您推荐《" + nextPlaySeries.getTitle() + "》",
                        "好剧接连看，精彩不等待",
                        new DialogUtils.PrivacyBtCallBack() {
                            @Override
                            public void confirm() {
                                isError = false;
                                statistics(true);
                                goEliminate();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("title", "" + nextPlaySeries.getTitle());
                                map.put("type", "弹窗推荐");
                                UMUpLog.upLog(TVParticularsActivity.this, "click_series_list_item", map);
                                startNewsPage(nextPlaySeries.getNews_id());
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            }
        }
    }


    /**
     * 直接下载
     */
    private void noPermissionDowload() {
        // Without fullscreen ad codes, the download popup opens at once. With them, it opens after
        // the ad errors or times out. A successful ad show does nothing here.
        if (mTVParticularsBean != null && mTVParticularsBean.getFullscreen_ad_data() != null && mTVParticularsBean.getFullscreen_ad_data().getCode_list() != null) {
            AD_JL.setVisibility(View.VISIBLE);
            ADQPVideoUtils.ins().LoadQPVideo(TVParticularsActivity.this,
                    mTVParticularsBean.getFullscreen_ad_data().getCode_list(),
                    isFull ? 2 : 1, iv_jl_ad_ico,
                    full_video_root, new ADShowChanger() {

                        @Override
                        public void succeed(String url, String type, boolean error) {

                        }

                        @Override
                        public void showError(String message) {
                            adTimerOut();
                            dowloadPopupWindon();
                        }

                        @Override
                        public void timerOut() {
                            adTimerOut();
                            dowloadPopupWindon();
                        }
                    });
        } else {
            dowloadPopupWindon();
        }

    }


    /**
     * 其他方式播放处理
     */
    private void playH5() {
        // play_form must not be null here, because equals is called on it directly. Forms 1 and 3
        // play in the app, form 2 goes through web parsing or an H5 page, and any other value does
        // nothing.
        if (play_form.equals("1") || play_form.equals("3")) {
            // WHETHER_PROMPT is set to true after the network dialog is first cancelled. After
            // that, playback starts with no dialog.
            if (PreferenceHelper.ins().getBooleanShareData("WHETHER_PROMPT", false)) {
                clickShoot();
            } else {
                netWifiDialog = DialogUtils.networkPlayDialog(TVParticularsActivity.this, false);
                netWifiDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Playback starts on cancel only if OPERATOR_RAMIND is set. WHETHER_PROMPT
                        // is stored either way, so the dialog is never shown again.
                        if (PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND", false)) {
                            clickShoot();
                            ToastUtil.showTopToast("当前正在使用流量播放" + defName + "清晰度");
                        }
                        PreferenceHelper.ins().storeBooleanShareData("WHETHER_PROMPT", true);
                        PreferenceHelper.ins().commit();
                    }
                });
            }
        } else if (play_form.equals("2")) {
            // isShowParse is "1" only when web parsing returned the second-level source list.
            // Otherwise the page opens in a web view.
            if (TextUtils.equals("1", isShowParse)) {// 网页解析 获取视播源(二级列表) 成功的情况
                AD_JL.setVisibility(View.VISIBLE);
                if (mTVParticularsBean != null && mTVParticularsBean.getFullscreen_ad_data() != null &&
                        mTVParticularsBean.getFullscreen_ad_data().getCode_list() != null) {
                    ADQPVideoUtils.ins().LoadQPVideo(TVParticularsActivity.this,
                            mTVParticularsBean.getFullscreen_ad_data().getCode_list(), isFull ? 2 : 1,
                            iv_jl_ad_ico, full_video_root, adShowChanger);

                }
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
                // A new random value from 0 to 99 is appended as the credential for this play
                // request. Only the last entry is passed on. Values can repeat across requests,
                // because the range is small and nothing checks for duplicates.
                playPassword.add((int) (Math.random() * 100));
                LogUtil.i((Object) ("传入play---" + playPassword.get(playPassword.size() - 1)));
                // pichs supplies the episode number only when playingPosition is in range.
                // Otherwise playNumber is used, and a null playNumber is sent as the text "null".
                if (pichs != null && pichs.size() > playingPosition) {
                    mParseTVHelp.initUrlList(TVParticularsActivity.this, news_id, pichs.get(playingPosition).getPlaylink_num(), web_url, playPassword.get(playPassword.size() - 1), tvParticularsCallBack);
                } else {
                    mParseTVHelp.initUrlList(TVParticularsActivity.this, news_id, "" + playNumber, web_url, playPassword.get(playPassword.size() - 1), tvParticularsCallBack);
                }
            } else {
                // This branch needs mTVParticularsBean to be non-null.
                LogUtil.d("打印播放数据" + mTVParticularsBean.getTitle() + "----" + web_url);
                HashMap<String, String> map = new HashMap<>();
                map.put("title", mTVParticularsBean.getTitle());
                map.put("web_url", web_url);
                UMUpLog.upLog(TVParticularsActivity.this, "play_jump_h5");
                MyVideoPlayActivity.startVideoWebView(TVParticularsActivity.this, mTVParticularsBean.getTitle(), web_url);
            }
        }
    }

    /**
     * 重新播放
     * 自动重新播放下一个源或重试 当前视播源
     */
    private void restPlay(boolean isFull) {
        // Every exception is swallowed, including a null mTVParticularsBean while building the log
        // map. In that case the source switch above still happens, but the log is dropped.
        try {
            // Another source remains, so retry is reset and the next source is loaded. When next
            // reaches next_num, next wraps to 0 and the loop restarts from the first source. With
            // next_num 0, only the toast is shown.
            if (next < next_num) {
                retry = 0;
                LogUtil.d("spik_log");
                setSpik(playingPosition, 2);
                tpADload(true);
            } else if (next_num > 0) {
                next = 0;
                LogUtil.d("spik_log");
                setSpik(playingPosition, 2);
                tpADload(true);
            } else {
                ToastUtil.showBottomToast("暂时没有其他播放源");
            }
            HashMap<String, String> map = new HashMap<>();
            if (isFull) {
                map.put("ver_news_name", mTVParticularsBean.getTitle());
                map.put("site_name", site_name);
                map.put("play_num", "" + playingPosition);
                map.put("name_site_num", mTVParticularsBean.getTitle() + "_" + site_name + "_" + playingPosition);
                UMUpLog.upLog(TVParticularsActivity.this, "large_rest_play", map);
            } else {
                map.put("news_name", mTVParticularsBean.getTitle());
                map.put("site_name", site_name);
                map.put("play_num", "" + playingPosition);
                map.put("name_site_num", mTVParticularsBean.getTitle() + "_" + site_name + "_" + playingPosition);
                UMUpLog.upLog(TVParticularsActivity.this, "rest_play", map);
            }
        } catch (Exception e) {
        }
    }

    private int upLog, upTime;

    /**
     * 周期性上报数据
     *
     * @param position 获取播放的时长
     */
    private void scheduleUp(int position, int type) {
        double speed = (double) (superVodPlayerView.getSpeed());
        // Dividing by the player speed turns media position into wall-clock seconds watched.
        // Example: position 120 at speed 2.0 gives s = 60. A speed of 0 would make s infinite or
        // NaN before the int cast.
        int s = (int) (((double) position / speed));//根据倍速来 进行播放时长的计算
        LogUtil.d("打印计时" + s);
        // A report fires only when the time since the last report exceeds upTime by less than 5
        // seconds. This keeps a seek from counting as watching. Example: upTime 30, upLog 100
        // reports at s = 131 through 134, but not at s = 140.
        if (s - upLog > upTime) {
            if (s - upLog < upTime + 5) {
                LogUtil.v((Object) ("打印计时上报--" + upTime));
                upLog = s;
                final View lookadtoast = findViewById(R.id.look_ad_toast);
                AnimatorUtis.showScrollAnimation(lookadtoast, 0, lookadtoast.getHeight() + DeviceUtil.dipToPixel(80, TVParticularsActivity.this), null);
                API_User.ins().upTime(TAG, upTime,
                        news_id,
                        mTVParticularsBean.getTitle(),
                        site, mTVParticularsBean.getTongJiNews_type(),
                        playingPosition, isFull ? 1 : 0,
                        type, position, playingPosition,
                        new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(String string, int statusCode, String error_msg, int server_time, boolean isCache) {
                                if (statusCode == 200) {
                                    UpLoadTimerData upLoadTimerData = GsonUtils.json2Bean(string, UpLoadTimerData.class);

                                    // upLoadTimerData is dereferenced here before the null check
                                    // below. When json2Bean returns null, this line throws before
                                    // that check is reached.
                                    if (TextUtils.equals("1", upLoadTimerData.getIs_plaque())) {
                                        findViewById(R.id.look_ad_toast_root).setVisibility(View.VISIBLE);
                                        final View lookadtoast = findViewById(R.id.look_ad_toast);
                                        if (myHandler != null) {
                                            // Message 18009 is posted 3 seconds after the toast
                                            // slides in. It is handled by myHandler, which is not
                                            // shown here.
                                            myHandler.sendEmptyMessageDelayed(18009, 3000);
                                        }

                                        AnimatorUtis.showScrollAnimation(lookadtoast, lookadtoast.getHeight() + DeviceUtil.dipToPixel(80, TVParticularsActivity.this), 0, null);
                                        if (upLoadTimerData != null) {
                                            ADTableScreenUtils.ins().LoadFullVideo(TVParticularsActivity.this, upLoadTimerData.getTable_enters_hom_page_ad_data(), ADTableScreenUtils.TableType.PLAYVIDEO);
                                        }
                                    }
                                }
                                return false;
                            }
                        });
            }
        }

        // This re-anchors upLog after a jump past the window, a backwards seek, or the first call.
        // Otherwise a seek would leave the gap permanently outside the report window, or negative.
        if (s - upLog > upTime || (s - upLog) < 0 || upLog == 0) {
            upLog = s;
        }
    }



    /**
     * 视播收藏
     */
    private void setCollect() {
        // A login prompt takes the place of the request when isLoginStartAuto is true.
        if (UserManager.ins().isLoginStartAuto()) {
            LoginActivity.start(TVParticularsActivity.this, 10003);
            return;
        }
        // The sent flag is 1 when the item is already collected, and 0 when it is not. The local
        // state flips only after a 200 response.
        API_User.ins().addCollect(TAG, news_id, TextUtils.equals("1", mTVParticularsBean.getIs_collect()) ? 1 : 0, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String s, int i, String s1, int i1, boolean b) {
                if (i == 200) {
                    if (TextUtils.equals("1", mTVParticularsBean.getIs_collect())) {
                        mTVParticularsBean.setIs_collect("0");
                        if (AppUtils.isNightMode(TVParticularsActivity.this)) {
                            iv_collect.setBackgroundResource(R.drawable.video_collet_no);
                        } else {
                            iv_collect.setBackgroundResource(R.drawable.video_collet_no);
                        }
                        superVodPlayerView.setCollect(0);
                    } else {
                        mTVParticularsBean.setIs_collect("1");
                        iv_collect.setBackgroundResource(R.drawable.video_collet);
                        superVodPlayerView.setCollect(1);
                        ToastUtil.showBottomToast("添加成功，请到 我的-我的收藏 查看记录");
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("collect_error", "errCode:" + i + ",errMsg:" + s1);
                    UMUpLog.upLog(TVParticularsActivity.this, "cy_list_click", map);
                    ToastUtil.showBottomToast("收藏失败，请稍后重试");
                }
                return false;
            }
        });
    }

    /**
     * 切换弹幕开关的显示
     * ll_danmu_on 和 ll_danmu_off
     */
    private void setDanmuShow(boolean isShow) {
        // When isShow is true, the "off" control is shown, and when it is false, the "on" control
        // is shown. The visible control is the action that toggles danmu.
        if (isShow) {
            ll_danmu_on.setVisibility(View.GONE);
            ll_danmu_off.setVisibility(View.VISIBLE);
        } else {
            ll_danmu_off.setVisibility(View.GONE);
            ll_danmu_on.setVisibility(View.VISIBLE);
        }
    }

}
