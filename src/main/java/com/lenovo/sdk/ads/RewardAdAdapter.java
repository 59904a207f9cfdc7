/*
 * Turns RewardVideoAD callbacks into AdEvents sent to the owner's current action listener, after
 * calling the base-class method and writing a debug log line. Each callback sends a fixed type: a
 * click sends 75, a close 77, an exposure 76, a show 74, a reward 79, a cached video 89 and a
 * completed video 84. On load, if BiddingHelper.isBidLost returns true, a type 71 failure with
 * error code 2011 is sent. Otherwise reportWin is called and type 70 is sent. An error calls
 * reportLoss with the error code and sends type 73 with that code and message.
 */
package com.lenovo.sdk.ads;

import com.lenovo.sdk.y.o.BiddingHelper;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import java.util.Map;

class RewardAdAdapter extends RewardVideoListenerBase {
    /**
     * rewardAd, config and actionListener are read from the owner inside each callback, so values
     * set on the owner after construction are used.
     */
    final RewardVideoAdapter owner;

    RewardAdAdapter(RewardVideoAdapter owner) {
        this.owner = owner;
    }

    @Override // com.lenovo.sdk.ads.RewardVideoListenerBase
    public void onADClick() {
        super.onADClick();
        Logger2.debug("#1 reward 点击---->");
        // The listener is read into a local once, so the null check and the call use the same
        // reference.
        AdListener2 adListener2 = this.owner.actionListener;
        if (adListener2 != null) {
            // If the owner's listener is an ExpressAdDispatcher, type 75 becomes onClicked on the
            // main thread.
            adListener2.setCallback(new AdEvent().setType(75));
        }
    }

    @Override // com.lenovo.sdk.ads.RewardVideoListenerBase
    public void onADClose() {
        super.onADClose();
        Logger2.debug("#1 reward 关闭---->");
        AdListener2 adListener2 = this.owner.actionListener;
        if (adListener2 != null) {
            adListener2.setCallback(new AdEvent().setType(77));
        }
    }

    @Override // com.lenovo.sdk.ads.RewardVideoListenerBase
    public void onADExpose() {
        super.onADExpose();
        Logger2.debug("#1 reward 曝光---->");
        AdListener2 adListener2 = this.owner.actionListener;
        if (adListener2 != null) {
            adListener2.setCallback(new AdEvent().setType(76));
        }
    }

    @Override // com.lenovo.sdk.ads.RewardVideoListenerBase
    public void onADLoad() {
        super.onADLoad();
        // A null ad skips the isBidLost check and falls through to the success path, where
        // reportWin is also skipped but type 70 is still sent.
        LiteAbstractAD rewardVideoAD = this.owner.rewardAd;
        // isBidLost receives the ad, the owner's config, the ad's current ECPM and 0; a true
        // result stops the load path here.
        if (rewardVideoAD != null && BiddingHelper.isBidLost(rewardVideoAD, this.owner.config, rewardVideoAD.getECPM(), 0)) {
            Logger2.debug("#1 reward 错误---->");
            AdListener2 adListener2 = this.owner.actionListener;
            if (adListener2 != null) {
                // The failure event reads getECPM() again through owner.rewardAd rather than the
                // local, and carries a new SdkError with code 2011.
                adListener2.setCallback(new AdEvent().setType(71).setEcpm(this.owner.rewardAd.getECPM()).setError(new SdkError(2011, "没有填充")));
            }
            // Returning here skips reportWin and the type 70 success event.
            return;
        }
        Logger2.debug("#1 reward 加载成功---->");
        // owner.rewardAd is read again here rather than reusing the earlier local, so it is
        // checked for null once more.
        if (this.owner.rewardAd != null) {
            BiddingHelper.reportWin(this.owner.rewardAd, this.owner.config, this.owner.rewardAd.getECPM());
        }
        if (this.owner.actionListener != null) {
            // reportWin has already been called by the time the type 70 event is sent.
            this.owner.actionListener.setCallback(new AdEvent().setType(70));
        }
    }

    @Override // com.lenovo.sdk.ads.RewardVideoListenerBase
    public void onADShow() {
        super.onADShow();
        Logger2.debug("#1 reward 展示---->");
        AdListener2 adListener2 = this.owner.actionListener;
        if (adListener2 != null) {
            // Type 74 is one of the types ExpressAdDispatcher drops, so that dispatcher does not
            // forward this show event.
            adListener2.setCallback(new AdEvent().setType(74));
        }
    }

    @Override // com.lenovo.sdk.ads.RewardVideoListenerBase
    public void onError(AdError adError) {
        super.onError(adError);
        // adError is dereferenced for the log before any null check, so it must not be null.
        Logger2.debug("#1 reward 错误---->" + adError.getErrorMsg());
        RewardVideoAD rewardVideoAD = this.owner.rewardAd;
        if (rewardVideoAD != null) {
            // Loss reporting is skipped when the owner has no ad, but the type 73 event below is
            // still sent.
            BiddingHelper.reportLoss(rewardVideoAD, this.owner.config, adError.getErrorCode());
        }
        AdListener2 adListener2 = this.owner.actionListener;
        if (adListener2 != null) {
            // The AdError code and message are copied into a new SdkError on a type 73 event,
            // which ExpressAdDispatcher would post as message 73 carrying that error.
            adListener2.setCallback(new AdEvent().setType(73).setError(new SdkError(adError.getErrorCode(), adError.getErrorMsg())));
        }
    }

    @Override // com.lenovo.sdk.ads.RewardVideoListenerBase
    public void onReward(Map<String, Object> map) {
        // The reward map is passed to the base method but not put on the event, so type 79 carries
        // no payload.
        super.onReward(map);
        Logger2.debug("#1 reward 获取激励---->");
        AdListener2 adListener2 = this.owner.actionListener;
        if (adListener2 != null) {
            adListener2.setCallback(new AdEvent().setType(79));
        }
    }

    @Override // com.lenovo.sdk.ads.RewardVideoListenerBase
    public void onVideoCached() {
        super.onVideoCached();
        Logger2.debug("#1 reward 视频缓存---->");
        AdListener2 adListener2 = this.owner.actionListener;
        if (adListener2 != null) {
            // Type 89 carries no payload, and ExpressAdDispatcher lists 89 among the types it
            // drops.
            adListener2.setCallback(new AdEvent().setType(89));
        }
    }

    @Override // com.lenovo.sdk.ads.RewardVideoListenerBase
    public void onVideoComplete() {
        super.onVideoComplete();
        Logger2.debug("#1 reward 视频完成---->");
        AdListener2 adListener2 = this.owner.actionListener;
        if (adListener2 != null) {
            // Type 84 is the value that ExpressAdDispatcher maps to onVideoComplete on its media
            // listener.
            adListener2.setCallback(new AdEvent().setType(84));
        }
    }
}
