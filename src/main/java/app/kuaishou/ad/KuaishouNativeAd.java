/*
 * Adapts a Kuaishou native ad to the app's AdLoader contract. The constructor initializes the SDK
 * and builds a scene for one ad, loadAd submits that scene with this object as listener, and
 * onNativeAdLoad inflates a video or single-image layout around the first returned ad before
 * passing it to NativeCallback.onAdLoaded. bindAdViews registers the inflated root for clicks and
 * exposure and fills either the download or the H5 section, depending on the ad's interaction
 * type. Click and show are forwarded at most once per instance through the clicked and
 * exposurePending flags. Video playback events reach NativeVideoCallback through
 * KuaishouVideoListener, which reads the package-private videoCallback and adConfig fields.
 */
package app.kuaishou.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.huanju.fs.sdk.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.AdLoader;
import app.ads.core.adapter.NativeCallback;
import app.ads.core.adapter.NativeVideoCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class KuaishouNativeAd implements AdLoader, KsLoadManager.NativeAdListener {
    private Activity activity;
    private NativeCallback callback;
    /**
     * Package-private so KuaishouVideoListener can forward playback events to it. It is used there
     * without a null check, so a video ad needs a non-null value here.
     */
    NativeVideoCallback videoCallback;


    /**
     * Passed back with every callback and event report, and read by KuaishouVideoListener.
     */
    AdSlot adConfig;

    /**
     * Starts true and is set false only by the first onAdShow; clicked works the same way for
     * onAdClicked. Nothing here resets either flag, so one instance forwards at most one show and
     * one click.
     */
    private boolean exposurePending = true;
    private boolean clicked = false;

    private KsScene scene;
    /**
     * Maps each inflated ad view to the download listener last registered for it. Listeners
     * compare themselves against this map to tell whether they are still current, and the weak
     * keys let an entry disappear once its view is no longer referenced.
     */
    private Map<View, KsAppDownloadListener> downloadListeners = new WeakHashMap<>();

    public KuaishouNativeAd(Activity activity, AdSlot adConfig,
                            NativeCallback callback, NativeVideoCallback videoCallback) {
        this.activity = activity;
        this.callback = callback;
        this.adConfig = adConfig;
        this.videoCallback = videoCallback;
        // Initialization failures are only printed. The appId is marked successful only when
        // initKsAd returns without throwing, and construction continues either way.
        try {
            SdkInitializer.initKsAd(activity, adConfig.appId);
            HlAdClient.initSuccessMap.put(adConfig.appId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // posId must parse as a long. Otherwise Long.parseLong throws NumberFormatException out
        // of the constructor, because this call sits outside the try.
        scene = new KsScene.Builder(Long.parseLong(adConfig.posId))
                .adNum(1).build();
    }

    @Override
    final public void loadAd() {
        // Reuses the scene built in the constructor. If the SDK returns no load manager, the
        // failure is reported synchronously with code 100 and no request is made.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            loadManager.loadNativeAd(scene, this);
        } else {
            callback.onAdFailed("ks:loadError", 100, "sdk_kuaishou", adConfig);
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        // First an error event carrying the time, message and code is reported, then the callback
        // receives the message prefixed with ks: along with the SDK's own code.
        String errorInfo = "ksNative: "
                + "errorTime==" + StreamUtil.getCurrentTime()
                + "==errorMsg:" + errorMsg
                + "==errorCode==" + code;
        EventTracker.getInstance().reportEventWithExtra(adConfig, "error", "", EventTracker.getInstance().getAdId(), errorInfo);

        callback.onAdFailed("ks:" + errorMsg, code, "sdk_kuaishou", adConfig);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {

        // An empty result and a missing or finishing activity are handled alike, because inflating
        // views needs a live activity. Both cases report an error event and fail with code 100.
        if (list == null || list.isEmpty() || activity == null || activity.isFinishing()) {
            {
                String errorInfo = "ksSplash: "
                        + "errorTime==" + StreamUtil.getCurrentTime()
                        + "==errorMsg:" + "请求adList为空";
                EventTracker.getInstance().reportEventWithExtra(adConfig, "error", "", EventTracker.getInstance().getAdId(), errorInfo);
                callback.onAdFailed("ks:" + errorInfo, 100, "sdk_kuaishou", adConfig);
            }
            return;
        }

        try {
            // Only the first ad is used, which matches adNum(1) in the scene.
            if (list.size() > 0) {
                KsNativeAd ksNativeAd = list.get(0);
                int mMaterialsType = ksNativeAd.getMaterialType();
                LogUtil.error("====materialType====" + mMaterialsType);
                // Material type 1 takes the video layout. Every other value, including unknown
                // ones through the default label, takes the single-image layout.
                if (mMaterialsType == 1) {
                    // 视频广告
                    View nativeAdView = LayoutInflater.from(activity).inflate(R.layout.native_item_video, null, false);
                    bindAdViews(nativeAdView, ksNativeAd);
                    //视频布局
                    FrameLayout videoContainer = nativeAdView.findViewById(R.id.video_container);
                    //媒体播放事件，会在视频播放相应阶段触发
                    ksNativeAd.setVideoPlayListener(new KuaishouVideoListener(this,ksNativeAd));
                    //配置视频播放器
                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .dataFlowAutoStart(false).build();
                    //获取媒体内容，在媒体加载后获取
                    View videoView = ksNativeAd.getVideoView(activity,videoPlayConfig);

                    // A view that already has a parent cannot be added to a second one. So when
                    // the video view is null or already attached, the container keeps whatever was
                    // inflated.
                    if (videoView != null && videoView.getParent() == null) {
                        videoContainer.removeAllViews();
                        videoContainer.addView(videoView);
                    }
                    // The video path passes 0 as the last argument, where the image path passes
                    // 10000.
                    callback.onAdLoaded(nativeAdView, "sdk_kuaishou", adConfig, 0);
                } else {
                    //图片广告
                    switch (mMaterialsType) {
                        default:
                        case 2:
                        case 3:
                        {
                            View nativeAdView = LayoutInflater.from(activity).inflate(R.layout.native_item_single_image, null, false);
                            bindAdViews(nativeAdView, ksNativeAd);
                            ImageView imageView = nativeAdView.findViewById(R.id.ad_image);
                            // Glide loads only the first image, and only if it is valid. Otherwise
                            // the ad is still reported as loaded with an empty image view.
                            if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
                                KsImage image = ksNativeAd.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    Glide.with(activity).load(image.getImageUrl()).into(imageView);
                                }
                            }
                            callback.onAdLoaded(nativeAdView, "sdk_kuaishou", adConfig, 10000);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any runtime failure while inflating or binding becomes onAdFailed with code 100 and
            // the exception text.
            String errorMsg = "ks:catchError" + e;
            callback.onAdFailed(errorMsg, 100, "sdk_kuaishou", adConfig);
        }
    }

    @Override
    final public void release() {

    }

    /**
     * Registers the whole inflated root as the clickable area, then fills views from the ad. Each
     * layout must contain ad_desc and the ids that the matching interaction branch uses; otherwise
     * the setText calls throw, and that exception ends in onNativeAdLoad's catch.
     */
    private void bindAdViews(View nativeAdView, KsNativeAd ksNativeAd) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(nativeAdView);
        //需要将广告视图 和 可点击区域传入
        ksNativeAd.registerViewForInteraction(activity, (ViewGroup) nativeAdView, clickViews,
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        // Only the first click is forwarded; later SDK clicks on this instance are
                        // dropped.
                        if (clicked) {
                            return;
                        }
                        clicked = true;
                        callback.onAdClicked(nativeAdView, adConfig);
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        if (!exposurePending) {
                            return;
                        }
                        exposurePending = false;
                        callback.onAdShow(nativeAdView, adConfig);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }
                }

        );
        final KsNativeAd ad = ksNativeAd;
        TextView adDescTextView = ((TextView) nativeAdView.findViewById(R.id.ad_desc));
        adDescTextView.setText(ad.getAdDescription());
        // These values are only logged. Of this metadata, only the app name reaches the screen,
        // and only in the download branch.
        Log.e("AppInfo", "应用名字 = " + ad.getAppName());
        Log.e("AppInfo", "应用包名 = " + ad.getAppPackageName());
        Log.e("AppInfo", "应用版本 = " + ad.getAppVersion());
        Log.e("AppInfo", "开发者 = " + ad.getCorporationName());
        Log.e("AppInfo", "包大小 = " + ad.getAppPackageSize());
        Log.e("AppInfo", "隐私条款链接 = " + ad.getAppPrivacyUrl());
        Log.e("AppInfo", "权限信息 = " + ad.getPermissionInfo());
        Log.e("AppInfo", "应用评分 = " + ad.getAppScore());
        Log.e("AppInfo", "app下载次数文案 = " + ad.getAppDownloadCountDes());

        //H5
        View h5Container = nativeAdView.findViewById(R.id.ad_h5_container);
        TextView h5DescTextView = ((TextView) nativeAdView.findViewById(R.id.h5_desc));
        TextView h5OpenTextView = ((TextView) nativeAdView.findViewById(R.id.h5_open_btn));

        //download
        View downloadContainer = nativeAdView.findViewById(R.id.ad_download_container);
        ImageView appIconImageView = ((ImageView) nativeAdView.findViewById(R.id.app_icon));
        TextView appNameTextView = ((TextView) nativeAdView.findViewById(R.id.app_title));
        TextView appDescTextView = ((TextView) nativeAdView.findViewById(R.id.app_desc));
        TextView appDownloadTextView = ((TextView) nativeAdView.findViewById(R.id.app_download_btn));

        // Interaction type 1 fills the download section and attaches a download listener, type 2
        // fills the H5 section, and any other type leaves both sections as inflated.
        switch (ad.getInteractionType()) {
            case 1:
                // An empty icon URL hides the icon instead of leaving a blank placeholder.
                if (TextUtils.isEmpty(ad.getAppIconUrl())) {
                    appIconImageView.setVisibility(View.GONE);
                } else {
                    appIconImageView.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(ad.getAppIconUrl()).into(appIconImageView);
                }
                appNameTextView.setText(ad.getAppName());
                appDescTextView.setText(ad.getAdDescription());
                //获取描述
                appDownloadTextView.setText(ad.getActionDescription());
                //下载按钮监听，开始下载等回调
                setupDownloadButton(nativeAdView, ad);
                break;
            case 2:
                h5DescTextView.setText(ad.getAdDescription());
                //获取描述
                h5OpenTextView.setText(ad.getActionDescription());
                break;
            default:
                break;
        }
    }

    //下载状态监听
    private void setupDownloadButton(View nativeAdView, KsNativeAd ad) {
        // The ad holds this listener through setDownloadListener. The weak references keep the
        // listener from holding the view and its label in memory.
        final WeakReference<View> viewRef = new WeakReference<>(nativeAdView);
        final WeakReference<TextView> downloadTextRef =
                new WeakReference<>((TextView) nativeAdView.findViewById(R.id.app_download_btn));

        KsAppDownloadListener downloadListener = new KsAppDownloadListener() {

            // A listener is stale once its view is gone or another listener has been registered
            // for the same view. Stale listeners ignore the event, so an older listener cannot
            // overwrite the label.
            private boolean isStale() {
                View view = viewRef.get();
                return view == null || downloadListeners.get(view) != this;
            }

            private void show(String text) {
                TextView downloadTextView = downloadTextRef.get();
                if (downloadTextView != null) {
                    downloadTextView.setText(text);
                }
            }

            @Override
            public void onIdle() {
                if (isStale()) return;

                // Idle and failed both show the ad's action text, or a fixed download label when
                // that text is empty.
                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    show(ad.getActionDescription());
                } else {
                    show("立即下载");
                }
            }

            @Override
            public void onDownloadFailed() {
                if (isStale()) return;

                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    show(ad.getActionDescription());
                } else {
                    show("立即下载");
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (isStale()) return;

                // Progress is shown as a fraction of 100, so 42 is shown as 42/100.
                show(String.format("%s/100", progress));
            }

            @Override
            public void onDownloadFinished() {
                if (isStale()) return;

                show("立即安装");
            }

            @Override
            public void onInstalled() {
                if (isStale()) return;

                show("立即打开");
            }

            @Override
            public void onDownloadStarted() {
                show("开始下载");
            }
        };
        // The listener is put in the map before it is handed to the SDK, so isStale already treats
        // it as current when events start arriving.
        downloadListeners.put(nativeAdView, downloadListener);
        ad.setDownloadListener(downloadListener);
    }
}
