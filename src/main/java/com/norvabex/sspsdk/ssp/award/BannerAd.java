/*
 * Builds the banner ad object returned to the app from the first ad in a loaded list. It picks a
 * video or image banner view, binds the ad and the request's banner style, and adds a 1x1
 * ImpressionView inside the banner that reports the impression once. The same object listens to
 * the banner, the video player and the render status, turning impressions, clicks and readiness
 * into tracking events and calls on the app's AdListener. A render success that arrives before any
 * listener is set is kept in a flag and reported when setAdListener is called.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.AdResult;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.dispatch.ClickActionHandler;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.tracking.model.AdListLoader;
import com.norvabex.sspsdk.ssp.provider.AdProviderUtils;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.ssp.tracking.StatReporter;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Banner资源类，用于返回给APP，进行渲染
 *
 */
final class BannerAd implements AdResult, BannerVideoView.PlayStateListener, BannerListener {

    private Context context;

    private AdItem adData;

    private QyBannerStyle style;

    private BannerView view;

    private ImpressionView bannerContainer;

    /**
     * Created only for video banners, so it stays null for image banners.
     */
    private AdPlayer videoState;

    private Map<String, String> extras = new HashMap<>();

    /**
     * Set when rendering succeeds while no listener is attached, so setAdListener can report it
     * later.
     */
    private AtomicBoolean rendered = new AtomicBoolean(false);

    private AdListener callback;

    BannerAd(final Context context, AdListLoader data, AdRequest request) {
        this.context = context;
        List<AdItem> adItems = data.getAds();
        // With no ads the constructor returns with view still null, and AdLoader then reports the
        // load as failed.
        if (adItems == null || adItems.size() == 0) {
            Logger.log("ssp_banner", "init: no ad!");
            return;
        }

        // Only the first ad in the list is used; any further items are ignored.
        adData = adItems.get(0);
        if (StringUtils.isEmpty(adData.getMaterialUrl())) {
            Logger.log("ssp_banner", "init: empty url or empty renderType");
            return;
        }

        if (adData.hasVideoMaterial()) {
            view = new BannerVideoView(this.context);
        } else {
            view = new BannerView(this.context);
        }

        style = request.getBannerStyle();

        view.setListener(this);

        if (view instanceof BannerVideoView) {
            BannerVideoView videoView = (BannerVideoView) view;
            videoState = new AdPlayer(adData);
            // The player's visible flag follows the ad's auto-play switch.
            videoState.setVisible(adData.isAutoPlaySwitchOn());
            videoView.setAutoPlay(true);
            videoView.setShowControls(true);
            videoView.setAdState(videoState);
            videoView.setPlayListener(this);
        }
        extras.put("coverUrl", adData.getBackgroundUrl());

        view.setCloseVisible(request.isCloseVisible());
        view.bind(adData, style);

        ViewGroup container = view;
        // The impression tracker is a 1x1 child centred inside the banner view, so it takes up a
        // single pixel.
        FrameLayout.LayoutParams bannerLP = new FrameLayout.LayoutParams(1, 1);
        bannerLP.gravity = Gravity.CENTER;

        ImpressionParams.Builder builder = new ImpressionParams.Builder();
        builder.view = container;
        ImpressionParams impressionParams = builder.build();
        bannerContainer = new ImpressionView(context, impressionParams);
        container.addView(bannerContainer, bannerLP);

        bannerContainer.setListener(new ImpressionView.ImpressionListener() {
            @Override
            public void onResume() {
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onImpression(ImpressionParams params) {
                // 上报展示。
                Map<ExtraKey, Object> extra = new HashMap<>(4);

                extra.put(ExtraKey.KEY_VIEW_COORDINATE, params.positionInfo);
                extra.put(ExtraKey.KEY_TOKEN_VIEW_COORDINATE, CryptoUtils.getViewCoordinate(container));
                extra.put(ExtraKey.KEY_AD_VIEW_RECT, params.getSizeText());
                // The interval is the time from the impression parameters' timestamp to the moment
                // this report is built.
                extra.put(ExtraKey.KEY_IMPRESSION_INTERVAL_TIME, CryptoUtils.now() - params.timestamp);

                AdEventHandler.getInstance().reportAdEvent(adData, AdEventType.AD_EVENT_IMPRESION, extra);

                if (callback != null) {
                    callback.onAdShow();
                }
            }
        });

        // Starts the impression check; destroy stops it again through cancelCheck.
        bannerContainer.activate();
    }

    /**
     * 获取广告类型（图片、视频）
     */
    @Override
    public String getMaterialType() {
        if (view instanceof BannerVideoView) {
            return "video";
        }

        return "image";
    }

    @Override
    @NonNull
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * 广告销毁
     */
    @Override
    public void destroy() {
        // Only video banners flush pending stats before teardown.
        if (view instanceof BannerVideoView) {
            StatReporter.getInstance().flush();
        }

        if (view != null) {
            view.clearViews();
        }

        if (bannerContainer != null) {
            bannerContainer.cancelCheck();
        }
    }

    @Override
    public View getBannerView() {
        return view;
    }

    /**
     * 设置监听回调
     *
     * @param listener
     */
    @Override
    public void setAdListener(@NonNull AdListener listener) {
        callback = listener;
        // For video banners the listener is also given to the player state and the video view so
        // playback events reach the app.
        if (view instanceof BannerVideoView && videoState != null) {
            videoState.setCallback(callback);
            BannerVideoView videoView = (BannerVideoView) view;
            videoView.setAdCallback(callback);
        }

        // A render success that came before any listener is reported at once. The flag is never
        // cleared, so each later call to setAdListener reports it again.
        if (rendered.get()) {
            callback.onRenderSuccess();
        }
    }

    public QyBannerStyle getStyle() {
        return style;
    }

    /**
     * 渲染成功回调。
     */
    @Override
    public void onReady() {
        onRenderStatus(1);
    }

    @Override
    public void onRenderStatus(int status) {
        // Only status 1 counts as a render success; any other status is ignored.
        if (status == 1) {
            if (callback != null) {
                callback.onRenderSuccess();
            } else {
                rendered.set(true);
            }
        }
    }

    @Override
    public void onClick(ClickBean clickBean) {
        // 上报点击
        Map<ExtraKey, Object> extraKeyMap = CryptoUtils.getClickExtras(clickBean, view);
        AdEventHandler.getInstance().reportAdEvent(adData, AdEventType.AD_EVENT_CLICK, extraKeyMap);

        // Clicks outside the button area pass the video state to AdProviderUtils.markClicked.
        if (clickBean.getClickArea() != ClickType.BUTTON) {
            AdProviderUtils.markClicked(videoState);
        }

        // The handler's result decides what follows: 4 reports a deeplink event and then
        // onAdClick, 0 calls onAdClose without onAdClick, -1 returns without any callback, and any
        // other value just calls onAdClick.
        int clickResult = ClickActionHandler.handleClick(context, adData, clickBean);
        if (clickResult == 4) {
            AdEventHandler.getInstance().reportAdEvent(adData, AdEventType.AD_EVENT_DEEPLINK, null);

        } else if (clickResult == 0) {
            if (callback != null) {
                callback.onAdClose();
            }
            return;
        } else if (clickResult == -1) {
            return;
        }
        if (callback != null) {
            callback.onAdClick();
        }
    }
}
