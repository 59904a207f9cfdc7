/*
 * Translates interstitial callbacks from the qq.e library into AdEvent codes on the owning
 * GdtInterstitialAd's listener: click 75, close 77, exposure 76, open 88, load success 70 and
 * failure 71. onADReceive first runs a bidding check and turns a lost bid into a 71 no-fill error;
 * otherwise it reports the win and signals success. The render, cache and leave-application
 * callbacks only log. Each handler calls super first and reads the listener fresh, so a null
 * listener silently drops the event.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.y.o.BiddingHelper;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

class InterstitialAdListener extends InterstitialListenerBase {
    final GdtInterstitialAd interstitial;

    /**
     * Keeps the owner whose listener, adView and adItem fields are read on every callback, so
     * changes to those fields apply from the next callback on.
     */
    InterstitialAdListener(GdtInterstitialAd task2) {
        this.interstitial = task2;
    }

    @Override
    public void onADClicked() {
        super.onADClicked();
        Logger2.debug("#" + 1 + " 插屏广告 点击---->");
        AdListener2 g = this.interstitial.listener;
        if (g != null) {
            g.setCallback(new AdEvent().setType(75));
        }
    }

    @Override
    public void onADClosed() {
        super.onADClosed();
        Logger2.debug("#" + 1 + " 插屏广告 关闭---->");
        AdListener2 g = this.interstitial.listener;
        if (g != null) {
            g.setCallback(new AdEvent().setType(77));
        }
    }

    @Override
    public void onADExposure() {
        super.onADExposure();
        Logger2.debug("#" + 1 + " 插屏广告 曝光---->");
        AdListener2 g = this.interstitial.listener;
        if (g != null) {
            g.setCallback(new AdEvent().setType(76));
        }
    }

    @Override
    public void onADLeftApplication() {
        super.onADLeftApplication();
        Logger2.info("#" + 1 + " 插屏广告 点击离开应用---->");
    }

    @Override
    public void onADOpened() {
        super.onADOpened();
        Logger2.debug("#" + 1 + " 插屏广告 展开---->");
        AdListener2 g = this.interstitial.listener;
        if (g != null) {
            g.setCallback(new AdEvent().setType(88));
        }
    }

    @Override
    public void onADReceive() {
        super.onADReceive();
        LiteAbstractAD unifiedInterstitialAD = this.interstitial.adView;
        // The current ECPM is passed to isBidLost. When it returns true, the ad is treated as
        // unfilled: error 2011 is sent with that ECPM attached, so the caller can see the losing
        // price.
        if (unifiedInterstitialAD != null && BiddingHelper.isBidLost(unifiedInterstitialAD, this.interstitial.adItem, unifiedInterstitialAD.getECPM(), 0)) {
            Logger2.debug("#" + 1 + " 插屏广告 错误---->");
            AdListener2 g = this.interstitial.listener;
            if (g != null) {
                g.setCallback(new AdEvent().setType(71).setEcpm(this.interstitial.adView.getECPM()).setError(new SdkError(2011, "没有填充")));
            }
        } else {
            Logger2.debug("#" + 1 + " 插屏广告 加载成功---->");
            // Only pattern type 2 registers the owner as the ad's media listener.
            if (this.interstitial.adView.getAdPatternType() == 2) {
                this.interstitial.adView.setMediaListener(this.interstitial);
            }
            if (this.interstitial.adView != null) {
                BiddingHelper.reportWin(this.interstitial.adView, this.interstitial.adItem, this.interstitial.adView.getECPM());
            }
            if (this.interstitial.listener != null) {
                this.interstitial.listener.setCallback(new AdEvent().setType(70));
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        super.onNoAD(adError);
        Logger2.debug("#" + 1 + " 插屏广告 错误---->" + adError.getErrorCode() + " msg->" + adError.getErrorMsg());
        // A loss is reported to bidding with the SDK error code only when an ad object exists. The
        // error code and message are then forwarded unchanged as a type 71 event.
        if (this.interstitial.adView != null) {
            GdtInterstitialAd taskWrapper2 = this.interstitial;
            BiddingHelper.reportLoss(taskWrapper2.adView, taskWrapper2.adItem, adError.getErrorCode());
        }
        AdListener2 g = this.interstitial.listener;
        if (g != null) {
            g.setCallback(new AdEvent().setType(71).setError(new SdkError(adError.getErrorCode(), adError.getErrorMsg())));
        }
    }

    @Override
    public void onRenderFail() {
        super.onRenderFail();
        Logger2.info("#" + 1 + " 插屏广告 广告渲染失败---->");
    }

    @Override
    public void onRenderSuccess() {
        super.onRenderSuccess();
        Logger2.info("#" + 1 + " 插屏广告 广告渲染成功---->");
    }

    @Override
    public void onVideoCached() {
        super.onVideoCached();
        Logger2.info("#" + 1 + " 插屏广告 视频缓存---->");
    }
}
