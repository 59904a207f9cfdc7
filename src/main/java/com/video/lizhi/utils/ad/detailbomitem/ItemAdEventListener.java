/*
 * Receives GDT native-ad events for one ad. Exposure, errors and clicks become adStatistics
 * records, using the stats tag, ad ID, load-front flag and context held by the ItemAdLoadListener
 * that created this listener. Status changes refresh the action button.
 */
package com.video.lizhi.utils.ad.detailbomitem;

import android.widget.Button;

import com.aldano.library.log.LogUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.utils.ad.ADBaseUtils;

class ItemAdEventListener implements NativeADEventListener {
    /**
     * The action button whose label ADBaseUtils.updateAdAction refreshes from the ad data on each
     * status change.
     */
    final Button adButton;
    final ItemAdLoadListener parent;
    final NativeUnifiedADData nativeExpressADView;

    ItemAdEventListener(ItemAdLoadListener loadListener, Button adButton, NativeUnifiedADData nativeExpressADView) {
        parent = loadListener;
        this.adButton = adButton;
        this.nativeExpressADView = nativeExpressADView;
    }

    @Override
    public void onADExposed() {
        LogUtil.log("v广告成功展示");
        // Visibility is counted here rather than on load, under the tag and ID the load listener was
        // created with.
        parent.utils.adStatistics(parent.mContext,parent. adName, ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT, parent.finalAdPlayId,parent. isLoadFront);

    }

    @Override
    public void onADStatusChanged() {
        ADBaseUtils.updateAdAction(adButton,nativeExpressADView);
    }

    @Override
    public void onADError(AdError error) {
        // Records a visibility failure with the SDK error code as a string, e.g. code 5004 becomes
        // "5004". The load listener's splashAdListener is not called here.
        parent.utils.adStatistics(parent.mContext,parent. adName,
                ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT,parent. finalAdPlayId, error.getErrorCode() + "",parent. isLoadFront);
        LogUtil.log("v广告展示失败,code" + error.getErrorCode() + ", msg =" + error.getErrorMsg());
    }


    @Override
    public void onADClicked() {
        LogUtil.log("v广告点击");
        // Each click is recorded under the same tag and ID as exposure.
        parent.utils.adStatistics(parent.mContext,parent. adName,
                ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT,parent. finalAdPlayId,parent. isLoadFront);
    }


}
