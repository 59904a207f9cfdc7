/*
 * Forwards a GDT native ad's exposure, click and error events to the statistics of the
 * PlayerAdLoadListener that created this listener. Each event is tagged with that listener's ad
 * name, placement id and front-load flag. When the ad's status changes, the ad's action button is
 * refreshed.
 */
package com.video.lizhi.utils.ad;

import android.widget.Button;

import com.aldano.library.log.LogUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

class AdEventListener implements NativeADEventListener {

    final PlayerAdLoadListener outer;
    final Button adButton;
    final NativeUnifiedADData adData;

    AdEventListener(PlayerAdLoadListener adPlayerUtilsListener, Button adButton, NativeUnifiedADData ad) {
        this.outer = adPlayerUtilsListener;
        this.adButton = adButton;
        this.adData = ad;
    }



    @Override
    public void onADExposed() {
        LogUtil.log("v广告成功展示");
        outer.utils.adStatistics(outer.context, outer.adName, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT, outer.adPlayId, outer.isLoadFront);
    }

    @Override
    public void onADClicked() {
        LogUtil.log("v广告点击");
        outer.utils.adStatistics(outer.context, outer.adName, ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, outer.adPlayId, outer.isLoadFront);
    }

    @Override
    public void onADError(AdError adError) {
        // The error code is turned into a string so the failed-display statistic records which
        // error occurred.
        outer.utils.adStatistics(outer.context, outer.adName, ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT, outer.adPlayId, adError.getErrorCode() + "", outer.isLoadFront);
        LogUtil.log("v广告展示失败,code" + adError.getErrorCode() + ", msg =" + adError.getErrorMsg());
    }


    @Override
    public void onADStatusChanged() {
        // Redraws adButton from the current adData state. PlayerAdLoadListener makes this same
        // call once, right after binding.
        ADBaseUtils.updateAdAction(adButton, adData);
    }
}
