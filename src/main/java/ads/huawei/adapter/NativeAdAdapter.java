/*
 * Loads one Huawei native ad per loadAd call, inflates a layout for it, binds the title, media,
 * source and call-to-action views, and hands that view to the NativeCallback together with a
 * duration. Before the first load, the constructor initializes the Huawei SDK once per appId
 * through the shared HlAdClient.initSuccessMap. The adListener field reports failures, clicks and
 * impressions, and loadAd resets its click and impression flags so that at most one of each is
 * forwarded per load. Video lifecycle events go through NativeVideoListener, which reads config
 * and videoListener from this adapter. release destroys the most recently loaded ad.
 */
package ads.huawei.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.huanju.fs.sdk.R;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.AppDownloadButtonStyle;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.AdLoader;
import app.ads.core.adapter.NativeCallback;
import app.ads.core.adapter.NativeVideoCallback;

public final class NativeAdAdapter implements AdLoader {
    private final Activity activity;
    /**
     * Package-private so NativeVideoListener can pass it to the video callbacks.
     */
    AdSlot config;
    private NativeCallback listener;
    private View adView;
    /**
     * Package-private for the same reason; NativeVideoListener calls it on video start and end.
     */
    final NativeVideoCallback videoListener;
    /**
     * True from each loadAd until the first impression callback, so onAdShow fires once per load.
     */
    private boolean impressionPending = true;
    private boolean clicked = false;

    /**
     * The ad currently bound to adView, kept so that a newer ad or release can destroy it.
     */
    private NativeAd nativeAd;

    public NativeAdAdapter(final Activity activity, AdSlot config, NativeCallback listener, NativeVideoCallback videoListener) {
        this.activity = activity;
        // A missing or false entry means the SDK is not yet initialized for this appId; true is
        // stored only after initHuawei returns without throwing, so a failed attempt leaves the
        // entry unset and a later adapter tries again.
        Boolean isInit = HlAdClient.initSuccessMap.get(config.appId);
        if (isInit == null || !isInit) {

            try {
                SdkInitializer.initHuawei();
                HlAdClient.initSuccessMap.put(config.appId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        this.listener = listener;
        this.videoListener = videoListener;
        this.config = config;
    }

    @Override
    public void loadAd() {

        // Reset before the request so that the click and impression from the previous ad do not
        // suppress the callbacks for the new one.
        clicked = false;
        impressionPending = true;

        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, config.slotId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Call this method when an ad is successfully loaded.
                if (nativeAd != null && nativeAd != ad) {
                    nativeAd.destroy();
                }
                nativeAd = ad;

                VideoOperator videoOperator = ad.getVideoOperator();
                // A fresh view is inflated with no parent for every loaded ad; the callback
                // receiver is responsible for attaching it.
                adView = LayoutInflater.from(activity).inflate(R.layout.native_hw_ad, null);
                NativeView nativeView = adView.findViewById(R.id.native_app_download_button_view);
                nativeView.setTitleView(adView.findViewById(R.id.ad_title));
                nativeView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                nativeView.setAdSourceView(adView.findViewById(R.id.ad_source));
                nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                ((TextView) nativeView.getTitleView()).setText(ad.getTitle());
                nativeView.getMediaView().setMediaContent(ad.getMediaContent());
                if (null != ad.getAdSource()) {
                    ((TextView) nativeView.getAdSourceView()).setText(ad.getAdSource());
                }
                // INVISIBLE instead of GONE keeps the source view's space in the layout when the
                // ad has no source.
                nativeView.getAdSourceView().setVisibility(null != ad.getAdSource() ? View.VISIBLE : View.INVISIBLE);
                if (null != ad.getCallToAction()) {
                    ((Button) nativeView.getCallToActionView()).setText(ad.getCallToAction());
                }
                // Obtain and register the App download button in NativeAd.
                nativeView.setNativeAd(ad);
                AppDownloadButton button = nativeView.findViewById(R.id.app_download_btn);
                AppDownloadButtonStyle downloadBtnStyle = new HwDownloadButtonStyle(activity);
                button.setAppDownloadButtonStyle(downloadBtnStyle);
                // When the download button registers, it replaces the call-to-action view;
                // otherwise the call-to-action view is shown, so exactly one of the two is
                // visible.
                if (nativeView.register(button)) {

                    button.setVisibility(View.VISIBLE);
                    button.refreshAppStatus();

                    nativeView.getCallToActionView().setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.GONE);
                    nativeView.getCallToActionView().setVisibility(View.VISIBLE);
                }

                // Without a video operator or video, 10000 is passed as the duration argument and
                // no video listener is attached.
                if (videoOperator == null || !(videoOperator.hasVideo())) {
                    listener.onAdLoaded(adView, "sdk_huawei", config, 10000);
                    return;
                }
                // For a video ad the callback receives the real video duration instead of 10000.
                int videoDuration = ad.getVideo().getDuration();

                listener.onAdLoaded(adView, "sdk_huawei", config, videoDuration);

                // Registered after onAdLoaded, bound to this adapter and to this particular ad so
                // onVideoReady reports its duration.
                ad.getVideoOperator().setVideoLifecycleListener(new NativeVideoListener(NativeAdAdapter.this, ad));

            }
        }).setAdListener(adListener);

        // Video starts muted and multiple images are requested; the choices position value is
        // passed through as given.
        NativeAdConfiguration mNativeAdConfiguration = new NativeAdConfiguration.Builder().setChoicesPosition(2).setVideoConfiguration(new VideoConfiguration.Builder().setStartMuted(true).build()).setRequestMultiImages(true).build();
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(mNativeAdConfiguration).build();
        // The request is asynchronous: the result arrives either in the loaded listener above or
        // in adListener.onAdFailed.
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    @Override
    public void release() {

        // The field is not cleared, so a later ad delivered by loadAd still destroys nothing twice
        // only because it differs from this one.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Shared by every load of this adapter; its flags are the ones loadAd resets.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            // Only the first click after a load is forwarded.
            if (!clicked) {
                clicked = true;
                listener.onAdClicked(adView, config);
            }
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailed(int errorCode) {
            String errorTime = StreamUtil.getCurrentTime();
            String errorMsg = "加载失败";
            // Builds a log line such as "hwNative:
            // errorTime==<time>==errorMsg:<msg>==errorCode==3" for the tracker.
            String errors = "hwNative: " + "errorTime==" + errorTime + "==errorMsg:" + errorMsg + "==errorCode==" + errorCode;
            // 上报加载失败错误日志
            EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getAdId(), errors);
            // The tracker is informed before the callback; the message passed on is the prefix
            // "hwNative" joined directly to the failure text.
            listener.onAdFailed("hwNative" + errorMsg, errorCode, "sdk_huawei", config);

        }

        @Override
        public void onAdImpression() {
            // Guards against repeated impression callbacks for the same load.
            if (impressionPending) {
                impressionPending = false;
                listener.onAdShow(adView, config);
            }
        }
    };

}
