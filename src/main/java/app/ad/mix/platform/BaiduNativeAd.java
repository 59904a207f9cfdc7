package app.ad.mix.platform;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bumptech.glide.Glide;
import com.huanju.fs.sdk.R;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.AdLoader;
import app.ads.core.adapter.NativeCallback;
import app.ads.core.adapter.NativeVideoCallback;

import java.util.Collections;
import java.util.List;

/**
 * 百度信息流：每次加载一条，以单图布局展示
 */
public final class BaiduNativeAd implements AdLoader, BaiduNativeManager.FeedAdListener {
    private final Activity activity;
    private final AdSlot adConfig;
    private final NativeCallback callback;
    private final BaiduNativeManager nativeManager;
    // 确保曝光、点击各只回调一次
    private boolean exposurePending = true;
    private boolean clicked = false;

    public BaiduNativeAd(Activity activity, AdSlot adConfig, NativeCallback callback, NativeVideoCallback videoCallback) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.callback = callback;
        Boolean initSuccess = HlAdClient.initSuccessMap.get(adConfig.appId);
        if (initSuccess == null || !initSuccess) {
            try {
                SdkInitializer.initBaiduAd(adConfig.appId);
                HlAdClient.initSuccessMap.put(adConfig.appId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        nativeManager = new BaiduNativeManager(activity, adConfig.posId);
    }

    @Override
    public void loadAd() {
        exposurePending = true;
        clicked = false;
        nativeManager.loadFeedAd(new RequestParameters.Builder().build(), this);
    }

    @Override
    public void release() {
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        if (list == null || list.isEmpty() || activity.isFinishing()) {
            onNoAd(100, "请求adList为空");
            return;
        }
        NativeResponse ad = list.get(0);
        final View nativeAdView = LayoutInflater.from(activity).inflate(R.layout.native_item_single_image, null, false);
        ((TextView) nativeAdView.findViewById(R.id.ad_desc)).setText(ad.getTitle());
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            Glide.with(activity).load(ad.getImageUrl()).into((ImageView) nativeAdView.findViewById(R.id.ad_image));
        }
        ad.registerViewForInteraction(nativeAdView, Collections.singletonList(nativeAdView), null, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                if (exposurePending) {
                    exposurePending = false;
                    callback.onAdShow(nativeAdView, adConfig);
                }
            }

            @Override
            public void onADExposureFailed(int reason) {
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdClick() {
                if (!clicked) {
                    clicked = true;
                    callback.onAdClicked(nativeAdView, adConfig);
                }
            }

            @Override
            public void onAdUnionClick() {
            }
        });
        callback.onAdLoaded(nativeAdView, "sdk_baidu", adConfig, 10000);
    }

    @Override
    public void onNativeFail(int code, String msg) {
        onNoAd(code, msg);
    }

    @Override
    public void onNoAd(int code, String msg) {
        String errorInfo = "bdNative: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + msg + "==errorCode==" + code;
        EventTracker.getInstance().reportEventWithExtra(adConfig, "error", "", EventTracker.getInstance().getAdId(), errorInfo);
        callback.onAdFailed("bd:" + msg, code, "sdk_baidu", adConfig);
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onLpClosed() {
    }
}
