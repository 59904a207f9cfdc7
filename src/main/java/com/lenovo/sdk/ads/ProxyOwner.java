/*
 * Shows a UnifiedBannerView banner from the com.qq.e ads library inside the given container.
 * start() builds the view once by reflection, choosing the constructor by the library's reported
 * SDK version. On each call it reapplies the download-confirm policy, attaches a
 * DownloadConfirmHelper, loads the ad and reports type 69 to actionListener. Banner events reach
 * BannerListenerImpl through a dynamic proxy. setStyle fetches download info only when placementId
 * is non-empty; otherwise it logs a warning and returns.
 */
package com.lenovo.sdk.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lenovo.sdk.c.LXCloud;
import com.lenovo.sdk.y.o.DownloadConfirmHelper;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.status.SDKStatus;

import java.lang.reflect.Proxy;

/**
 * 广点通banner
 */
public class ProxyOwner extends AdSlotController {
    String downloadInfo = "";
    DownloadConfirmHelper downloadHelper;

    String placementId;
    AdCallback infoListener;

    UnifiedBannerView bannerView;

    /**
     * The proxy routes every UnifiedBannerADListener call through ReflectiveInvocationHandler to a
     * BannerListenerImpl that holds this object.
     */
    private UnifiedBannerADListener adListener = (UnifiedBannerADListener) Proxy.newProxyInstance(UnifiedBannerADListener.class.getClassLoader(), new Class[]{UnifiedBannerADListener.class}, new ReflectiveInvocationHandler(new BannerListenerImpl(this)));

    public ProxyOwner(Activity activity, ViewGroup container, AdItem config) {
        super(activity, container, config);

        if (this.container != null) {
            this.container.removeAllViews();
        }

        MultiProcessFlag.setMultiProcess(LXCloud.m);
    }

    @Override
    public void start() {
        super.start();
        Logger2.info("#1 banner广告 --aid-->" + config.imageUrl + " pid ==>" + config.iconUrl);
        if (bannerView == null) {
            // Versions are compared as strings. "4.440" or later takes the three-argument
            // constructor with config.iconUrl, and any failure there is swallowed, leaving
            // bannerView null. Earlier versions take the four-argument constructor with imageUrl
            // and iconUrl.
            if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0) {
                try {
                    bannerView = (UnifiedBannerView) ReflectUtils.newInstanceByName("com.qq.e.ads.banner2.UnifiedBannerView", new Class[]{Activity.class, String.class, UnifiedBannerADListener.class}, new Object[]{activity, this.config.iconUrl, adListener});
                } catch (Exception e) {
                } catch (Error error) {
                }
            } else {
                bannerView = (UnifiedBannerView) ReflectUtils.newInstanceByName("com.qq.e.ads.banner2.UnifiedBannerView", new Class[]{Activity.class, String.class, String.class, UnifiedBannerADListener.class}, new Object[]{activity, this.config.imageUrl, this.config.iconUrl, adListener});
            }
            if (bannerView != null) {
                // Applied only when the view is first created.
                bannerView.setRefresh(0);
            }

            if (container != null && bannerView != null) {
                container.removeAllViews();
                container.addView(bannerView);
            }
        }
        if (bannerView != null) {
            // A ctaType of 0 selects NOConfirm; any other value uses the Default policy.
            bannerView.setDownConfirmPolicy(this.config.ctaType == 0 ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
        }

        // A new helper is created on each start and hooks into the banner by the method name
        // "setDownloadConfirmListener".
        downloadHelper = new DownloadConfirmHelper(new ProxyCallbackHandler(this));
        if (bannerView != null) {
            downloadHelper.attach(bannerView, "setDownloadConfirmListener");
        }
        if (bannerView != null) {
            bannerView.loadAD();
        }
        if (actionListener != null) {
            actionListener.setCallback(new AdEvent().setType(69));
        }
    }

    @Override
    public void setStyle(AdCallback adCallback) {
        this.infoListener = adCallback;

        if (TextUtils.isEmpty(placementId)) {
            Logger2.warn("请在LxAppDownloadListener回调之后调用fetchDownloadInfo接口！");
            return;
        }
        new RequestDispatcher().fetch(activity, placementId, new BannerDownloadInfoCallback(this));
    }

    /**
     * Nulling the view makes the next start() build and attach a new one.
     */
    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void setDownloadConfirmListener(AdListener2 adListener2) {
        super.setDownloadConfirmListener(adListener2);
    }

    @Override
    public void setInterval(int interval) {
        super.setInterval(interval);
    }
}
