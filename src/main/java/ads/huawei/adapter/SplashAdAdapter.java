/*
 * Loads a Huawei splash ad as soon as the adapter is constructed, into a view inflated once, and
 * show() places that view in the container. Load results arrive through loadListener and display
 * events through displayListener, so onAdLoaded or onFailed can reach the callback before show is
 * called. show resets the flags that limit impressions and clicks to one each and that decide
 * whether a dismissal is reported as a close.
 */
package ads.huawei.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.huanju.fs.sdk.R;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.SplashAdapter;
import app.ads.core.adapter.SplashCallback;

/**
 *开屏
 */
public final class SplashAdAdapter implements SplashAdapter {

    private final View splashView;
    private ViewGroup container;
    private AdSlot config;
    private boolean impressionPending = true;
    private boolean clicked = false;


    private SplashCallback listener;
    private boolean dismissed = false;

    public SplashAdAdapter(Activity activity, AdSlot config, ViewGroup container, SplashCallback listener) {
        this.listener = listener;
        this.container = container;
        this.config = config;
        // Initializes the SDK when the appId has no true entry in the shared map; this constructor
        // does not write to the map.
        Boolean isInit = HlAdClient.initSuccessMap.get(config.appId);
        if (isInit == null || !isInit) {

            try {
                SdkInitializer.initHuawei();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Inflated with no parent; show attaches it to the container.
        splashView = View.inflate(activity, R.layout.activity_hw_splash, null);
        SplashView splashAdView = splashView.findViewById(R.id.splash_ad_view);
        splashAdView.setAudioFocusType(1);
        AdParam adParam = new AdParam.Builder().build();
        // 1 = portrait orientation
        splashAdView.load(this.config.slotId, 1, adParam, loadListener);
        // The display listener is attached after load has been started.
        splashAdView.setAdDisplayListener(displayListener);
    }

    @Override
    public void show() {
        if (splashView != null) {

            // Resetting dismissed here re-enables onCloseAd even if a load failure set it earlier.
            impressionPending = true;
            clicked = false;
            dismissed = false;

            // Clearing the container first leaves the splash view as its only child.
            container.removeAllViews();
            Log.e("11111", "===hwLoadShow===");
            container.addView(splashView);
        }

    }

    private SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
        @Override
        public void onAdDismissed() {
            Log.e("11111", "====onAdDismissed====");
            // dismissed is set only by a load failure, so a dismissal after a failed load does not
            // also report a close.
            if (!dismissed) {
                listener.onCloseAd();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            dismissed = true;
            String errorTime = StreamUtil.getCurrentTime();
            String errorMsg = "loadFailed";
            // The error code is appended directly to the message, e.g. "loadFailed3".
            String errors = "hwSplash: " + "errorTime==" + errorTime + "==errorMsg:" + errorMsg + errorCode;
            // 上报加载失败错误日志
            EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getExposeId(), errors);
            listener.onFailed("hw:" + errorMsg, errorCode, "sdk_huawei", config);
        }

        @Override
        public void onAdLoaded() {
            listener.onAdLoaded(config, "sdk_huawei");
        }
    };

    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            Log.e("11111", "===hwonAdShowed===");
            // The first onAdShowed after each show is forwarded.
            if (impressionPending) {
                impressionPending = false;
                listener.onAdShow(config);
            }
        }

        @Override
        public void onAdClick() {
            // Only the first click after each show reaches the callback.
            if (!clicked) {
                clicked = true;

                listener.onAdClick(config);
            }
        }

    };


}
