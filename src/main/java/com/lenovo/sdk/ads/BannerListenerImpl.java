/*
 * Turns banner SDK callbacks into AdEvent objects with numeric types and sends them to the
 * ProxyOwner's actionListener; each send is skipped when that listener is null. Click, close and
 * exposure map to types 75, 77 and 74. A received ad first goes through a bidding check against
 * owner.config: a lost bid becomes type 71 with error 2011. A win is reported through
 * BiddingHelper and becomes type 70. A no-ad callback reports a loss with the SDK error code and
 * becomes type 73.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.y.o.BiddingHelper;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

class BannerListenerImpl extends BannerAdListener {

    final ProxyOwner owner;

    BannerListenerImpl(ProxyOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onADClicked() {
        super.onADClicked();
        Logger2.debug("#1 banner 点击---->");
        if (owner.actionListener != null) {
            owner.actionListener.setCallback(new AdEvent().setType(75));
        }
    }

    @Override
    public void onADClosed() {
        super.onADClosed();
        Logger2.debug("#1 banner 关闭---->");
        if (owner.actionListener != null) {
            owner.actionListener.setCallback(new AdEvent().setType(77));
        }
    }

    @Override
    public void onADExposure() {
        super.onADExposure();
        Logger2.debug("#1 banner 曝光---->");
        if (owner.actionListener != null) {
            owner.actionListener.setCallback(new AdEvent().setType(74));
        }
    }

    @Override
    public void onADLeftApplication() {
        // Only logs, with no event sent for leaving the app.
        super.onADLeftApplication();
        Logger2.debug("#1 banner 由于点击离开 APP---->");
    }

    @Override
    public void onADReceive() {
        super.onADReceive();
        UnifiedBannerView bannerView = owner.bannerView;
        // isBidLost gets the banner's own eCPM and 0 as its last argument. A null bannerView skips
        // the check, so the receive counts as a win.
        if (bannerView != null && BiddingHelper.isBidLost(bannerView, owner.config, bannerView.getECPM(), 0)) {
            Logger2.debug("#1 banner 加载失败---->");
            if (owner.actionListener != null) {
                owner.actionListener.setCallback(
                        new AdEvent().setType(71).setEcpm(owner.bannerView.getECPM()).setError(
                                new SdkError(2011, "没有填充")));
            }
            // Returning here stops a lost bid from also reporting a win and sending type 70.
            return;
        }

        Logger2.debug("#1 banner 加载成功---->" + System.currentTimeMillis());
        if (owner.bannerView != null) {
            BiddingHelper.reportWin(owner.bannerView, owner.config, owner.bannerView.getECPM());
        }

        if (owner.actionListener != null) {
            owner.actionListener.setCallback(
                    new AdEvent().setType(70));
        }
    }

    @Override
    public void onNoAD(AdError error) {
        super.onNoAD(error);
        Logger2.debug("#1 banner 加载失败---->" + error.getErrorMsg());

        // reportLoss gets the SDK error code where reportWin gets an eCPM.
        if (owner.bannerView != null)
            BiddingHelper.reportLoss(owner.bannerView, owner.config, error.getErrorCode());

        if (owner.actionListener != null) {
            owner.actionListener.setCallback(
                    new AdEvent().setType(73).setError(
                            new SdkError(error.getErrorCode(), error.getErrorMsg())));
        }
    }




}
