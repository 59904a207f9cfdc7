/*
 * Loads and shows ads on the video player page from three sources (CBX, GDT and CSJ), each into a
 * container that the caller supplies. Each load method sizes the container from the screen
 * orientation and reports the request, success and failure through adStatistics. Results go to an
 * ADRecursionCallHelper through showSucceed, showError, showTimer and videoOver, with the current
 * ad entry and adlist passed along. CSJ loads split on isNew: a stream feed played in turn by
 * StreamAdPlayer on TTHandler timers, or a single express ad that is rendered. The shared instance
 * keeps the last CBX ad and views and the last GDT loader, and setParams must run before a GDT
 * load for its size to apply.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bun.miitmdid.content.ContextKeeper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.zenretra.api.comm.KsConfigHolder;
import com.zenretra.api.core.nativead.NativeAdData;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;
import com.zenretra.api.ad.AdLoaderApi;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADRecursionCallHelper;
import com.video.lizhi.utils.AdIDUtils;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 播放页广告（广点通 穿山甲 CBX）
 */

public class ADPlayerUtils extends ADBaseUtils {
    /**
     * Single shared instance returned by ins(); the CBX views and loaded ads below live on it, so
     * every caller works with the state of the most recent load.
     */
    private static ADPlayerUtils utils;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ADPlayerUtils ins() {
        if (utils == null) {
            utils = new ADPlayerUtils();
        }
        return utils;
    }
    /**
     * GDT loader from the latest loadVideoStreamGDTAd call; each call replaces it with a new
     * loader.
     */
    private  NativeUnifiedAD nativeExpressAD;
    /**
     * CBX ad from the latest successful load. It is destroyed at the start of the next CBX load,
     * before a new request is made.
     */
    private NativeAdData nativeUnifiedAd;

    /**
     * Explicit GDT container size in pixels, set by setParams. While either value is 0,
     * loadVideoStreamGDTAd sizes from orientation instead. Being static, one setting applies to
     * every later GDT load.
     */
    static private int w;
    static private int h;

    /**
     * Must be called before loadVideoStreamGDTAd to take effect. For example, setParams(720, 405)
     * makes the next GDT container 720×405, and setParams(0, 0) returns to orientation sizing.
     */
    public static void setParams(int w, int h) {
        ADPlayerUtils.w = w;
        ADPlayerUtils.h = h;
    }

    /**
     * Sets the action button label from status only when interactionType is true; when it is false
     * the switch sees -1 and the label is 浏览. For example, true with status 4 and
     * networkWeakPercent 37 shows "37%". True with a status outside 0, 1, 2, 4, 8 and 16 also
     * falls through to 浏览.
     */
    private void updateAdAction(TextView button, boolean interactionType, int status, int networkWeakPercent) {
        switch (interactionType ? status : -1) {
            case 0:
                button.setText("下载");
                break;
            case 1:
                button.setText("启动");
                break;
            case 2:
                button.setText("更新");
                break;
            case 4:
                button.setText(networkWeakPercent + "%");
                break;
            case 8:
                button.setText("安装");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            default:
                button.setText("浏览");
                break;
        }
    }
    /**
     * Views of the CBX layout, reassigned on every loadVideoStreamCBXAd call. The load callbacks
     * read these fields rather than locals, so they act on the views from the most recent call.
     */
    QaNativeAdBaseView native_ad_container = null;
    FrameLayout video_container=null;
    ImageView imageView=null;
    /**
     * Inflates the CBX layout into ad_container, sizes it and requests one native unified ad. On
     * load it binds the ad to the views and chooses image or video display. Request errors go to
     * showError with ad and adlist. A loaded ad calls showSucceed whatever its type, and calls
     * showTimer only when isLoadFront is true.
     */
    public void loadVideoStreamCBXAd(final Context mContext,
                                     final ViewGroup ad_container,
                                     final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> adlist, final ADRecursionCallHelper mSplashAdListener, final boolean isLoadFront){
        // When AppUtils.isRegistered is true, the fixed AdIDUtils.HL_QT_ID replaces the entry's
        // own code id for the request and statistics. The fxAdUpload calls still send
        // ad.getCode_id().
        String code_id;
        if(AppUtils.isRegistered){
            code_id=AdIDUtils.HL_QT_ID;
        }else{
            code_id=ad.getCode_id();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ad_unified_pre_render, null);
        native_ad_container = view.findViewById(R.id.native_ad_container_cbx);
        video_container = view.findViewById(R.id.video_container_cbx);
        imageView = view.findViewById(R.id.img_poster);
        ad_container.addView(view);
        // fxAdUpload events in this method use code 3 at request, 4 on load, 1 on exposure, 2 on
        // click and 5 on ad error, each with the entry's own code id.
        API_AD.ins().fxAdUpload("HL_TP", 3, ad.getCode_id(), null);

        // Portrait sizes the ad and video areas at 11/16 of screen width and the poster at 9/16.
        // On a 1080 px screen that gives heights of 742 px and 607 px (11880/16 and 9720/16,
        // truncated). Landscape fills the whole screen.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            native_ad_container.getLayoutParams().height = AppUtils.getScreenWidth() * 11 / 16;
            native_ad_container.getLayoutParams().width = AppUtils.getScreenWidth();
            video_container.getLayoutParams().height = AppUtils.getScreenWidth() * 11 / 16;
            video_container.getLayoutParams().width = AppUtils.getScreenWidth();
            imageView.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
            imageView.getLayoutParams().width = AppUtils.getScreenWidth();
        }else{
            native_ad_container.getLayoutParams().width = AppUtils.getScreenWidth();
            native_ad_container.getLayoutParams().height = AppUtils.getScreenHeight() ;
            video_container.getLayoutParams().width = AppUtils.getScreenWidth();
            video_container.getLayoutParams().height = AppUtils.getScreenHeight();
            imageView.getLayoutParams().width = AppUtils.getScreenWidth();
            imageView.getLayoutParams().height = AppUtils.getScreenHeight();
        }
        // Releases the previous CBX ad before the field is overwritten by this load.
        if (nativeUnifiedAd != null)
            nativeUnifiedAd.destroy();
        // Final copy of the chosen id so the anonymous listeners can use it.
        final String finalPosId = code_id;
        adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request, ADType.CBX, finalPosId, isLoadFront);
        KsConfigHolder.getFactory().createAdNative(mContext).loadNativeUnifiedAd(code_id, new AdLoaderApi.NativeUnifiedAdListener() {

            @Override
            public void onError(String s) {
                Log.e("CBX_TEST", "CBXonError:" + s);
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_faild, ADType.CBX, finalPosId, s, isLoadFront);
                // Reports an empty code string with the SDK message, handing ad and adlist back to
                // the helper.
                mSplashAdListener.showError("", s, ad, adlist);
            }

            @Override
            public void onNativeUnifiedAdLoad(NativeAdData unifiedAd) {
                Log.e("CBX_TEST", "onNativeUnifiedAdLoad");
                // Stored on the singleton so the next load can destroy it; sound is switched off
                // before binding.
                nativeUnifiedAd = unifiedAd;
                nativeUnifiedAd.setVideoSoundEnable(false);
                API_AD.ins().fxAdUpload("HL_TP", 4, ad.getCode_id(), null);

                native_ad_container.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                // video_container and imageView are registered both as shown views and as
                // clickable views. Binding happens after the success statistic is sent.
                List<View> clickViews = new ArrayList<>();
                List<View> views= new ArrayList<>();
                clickViews.add(video_container);
                clickViews.add(imageView);
                views.add(video_container);
                views.add(imageView);
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_success, ADType.CBX, finalPosId, isLoadFront);
                nativeUnifiedAd.bindAdToView(native_ad_container, video_container,views, clickViews);
                // The duration is later divided by 1000 before going to showTimer; for example,
                // 15300 gives 15.
                int videoTime = unifiedAd.getVideoDuration();

                int ADtype=unifiedAd.getAdPatternType();

                Log.e("CBX_TEST", "ADtype:"+ADtype+"   ADtime:"+videoTime);
                ad_container.setVisibility(View.VISIBLE);
                // Pattern type 1 is handled as video: the video area shows and the poster hides.
                // Any other value shows the first image URL in the poster, skipping the image load
                // when the list is null or empty, and uses a fixed showTimer(1, 5) for front
                // loads.
                if(ADtype!=1){
                    native_ad_container.setVisibility(View.VISIBLE);
                    video_container.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    List<String> imgPath = nativeUnifiedAd.getImageUrls();
                    if (nativeUnifiedAd.getImageUrls() != null && imgPath.size() > 0) {
                        BitmapLoader.ins().loadImage(mContext, imgPath.get(0), imageView);
                    }
                    if (isLoadFront) {
                        mSplashAdListener.showTimer(1, 5);
                    }

                }else{
                    if (isLoadFront) {
                        mSplashAdListener.showTimer(0, videoTime / 1000);
                    }
                    native_ad_container.setVisibility(View.VISIBLE);
                    video_container.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }

                // Success is reported as soon as the layout is chosen, before any exposure or
                // video callback arrives.
                mSplashAdListener.showSucceed(ad, adlist);
                // Of the video callbacks, only completion reaches the helper, through videoOver;
                // the rest only log.
                nativeUnifiedAd.setVideoListener(new NativeAdData.VideoListener() {
                    @Override
                    public void onVideoInit() {
                        //视频初始化回调
                    }

                    @Override
                    public void onVideoLoading() {
                        Log.e("CBX_TEST", "onCBXVideoLoading");
                    }

                    @Override
                    public void onVideoReady() {
                        Log.e("CBX_TEST", "onCBXVideoReady");
                    }

                    @Override
                    public void onVideoLoaded(int i) {
                        Log.e("CBX_TEST", "onCBXVideoLoaded");
                    }

                    @Override
                    public void onVideoError(String s) {
                        Log.e("CBX_TEST", "onCBXVideoError="+s);
                    }

                    @Override
                    public void onVideoStart() {
                        Log.e("CBX_TEST", "onCBXVideoStart");
                        //视频开始播放回调
                    }

                    @Override
                    public void onVideoPause() {
                        Log.e("CBX_TEST", "onCBXVideoPause");
                    }

                    @Override
                    public void onVideoStop() {
                        Log.e("CBX_TEST", "onCBXVideoStop");
                    }

                    @Override
                    public void onVideoResume() {
                        Log.e("CBX_TEST", "onCBXVideoResume");
                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.e("CBX_TEST", "onCBXVideoCompleted");
                        mSplashAdListener.videoOver();
                        //视频播放完成回调
                    }

                    @Override
                    public void onVideoClicked() {
                        Log.e("CBX_TEST", "onCBXVideoClicked");
                        //视频被点击回调
                    }
                });
                // Same object as nativeUnifiedAd, held locally. The listener attached here reports
                // exposure, clicks and errors to statistics and fxAdUpload.
                NativeAdData unifiedLoadMgr=nativeUnifiedAd;


                unifiedLoadMgr.setAdListener(new NativeAdData.AdListener() {
                    @Override
                    public void onADExposed() {
                        adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_visiable_success, ADType.CBX, finalPosId, isLoadFront);
                        API_AD.ins().fxAdUpload("HL_TP", 1, ad.getCode_id(), null);
                        Log.e("CBX_TEST", "onCBXADExposed");
                    }

                    @Override
                    public void onADStatusChanged(boolean interactionType, int status, int networkWeakPercent) {
                    }

                    // An ad error after loading does not call showError. For front loads it only
                    // resets the timer to showTimer(1, 5).
                    @Override
                    public void onADError(String s) {
                        API_AD.ins().fxAdUpload("HL_TP", 5, ad.getCode_id(), null);
                        Log.e("CBX_TEST", "onCBXADError="+s);
                        if (isLoadFront) {
                            mSplashAdListener.showTimer(1, 5);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        API_AD.ins().fxAdUpload("HL_TP", 2, ad.getCode_id(), null);
                        Log.e("CBX_TEST", "onCBXADClicked");
                        adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_click, ADType.CBX, finalPosId, isLoadFront);
                    }

                });

            }
        });
    }

    /**
     * isNew true uses the stream feed loader, whose ads StreamAdPlayer plays in ad_container.
     * isNew false uses the express loader, which renders one template view. Both take the same
     * remaining arguments.
     */
    public void loadVideoStreamCSJAd(final Context mContext,
                                     final String wh, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> adlist,
                                     final FrameLayout ad_container, final ADRecursionCallHelper mSplashAdListener, final boolean isLoadFront, final boolean isNew) {

        if (isNew) {
            loadVideoStreamNewCSJAd(mContext, wh, ad, adlist, ad_container, mSplashAdListener, isLoadFront);
        } else {
            loadVideoStreamJiuCSJAd(mContext, wh, ad, adlist, ad_container, mSplashAdListener, isLoadFront);
        }
    }
    /**
     * Builds a GDT native unified ad. Event handling lives in PlayerAdLoadListener, which receives
     * the container and listener.
     */
    public void loadVideoStreamGDTAd(final Context mContext, final String wh, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> adlist, final ADRecursionCallHelper mSplashAdListener, final FrameLayout ad_container, final boolean isLoadFront) {
        // The container is made visible before the request, so it shows while still empty.
        ad_container.setVisibility(View.VISIBLE);
        init(mContext);
        String code_id = ad.getCode_id();
        String adVideoPlay = "adVideoPlay";
        // wh equal to "1" switches the statistics label to adVideoPlayV. The same label is passed
        // to PlayerAdLoadListener.
        if (TextUtils.equals(wh, "1")) {
            adVideoPlay = "adVideoPlayV";
        }
        View view = View.inflate(mContext, R.layout.ad_gdt_qt, null);
        // Clears the previous content so only the new ad_gdt_qt layout remains.
        ad_container.removeAllViews();
        ad_container.addView(view);
        // A size left at 0 in either dimension takes the orientation-based branch.
        if (w == 0 || h == 0) {

            // Portrait gives full screen width and 11/16 of it as height, for example 1080 × 742.
            // Landscape fills the screen.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ad_container.getLayoutParams().height =  AppUtils.getScreenWidth() * 11 / 16;
                ad_container.getLayoutParams().width = AppUtils.getScreenWidth();
            } else {
                ad_container.getLayoutParams().width = AppUtils.getScreenWidth();
                ad_container.getLayoutParams().height = AppUtils.getScreenHeight() ;
            }
        } else {
            // Sizes from setParams are used as given, in pixels.
            ad_container.getLayoutParams().width = w;
            ad_container.getLayoutParams().height = h;
        }
        LogUtil.d("v打印加载ID：" + code_id);
        adStatistics(mContext, adVideoPlay, ADStatisticsType.ad_request, ADType.GDT, code_id, isLoadFront);
        // The loader is kept in the field. loadData(1) requests one ad, and PlayerAdLoadListener
        // receives it along with everything needed to fill ad_container and report to the helper.
        nativeExpressAD= new NativeUnifiedAD(mContext, code_id, new PlayerAdLoadListener(this, mContext, adVideoPlay, code_id, isLoadFront, mSplashAdListener, ad, adlist, ad_container));
        nativeExpressAD.loadData(1);

    }


    /**
     * Plays a list of feed ads one after another inside mParent. Each ad becomes an image or video
     * view, stays for its duration plus one second, and is then replaced by the next. Timing runs
     * through a TTHandler on the main looper, so onPause and onResume can stop and continue the
     * countdown. When the list runs out, the helper gets showError "100".
     */
    class StreamAdPlayer {

        private ArrayList<NewAdSubstituteAll> tpAdList;
        private NewAdSubstituteAll newAdSubstituteAll;
        private Context mContext;
        // 上下文
        private ViewGroup mParent;  // 父容器
        private List<TTFeedAd> mAdList;   // 加载的广告列表
        /**
         * Index of the next ad to take from mAdList. mPlayNext increments it after reading, so it
         * stays one past the ad on screen.
         */
        private int mNowPlayIndex = 0;   // 当前正在播放的广告
        /**
         * Ad currently in mParent, or null before the first one. It is paused, continued and
         * stopped through OneAd.
         */
        private OneAd mNowPlayAd;
        private ADRecursionCallHelper mSplashAdListener;

        public StreamAdPlayer(Context context, List<TTFeedAd> adList, ViewGroup parent, NewAdSubstituteAll ttAdIndex, ArrayList<NewAdSubstituteAll> ttAdIndexs, ADRecursionCallHelper l) {
            mAdList = adList;
            mParent = parent;
            mSplashAdListener = l;
            mContext = context;
            tpAdList=ttAdIndexs;
            newAdSubstituteAll=ttAdIndex;
        }


        /**
         * Schedules mPlayNext. Because it is built on the main looper, the view changes in
         * mPlayNext run on the main thread.
         */
        private TTHandler mHandler = new TTHandler(Looper.getMainLooper());

        /**
         * Cancels the pending switch to the next ad and resets the saved timing.
         */
        public void clear() {
            mHandler.clearCallback();
        }

        /**
         * Image modes build an ImageView and both video modes a video view. Any other mode, or a
         * builder that rejects the ad, returns null, and mPlayNext then moves on to the next ad.
         */
        public OneAd getAdView(TTFeedAd ttFeedAd) {
            int mode = ttFeedAd.getImageMode();
            switch (mode) {
                case TTAdConstant.IMAGE_MODE_SMALL_IMG:
                case TTAdConstant.IMAGE_MODE_LARGE_IMG:
                case TTAdConstant.IMAGE_MODE_GROUP_IMG:
                case TTAdConstant.IMAGE_MODE_VERTICAL_IMG:
                    return getImageTypeView(ttFeedAd);
                case TTAdConstant.IMAGE_MODE_VIDEO:
                case TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL:
                    return getVideoTypeView(ttFeedAd);
                default:
                    return null;
            }
        }


        /**
         * Uses only the first image; an empty list or an invalid first image returns null. The
         * view is built on the application context with a fixed height of 1000 px, and its display
         * time comes from image.getDuration().
         */
        public OneAd getImageTypeView(TTFeedAd ttFeedAd) {
            List<TTImage> imageList = ttFeedAd.getImageList();
            if (imageList.size() == 0) {
                return null;
            }

            TTImage image = imageList.get(0);
            if (!image.isValid()) {
                return null;
            }
            ImageView imageView = new ImageView(ContextKeeper.getApplicationContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
            Glide.with(ContextKeeper.getApplicationContext()).load(image.getImageUrl())
                    .into(imageView);
            List<View> clickList = new LinkedList<>();
            clickList.add(imageView);
            List<View> strList = new LinkedList<>();
            strList.add(imageView);
            // The image is both the click view and the creative view for interaction tracking
            // against mParent; the listener only logs.
            ttFeedAd.registerViewForInteraction(mParent, clickList, strList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        LogUtil.d("CSJ_QT-"+"onAdClicked");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        LogUtil.d("CSJ_QT-"+"onAdCreativeClick");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        LogUtil.d("CSJ_QT-"+"onAdShow");
                    }
                }
            });
            return new OneAd(imageView, image.getDuration(), ttFeedAd);
        }

        /**
         * Needs the ad's custom video and returns null without it. Playback uses that video URL in
         * a MyVideoView, and the ad's getVideoDuration() sets the display time.
         */
        public OneAd getVideoTypeView(TTFeedAd ttFeedAd) {
            if (ttFeedAd == null || ttFeedAd.getCustomVideo() == null) {
                return null;
            }
            VideoView video = new MyVideoView(mContext);
            // Reports the end of playback to the ad when the video finishes.
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (ttFeedAd.getCustomVideo() != null) {
                        ttFeedAd.getCustomVideo().reportVideoFinish();
                    }
                }
            });
            video.setVideoURI(Uri.parse(ttFeedAd.getCustomVideo().getVideoUrl()));
            video.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            // Clicks are registered on the ad's own getAdView(), while the video is the creative
            // view.
            List<View> clickList = new LinkedList<>();
            clickList.add(ttFeedAd.getAdView());
            List<View> strList = new LinkedList<>();
            strList.add(video);
            ttFeedAd.registerViewForInteraction(mParent, clickList, strList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    if (ad != null) {
                        LogUtil.d("CSJ_QT-"+"onAdClicked");
                    }
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (ad != null) {
                        LogUtil.d("CSJ_QT-"+"onAdCreativeClick");
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (ad != null) {
                        LogUtil.d("CSJ_QT-"+"onAdShow");
                    }
                }
            });
            return new OneAd(video, ttFeedAd.getVideoDuration(), ttFeedAd);
        }

        /**
         * Pauses the current video with a position report, then stops the countdown while keeping
         * the time left.
         */
        public void onPause() {
            if (mNowPlayAd != null) {
                mNowPlayAd.pauseVideo();
            }
            mHandler.postDelayedPause();
        }

        /**
         * Continues the current video and reposts the countdown with the time left at the last
         * pause. Without an earlier pause, nothing is reposted.
         */
        public void onResume() {
            if (mNowPlayAd != null) {
                mNowPlayAd.continueVideo();
            }
            mHandler.postDelayedResume();
        }


        /**
         * One playable ad: its view, its display time in seconds (mPlayNext multiplies it by
         * 1000), and the feed ad that receives playback reports. Every method acts only when the
         * view is a VideoView; image ads are left untouched.
         */
        class OneAd {
            View adView;
            double duration;
            TTFeedAd ttFeedAd;
            public OneAd(View adView, double duration, TTFeedAd ttFeedAd) {
                this.adView = adView;
                this.duration = duration;
                this.ttFeedAd=ttFeedAd;
            }

            /**
             * Starts the video and reports both auto start and start when custom video data is
             * present.
             */
            public void play() {
                if (adView instanceof VideoView) {
                    ((VideoView) adView).start();
                    if (ttFeedAd.getCustomVideo() != null) {
                        ttFeedAd.getCustomVideo().reportVideoAutoStart();
                        ttFeedAd.getCustomVideo().reportVideoStart();
                    }
                }
            }

            /**
             * Restarts the video and reports the continue event at the current playback position.
             */
            public void continueVideo() {
                if (adView instanceof VideoView) {
                    ((VideoView) adView).start();
                    if (ttFeedAd.getCustomVideo() != null) {
                        ttFeedAd.getCustomVideo().reportVideoContinue(((VideoView) adView).getCurrentPosition());
                    }
                }
            }

            /**
             * Pauses the video and reports the pause event at the current playback position.
             */
            public void pauseVideo() {
                if (adView instanceof VideoView) {
                    ((VideoView) adView).pause();
                    if (ttFeedAd.getCustomVideo() != null) {
                        ttFeedAd.getCustomVideo().reportVideoPause(((VideoView) adView).getCurrentPosition());
                    }
                }
            }

            /**
             * Does not halt playback itself; it reports a break at the current position. mPlayNext
             * calls it after removing the views from mParent.
             */
            public void stop() {
                if (adView instanceof VideoView) {
                    if (ttFeedAd.getCustomVideo() != null) {
                        ttFeedAd.getCustomVideo().reportVideoBreak(((VideoView) adView).getCurrentPosition());
                    }
                }
            }
        }

        /**
         * VideoView that calls performClick on a touch down when the API level is below O, then
         * lets VideoView handle the touch as usual.
         */
        private class MyVideoView extends VideoView {
            public MyVideoView(Context context) {
                super(context);
            }

            public MyVideoView(Context context, AttributeSet attrs) {
                super(context, attrs);
            }

            public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        performClick();
                    }
                }
                return super.onTouchEvent(event);
            }
        }


        /**
         * Advances to the next ad: clears mParent, reports a break for the current ad, then takes
         * mAdList at mNowPlayIndex. Ads with no view are skipped by running again, so a list of
         * only unusable ads ends in showError "100". Once the last ad's time is over, the next run
         * finds the index at the end and reports that same error.
         */
        private Runnable mPlayNext = new Runnable() {
            @Override
            public void run() {
                mParent.removeAllViews();
                if (mNowPlayAd != null) {
                    mNowPlayAd.stop();
                }
                if (mAdList.size() <= mNowPlayIndex) {
                    mSplashAdListener.showError("100", "广告列表为空",newAdSubstituteAll,tpAdList);
                    return;
                }
                TTFeedAd next = mAdList.get(mNowPlayIndex++);
                mNowPlayAd = getAdView(next);
                if (mNowPlayAd == null) {
                    run();
                } else {
                    mNowPlayAd.play();
                    // Ads with a non-empty custom video URL get showTimer(0, 15) and others
                    // showTimer(1, 5). showSucceed follows for every ad shown.
                    if (next!=null&& next.getCustomVideo()!=null  && !TextUtils.isEmpty(next.getCustomVideo().getVideoUrl())) {
                        mSplashAdListener.showTimer(0, 15);
                    } else {
                        mSplashAdListener.showTimer(1, 5);
                    }
                    mSplashAdListener.showSucceed(newAdSubstituteAll,tpAdList);
                    mParent.addView(mNowPlayAd.adView);
                    // The next switch comes after duration seconds plus one second; for example,
                    // 15.0 gives 16000 ms. The cast drops any fraction of a millisecond.
                    mHandler.sendPostDelayed(mPlayNext, (long) (mNowPlayAd.duration * 1000 + 1000));
                }
            }
        };

        /**
         * Entry point: a null parent reports "101". Otherwise the parent is cleared and the first
         * ad is shown at once.
         */
        public void play() {
            if (mParent == null) {
                mSplashAdListener.showError("101", "广告对象为空",newAdSubstituteAll,tpAdList);
                return;
            }
            mParent.removeAllViews();
            mPlayNext.run();
        }
    }

    /**
     * Keeps one pending runnable and its due time, so a delayed post can be paused and then
     * resumed with the remaining delay.
     */
    static class TTHandler extends Handler {

        TTHandler(Looper looper) {
            super(looper);
        }

        /**
         * mRunnable is the last scheduled task, mOldAtTime its due time in wall-clock
         * milliseconds, and mRemainTime the delay left at the last pause (0 when there is none).
         */
        private Runnable mRunnable;
        private long mOldAtTime;
        private long mRemainTime;

        void clearCallback() {
            mOldAtTime = 0;
            mRemainTime = 0;
            removeCallbacks(mRunnable);
        }

        /**
         * Time left equals the due time minus now. For example, a post due 16000 ms after posting
         * and paused after 6000 ms leaves 10000. A pause after the due time gives a value of 0 or
         * less, which resume ignores.
         */
        void postDelayedPause() {
            mRemainTime = mOldAtTime - System.currentTimeMillis();   // 暂停时还剩多少毫秒
            removeCallbacks(mRunnable);
        }

        /**
         * Reposts through sendPostDelayed, which resets mRemainTime, so a second resume without a
         * new pause posts nothing.
         */
        void postDelayedResume() {
            if (mRemainTime > 0)
                sendPostDelayed(mRunnable, mRemainTime);
        }

        /**
         * Records the task and its absolute due time before posting, so a later pause can compute
         * the time left.
         */
        void sendPostDelayed(Runnable r, long delayMillis) {
            mRemainTime = 0;
            mRunnable = r;
            mOldAtTime = System.currentTimeMillis() + delayMillis;
            postDelayed(mRunnable, delayMillis);
        }
    }

    static boolean isSound = false;


    /**
     * Requests stream feed ads and hands a non-empty list to a new StreamAdPlayer, which starts
     * playing at once. An error or an empty list goes to statistics and to showError with ad and
     * adlist.
     */
    public void loadVideoStreamNewCSJAd(final Context mContext, final String wh, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> adlist, final FrameLayout ad_container, final ADRecursionCallHelper mSplashAdListener, final boolean isLoadFront) {
        init(mContext);
        String code_id = ad.getCode_id();
        String adVideoPlay = "adVideoPlay";

        LogUtil.d("CSJ_QT-"+code_id);
        TextUtils.equals(wh, "1");
        final String finalPosId = code_id;
        ad_container.setVisibility(View.VISIBLE);
        LogUtil.d("width=" + AppUtils.getScreenWidth() + "=height=" + AppUtils.getScreenHeight());
        int width;
        int height;
        // In portrait the logged height is 211/375 of the width; for example, 360 gives 202
        // (75960/375, truncated).
        if( mContext.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
            width = DensityUtil.px2dip(mContext, AppUtils.getScreenWidth());
            if (TextUtils.equals(adVideoPlay, "adVideoPlay")) {
                height = width * 211 / 375;
            } else if (TextUtils.equals(adVideoPlay, "adVideoPlay")) {
                height = width * 302 / 375;
            } else {
                height = width * 211 / 375;
            }
        }else {
            ad_container.getLayoutParams().width = AppUtils.getScreenWidth();
            ad_container.getLayoutParams().height = AppUtils.getScreenHeight();
            width = DensityUtil.px2dip(mContext, AppUtils.getScreenWidth());
            height = DensityUtil.px2dip(mContext, AppUtils.getScreenHeight());
        }
        // Whatever the orientation, the container ends at full screen width with 720/1280 of that
        // as height; for example, 1080 gives 607.
        ad_container.getLayoutParams().width = AppUtils.getScreenWidth();


        ad_container.getLayoutParams().height = AppUtils.getScreenWidth()*720/1280;
        LogUtil.d("width=" + width + "_height=" + height);

        // Asks for one ad with images accepted at 640×320, and allows deep links when
        // AppUtils.isHistoryLoaded is true.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalPosId)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request, ADType.CSJ, finalPosId, isLoadFront);

        adNative.loadStream(adSlot,new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("CSJ_QT-" + i + ":" + s);
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosId, i + "_" + s, isLoadFront);
                mSplashAdListener.showError( "" + i,s,ad,adlist);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list is treated as a failure with code "100".
                if (list != null && list.size() != 0) {

                    adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_success, ADType.CSJ, finalPosId, isLoadFront);
                    // The player is built for the container and the helper, and play() shows the
                    // first ad immediately.
                    StreamAdPlayer player = new StreamAdPlayer(mContext, list, ad_container,ad,adlist,mSplashAdListener);
                    player.play();
                } else {
                    adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosId, "0_没请求下来广告", isLoadFront);
                    LogUtil.d("CSJ_QT-"+"返回列表为0");
                    mSplashAdListener.showError("100","广告列表为空",ad,adlist);
                }
            }
        });
    }


    /**
     * Requests one express ad and renders it. Only after a successful render does it put the
     * rendered view in ad_container and report success. Request and render failures both reach
     * showError with ad and adlist.
     */
    public void loadVideoStreamJiuCSJAd(final Context mContext, final String wh, final NewAdSubstituteAll ad, final ArrayList<NewAdSubstituteAll> adlist, final FrameLayout ad_container, final ADRecursionCallHelper mSplashAdListener, final boolean isLoadFront) {
        init(mContext);
        String code_id = ad.getCode_id();
        String adVideoPlay = "adVideoPlay";

        TextUtils.equals(wh, "1");
        LogUtil.d("打印穿山甲ID"+code_id);
        final String finalPosId = code_id;
        ad_container.setVisibility(View.VISIBLE);
        LogUtil.d("width=" + AppUtils.getScreenWidth() + "=height=" + AppUtils.getScreenHeight());
        int width;
        int height;
        // In portrait, DensityUtil.px2dip of the screen width becomes the express width below.
        // Landscape also sets the container to full screen before the common sizing that follows.
        if( mContext.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
            width = DensityUtil.px2dip(mContext, AppUtils.getScreenWidth());
            if (TextUtils.equals(adVideoPlay, "adVideoPlay")) {
                height = width * 211 / 375;
            } else if (TextUtils.equals(adVideoPlay, "adVideoPlay")) {
                height = width * 302 / 375;
            } else {
                height = width * 211 / 375;
            }
        }else {
            ad_container.getLayoutParams().width = AppUtils.getScreenWidth();
            ad_container.getLayoutParams().height = AppUtils.getScreenHeight();
            width = DensityUtil.px2dip(mContext, AppUtils.getScreenWidth());
            height = DensityUtil.px2dip(mContext, AppUtils.getScreenHeight());
        }
        // As in the stream loader, the final container size is screen width by 720/1280 of it.
        ad_container.getLayoutParams().width = AppUtils.getScreenWidth();


        ad_container.getLayoutParams().height = AppUtils.getScreenWidth()*720/1280;
        LogUtil.d("width=" + width + "_height=" + height);

        // The express width comes from the computed width and the height is 0, with one ad and the
        // same deep link flag as the stream loader.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalPosId)
                .setSupportDeepLink(AppUtils.isHistoryLoaded)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width,0)
                .build();
        adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request, ADType.CSJ, finalPosId, isLoadFront);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosId, code + "_" + msg, isLoadFront);
                mSplashAdListener.showError("" + code,msg,ad,adlist);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list != null && list.size() != 0) {
                    adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_success, ADType.CSJ, finalPosId, isLoadFront);
                    // Only the first ad of the list is used.
                    TTNativeExpressAd ttAdIndex = list.get(0);

                    // Of the video events, only completion is forwarded, as videoOver.
                    ttAdIndex.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {

                        }

                        @Override
                        public void onVideoError(int i, int i1) {

                        }

                        @Override
                        public void onVideoAdStartPlay() {

                        }

                        @Override
                        public void onVideoAdPaused() {

                        }

                        @Override
                        public void onVideoAdContinuePlay() {

                        }

                        @Override
                        public void onProgressUpdate(long l, long l1) {

                        }

                        @Override
                        public void onVideoAdComplete() {
                            mSplashAdListener.videoOver();
                        }

                        @Override
                        public void onClickRetry() {

                        }
                    });
                    ttAdIndex.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_click, ADType.CSJ, finalPosId, isLoadFront);
                        }

                        @Override
                        public void onAdShow(View view, int i) {

                        }

                        // A render failure sends the SDK code as the error code string, along with
                        // a visible-failure statistic.
                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            mSplashAdListener.showError("" + i, s, ad, adlist);
                            adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_visiable_faild, ADType.CSJ, finalPosId, isLoadFront);
                        }

                        // The rendered view replaces the container content. Front loads get
                        // showTimer(1, 0) before success is reported.
                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_visiable_success, ADType.CSJ, finalPosId, isLoadFront);
                            ad_container.removeAllViews();
                            ad_container.addView(view);
                            LogUtil.print(  "onRenderSuccess: ");
                            if (isLoadFront) {
                                mSplashAdListener.showTimer(1, 0);
                            }
                             mSplashAdListener.showSucceed(ad, adlist);


                        }
                    });
                    // Starts rendering; the result arrives in onRenderSuccess or onRenderFail.
                    ttAdIndex.render();
                } else {
                    // An empty express list is recorded in statistics and reported as "100", as
                    // in the stream loader.
                    adStatistics(mContext, "adVideoPlay", ADStatisticsType.ad_request_faild, ADType.CSJ, finalPosId, "0_没请求下来广告", isLoadFront);
                    mSplashAdListener.showError("100","广告列表为空",ad,adlist);
                }
            }
        });
    }
}
