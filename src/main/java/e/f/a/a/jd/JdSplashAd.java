/*
 * Adapts a JD splash ad to the SplashAdapter contract. The constructor initializes the SDK, builds
 * a slot twice as tall as it is wide, and starts loading at once with this object as listener.
 * onRenderSuccess keeps the rendered view and reports a load only when the bid meets the slot's
 * minimum price, and show then adds that view to the given container. Click and exposure are
 * forwarded once per show through flags that show resets, and each load or render failure reports
 * an error event before calling onFailed.
 */
package e.f.a.a.jd;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.SplashAdapter;
import app.ads.core.adapter.SplashCallback;

public final class JdSplashAd implements SplashAdapter, JADSplashListener {

    private boolean exposurePending = true;
    private boolean clicked = false;
    private View splashView;
    private ViewGroup container;
    private JADSplash splashAd;

    private AdSlot adConfig;
    private SplashCallback callback;

    public JdSplashAd(Activity activity, AdSlot adConfig, ViewGroup container, SplashCallback callback) {
        this.callback = callback;
        this.container = container;
        this.adConfig = adConfig;
        try {
            SdkInitializer.initJdAd(adConfig.appId);
            HlAdClient.initSuccessMap.put(adConfig.appId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int screenWidth = MyUtils.getScreenWidthDip(activity);

        // The height is the width divided by 0.5, so a 360 dp screen requests 360 by 720.
        final JADSlot splashSlot = new JADSlot.Builder()
                .setSlotID(adConfig.slotId)
                .setSize(screenWidth, screenWidth / 0.5F)
                .setTolerateTime(3.5f)//配置容差时间
                .setSkipTime(5)//配置跳过时间
                .setSplashClickAreaType(0)
                .build();
        splashAd = new JADSplash(activity, splashSlot);
        // Loading starts inside the constructor, and splashView stays null until onRenderSuccess
        // supplies it.
        splashAd.loadAd(this);
    }

    @Override
    public void onClick() {
        if (clicked) {
            return;
        }
        clicked = true;
        callback.onAdClick(adConfig);
    }

    @Override
    public void onClose() {
        callback.onCloseAd();
    }

    @Override
    public void onExposure() {
        if (!exposurePending) {
            return;
        }
        exposurePending = false;
        callback.onAdShow(adConfig);
    }

    @Override
    public void onLoadFailure(int code, String message) {
        String errorInfo = "jdSplash: "
                + "errorTime==" + StreamUtil.getCurrentTime()
                + "==errorMsg:" + message
                + "==errorCode==" + code;
        EventTracker.getInstance().reportEventWithExtra(adConfig, "error", "", EventTracker.getInstance().getExposeId(), errorInfo);

        callback.onFailed(message, code, "sdk_jzt", adConfig);
    }

    @Override
    public void onLoadSuccess() {
        // Only the price is logged here. The price check and onAdLoaded wait for onRenderSuccess,
        // which also supplies the view to show.
        int jdPrice = splashAd.getJADExtra().getPrice();
        Log.e("11111", "===price1111===" + jdPrice + "===bean.minPrice====" + adConfig.minPrice);
    }

    @Override
    public void onRenderFailure(int code, String message) {
        String errorInfo = "jdSplash: "
                + "errorTime==" + StreamUtil.getCurrentTime()
                + "==errorMsg:" + message
                + "==errorCode==" + code;
        EventTracker.getInstance().reportEventWithExtra(adConfig, "error", "", EventTracker.getInstance().getExposeId(), errorInfo);
        callback.onFailed(message, code, "sdk_jzt", adConfig);
    }

    @Override
    public void onRenderSuccess(View view) {
        splashView = view;
        int jdPrice = splashAd.getJADExtra().getPrice();
        Log.e("11111", "===price===" + jdPrice + "===bean.minPrice====" + adConfig.minPrice);
        // An equal price passes. The rendered view is kept even when the price check fails.
        if (adConfig.minPrice <= jdPrice) {
            callback.onAdLoaded(adConfig, "sdk_jzt");
        } else {
            callback.onFailed("jdSplash:价格低" + adConfig.minPrice + "===jdPrice===" + jdPrice, 102, "sdk_jzt", adConfig);
        }
    }

    @Override
    public void show() {
        clicked = false;
        exposurePending = true;
        // With no container or no rendered view there is nothing to show, so the splash is
        // reported closed straight away.
        if (container == null || splashView == null) {
            callback.onCloseAd();
            return;
        }
        container.addView(splashView);
    }
}
