package com.video.lizhi.future.video.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.video.adapter.TVSeriesItemAdapter;
import com.video.lizhi.future.video.adapter.VideoRecommendStyleAdapter;
import com.video.lizhi.rest.Acticity.GeneralWebActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.ParseTVHelp;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.net.AESKeyResponseCallback;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.views.dialog.PlayShareDialog;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerModel;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TVParticularsActivity extends TVLayoutActivity implements LoadMoreHandler, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener {
    private ParseTVHelp mParseTVHelp;
    private int isDowload;
    private boolean isFull;
    private int selectPlayDates;
    private TVParticularsBean mTVParticularsBean;
    private String isShowParse;
    private boolean isPlaySelecting;
    private int seekTo;
    private boolean isLoadAd;
    private boolean isADPlays;
    private String TAG = "TVParticularsActivity";
    private String playNumber;
    private String current;
    private long maxCurrent;
    private int playingPosition;
    private boolean playing;
    boolean isProjetionPlay;
    private String defName;
    private int playTVListPosition;
    private String play_form;
    private String site;
    private String news_id;
    private String pl_id, mpl_id;
    private ArrayList<PichVariethBean> pichs;
    private boolean isFirst;


    private ArrayList<Integer> playPassword;
    private  String news_url;
    private boolean isShare = false;
    private boolean isUpLoadPlaylog;
    private boolean isPlayEnd = false;
    private int vip_count = 0;
    private int preview_count;
    private int play_load_time;
    private int is_use_sever;
    private int upLog;
    private boolean isAdShowing;
    private long schedule;
    private HashMap<String, String> play_header;
    private HashMap<String, String> ts_header;
    private PlayShareDialog playShareDialog;
    private String subtitle_url;
    private int retry = 0;
    private int next= 0;
    private int retry_num = 0;
    private int next_num = 0;
    private boolean isSubsection;
    private boolean upForceSucceed;
    private String site_name;
    private GridLayoutManager linearLayoutManager;
    private VideoRecommendStyleAdapter mVideoThmeStyleAdapter;
    private TVPlayLinkItemBean tvPlayLinkItemBean;
    private List<VideoThmeStyleModel> videoThmeDates;
    Handler myHandler;
    AESKeyResponseCallback getTVDateCallBack;
    PlayShareDialog.ShareCallBack mShareCallBack;

    private void setFPViews(final List<TVParticularsBean.BannerListBean.HalfBean> halfBeans) {
        // With no half banners the card is hidden; otherwise one flipper page per banner is added,
        // rotating every 3 s.
        if(halfBeans != null && halfBeans.size() > 0){
            card_view.setVisibility(View.VISIBLE);
            if (halfBeans.size() > 0) {
                for (int i = 0; i < halfBeans.size(); i++) {
                    // Each page is stretched to full screen width so the flipper shows exactly one
                    // page at a time.
                    View view = View.inflate(this, R.layout.fipper_layout_new, null);
                    View ll_root = view.findViewById(R.id.ll_root);
                    ll_root.getLayoutParams().width = AppUtils.getScreenWidth();
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title1);
                    ImageView iv_ico = (ImageView) view.findViewById(R.id.iv_ico);
                    tv_title.setText(halfBeans.get(i).getTitle());
                    BitmapLoader.ins().loadImage(TVParticularsActivity.this,halfBeans.get(i).getImg_url() ,iv_ico);
                    // Only banners with a jump link are shown as links and open a web page when
                    // tapped; others ignore taps.
                    if(!TextUtils.isEmpty(halfBeans.get(i).getJump_link())){
                        tv_title.setTextColor(Color.parseColor("#3597fa"));
                        tv_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    }
                    // The loop index is copied to a final local so each click listener keeps its
                    // own banner.
                    final int fi = i;
                    ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(halfBeans.get(fi).getJump_link())){
                                GeneralWebActivity.start(TVParticularsActivity.this, halfBeans.get(fi).getTitle(),
                                        halfBeans.get(fi).getJump_link());
                                HashMap<String,String> umMap = new HashMap<>();
                                umMap.put("type","竖屏点击");
                                UMUpLog.upLog(TVParticularsActivity.this, "play_detail_html_click",umMap);
                            }

                        }
                    });
                    vf_news.addView(view);
                }
                vf_news.setInAnimation(this, R.anim.new_in);
                vf_news.setOutAnimation(this, R.anim.new_out);
                vf_news.setAutoStart(true);
                vf_news.setFlipInterval(3000);
            }
        }else{
            card_view.setVisibility(View.GONE);
        }
    }
    private void setFeedBackInfo() {
        try {
            JSONObject extInfo = new JSONObject();
            // The packed channel is preferred; when it is empty the device helper's channel with
            // "4" as default is used.
            if (!TextUtils.isEmpty(WalleChannelReader.getChannel(AppUtils.getContext()))){
                extInfo.put("channel", WalleChannelReader.getChannel(AppUtils.getContext()));
            }else {
                extInfo.put("channel", DeviceUtil.getChannelName(AppUtils.getContext(), "4"));
            }
            extInfo.put("newsid", news_id);
            if (mTVParticularsBean != null){
                extInfo.put("title", mTVParticularsBean.getTitle());
            }else {
                // Without loaded details the title is sent as the literal string "null".
                extInfo.put("title", "null");
            }
            extInfo.put("site_name", site_name);
            extInfo.put("number", playNumber);
            extInfo.put("os", 1);
            String city = PreferenceHelper.ins().getStringShareData("city_sort", "-1");
            extInfo.put("city", city);
            FeedbackAPI.setAppExtInfo(extInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void setFullScreen(boolean fullScreen) {
        // While an ad is showing, orientation changes are ignored entirely, including the bespread
        // flag.
        if(isAdShowing){
            return;
        }
        superVodPlayerView.setPlayBespread(fullScreen);
        // Entering fullscreen: the video area grows to screen height plus navigation bar so the
        // hidden bar leaves no gap.
        if (fullScreen && !isFull) {
            isFull = true;
            rl_video_root.getLayoutParams().height = AppUtils.getScreenHeight() + AppUtils.getNavigationBarHeight(this);
            hideNavigationBar();
            UMUpLog.upLog(this, "play_sertting_landscape");
            rl_Ad_video.removeAllViews();
            rl_Ad_video.removeAllViewsInLayout();
            // The floating ads are hidden after a 1 s delay, and pending message 1105 is dropped
            // so the bottom ad does not come back while fullscreen. The null check on myHandler
            // skips this once the handler is gone.
            ad_detail_bottom_float.postDelayed(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       if (myHandler != null) {
                                                           TVParticularsActivity.this.ad_detail_bottom_float.setVisibility(View.GONE);
                                                           TVParticularsActivity.this.ad_detail_float.setVisibility(View.GONE);
                                                           TVParticularsActivity.this.myHandler.removeMessages(1105);
                                                       }
                                                   }
                                               },
                    1000);
            LogUtil.d("隐藏底部广告");
        } else if (isFull) {
            isFull = false;
            // Windowed height keeps a 16:9 box; a 1080 px wide screen gives 1080 * 9 / 16 = 607
            // px.
            rl_video_root.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
            superVodPlayerView.hideControl();
            showNavigationBar();
            UMUpLog.upLog(this, "play_sertting_window");
            rl_Ad_video.removeAllViews();
            rl_Ad_video.removeAllViewsInLayout();
            LogUtil.d("展示底部广告");

        }else if (!isFull) {
            ad_detail_bottom_float.postDelayed(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       if (myHandler != null) {
                                                           myHandler.sendEmptyMessageDelayed(1105, 0);
                                                       }
                                                   }
                                               },
                    1000);
        }
    }

    /**
     * Sets the grid span sizes: ad items and positions outside [start, end] take rid spans,
     * positions within the range take one span.
     */
    private void setHeadPositionNoti(final int rid, final int start, final int end) {

        if (linearLayoutManager != null)
            linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Runs on every span lookup, so a new item animator is assigned each time a
                    // position is measured.
                    rv_community.setItemAnimator(new DefaultItemAnimator());

                    // Position p maps to data item p - 1, so an ad item occupies a full row of rid
                    // spans. Positions 0 and 1 never take this check.
                    if (position > 1 && position < videoThmeDates.size()
                            && TextUtils.equals("1", videoThmeDates.get(position - 1).getIs_ad_item())) {
                        return rid;
                    }

                    if (position >= start && position <= end) {
                        return 1;
                    } else {
                        return rid;
                    }
                }
            });
        if (mVideoThmeStyleAdapter != null)
            mVideoThmeStyleAdapter.notifyDataSetChanged();

    }

    private void setShareSource(String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", source);
        UMUpLog.upLog(this, "click_video_over_share_button", map);
    }

    /**
     * Switches playback to the given episode position and requests its URL. Returns false when the
     * activity is finishing, when nothing needs to change, or when the episode cannot be found.
     */
    private boolean setSpik(int position, int type) {
        if (isFinishing()) return false;
        LogUtil.d("打印下一集跳转" + position + "--" + playingPosition);

        // Type 0 on the episode already playing is a no-op, so the caller gets false and nothing
        // is reset or reported.
        if (position == playingPosition && type == 0) {
            return false;
        }
        // The previous play is closed out before any state is cleared: code 2 when switching
        // episode or for type 0, code 3 when the same episode is reloaded with a non-zero type.
        if (position != playingPosition || type == 0) {
            uploadPlayEndNum(2);
        } else if (position == playingPosition && type != 0) {
            uploadPlayEndNum(3);
        }
        // If no play log was sent for the outgoing play, an error report with code 2 goes out
        // before the flag is cleared for the next one.
        if (!isUpLoadPlaylog) {
            upError(2);
        }
        isUpLoadPlaylog = false;
        subtitle_url = null;
        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CLEAN_ERROR);
        play_header = new HashMap<>();
        ts_header = new HashMap<>();
        subtitle_url = null;

        if (position != playingPosition || isFirst) {
            // A different episode (or the first play) starts from a clean state
            playingPosition = position;

            retry = 0;
            isADPlays = false;
            next = 0;
            // The saved resume offset applies only to the episode it was recorded for; a different
            // episode starts at zero. parseInt throws if playNumber is non-empty but not numeric.
            if (!TextUtils.isEmpty(playNumber) && Integer.parseInt(playNumber) != position) {
                seekTo = 0;
            }
            playNumber = "0";
            retry_num = 0;
            next_num = 0;
            isPlayEnd = false;
            upForceSucceed = true;
            isLoadAd = true;
            play_form  = "";
            site = "";
        } else if (type == 2) {
            isLoadAd = true;
        } else {
            isLoadAd = false;
            isShare = false;
        }

        // These fields are cleared for every call that gets past the early return, including a
        // reload of the same episode.
        schedule = 0;
        isFirst = false;
        retry_num = 0;
        next_num = 0;
        pl_id = "";
        mpl_id = "";
        news_url = "";
        playing = false;

        // The old source is cut and paused before the new URL is requested, so stale playback does
        // not continue while the callback is pending.
        superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.CUT_URL);
        superVodPlayerView.onPause();
        superVodPlayerView.hideLoding();

        LogUtil.d("spk1");
        // Episodes listed in pichs are requested by their own playlink number; otherwise the
        // request falls back to the 1-based index, so position 0 asks for "1".
        if (pichs != null && pichs.size() > position) {
            LogUtil.d("spk2");
            // Each request appends a random tag in 0..99; the last entry is the one this request
            // was tagged with. The list only grows here.
            playPassword.add((int) (Math.random() * 100));
            LogUtil.print((Object) ("传入play---" + playPassword.get(playPassword.size() - 1)));

            API_TV.ins().getTvURL(TAG, site, mTVParticularsBean.getNews_id(), retry, next,
                    pichs.get(position).getPlaylink_num(), defName, this, getTVDateCallBack);
        } else {
            LogUtil.d("spk3");
            // Without a pichs entry the index must still be a valid position, otherwise the user
            // is told the episode was not found and false is returned.
            if (!isPositionPlay()) {
                ToastUtil.showToast("没有找到该剧集，请重试");
                superVodPlayerView.setVideoCover(MySuperPlayerView.PlayError.PLAY_ERROR);
                return false;
            }
            LogUtil.d("spk4");
            playPassword.add((int) (Math.random() * 100));
            LogUtil.print((Object) ("传入play---" + playPassword.get(playPassword.size() - 1)));

            API_TV.ins().getTvURL(TAG, site, mTVParticularsBean.getNews_id(), retry, next,
                    "" + (position + 1), defName, this, getTVDateCallBack);
        }
        updatePicList(false);
        return true;
    }

    private void showAnimation(final View layout) {
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.VISIBLE);
                wrl_sources.setVisibility(View.GONE);
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(
                        layout, "alpha", 0.0f, 1.0f).setDuration(300);
                // The set is started with no animators in it, so alphaAnimation never runs and the
                // layout just becomes visible at once.
                AnimatorSet s = new AnimatorSet();
                s.start();
            }
        });
    }

    private void showDowLoadAD() {
        final Dialog dialog = DialogUtils.toastDialogMain(this, true, "存储权限说明", "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) + "将下载文件保存到本地，以供使用。如果您拒绝此权限，将会影响APP的视频下载功能；");
        PermissionUtil.requestPermission(this, mStore, new OnPermissionListener() {
            @Override
            public void onDenied() {
                dialog.cancel();
                // On API 30 and above the download continues even when storage permission is
                // denied; below that it stops with a toast.
                if (Build.VERSION.SDK_INT >= 30){
                    noPermissionDowload();
                }else {
                    ToastUtil.showBottomToast("没有存储权限，无法下载~");
                }

            }

            @Override
            public void onGranted() {
                dialog.cancel();
                noPermissionDowload();
            }
        });


    }

    private void showShareWindow() {
        UMUpLog.upLog(this, "showShraeDialog");
        API_User.ins().shraUpLoad(TAG, news_id, "1", mTVParticularsBean.getTitle(), String.valueOf(playingPosition), null);
        // An already visible share dialog is dismissed and replaced, so only one is on screen and
        // it holds the current episode data.
        if (null != playShareDialog && playShareDialog.isShowing()) {

            LogUtil.d("强制分享222");
            playShareDialog.dismiss();
            playShareDialog = new PlayShareDialog(this, mTVParticularsBean, tvPlayLinkItemBean, mShareCallBack);
            playShareDialog.show();
        } else {
            LogUtil.d("强制分享333");
            playShareDialog = new PlayShareDialog(this, mTVParticularsBean, tvPlayLinkItemBean, mShareCallBack);
            playShareDialog.show();
        }
    }

    private void startNewsPage(String pl_id) {
        startNewsPage(pl_id, -1);
    }

    /**
     * Builds the player model and starts playback only for play_form "1" or "3", or when a parsed
     * non-empty URL is available. Otherwise returns null; for play_form "2" outside episode
     * selection it only toggles the parse panel by isShowParse.
     */
    private SuperPlayerModel startPlayer(String url, ArrayList<TVPlayLinkItemBean.url_listItem> listItems) {
        if (isFinishing()) return null;
        news_url = url;
        isSubsection = false;
        // play_form must not be null here; setSpik sets it to "" on a new episode, which matches
        // none of the forms.
        if (play_form.equals("1") || play_form.equals("3")
                || (mParseTVHelp.isParseUrl && !TextUtils.isEmpty(url))) {
            superVodPlayerView.resetPlayer();
            MySuperPlayerModel mSuperPlayerModel = new MySuperPlayerModel();
            mSuperPlayerModel.isNanguaIjkPlay = site;
            mSuperPlayerModel.playTimOut = tvPlayLinkItemBean.getPlay_timeout();
            mSuperPlayerModel.isAliPlay = tvPlayLinkItemBean.getIs_aliplay();
            mSuperPlayerModel.closeAutoPlayType = tvPlayLinkItemBean.getClose_auto_play_type();
            mSuperPlayerModel.title = mTVParticularsBean.getTitle();
            mSuperPlayerModel.videoURL = url;
            mSuperPlayerModel.newsid = news_id;
            mSuperPlayerModel.mpl_id = mpl_id;
            mSuperPlayerModel.definition = defName;
            mSuperPlayerModel.subtitleURL = subtitle_url;
            mSuperPlayerModel.isCloseSignUrl = tvPlayLinkItemBean.getIs_close_sign_url();
            mSuperPlayerModel.mTVPlayLinkItemBean = tvPlayLinkItemBean;
            mSuperPlayerModel.playindex = playingPosition;
            mSuperPlayerModel.play_load_time = play_load_time;
            mSuperPlayerModel.isSerVerPlay = is_use_sever == 1 ? true : false;
            mSuperPlayerModel.duration = -1;
            mSuperPlayerModel.isloadPlayOnServer = tvPlayLinkItemBean.getMaximal_compatible() == 1 ? true : false;
            mSuperPlayerModel.isStartH265 = tvPlayLinkItemBean.getIs_strat_h265();
            // Empty header maps are left off the model, so a freshly reset map from setSpik does
            // not replace the model's own headers.
            if(play_header != null && play_header.size() > 0){
                mSuperPlayerModel.mHeader = play_header;
            }
            if(ts_header != null && ts_header.size() > 0){
                mSuperPlayerModel.mTSHeader = ts_header;
            }
            mSuperPlayerModel.indexDuration = -1;
            // Throws NumberFormatException if is_collect is not an integer string.
            mSuperPlayerModel.isCollect = Integer.parseInt(mTVParticularsBean.getIs_collect());
            ArrayList<TCVideoQulity> videoQualityList = new ArrayList<>();
            // One quality entry per URL item, in server order; playTVListPosition indexes into
            // this list.
            for (TVPlayLinkItemBean.url_listItem listItem : listItems) {
                TCVideoQulity videoQulity = new TCVideoQulity();
                videoQulity.name = listItem.getDef_rate();
                videoQulity.title = listItem.getDef_name();
                videoQulity.url = listItem.getSurl();
                videoQualityList.add(videoQulity);
            }
            superVodPlayerView.setVideoQualityList(videoQualityList, playTVListPosition, isDowload == 1);
            if (!isProjetionPlay) {
                superVodPlayerView.playWithMode(mSuperPlayerModel, selectPlayDates, playingPosition, vip_count, preview_count, true);
            } else {
                // For projection play the shared static position is zeroed first so the new play
                // does not inherit the previous offset.
                TCVodControllerBase.mCurrent = 0;
                superVodPlayerView.playWithMode(mSuperPlayerModel, selectPlayDates, playingPosition, vip_count, preview_count, true);
            }
            return mSuperPlayerModel;
        }
        if (play_form.equals("2") && !isPlaySelecting) {
            if(TextUtils.equals("1",isShowParse)){
                superVodPlayerView.setPlayWlRootVisible(true);
            }else{
                superVodPlayerView.setPlayWlRootVisible(false);
            }
        }
        return null;
    }

    private void statistics(boolean isRemain) {
        if (mTVParticularsBean == null) return;
        // A zero shared position means playback has not reported progress, so the stored current
        // value is saved instead.
        String mCurrentTime = String.valueOf(TCVodControllerBase.mCurrent);
        API_TV.ins().addReadCollet(TAG, news_id, TextUtils.equals("0",mCurrentTime) ? current : mCurrentTime,
                playingPosition, mpl_id);
        HistoryActivity.addHisModle(news_id, mTVParticularsBean.getTitle(), "", mTVParticularsBean.getVer_pic(),
                mTVParticularsBean.getNews_type(), String.valueOf(playingPosition),
                TextUtils.equals("0",mCurrentTime) ? current : mCurrentTime, String.valueOf(maxCurrent));
    }
}
