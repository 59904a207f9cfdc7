package com.lenovo.sdk.ads;

import android.app.Activity;
import android.view.View;

import com.lenovo.sdk.c.LXCloud;
import com.lenovo.sdk.y.o.BiddingHelper;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GDT express (template) ads for an express slot's GDT source: loads NativeExpressAD for the
 * source's GDT position id (iconUrl), hands the ads over as TemplateAdViews (event 70; 71 when
 * GDT has none or every ad lost its bid), renders each once it is on screen and routes each view's
 * callbacks to its TemplateAdView.
 */
public class GdtExpressLoader extends NoOpNativeAdListener implements AdLoader2 {
    /** GDT's ADSize.FULL_WIDTH: the ad as wide as its container. */
    static final int FULL_WIDTH = -1;

    final Activity activity;
    final AdItem config;
    final AdListener2 listener;
    final Map<NativeExpressADView, TemplateAdView> views = new HashMap<>();
    NativeExpressAD expressAD;

    public GdtExpressLoader(Activity activity, AdItem config, AdListener2 listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
        MultiProcessFlag.setMultiProcess(LXCloud.m);
    }

    @Override
    public void load() {
        Logger2.debug("#1 模板渲染广告 --aid-->" + config.imageUrl + " pid ==>" + config.iconUrl);
        float density = activity.getResources().getDisplayMetrics().density;
        int width = config.widthPx > 0 ? Math.round(config.widthPx / density) : FULL_WIDTH;
        int height = config.heightPx > 0 ? Math.round(config.heightPx / density) : ADSize.AUTO_HEIGHT;
        expressAD = new NativeExpressAD(activity, new ADSize(width, height), config.iconUrl, this);
        // playMode 1: the video plays with sound; any other value starts it muted.
        expressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(config.playMode != 1).build());
        expressAD.loadAD(Math.max(1, config.rank));
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(69));
        }
    }

    @Override
    public void destroy() {
        for (TemplateAdView view : views.values()) {
            view.destroy();
        }
        views.clear();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        List<NativeExpressADView> kept = new ArrayList<>();
        List<AdView> ads = new ArrayList<>();
        for (NativeExpressADView view : adList) {
            if (BiddingHelper.isBidLost(view, config, view.getECPM(), 0)) {
                view.destroy();
                continue;
            }
            BiddingHelper.reportWin(view, config, view.getECPM());
            TemplateAdView ad = new TemplateAdView(view, activity);
            views.put(view, ad);
            kept.add(view);
            ads.add(ad);
        }
        if (ads.isEmpty()) {
            if (listener != null) {
                listener.setCallback(new AdEvent().setType(71).setError(new SdkError(2011, "没有填充")));
            }
            return;
        }
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(70).setAds(ads));
        }
        for (NativeExpressADView view : kept) {
            renderWhenShown(view, views.get(view).getView());
        }
    }

    /**
     * GDT renders (and then counts the exposure of) an express ad once the app has put it on
     * screen: render() runs when the ad's container is attached to a window.
     */
    static void renderWhenShown(final NativeExpressADView view, View container) {
        if (container.isAttachedToWindow()) {
            view.render();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                view.render();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void onNoAD(AdError error) {
        Logger2.debug("#1 模板渲染广告 错误-->" + error.getErrorCode() + " msg->" + error.getErrorMsg());
        if (listener != null) {
            listener.setCallback(new AdEvent().setType(71).setError(new SdkError(error.getErrorCode(), error.getErrorMsg())));
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        TemplateAdView ad = views.get(view);
        if (ad != null) {
            ad.onRenderFailed();
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        TemplateAdView ad = views.get(view);
        if (ad != null) {
            ad.onRenderSucceeded();
        }
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        TemplateAdView ad = views.get(view);
        if (ad != null) {
            ad.onTemplateExposed();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        TemplateAdView ad = views.get(view);
        if (ad != null) {
            ad.onTemplateClicked();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        TemplateAdView ad = views.get(view);
        if (ad != null) {
            ad.onTemplateClosed();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
        TemplateAdView ad = views.get(view);
        if (ad != null) {
            ad.onLeaveApp();
        }
    }
}
