/*
 * Loads the ads for the detail and search screens and binds each one into views the caller passes
 * in. Each public method asks API_AD.adAutoDetail for one numbered slot. On a 200 response with a
 * body, it logs a "custom_ad_up" event through UMUpLog and parses the JSON into a DetilAdShowBean;
 * any other result hides the ad view or hands null to the caller. Shown ads report type "1"
 * through API_AD.adUpLoad, and MyClickLister reports clicks as type "2". The static tag in leter
 * lets a newer floating ad stop the countdown of an older one, and VideoStart drives the inline
 * video ad with a TXVodPlayer.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.NetworkUtils;
import com.tencent.liteav.demo.play.utils.TCTimeUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.DetilAdShowBean;

import java.util.HashMap;
import java.util.Random;

public class DetilUtils {
    /**
     * Static and shared by every call: it holds the random tag of the most recent showDitBomAd
     * call. Countdown timers compare their own tag against it to learn whether a newer ad has
     * replaced them.
     */
    public static String leter;
    /**
     * Fills the header ad inside ll_top_ad from slot 5. The view stays as the caller left it until
     * the async response arrives, then it is made visible or set to GONE.
     */
    public static void showTvDetailTopAd(Context context, View ll_top_ad) {
        ImageView iv_top_ad_img = ll_top_ad.findViewById(R.id.iv_top_ad_img);
        TextView tv_top_ad_title = ll_top_ad.findViewById(R.id.tv_top_ad_title);
        TextView tv_top_ad_desc = ll_top_ad.findViewById(R.id.tv_top_ad_desc);
        TextView tv_top_ad_lookmore = ll_top_ad.findViewById(R.id.tv_top_ad_lookmore);
        ImageView iv_top_ad_imgclick = ll_top_ad.findViewById(R.id.iv_top_ad_imgclick);
        API_AD.ins().adAutoDetail(5, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int state, String s1, int i, boolean b) {
                if (state == 200 && !TextUtils.isEmpty(response)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", "详情页头部广告");
                    UMUpLog.upLog(context, "custom_ad_up", map);
                    ll_top_ad.setVisibility(View.VISIBLE);
                    DetilAdShowBean bean = new Gson().fromJson(response, DetilAdShowBean.class);
                    // The show report goes out as soon as the bean is parsed, before the image has
                    // loaded.
                    API_AD.ins().adUpLoad("1",bean.getId());
                    // Each text field is overwritten only when the bean has a non-empty value, so
                    // the layout's own text stays for missing fields.
                    if (!TextUtils.isEmpty(bean.getTitle())){
                        tv_top_ad_title.setText(""+bean.getTitle());
                    }
                    if (!TextUtils.isEmpty(bean.getDesc())){
                        tv_top_ad_desc.setText(""+bean.getDesc());
                    }
                    if (!TextUtils.isEmpty(bean.getBtn_txt())){
                        tv_top_ad_lookmore.setText(""+bean.getBtn_txt());
                    }
                    BitmapLoader.ins().loadImage(ll_top_ad.getContext(), bean.getImage(), iv_top_ad_img);
                    // Only the overlay image iv_top_ad_imgclick is clickable; the title,
                    // description and button text get no listener here.
                    iv_top_ad_imgclick.setOnClickListener(new MyClickLister(iv_top_ad_imgclick.getContext(), bean.getUrl(), bean.getId()));
                } else {
                    // A failed request, a non-200 state or an empty body hides the whole header
                    // block.
                    ll_top_ad.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /*详情列表公告*/
    public static void showDitBomAd(Context context, View rootView) {
        // Floating ad from slot 3 that closes itself after a countdown. tv_time shows the seconds
        // left and closes the ad when tapped.
        ImageView iv_img = rootView.findViewById(R.id.iv_b_img);
        TextView tv_time = rootView.findViewById(R.id.tv_time_new);
        final String randomTag = getNumSmallLetter(5);
        // Writing the new tag first makes every timer from an earlier call see a mismatch on its
        // next tick and cancel itself.
        leter =randomTag;
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the time label only hides the view; the timer keeps running, and its
                // onFinish just sets GONE again.
                rootView.setVisibility(View.GONE);
            }
        });
        // The banner keeps a 750:188 ratio at full screen width, e.g. a 1080 px wide screen gives
        // 1080 * 188 / 750 = 270 px high (integer division).
        iv_img.getLayoutParams().height = AppUtils.getScreenWidth() * 188 / 750;
        iv_img.getLayoutParams().width = AppUtils.getScreenWidth();
        API_AD.ins().adAutoDetail(3, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int state, String s1, int i, boolean b) {
                if (state == 200 && !TextUtils.isEmpty(response)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", "详请推荐悬浮");
                    UMUpLog.upLog(context, "custom_ad_up", map);
                    rootView.setVisibility(View.VISIBLE);
                    DetilAdShowBean bean = new Gson().fromJson(response, DetilAdShowBean.class);
                    BitmapLoader.ins().loadImage(rootView.getContext(), bean.getImage(), iv_img);
                    // show_second sets how long the floating ad stays; zero gives a timer of
                    // length zero.
                    int time = bean.getShow_second();
                    iv_img.setOnClickListener(new MyClickLister(iv_img.getContext(),bean.getUrl(),bean.getId()));
                    API_AD.ins().adUpLoad("1",bean.getId());
                    // Ticks every second over show_second * 1000 ms, e.g. 5 seconds gives new
                    // CountDownTimer(5000, 1000).
                    new CountDownTimer(time * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (TextUtils.equals(leter,randomTag)){
                                // millisUntilFinished is a little under a whole second at each
                                // tick, so adding 1 rounds up: 4990 ms gives 4 + 1 = 5 and shows
                                // "5 | 关闭".
                                long ti = (millisUntilFinished / 1000) + 1;
                                tv_time.setText(ti + " | 关闭");
                            }else {
                                cancel();
                            }

                        }

                        @Override
                        public void onFinish() {
                            // Only the timer whose tag still matches leter may hide the view, so
                            // an old timer cannot close an ad that a later call put in its place.
                            if (TextUtils.equals(leter,randomTag)){
                                rootView.setVisibility(View.GONE);
                            }else {
                                cancel();
                            }

                        }
                    }.start();
                } else {
                    rootView.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Builds a random tag of the given length. Each position is a lowercase letter or a digit with
     * equal odds, e.g. length 5 can give "a3k9z".
     */
    public static String getNumSmallLetter(int length) {
        StringBuffer sb = new StringBuffer();
        Random r = new Random();
        for (int i = 0; i < length; i++) {
            int area = r.nextInt(2);
            if (area % 2 == 0) {
                // nextInt(26) + 97 spans the char codes 97..122, which are 'a' to 'z'.
                int ascii = r.nextInt(26) + 97;
                sb.append((char) ascii);
            } else {
                sb.append(r.nextInt(10));
            }
        }
        return sb.toString();
    }

    /*详请列表*/
    public static void showListData(Context context, GetDeBean mGetDeBean) {
        // Fetches slot 2 and hands the parsed bean to the caller, who places it in its list. No
        // show report is sent here.
        API_AD.ins().adAutoDetail(2, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int state, String s1, int i, boolean b) {
                if (state == 200 && !TextUtils.isEmpty(response)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", "详请推荐首个");
                    UMUpLog.upLog(context, "custom_ad_up", map);
                    DetilAdShowBean bean = new Gson().fromJson(response, DetilAdShowBean.class);
                    mGetDeBean.call(bean);
                } else {
                    // null tells the caller that no ad is available, so it must handle that case.
                    mGetDeBean.call(null);
                }
                return false;
            }
        });

    }

    /*详情刷一刷*/
    public static void showBrushListData(Context context, GetDeBean mGetDeBean) {
        // Same flow as showListData but for slot 4, the item put into the brush list.
        API_AD.ins().adAutoDetail(4, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int state, String s1, int i, boolean b) {
                if (state == 200 && !TextUtils.isEmpty(response)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", "刷一刷插入");
                    UMUpLog.upLog(context, "custom_ad_up", map);
                    DetilAdShowBean bean = new Gson().fromJson(response, DetilAdShowBean.class);
                    mGetDeBean.call(bean);
                } else {
                    mGetDeBean.call(null);
                }
                return false;
            }
        });
    }


    /*搜索底部*/
    public static void showSearchBomAd(View rootView, View mVVView, TXVodPlayer mVodPlayer, Context mContext) {
        // The video container is sized 16:9 at full screen width, e.g. 1080 px gives 1080 * 9 / 16
        // = 607 px.
        mVVView.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
        mVVView.getLayoutParams().width = AppUtils.getScreenWidth();
        mVodPlayer.setPlayerView((TXCloudVideoView) mVVView.findViewById(R.id.superVodPlayerView));
        ProgressBar progressBar = mVVView.findViewById(R.id.progressbar);
        ImageView coverImg = mVVView.findViewById(R.id.cover);
        ImageView bofangImg = mVVView.findViewById(R.id.player);
        ImageView mBofangImg = mVVView.findViewById(R.id.im_player);
        RelativeLayout ll_bottom = mVVView.findViewById(R.id.bottom);
        ImageView iv_fz = mVVView.findViewById(R.id.pause_play);
        ImageView iv_gd = mVVView.findViewById(R.id.iv_jump);
        LinearLayout ll_bom = mVVView.findViewById(R.id.bottom_ll);
        TextView tv_current = mVVView.findViewById(R.id.tv_current);
        TextView tv_detil = mVVView.findViewById(R.id.tv_more);
        TextView tv_duration = mVVView.findViewById(R.id.tv_duration);
        ProgressBar seek_bar = mVVView.findViewById(R.id.seekbar_progress);
        ProgressBar bom_windows = mVVView.findViewById(R.id.bottom_progressbar);
        ImageView iv_img = rootView.findViewById(R.id.iv_b_img);
        iv_img.getLayoutParams().height = AppUtils.getScreenWidth() * 188 / 750;
        iv_img.getLayoutParams().width = AppUtils.getScreenWidth();
        // Slot 1 can return an image ad or a video ad, and the same response decides which of
        // rootView and mVVView is shown.
        API_AD.ins().adAutoDetail(1, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int state, String s1, int i, boolean b) {
                if (state == 200 && !TextUtils.isEmpty(response)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", "搜索底部");
                    UMUpLog.upLog(mContext, "custom_ad_up", map);
                    DetilAdShowBean detilAdShowBean = new Gson().fromJson(response, DetilAdShowBean.class);
                    // An empty video_url selects the image banner; any other value hides the
                    // banner and plays the video inline.
                    if (TextUtils.isEmpty(detilAdShowBean.getVideo_url())) {
                        rootView.setVisibility(View.VISIBLE);
                        mVVView.setVisibility(View.GONE);
                        // For the image ad, the show report is sent once right after parsing. For
                        // the video ad it is sent when iv_gd or tv_detil attaches while the other
                        // is not attached yet, so one display is reported once.
                        API_AD.ins().adUpLoad("1", detilAdShowBean.getId());
                        BitmapLoader.ins().loadImage(rootView.getContext(), detilAdShowBean.getImage(), iv_img);
                        detilAdShowBean.getShow_second();
                        iv_img.setOnClickListener(new MyClickLister(iv_img.getContext(),detilAdShowBean.getUrl(),detilAdShowBean.getId()));
                    } else {
                        rootView.setVisibility(View.GONE);
                        mVVView.setVisibility(View.VISIBLE);
                        BitmapLoader.ins().loadImage(mVVView.getContext(), detilAdShowBean.getVideo_img(), R.drawable.def_fanqie, coverImg);
                        // Playback starts at once because VideoStart turns on auto play, and the
                        // cover stays visible until the first playing event hides it.
                        VideoStart(detilAdShowBean.getVideo_url().toString().trim(), progressBar,
                                coverImg, bofangImg, mBofangImg, ll_bottom, iv_fz, ll_bom, tv_current, tv_duration,
                                seek_bar, bom_windows, tv_detil, mVodPlayer);
                        bofangImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a network the replay tap only shows a toast and leaves
                                // the play buttons as they are.
                                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                    ToastUtil.showBottomToast("网络异常");
                                    return;
                                }
                                bofangImg.setVisibility(View.GONE);
                                mBofangImg.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                // The old listener is removed before stopping, so that stop
                                // produces no UI changes from it. VideoStart then attaches a fresh
                                // listener.
                                if (mVodPlayer.isPlaying()) {
                                    LogUtil.printTagged("MovieListFragment", new Object[]{"暂停22222222222222"});
                                    mVodPlayer.setVodListener(null);
                                    mVodPlayer.stopPlay(false);
                                }
                                VideoStart(detilAdShowBean.getVideo_url().toString().trim(), progressBar,
                                        coverImg, bofangImg, mBofangImg, ll_bottom, iv_fz, ll_bom, tv_current,
                                        tv_duration, seek_bar, bom_windows, tv_detil, mVodPlayer);
                            }
                        });
                        // iv_gd and tv_detil both open the same landing URL, and each click is
                        // reported under the same ad id.
                        iv_gd.setOnClickListener(new MyClickLister(mContext,detilAdShowBean.getUrl(),detilAdShowBean.getId()));
                        iv_gd.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                if (!tv_detil.isAttachedToWindow()) {
                                    API_AD.ins().adUpLoad("1", detilAdShowBean.getId());
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {

                            }
                        });

                        tv_detil.setOnClickListener(new MyClickLister(mContext,detilAdShowBean.getUrl(),detilAdShowBean.getId()));
                        tv_detil.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                if (!iv_gd.isAttachedToWindow()) {
                                    API_AD.ins().adUpLoad("1", detilAdShowBean.getId());
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {

                            }
                        });


                    }
                } else {
                    // With no ad, both the banner and the video container are hidden.
                    rootView.setVisibility(View.GONE);
                    mVVView.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }

    /**
     * Callback for showListData and showBrushListData. res is the parsed ad, or null when the
     * state was not 200 or the body was empty.
     */
    public abstract interface GetDeBean {
        void call(DetilAdShowBean res);
    }

    /**
     * Configures the shared player, starts the URL and maps player events onto the passed-in
     * views. It replaces any listener set on mVodPlayer before.
     */
    private static void VideoStart(String url, ProgressBar progressBar, ImageView coverImg,
                                   ImageView bofangImg, ImageView mBofangImg, RelativeLayout ll_bottom,
                                   ImageView iv_fz, LinearLayout ll_bom, TextView tv_current,
                                   TextView tv_duration, ProgressBar seek_bar,
                                   ProgressBar bom_windows, TextView tv_detil, TXVodPlayer mVodPlayer) {
        mVodPlayer.setAutoPlay(true);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        // A null cache folder path is passed, so nothing is set up here for caching the ad video
        // to disk.
        mPlayConfig.setCacheFolderPath(null);
        // Progress events come every 100 ms, which keeps the time labels and both progress bars
        // updating smoothly.
        mPlayConfig.setProgressInterval(100);
        mPlayConfig.setTimeout(5);
        mPlayConfig.setConnectRetryCount(20);
        HashMap<String, String> headers = new HashMap<>();
        // Every request for the stream carries a fixed desktop browser User-Agent header.
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.75 Safari/537.36");
        mPlayConfig.setHeaders(headers);
        mVodPlayer.setConfig(mPlayConfig);
        mVodPlayer.setRenderRotation(0);
        mVodPlayer.enableHardwareDecode(true);
        mVodPlayer.startPlay(url);
        // The listener is attached after startPlay, so the player could send early events before
        // it is in place.
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                if (event != 2005) {
                    LogUtil.printTagged("custom_ad", new Object[]{"TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG")});
                }
                // Bundle.getInt returns 0 for a missing key, so events other than 2005 read zeros
                // here, and those values are used only in the 2005 branch.
                int playProgress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                // Events 2004 and 2013 take down the loading spinner, cover and play icons and
                // show the "more" label over the video.
                if (event == 2004 || event == 2013) {
                    progressBar.setVisibility(View.GONE);
                    coverImg.setVisibility(View.INVISIBLE);
                    bofangImg.setVisibility(View.GONE);
                    mBofangImg.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    tv_detil.setVisibility(View.VISIBLE);

                } else if (event == 2005) {
                    // Times are shown in whole seconds, e.g. 65400 ms gives 65, and both bars use
                    // seconds as their unit.
                    tv_current.setText(TCTimeUtils.formattedTime(playProgress / 1000));
                    tv_duration.setText(TCTimeUtils.formattedTime(duration / 1000));
                    seek_bar.setProgress(playProgress / 1000);
                    seek_bar.setMax(duration / 1000);
                    bom_windows.setProgress(playProgress / 1000);
                    bom_windows.setMax(duration / 1000);
                } else if (event == 2006) {
                    // On event 2006 playback stops and the cover and play icons come back, so
                    // bofangImg can start it again.
                    player.stopPlay(false);
                    coverImg.setVisibility(View.VISIBLE);
                    mBofangImg.setVisibility(View.VISIBLE);
                    bofangImg.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    tv_detil.setVisibility(View.GONE);
                } else if (event == 2007 || event == 2103 || event == -2301) {
                    progressBar.setVisibility(View.VISIBLE);
                } else if (event == 2014) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });


    }

    /**
     * Click handler shared by every ad view here. It opens the ad target, then reports the click
     * with the ad id.
     */
    public static class MyClickLister implements View.OnClickListener {

        private Context mConetxt;
        private String url;
        private String id;

        public MyClickLister(Context context, String url, String id) {
            this.mConetxt = context;
            this.url = url;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // With no URL it shows a toast and returns before the click report, so no click is
            // counted.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showBottomToast("广告初始化失败");
                return;
            }
            // A URL that contains ".apk" anywhere is posted on the EventBus with the URL as its
            // payload. Any other URL opens in GeneralWebActivity with an empty string as its
            // second argument.
            if (url.contains(".apk")) {
                EventBus.getInstance().post(9782550, 0, 0, url);
            } else {
                GeneralWebActivity.start(mConetxt, "", url);
            }
            // The click report is sent after the target has been dispatched.
            API_AD.ins().adUpLoad("2", id);
        }
    }
}
