/*
 * Loads one unified native ad through the com.qq.e SDK, builds its view from the native_gdt_item
 * layout and reports the ad through AdLoader callbacks. onADLoaded inflates the layout and hides
 * the poster for video ads or the media view for image ads. It then hands the view to the
 * NativeCallback and binds the ad data to the layout's container. A NativeAdEventListener attached
 * to the data reports exposures, clicks and errors through this object's package-private fields.
 * The inner media listener forwards video events to the NativeVideoCallback, and release and
 * resume act on the data from the latest load.
 */
package app.ad.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralvedor.sdk.HlAdClient;
import com.ralvedor.core.support.StreamUtil;
import com.huanju.fs.sdk.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.AdLoader;
import app.ads.core.adapter.NativeCallback;
import app.ads.core.adapter.NativeVideoCallback;

import java.util.ArrayList;
import java.util.List;

public final class NativeUnifiedFeedAd implements AdLoader, NativeADUnifiedListener {
    private final Activity activity;
    private NativeUnifiedAD unifiedAd;
    private NativeUnifiedADData adData;

    /**
     * These fields are package-private so NativeAdEventListener can read them and update the two
     * flags.
     */
    NativeCallback adListener;
    private final NativeVideoCallback videoListener;

    // 确保曝光只调用一次
    boolean exposurePending = true;

    // 避免重复调用点击方法
    boolean clicked = false;

    AdSlot adRequest;
    View adView;

    /**
     * The two flags are set once and are not cleared by loadAd. videoDuration holds the length
     * read when the video ad loaded and serves as the fallback in onVideoLoaded.
     */
    private boolean videoReady;
    private boolean videoStarted;
    private int videoDuration;

    /**
     * appId is marked as initialised only when initGdtAd does not throw; otherwise the next
     * construction tries again.
     */
    public NativeUnifiedFeedAd(Activity activity, AdSlot adRequest, NativeCallback adListener,
                               NativeVideoCallback videoListener) {
        this.activity = activity;
        Boolean initSuccess = HlAdClient.initSuccessMap.get(adRequest.appId);
        if (initSuccess == null || !initSuccess) {
            try {
                SdkInitializer.initGdtAd(activity, adRequest.appId);
                HlAdClient.initSuccessMap.put(adRequest.appId, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.adListener = adListener;
        this.videoListener = videoListener;
        this.adRequest = adRequest;
        unifiedAd = new NativeUnifiedAD(this.activity, adRequest.posId, this);
        // 设置视频的最小时长
        unifiedAd.setMinVideoDuration(5);
        // 设置视频的最大时长
        unifiedAd.setMaxVideoDuration(60);
    }

    @Override
    public void loadAd() {
        // 避免重复调用点击方法
        clicked = false;
        // 每次请求广告重置确保曝光只调用一次
        exposurePending = true;
        // loadData(1) asks for a single ad, and the answer comes in onADLoaded or onNoAD.
        if (unifiedAd != null) {
            unifiedAd.loadData(1);
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        // An empty list produces no callback. The first item replaces any earlier adData, so
        // release and resume then act on the new item.
        if (ads.size() > 0) {
            adData = ads.get(0);
            if (adData.getAdPatternType() == 2) {
                // 视频广告
                videoDuration = adData.getVideoDuration();
                Log.e("", "====NATIVE_VIDEO====" + videoDuration);
                // The layout is inflated without a parent, and the poster image is hidden so that
                // only the media view shows the video.
                View view = LayoutInflater.from(activity).inflate(R.layout.native_gdt_item, null);
                view.findViewById(R.id.img_poster).setVisibility(View.GONE);
                adView = view;
                // The listener gets the view before binding, so the SDK binding below happens on a
                // view the caller may already have attached.
                adListener.onAdLoaded(adView, "", adRequest, 0);

                NativeUnifiedADData unifiedADData = adData;
                View videoView = adView;
                /*
                第一步：bindAdToView方法绑定普通控件
                第二步：调用bindAdToView后，再调用bindMediaView，以传入上述的容器
                 */
                if (videoView != null) {

                    MediaView mediaView = videoView.findViewById(R.id.gdt_media_view);

                    NativeAdContainer container = videoView.findViewById(R.id.native_ad_container);

                    // 创建 VideoOption
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(0);
                    builder.setAutoPlayMuted(true);
                    // 绑定容器
                    unifiedADData.bindAdToView(activity, container, null, null, null);
                    // 绑定创建好的视频控件和 VideoOption
                    unifiedADData.bindMediaView(mediaView, builder.build(), mediaListener);
                }
            } else {
                Log.e("", "====NATIVE_IMAGE====");
                View view = LayoutInflater.from(activity).inflate(R.layout.native_gdt_item, null);
                // The media view is hidden. The poster ImageView is both the only registered click
                // view and the image target of bindImageViews.
                view.findViewById(R.id.gdt_media_view).setVisibility(View.GONE);
                adView = view;
                adListener.onAdLoaded(adView, "", adRequest, 10000);

                NativeUnifiedADData unifiedADData = adData;
                View bannerView = adView;
                if (bannerView != null) {

                    List<View> clickView  = new ArrayList<>();
                    ArrayList<ImageView> customViewList = new ArrayList<>();
                    NativeAdContainer container = bannerView.findViewById(R.id.native_ad_container);

                    ImageView imageView = bannerView.findViewById(R.id.img_poster);
                    clickView.add(imageView);
                    customViewList.add(imageView);

                    // 绑定容器
                    unifiedADData.bindAdToView(activity, container, null, clickView, null);

                    unifiedADData.bindImageViews(customViewList, 0);

                }
            }
            // The event listener is set after binding in both branches, and its exposures and
            // clicks go through the shared flags.
            adData.setNativeAdEventListener(new NativeAdEventListener(this));
        }
    }

    @Override
    public void onNoAD(AdError error) {
        String errorMsg = "gdtNative: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + error.getErrorMsg() + "==errorCode==" + error.getErrorCode();
        EventTracker.getInstance().reportEventWithExtra(adRequest, "error", "", EventTracker.getInstance().getAdId(), errorMsg);
        adListener.onAdFailed(error.getErrorMsg(), error.getErrorCode(), "", adRequest);
    }

    @Override
    public void release() {
        // Does nothing until an ad has loaded.
        if (adData != null) {
            adData.destroy();
        }
    }

    /**
     * Resumes the video before the ad data, and does nothing before a load.
     */
    public void resume() {
        if (null != adData) {
            adData.resumeVideo();
            adData.resume();
        }
    }

    private NativeADMediaListener mediaListener = new NativeADMediaListener() {
        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoLoading() {
        }

        @Override
        public void onVideoReady() {
        }

        // Only the first call reaches videoListener. A reported length of 0 is replaced by the
        // length read at load time, e.g. i = 0 with videoDuration 15 gives 15; if both are 0, 0 is
        // passed on.
        @Override
        public void onVideoLoaded(int i) {
            if (!videoReady) {
                videoReady = true;
                // 未返回时长时使用加载广告时取得的时长
                if (i == 0) {
                    i = videoDuration;
                }
                Log.e("", "====videoDuration====" + i);
                videoListener.onVideoReady(i);
            }
        }

        @Override
        public void onVideoStart() {
            if (!videoStarted) {
                videoStarted = true;
                videoListener.onVideoStart(adRequest);
            }
        }

        @Override
        public void onVideoPause() {
            videoListener.onVideoPause();
        }

        @Override
        public void onVideoResume() {
            videoListener.onVideoPause();
        }

        @Override
        public void onVideoCompleted() {
            videoListener.onVideoComplete(adRequest);
        }

        @Override
        public void onVideoError(AdError error) {
            videoListener.onVideoError(error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onVideoStop() {
        }

        @Override
        public void onVideoClicked() {
        }
    };
}
